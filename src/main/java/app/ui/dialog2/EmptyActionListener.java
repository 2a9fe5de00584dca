/*
 * RewardDialog close callback whose execute does nothing; the DepositDialog argument is not
 * stored.
 */
package app.ui.dialog2;

public class EmptyActionListener implements RewardDialog.CloseCallback{
    public EmptyActionListener(DepositDialog unused){}

    @Override
    public void execute(){}
}

/*
 * Click listener that selects option 1 in the owning SoundSettingDialog through selectPosition.
 */
package app.ui.dialog2;

import android.view.View;

public class PayOption1Listener implements View.OnClickListener{
    public final SoundSettingDialog dialog;

    public PayOption1Listener(SoundSettingDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v){
        dialog.selectPosition(1);
    }
}

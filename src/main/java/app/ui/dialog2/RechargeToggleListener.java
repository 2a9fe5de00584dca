/*
 * Click listener that flips the effectEnabled flag of a SoundSettingDialog and then calls
 * refreshEffectSwitch, so the switch is redrawn from the new value.
 */
package app.ui.dialog2;

import android.view.View;

public class RechargeToggleListener implements View.OnClickListener{
    public final SoundSettingDialog dialog;

    public RechargeToggleListener(SoundSettingDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v){
        dialog.effectEnabled = !dialog.effectEnabled;
        dialog.refreshEffectSwitch();
    }
}

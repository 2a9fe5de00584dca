/*
 * Click listener that selects option 2 in the owning SoundSettingDialog through selectPosition.
 */
package app.ui.dialog2;

import android.view.View;

public class PayOption2Listener implements View.OnClickListener{
    public final SoundSettingDialog dialog;

    public PayOption2Listener(SoundSettingDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v){
        dialog.selectPosition(2);
    }
}

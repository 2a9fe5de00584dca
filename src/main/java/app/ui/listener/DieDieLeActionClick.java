/*
 * Click listener that opens DieDieLeActivity's setting dialog via showSettingDialog for the stored
 * activity on each click.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.DieDieLeActivity;

public class DieDieLeActionClick implements View.OnClickListener {
    public final DieDieLeActivity activity;

    public DieDieLeActionClick(DieDieLeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DieDieLeActivity.showSettingDialog(activity);
    }
}

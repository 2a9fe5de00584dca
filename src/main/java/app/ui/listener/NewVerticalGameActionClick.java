/*
 * Click listener that calls NewVerticalGameActivity.showConfirmDialog for the stored activity on
 * every click, ignoring the clicked view.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.NewVerticalGameActivity;

public class NewVerticalGameActionClick implements View.OnClickListener {
    public final NewVerticalGameActivity activity;
    public NewVerticalGameActionClick(NewVerticalGameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewVerticalGameActivity.showConfirmDialog(activity);
    }
}

/*
 * Click listener that forwards each click to NewVerticalGameActivity.openCustomerService, passing
 * the activity captured when the listener was created.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.NewVerticalGameActivity;

public class NewVerticalGameAltActionClick implements View.OnClickListener {
    public final NewVerticalGameActivity activity;

    public NewVerticalGameAltActionClick(NewVerticalGameActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewVerticalGameActivity.openCustomerService(activity);
    }
}

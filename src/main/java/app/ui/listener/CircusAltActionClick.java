/*
 * Click listener that forwards each click to CircusActivity.openCustomerService with the activity
 * given at construction.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.CircusActivity;

public class CircusAltActionClick implements View.OnClickListener {
    public final CircusActivity activity;

    public CircusAltActionClick(CircusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CircusActivity.openCustomerService(activity);
    }
}

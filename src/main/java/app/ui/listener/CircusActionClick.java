/*
 * Click listener that calls CircusActivity.showDialog for the stored activity on every click,
 * whatever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.CircusActivity;

public class CircusActionClick implements View.OnClickListener {
    public final CircusActivity activity;

    public CircusActionClick(CircusActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CircusActivity.showDialog(activity);
    }
}

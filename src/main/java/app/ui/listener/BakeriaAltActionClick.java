/*
 * Click listener that forwards each click to BakeriaActivity.startCustomerService for the stored
 * activity, whichever view was clicked.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.BakeriaActivity;

public class BakeriaAltActionClick implements View.OnClickListener {
    public final BakeriaActivity activity;

    public BakeriaAltActionClick(BakeriaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BakeriaActivity.startCustomerService(activity);
    }
}

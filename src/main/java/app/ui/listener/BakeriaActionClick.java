/*
 * Click listener that hands every click to BakeriaActivity.showRechargeDialog with the activity it
 * was built with; the clicked view is ignored.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.BakeriaActivity;

public class BakeriaActionClick implements View.OnClickListener {
    public final BakeriaActivity activity;

    public BakeriaActionClick(BakeriaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BakeriaActivity.showRechargeDialog(activity);
    }
}

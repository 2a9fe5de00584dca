/*
 * Toggle click that calls BakeriaActivity.applyGameFlag with the negation of the activity's
 * unusedFlag, so true is passed as false and false as true.
 */
package app.ui.listener;

import android.view.View;

import com.prilaVo.BakeriaActivity;

public class BakeriaToggleClick implements View.OnClickListener {
    public final BakeriaActivity activity;
    public BakeriaToggleClick(BakeriaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BakeriaActivity.applyGameFlag(this.activity, !this.activity.unusedFlag);
    }
}

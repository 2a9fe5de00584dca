/*
 * Submit listener that keeps no reference to its constructor's activity; calling onSubmit has no
 * effect.
 */
package app.ui.listener;

import com.prilaVo.BakeriaActivity;

import app.user.OnSubmitListener;

public class BakeriaSubmitListener implements OnSubmitListener {
    public BakeriaSubmitListener(BakeriaActivity activity) {

    }

    @Override
    public void onSubmit() {

    }

}

/*
 * Submit listener that keeps nothing from its constructor argument; calling onSubmit has no
 * effect.
 */
package app.ui.listener;

import com.prilaVo.BouncingBallActivity;

import app.user.OnSubmitListener;

public class BouncingBallSubmitListener implements OnSubmitListener {
    public BouncingBallSubmitListener(BouncingBallActivity activity) {

    }

    @Override
    public void onSubmit() {

    }

}

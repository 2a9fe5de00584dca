/*
 * Submit listener that ignores its constructor argument; calling onSubmit has no effect.
 */
package app.ui.listener;

import com.prilaVo.PrilaVoActivity;

import app.user.OnSubmitListener;

public class PrilaVoSubmitListener implements OnSubmitListener {
    public PrilaVoSubmitListener(PrilaVoActivity activity) {

    }

    @Override
    public void onSubmit() {

    }

}

/*
 * Submit listener that ignores its constructor argument; calling onSubmit has no effect.
 */
package app.ui.listener;

import com.prilaVo.DieDieLeActivity;

import app.user.OnSubmitListener;

public class DieDieLeSubmitListener implements OnSubmitListener {
    public DieDieLeSubmitListener(DieDieLeActivity activity) {

    }

    @Override
    public void onSubmit() {

    }

}

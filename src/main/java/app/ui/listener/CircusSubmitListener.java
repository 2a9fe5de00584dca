/*
 * OnSubmitListener for CircusActivity whose constructor keeps nothing and whose onSubmit does
 * nothing.
 */
package app.ui.listener;

import com.prilaVo.CircusActivity;

import app.user.OnSubmitListener;

public class CircusSubmitListener implements OnSubmitListener {

    public CircusSubmitListener(CircusActivity activity){

    }

    @Override
    public void onSubmit() {

    }
}

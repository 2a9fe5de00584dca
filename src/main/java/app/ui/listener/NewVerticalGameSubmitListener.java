/*
 * OnSubmitListener for NewVerticalGameActivity; its constructor keeps no reference and onSubmit
 * performs no action.
 */
package app.ui.listener;

import com.prilaVo.NewVerticalGameActivity;

import app.user.OnSubmitListener;

public class NewVerticalGameSubmitListener implements OnSubmitListener {

    public NewVerticalGameSubmitListener(NewVerticalGameActivity activity){

    }

    @Override
    public void onSubmit() {

    }
}

/*
 * OnSubmitListener for GoldLegendActivity; the constructor stores nothing and onSubmit has no
 * body.
 */
package app.ui.listener;

import com.prilaVo.GoldLegendActivity;

import app.user.OnSubmitListener;

public class GoldLegendSubmitListener implements OnSubmitListener {

    public GoldLegendSubmitListener(GoldLegendActivity activity){

    }

    @Override
    public void onSubmit() {

    }
}

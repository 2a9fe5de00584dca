/*
 * Flips the owner's page list between expanded and collapsed mode through togglePageMode.
 */
package app.pay.view;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final PayMethodView owner;

    @Override
    public final void onClick(View view) {
        PayMethodView obj = this.owner;
        obj.togglePageMode();
    }

    public ToggleClickListener(PayMethodView owner) {
        this.owner = owner;
    }
}

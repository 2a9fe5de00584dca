/*
 * Forwards the tapped row position in the page list to PayMethodView.onItemSelected, ignoring the
 * clicked view and row id.
 */
package app.pay.view;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final PayMethodView owner;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        PayMethodView obj = this.owner;
        obj.onItemSelected(n);
    }

    public ItemClickListener(PayMethodView owner) {
        this.owner = owner;
    }
}

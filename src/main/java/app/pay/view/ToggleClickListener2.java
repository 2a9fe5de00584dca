/*
 * Expand/collapse handler for a CollapsibleItem: shows or hides its detail view and sets the
 * matching indicator icon.
 */
package app.pay.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ToggleClickListener2 implements View.OnClickListener {
    public final CollapsibleItem owner;

    @Override
    public void onClick(View view) {
        // Only GONE counts as collapsed; VISIBLE or INVISIBLE both switch to GONE.
        int toggled = owner.detailView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
        owner.detailView.setVisibility(toggled);
        Drawable icon = toggled == View.VISIBLE ? owner.expandedIcon : owner.collapsedIcon;
        owner.indicator.setBackgroundDrawable(icon);
    }

    public ToggleClickListener2(CollapsibleItem owner) {
        this.owner = owner;
    }
}

/*
 * Builds a white, padded row whose click toggles a detail view, with a small indicator icon at the
 * bottom right and a vertical content column filling the space to its left. The click handler
 * reads detailView, expandedIcon and collapsedIcon, which this constructor never assigns, so
 * callers must set them before the row can be tapped.
 */
package app.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.config.DensityUtil;

public final class CollapsibleItem extends RelativeLayout {
    public LinearLayout contentView;
    public Drawable collapsedIcon;
    public Drawable expandedIcon;
    public LinearLayout detailView;
    public ImageView indicator;
    public Context context;

    public CollapsibleItem(Context context) {
        super(context);

        this.context = context;
        int dp10 = DensityUtil.dpToPx(context, 10.0F);
        this.setPadding(dp10, dp10, dp10, dp10);
        this.setBackgroundColor(-1);
        
        this.setOnClickListener(new ToggleClickListener2(this));
        int dp15 = DensityUtil.dpToPx(context, 15.0F);
        indicator = new ImageView(context);
        // The indicator needs an id so the content column can be placed LEFT_OF it, and its hash
        // code serves as a per-instance id.
        indicator.setId(indicator.hashCode());
        LayoutParams params = new LayoutParams(dp15, dp15);
        params.addRule(ALIGN_PARENT_RIGHT, -1);
        params.addRule(ALIGN_PARENT_BOTTOM, -1);
        this.addView(indicator, params);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The content column stops 10 dp short of the indicator so text never runs under the icon.
        params.rightMargin = dp10;
        params.addRule(ALIGN_PARENT_LEFT, -1);
        params.addRule(CENTER_VERTICAL, -1);
        params.addRule(LEFT_OF, indicator.getId());
        this.addView(contentView, params);
    }
}

/*
 * Checks under Robolectric that the title toolbar hides its back image until setBack is given an
 * activity, and that clicking the image then finishes that activity.
 */
package com.gz.common.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.gz.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YYTitleToolbarTest {

    @Test
    public void backButtonShowsAndFinishesTheActivity() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the toolbar is built, so its layout inflates under an AppCompat
        // theme that has no action bar.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        YYTitleToolbar toolbar = new YYTitleToolbar(activity, null);
        ImageView back = toolbar.findViewById(R.id.image_view_back);
        // On a fresh toolbar the back image starts GONE; only setBack makes it visible.
        assertEquals(View.GONE, back.getVisibility());

        toolbar.setBack(activity);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}

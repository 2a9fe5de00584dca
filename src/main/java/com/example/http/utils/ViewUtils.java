/*
 * Tests whether a screen coordinate falls inside a view's measured on-screen rectangle.
 */
package com.example.http.utils;

import android.view.View;

public final class ViewUtils {
    /**
     * judge if point in the view
     */
    public static boolean isInView(View view , int x , int y){
        boolean isInView = false;
        if(view != null){
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // All four edges count as inside. For a view at (100, 200) with width 50, x from 100
            // to 150 passes. A null view gives false.
            int right = left +view.getMeasuredWidth();
            int bottom = top +view.getMeasuredHeight();
            if (y >= top && y <= bottom
                    && x >= left
                    && x <= right) {
                isInView = true;
            }
        }
        return isInView;
    }

}

/*
 * Converts dp and sp sizes to whole pixels using the display metrics. dp results are memoized in a
 * static map keyed only by the dp value.
 */
package app.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DensityUtil {
    public static Map<Float, Integer> dpCache = new HashMap();
    private static Map<Float, Integer> spCache = new HashMap();

    public DensityUtil() {
    }

    public static int dpToPx(Context context, float dpValue) {
        // Once a dp value is cached, later calls return the stored pixels whatever context is
        // passed.
        if (dpCache.containsKey(dpValue)) {
            return dpCache.get(dpValue);
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 2.75 is
            // 8.25, plus 0.5 is 8.75, truncated to 8.
            int pxValue = (int)(dpValue * scale + 0.5F);
            dpCache.put(dpValue, pxValue);
            return pxValue;
        }
    }

    /**
     * Not cached; scaledDensity includes the user's font scale, so results follow that setting.
     */
    public static int spToPx(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(spValue * scaledDensity + 0.5F);
    }
}

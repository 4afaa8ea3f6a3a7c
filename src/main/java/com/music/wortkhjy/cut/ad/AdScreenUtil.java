/*
 * Converts the current display size between pixels and density-independent pixels, reading the
 * display metrics from the context's resources on each call.
 */
package com.music.wortkhjy.cut.ad;

import android.content.Context;

public class AdScreenUtil {

    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getWidthDp(Context context) {
        // Divides pixels by the density scale: 1080 px at density 2.75 gives about 392.7 dp.
        return getWidthPx(context) / context.getResources().getDisplayMetrics().density;
    }

    public static float getHeightDp(Context context, int heightPx) {
        return heightPx / context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Converts density-independent pixels using the context's display density, falling back to a
 * density of 1 when it cannot be read.
 */
package com.c.util;

import android.content.Context;

public final class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        float scale;
        int px;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
            // density 1.5 gives 4.5 + 0.5 = 5 px. A null context lands in the catch and returns dp
            // truncated.
            px = (int) (dp * scale + 0.5f);
        } catch (Exception ex) {
            px = (int)dp;
        }

        return px;
    }

    public static float getDensity(Context context) {
        float density = 1.0f;
        try {
            if (context != null) {
                density = context.getResources().getDisplayMetrics().density;
            }
        } catch (Exception ex) {
        }

        return density;
    }

}

/*
 * Converts dp to pixels with the system display density, read once at class load; dp 8 at density
 * 2.0 hands 16.0 to g0.
 */
package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class DpUtils {
    public static final DisplayMetrics displayMetrics;

    static {
        Resources system = Resources.getSystem();
        displayMetrics = system.getDisplayMetrics();
    }

    public static final int dpToPx(int dp) {
        return com.bumptech.glide.e_2.g0(dp * displayMetrics.density);
    }
}

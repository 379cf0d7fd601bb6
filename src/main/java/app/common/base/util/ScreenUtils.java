/*
 * Rescales an Activity's display metrics so that a 360 dp design spans the full screen width. It
 * also converts dp to pixels with whatever density is then in force.
 */
package app.common.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按 360dp 的设计宽度调整当前页面的 density
 */
public final class ScreenUtils {
    private static final float DESIGN_WIDTH_DP = 360f;

    private ScreenUtils() {
    }

    /**
     * Every screen gets the same density, screen width in pixels over the design width. The font
     * scale the user chose is kept through the system's scaledDensity to density ratio.
     */
    public static void adaptScreen(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example, 1080 px wide gives density 3.0 and densityDpi 160 × 3.0 = 480. A system
        // font scale of 1.1 then makes scaledDensity 3.3.
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        metrics.density = density;
        metrics.scaledDensity = density * (system.scaledDensity / system.density);
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 20 dp at density 2.625 is 52.5,
     * which becomes 53.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

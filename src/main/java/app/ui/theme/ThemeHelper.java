/*
 * Colors the status bar of an Activity's window from one app color resource; each screen calls
 * this in onCreate.
 */
package app.ui.theme;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.lanlevio.app.R;

/**
 * 统一页面主题：状态栏颜色
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static void applyTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.color_A57F07));
    }
}

/*
 * Starts each launcher activity of the app's package under Robolectric and prints the texts of its
 * visible views as an indented dump, plus any dialog still showing. The package manager query
 * supplies the activity names. Each activity is built with the MAIN intent that a launcher would
 * send, and print walks the view tree depth-first.
 */
package com.lanlevio.agp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's launcher, not a test: asks the package manager for the MAIN/LAUNCHER activities,
 * starts each as the launcher would and prints the texts it shows. Run it with
 * mvn -B -ntp test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The host plays any media the app hands it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent is narrowed to this app's package, so only its own entry activities are
        // returned.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            // asSubclass throws ClassCastException if the declared name is not an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The copied intent carries the explicit component, matching what a launcher would
            // start.
            Activity activity = Robolectric.buildActivity(type, new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name))
                    .setup().get();
            System.out.println("== " + info.activityInfo.name);
            print(activity.getWindow().getDecorView(), "  ");
            // This is the newest dialog of the whole run, and it is printed only while it still
            // shows.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog:");
                print(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    /**
     * An invisible view is skipped together with its whole subtree. A TextView with text prints
     * that text; otherwise the view prints its content description in brackets, if it has one.
     * Children follow in index order at the same indent, so output within a screen is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

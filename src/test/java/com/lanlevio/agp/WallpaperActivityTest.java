/*
 * Checks the wallpaper screen. Its grid fills after a one-second delay on the main looper, and a
 * category tap hides the grid behind a progress bar until the next delay passes. Tapping an image
 * offers a choice whose first item sets that image as the home-screen wallpaper only. The main
 * looper is paused, so nothing delayed runs until idleFor advances the clock.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    @Test
    public void categoryShowsItsImagesAfterTheDelayAndATapSetsTheHomeWallpaper() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvWallpapers);
        // Advancing 1000 ms runs the delayed first load, which fills the grid with 9 images.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(9, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.tvCategoryAnimal).performClick();
        // Straight after the tap, before the looper moves, the progress bar shows and the grid is
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The animal category holds 2 images, and they replace the earlier 9.
        assertEquals(2, grid.getAdapter().getItemCount());

        // findViewHolderForAdapterPosition gives null until the grid has laid out its items. The
        // cast assumes the item view is itself the ImageView.
        ImageView image = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        image.performClick();
        // The androidx AlertDialog is not an android.app.AlertDialog, so it is fetched as a plain
        // dialog through ShadowDialog and then cast.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The home wallpaper must hold the same pixels as the tapped image, and no lock-screen
        // wallpaper may be set.
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(bitmap));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertTrue(ShadowToast.showedCustomToast("桌面壁纸设置成功", android.R.id.message));
    }
}

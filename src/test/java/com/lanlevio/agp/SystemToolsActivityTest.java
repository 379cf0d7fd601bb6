/*
 * Checks the system tools screen. The device model and Android release come from Build, and the
 * storage text comes from StatFs on external storage. The optimize button shows a toast, and back
 * finishes the screen.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;
import android.widget.TextView;

import com.lanlevio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemToolsActivityTest {

    private static String text(SystemToolsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDeviceAndItsStorage() {
        // the host's storage: 1,000,000 blocks of 4096 bytes, 262,144 of them available
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 300_000, 262_144);
        SystemToolsActivity activity = Robolectric.buildActivity(SystemToolsActivity.class).setup().get();

        assertEquals(Build.MODEL, text(activity, R.id.tvDeviceModel));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.tvSystemVersion));
        // Robolectric's StatFs uses 4096-byte blocks. Available space is 262,144 × 4096 =
        // 1,073,741,824 bytes, exactly 1 GB in 1024³ units, and total space is 1,000,000 × 4096 ≈
        // 3.81 GB. Available space comes first in the text. The 300,000 free blocks play no part
        // in it.
        assertEquals("1 GB / 3.8 GB", text(activity, R.id.tvStorageSpace));

        activity.findViewById(R.id.btnOptimize).performClick();
        assertEquals("系统优化中...", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}

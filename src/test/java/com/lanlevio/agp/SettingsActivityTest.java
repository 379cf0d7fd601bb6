/*
 * Checks the settings screen and the two text screens it opens: the version label, the rows that
 * start the privacy and agreement screens, and the opening words of each text. Started activities
 * are read from the shadow's queue in click order.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsTheVersionAndItsRowsOpenPrivacyAndAgreement() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());

        activity.findViewById(R.id.rlPrivate).performClick();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rlUser).performClick();
        assertEquals(ProtocolActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the given screen and returns the text of the first child of its first content child.
     * It relies on the layout putting a TextView there, and any other layout breaks the casts.
     */
    private static String shownText(Class<? extends AppCompatActivity> screen) {
        ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void privacyAndAgreementScreensShowTheirText() {
        String privacy = shownText(PrivacyActivity.class);
        // The privacy text must both open with its title and mention the schedule feature
        // somewhere in its body.
        assertTrue(privacy.startsWith("隐私政策") && privacy.contains("日程"));
        assertTrue(shownText(ProtocolActivity.class).startsWith("用户协议"));
    }
}

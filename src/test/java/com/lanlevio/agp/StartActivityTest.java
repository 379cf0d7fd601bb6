/*
 * Checks the launch screen's first-start consent flow. The FIRST_START flag in the NB_FIRST_START
 * preferences, read as true when absent, decides whether a dialog is shown. Agreeing clears the
 * flag and moves on to the calendar. Declining leaves the flag and closes the screen. A cleared
 * flag skips the dialog entirely. The dialog message carries clickable spans that open the
 * agreement and privacy screens without closing the launch screen.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Kept in a field so tearDown can destroy whichever activity the test built. Every test must
     * call start, or tearDown meets a null controller.
     */
    private ActivityController<StartActivity> controller;

    private StartActivity start() {
        controller = Robolectric.buildActivity(StartActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Reads the flag with the same default of true, so an untouched preferences file counts as a
     * first start.
     */
    private static boolean firstStart() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE)
                .getBoolean("FIRST_START", true);
    }

    private static String nextStarted(AppCompatActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAgreeStoresTheChoiceAndOpensTheCalendar() {
        StartActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button hands its work to the main looper. Idling the looper runs that work
        // before the preference and started-activity checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(firstStart());
        assertEquals(CalendarActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartDeclineClosesTheLaunchScreen() {
        StartActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Declining must leave the flag untouched, so the dialog appears again on the next start.
        assertTrue(firstStart());
    }

    @Test
    public void laterStartOpensTheCalendarWithoutTheDialog() {
        // commit writes synchronously, so the flag is already false when the activity reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_START", false).commit();
        StartActivity activity = start();

        // Null here means no alert dialog was shown in this test, since Robolectric resets its
        // shadow state between tests.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(CalendarActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogLinksOpenTheAgreementAndThePrivacyScreens() {
        StartActivity activity = start();
        ViewGroup custom = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom);
        TextView message = (TextView) custom.getChildAt(0);
        // The message must be a Spanned for the links to be found. getSpans promises no order, so
        // the links are sorted by start offset. After sorting, links[0] is the agreement link,
        // which comes first in the text.
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));

        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(message);
        assertEquals(ProtocolActivity.class.getName(), nextStarted(activity));
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(message);
        assertEquals(PrivacyActivity.class.getName(), nextStarted(activity));
        // Following a link opens a screen on top while the launch screen stays, unlike agreeing or
        // declining.
        assertFalse(activity.isFinishing());
    }
}

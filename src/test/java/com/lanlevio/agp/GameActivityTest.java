/*
 * Loads dengmi.json through JsonAssetLoader and expects GameActivity to show those riddles in
 * order. This way the expected subjects, answers and tips come from the data instead of being
 * written into the test. answer types into the answer field, clicks check and idles the looper.
 * confirmLatest presses the positive button of the newest AlertDialog.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.agp.bean.DataBean;
import com.lanlevio.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.base.util.JsonAssetLoader;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private List<DataBean> riddles;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // The order of this list is the order in which the screen is expected to show the riddles.
        riddles = JsonAssetLoader.loadQuestions(activity, "dengmi.json");
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private String shownRiddle() {
        return ((TextView) activity.findViewById(R.id.tvContent)).getText().toString();
    }

    /**
     * Idles after the click so that posted toasts and riddle changes have taken effect.
     */
    private void answer(String text) {
        ((EditText) activity.findViewById(R.id.edtAns)).setText(text);
        activity.findViewById(R.id.ivCheckAns).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the dialog it clicked, because the click may open a newer dialog that
     * getLatestAlertDialog would then report.
     */
    private static AlertDialog confirmLatest() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void wrongAndRightAnswersAndTheTip() {
        assertEquals(riddles.get(0).getSubject(), shownRiddle());
        answer("不知道");
        assertTrue(ShadowToast.showedCustomToast("很遗憾，您答错了", android.R.id.message));
        // A wrong answer keeps the same riddle on screen.
        assertEquals(riddles.get(0).getSubject(), shownRiddle());

        answer(riddles.get(0).getCorrectStr());
        assertTrue(ShadowToast.showedCustomToast("恭喜您，答对了", android.R.id.message));
        // A right answer moves on to the next riddle.
        assertEquals(riddles.get(1).getSubject(), shownRiddle());

        activity.findViewById(R.id.tvTipBtn).performClick();
        // Asking for the tip first shows a confirmation to watch an ad, and this message belongs
        // to that dialog.
        assertEquals("您需要观看一则广告，才能获得答案提示",
                shadowOf(confirmLatest()).getMessage().toString());
        // ads are off: the interstitial fails at once and the tip follows
        assertEquals(riddles.get(1).getTips(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void afterTheLastRiddleTheGameGoesOnFromTheFirst() {
        // Answering every riddle correctly wraps the game back to the first riddle.
        for (DataBean riddle : riddles) {
            answer(riddle.getCorrectStr());
        }
        assertEquals(riddles.get(0).getSubject(), shownRiddle());
    }
}

/*
 * Checks the home screen under Robolectric: each entry view starts its own screen, and a looping
 * background player follows the activity's lifecycle. A Robolectric create listener records every
 * MediaPlayer built, so the count of players shows how often the screen started its music. The
 * media info provider is set before the activity is built, because Robolectric's player shadow
 * needs media info for each data source it is given.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import com.lanlevio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clicks the view with the given id and checks which class the next started intent targets.
     * getNextStartedActivity removes that intent from the queue, so each later call sees the next
     * start in click order.
     */
    private static void assertOpens(Activity activity, int entry, Class<?> screen) {
        activity.findViewById(entry).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreensAndTheMusicFollowsTheScreen() {
        // the host's part: it can play the asset
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Every player created from here on is recorded, so the test reaches the activity's player
        // without looking inside the activity.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        // Setup alone, with no click, is enough to start the music and set it looping.
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());

        assertOpens(activity, R.id.llCalculator, CalculatorActivity.class);
        assertOpens(activity, R.id.llCalendar, CalendarActivity.class);
        assertOpens(activity, R.id.llWallpaper, WallpaperActivity.class);
        assertOpens(activity, R.id.llSystemTools, SystemToolsActivity.class);
        assertOpens(activity, R.id.llSettings, SettingsActivity.class);

        // The player pauses and resumes with the activity. Destroying the activity releases it,
        // which leaves its shadow in END.
        controller.pause();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        controller.resume();
        assertEquals(State.STARTED, shadowOf(player).getState());
        controller.pause().stop().destroy();
        assertEquals(State.END, shadowOf(player).getState());

        // a home screen shown again starts the music anew
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // A second home screen builds its own player, which raises the count from 1 to 2. The
        // first player is not reused.
        assertEquals(2, players.size());
    }
}

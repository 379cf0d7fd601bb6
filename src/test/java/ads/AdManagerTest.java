/*
 * Checks that, with ads off, every AdManager load request ends in one AdLoadEvent with state 2 and
 * the type value of that request. Before each test the instance subscribes on the default
 * EventBus, and afterwards it unsubscribes. It collects posted events in order, and failedTypes
 * asserts the failed state of each and returns their type values.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.lanlevio.agp.CalendarActivity;
import com.lanlevio.agp.StartActivity;
import com.lanlevio.agp.event.AdLoadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<AdLoadEvent> events = new ArrayList<>();

    /**
     * No thread mode is given, so EventBus delivers on the posting thread, and each event is in
     * the list as soon as its load call returns.
     */
    @Subscribe
    public void onAdLoadEvent(AdLoadEvent event) {
        events.add(event);
    }

    private List<Integer> failedTypes() {
        List<Integer> types = new ArrayList<>();
        for (AdLoadEvent event : events) {
            assertEquals(2, event.getState());
            types.add(event.getAdTypeValue());
        }
        return types;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void withAdsOffEachRequestPostsOneFailedEventOfItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager ads = AdManager.getInstance();
        ads.loadNativeAd(activity, new ATNativeAdView(activity), AdUnitIds.NATIVE_AD_UNIT_ID);
        ads.loadPopupAd(activity, AdUnitIds.POPUP_AD_UNIT_ID);
        ads.loadBannerAd(activity, new FrameLayout(activity));
        ads.loadInterstitialAd(activity, "test");
        ads.loadRewardVideoAd(activity, AdUnitIds.REWARD_AD_UNIT_ID);
        // only the launch screen hosts a splash ad
        ads.loadSplashAd(activity);

        // In call order: native and popup both report 5, banner reports 3, interstitial 1 and
        // reward video 4. The splash request on a plain Activity adds nothing, so six calls give
        // five events.
        assertEquals(Arrays.asList(5, 5, 3, 1, 4), failedTypes());
    }

    @Test
    public void failedSplashAdOpensTheCalendar() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        AdManager.getInstance().loadSplashAd(start);

        // One failed event of type 2 is expected. The failure then starts CalendarActivity and
        // finishes the start screen.
        assertEquals(Arrays.asList(2), failedTypes());
        assertEquals(CalendarActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        controller.destroy();
    }
}

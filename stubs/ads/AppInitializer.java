package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.lanlevio.agp.bean.EventBean;

/**
 * Stand-in for the ad network's initializer; the network itself is not rebuilt. It has no ad to
 * give, so every load request is answered at once as failed through the listener that is set, with
 * the request's type value: 1 interstitial, 2 splash, 3 banner, 4 reward video, 5 native and popup.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    private Context context;
    private AdLoadListener adLoadListener;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAdLoadListener(AdLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    public void loadSplashAd(Activity activity, FrameLayout container) {
        fail(2);
    }

    public void loadNativeAd(Activity activity, ATNativeAdView nativeAdView, String posId) {
        fail(5);
    }

    /**
     * There is no native ad to put into the view.
     */
    public void showNativeAd(ATNativeAdView nativeAdView, String posId) {
    }

    public void loadPopupAd(Activity activity, String posId) {
        fail(5);
    }

    public void loadBannerAd(Activity activity, FrameLayout container) {
        fail(3);
    }

    public void loadInterstitialAd(Activity activity) {
        fail(1);
    }

    public void loadRewardVideoAd(Activity activity, String posId) {
        fail(4);
    }

    private void fail(int adTypeValue) {
        if (adLoadListener == null) {
            return;
        }
        EventBean eventBean = new EventBean();
        eventBean.setAdTypeValue(adTypeValue);
        adLoadListener.onAdFailed(eventBean);
    }
}

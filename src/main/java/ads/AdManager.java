/*
 * Routes each ad request through the shared AppInitializer. A load method first installs an
 * AdLoadListener, then asks AppInitializer to load that kind of ad. Results come back through the
 * listener. It marks the EventBean with load state 1 on success or 2 on failure, passes it to
 * onAdLoadStateChanged, and for most kinds posts an AdLoadEvent on the default EventBus carrying a
 * numeric ad type. Every load method except loadSplashAd first checks getAdStatus; when that is
 * not 1, it posts a failed AdLoadEvent and returns without loading. One instance is shared through
 * getInstance.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lanlevio.agp.StartActivity;
import com.lanlevio.agp.bean.EventBean;
import com.lanlevio.agp.event.AdLoadEvent;
import com.anythink.nativead.api.ATNativeAdView;

import app.common.base.util.ConfirmCallback;
import app.common.base.util.DialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告管理类，用于管理不同类型的广告加载和显示
 */
public class AdManager {
    // 单例模式
    public static class AdManagerHolder {
        /**
         * Built the first time AdManagerHolder is touched, which is the first getInstance call.
         * Java class initialization runs this only once, even across threads.
         */
        public static final AdManager instance = new AdManager();

        private AdManagerHolder() {
        }
    }

    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only AdManager.
     */
    private AdManager() {
    }

    private String placementKey = "xyc";

    public int getAdStatus() {
        // Fixed at 2, so the != 1 check in every load method except loadSplashAd is true. For
        // example, loadBannerAd posts an AdLoadEvent with state 2 and type 3, then returns before
        // any listener is set or any load starts.
        return 2;
    }

    /**
     * 加载开屏广告
     *
     * @param activity 当前Activity
     */
    public void loadSplashAd(Activity activity) {
        // Only a StartActivity supplies the splash container, so any other activity makes this
        // call a no-op; this method never consults getAdStatus.
        if (!(activity instanceof StartActivity)) {
            return;
        }

        // 设置广告加载监听器
        AppInitializer.getInstance().setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(EventBean eventBean) {
                // State 1 marks a successful load here and in the other listeners; 2 marks a
                // failure.
                eventBean.setAdLoadState(1);
                onAdLoadStateChanged(eventBean);

                // 发布广告加载成功事件
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setState(1);
                // The ad type is copied from the bean, whereas the other load methods post a fixed
                // type number.
                adLoadEvent.setAdTypeValue(eventBean.getAdTypeValue());
                EventBus.getDefault().post(adLoadEvent);
            }

            @Override
            public void onAdFailed(EventBean eventBean) {
                eventBean.setAdLoadState(2);
                onAdLoadStateChanged(eventBean);

                // 发布广告加载失败事件
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setAdTypeValue(eventBean.getAdTypeValue());
                adLoadEvent.setState(2);
                EventBus.getDefault().post(adLoadEvent);
            }

            @Override
            public void onAdDismissed() {

            }
        });
        // 获取开屏广告容器并加载广告
        FrameLayout container = ((StartActivity) activity).getSplashContainer();
        // The listener above is already installed when this check runs, so a missing container
        // leaves it set while no splash load is started.
        if (container == null) {
            return;
        }
        AppInitializer.getInstance().loadSplashAd(activity, container);
    }

    /**
     * 加载原生广告
     *
     * @param activity     当前Activity
     * @param nativeAdView 原生广告视图
     * @param posId        广告位ID
     */
    public void loadNativeAd(final Activity activity, final ATNativeAdView nativeAdView, final String posId) {
        if (getAdStatus() != 1) {
            AdLoadEvent adLoadEvent = new AdLoadEvent();
            adLoadEvent.setState(2);
            // Native and popup requests both tag their events with ad type 5, on the early-return
            // path and in their listeners.
            adLoadEvent.setAdTypeValue(5);
            EventBus.getDefault().post(adLoadEvent);
            return;
        }

        // 设置广告加载监听器
        AppInitializer.getInstance().setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(EventBean eventBean) {
                // The event is posted before the bean's state is set and passed on, the reverse of
                // the order used by the splash listener.
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setState(1);
                adLoadEvent.setAdTypeValue(5);
                EventBus.getDefault().post(adLoadEvent);
                eventBean.setAdLoadState(1);
                onAdLoadStateChanged(eventBean);
            }

            @Override
            public void onAdFailed(EventBean eventBean) {
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setState(2);
                adLoadEvent.setAdTypeValue(5);
                EventBus.getDefault().post(adLoadEvent);
                eventBean.setAdLoadState(2);
                onAdLoadStateChanged(eventBean);
            }

            @Override
            public void onAdDismissed() {
            }
        });
        // The listener is set first so that it is in place before this load is started.
        AppInitializer.getInstance().loadNativeAd(activity, nativeAdView, posId);
    }

    /**
     * 显示原生广告
     *
     * @param nativeAdView 原生广告视图
     * @param posId        广告位ID
     */
    public void showNativeAd(ATNativeAdView nativeAdView, String posId) {
        // Only forwards to AppInitializer; it sets no listener and posts no event.
        AppInitializer.getInstance().showNativeAd(nativeAdView, posId);
    }

    /**
     * 加载弹窗广告
     *
     * @param activity 当前Activity
     * @param posId    广告位ID
     */
    public void loadPopupAd(final Activity activity, final String posId) {
        if (getAdStatus() != 1) {
            AdLoadEvent adLoadEvent = new AdLoadEvent();
            adLoadEvent.setState(2);
            adLoadEvent.setAdTypeValue(5);
            EventBus.getDefault().post(adLoadEvent);
            return;
        }

        AppInitializer.getInstance().setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(EventBean eventBean) {
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setState(1);
                adLoadEvent.setAdTypeValue(5);
                EventBus.getDefault().post(adLoadEvent);
                eventBean.setAdLoadState(1);
                onAdLoadStateChanged(eventBean);
            }

            @Override
            public void onAdFailed(EventBean eventBean) {
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setState(2);
                adLoadEvent.setAdTypeValue(5);
                EventBus.getDefault().post(adLoadEvent);
                eventBean.setAdLoadState(2);
                onAdLoadStateChanged(eventBean);
            }

            @Override
            public void onAdDismissed() {
                // 弹窗关闭回调
                DialogHelper.show(activity, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, posId);
            }
        });
        AppInitializer.getInstance().loadPopupAd(activity, posId);
    }

    /**
     * 加载横幅广告
     *
     * @param activity  当前Activity
     * @param container 广告容器
     */
    public void loadBannerAd(Activity activity, FrameLayout container) {
        if (getAdStatus() != 1) {
            AdLoadEvent adLoadEvent = new AdLoadEvent();
            adLoadEvent.setState(2);
            adLoadEvent.setAdTypeValue(3);
            EventBus.getDefault().post(adLoadEvent);
            return;
        }

        // Banner results only update the bean's state. Unlike the other kinds, the listener posts
        // no AdLoadEvent; one is posted only on the early return above.
        AppInitializer.getInstance().setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(EventBean eventBean) {
                eventBean.setAdLoadState(1);
                onAdLoadStateChanged(eventBean);
            }

            @Override
            public void onAdFailed(EventBean eventBean) {
                eventBean.setAdLoadState(2);
                onAdLoadStateChanged(eventBean);
            }

            @Override
            public void onAdDismissed() {
            }
        });
        AppInitializer.getInstance().loadBannerAd(activity, container);
    }

    /**
     * 加载插页广告
     *
     * @param activity 当前Activity
     * @param fromPage 请求来源
     */
    public void loadInterstitialAd(Activity activity, String fromPage) {
        if (getAdStatus() != 1) {
            AdLoadEvent adLoadEvent = new AdLoadEvent();
            adLoadEvent.setState(2);
            adLoadEvent.setAdTypeValue(1);
            // fromPage is set only on this early-return failure; the events posted by the listener
            // below carry no source page.
            adLoadEvent.setFromPage(fromPage);
            EventBus.getDefault().post(adLoadEvent);
            return;
        }

        // 设置广告加载监听器
        AppInitializer.getInstance().setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(EventBean eventBean) {
                // Interstitial callbacks post events but leave the EventBean's load state
                // untouched and do not call onAdLoadStateChanged.
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setState(1);
                adLoadEvent.setAdTypeValue(1);
                EventBus.getDefault().post(adLoadEvent);
            }

            @Override
            public void onAdFailed(EventBean eventBean) {
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setState(2);
                adLoadEvent.setAdTypeValue(1);
                EventBus.getDefault().post(adLoadEvent);
            }

            @Override
            public void onAdDismissed() {
            }
        });
        // fromPage is not passed on to the loader.
        AppInitializer.getInstance().loadInterstitialAd(activity);
    }

    /**
     * 加载激励视频广告
     *
     * @param activity 当前Activity
     * @param posId    广告位ID
     */
    public void loadRewardVideoAd(final Activity activity, final String posId) {
        if (getAdStatus() != 1) {
            AdLoadEvent adLoadEvent = new AdLoadEvent();
            adLoadEvent.setState(2);
            adLoadEvent.setAdTypeValue(4);
            EventBus.getDefault().post(adLoadEvent);
            return;
        }

        // 设置广告加载监听器
        AppInitializer.getInstance().setAdLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(EventBean eventBean) {
                // Reward video callbacks both post an event with type 4 and update the bean's
                // state.
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setState(1);
                adLoadEvent.setAdTypeValue(4);
                EventBus.getDefault().post(adLoadEvent);
                eventBean.setAdLoadState(1);
                onAdLoadStateChanged(eventBean);
            }

            @Override
            public void onAdFailed(EventBean eventBean) {
                AdLoadEvent adLoadEvent = new AdLoadEvent();
                adLoadEvent.setAdTypeValue(4);
                adLoadEvent.setState(2);
                EventBus.getDefault().post(adLoadEvent);
                eventBean.setAdLoadState(2);
                onAdLoadStateChanged(eventBean);
            }

            @Override
            public void onAdDismissed() {
            }
        });
        AppInitializer.getInstance().loadRewardVideoAd(activity, posId);
    }

    /**
     * 广告加载状态变化回调
     *
     * @param eventBean 事件Bean
     */
    public void onAdLoadStateChanged(final EventBean eventBean) {
    }

    /**
     * 追踪广告事件
     *
     * @param eventBean    事件Bean
     * @param positionName 广告位名称
     */
    private void trackAdEvent(EventBean eventBean, String positionName) {
    }

}

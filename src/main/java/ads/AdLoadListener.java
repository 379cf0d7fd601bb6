/*
 * Callbacks that report an ad load's success or failure, each with an EventBean, and the ad's
 * dismissal.
 */
package ads;

import com.lanlevio.agp.bean.EventBean;

public interface AdLoadListener {
    /**
     * 广告加载成功
     */
    void onAdLoaded(EventBean eventBean);

    /**
     * 广告加载失败
     */
    void onAdFailed(EventBean eventBean);

    /**
     * 广告关闭回调
     */
    void onAdDismissed();
}

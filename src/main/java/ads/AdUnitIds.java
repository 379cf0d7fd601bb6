package ads;

/**
 * 广告配置ID
 */
public class AdUnitIds {
    /**
     * APP_ID
     */
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * 广告SDK密钥
     */
    public static final String SDK_KEY = "YOUR_APP_KEY";

    /**
     * 信息流广告单元ID
     */
    public static final String FEED_AD_UNIT_ID = "YOUR_PLACEMENT_ID_1";

    /**
     * 插页广告单元ID
     */
    public static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_PLACEMENT_ID_2";

    /**
     * 激励视频广告单元ID
     */
    public static final String REWARD_AD_UNIT_ID = "YOUR_PLACEMENT_ID_3";

    /**
     * 开屏广告单元ID
     */
    public static final String SPLASH_AD_UNIT_ID = "YOUR_PLACEMENT_ID_4";

    /**
     * Banner广告单元ID
     */
    public static final String BANNER_AD_UNIT_ID = "YOUR_PLACEMENT_ID_5";

    /**
     * 原生广告单元ID
     */
    public static final String NATIVE_AD_UNIT_ID = "YOUR_PLACEMENT_ID_6";

    /**
     * 弹窗广告单元ID
     */
    public static final String POPUP_AD_UNIT_ID = "YOUR_PLACEMENT_ID_7";


    /**
     * 退屏广告单元ID
     */
    public static final String EXIT_AD_UNIT_ID = "YOUR_PLACEMENT_ID_8";
    /**
     * 频道ID
     */
    public static final String CHANNEL_ID = "YOUR_PLACEMENT_ID_9";
}

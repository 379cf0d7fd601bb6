/*
 * Mutable holder for an ad type value and a load state. Both are 0 until their setters run.
 */
package com.lanlevio.agp.bean;

/**
 * 广告回调携带的数据：广告类型值和加载状态（1 成功，2 失败）
 */
public class EventBean {
    private int adTypeValue;
    private int adLoadState;

    public int getAdTypeValue() {
        return adTypeValue;
    }

    public void setAdTypeValue(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public void setAdLoadState(int adLoadState) {
        this.adLoadState = adLoadState;
    }
}

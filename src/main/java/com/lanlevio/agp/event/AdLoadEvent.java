/*
 * Mutable event object that is filled through setters and posted on EventBus. AdManagerTest
 * collects these and checks state and adTypeValue. Every field is 0 or null until it is set.
 */
package com.lanlevio.agp.event;

/**
 * 通过EventBus发布的广告加载事件。state 1 成功，2 失败；adTypeValue 为广告类型值。
 */
public class AdLoadEvent {
    private int state;
    private int adTypeValue;
    private String fromPage;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAdTypeValue() {
        return adTypeValue;
    }

    public void setAdTypeValue(int adTypeValue) {
        this.adTypeValue = adTypeValue;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }
}

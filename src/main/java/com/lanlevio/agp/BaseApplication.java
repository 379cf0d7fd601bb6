/*
 * Stores the application Context in a static field when the process starts, so code without a
 * Context can reach it later.
 */
package com.lanlevio.agp;

import android.app.Application;
import android.content.Context;

/**
 * description: 应用入口，保存全局Context供工具类使用
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}

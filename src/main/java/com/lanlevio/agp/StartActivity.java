/*
 * Decides how the app leaves its launch screen. onCreate reads a first-start flag from private
 * preferences. On a first start it shows a privacy dialog whose accept callback clears the flag
 * and runs checkStartup; on later starts checkStartup runs at once. checkStartup initialises the
 * ad layer and then either opens CalendarActivity directly or asks AdManager to load a splash ad,
 * after which an EventBus AdLoadEvent with type value 2 opens the calendar. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lanlevio.agp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.agp.event.AdLoadEvent;
import com.lanlevio.app.R;

import app.common.base.util.DialogHelper;
import app.common.base.util.ScreenUtils;
import settings.AgreementListener;
import ads.AdManager;
import ads.AppInitializer;
import app.ui.theme.ThemeHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartActivity extends AppCompatActivity {

    private SharedPreferences prefs;
    private boolean isFirstStart;
    private FrameLayout splashContainer;
    private AlertDialog privacyDialog;

    /**
     * Runs the app initialiser first, then branches on the ad status. Any status but 1 goes
     * straight to the calendar. Status 1 on a later start loads the splash ad and waits for an
     * event. Status 1 on a first start also goes straight to the calendar. After the privacy
     * dialog is accepted, isFirstStart is still true in this instance, so the first launch never
     * loads the splash ad.
     */
    private void checkStartup() {
        AppInitializer.getInstance().init(getApplicationContext());

        final int adStatus = AdManager.getInstance().getAdStatus();
        if (adStatus != 1) {
            // 广告状态不为1时，直接进入主页（不显示开屏广告）
            openCalendar();
            return;
        }

        if (!isFirstStart) {
            // 非首次启动，加载开屏广告，主页跳转由广告事件回调控制
            AdManager.getInstance().loadSplashAd(this);
            return;
        }

        // 首次启动
        openCalendar();
    }

    /**
     * finish() removes this launch screen so Back from the calendar does not return to it; every
     * route to the calendar passes through here.
     */
    private void openCalendar() {
        startActivity(new Intent(this, CalendarActivity.class));
        finish();
    }

    public FrameLayout getSplashContainer() {
        return splashContainer;
    }

    /**
     * Delivered on the main thread, so starting an activity here is allowed; only type value 2
     * opens the calendar, and any other value leaves the screen waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoadEvent(AdLoadEvent event) {
        switch (event.getAdTypeValue()) {
            case 2:
                openCalendar();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ThemeHelper.applyTheme(this);
        ScreenUtils.adaptScreen(this);
        // Registration happens before checkStartup can request the splash ad, so an AdLoadEvent
        // posted by that load finds this subscriber; the guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        splashContainer = findViewById(R.id.splashContainer);
        prefs = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        // The flag defaults to true, so a fresh install or cleared app data counts as a first
        // start.
        isFirstStart = prefs.getBoolean("FIRST_START", true);
        if (!isFirstStart) {
            checkStartup();
            return;
        }

        // 首次启动，显示隐私政策对话框
        privacyDialog = DialogHelper.showPrivacyDialog(this, new AgreementListener() {
            @Override
            public void onAccept() {
                // 标记已同意，下次启动不再显示
                prefs.edit().putBoolean("FIRST_START", false).apply();
                // 同意后继续启动流程
                checkStartup();
            }

            @Override
            public void onDecline() {
                // 拒绝时关闭页面
                finish();
            }

            @Override
            public void onUserAgreementClick() {
                // 点击《用户协议》，跳转协议页面
                Intent intent = new Intent(StartActivity.this, ProtocolActivity.class);
                startActivity(intent);
            }

            @Override
            public void privacyClick() {
                // 点击《隐私政策》，跳转隐私页面
                Intent intent = new Intent(StartActivity.this, PrivacyActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

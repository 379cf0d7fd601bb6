/*
 * Home screen with four entry rows, for calculator, calendar, wallpaper and system tools, plus a
 * settings row, each starting its own activity. Background music from the BgMusicManager singleton
 * follows the lifecycle: it plays on each resume, pauses on each pause and is released on destroy.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import app.common.base.audio.BgMusicManager;
import app.common.base.util.ScreenUtils;
import app.ui.theme.ThemeHelper;

/**
 * description: 主页面，包括计算器、日历、壁纸、系统工具入口
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llCalculator, llCalendar, llWallpaper, llSystemTools;
    private LinearLayout settingsLayout;
    private LinearLayout spareLayoutA;
    private LinearLayout spareLayoutB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ScreenUtils.adaptScreen(this);
        setContentView(R.layout.activity_main);
        settingsLayout = findViewById(R.id.llSettings);
        llCalculator = findViewById(R.id.llCalculator);
        llCalendar = findViewById(R.id.llCalendar);
        llWallpaper = findViewById(R.id.llWallpaper);
        llSystemTools = findViewById(R.id.llSystemTools);
        llCalculator.setOnClickListener(this);
        llCalendar.setOnClickListener(this);
        llWallpaper.setOnClickListener(this);
        llSystemTools.setOnClickListener(this);
        settingsLayout.setOnClickListener(v -> openSettings(v));
    }

    /**
     * description: 打开设置
     */
    private void openSettings(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so music paused while a child activity covered this screen starts
        // again on return.
        BgMusicManager.getInstance(this).play("main_bg.mp3", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停背景音乐
        BgMusicManager.getInstance(this).pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放音乐资源
        BgMusicManager.getInstance(this).release();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not listed here does nothing.
        int id = v.getId();
        if (id == R.id.llCalculator) {
            // 进入计算器页面
            Intent intent = new Intent(this, CalculatorActivity.class);
            startActivity(intent);

        } else if (id == R.id.llCalendar) {
            // 进入日历页面
            Intent intent = new Intent(this, CalendarActivity.class);
            startActivity(intent);

        } else if (id == R.id.llWallpaper) {
            // 进入壁纸页面
            Intent intent = new Intent(this, WallpaperActivity.class);
            startActivity(intent);

        } else if (id == R.id.llSystemTools) {
            // 进入系统工具页面
            Intent intent = new Intent(this, SystemToolsActivity.class);
            startActivity(intent);

        }
    }
}

/*
 * Settings screen whose privacy and user-agreement rows each open their own activity, and whose
 * version row shows a fixed version string.
 */
package com.lanlevio.agp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import app.common.base.util.ScreenUtils;
import app.ui.theme.ThemeHelper;

/**
 * description: 设置页面
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * rlVersion is looked up but given no click listener, so tapping the version row does nothing.
     */
    private RelativeLayout rlPrivate, rlUser, rlVersion;
    private TextView tvVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ScreenUtils.adaptScreen(this);
        setContentView(R.layout.activity_settings);
        rlPrivate = findViewById(R.id.rlPrivate);
        rlUser = findViewById(R.id.rlUser);
        rlVersion = findViewById(R.id.rlVersion);
        tvVersion = findViewById(R.id.tvVersion);
        // The version shown is a literal, not read from the installed package, so it must be
        // edited by hand whenever the version changes.
        tvVersion.setText("v1.0");
        rlPrivate.setOnClickListener(v -> openPrivacy(v));
        rlUser.setOnClickListener(v -> openProtocol(v));
    }

    /**
     * description: 打开隐私政策
     */
    private void openPrivacy(View v) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }

    /**
     * description: 打开用户协议
     */
    private void openProtocol(View v) {
        Intent intent = new Intent(this, ProtocolActivity.class);
        startActivity(intent);
    }
}

/*
 * Shows the user agreement layout with the shared status bar color and the 360 dp screen scaling.
 */
package com.lanlevio.agp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import app.common.base.util.ScreenUtils;
import app.ui.theme.ThemeHelper;

/**
 * description: 用户协议页面
 */
public class ProtocolActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        // Runs before setContentView so that the layout inflates with the rescaled density.
        ScreenUtils.adaptScreen(this);
        setContentView(R.layout.activity_protocol);
    }
}

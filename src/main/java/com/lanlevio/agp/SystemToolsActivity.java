/*
 * Shows the device model, OS release and external storage usage on one screen, and handles the
 * back icon and an optimise button. onCreate binds the views and fills the text once. Storage is
 * measured through StatFs and rendered by formatSize as "available / total".
 */
package com.lanlevio.agp;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlevio.app.R;

import app.common.base.util.ScreenUtils;
import app.ui.theme.ThemeHelper;

import java.text.DecimalFormat;

public class SystemToolsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView deviceModelText;
    private TextView systemVersionText;
    private TextView storageText;

    private LinearLayout toolRow1, toolRow2, toolRow3, toolRow4, toolRow5, toolRow6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ScreenUtils.adaptScreen(this);
        setContentView(R.layout.activity_system_tools);

        // bindViews must run before populateDeviceInfo, since the latter writes into the fields it
        // assigns.
        bindViews();
        populateDeviceInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.adaptScreen(this);
    }

    private void bindViews() {
        backButton = findViewById(R.id.ivBack);
        deviceModelText = findViewById(R.id.tvDeviceModel);
        systemVersionText = findViewById(R.id.tvSystemVersion);
        storageText = findViewById(R.id.tvStorageSpace);

        backButton.setOnClickListener(this);

        findViewById(R.id.btnOptimize).setOnClickListener(this);
    }

    private void populateDeviceInfo() {
        String model = Build.MODEL;
        deviceModelText.setText(model);

        String systemVersion = Build.VERSION.RELEASE;
        systemVersionText.setText(systemVersion);

        String storageInfo = getStorageInfo();
        storageText.setText(storageInfo);
    }

    /**
     * Byte counts are block counts times block size, computed in long so large volumes do not
     * overflow int. The values are read once when the screen opens and are not refreshed in
     * onResume.
     */
    private String getStorageInfo() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        long total = totalBlocks * blockSize;
        long available = availableBlocks * blockSize;
        return formatSize(available) + " / " + formatSize(total);
    }

    /**
     * Picks the unit from the base-1024 logarithm, truncated: 1536 bytes gives 1.06, so group 1,
     * then 1536/1024 = 1.5 and the result is "1.5 KB". The pattern keeps at most one decimal and
     * adds thousands separators. Zero or negative input returns "0" before log10 is reached, where
     * it would give infinity or NaN.
     */
    private String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups))
                + " " + units[digitGroups];
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.btnOptimize) {
            // Only shows a toast; nothing else is started here.
            Toast.makeText(this, "系统优化中...", Toast.LENGTH_SHORT).show();
        }
    }
}

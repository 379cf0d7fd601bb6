/*
 * Shows a two-column grid of bundled wallpaper images filtered by five category tabs, and lets a
 * tapped image be set as the home or lock screen wallpaper. The activity and WallpaperAdapter
 * share one list. loadWallpapers refills that list after a one-second delay posted to the grid,
 * then notifies the adapter and toggles the grid, empty view and progress bar. Tab clicks go
 * through selectCategory, which restyles the tabs, stores the new category and reloads. Each
 * ViewHolder opens a choice dialog with its image's bitmap and calls back into the activity's
 * setWallpaper.
 */
package com.lanlevio.agp;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.app.R;
import com.blankj.utilcode.util.ToastUtils;

import app.common.base.util.ScreenUtils;
import app.ui.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int WALLPAPER_REQUEST_CODE = 1001;
    // UI组件
    private ImageView backButton;
    private RecyclerView wallpaperList;
    private ProgressBar progressBar;
    private LinearLayout emptyState;

    // 分类标签
    private TextView categoryAllText;
    private TextView categoryNatureText;
    private TextView categoryAnimalText;
    private TextView categoryCityText;
    private TextView categoryAbstractText;

    // 数据
    private List<WallpaperItem> wallpapers = new ArrayList<>();
    private WallpaperAdapter adapter;
    /**
     * Read by the delayed loader when it runs, not when it is posted; holds one of "all",
     * "nature", "animal", "city" or "abstract".
     */
    private String category = "all";

    // 壁纸管理器
    private WallpaperManager wallpaperManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        ScreenUtils.adaptScreen(this);
        setContentView(R.layout.activity_wallpaper);

        // 初始化壁纸管理器
        wallpaperManager = WallpaperManager.getInstance(this);

        // Order matters: views are bound before listeners and the adapter use them, and the
        // adapter exists before loadWallpapers notifies it.
        bindViews();
        setupListeners();
        setupRecycler();
        loadWallpapers();
    }

    private void bindViews() {
        backButton = findViewById(R.id.ivBack);
        wallpaperList = findViewById(R.id.rvWallpapers);
        progressBar = findViewById(R.id.progressBar);
        emptyState = findViewById(R.id.llEmptyState);
        categoryAllText = findViewById(R.id.tvCategoryAll);
        categoryNatureText = findViewById(R.id.tvCategoryNature);
        categoryAnimalText = findViewById(R.id.tvCategoryAnimal);
        categoryCityText = findViewById(R.id.tvCategoryCity);
        categoryAbstractText = findViewById(R.id.tvCategoryAbstract);
    }

    private void setupListeners() {
        backButton.setOnClickListener(this);

        // 分类点击
        categoryAllText.setOnClickListener(this);
        categoryNatureText.setOnClickListener(this);
        categoryAnimalText.setOnClickListener(this);
        categoryCityText.setOnClickListener(this);
        categoryAbstractText.setOnClickListener(this);
    }

    private void setupRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        wallpaperList.setLayoutManager(layoutManager);
        adapter = new WallpaperAdapter(this, wallpapers);
        wallpaperList.setAdapter(adapter);
    }

    /**
     * The list is filled only after the 1000 ms post, so at first just the progress bar shows.
     * Because the runnable reads the category field when it fires, several quick tab taps queue
     * several reloads that all build the last selected category.
     */
    private void loadWallpapers() {
        showLoading();

        // 模拟加载
        wallpaperList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes each reload replace the list rather than append to it; with
                // "all" every block matches and nine items result, while with "animal" only items
                // 4 and 5 are added.
                wallpapers.clear();

                // 自然风景分类
                if ("all".equals(category) || "nature".equals(category)) {
                    wallpapers.add(new WallpaperItem(1, R.mipmap.img1, "自然风景"));
                    wallpapers.add(new WallpaperItem(2, R.mipmap.img2, "自然风景"));
                    wallpapers.add(new WallpaperItem(3, R.mipmap.img3, "自然风景"));
                }

                // 动物分类
                if ("all".equals(category) || "animal".equals(category)) {
                    wallpapers.add(new WallpaperItem(4, R.mipmap.img4, "动物"));
                    wallpapers.add(new WallpaperItem(5, R.mipmap.img5, "动物"));
                }

                // 城市分类
                if ("all".equals(category) || "city".equals(category)) {
                    wallpapers.add(new WallpaperItem(6, R.mipmap.img6, "城市"));
                    wallpapers.add(new WallpaperItem(7, R.mipmap.img7, "城市"));
                }

                // 抽象分类
                if ("all".equals(category) || "abstract".equals(category)) {
                    wallpapers.add(new WallpaperItem(8, R.mipmap.img8, "抽象"));
                    wallpapers.add(new WallpaperItem(9, R.mipmap.img9, "抽象"));
                }

                // The adapter holds this same list, so this notify is what makes the grid redraw
                // with the new contents.
                adapter.notifyDataSetChanged();
                // showLoading hid the grid, so updateEmptyState must run here to show either the
                // grid or the empty view again; hideLoading only hides the progress bar.
                updateEmptyState();
                hideLoading();
            }
        }, 1000);
    }

    /**
     * Every tab is first reset to the grey unselected look so the previous selection is cleared,
     * then only the matching tab gets the highlight colour and white text. A string outside the
     * five cases leaves all tabs grey and, since no block in the loader matches it, ends in the
     * empty view.
     */
    private void selectCategory(String category) {
        // 重置所有分类样式
        categoryAllText.setBackgroundResource(R.drawable.search_category_shape);
        categoryAllText.setBackgroundTintList(getResources().getColorStateList(R.color.color_f2f2f2));
        categoryAllText.setTextColor(getResources().getColor(R.color.color_666));

        categoryNatureText.setBackgroundResource(R.drawable.search_category_shape);
        categoryNatureText.setBackgroundTintList(getResources().getColorStateList(R.color.color_f2f2f2));
        categoryNatureText.setTextColor(getResources().getColor(R.color.color_666));

        categoryAnimalText.setBackgroundResource(R.drawable.search_category_shape);
        categoryAnimalText.setBackgroundTintList(getResources().getColorStateList(R.color.color_f2f2f2));
        categoryAnimalText.setTextColor(getResources().getColor(R.color.color_666));

        categoryCityText.setBackgroundResource(R.drawable.search_category_shape);
        categoryCityText.setBackgroundTintList(getResources().getColorStateList(R.color.color_f2f2f2));
        categoryCityText.setTextColor(getResources().getColor(R.color.color_666));

        categoryAbstractText.setBackgroundResource(R.drawable.search_category_shape);
        categoryAbstractText.setBackgroundTintList(getResources().getColorStateList(R.color.color_f2f2f2));
        categoryAbstractText.setTextColor(getResources().getColor(R.color.color_666));

        // 设置选中分类样式
        switch (category) {
            case "all":
                categoryAllText.setBackgroundTintList(getResources().getColorStateList(R.color.F7503E));
                categoryAllText.setTextColor(getResources().getColor(R.color.white));
                break;
            case "nature":
                categoryNatureText.setBackgroundTintList(getResources().getColorStateList(R.color.F7503E));
                categoryNatureText.setTextColor(getResources().getColor(R.color.white));
                break;
            case "animal":
                categoryAnimalText.setBackgroundTintList(getResources().getColorStateList(R.color.F7503E));
                categoryAnimalText.setTextColor(getResources().getColor(R.color.white));
                break;
            case "city":
                categoryCityText.setBackgroundTintList(getResources().getColorStateList(R.color.F7503E));
                categoryCityText.setTextColor(getResources().getColor(R.color.white));
                break;
            case "abstract":
                categoryAbstractText.setBackgroundTintList(getResources().getColorStateList(R.color.F7503E));
                categoryAbstractText.setTextColor(getResources().getColor(R.color.white));
                break;
        }

        // The field is assigned before loadWallpapers so the posted runnable picks up the new
        // category.
        this.category = category;
        loadWallpapers();
    }

    private void updateEmptyState() {
        if (wallpapers.isEmpty()) {
            wallpaperList.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        } else {
            wallpaperList.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the grid and the empty view so stale content is not seen while the delayed load
     * is pending.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        wallpaperList.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvCategoryAll) {
            selectCategory("all");
        } else if (id == R.id.tvCategoryNature) {
            selectCategory("nature");
        } else if (id == R.id.tvCategoryAnimal) {
            selectCategory("animal");
        } else if (id == R.id.tvCategoryCity) {
            selectCategory("city");
        } else if (id == R.id.tvCategoryAbstract) {
            selectCategory("abstract");
        }
    }

    /**
     * 设置壁纸
     *
     * @param wallpaperBitmap 壁纸Bitmap
     * @param forLockScreen   是否为锁屏设置
     */
    private void setWallpaper(Bitmap wallpaperBitmap, boolean forLockScreen) {
        // From API 24 the flagged setBitmap targets the lock screen or the home screen separately;
        // below that a single call sets the wallpaper and forLockScreen is ignored. Any exception
        // is printed and reported with a failure toast instead of propagating.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (forLockScreen) {
                    // 设置锁屏壁纸
                    wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    showToast("锁屏壁纸设置成功");
                } else {
                    // 设置桌面壁纸
                    wallpaperManager.setBitmap(wallpaperBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    showToast("桌面壁纸设置成功");
                }
            } else {
                // Android 7.0以下
                wallpaperManager.setBitmap(wallpaperBitmap);
                showToast("壁纸设置成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("壁纸设置失败");
        }
    }

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * 壁纸适配器
     */
    public static class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

        /**
         * Keeps the activity for building views and dialogs and for calling setWallpaper. items is
         * the activity's own list, so the item count and contents follow each reload.
         */
        private final WallpaperActivity activity;
        private final List<WallpaperItem> items;

        public WallpaperAdapter(WallpaperActivity activity, List<WallpaperItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a bare ImageView made in code: full column width, a fixed 400 px
            // height, and a 10 dp bottom margin converted to pixels, with CENTER_CROP filling the
            // cell.
            ImageView imageView = new ImageView(activity);
            ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
            layoutParams.bottomMargin = ScreenUtils.dpToPx(activity, 10.0F);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            WallpaperItem item = items.get(position);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Non-static so it can reach the adapter's activity for the dialog and the wallpaper
         * callback.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imageView;

            public ViewHolder(ImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }

            /**
             * The listener is set again on every bind, so a recycled holder always acts on the
             * image it currently shows. The tap reads the drawable back from the view; only a
             * BitmapDrawable opens the dialog, and other drawable types do nothing.
             */
            public void bind(WallpaperItem item) {
                imageView.setImageResource(item.getImageResId());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Drawable imageDrawable = imageView.getDrawable();
                        if (imageDrawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
                            showSetWallpaperDialog(bitmap);
                        }
                    }
                });
            }

            /**
             * 显示壁纸设置选项对话框
             *
             * @param wallpaperBitmap 壁纸Bitmap
             */
            private void showSetWallpaperDialog(final Bitmap wallpaperBitmap) {
                // The item index picks the target: 0 sets the home screen and 1 the lock screen.
                // Both go through the activity's setWallpaper, which reports success or failure
                // with a toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("设置壁纸")
                        .setItems(new String[]{"设置为桌面壁纸", "设置为锁屏壁纸"}, (dialog, which) -> {
                            switch (which) {
                                case 0:
                                    // 设置为桌面壁纸
                                    activity.setWallpaper(wallpaperBitmap, false);
                                    break;
                                case 1:
                                    // 设置为锁屏壁纸
                                    activity.setWallpaper(wallpaperBitmap, true);
                                    break;
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 壁纸项目
     */
    public static class WallpaperItem {
        /**
         * Immutable value; imageResId is the drawable resource the adapter draws in each cell.
         */
        private final int id;
        private final int imageResId;
        private final String title;

        public WallpaperItem(int id, int imageResId, String title) {
            this.id = id;
            this.imageResId = imageResId;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public int getImageResId() {
            return imageResId;
        }
    }
}

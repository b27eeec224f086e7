/*
 * Shows a wallpaper full screen as a lock-screen preview, with the current time and date drawn
 * over it. initViews fills the clock, date and image once. The only control is a tap on the image,
 * which closes the screen.
 */
package com.mivinex.fortune.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.fortune.R;
import com.mivinex.fortune.util.ZodiacDateUtil;

/**
 * Lock-screen preview of a wallpaper. The "lock_wallpaper_bitmap" extra holds the picture URL,
 * shown full screen with the time and date over it; a tap closes the preview.
 */
public class PreviewWallpaperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_wallpaper);
        initViews();
        initListeners();
    }

    @Override
    void initViews() {
        // A transparent status bar lets the picture reach the top edge, as a lock screen would.
        setStatusBarColor(android.R.color.transparent);
        ((TextView) findViewById(R.id.tv_time)).setText(ZodiacDateUtil.formatNow("HH:mm"));
        ((TextView) findViewById(R.id.tv_date)).setText(ZodiacDateUtil.formatNow("M月d日 EEEE"));
        // Glide loads the URL from the extra. SOURCE keeps the downloaded original on disk, and
        // centerCrop fills the view while cropping any overflow.
        Glide.with(this).load(getIntent().getStringExtra("lock_wallpaper_bitmap"))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into((ImageView) findViewById(R.id.iv_wallpaper));
    }

    @Override
    void initListeners() {
        // The image covers the screen, so a tap anywhere closes the preview.
        findViewById(R.id.iv_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Binds the seven annotated view fields of WallpaperSelectedActivity by id from a root view, and
 * clears them again later. The constructor looks up each view with Utils.findRequiredViewAsType,
 * which throws with the given field description when a view is missing or of the wrong type.
 * unbind sets every field and the stored target to null.
 */
package com.mivinex.fortune.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class WallpaperSelectedActivity_ViewBinding<T extends WallpaperSelectedActivity> implements Unbinder {

    /**
     * Held until unbind is called; a null value here means the bindings have already been cleared.
     */
    protected T target;

    public WallpaperSelectedActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);

        target.tvSaveToPhone = Utils.findRequiredViewAsType(view, R.id.tv_save_to_phone, "field 'tvSaveToPhone'", TextView.class);

        target.tvSaveAsWallpaper = Utils.findRequiredViewAsType(view, R.id.tv_save_as_wallpaper, "field 'tvSaveAsWallpaper'", TextView.class);

        target.tvPreviewLockScreen = Utils.findRequiredViewAsType(view, R.id.tv_preview_lockscreen, "field 'tvPreviewLockScreen'", TextView.class);

        target.rlSave = Utils.findRequiredViewAsType(view, R.id.rl_save, "field 'rlSave'", RelativeLayout.class);

        target.vpWallpaper = Utils.findRequiredViewAsType(view, R.id.vp_wallpaper, "field 'vpWallpaper'", ViewPager.class);

        target.mIvVipLogo = Utils.findRequiredViewAsType(view, R.id.iv_vip_logo, "field 'mIvVipLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivBack = null;

        target.tvSaveToPhone = null;

        target.tvSaveAsWallpaper = null;

        target.tvPreviewLockScreen = null;

        target.rlSave = null;

        target.vpWallpaper = null;

        target.mIvVipLogo = null;

        this.target = null;
    }

}

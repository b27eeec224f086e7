/*
 * Shows a swipeable pager of wallpapers passed in as JSON through the intent, sometimes followed
 * by one randomly chosen ad page. The user can save the current wallpaper to the gallery, set it
 * as the system wallpaper, or open a lock-screen preview. onCreate binds the views, then initViews
 * parses the list and builds the adapter, then initListeners wires the buttons; the listeners
 * depend on wallpapers and the bound views being ready. Save and set both go through
 * handleWallpaperAction, which loads a screen-sized bitmap with Glide. A save inserts it into
 * MediaStore after a storage permission request; a set hands it to WallpaperManager on a worker
 * thread. The settingWallpaper flag and the savedPictures list are shared state that block a
 * second set request and a repeated save of the same picture.
 */
package com.mivinex.fortune.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.mivinex.fortune.R;
import com.mivinex.fortune.config.AppConfig;
import com.mivinex.fortune.util.CacheHelper;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.entity.WallpaperAdsBean;
import com.mivinex.fortune.entity.WallpaperInfo;
import com.mivinex.fortune.service.DownloadApkService;
import com.mivinex.fortune.ui.adapter.WallpaperPagerAdapter2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WallpaperSelectedActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save_to_phone)
    TextView tvSaveToPhone;
    @BindView(R.id.tv_save_as_wallpaper)
    TextView tvSaveAsWallpaper;
    @BindView(R.id.tv_preview_lockscreen)
    TextView tvPreviewLockScreen;
    @BindView(R.id.rl_save)
    RelativeLayout rlSave;
    @BindView(R.id.vp_wallpaper)
    ViewPager vpWallpaper;
    @BindView(R.id.iv_vip_logo)
    ImageView mIvVipLogo;
    /**
     * Parsed from the theme_wallpapers extra in initViews; pager positions below its size map
     * one-to-one onto its entries.
     */
    private ArrayList<WallpaperInfo> wallpapers;
    /**
     * Original picture URLs already saved by this activity instance. It is created on the first
     * successful save and checked before each save, so the same URL is not saved twice.
     */
    private List<String> savedPictures;
    private Dialog pendingDialog;
    private Dialog tipDialog;
    /**
     * Created on first use by showProgressDialog and reused for every later download.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept across ad clicks; showDownloadDialog replaces its content view each time it is shown.
     */
    private Dialog downloadDialog;
    /**
     * The ad shown on the extra page after the wallpapers; null means there is no ad page.
     */
    private WallpaperAdsBean adBean;

    /**
     * Finds the file path behind a content uri by querying the resolver and reading the MediaStore
     * DATA column. It returns a path only when the query yields exactly one row. A null uri, a
     * null cursor, zero or several rows, or any exception all give null. Any cursor that was
     * opened is closed in the finally block.
     */
    private String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    return null;
                }
                if (cursor.getCount() == 1) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(columnIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    @Override
    void initViews() {
        setStatusBarColor(android.R.color.transparent);

        // The extra holds a JSON array of WallpaperInfo objects.
        wallpapers = (ArrayList<WallpaperInfo>) JSON.parseArray(getIntent().getStringExtra("theme_wallpapers"), WallpaperInfo.class);
        // An ad is considered only when isFromMarket is set and wallpaperAdsJson is non-empty. A
        // parse failure is swallowed and leaves adBean null, so the pager then shows wallpapers
        // only.
        if ((AppConfig.isFromMarket) && (!TextUtils.isEmpty(AppConfig.wallpaperAdsJson))) {
            try {
                List<WallpaperAdsBean> ads = JSON.parseArray(AppConfig.wallpaperAdsJson, WallpaperAdsBean.class);
                // FortuneHelper.filterWallpaperAds decides which ads remain, and one survivor is
                // then picked at random. For example, with three left, nextInt(3) gives index 0, 1
                // or 2.
                List<WallpaperAdsBean> filteredAds = FortuneHelper.filterWallpaperAds(context, ads);
                if ((filteredAds != null) && (filteredAds.size() > 0)) {
                    adBean = filteredAds.get(new Random().nextInt(filteredAds.size()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no wallpapers no adapter is set, so the pager stays empty.
        if (wallpapers != null && wallpapers.size() > 0) {
            WallpaperPagerAdapter2 adapter = new WallpaperPagerAdapter2(context, wallpapers, adBean, new WallpaperPagerAdapter2.OnWallpaperClickListener() {
                @Override
                public void onWallpaperClick(int position) {
                    // The page after the last wallpaper holds the ad
                    if ((position == wallpapers.size()) && adBean != null) {
                        String id = adBean.getId();
                        String ads_name = adBean.getName();
                        String pkg_name = adBean.getPkgname();
                        String ads_type = adBean.getType();
                        String ads_url = adBean.getUrl();
                        String ads_icon = adBean.getIcon();
                        // Only the apk and url types trigger an action. Any other type does
                        // nothing here, but the click is still logged and cached below.
                        switch (ads_type) {
                            case "apk":
                                showDownloadDialog(ads_url, ads_name, ads_icon, pkg_name);
                                break;
                            case "url":
                                FortuneHelper.openWebPage(context, ads_url, ads_name, false);
                                break;
                        }
                        // The ad id is sent as a stats event and then passed to
                        // CacheHelper.saveClick, whatever the ad type.
                        StatsUtils.onEventWithKeyValue(context, "myWallpaperAdClick", "adId", id);
                        CacheHelper.saveClick(context, id, true);
                    } else {
                        // Any other tap toggles the overlay. If the back button is hidden, the
                        // back button, save bar and logo all reappear and the logo is set for the
                        // tapped page; otherwise all three hide together.
                        if (ivBack.getVisibility() == View.GONE) {
                            ivBack.setVisibility(View.VISIBLE);
                            rlSave.setVisibility(View.VISIBLE);
                            mIvVipLogo.setVisibility(View.VISIBLE);
                            // If reading the tapped wallpaper fails, the exception is printed and
                            // the logo image is left as it was.
                            try {
                                WallpaperInfo wi = wallpapers.get(position);
                                int vip = wi.getVip();
                                // A vip value of 0 shows the free logo; any other value shows the
                                // VIP logo.
                                if (vip == 0) {
                                    mIvVipLogo.setImageResource(R.drawable.ic_free_logo);
                                } else {
                                    mIvVipLogo.setImageResource(R.drawable.ic_vip_logo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ivBack.setVisibility(View.GONE);
                            rlSave.setVisibility(View.GONE);
                            mIvVipLogo.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Keeps two pages on each side of the current one alive, so nearby wallpapers stay
            // loaded while swiping.
            vpWallpaper.setOffscreenPageLimit(2);
            vpWallpaper.setAdapter(adapter);
        }
    }

    /**
     * Asks the user to confirm opening the advertised app. The dialog object is built once, but a
     * new content view with new listeners is inflated on every call, so confirm always uses the
     * current ad's values. Confirming passes them as the URL, NAME, ICON and PKG extras to
     * DownloadApkService; cancelling only dismisses the dialog.
     */
    private void showDownloadDialog(String ads_url, String ads_name, String ads_icon, String pkg_name) {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.MyDialog);
            // A tap outside does not close the dialog.
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_download_apk, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText("确定打开\"" + ads_name + "\" ?");
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DownloadApkService.class);
                intent.putExtra("URL", ads_url);
                intent.putExtra("NAME", ads_name);
                intent.putExtra("ICON", ads_icon);
                intent.putExtra("PKG", pkg_name);
                startService(intent);

                downloadDialog.dismiss();
            }
        });
        downloadDialog.setContentView(contentView);
        downloadDialog.show();
    }

    /**
     * True while a set-wallpaper request is running, from the start of the Glide load until the
     * worker thread finishes. It is written both on the main thread and on that worker thread.
     */
    private boolean settingWallpaper = false;

    /**
     * Acts on the wallpaper at the pager's current item. Action 0 saves it to the gallery, 1 sets
     * it as the system wallpaper, and 2 opens PreviewWallpaperActivity with its URL. For 0 and 1
     * the bitmap is fetched through Glide while a progress dialog is shown. Any exception caught
     * at the outer level clears settingWallpaper and hides the dialog.
     */
    private void handleWallpaperAction(final int action) {
        try {
            // On the ad page, currentItem equals wallpapers.size(), so the get below throws and
            // the outer catch ends the action.
            int currentItem = vpWallpaper.getCurrentItem();
            if (wallpapers != null && wallpapers.size() > 0) {
                WallpaperInfo wi = wallpapers.get(currentItem);
                final int id = wi.getId();
                String pic = wi.getPic();
                if (!TextUtils.isEmpty(pic)) {
                    // Any pic not starting with http is treated as relative to AppConfig.baseUrl.
                    // For example, "/img/a.png" becomes baseUrl + "/img/a.png".
                    if (!pic.startsWith("http")) {
                        pic = AppConfig.baseUrl + pic;
                    }
                    // The preview gets only the URL string, under the lock_wallpaper_bitmap key;
                    // nothing is downloaded here.
                    if (action == 2) {
                        Intent intent = new Intent(context, PreviewWallpaperActivity.class);
                        intent.putExtra("lock_wallpaper_bitmap", pic);
                        startActivity(intent);
                    } else {
                        // Only one set-wallpaper request runs at a time. The flag is cleared in
                        // the worker's finally block, when the download fails, or in either catch
                        // below.
                        if(action == 1 && settingWallpaper){
                            ToastUtils.show(context,"正在设置壁纸...");
                            return;
                        }
                        // The duplicate check uses the original URL, which is the same value added
                        // to savedPictures after a successful save.
                        if(action == 0 && savedPictures != null && savedPictures.contains(pic)) {
                            ToastUtils.show(context,"已保存该图片！");
                            return;
                        }
                        String origin_pic = pic;
                        // The text after the last dot is replaced with jpg to form the URL that is
                        // actually downloaded. For example, ".../a.png" becomes ".../a.jpg". A URL
                        // with no dot is used unchanged.
                        int dotIndex = pic.lastIndexOf(".");
                        if (dotIndex >= 0) {
                            try {
                                pic = pic.substring(0, dotIndex);
                                pic += ".jpg";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The flag is set only after the early returns above, so a refused request
                        // never leaves it set.
                        if(action == 1){
                            settingWallpaper = true;
                        }
                        showProgressDialog();

                        final String pictureUrl = origin_pic;
                        final String pictureThumb = pic;
                        // The bitmap is decoded as ARGB_8888, the source file is cached on disk,
                        // and the image is center-cropped to AppConfig's screen width and height.
                        Glide.with(context).load(pictureThumb)
                                .asBitmap()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                                    // Returning false lets Glide deliver the bitmap to the
                                    // SimpleTarget below.
                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        // The target's onResourceReady never runs after a failure,
                                        // so the flag and the progress dialog are reset here
                                        // instead.
                                        settingWallpaper = false;
                                        hideProgressDialog();
                                        ToastUtils.showError(context, "下载壁纸失败！");
                                        return false;
                                    }
                                }).into(new SimpleTarget<Bitmap>(
                                AppConfig.screenWidth,
                                AppConfig.screenHeight) {
                            @Override
                            public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                // The dialog is hidden before the null check, so it closes even
                                // when no bitmap arrives.
                                hideProgressDialog();
                                if (bitmap != null) {
                                    try {
                                        if (action == 0) {
                                            // The storage permission result is mapped to exactly
                                            // one string: the MediaStore uri after a save, or an
                                            // empty string otherwise.
                                            new RxPermissions(WallpaperSelectedActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).flatMap(new Function<Boolean, ObservableSource<String>>() {
                                                @Override
                                                public ObservableSource<String> apply(Boolean granted) {
                                                    if (granted) {
                                                        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                                                            @Override
                                                            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                                                                // Starts as "", and a null uri is sent as "", so that
                                                                // a failed insertImage still emits a value. The
                                                                // consumer treats an empty uri as a failed save.
                                                                String insertImage = "";
                                                                try {
                                                                    insertImage = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                emitter.onNext(insertImage == null ? "" : insertImage);
                                                            }
                                                        });
                                                    }
                                                    // A denied permission counts as a failed save.
                                                    return io.reactivex.Observable.just("");
                                                }
                                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer<String>() {
                                                @Override
                                                public void accept(String uri) {
                                                    // The path lookup runs before the empty check; its
                                                    // result is used only for the media scan.
                                                    String imagePath = getPathFromUri(context, Uri.parse(uri));
                                                    if (!TextUtils.isEmpty(uri)) {
                                                        ToastUtils.show(context, "保存图片成功！");
                                                        StatsUtils.onEventLabel(context, "saveWallpaperSucceed", "" + id);

                                                        if (savedPictures == null) {
                                                            savedPictures = new ArrayList<>();
                                                        }
                                                        // Records the original URL, not the downloaded .jpg
                                                        // one, to match the duplicate check above.
                                                        savedPictures.add(pictureUrl);

                                                        try {
                                                            // Asks the media scanner to index the new file as
                                                            // JPEG. The completion callback does nothing.
                                                            String[] path = new String[]{imagePath};
                                                            String[] type = new String[]{"image/jpeg"};
                                                            MediaScannerConnection.scanFile(context.getApplicationContext(), path, type, new MediaScannerConnection.OnScanCompletedListener() {
                                                                @Override
                                                                public void onScanCompleted(String path, Uri uri) {
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        ToastUtils.show(context, "保存图片失败！");
                                                    }
                                                }
                                            }, new io.reactivex.functions.Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                    // An error in the chain shows the same save-failure
                                                    // toast as an empty uri.
                                                    ToastUtils.show(context, "保存图片失败！");
                                                }
                                            });
                                        }
                                        if (action == 1) {
                                            // setBitmap runs on a new thread. Its finally block
                                            // clears settingWallpaper after both success and
                                            // failure, which lets the next set request through.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        WallpaperManager instance = WallpaperManager.getInstance(context);
                                                        instance.setBitmap(bitmap);
                                                        ToastUtils.show(context, "设置壁纸成功！");
                                                        StatsUtils.onEventLabel(context, "setWallpaperSucceed", "" + id);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        ToastUtils.show(context, "操作失败！");
                                                    } finally {
                                                        settingWallpaper = false;
                                                    }
                                                }
                                            }).start();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Clears the flag if anything fails before the worker
                                        // thread starts.
                                        settingWallpaper = false;
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // An empty pic shows an error toast; settingWallpaper has not been set yet at
                    // this point.
                    ToastUtils.showError(context, "壁纸资源链接出错！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            settingWallpaper = false;

            hideProgressDialog();
        }
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. A tap outside does not close it,
     * so it stays open until hideProgressDialog runs from a load callback or an error path.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("高清图下载中...");
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vpWallpaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a wallpaper page updates the free or VIP logo. Selecting any later
                // position, which is the ad page, hides the back button, logo and save bar. Paging
                // back does not show them again; a tap on a wallpaper does.
                if (wallpapers != null && wallpapers.size() > 0 && position < wallpapers.size()) {
                    try {
                        WallpaperInfo wi = wallpapers.get(position);
                        int vip = wi.getVip();
                        if (vip == 0) {
                            mIvVipLogo.setImageResource(R.drawable.ic_free_logo);
                        } else {
                            mIvVipLogo.setImageResource(R.drawable.ic_vip_logo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ivBack.setVisibility(View.GONE);
                    mIvVipLogo.setVisibility(View.GONE);
                    rlSave.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The stats event is sent after handleWallpaperAction returns, so it is logged even when
        // the save was refused as a duplicate.
        tvSaveToPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vpWallpaper.getCurrentItem();
                if (wallpapers != null && wallpapers.size() > 0) {
                    WallpaperInfo wallpaperInfo = wallpapers.get(currentItem);
                    int vip = wallpaperInfo.getVip();
                    final int id = wallpaperInfo.getId();
                    handleWallpaperAction(0);
                    StatsUtils.onEventLabel(context, "saveWallpaper", "" + id);
                }
            }
        });
        // This event is logged even when the request was refused because a set was already
        // running.
        tvSaveAsWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vpWallpaper.getCurrentItem();
                if (wallpapers != null && wallpapers.size() > 0) {
                    WallpaperInfo wallpaperInfo = wallpapers.get(currentItem);
                    int vip = wallpaperInfo.getVip();
                    final int id = wallpaperInfo.getId();
                    handleWallpaperAction(1);
                    StatsUtils.onEventLabel(context, "setWallpaper", "" + id);
                }
            }
        });
        tvPreviewLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWallpaperAction(2);
            }
        });
        // Shows the current wallpaper's id in a toast. Returning false leaves the long press
        // unconsumed, so releasing the press can also trigger the preview click.
        tvPreviewLockScreen.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int currentItem = vpWallpaper.getCurrentItem();
                if (wallpapers != null && wallpapers.size() > 0) {
                    WallpaperInfo wallpaperInfo = wallpapers.get(currentItem);
                    int id = wallpaperInfo.getId();
                    ToastUtils.show(context, "" + id);
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_selected);
        // Binding must come after setContentView and before initViews and initListeners, because
        // both of them use the bound views.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        if(downloadDialog != null && downloadDialog.isShowing()){
            downloadDialog.dismiss();
        }
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

}

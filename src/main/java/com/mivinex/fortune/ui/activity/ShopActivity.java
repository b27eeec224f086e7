/*
 * Runs a shop screen where gold coins are exchanged for altar items. It also has a preview overlay
 * that draws the altar with one chosen item swapped in. initViews builds a fixed catalogue and
 * hands it to CaishenWupinAdapter, whose two callbacks lead to showExchangeDialog or to
 * refreshDecorImages. The gold balance, the owned-item list and the current decor choices are all
 * read and written through SpUtils under string keys, so the stored values are the shared state
 * between these methods. After a successful exchange the grid, the balance text and EventBus
 * listeners are all refreshed.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivinex.fortune.R;
import com.mivinex.fortune.event.EmptyTag;
import com.mivinex.fortune.util.FortuneHelper;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.StatsUtils;
import com.mivinex.fortune.util.ToastUtils;
import com.mivinex.fortune.entity.ShopItemModel;
import com.mivinex.fortune.ui.adapter.CaishenWupinAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopActivity extends BaseActivity {


    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_jb)
    TextView mTvJb;
    @BindView(R.id.rv_wupin)
    RecyclerView mRvWupin;
    @BindView(R.id.rl_shop)
    RelativeLayout mRlShop;
    /**
     * Bound to R.id.iv_wupin; refreshDecorImages draws the type 1 decor choice into this view.
     */
    @BindView(R.id.iv_wupin)
    ImageView mIvFokan;
    @BindView(R.id.iv_foxiang)
    ImageView mIvFoxiang;
    @BindView(R.id.iv_xianglu)
    ImageView mIvXianglu;
    @BindView(R.id.iv_xiang)
    ImageView mIvXiang;
    @BindView(R.id.iv_baijian_left)
    ImageView mIvBaijianLeft;
    @BindView(R.id.iv_baijian_right)
    ImageView mIvBaijianRight;
    @BindView(R.id.iv_close_preview)
    ImageView mIvClosePreview;
    @BindView(R.id.rl_preview)
    RelativeLayout mRlPreview;
    /**
     * Fixed catalogue filled once in initViews; the adapter displays it and passes entries back
     * through its click callbacks.
     */
    private List<ShopItemModel> shopItems;
    private int selectedType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before initViews
        // and initListeners touch the bound views.
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    /**
     * Kept as a field so the purchase handler in showExchangeDialog can call notifyDataSetChanged
     * after ownership changes.
     */
    private CaishenWupinAdapter adapter;

    @Override
    void initViews() {
        setStatusBarColor(R.color.transparent);
        // Shows the stored balance as soon as the screen opens, before any purchase can change it.
        updateGoldText();
        shopItems = new ArrayList<>();
        // Entries are added in display order; with the two-column grid below, the first two
        // entries form the first row.
        shopItems.add(new ShopItemModel(1, 1, R.drawable.ic_shop_item_1_1, 188));
        shopItems.add(new ShopItemModel(1, 2, R.drawable.ic_shop_item_1_2, 888));
        shopItems.add(new ShopItemModel(1, 3, R.drawable.ic_shop_item_1_3, 188));
        shopItems.add(new ShopItemModel(1, 4, R.drawable.ic_shop_item_1_4, 128));
        shopItems.add(new ShopItemModel(1, 5, R.drawable.ic_shop_item_1_5, 128));
        shopItems.add(new ShopItemModel(1, 6, R.drawable.ic_shop_item_1_6, 128));
        shopItems.add(new ShopItemModel(1, 7, R.drawable.ic_shop_item_1_7, 888));
        shopItems.add(new ShopItemModel(2, 1, R.drawable.ic_shop_item_2_1, 128));
        shopItems.add(new ShopItemModel(2, 2, R.drawable.ic_shop_item_2_2, 88));
        shopItems.add(new ShopItemModel(3, 1, R.drawable.ic_shop_item_3_1, 88));
        shopItems.add(new ShopItemModel(3, 2, R.drawable.ic_shop_item_3_2, 88));
        shopItems.add(new ShopItemModel(3, 3, R.drawable.ic_shop_item_3_3, 128));
        shopItems.add(new ShopItemModel(3, 4, R.drawable.ic_shop_item_3_4, 188));
        shopItems.add(new ShopItemModel(3, 5, R.drawable.ic_shop_item_3_5, 68));
        shopItems.add(new ShopItemModel(3, 6, R.drawable.ic_shop_item_3_6, 88));
        shopItems.add(new ShopItemModel(3, 7, R.drawable.ic_shop_item_3_7, 88));
        shopItems.add(new ShopItemModel(3, 8, R.drawable.ic_shop_item_3_8, 68));
        shopItems.add(new ShopItemModel(3, 9, R.drawable.ic_shop_item_3_9, 188));
        mRvWupin.setLayoutManager(new GridLayoutManager(context, 2));
        // The exchange callback opens the purchase dialog for the tapped item. The preview
        // callback shows the overlay first and then redraws the altar with that item substituted.
        adapter = new CaishenWupinAdapter(context, shopItems, new CaishenWupinAdapter.OnExchangeClickListener() {
            @Override
            public void onExchangeClick(ShopItemModel item, int position) {
                showExchangeDialog(item);
            }
        }, new CaishenWupinAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(ShopItemModel item) {
                mRlPreview.setVisibility(View.VISIBLE);
                refreshDecorImages(item.getItemType(), item.getSecondaryType());
            }
        });
        mRvWupin.setAdapter(adapter);
        // Loads the animated incense GIF and caches the source data. The fixed string signature is
        // part of Glide's cache key, so changing that string makes Glide fetch a fresh copy
        // instead of reusing the cached one.
        Glide.with(context).load(R.drawable.ic_xiang_gif).asGif().signature(new com.bumptech.glide.signature.StringSignature("1.0.2")).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvXiang);

    }

    /**
     * Every slot starts from its stored choice, and only the slot whose number equals itemType is
     * overridden by secondaryType. For example, itemType 2 with secondaryType 2 shows ic_xianglu_2
     * in the censer slot, while the shrine and side pieces keep their stored images.
     */
    private void refreshDecorImages(int itemType, int secondaryType) {
        //更改财神图片
        int caishenType = SpUtils.getInt(context, "sp_key_caishen_type", 960);
        switch (caishenType) {
            case 960:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_bigan);
                break;
            case 961:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_duanmuci);
                break;
            case 962:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_fanli);
                break;
            case 963:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_guangong);
                break;
            case 964:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_liguizu);
                break;
            case 965:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_wanghai);
                break;
            case 966:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_zhaogongming);
                break;
            default:
                mIvFoxiang.setImageResource(R.drawable.ic_caishen_bigan);
                break;
        }
        //更改佛龛图片
        int fokanType = SpUtils.getInt(context, "sp_key_fokan_type", 1);
        if (itemType == 1) {
            fokanType = secondaryType;
        }
        switch (fokanType) {
            case 1:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_1);
                break;
            case 2:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_2);
                break;
            case 3:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_3);
                break;
            case 4:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_4);
                break;
            case 5:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_5);
                break;
            case 6:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_6);
                break;
            case 7:
                mIvFokan.setImageResource(R.drawable.ic_shop_item_1_7);
                break;
        }

        //更改香炉图片
        int xiangluType = SpUtils.getInt(context, "sp_key_xianglu_type", 1);
        if (itemType == 2) {
            xiangluType = secondaryType;
        }
        switch (xiangluType) {
            case 1:
                mIvXianglu.setImageResource(R.drawable.ic_xianglu_1);
                break;
            case 2:
                mIvXianglu.setImageResource(R.drawable.ic_xianglu_2);
                break;
        }

        //更改拜件图片
        int baijianType = SpUtils.getInt(context, "sp_key_baijian_type", 1);
        if (itemType == 3) {
            baijianType = secondaryType;
        }
        // Cases 1–4 use separate left and right drawables, while cases 5–9 put the same drawable
        // on both sides.
        switch (baijianType) {
            case 1:
                mIvBaijianLeft.setImageResource(R.drawable.ic_fruit_plate_left);
                mIvBaijianRight.setImageResource(R.drawable.ic_fruit_plate_right);
                break;
            case 2:
                mIvBaijianLeft.setImageResource(R.drawable.ic_flower_1_left);
                mIvBaijianRight.setImageResource(R.drawable.ic_flower_1_right);
                break;
            case 3:
                mIvBaijianLeft.setImageResource(R.drawable.ic_flower_2_left);
                mIvBaijianRight.setImageResource(R.drawable.ic_flower_2_right);
                break;
            case 4:
                mIvBaijianLeft.setImageResource(R.drawable.ic_flower_3_left);
                mIvBaijianRight.setImageResource(R.drawable.ic_flower_3_right);
                break;
            case 5:
                mIvBaijianLeft.setImageResource(R.drawable.ic_lamp_1);
                mIvBaijianRight.setImageResource(R.drawable.ic_lamp_1);
                break;
            case 6:
                mIvBaijianLeft.setImageResource(R.drawable.ic_lamp_2_copper);
                mIvBaijianRight.setImageResource(R.drawable.ic_lamp_2_copper);
                break;
            case 7:
                mIvBaijianLeft.setImageResource(R.drawable.ic_lamp_2_gold);
                mIvBaijianRight.setImageResource(R.drawable.ic_lamp_2_gold);
                break;
            case 8:
                mIvBaijianLeft.setImageResource(R.drawable.ic_red_candle);
                mIvBaijianRight.setImageResource(R.drawable.ic_red_candle);
                break;
            case 9:
                mIvBaijianLeft.setImageResource(R.drawable.ic_red_gourd);
                mIvBaijianRight.setImageResource(R.drawable.ic_red_gourd);
                break;
        }

    }


    /**
     * Created lazily on the first exchange and reused afterwards; its content view is replaced on
     * every call.
     */
    private Dialog dialog;

    //显示兑换dialog
    private void showExchangeDialog(final ShopItemModel item) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Inflated fresh on each call so the confirm listener captures the item passed in this
        // time rather than an earlier one.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_duihuan, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is read when Confirm is tapped, not when the dialog opened. If it is
                // short, a toast is shown and nothing is written.
                int totalPrice = item.getPrice();
                int goldOwn = SpUtils.getInt(context, "sp_key_gold_own", 0);
                if (goldOwn < totalPrice) {
                    ToastUtils.show(context, "金币不足！可以通过每日敬香获取金币");
                    dialog.dismiss();
                } else {
                    //更新值
                    SpUtils.putInt(context, "sp_key_gold_own", goldOwn - totalPrice);
                    int imageResId = item.getResourceId();
                    // Ownership is stored as drawable entry names, each followed by "-", joined
                    // into one string and tested with contains.
                    String entryName = context.getResources().getResourceEntryName(imageResId);
                    String ownWupin = SpUtils.getString(context, "sp_key_wupin_own_string", "");
                    if (!ownWupin.contains("ic_shop_item_1_1")) {
                        SpUtils.putString(context, "sp_key_wupin_own_string", ownWupin + "ic_shop_item_1_1-");
                    }
                    if (!ownWupin.contains("ic_shop_item_2_1")) {
                        SpUtils.putString(context, "sp_key_wupin_own_string", ownWupin + "ic_shop_item_2_1-");
                    }
                    if (!ownWupin.contains("ic_shop_item_3_1")) {
                        SpUtils.putString(context, "sp_key_wupin_own_string", ownWupin + "ic_shop_item_3_1-");
                    }
                    // Only an item not yet in the string is appended, logged as a stats event and
                    // uploaded. A repeat purchase still deducts the price above but records
                    // nothing new.
                    if (!ownWupin.contains(entryName)) {
                        StatsUtils.onEventWithKeyValue(context, "duiHuan", "resourceName", entryName);
                        SpUtils.putString(context, "sp_key_wupin_own_string", ownWupin + entryName + "-");
                        //上传数据更新
                        FortuneHelper.uploadUserInfo(context, (FortuneHelper.UploadCallback) null);
                    }
                    // Dismisses the dialog, then lets the grid redraw from the new ownership
                    // state. It refreshes the balance text and posts an EmptyTag on the default
                    // EventBus.
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                    updateGoldText();
                    EventBus.getDefault().post(new EmptyTag());
                }

            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void updateGoldText() {
        // Reads the same key the purchase handler writes, with 0 as the default when nothing is
        // stored.
        int goldOwn = SpUtils.getInt(context, "sp_key_gold_own", 0);
        mTvJb.setText("我的金币：" + goldOwn);
    }

    @Override
    void initListeners() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // swallows clicks so they do not reach views behind the shop panel
        mRlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mIvClosePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay only; the stored decor choices are not changed by previewing.
                mRlPreview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so its window does not outlive the destroyed
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

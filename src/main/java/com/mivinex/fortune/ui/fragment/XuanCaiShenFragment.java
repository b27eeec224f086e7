/*
 * Lets the user choose one of seven entries from an endlessly cycling pager, confirm the choice in
 * a dialog, and store it. onCreateView binds the views, then initView sets the adapter and the
 * label-updating page listener, then initData wires the confirm button. The label text, the dialog
 * image and the stored code each come from a switch on the pager's real item index. Those three
 * switches must keep the same 0 to 6 order. Confirming saves an int preference, logs a stats event
 * and asks the parent CaiShenFragment to show its next screen.
 */
package com.mivinex.fortune.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.mivinex.fortune.R;
import com.mivinex.fortune.ui.adapter.CaishenPagerAdapter;
import com.mivinex.fortune.util.SpUtils;
import com.mivinex.fortune.util.StatsUtils;

public class XuanCaiShenFragment extends MyBaseFragment {
    @BindView(R.id.vp_caishen)
    HorizontalInfiniteCycleViewPager mVpCaishen;
    @BindView(R.id.tv_caishen_name)
    TextView mTvCaishenName;
    @BindView(R.id.tv_jiesao)
    TextView mTvJiesao;
    @BindView(R.id.iv_confirm_caishen)
    ImageView mIvConfirmCaishen;
    @BindView(R.id.iv_finger_slide)
    ImageView mIvFingerSlide;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Nothing is deferred to lazy loading; all setup runs from onCreateView.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    void initView() {
        CaishenPagerAdapter adapter;
        adapter = new CaishenPagerAdapter(context);
        mVpCaishen.setAdapter(adapter);
        mVpCaishen.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's real item rather than the callback's position, so the label
                // follows the same index that the dialog and confirmSelection use. An index
                // outside 0 to 6 leaves the label unchanged.
                switch (mVpCaishen.getRealItem()) {
                    case 0:
                        mTvCaishenName.setText("比干（东路-文财神）掌管三十岁人以后的财运");
                        break;
                    case 1:
                        mTvCaishenName.setText("端木赐（西南财神）掌管三十岁人以前的财运");
                        break;
                    case 2:
                        mTvCaishenName.setText("范蠡（南路-文财神）掌管三十岁人以后的财运");
                        break;
                    case 3:
                        mTvCaishenName.setText("关公（西路-武财神）掌管三十岁人以后的财运");
                        break;
                    case 4:
                        mTvCaishenName.setText("李诡祖（东北财神）掌管三十岁人以前的财运");
                        break;
                    case 5:
                        mTvCaishenName.setText("王亥（中斌财神）掌管六十岁人以后的财运");
                        break;
                    case 6:
                        mTvCaishenName.setText("赵公明（北路-武财神）掌管三十岁人以后的财运");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    void initData() {
        // The dialog is opened on every tap, and it reads the pager's current item when it is
        // built.
        mIvConfirmCaishen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xuan_cai_shen, container, false);
        // Binding must come before initView and initData, since both touch the bound views and
        // would hit null fields otherwise.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A dialog that is still showing is dismissed here so it does not stay on screen after the
        // fragment's view is gone.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Created on the first confirm tap and reused afterwards; only its content view is replaced
     * each time.
     */
    private Dialog confirmDialog;

    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new Dialog(context, R.style.MyDialog);
            // Touches outside the dialog do not close it, so the user must use one of the dialog's
            // buttons or the back key.
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        // The content is inflated fresh on every show, so the image and the click handlers always
        // match the current pager item.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_caishen_confirm, null);
        ImageView caishenImg = view.findViewById(R.id.iv_caishen);
        // An index outside 0 to 6 leaves the image that the dialog layout itself defines.
        switch (mVpCaishen.getRealItem()) {
            case 0:
                caishenImg.setImageResource(R.drawable.ic_caishen_bigan);
                break;
            case 1:
                caishenImg.setImageResource(R.drawable.ic_caishen_duanmuci);
                break;
            case 2:
                caishenImg.setImageResource(R.drawable.ic_caishen_fanli);
                break;
            case 3:
                caishenImg.setImageResource(R.drawable.ic_caishen_guangong);
                break;
            case 4:
                caishenImg.setImageResource(R.drawable.ic_caishen_liguizu);
                break;
            case 5:
                caishenImg.setImageResource(R.drawable.ic_caishen_wanghai);
                break;
            case 6:
                caishenImg.setImageResource(R.drawable.ic_caishen_zhaogongming);
                break;
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the selection is applied, because
                // confirmSelection switches the parent to another fragment.
                confirmDialog.dismiss();
                confirmSelection();
            }
        });
        view.findViewById(R.id.tv_reselect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reselect only closes the dialog; the pager keeps its position and nothing is
                // stored.
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setContentView(view);
        confirmDialog.show();
    }

    /**
     * For example, real item 3 stores 963 under sp_key_caishen_type and logs caishenType guangong.
     * An index outside 0 to 6 stores nothing and logs nothing, but the fragment switch below still
     * runs.
     */
    private void confirmSelection() {
        // Stored caishen type codes run from 960 to 966 in pager order
        switch (mVpCaishen.getRealItem()) {
            case 0:
                SpUtils.putInt(context, "sp_key_caishen_type", 960);
                StatsUtils.onEventWithKeyValue(context, "xuanCaishen", "caishenType", "bigan");
                break;
            case 1:
                SpUtils.putInt(context, "sp_key_caishen_type", 961);
                StatsUtils.onEventWithKeyValue(context, "xuanCaishen", "caishenType", "duanmuci");
                break;
            case 2:
                SpUtils.putInt(context, "sp_key_caishen_type", 962);
                StatsUtils.onEventWithKeyValue(context, "xuanCaishen", "caishenType", "fanli");
                break;
            case 3:
                SpUtils.putInt(context, "sp_key_caishen_type", 963);
                StatsUtils.onEventWithKeyValue(context, "xuanCaishen", "caishenType", "guangong");
                break;
            case 4:
                SpUtils.putInt(context, "sp_key_caishen_type", 964);
                StatsUtils.onEventWithKeyValue(context, "xuanCaishen", "caishenType", "liguizu");
                break;
            case 5:
                SpUtils.putInt(context, "sp_key_caishen_type", 965);
                StatsUtils.onEventWithKeyValue(context, "xuanCaishen", "caishenType", "wanghai");
                break;
            case 6:
                SpUtils.putInt(context, "sp_key_caishen_type", 966);
                StatsUtils.onEventWithKeyValue(context, "xuanCaishen", "caishenType", "zhaogongming");
                break;
        }
        ((CaiShenFragment) getParentFragment()).showShangXiangFragment();
    }
}

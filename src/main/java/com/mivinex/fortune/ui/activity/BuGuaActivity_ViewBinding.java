/*
 * Binds BuGuaActivity's view fields to views found by id in the root view passed in. Thirteen of
 * them, the back icon and twelve text labels, also get click listeners that all forward to the
 * single target.onViewClicked(View), which must tell them apart by the clicked view. The other
 * twenty-four fields are bound without listeners. The clickable views are also kept in private
 * fields, so unbind can detach their listeners after nulling every target field. unbind works
 * once; a second call throws.
 */
package com.mivinex.fortune.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobike.library.CollisionLayout;
import com.mivinex.fortune.R;

public class BuGuaActivity_ViewBinding<T extends BuGuaActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back icon itself, so unbind can remove its listener after target.mIvBack has been
   * nulled.
   */
  private View viewIvBack;

  /**
   * Like viewIvBack, each of these fields keeps one clickable label for unbind; each is written
   * once in the constructor and nulled in unbind.
   */
  private View viewTvShiye;

  private View viewTvChengming;

  private View viewTvJiaoyi;

  private View viewTvQiuguan;

  private View viewTvJingshang;

  private View viewTvWaichu;

  private View viewTvQiuzhi;

  private View viewTvXunren;

  private View viewTvHunlian;

  private View viewTvQiucai;

  private View viewTvShengxue;

  private View viewTvJuece;

  /**
   * source must already contain the activity's inflated layout; the first missing or mistyped id
   * stops binding with an exception.
   */
  public BuGuaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found as a plain View, cast to the field's type, stored,
    // then given a listener.
    View view;
    // Lookup and cast are split so the same View object can be stored and wired. findRequiredView
    // throws if the id is missing, and castView throws if the view is not an ImageView; both
    // messages name the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // A DebouncingOnClickListener ignores a click that arrives before the main thread runs the
    // re-enable step posted after the previous debounced click, on any bound view. So two labels
    // tapped at once forward only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls the captured constructor parameter, not this.target, so clearing this.target
        // in unbind does not stop these calls; only removing the listener does.
        target.onViewClicked(v);
      }
    });
    // The twelve labels repeat the back icon's four steps, each cast to TextView and each
    // forwarding to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_shiye, "field 'mTvShiye' and method 'onViewClicked'");
    target.mTvShiye = Utils.castView(view, R.id.tv_shiye, "field 'mTvShiye'", TextView.class);
    viewTvShiye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chengming, "field 'mTvChengming' and method 'onViewClicked'");
    target.mTvChengming = Utils.castView(view, R.id.tv_chengming, "field 'mTvChengming'", TextView.class);
    viewTvChengming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiaoyi, "field 'mTvJiaoyi' and method 'onViewClicked'");
    target.mTvJiaoyi = Utils.castView(view, R.id.tv_jiaoyi, "field 'mTvJiaoyi'", TextView.class);
    viewTvJiaoyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiuguan, "field 'mTvQiuguan' and method 'onViewClicked'");
    target.mTvQiuguan = Utils.castView(view, R.id.tv_qiuguan, "field 'mTvQiuguan'", TextView.class);
    viewTvQiuguan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jingshang, "field 'mTvJingshang' and method 'onViewClicked'");
    target.mTvJingshang = Utils.castView(view, R.id.tv_jingshang, "field 'mTvJingshang'", TextView.class);
    viewTvJingshang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_waichu, "field 'mTvWaichu' and method 'onViewClicked'");
    target.mTvWaichu = Utils.castView(view, R.id.tv_waichu, "field 'mTvWaichu'", TextView.class);
    viewTvWaichu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiuzhi, "field 'mTvQiuzhi' and method 'onViewClicked'");
    target.mTvQiuzhi = Utils.castView(view, R.id.tv_qiuzhi, "field 'mTvQiuzhi'", TextView.class);
    viewTvQiuzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xunren, "field 'mTvXunren' and method 'onViewClicked'");
    target.mTvXunren = Utils.castView(view, R.id.tv_xunren, "field 'mTvXunren'", TextView.class);
    viewTvXunren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hunlian, "field 'mTvHunlian' and method 'onViewClicked'");
    target.mTvHunlian = Utils.castView(view, R.id.tv_hunlian, "field 'mTvHunlian'", TextView.class);
    viewTvHunlian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiucai, "field 'mTvQiucai' and method 'onViewClicked'");
    target.mTvQiucai = Utils.castView(view, R.id.tv_qiucai, "field 'mTvQiucai'", TextView.class);
    viewTvQiucai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shengxue, "field 'mTvShengxue' and method 'onViewClicked'");
    target.mTvShengxue = Utils.castView(view, R.id.tv_shengxue, "field 'mTvShengxue'", TextView.class);
    viewTvShengxue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_juece, "field 'mTvJuece' and method 'onViewClicked'");
    target.mTvJuece = Utils.castView(view, R.id.tv_juece, "field 'mTvJuece'", TextView.class);
    viewTvJuece = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no click wiring here, so they need no stored View. findRequiredViewAsType
    // does lookup and cast in one step and throws if the id is missing or the type differs.
    target.mIvBuguaShake = Utils.findRequiredViewAsType(source, R.id.iv_bugua_shake, "field 'mIvBuguaShake'", ImageView.class);
    target.mIvBuguaGuike = Utils.findRequiredViewAsType(source, R.id.iv_bugua_guike, "field 'mIvBuguaGuike'", ImageView.class);
    target.mRlGuike = Utils.findRequiredViewAsType(source, R.id.rl_guike, "field 'mRlGuike'", RelativeLayout.class);
    target.mTvGuaxiang = Utils.findRequiredViewAsType(source, R.id.tv_guaxiang, "field 'mTvGuaxiang'", TextView.class);
    target.mTvXiangri = Utils.findRequiredViewAsType(source, R.id.tv_xiangri, "field 'mTvXiangri'", TextView.class);
    target.mTvW = Utils.findRequiredViewAsType(source, R.id.tv_w, "field 'mTvW'", TextView.class);
    target.mBtnZdl = Utils.findRequiredViewAsType(source, R.id.btn_zdl, "field 'mBtnZdl'", Button.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    // CollisionLayout comes from com.mobike.library, so this id must name a view of that class or
    // a subclass in the layout.
    target.mCollisionLayout = Utils.findRequiredViewAsType(source, R.id.collisionLayout, "field 'mCollisionLayout'", CollisionLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
    target.mCbBzts = Utils.findRequiredViewAsType(source, R.id.cb_bzts, "field 'mCbBzts'", CheckBox.class);
    target.mTvWxhl = Utils.findRequiredViewAsType(source, R.id.tv_wxhl, "field 'mTvWxhl'", TextView.class);
    target.mRlBuguaTips = Utils.findRequiredViewAsType(source, R.id.rl_bugua_tips, "field 'mRlBuguaTips'", RelativeLayout.class);
    target.mTvGua = Utils.findRequiredViewAsType(source, R.id.tv_gua, "field 'mTvGua'", TextView.class);
    // Six coin images, each bound by its own id to mIvCoin1 through mIvCoin6.
    target.mIvCoin1 = Utils.findRequiredViewAsType(source, R.id.iv_coin1, "field 'mIvCoin1'", ImageView.class);
    target.mIvCoin2 = Utils.findRequiredViewAsType(source, R.id.iv_coin2, "field 'mIvCoin2'", ImageView.class);
    target.mIvCoin3 = Utils.findRequiredViewAsType(source, R.id.iv_coin3, "field 'mIvCoin3'", ImageView.class);
    target.mIvCoin4 = Utils.findRequiredViewAsType(source, R.id.iv_coin4, "field 'mIvCoin4'", ImageView.class);
    target.mIvCoin5 = Utils.findRequiredViewAsType(source, R.id.iv_coin5, "field 'mIvCoin5'", ImageView.class);
    target.mIvCoin6 = Utils.findRequiredViewAsType(source, R.id.iv_coin6, "field 'mIvCoin6'", ImageView.class);
    target.mTvZbyb = Utils.findRequiredViewAsType(source, R.id.tv_zbyb, "field 'mTvZbyb'", TextView.class);
    target.mTvJiegua = Utils.findRequiredViewAsType(source, R.id.tv_jiegua, "field 'mTvJiegua'", TextView.class);
    target.mLlGuaxiangResult = Utils.findRequiredViewAsType(source, R.id.ll_guaxiang_result, "field 'mLlGuaxiangResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the null check and the nulling below act on one value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all thirty-seven bound fields, clickable ones included, so the activity no longer
    // holds the views through them.
    target.mIvBack = null;
    target.mTvShiye = null;
    target.mTvChengming = null;
    target.mTvJiaoyi = null;
    target.mTvQiuguan = null;
    target.mTvJingshang = null;
    target.mTvWaichu = null;
    target.mTvQiuzhi = null;
    target.mTvXunren = null;
    target.mTvHunlian = null;
    target.mTvQiucai = null;
    target.mTvShengxue = null;
    target.mTvJuece = null;
    target.mIvBuguaShake = null;
    target.mIvBuguaGuike = null;
    target.mRlGuike = null;
    target.mTvGuaxiang = null;
    target.mTvXiangri = null;
    target.mTvW = null;
    target.mBtnZdl = null;
    target.mLlResult = null;
    target.mCollisionLayout = null;
    target.mTvTitle = null;
    target.mLlTips = null;
    target.mCbBzts = null;
    target.mTvWxhl = null;
    target.mRlBuguaTips = null;
    target.mTvGua = null;
    target.mIvCoin1 = null;
    target.mIvCoin2 = null;
    target.mIvCoin3 = null;
    target.mIvCoin4 = null;
    target.mIvCoin5 = null;
    target.mIvCoin6 = null;
    target.mTvZbyb = null;
    target.mTvJiegua = null;
    target.mLlGuaxiangResult = null;

    // Listeners are removed through the stored views because the target's fields were just nulled.
    // Without this, each view would keep its listener and, through it, the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvShiye.setOnClickListener(null);
    viewTvShiye = null;
    viewTvChengming.setOnClickListener(null);
    viewTvChengming = null;
    viewTvJiaoyi.setOnClickListener(null);
    viewTvJiaoyi = null;
    viewTvQiuguan.setOnClickListener(null);
    viewTvQiuguan = null;
    viewTvJingshang.setOnClickListener(null);
    viewTvJingshang = null;
    viewTvWaichu.setOnClickListener(null);
    viewTvWaichu = null;
    viewTvQiuzhi.setOnClickListener(null);
    viewTvQiuzhi = null;
    viewTvXunren.setOnClickListener(null);
    viewTvXunren = null;
    viewTvHunlian.setOnClickListener(null);
    viewTvHunlian = null;
    viewTvQiucai.setOnClickListener(null);
    viewTvQiucai = null;
    viewTvShengxue.setOnClickListener(null);
    viewTvShengxue = null;
    viewTvJuece.setOnClickListener(null);
    viewTvJuece = null;

    // Marks the binding cleared; a later unbind throws IllegalStateException.
    this.target = null;
  }
}

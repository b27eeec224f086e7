/*
 * Wires eighteen clickable tiles in FengShuiFragment's layout to the fragment's single
 * onViewClicked(View) handler, and removes that wiring again. The constructor finds each tile in
 * the inflated source view by id, installs a debounced listener that forwards the clicked view to
 * target, and stores the view in its own field. unbind() walks the same eighteen fields, drops
 * each listener and reference, then clears target; it may be called once, after which the object
 * holds nothing. Adding a tile needs a field, a constructor block and an unbind pair, all kept in
 * the same order.
 */
package com.mivinex.fortune.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

/**
 * Binds the eighteen feng shui tiles to onViewClicked(View), which tells them apart by view id.
 * The fragment has no view fields; each tile is kept only so unbind() can remove its listener.
 */
public class FengShuiFragment_ViewBinding<T extends FengShuiFragment> implements Unbinder {
  /**
   * This is non-null from construction until unbind(), and unbind() uses it as the flag that the
   * bindings are still live.
   */
  protected T target;

  /**
   * Each tile field exists only so unbind() can reach the view later; none is handed to the
   * fragment.
   */
  private View viewLlHuxing;

  private View viewLlKeting;

  private View viewLlWoshi;

  private View viewLlChufang;

  private View viewLlYushi;

  private View viewLlYangtai;

  private View viewLlShufang;

  private View viewLlYuanzi;

  private View viewLlXuanguan;

  private View viewLlCanting;

  private View viewLlXiaoqu;

  private View viewLlQiantai;

  private View viewLlZuowei;

  private View viewLlShafa;

  private View viewLlCaishen;

  private View viewLlZhiwu;

  private View viewLlYangyu;

  private View viewLlShouyintai;

  /**
   * Must run on a fully inflated source view: every id below is required, so one missing tile
   * aborts the whole binding.
   */
  public FengShuiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as scratch for each lookup; the field assignment right after each lookup is what
    // keeps the view.
    View view;
    // When the view is absent, Utils.findRequiredView throws IllegalStateException naming the id
    // and the quoted "method 'onViewClicked'" text instead of returning null.
    view = Utils.findRequiredView(source, R.id.ll_huxing, "method 'onViewClicked'");
    viewLlHuxing = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs its re-enable post, so
    // two taps within one frame reach onViewClicked only once, even when they land on two
    // different tiles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every tile calls the same handler with the clicked view, so the fragment must switch on
        // v.getId() to tell ll_huxing from the other seventeen.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_keting, "method 'onViewClicked'");
    viewLlKeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_woshi, "method 'onViewClicked'");
    viewLlWoshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chufang, "method 'onViewClicked'");
    viewLlChufang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yushi, "method 'onViewClicked'");
    viewLlYushi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yangtai, "method 'onViewClicked'");
    viewLlYangtai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shufang, "method 'onViewClicked'");
    viewLlShufang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuanzi, "method 'onViewClicked'");
    viewLlYuanzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xuanguan, "method 'onViewClicked'");
    viewLlXuanguan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_canting, "method 'onViewClicked'");
    viewLlCanting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaoqu, "method 'onViewClicked'");
    viewLlXiaoqu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qiantai, "method 'onViewClicked'");
    viewLlQiantai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zuowei, "method 'onViewClicked'");
    viewLlZuowei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shafa, "method 'onViewClicked'");
    viewLlShafa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_caishen, "method 'onViewClicked'");
    viewLlCaishen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhiwu, "method 'onViewClicked'");
    viewLlZhiwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yangyu, "method 'onViewClicked'");
    viewLlYangyu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the eighteen lookups. Once it succeeds every field is non-null, which
    // unbind() relies on because it dereferences each one without a check.
    view = Utils.findRequiredView(source, R.id.ll_shouyintai, "method 'onViewClicked'");
    viewLlShouyintai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, before any field is touched; without this check the null view
    // fields would throw a less clear NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener breaks the link from the view back to the fragment through the
    // anonymous listener, so a view that outlives the fragment does not keep the fragment
    // reachable.
    viewLlHuxing.setOnClickListener(null);
    viewLlHuxing = null;
    viewLlKeting.setOnClickListener(null);
    viewLlKeting = null;
    viewLlWoshi.setOnClickListener(null);
    viewLlWoshi = null;
    viewLlChufang.setOnClickListener(null);
    viewLlChufang = null;
    viewLlYushi.setOnClickListener(null);
    viewLlYushi = null;
    viewLlYangtai.setOnClickListener(null);
    viewLlYangtai = null;
    viewLlShufang.setOnClickListener(null);
    viewLlShufang = null;
    viewLlYuanzi.setOnClickListener(null);
    viewLlYuanzi = null;
    viewLlXuanguan.setOnClickListener(null);
    viewLlXuanguan = null;
    viewLlCanting.setOnClickListener(null);
    viewLlCanting = null;
    viewLlXiaoqu.setOnClickListener(null);
    viewLlXiaoqu = null;
    viewLlQiantai.setOnClickListener(null);
    viewLlQiantai = null;
    viewLlZuowei.setOnClickListener(null);
    viewLlZuowei = null;
    viewLlShafa.setOnClickListener(null);
    viewLlShafa = null;
    viewLlCaishen.setOnClickListener(null);
    viewLlCaishen = null;
    viewLlZhiwu.setOnClickListener(null);
    viewLlZhiwu = null;
    viewLlYangyu.setOnClickListener(null);
    viewLlYangyu = null;
    viewLlShouyintai.setOnClickListener(null);
    viewLlShouyintai = null;

    // Cleared only after every view is released, which marks the binding as spent for the check at
    // the top.
    this.target = null;
  }
}

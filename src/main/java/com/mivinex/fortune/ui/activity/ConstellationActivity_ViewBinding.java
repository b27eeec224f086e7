/*
 * Wires the back button and the twelve sign rows of a ConstellationActivity layout to the
 * activity's single onViewClicked handler using ButterKnife. The constructor looks up each view by
 * id, keeps a reference to it, and sets a debouncing click listener that forwards the clicked view
 * to the target. unbind reverses this. It clears every listener and reference and then the target,
 * so it may be called only once per binding. A second call throws.
 */
package com.mivinex.fortune.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class ConstellationActivity_ViewBinding<T extends ConstellationActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. unbind uses a null value here to
   * detect that the bindings were already released.
   */
  protected T target;

  /**
   * Each view field holds the view that received a listener, so unbind can detach it later without
   * looking the id up again.
   */
  private View viewIvBack;

  private View viewLlAries;

  private View viewLlTaurus;

  private View viewLlGemini;

  private View viewLlCancer;

  private View viewLlLeo;

  private View viewLlVirgo;

  private View viewLlLibra;

  private View viewLlScorpio;

  private View viewLlSagittarius;

  private View viewLlCapricorn;

  private View viewLlAquarius;

  private View viewLlPisces;

  /**
   * Binds 13 views in the same way: the back icon and one row per sign. Every listener passes the
   * clicked view to target.onViewClicked, so the handler has to tell the rows apart by view id.
   */
  public ConstellationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The description string names
    // the binding in that exception, so a missing id fails at bind time rather than on the first
    // click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks before doClick runs. A double tap
    // therefore reaches onViewClicked once instead of opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same pattern repeats for each sign row: find the view, store it in its field, then
    // attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_aries, "method 'onViewClicked'");
    viewLlAries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_taurus, "method 'onViewClicked'");
    viewLlTaurus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gemini, "method 'onViewClicked'");
    viewLlGemini = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancer, "method 'onViewClicked'");
    viewLlCancer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leo, "method 'onViewClicked'");
    viewLlLeo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_virgo, "method 'onViewClicked'");
    viewLlVirgo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_libra, "method 'onViewClicked'");
    viewLlLibra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scorpio, "method 'onViewClicked'");
    viewLlScorpio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sagittarius, "method 'onViewClicked'");
    viewLlSagittarius = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capricorn, "method 'onViewClicked'");
    viewLlCapricorn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aquarius, "method 'onViewClicked'");
    viewLlAquarius = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pisces, "method 'onViewClicked'");
    viewLlPisces = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Detaches all 13 listeners and drops the view and target references. After this the binding
   * holds nothing from the activity's view tree.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The guard runs before any field is touched. A second unbind fails fast here instead of
    // dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlAries.setOnClickListener(null);
    viewLlAries = null;
    viewLlTaurus.setOnClickListener(null);
    viewLlTaurus = null;
    viewLlGemini.setOnClickListener(null);
    viewLlGemini = null;
    viewLlCancer.setOnClickListener(null);
    viewLlCancer = null;
    viewLlLeo.setOnClickListener(null);
    viewLlLeo = null;
    viewLlVirgo.setOnClickListener(null);
    viewLlVirgo = null;
    viewLlLibra.setOnClickListener(null);
    viewLlLibra = null;
    viewLlScorpio.setOnClickListener(null);
    viewLlScorpio = null;
    viewLlSagittarius.setOnClickListener(null);
    viewLlSagittarius = null;
    viewLlCapricorn.setOnClickListener(null);
    viewLlCapricorn = null;
    viewLlAquarius.setOnClickListener(null);
    viewLlAquarius = null;
    viewLlPisces.setOnClickListener(null);
    viewLlPisces = null;

    // The target is cleared last. This is what makes the guard above fire on any later call.
    this.target = null;
  }
}

/*
 * Wires the twelve sign rows of ConstellationFragment to its onViewClicked method. The constructor
 * looks up each row by id as a required view, stores it in its own field and attaches a debounced
 * listener that forwards the clicked view to the target. No view is assigned into the fragment,
 * which declares no bound fields. unbind reverses this in the same order, detaching each listener
 * and clearing each reference. It then clears target so that a second unbind is rejected.
 */
package com.mivinex.fortune.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class ConstellationFragment_ViewBinding<T extends ConstellationFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value means the bindings are
   * gone.
   */
  protected T target;

  /**
   * There is one field per row, kept only so unbind can reach the view and remove its listener.
   */
  private View viewAries;

  private View viewTaurus;

  private View viewGemini;

  private View viewCancer;

  private View viewLeo;

  private View viewVirgo;

  private View viewLibra;

  private View viewScorpio;

  private View viewSagittarius;

  private View viewCapricorn;

  private View viewAquarius;

  private View viewPisces;

  public ConstellationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is absent from the
    // inflated layout, so a missing row fails at bind time instead of on tap.
    view = Utils.findRequiredView(source, R.id.ll_aries, "method 'onViewClicked'");
    viewAries = view;
    // Each listener passes the row itself, so onViewClicked tells the signs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_taurus, "method 'onViewClicked'");
    viewTaurus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gemini, "method 'onViewClicked'");
    viewGemini = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancer, "method 'onViewClicked'");
    viewCancer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leo, "method 'onViewClicked'");
    viewLeo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_virgo, "method 'onViewClicked'");
    viewVirgo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_libra, "method 'onViewClicked'");
    viewLibra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scorpio, "method 'onViewClicked'");
    viewScorpio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sagittarius, "method 'onViewClicked'");
    viewSagittarius = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capricorn, "method 'onViewClicked'");
    viewCapricorn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aquarius, "method 'onViewClicked'");
    viewAquarius = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last row follows the same pattern. The order of lookups carries no meaning, since each
    // listener is independent of the others.
    view = Utils.findRequiredView(source, R.id.ll_pisces, "method 'onViewClicked'");
    viewPisces = view;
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
    // Rejects a second unbind on the same binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Detaching before clearing the field drops the listener's hold on target, so the row views no
    // longer keep the fragment reachable.
    viewAries.setOnClickListener(null);
    viewAries = null;
    viewTaurus.setOnClickListener(null);
    viewTaurus = null;
    viewGemini.setOnClickListener(null);
    viewGemini = null;
    viewCancer.setOnClickListener(null);
    viewCancer = null;
    viewLeo.setOnClickListener(null);
    viewLeo = null;
    viewVirgo.setOnClickListener(null);
    viewVirgo = null;
    viewLibra.setOnClickListener(null);
    viewLibra = null;
    viewScorpio.setOnClickListener(null);
    viewScorpio = null;
    viewSagittarius.setOnClickListener(null);
    viewSagittarius = null;
    viewCapricorn.setOnClickListener(null);
    viewCapricorn = null;
    viewAquarius.setOnClickListener(null);
    viewAquarius = null;
    viewPisces.setOnClickListener(null);
    viewPisces = null;

    // Cleared last so that the guard above rejects any further call.
    this.target = null;
  }
}

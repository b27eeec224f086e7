/*
 * Connects CeSuanFragment's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view and casts it into the matching field. For the three
 * clickable views it also installs a debounced listener that forwards to onViewClicked. Those
 * three views are kept in fields so that unbind can later detach their listeners and null every
 * reference, after which the binding cannot be used again.
 */
package com.mivinex.fortune.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.fortune.R;

public class CeSuanFragment_ViewBinding<T extends CeSuanFragment> implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  protected T target;

  private View viewBtnConfirm;

  private View viewTvGender;

  private View viewTvBirthday;

  public CeSuanFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, so a renamed id fails
    // at bind time with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    // Debounced so that rapid repeated taps do not run onViewClicked twice, for example starting
    // two result screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two text boxes get no listener, so only their fields are set.
    target.mEtFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'mEtFamilyName'", EditText.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onViewClicked'");
    target.mTvGender = Utils.castView(view, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    viewTvGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    viewTvBirthday = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnConfirm = null;
    target.mEtFamilyName = null;
    target.mEtFirstName = null;
    target.mTvGender = null;
    target.mTvBirthday = null;

    // Listeners are removed before the view references are dropped. The listeners capture target,
    // so leaving them attached would keep the fragment reachable from the views.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvGender.setOnClickListener(null);
    viewTvGender = null;
    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;

    this.target = null;
  }
}

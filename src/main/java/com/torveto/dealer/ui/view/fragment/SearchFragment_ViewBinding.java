/*
 * Binds SearchFragment's cancel label, search input and results list. Every text change in the
 * input is forwarded to target.onTextChanged with the same four arguments, and cancel taps go to
 * the no-argument onClick(). The watcher and both views are kept so unbind() can remove exactly
 * the watcher it added and clear the click listener. tv_cancel is bound twice: once as the mCancel
 * field and once untyped for the listener.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View viewEtSearch;

  /**
   * The same instance has to be passed to removeTextChangedListener, because removal matches the
   * exact watcher object.
   */
  private TextWatcher viewEtSearchTextWatcher;

  private View viewTvCancel;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mCancel'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onTextChanged'");
    viewEtSearch = view;
    // Only onTextChanged is forwarded; beforeTextChanged and afterTextChanged are left empty.
    viewEtSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtSearchTextWatcher);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    // The handler drops the tapped view and calls onClick() without arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mEtSearch = null;
    target.recycle_view = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    ((TextView) viewEtSearch).removeTextChangedListener(viewEtSearchTextWatcher);
    // The watcher is removed before its reference is dropped, because removal needs both the view
    // and this instance.
    viewEtSearchTextWatcher = null;
    viewEtSearch = null;
  }
}

/*
 * Connects SMSStyleFragment's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id under source, checks the view's type and assigns it to
 * the matching field. unbind drops the fragment reference and sets every one of those fields back
 * to null.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class SMSStyleFragment_ViewBinding implements Unbinder {
  private SMSStyleFragment target;

  @UiThread
  public SMSStyleFragment_ViewBinding(SMSStyleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing under source or its view has another type.
    // The layout must therefore contain all eleven views with the listed types.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mTvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTvTag1'", TextView.class);
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContent1'", TextView.class);
    target.mTvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTvTag2'", TextView.class);
    target.mTvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'mTvContent2'", TextView.class);
    target.mTvEdit2 = Utils.findRequiredViewAsType(source, R.id.tv_edit2, "field 'mTvEdit2'", TextView.class);
    target.mTvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'mTvTag3'", TextView.class);
    target.mTvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'mTvContent3'", TextView.class);
    target.mTvEdit3 = Utils.findRequiredViewAsType(source, R.id.tv_edit3, "field 'mTvEdit3'", TextView.class);
    target.mLl2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'mLl2'", LinearLayout.class);
    target.mLl3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'mLl3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSStyleFragment target = this.target;
    // A binding can be unbound only once. A second call fails here because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mTvTag1 = null;
    target.mTvContent1 = null;
    target.mTvTag2 = null;
    target.mTvContent2 = null;
    target.mTvEdit2 = null;
    target.mTvTag3 = null;
    target.mTvContent3 = null;
    target.mTvEdit3 = null;
    target.mLl2 = null;
    target.mLl3 = null;
  }
}

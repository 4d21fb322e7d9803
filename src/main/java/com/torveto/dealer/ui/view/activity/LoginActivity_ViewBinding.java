/*
 * Binds LoginActivity's tab strip, pager, version label and two layouts by id. It also routes
 * clicks on tv_test to the activity's no-argument onClick. unbind nulls the fields, detaches the
 * click listener and throws if it is called a second time.
 */
package com.torveto.dealer.ui.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the tv_test view only so its listener can be removed on unbind; no field of the activity
   * points to it.
   */
  private View viewTvTest;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mLlGone = Utils.findRequiredViewAsType(source, R.id.ll_gone, "field 'mLlGone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onClick'");
    viewTvTest = view;
    // The debouncing listener drops a click that comes right after one it has just handled, so a
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on; onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;
    target.mTvVersion = null;
    target.mLl = null;
    target.mLlGone = null;

    // Removing the listener matters because the listener captures the activity, and would
    // otherwise keep it reachable through the view.
    viewTvTest.setOnClickListener(null);
    viewTvTest = null;
  }
}

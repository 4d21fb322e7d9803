/*
 * Binds ReMarkFragment's action bar, text input and character-count label to the fields xab, et
 * and tv_count. There are no listeners, and unbind() nulls the three fields and throws if called
 * again.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class ReMarkFragment_ViewBinding implements Unbinder {
  private ReMarkFragment target;

  @UiThread
  public ReMarkFragment_ViewBinding(ReMarkFragment target, View source) {
    this.target = target;

    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReMarkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes a second unbind() throw at the check above.
    this.target = null;

    target.xab = null;
    target.et = null;
    target.tv_count = null;
  }
}

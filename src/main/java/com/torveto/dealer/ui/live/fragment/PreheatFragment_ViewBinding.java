/*
 * Binds the fragment's start button to the view with id R.id.bt after the base list bindings are
 * made, and unbind nulls that field before the base clears its own; a second unbind throws.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.BaseListFragment_ViewBinding;

public class PreheatFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private PreheatFragment target;

  @UiThread
  public PreheatFragment_ViewBinding(PreheatFragment target, View source) {
    super(target, source);

    this.target = target;

    // A missing view fails here, and the error names the field 'mBtStart'.
    target.mBtStart = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBtStart'", Button.class);
  }

  @Override
  public void unbind() {
    PreheatFragment target = this.target;
    // Clearing target on the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtStart = null;

    super.unbind();
  }
}

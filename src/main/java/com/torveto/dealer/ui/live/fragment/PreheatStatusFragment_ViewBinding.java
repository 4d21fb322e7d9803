/*
 * Binds the eight views of PreheatStatusFragment by id and clears them again on unbind. The
 * constructor fills each annotated field through findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type. unbind nulls the target reference first and then each field, so
 * the fragment holds no views afterwards. Unlike the list binding, this class implements Unbinder
 * directly and calls no parent binding.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;

public class PreheatStatusFragment_ViewBinding implements Unbinder {
  private PreheatStatusFragment target;

  @UiThread
  public PreheatStatusFragment_ViewBinding(PreheatStatusFragment target, View source) {
    this.target = target;

    // The description string passed to each lookup names the field in the exception thrown when
    // that required view cannot be bound.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvBird = Utils.findRequiredViewAsType(source, R.id.iv_bird, "field 'mIvBird'", ImageView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    target.mBtStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'mBtStart'", Button.class);
    target.mBtShare = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'mBtShare'", Button.class);
    target.mBtEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'mBtEdit'", Button.class);
    target.mBtCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'mBtCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreheatStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any further unbind call throw instead of running
    // twice.
    this.target = null;

    target.mIvBack = null;
    target.mIvBird = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mBtStart = null;
    target.mBtShare = null;
    target.mBtEdit = null;
    target.mBtCancel = null;
  }
}

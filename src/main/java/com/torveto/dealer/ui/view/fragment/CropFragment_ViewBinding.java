/*
 * Binds CropFragment's mCv, mTvCancel and mTvFinish to the views with ids cv, tv_cancel and
 * tv_finish, and unbind nulls them. No listeners are set here, so unbind only clears fields.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.photopick.CropView;

public class CropFragment_ViewBinding implements Unbinder {
  private CropFragment target;

  @UiThread
  public CropFragment_ViewBinding(CropFragment target, View source) {
    this.target = target;

    // Throws if cv is missing or is not a CropView.
    target.mCv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCv'", CropView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropFragment target = this.target;
    // Single use: the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCv = null;
    target.mTvCancel = null;
    target.mTvFinish = null;
  }
}

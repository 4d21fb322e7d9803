/*
 * Binds and releases the seven views of UploadVideoFragment: the constructor looks each id up in
 * the source view and assigns it, cast to its type, to the matching field, and unbind sets the
 * fields back to null.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class UploadVideoFragment_ViewBinding implements Unbinder {
  private UploadVideoFragment target;

  @UiThread
  public UploadVideoFragment_ViewBinding(UploadVideoFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or of another type; the string names the field in that error.
    target.mEtname = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtname'", EditText.class);
    target.mEtCar = Utils.findRequiredViewAsType(source, R.id.et_car, "field 'mEtCar'", EditText.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_upload_video, "field 'mIvVideo'", ImageView.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
    target.mTvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'mTvCover'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoFragment target = this.target;
    // A second unbind fails here, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtname = null;
    target.mEtCar = null;
    target.mXab = null;
    target.mIvVideo = null;
    target.mBt = null;
    target.mTvCover = null;
    target.mIvDelete = null;
  }
}

/*
 * Connects VideoPlayFragment's player and action bar fields to their views. After the base binding
 * runs, the constructor looks each one up by id with Utils.findRequiredViewAsType, which checks
 * the view's type. unbind nulls both fields, then lets the base class clear its own.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.carcenter.video.XVideoPlayerDesign;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.BaseListFragment_ViewBinding;
import com.torveto.dealer.widget.XActionBar;

public class VideoPlayFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private VideoPlayFragment target;

  @UiThread
  public VideoPlayFragment_ViewBinding(VideoPlayFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mVpv = Utils.findRequiredViewAsType(source, R.id.vpv, "field 'mVpv'", XVideoPlayerDesign.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  public void unbind() {
    VideoPlayFragment target = this.target;
    // Clearing target on the first call makes any second unbind fail fast instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpv = null;
    target.mXab = null;

    super.unbind();
  }
}

/*
 * Binds six views of the series-share layout into the fragment's fields by id, and clears them on
 * unbind. Each lookup is required and type-checked. A layout missing rv, refreshView, xab,
 * rl_header, iv_master or tv_name, or holding the wrong widget type at one of them, fails during
 * binding, and the message names the field. The fields are package-private in the fragment, which
 * this class can assign because it is in the same package.
 */
package com.torveto.dealer.ui.view.fragment.selectcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class SerialShareFragment_ViewBinding implements Unbinder {
  private SerialShareFragment target;

  @UiThread
  public SerialShareFragment_ViewBinding(SerialShareFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'header'", RelativeLayout.class);
    target.mMasterAvatar = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'mMasterAvatar'", ImageView.class);
    target.mMasterName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mMasterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerialShareFragment target = this.target;
    // target is cleared on the first unbind, so any later call throws instead of nulling the six
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
    target.mXab = null;
    target.header = null;
    target.mMasterAvatar = null;
    target.mMasterName = null;
  }
}

/*
 * Butter Knife binding for PushSwitchFragment. Its constructor looks up the action bar and the
 * five SwitchCompat views by id and assigns them to the fragment's fields; unbind sets them all
 * back to null. findRequiredViewAsType throws if a view is missing or has a different type, and
 * names the field in the message. Each switch id must match the field that the fragment's
 * listeners and onSwitchSuccess use.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class PushSwitchFragment_ViewBinding implements Unbinder {
  private PushSwitchFragment target;

  @UiThread
  public PushSwitchFragment_ViewBinding(PushSwitchFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.xiansuo = Utils.findRequiredViewAsType(source, R.id.xiansuo, "field 'xiansuo'", SwitchCompat.class);
    target.weiliao = Utils.findRequiredViewAsType(source, R.id.weiliao, "field 'weiliao'", SwitchCompat.class);
    target.wenda = Utils.findRequiredViewAsType(source, R.id.wenda, "field 'wenda'", SwitchCompat.class);
    target.yeji = Utils.findRequiredViewAsType(source, R.id.yeji, "field 'yeji'", SwitchCompat.class);
    target.renwu = Utils.findRequiredViewAsType(source, R.id.renwu, "field 'renwu'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSwitchFragment target = this.target;
    // Because target is set to null on the first call, a repeated unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to views that belong to a
    // destroyed layout.
    target.mXab = null;
    target.xiansuo = null;
    target.weiliao = null;
    target.wenda = null;
    target.yeji = null;
    target.renwu = null;
  }
}

/*
 * Binds SettingFragment's action bar to mAb and attaches a debouncing click listener to seven rows
 * and buttons: message, chat, push, phone, password, about and exit. Each one calls the same
 * onViewClicked(View) with the tapped view. None of the seven clickables has a field on the
 * fragment, so the views are kept here only for unbind(). That method nulls mAb and then detaches
 * and drops each listener in turn.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * One reference per clickable, set in the constructor and cleared in unbind(). Adding a
   * clickable needs a new field here and a matching pair of lines in unbind().
   */
  private View viewRlMessage;
  private View viewRlChat;
  private View viewRlPush;
  private View viewRlPhone;
  private View viewRlPassword;
  private View viewRlAbout;
  private View viewBtExit;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.mAb = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mAb'", XActionBar.class);
    // All seven listeners are distinct objects but forward to one method, so the handler tells the
    // sources apart by the id of p0.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat, "method 'onViewClicked'");
    viewRlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_push, "method 'onViewClicked'");
    viewRlPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    viewRlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onViewClicked'");
    viewRlPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit button is wired the same way as the rows; nothing here treats it differently.
    view = Utils.findRequiredView(source, R.id.bt_exit, "method 'onViewClicked'");
    viewBtExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAb = null;

    // Setting each listener to null breaks the link from the view to its anonymous listener, which
    // holds the fragment as target.
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
    viewRlChat.setOnClickListener(null);
    viewRlChat = null;
    viewRlPush.setOnClickListener(null);
    viewRlPush = null;
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
    viewRlPassword.setOnClickListener(null);
    viewRlPassword = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewBtExit.setOnClickListener(null);
    viewBtExit = null;
  }
}

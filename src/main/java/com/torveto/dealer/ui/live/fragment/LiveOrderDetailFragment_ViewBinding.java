/*
 * Connects a LiveOrderDetailFragment to its inflated layout. The constructor looks up each
 * required view in source by resource id and stores it in the fragment's fields. It also gives
 * four buttons a debouncing click listener, and every one of them forwards to
 * target.onViewClicked. The binding keeps the target and those four button views so that unbind
 * can later null every field it set and detach the listeners. The constructor runs first, and
 * unbind may run only once, because a second call throws IllegalStateException.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class LiveOrderDetailFragment_ViewBinding implements Unbinder{
    /**
     * Fragment whose fields this binding fills. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private LiveOrderDetailFragment target;

    /**
     * Kept only so unbind can remove their click listeners. In order, these four fields hold the
     * tv_call_modify, tv_chat_modify, tv_chat_done and tv_call_done views.
     */
    private View view2131755484;
    private View view2131755483;
    private View view2131755479;
    private View view2131755480;

    /**
     * Must run on the UI thread with source as the fragment's root view. findRequiredViewAsType
     * throws if an id is absent or the view is not of the given class, and the error names the
     * quoted field description. A layout that drops any of these ids therefore fails at binding
     * instead of leaving a null field.
     */
    @UiThread
    public LiveOrderDetailFragment_ViewBinding(final LiveOrderDetailFragment target, View source) {
        this.target = target;

        // Reused for each clickable view looked up below. Only the four stored fields keep these
        // views after the constructor ends.
        View view;
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.tv_color_modify = Utils.findRequiredViewAsType(source, R.id.tv_color_modify, "field 'tv_color_modify'", TextView.class);
        target.tv_buyer_mark = Utils.findRequiredViewAsType(source, R.id.tv_buyer_mark, "field 'tv_buyer_mark'", TextView.class);
        // The field mModifyColor is bound to id iv_color_midify, so the field name and the id
        // differ. The same pattern holds for mModifyCarPrice and mModifyIntentionPrice; search by
        // id when editing the layout.
        target.mModifyColor = Utils.findRequiredViewAsType(source, R.id.iv_color_midify, "field 'mModifyColor'", ImageView.class);
        target.iv_remark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'iv_remark'", ImageView.class);
        target.tv_car_price_midify = Utils.findRequiredViewAsType(source, R.id.tv_car_price_midify, "field 'tv_car_price_midify'", TextView.class);
        target.mModifyCarPrice = Utils.findRequiredViewAsType(source, R.id.iv_car_price_midify, "field 'mModifyCarPrice'", ImageView.class);
        target.tv_intention_price_midify = Utils.findRequiredViewAsType(source, R.id.tv_intention_price_midify, "field 'tv_intention_price_midify'", TextView.class);
        target.mModifyIntentionPrice = Utils.findRequiredViewAsType(source, R.id.iv_intention_price_midify, "field 'mModifyIntentionPrice'", ImageView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
        target.tv_order_car = Utils.findRequiredViewAsType(source, R.id.tv_order_car, "field 'tv_order_car'", TextView.class);
        target.tv_refre_price = Utils.findRequiredViewAsType(source, R.id.tv_refre_price, "field 'tv_refre_price'", TextView.class);
        target.tv_car_resource = Utils.findRequiredViewAsType(source, R.id.tv_car_resource, "field 'tv_car_resource'", TextView.class);
        target.tv_client_name = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tv_client_name'", TextView.class);
        target.tv_client_phone = Utils.findRequiredViewAsType(source, R.id.tv_client_phone, "field 'tv_client_phone'", TextView.class);
        target.tv_client_buy_num = Utils.findRequiredViewAsType(source, R.id.tv_client_buy_num, "field 'tv_client_buy_num'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_deal_no = Utils.findRequiredViewAsType(source, R.id.tv_deal_no, "field 'tv_deal_no'", TextView.class);
        target.tv_order_create_time = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_order_create_time'", TextView.class);
        target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
        target.tv_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tv_refund_time'", TextView.class);
        target.ll_no_pay = Utils.findRequiredViewAsType(source, R.id.ll_no_pay, "field 'll_no_pay'", LinearLayout.class);
        target.ll_done_pay = Utils.findRequiredViewAsType(source, R.id.ll_done_pay, "field 'll_done_pay'", LinearLayout.class);
        target.tv_nitify = Utils.findRequiredViewAsType(source, R.id.tv_nitify, "field 'tv_nitify'", TextView.class);
        target.tv_order_modify = Utils.findRequiredViewAsType(source, R.id.tv_order_modify, "field 'tv_order_modify'", TextView.class);
        // These four buttons are not stored on the fragment. All of them call the same
        // onViewClicked, which must tell them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.tv_call_modify, "method 'onViewClicked'");
        view2131755484 = view;
        // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself
        // after the previous one, so fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_modify, "method 'onViewClicked'");
        view2131755483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_done, "method 'onViewClicked'");
        view2131755479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call_done, "method 'onViewClicked'");
        view2131755480 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reads and clears target before anything else, so a second call hits the null check and
     * throws instead of running again. Afterwards every bound field on the fragment is null, and
     * code running after the view is destroyed must not touch them.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveOrderDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the old view hierarchy be released even while the
        // fragment object itself lives on.
        target.mXab = null;
        target.tv_color_modify = null;
        target.tv_buyer_mark = null;
        target.mModifyColor = null;
        target.iv_remark = null;
        target.tv_car_price_midify = null;
        target.mModifyCarPrice = null;
        target.tv_intention_price_midify = null;
        target.mModifyIntentionPrice = null;
        target.tv_remark = null;
        target.tv_order_state = null;
        target.tv_order_car = null;
        target.tv_refre_price = null;
        target.tv_car_resource = null;
        target.tv_client_name = null;
        target.tv_client_phone = null;
        target.tv_client_buy_num = null;
        target.tv_order_no = null;
        target.tv_deal_no = null;
        target.tv_order_create_time = null;
        target.tv_pay_time = null;
        target.tv_refund_time = null;
        target.ll_no_pay = null;
        target.ll_done_pay = null;
        target.tv_nitify = null;
        target.tv_order_modify = null;

        // The listeners are removed too because each one captures target. Left in place, they
        // would keep the fragment reachable from the old views.
        view2131755484.setOnClickListener(null);
        view2131755484 = null;
        view2131755483.setOnClickListener(null);
        view2131755483 = null;
        view2131755479.setOnClickListener(null);
        view2131755479 = null;
        view2131755480.setOnClickListener(null);
        view2131755480 = null;
    }
}

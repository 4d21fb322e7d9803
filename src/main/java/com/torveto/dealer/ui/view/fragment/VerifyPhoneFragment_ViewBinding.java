/*
 * Binds the seven views that VerifyPhoneFragment declares with @BindView, and nulls them all on
 * unbind. The constructor and unbind() work as a pair, so a field added to one must also be added
 * to the other.
 */
package com.torveto.dealer.ui.view.fragment;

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

public class VerifyPhoneFragment_ViewBinding implements Unbinder {
    private VerifyPhoneFragment target;

    @UiThread
    public VerifyPhoneFragment_ViewBinding(VerifyPhoneFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the inflated layout or has a
        // different view type, so a layout change that drops one of these ids fails at bind time
        // instead of later on a null field.
        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mIvClearPhone = Utils.findRequiredViewAsType(source, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mIvClearCode = Utils.findRequiredViewAsType(source, R.id.iv_clear_code, "field 'mIvClearCode'", ImageView.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
        target.mBtSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'mBtSend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyPhoneFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw, and the fragment must not
        // touch these views after unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mEtPhone = null;
        target.mIvClearPhone = null;
        target.mEtCode = null;
        target.mIvClearCode = null;
        target.mTvSend = null;
        target.mBtSend = null;
    }
}

/*
 * Binds the start button of LiveInfoFragment to its layout view and releases it again, after
 * delegating the shared bindings to BaseListFragment_ViewBinding.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.BaseListFragment_ViewBinding;

public class LiveInfoFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private LiveInfoFragment target;

    @UiThread
    public LiveInfoFragment_ViewBinding(LiveInfoFragment target, View source) {
        super(target, source);
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the view with id bt is absent from the
        // layout.
        target.mBtStart = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBtStart'", Button.class);
    }

    @Override
    public void unbind() {
        LiveInfoFragment target = this.target;
        // Unbinding a second time fails here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtStart = null;

        super.unbind();
    }
}

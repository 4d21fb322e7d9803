package com.torveto.dealer.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.mob.tools.FakeActivity;
import com.torveto.dealer.onekeyshare.CustomerLogo;
import com.torveto.dealer.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

/**
 * 九宫格平台列表页：a bottom sheet with a grid of the share platforms and a cancel row. The
 * subclasses request their orientation and supply the adapter that lays the cells out. Tapping a
 * platform closes the page and shares on it; tapping a CustomerLogo closes the page and runs its
 * listener; cancel just closes the page. Closing the page, in any way, gives the host Activity
 * back the orientation it had before the page requested its own.
 */
public abstract class PlatformPage extends FakeActivity {

    private final OnekeyShareThemeImpl impl;
    private Dialog dialog;
    private int hostOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    /**
     * Notes the host's orientation first, because the subclasses request theirs inside onCreate.
     */
    @Override
    public void show(Context context, Intent intent) {
        if (context instanceof Activity) {
            hostOrientation = ((Activity) context).getRequestedOrientation();
        }
        super.show(context, intent);
    }

    @Override
    public void onCreate() {
        Context context = getContext();
        PlatformPageAdapter adapter = newAdapter(impl.getCells());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("分享到");
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(context, 12), 0, dp(context, 12));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(context);
        grid.setNumColumns(adapter.getColumnCount());
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#666666"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, dp(context, 14), 0, dp(context, 14));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setRequestedOrientation(hostOrientation);
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Supplies the adapter for the page's orientation.
     */
    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);

    /**
     * A cell was tapped: a Platform shares the content, a CustomerLogo runs its own listener.
     */
    public void onCellClick(View v, Object cell) {
        finish();
        if (cell instanceof Platform) {
            impl.share((Platform) cell);
        } else if (cell instanceof CustomerLogo) {
            CustomerLogo logo = (CustomerLogo) cell;
            if (logo.listener != null) {
                logo.listener.onClick(v);
            }
        }
    }

    /**
     * Closes the page.
     */
    public void finish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

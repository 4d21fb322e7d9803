/*
 * Bottom sheet with three buttons whose taps map to camera(), choose() and cancel() on
 * OnButtonClickListener. The constructor sets the layout, stretches the window to full width with
 * content height at the bottom, and routes all three buttons to onClick. set() can relabel the
 * buttons. The dialog never dismisses itself on a button tap, so the listener has to do it.
 */
package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.utils.Judge;

public class MyDialog extends Dialog implements View.OnClickListener {
    private OnButtonClickListener onButtonClickListener;

    public MyDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.layout_select_photo);
        Window dialogWindow = getWindow();
        // Full width with wrap-content height, so the sheet is only as tall as its layout.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Tapping outside closes the sheet without calling any listener method.
        setCanceledOnTouchOutside(true);

        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * 更改文本内容
     */
    public void set(String s1, String s2, String s3) {
        ((TextView) findViewById(R.id.btn_camera)).setText(s1);
        ((TextView) findViewById(R.id.btn_gallery)).setText(s2);
        ((TextView) findViewById(R.id.btn_cancel)).setText(s3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // Each branch returns early when no listener is set, so taps made before
                // setOnButtonClickListener are ignored.
                if (Judge.isEmpty(onButtonClickListener)) return;
                onButtonClickListener.camera();
                break;
            case R.id.btn_gallery:
                if (Judge.isEmpty(onButtonClickListener)) return;
                onButtonClickListener.choose();
                break;
            case R.id.btn_cancel:
                if (Judge.isEmpty(onButtonClickListener)) return;
                onButtonClickListener.cancel();
                break;
        }
    }

    /**
     * One callback method per button, called from onClick.
     */
    public interface OnButtonClickListener {
        void camera();

        void choose();

        void cancel();
    }

    public OnButtonClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}

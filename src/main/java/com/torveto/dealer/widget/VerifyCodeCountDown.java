/*
 * Counts down 60 seconds on a TextView, showing the remaining seconds each tick. When done, it
 * re-enables the view, restores its colour and prompt, and notifies an optional listener.
 */
package com.torveto.dealer.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeCountDown extends CountDownTimer {
    private TextView mTv;
    private OnCountFinish listener;

    /**
     * 60秒倒计时，每秒刷新一次
     *
     * @param tv 获取验证码按钮
     */
    public VerifyCodeCountDown(TextView tv, OnCountFinish listener) {
        super(1000 * 60, 1000);
        mTv = tv;
        this.listener = listener;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 59,400 ms left shows 59.
        int second = (int) (millisUntilFinished / 1000);
        mTv.setText(second + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // This class never disables the view; it only re-enables it here.
        mTv.setEnabled(true);
        mTv.setTextColor(Color.parseColor("#ff8a00"));
        mTv.setText("获取验证码");
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnCountFinish {
        void onFinish();
    }
}

/*
 * Inflates a verification-code panel showing a phone number, a code input and send, cancel and
 * confirm buttons, and forwards each button press to a listener the host registers. After a send
 * request the host calls sendSuccess, which disables the send button and starts the countdown, or
 * sendFail to show the error. Confirm is forwarded only when the code field is not empty, and the
 * countdown is cancelled when the view leaves the window.
 */
package com.torveto.dealer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.widget.XToast;

public class SendDialog extends RelativeLayout {

    private TextView mTvPhone, mTvSend, mTvCancel, mTvGetMoney;
    private EditText mEtCode;
    /**
     * Drives the send button's countdown after a successful send; its finish callback does nothing
     * here.
     */
    private VerifyCodeCountDown countDown;

    private onSendClickListener onSendClickListener;
    private onCancelListener onCancelListener;
    private onConfirmListener onConfirmListener;


    public SendDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dialog_send, this);

        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvGetMoney = (TextView) findViewById(R.id.tv_get_money);

        countDown = new VerifyCodeCountDown(mTvSend, new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
            }
        });

        mTvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is registered are ignored; the same guard applies to
                // cancel and confirm.
                if (Judge.isEmpty(onSendClickListener)) return;
                onSendClickListener.send();
            }
        });

        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Judge.isEmpty(onCancelListener)) return;
                onCancelListener.cancel();
            }
        });

        mTvGetMoney.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener check runs first, so without a listener an empty code gives no
                // prompt either.
                if (Judge.isEmpty(onConfirmListener)) return;
                //进行非空校验
                if (Judge.isEmpty(mEtCode.getText().toString())) {
                    XToast.normal("请输入验证码");
                } else {
                    // The typed code is not passed along; the listener is only told that confirm
                    // was pressed with a non-empty field.
                    onConfirmListener.confirm();
                }
            }
        });
    }

    /**
     * 设置手机号码
     */
    public void setPhone(String phone) {
        // An empty phone leaves the previously shown text in place.
        if (Judge.isEmpty(phone)) return;
        mTvPhone.setText(phone);
    }

    /**
     * 短信验证码
     */
    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown before detaching so it is not left running for a view that is no
        // longer shown.
        countDown.cancel();
        super.onDetachedFromWindow();
    }

    public void sendSuccess() {
        // Greys out and disables the send button before the countdown starts, blocking repeated
        // sends while it runs.
        mTvSend.setTextColor(Color.parseColor("#d9d9d9"));
        mTvSend.setEnabled(false);
        countDown.start();

        XToast.success("验证码发送成功");
    }

    /**
     * 验证码发送失败
     */
    public void sendFail(String error) {
        // Only shows the error; the send button stays as it was, so the user can try again.
        XToast.error(error);
    }

    public void setOnSendClickListener(SendDialog.onSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public void setOnCancelListener(SendDialog.onCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnConfirmListener(SendDialog.onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface onSendClickListener {
        /**
         * 验证码发送
         */
        void send();
    }

    public interface onCancelListener {
        /**
         * 验证码取消发送
         */
        void cancel();
    }

    public interface onConfirmListener {
        /**
         * 领取红包
         */
        void confirm();
    }
}

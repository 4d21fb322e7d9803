/*
 * Bottom text-entry dialog with cancel and send actions. The constructor inflates the layout, sets
 * full width at the bottom and binds the views. show() makes send clickable, reapplies width and
 * wrap-content height, and schedules the soft keyboard. A send tap must pass a one-second
 * double-tap guard and a 2000-character limit before it reaches SendClickListener. Cancel
 * dismisses the dialog and then notifies CancalClickListener.
 */
package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torveto.dealer.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PostAnswerDiaLog extends Dialog {
    private TextView cancal;
    private TextView send;
    /**
     * Public so callers can read the typed text. It is assigned in initView during construction.
     */
    public EditText Edit;
    Context mContext;
    private SendClickListener sendListener;
    private CancalClickListener cancalListener;

    public PostAnswerDiaLog(Context context) {
        super(context, R.style.post_answer_dialog);
        this.mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_postanswerdialog, null);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        //加载布局文件
        setContentView(inflate);
        setCancelable(true);  //设置对话框是否可用取消
        setCanceledOnTouchOutside(true);
        initView(inflate);

    }

    public void show() {
        super.show();
        // send is assigned in initView during construction, so it is never null here.
        sendBtnStatus();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        // The keyboard request runs about 200 ms after this call.
        scheduleShowKeyboard();
    }

    public void scheduleShowKeyboard() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling after the single run ends the timer's background thread.
                timer.cancel();
                // Timer tasks run off the main thread, so the focus and keyboard work is posted to
                // Edit's UI thread.
                Edit.post(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                });
            }
        }, 200);
    }


    public void showKeyboard() {
        if (Edit != null) {
            Edit.setFocusable(true);
            Edit.setFocusableInTouchMode(true);
            Edit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) Edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 requests the keyboard without forcing it.
            inputManager.showSoftInput(Edit, 0);
        }
    }


    /**
     * 将发送按钮设为可点击
     */
    private void sendBtnStatus() {
        send.setClickable(true);

    }

    private void initView(View view1) {

        cancal = view1.findViewById(R.id.cancal);
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs with the dialog already
                // closed.
                dismiss();
                if (cancalListener != null) {
                    cancalListener.OnCancalClick();
                }
            }
        });
        send = view1.findViewById(R.id.send);
        send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                // All the checks and the send call live in NoDoubleClickListener.onClick.
                super.onClick(v);
            }
        });

        Edit = view1.findViewById(R.id.editText);
    }

    public void setCancalClickListener(CancalClickListener l) {
        this.cancalListener = l;
    }

    public void setSendClickListener(SendClickListener l) {
        sendListener = l;
    }

    /**
     * 发送文字的点击事件
     */
    public interface SendClickListener {
        public void OnSendClick();
    }

    /**
     * 取消的点击事件
     */
    public interface CancalClickListener {
        public void OnCancalClick();
    }

    /**
     * 防止快速双击的发生
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        /**
         * Minimum gap, in milliseconds, between accepted clicks.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View view) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: a click accepted at time T, one at T+800 ignored, and one at T+1001
            // accepted. The first click always passes because lastClickTime starts at 0.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                // The time is recorded before the listener and length checks, so a rejected
                // over-length send still starts a new one-second window.
                lastClickTime = currentTime;
                if (sendListener != null) {
                    // Exactly 2000 characters is allowed; at 2001 a toast is shown and nothing is
                    // sent.
                    if (Edit.getText().toString().length() > 2000) {
                        Toast.makeText(PostAnswerDiaLog.this.getContext(), "不能超过2000字喔", Toast.LENGTH_SHORT).show();
                    } else {
                        sendListener.OnSendClick();
                    }
                }
            }
        }
    }
}

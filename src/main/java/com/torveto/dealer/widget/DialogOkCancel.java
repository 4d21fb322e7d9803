package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.utils.Judge;

/**
 * 确认 / 取消 对话框。按钮只在设置了文字时显示；点击时把对话框和按钮位置交给监听。
 */
public class DialogOkCancel extends Dialog {

    public DialogOkCancel(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DialogOkCancel create() {
            final DialogOkCancel dialog = new DialogOkCancel(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_ok_cancel, null);
            ((TextView) view.findViewById(R.id.tv_message)).setText(message);
            bind(dialog, (TextView) view.findViewById(R.id.tv_ok), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (TextView) view.findViewById(R.id.tv_cancel), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        private void bind(final DialogOkCancel dialog, TextView button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            if (Judge.isEmpty(text)) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}

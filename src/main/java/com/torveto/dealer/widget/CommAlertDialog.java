package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.utils.Judge;

/**
 * Centered alert: an optional title, a notice text and up to two buttons side by side, the
 * positive one on the left and the negative one on the right. A button runs its listener and then
 * closes the dialog. Built through Builder.
 */
public class CommAlertDialog extends Dialog {

    public CommAlertDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String notice;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Colour resources of the button texts; 0 keeps the default.
         */
        private int positiveColorRes;
        private int negativeColorRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNotice(String notice) {
            this.notice = notice;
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

        /**
         * colorRes is a colour resource id, e.g. R.color.dialog_blue.
         */
        public Builder setPositiveButtonTextColor(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        public Builder setNegativeButtonTextColor(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        private int dp(float value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }

        public CommAlertDialog create() {
            final CommAlertDialog dialog = new CommAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            root.setBackground(background);

            if (!Judge.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(title);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTitle.setPadding(dp(20), dp(20), dp(20), 0);
                root.addView(tvTitle, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView tvNotice = new TextView(context);
            tvNotice.setText(notice);
            tvNotice.setGravity(Gravity.CENTER);
            tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvNotice.setTextColor(Color.parseColor("#666666"));
            tvNotice.setPadding(dp(20), dp(20), dp(20), dp(20));
            root.addView(tvNotice, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#e5e5e5"));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            boolean hasPositive = !Judge.isEmpty(positiveText);
            boolean hasNegative = !Judge.isEmpty(negativeText);
            if (hasPositive) {
                buttons.addView(button(dialog, positiveText, positiveColorRes, positiveListener,
                        DialogInterface.BUTTON_POSITIVE));
            }
            if (hasPositive && hasNegative) {
                View split = new View(context);
                split.setBackgroundColor(Color.parseColor("#e5e5e5"));
                buttons.addView(split, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (hasNegative) {
                buttons.addView(button(dialog, negativeText, negativeColorRes, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        private TextView button(final CommAlertDialog dialog, String text, int colorRes,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(colorRes != 0 ? ContextCompat.getColor(context, colorRes) : Color.parseColor("#333333"));
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            return tv;
        }

        public CommAlertDialog show() {
            CommAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Single-field edit dialog. The constructor stores a type flag and the starting text; onCreate
 * binds the views with ButterKnife, prefills the field and picks the keyboard type. Cancel and
 * confirm taps go to optional listeners, and confirm receives the field's current text. Neither
 * tap closes the dialog here, so callers must dismiss it themselves.
 */
package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveto.dealer.R;
import com.torveto.dealer.utils.Judge;

public class ModifyDialog extends Dialog implements View.OnClickListener {
    /**
     * A value of 1 selects numeric input; any other value selects plain text.
     */
    private int type;
    private String content;

    public ModifyDialog(@NonNull Context context, int type,String content) {
        super(context);
        this.type = type;
        this.content = content;
    }

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.et_content)
    EditText mEtContent;
    private MyCancelListener cancelListener;
    private ConfirmListener confirmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify);
        // The bound fields stay null until this runs, so they can be used only after the dialog is
        // created, e.g. by show().
        ButterKnife.bind(this);
        //初始化点击事件
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // Null or empty content leaves the field as the layout defines it.
        if(!Judge.isEmpty(content))
            mEtContent.setText(content);
        if(type==1){
            mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else{
            mEtContent.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // With no listener set, the tap does nothing.
                if (Judge.isEmpty(cancelListener)) return;
                cancelListener.onCancelClick();
                break;
            case R.id.tv_confirm:
                if (Judge.isEmpty(confirmListener)) return;
                // The text is passed on exactly as typed, with no trimming or checks.
                String content = mEtContent.getText().toString();
                confirmListener.onConfirmClick(content);
                break;
        }
    }
    public void setOnMyCancelListener(MyCancelListener cancelListener){
        this.cancelListener = cancelListener;
    }
    public void setOnConfirmListener(ConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener{
        void onConfirmClick(String content);
    }

    public interface MyCancelListener{
        void onCancelClick();
    }
}

/*
 * Base activity that carries an animation code from caller to callee, so matching transitions play
 * on entering and leaving. The starting side writes the code into the Intent and plays the enter
 * transition. The started activity reads the code in onCreate and plays the matching exit
 * transition in finish. Codes 1 to 4 pick a style. Any other code, including the default 0 when no
 * extra was set, leaves the system's own transition.
 */
package com.torveto.dealer.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.torveto.dealer.R;

public class XBaseAppCompatActivity extends AppCompatActivity implements ActivityHelper{

    public static final String KEY_ACTIVITY_ANIM="activity_anim";

    /**
     * Animation code read from the launching Intent; it is 0 if the extra was absent, so finish
     * then plays no override.
     */
    private int mActivityAnim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityAnim=getIntent().getIntExtra(KEY_ACTIVITY_ANIM,0);
    }

    public void startActivity(Intent intent,int anim){
        // This writes into the caller's Intent object so the code reaches the new activity; for
        // example, anim 2 here makes that activity slide out vertically when it finishes.
        intent.putExtra(KEY_ACTIVITY_ANIM,anim);
        startActivity(intent);
        // overridePendingTransition only takes effect right after startActivity or finish, so it
        // has to follow the start call.
        attachTranslateInAnimation(anim);
    }

    public void startActivityForResult(Intent intent,int requestCode,int anim){
        intent.putExtra(KEY_ACTIVITY_ANIM,anim);
        startActivityForResult(intent,requestCode);
        attachTranslateInAnimation(anim);
    }

    @Override
    public void finish() {
        super.finish();
        attachTranslateOutAnimation(mActivityAnim);
    }

    @Override
    public Context getContext() {
        return this;
    }

    // 1: horizontal, 2: vertical, 3: fade, 4: no animation
    public void attachTranslateInAnimation(int type){
        switch (type){
            case 1:
                overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 2:
                overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 3:
                overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 4:
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    public void attachTranslateOutAnimation(int type){

        switch (type){
            case 1:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_horizontal_anim);
                break;
            case 2:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_vertical_anim);
                break;
            case 3:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_out_alpha_anim);
                break;
            case 4:
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }
}

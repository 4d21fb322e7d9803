/*
 * Shows a one-time full-screen guide image for a type key. open reads a preference under that key
 * and, when it is 0, starts this activity with the drawable from getRes and the key as extras;
 * tapping the image saves 1 under the key and finishes, so later open calls with the same key
 * start nothing.
 */
package com.torveto.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.XBaseAppCompatActivity;
import com.torveto.dealer.utils.SPUtils;

public class LeadActivity extends XBaseAppCompatActivity {

    private ImageView mLead;

    public static void open(ActivityHelper helper, String type) {
        // The default 0 makes a key that was never saved count as not yet shown.
        if (SPUtils.get(type, 0) == 0) {
            Intent intent = new Intent();
            intent.putExtra("res", getRes(type));
            intent.putExtra("type", type);
            intent.setClass(helper.getContext(), LeadActivity.class);
            helper.startActivity(intent, 3);
        }
    }

    public static int getRes(String type) {
        int res;
        // A null type throws NullPointerException in the string switch; unknown keys fall back to
        // the clue image.
        switch (type) {
            case "LEAD_TYPE_CLUE":
                res = R.drawable.lead_clue;
                break;
            case "LEAD_TYPE_NEWS_SHARE":
                res = R.drawable.lead_news_share;
                break;
            case "LEAD_TYPE_CHAT_DETAIL":
                res = R.drawable.lead_chat1;
                break;
            case "LEAD_TYPE_CHAT_CARD":
                res = R.drawable.lead_chat2;
                break;
            case "LEAD_TYPE_QA_QUOTATION":
                res = R.drawable.lead_quotation;
                break;
            case "LEAD_TYPE_SCORE":
                res = R.drawable.lead_score;
                break;
            case "LEAD_LIVE_SETTING":
                res = R.drawable.lead_live_setting;
                break;
            case "LEAD_LIVE_MORE":
                res = R.drawable.lead_live_more;
                break;
            case "LEAD_MY_SHOP":
                res = R.drawable.lead_my_shop;
                break;
            default:
                res = R.drawable.lead_clue;
                break;
        }
        return res;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, res is 0, which leaves the image view with no background.
        int res = getIntent().getIntExtra("res", 0);
        //去除标题栏部分装饰
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏显示
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_lead);
        ActionBar supportActionBar = getSupportActionBar();
        // The action bar can be null when the theme provides none, hence the check.
        if (null != supportActionBar){
            supportActionBar.hide();
        }
        mLead = (ImageView) findViewById(R.id.lead);
        mLead.setBackgroundResource(res);
        mLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this tap path stores the flag, so leaving the activity any other way lets
                // the guide open again next time.
                SPUtils.save(getIntent().getStringExtra("type"), 1);
                LeadActivity.this.finish();
            }
        });
    }
}

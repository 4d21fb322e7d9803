/*
 * Adds page-specific extras to a web screen based on the source tag in its WebBean: a matching tag
 * opens the matching guide screen, and the points-mall tag also adds a right-side action-bar
 * button.
 */
package com.torveto.dealer.common;

import android.view.View;

import com.just.agentweb.AgentWeb;
import com.torveto.dealer.LeadActivity;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;

public class WebStrategy {

    public static void go(final ActivityHelper helper, XActionBar actionBar, AgentWeb agentWeb, WebBean webBean) {
        // 根据webBean的来源字段显示引导并设置右上角按钮
        if(!Judge.isEmpty(webBean.getFrom())) {
            switch (webBean.getFrom()) {
                case "微店":
                    LeadActivity.open(helper, SPConstants.Lead.LEAD_MY_SHOP);
                    break;
                case "积分商城":
                    LeadActivity.open(helper, SPConstants.Lead.LEAD_TYPE_SCORE);
                    actionBar.setRightTwo("赚积分", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // After opening the points route, the click also calls finish on the
                            // helper.
                            RouteManager.openPoints(helper);
                            helper.finish();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }
}

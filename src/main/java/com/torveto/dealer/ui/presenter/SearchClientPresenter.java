/*
 * Runs customer searches page by page. Each call asks the model for up to limit customers after
 * the cursor max, then parses the JSON reply into a has-more flag, the next cursor and a
 * ClienteleBean list for the view. The mSearchRequest counter is shared by all calls and checked
 * inside each posted Runnable, and a reply whose request number no longer matches is discarded.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.ui.inter.ClienteleListInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class SearchClientPresenter extends BasePresenter<ClienteleListInter> {

    /** Counts searches; only the answer to the latest one reaches the view. */
    private int mSearchRequest;

    public SearchClientPresenter(ClienteleListInter mView) {
        super(mView);
    }

    /**
     * Each keystroke starts a first-page search, so an answer overtaken by a newer search is
     * dropped: it would otherwise move the cursor and the newer results would be appended to it.
     */
    public void searchClientele(boolean isBroker, String max, int limit, String searchContent) {
        // Captured per call; for example typing "a" then "ab" gives requests 1 and 2, so when the
        // reply to 1 arrives the counter is already 2 and that reply is dropped.
        final int request = ++mSearchRequest;
        m.searchClientele(isBroker, max, limit, searchContent, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request != mSearchRequest) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(s);
                        // getIntValue yields 0 when has_more is absent, so only an explicit 1
                        // means another page exists.
                        boolean hasMore = jsonObject.getIntValue("has_more") == 1;
                        String next_max = jsonObject.getString("next_max");
                        List<ClienteleBean> clienteleBeanList = JSON.parseArray(jsonObject.getString("list"), ClienteleBean.class);
                        // An empty cursor becomes "0", so the view always receives a non-empty
                        // next_max, even on the last page.
                        if (Judge.isEmpty(next_max)) {
                            next_max = "0";
                        }
                        v.onClienteleListSuccess(hasMore,
                                next_max,
                                clienteleBeanList);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failures of overtaken searches are dropped too, so a stale error cannot
                        // replace newer results.
                        if (request != mSearchRequest) {
                            return;
                        }
                        v.onClienteleListFail(errMsg);
                    }
                });
            }
        });
    }
}

package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.ContentADBean;
import com.torveto.dealer.ui.inter.NoAnswerInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Unanswered questions assigned to the broker, and the ads shown under them. The two requests
 * report through their own callbacks.
 */
public class NoAnswerPresenter extends BasePresenter<NoAnswerInter> {

    public NoAnswerPresenter(NoAnswerInter noAnswerInter) {
        super(noAnswerInter);
    }

    /**
     * The payload is a bare JSON array of questions. An empty body gives an empty list, which the
     * view shows as its empty state.
     */
    public void getNoAnswerList() {
        m.getNoAnswerList(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<AnswerBean.ListBean> list;
                        if (Judge.isEmpty(s)) {
                            list = new ArrayList<>();
                        } else {
                            list = JSONObject.parseArray(s, AnswerBean.ListBean.class);
                        }
                        v.success(list);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail(error);
                    }
                });
            }
        });
    }

    /**
     * The payload is a bare JSON array of ads; the view uses it only when it holds exactly three.
     */
    public void getAdInfo() {
        m.getAdInfo(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<ContentADBean> list;
                        if (Judge.isEmpty(s)) {
                            list = new ArrayList<>();
                        } else {
                            list = JSONObject.parseArray(s, ContentADBean.class);
                        }
                        v.success_ad(list);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail_ad(error);
                    }
                });
            }
        });
    }
}

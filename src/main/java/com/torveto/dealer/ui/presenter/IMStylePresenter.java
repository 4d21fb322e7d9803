/*
 * Lists and deletes the broker's chat templates through m and hands each outcome to the
 * IMStyleInter view. Both requests follow the same path. The HttpCallBack answer is wrapped in a
 * Runnable and passed to handler.post, so v is called from that Runnable and not from the callback
 * itself. List replies are turned into TemplateBean objects first, while delete replies are passed
 * on as raw text.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.ui.inter.IMStyleInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;

/**
 * The broker's WeChat-chat templates (template type 2): list and delete.
 */
public class IMStylePresenter extends BasePresenter<IMStyleInter> {

    public IMStylePresenter(IMStyleInter view) {
        super(view);
    }

    /**
     * The payload is {list:[TemplateBean]}. A payload without a list gives an empty list, which
     * the view stores as no templates.
     */
    public void getList(int broker_id) {
        m.getTemplateListWechat(broker_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The payload is parsed only when it is non-empty. Its list field is taken
                        // back out as text so that parseArray can build the beans from it; for
                        // example, {"list":[{...},{...}]} gives two TemplateBean objects.
                        String list = Judge.isEmpty(s) ? null : JSONObject.parseObject(s).getString("list");
                        if (!Judge.isEmpty(list)) {
                            v.onSuccess(JSONObject.parseArray(list, TemplateBean.class));
                        } else {
                            v.onSuccess(new ArrayList<TemplateBean>());
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(errMsg);
                    }
                });
            }
        });
    }

    public void deleteItem(int template_id, int broker_id) {
        m.deleteTemplateWechat(template_id, broker_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply text goes to the view as it is; nothing is parsed on this
                        // path.
                        v.onDeleteSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDeleteFail(errMsg);
                    }
                });
            }
        });
    }
}

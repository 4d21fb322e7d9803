/*
 * Loads the fan list ten entries per page and reports, with each page, whether more pages follow.
 * The reply is an object: its rows field holds the fans, and its current_page and total_page
 * fields decide whether more pages follow.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.bean.MyFansBean;
import com.torveto.dealer.ui.inter.MyFansInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;

/**
 * 获取主播粉丝列表
 */
public class MyFansPresenter extends BasePresenter<MyFansInter> {

    public MyFansPresenter(MyFansInter myFansInter) {
        super(myFansInter);
    }

    public void getList(int pageIndex) {
        // The page size is fixed at 10; only pageIndex comes from the caller.
        m.liveGetMyFansList(pageIndex, 10, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When there are no rows, success is still reported, with false and an
                        // empty list, so the caller stops paging instead of showing an error.
                        if (!Judge.isEmpty(JSON.parseObject(response).getString("rows"))) {
                            // More pages exist only when current_page is below total_page: page 2
                            // of 3 gives true, and page 3 of 3 gives false.
                            v.onListSuccess(JSON.parseObject(response).getInteger("current_page") < JSON.parseObject(response).getInteger("total_page"),
                                    JSON.parseArray(JSON.parseObject(response).getString("rows"), MyFansBean.class));
                        } else {
                            v.onListSuccess(false, new ArrayList<MyFansBean>());
                        }

                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });
    }

}

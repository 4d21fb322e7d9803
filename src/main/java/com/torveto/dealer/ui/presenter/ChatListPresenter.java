/*
 * Requests a chat list for a dealer and a set of customer mobiles and returns the raw response
 * string to ChatListInter on the main looper.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.ChatListInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class ChatListPresenter extends BasePresenter<ChatListInter> {


    public ChatListPresenter(ChatListInter listInter) {
        super(listInter);
    }

    /**
     * customerMobiles goes to the model as a single String with no splitting or checks; the
     * response is not parsed here, so onListSuccess receives it as text.
     */
    public void getList(int dealerId,String customerMobiles){
        m.getList(dealerId,customerMobiles, new HttpCallBack<String>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }

            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListSuccess(s);
                    }
                });
            }
        });
    }

}

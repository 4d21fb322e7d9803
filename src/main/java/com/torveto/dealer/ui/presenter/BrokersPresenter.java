/*
 * Assigns a broker clue to a broker user and reports the outcome to BrokersInter on the main
 * looper through the inherited handler.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.BrokersInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class BrokersPresenter extends BasePresenter<BrokersInter> {

    public BrokersPresenter(BrokersInter brokersInter) {
        super(brokersInter);
    }


    /**
     * The current user's account id is read from LoginUtil at call time and sent as the model's
     * second argument, between broker_user_id and broker_clue_id; the raw response reaches
     * onAssignSuccess and the error text onAssignFail.
     */
    public void doAssign(int broker_user_id,int broker_clue_id){
        m.assignBroker(broker_user_id,getUser().getAccountId(),
                broker_clue_id, new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onAssignSuccess(s);
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onAssignFail(error);
                            }
                        });
                    }
                });
    }
}

/*
 * Reads and updates a broker's push-notification switches, passing the raw response text or the
 * error straight to the PushSwitchInter view through handler. Nothing is parsed here, so the view
 * is responsible for reading the result format.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.PushSwitchInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class PushSwitchPresenter extends BasePresenter<PushSwitchInter> {
    public PushSwitchPresenter(PushSwitchInter view) {
        super(view);
    }

    /**
     * Fetches every switch setting for brokerId. The unparsed response goes to onSwitchSuccess.
     */
    public void getSwitch(int brokerId){
        m.getPushSwitch(brokerId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSwitchSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSwitchFail(error);
                    }
                });
            }
        });
    }

    /**
     * Updates switch swich_id for brokerId to setType. The value setType may take is decided by
     * the server, so it is passed through without checks here.
     */
    public void updateSwitch(int brokerId,int swich_id,int setType){
        m.updatePushSwitch(brokerId, swich_id, setType, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateFail(error);
                    }
                });
            }
        });
    }
}

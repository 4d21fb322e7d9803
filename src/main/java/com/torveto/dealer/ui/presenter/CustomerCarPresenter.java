/*
 * Saves a new customer car or updates an existing one from a caller-built parameter map, reporting
 * to CustomerCarInter on the main looper through the inherited handler. The two operations use
 * separate success and failure methods, so the view can tell an add from an update.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.CustomerCarInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.HashMap;

public class CustomerCarPresenter  extends BasePresenter<CustomerCarInter> {
    public CustomerCarPresenter(CustomerCarInter customerCarInter) {
        super(customerCarInter);
    }


    /**
     * params goes to the model as is, with no keys added or checked here; the response body is
     * ignored and onCustomerCarSaveSuccess takes no argument.
     */
    public void addCar(HashMap<String, Object> params){
        m.addCar(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCustomerCarSaveSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCustomerCarSaveFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Same flow as addCar, but results go to the update methods.
     */
    public void modificationCar(HashMap<String, Object> params){
        m.modificationCar(params, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCustomerCarUpdateSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCustomerCarUpdateFailure(error);
                    }
                });
            }
        });
    }

}

/*
 * Drives a customer detail screen: it loads the customer record and its operation history, updates
 * the customer profile and a car-will record, deletes a customer car, and sends two reporting
 * requests. Each view-facing request posts its outcome through the inherited handler, so
 * ClienteleDetailInter methods run on the main looper. taskApply and contactCustomer are
 * different: their callbacks never touch the view, so the caller learns nothing of their outcome.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.bean.ClienteleDetailBean;
import com.torveto.dealer.bean.OptRecordEntity;
import com.torveto.dealer.bean.car.CarWillBean;
import com.torveto.dealer.ui.inter.ClienteleDetailInter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class ClienteleDetailPresenter extends BasePresenter<ClienteleDetailInter> {

    public ClienteleDetailPresenter(ClienteleDetailInter clienteleDetailInter) {
        super(clienteleDetailInter);
    }


    public void getClienteleDetail( int customer_id){
        m.getClienteleDetail(customer_id,new HttpCallBack<ClienteleDetailBean>() {
            @Override
            public void onSuccess(final ClienteleDetailBean clienteleDetailBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success(clienteleDetailBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.unSuccess(error);
                    }
                });
            }
        });
    }



    public void commitUpdateInfo(final int mCustomerId, final int step, final int gender, final String last_contact_time,
                                 final int level, final String name, final String remark) {
        // The model receives remark before name, so its argument order differs from this method's
        // parameter list; keep the two in step when either signature changes. The response body is
        // dropped and success_update takes no argument.
        m.commitUpdateInfo(mCustomerId, step, gender, last_contact_time, level, remark, name, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_update();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.un_success_update(error);
                    }
                });
            }
        });
    }

    public void commitCarwillUpdateInfo(final int car_will_id,final int purchaseType,final int loanType,final int
            licensePlateType,final int loanTerm){
        m.commitCarwillUpdateInfo(car_will_id, purchaseType, loanType, licensePlateType, loanTerm, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty response, as judged by Judge, is parsed with fastjson
                        // into a CarWillBean; for an empty one neither success_update_carwill nor
                        // the failure method is called, so the view gets no callback at all.
                        if(!Judge.isEmpty(s))
                            v.success_update_carwill(JSON.parseObject(s,CarWillBean.class));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.un_success_update_carwill(error);
                    }
                });
            }
        });
    }

    /**
     * The history arrives all at once through the list form of onSuccess.
     */
    public void getOperationHistory( int  broker_customer_id){
        m.getOperationHistory(broker_customer_id,new HttpCallBack<OptRecordEntity>() {
            @Override
            public void onSuccess(final List<OptRecordEntity> s) {
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       v.success_operation_history(s);
                   }
               });
            }

            // The error text is discarded; un_success_operation_history takes no argument, so the
            // view only learns that the load failed.
            @Override
            public void onFailed(String error) {
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       v.un_success_operation_history();
                   }
               });
            }

        });
    }

    /**
     * The response body is ignored on success; only the error text is forwarded on failure.
     */
    public void delCarMessage( int  broker_customer_cars_id){
        m.delCarMessage(broker_customer_cars_id,new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_del();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.un_success_del(error);
                    }
                });
            }
        });
    }



    /**
     * Reports a "viewCustomer" task for customerId; the success handler only defers to the base
     * callback and the failure handler is empty, so nothing is posted and no view method runs
     * either way.
     */
    public void taskApply(String customerId){
        m.taskApply("viewCustomer", customerId, new HttpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }


    /**
     * telephone is passed to the model unchanged; as with taskApply, neither outcome reaches the
     * view.
     */
    public void contactCustomer( int  customer_id,boolean telephone){
        m.customerContact(customer_id,telephone,new HttpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }


}

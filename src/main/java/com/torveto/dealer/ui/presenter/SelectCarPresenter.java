/*
 * Supplies the car-selection screen with master lists and fires two reporting requests whose
 * replies are not shown to the view. The lists come either from a dealer-specific query or from
 * the sale serial list. Both list sources report through onMasterSuccess/onMasterFailure, so the
 * view handles them alike, and those results are posted through handler first.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.car.MasterEntity;
import com.torveto.dealer.ui.inter.SelectCarInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class SelectCarPresenter extends BasePresenter<SelectCarInter> {

    public SelectCarPresenter(SelectCarInter selectCarInter) {
        super(selectCarInter);
    }

    /**
     * The dealer id selects which masters the model returns; the list arrives already parsed.
     */
    public void getMasters(int dealer) {
        m.getMasters(dealer, new HttpCallBack<MasterEntity>() {
            @Override
            public void onSuccess(final List<MasterEntity> masterEntityList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterSuccess(masterEntityList);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterFailure(errMsg);
                    }
                });
            }
        });
    }

    /**
     * Reports a task of type "shareMateriel" for the target, sending the id as a string built by
     * concatenation; neither outcome reaches the view.
     */
    public void taskApply(int target_Id) {
        m.taskApply("shareMateriel", target_Id + "", new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Delegates to HttpCallBack's own onSuccess instead of the view, so the view
                // learns nothing of this request.
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String errMsg) {
            }
        });
    }

    /**
     * Logs use of a material by id; as with taskApply, the reply is handed only to the base
     * callback and never to the view.
     */
    public void logMaterial(int mId) {
        m.logMaterial(mId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String errMsg) {
            }
        });
    }

    /**
     * Takes no dealer id yet feeds the same view callbacks as getMasters, so the view cannot tell
     * which of the two sources produced a list.
     */
    public void getSaleSerialList() {
        m.getSaleSerialList(new HttpCallBack<MasterEntity>() {
            @Override
            public void onSuccess(final List<MasterEntity> masterEntityList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterSuccess(masterEntityList);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterFailure(errMsg);
                    }
                });
            }
        });
    }

}

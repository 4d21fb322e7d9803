/*
 * Loads live-sale cars and flattens them into one list for the quotation screen. The HTTP layer
 * delivers a list of LivePriceEntity serial groups. getCarList stamps each car with its group's
 * display name and serial id before handler passes the combined list to the QuotationListInter
 * view.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.live.LiveCarEntity;
import com.torveto.dealer.bean.live.LivePriceEntity;
import com.torveto.dealer.ui.inter.QuotationListInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class QuotationListPresenter extends BasePresenter<QuotationListInter> {
    public QuotationListPresenter(QuotationListInter view) {
        super(view);
    }

    /**
     * flag goes to the request unchanged. The callback overrides the list form of onSuccess, so m
     * hands over an already-parsed list.
     */
    public void liveGetLiveCarList(int flag) {
        m.liveGetLiveCarList(flag, new HttpCallBack<LivePriceEntity>() {
            @Override
            public void onSuccess(final List<LivePriceEntity> livePriceEntityList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<LiveCarEntity> carListBeans = getCarList(livePriceEntityList);
                        v.onQuotationListSuccess(carListBeans);

                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onQuotationListFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Works in order, group by group, and changes the car objects in place rather than copying
     * them. An empty outer list gives an empty result. Each group's getLiveCarList must be
     * non-null or iteration throws.
     */
    private List<LiveCarEntity> getCarList(List<LivePriceEntity> livePriceEntityList) {
        List<LiveCarEntity> carListBeans = new ArrayList<>();
        for (LivePriceEntity priceEntity : livePriceEntityList) {
            for (LiveCarEntity liveCarListBean : priceEntity.getLiveCarList()) {
                // Brand "A" with serial "B" gives "A B". Any serialName the car had before is
                // overwritten.
                liveCarListBean.setSerialName(priceEntity.getBrandName() + " " + priceEntity.getSerialName());
                // The serial id of the car's group is stored as its stick id, so every car in a
                // group shares it.
                liveCarListBean.setStickId(priceEntity.getSerialId());
                carListBeans.add(liveCarListBean);
            }
        }
        return carListBeans;
    }
}

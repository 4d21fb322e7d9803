/*
 * Loads the cars of one series and passes the list, or the error text, to CarInter on the main
 * looper through the inherited handler.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.ui.inter.CarInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class CarPresenter extends BasePresenter<CarInter>{


    public CarPresenter(CarInter carInter) {
        super(carInter);

    }
    public void getCarList(int series_id){
        m.getCarList(series_id, new HttpCallBack<CarEntity>() {
            // This is the list form of onSuccess, so the model delivers the series as a List of
            // CarEntity rather than a single entity, and the list goes to the view as received.
            @Override
            public void onSuccess(final List<CarEntity> carEntities) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarListSuccess(carEntities);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarListFailure(error);
                    }
                });
            }
        });
    }
}

/*
 * Drives a three-level car picker: masters first, then the brands of a chosen master, then the car
 * types of a chosen serial. Each level is fetched from the model and handed to its own view
 * callback. Each level is a separate request, so the view must call the next method with an id
 * taken from the previous level's result. All results and errors are posted through handler before
 * the view sees them.
 */
package com.torveto.dealer.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.ui.inter.SelectAllCarInter;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Brand;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Master;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class SelectAllCarPresenter extends BasePresenter<SelectAllCarInter> {

    public SelectAllCarPresenter(SelectAllCarInter selectAllCarInter) {
        super(selectAllCarInter);
    }

    /**
     * The model uses the list form of onSuccess here, delivering a ready List of Master, so no
     * parsing happens in this presenter.
     */
    public void getAllMasters(int dealer) {
        m.getAllMasters(new HttpCallBack<Master>() {
            @Override
            public void onSuccess(final List<Master> masters) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterSuccess(masters);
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
     * Unlike the other two levels, this reply arrives as a JSON string. Its "brandList" field is
     * parsed into Brand objects inside the posted Runnable.
     */
    public void getAllMasterSerials(int masterId) {
        m.getAllMasterSerials(masterId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // If "brandList" is absent, getString returns null and fastjson's
                        // parseArray returns null for null text, so onBrandSuccess may receive
                        // null instead of a list.
                        List<Brand> brandList = JSON.parseArray(jsonObject.getString("brandList"), Brand.class);
                        v.onBrandSuccess(brandList);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBrandFailure(errMsg);
                    }
                });
            }
        });
    }

    /**
     * Car types for a serial arrive as an already parsed List of CarType through the list form of
     * onSuccess.
     */
    public void getAllMasterSerialCars(int serial_id) {
        m.getAllMasterSerialsCars(serial_id, new HttpCallBack<CarType>() {
            @Override
            public void onSuccess(final List<CarType> carTypeList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarTypeSuccess(carTypeList);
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

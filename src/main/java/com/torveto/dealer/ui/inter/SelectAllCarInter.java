/*
 * Callbacks through which a view receives lists of Brand, Master and CarType beans, each paired
 * with a failure callback that carries a message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Brand;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Master;

import java.util.List;

public interface SelectAllCarInter extends BaseInter {
    void onBrandSuccess(List<Brand> list);
    void onBrandFailure(String msg);
    void onMasterSuccess(List<Master> list);
    void onMasterFailure(String msg);
    void onCarTypeSuccess(List<CarType> list);
    void onCarTypeFailure(String msg);
}

/*
 * Extends BaseInter to report a car list: the CarEntity list on success or a String message on
 * failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface CarInter extends BaseInter{

    void onCarListSuccess(List<CarEntity> list);

    void onCarListFailure(String message);

}

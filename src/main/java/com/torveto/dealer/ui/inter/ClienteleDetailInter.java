/*
 * Extends BaseInter with success and failure methods for a client's detail, updating it, updating
 * its CarWillBean, deleting it and loading its OptRecordEntity operation history. The update and
 * delete success methods carry no data, and the history failure carries no message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.ClienteleDetailBean;
import com.torveto.dealer.bean.OptRecordEntity;
import com.torveto.dealer.bean.car.CarWillBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface ClienteleDetailInter extends BaseInter{

    void success(ClienteleDetailBean clr);

    void unSuccess(String message);

    void success_update();

    void un_success_update(String message);

    void success_update_carwill(CarWillBean cwb);

    void success_del();

    void un_success_del(String message);

    void un_success_update_carwill(String message);

    void success_operation_history(List<OptRecordEntity> list);

    void un_success_operation_history();

}

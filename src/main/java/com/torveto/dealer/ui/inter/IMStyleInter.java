/*
 * Reports a TemplateBean list load and a delete outcome; the delete success receives the raw
 * response String, and each failure receives a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface IMStyleInter extends BaseInter{

    void onSuccess(List<TemplateBean> list);

    void onFail(String message);

    void onDeleteSuccess(String response);

    void onDeleteFail(String message);

}

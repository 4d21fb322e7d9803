/*
 * Reports a page of RowsBean items with a hasMore flag, and a delete whose success gives an int
 * position; failures pass a message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.qa.RowsBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface MyVideoInter extends BaseInter {

    void onListSuccess(boolean hasMore, List<RowsBean> list);

    void onListFail(String message);

    void onDeleteSuccess(int position);

    void onDeleteFail(String message);


}

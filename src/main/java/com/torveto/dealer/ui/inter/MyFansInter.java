/*
 * Reports a fans list page as MyFansBean items together with a further-pages flag, or a String
 * message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.MyFansBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface MyFansInter extends BaseInter{

    /**
     * hasMore is current_page < total_page.
     */
    void onListSuccess(boolean hasMore, List<MyFansBean> list);

    void onListFail(String message);

}

package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.SystemBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

/**
 * System list callbacks; on success hasMore, the next-page cursor and the rows are passed.
 */
public interface SystemInter extends BaseInter {
    void onSystemSuccess(boolean hasMore, String nextMax, List<SystemBean> list);
    void onSystemFail(String msg);
}

package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.SystemBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

/**
 * System list callbacks; on success isLast is passed with the message and the result list.
 */
public interface SystemInter extends BaseInter {
    void onSystemSuccess(boolean isLast, String msg, List<SystemBean> result);
    void onSystemFail(String msg);
}

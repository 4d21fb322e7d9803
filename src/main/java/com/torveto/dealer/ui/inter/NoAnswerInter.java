/*
 * Reports two separate loads, a list of AnswerBean.ListBean and a list of ContentADBean, each with
 * its own String failure method.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.ContentADBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface NoAnswerInter extends BaseInter{
    void success(List<AnswerBean.ListBean> response);
    void fail(String message);
    void success_ad(List<ContentADBean> response);
    void fail_ad(String message);
}

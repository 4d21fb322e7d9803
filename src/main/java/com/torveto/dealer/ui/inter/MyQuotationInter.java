/*
 * Reports posting a quotation comment, with a QuotationResult or a failure message, and loading
 * inquiry info as an AnswerBean.ListBean, which has no failure method.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.QuotationResult;
import com.torveto.dealer.ui.base.BaseInter;

public interface MyQuotationInter extends BaseInter {

    void success_post_comment(QuotationResult quotationResult);
    void fail_post_comment(String message);
    void success_get_inquiry_info(AnswerBean.ListBean bean);

}

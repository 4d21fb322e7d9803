/*
 * Declares the methods a BaseInter implementer receives for an answer's detail, its comment list,
 * and deleting or posting answers and comments; results arrive either as AnswerBean types or as a
 * String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface AnswerDetailInter extends BaseInter{
    void success_get_detail(AnswerBean.ListBean response);
    void un_success_get_detail(String message);
    void fail(String message);
    void success_comment_list(AnswerBean response);
    void success_del_answer(String message);
    void success_del_comment(String message);
    void success_post_comment(String message);
    void success_post_answer(AnswerBean.ListBean bean);

}

/*
 * Delivers a whole AnswerBean on success, or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface DoneAnswerInter extends BaseInter{
    void success(AnswerBean response);
    void fail(String message);
}

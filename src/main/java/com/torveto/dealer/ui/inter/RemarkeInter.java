/*
 * Reports a remark outcome: success takes no data, failure a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface RemarkeInter extends BaseInter{
    void success();
    void un_success(String message);
}

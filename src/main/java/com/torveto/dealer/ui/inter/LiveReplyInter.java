/*
 * Reports a reply outcome: a LiveInfoEvent on success, or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;
import com.torveto.dealer.ui.event.LiveInfoEvent;

public interface LiveReplyInter extends BaseInter{

    void success(LiveInfoEvent response);

    void fail(String message);
}

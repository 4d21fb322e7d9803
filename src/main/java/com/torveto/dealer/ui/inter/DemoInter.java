/*
 * Minimal BaseInter extension with one success and one failure method, each taking a String.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface DemoInter extends BaseInter{
    void success(String des);

    void fail(String des);
}

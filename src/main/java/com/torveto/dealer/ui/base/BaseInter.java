/*
 * Interface that extends ActivityHelper and adds nothing to it.
 */
package com.torveto.dealer.ui.base;

public interface BaseInter extends ActivityHelper{
}

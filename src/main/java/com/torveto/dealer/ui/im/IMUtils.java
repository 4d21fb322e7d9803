/*
 * Declares IMUtils, a class with no fields or methods.
 */
package com.torveto.dealer.ui.im;

public class IMUtils {
}

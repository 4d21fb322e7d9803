/*
 * Callback reporting whether a bitmap save succeeded, why, and which file.
 */
package com.torveto.dealer.widget;

import java.io.File;

public interface OnBitmapSaveListener {
    void onBitmapSaved(boolean isSuccess, String reason, File file);
}

/*
 * Holds success and failure pairs for edits: an upload and a photo update that return a URL, and
 * updates to card ID, tag, alipay, year and sex that return a message. Every failure passes a
 * String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface MyInter extends BaseInter {

    void onUploadSuccess(String url);

    void onUploadFail(String message);

    void onUpdateCardIdSuccess(String message);

    void onUpdateCardIdFail(String message);

    void onUpdateTagFail(String message);

    void onUpdateTagSuccess(String message);

    void onUpdateAlipayFail(String message);

    void onUpdateAlipaySuccess(String message);

    void onUpdateYearFail(String message);

    void onUpdateYearSuccess(String message);

    void onUpdateSexFail(String message);

    void onUpdateSexSuccess(String message);

    void onUpdatePhotoSuccess(String url);

    void onUpdatePhotoFail(String message);

}

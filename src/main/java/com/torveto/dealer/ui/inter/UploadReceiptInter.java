/*
 * Callbacks for uploading a receipt and querying its status, both yielding a ReceiptBean, and for
 * uploading an image that yields its URL.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.ReceiptBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface UploadReceiptInter extends BaseInter {
    void onUploadSuccess(ReceiptBean receiptBean);
    void onUploadFailure(String msg);
    void onGetReceiptStatusSuccess(ReceiptBean receiptBean);

    void onGetReceiptStatusFailure(String msg);

    void onUploadImgSuccess(String url);
    void onUploadImgFailure(String msg);
}

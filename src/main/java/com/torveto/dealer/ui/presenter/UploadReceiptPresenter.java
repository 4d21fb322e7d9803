/*
 * Uploads receipt data and images for a client and reads back the receipt status. uploadReceipt
 * and getReceiptStatus add the current account id from getUser() to the caller's ids and receive a
 * parsed ReceiptBean. uploadReceiptImg uploads a file with the token from getDaQuanToken() and
 * turns the returned path into a full image address. All three post their view calls through
 * handler and forward failure text unchanged.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.ReceiptBean;
import com.torveto.dealer.ui.inter.UploadReceiptInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;

public class UploadReceiptPresenter extends BasePresenter<UploadReceiptInter> {
    public UploadReceiptPresenter(UploadReceiptInter view) {
        super(view);
    }

    public void uploadReceipt(int customerId, int carWillId, int receipt_id, String imgPath) {
        // getUser() must return a user here, because its account id is read before the request is
        // sent. In m.uploadReceipt's argument order, that id sits between customerId and
        // carWillId.
        m.uploadReceipt(customerId, getUser().getAccountId(), carWillId, receipt_id, imgPath, new HttpCallBack<ReceiptBean>() {
            @Override
            public void onSuccess(final ReceiptBean s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadFailure(s);
                    }
                });
            }
        });
    }

    public void getReceiptStatus(int customerId, int carWillId) {
        // Uses the same id arrangement as uploadReceipt, without receipt_id or an image path.
        m.getReceiptStatus(customerId, getUser().getAccountId(), carWillId, new HttpCallBack<ReceiptBean>() {
            @Override
            public void onSuccess(final ReceiptBean receiptBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetReceiptStatusSuccess(receiptBean);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onGetReceiptStatusFailure(s);
                    }
                });
            }
        });
    }

    /**
     * 上传小票图片
     */
    public void uploadReceiptImg(File file) {
        // The reply s is treated as a path and appended to a fixed image-host prefix. A reply such
        // as "/r/1.jpg" therefore reaches the view as that prefix followed by /r/1.jpg.
        m.uploadImg(file, getDaQuanToken(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadImgSuccess("http://img1.cdn.example" + s);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUploadImgFailure(s);
                    }
                });
            }
        });
    }
}

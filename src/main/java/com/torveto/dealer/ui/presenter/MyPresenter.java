/*
 * Sends single account-field changes and the avatar upload through m, each with its own
 * HttpCallBack that relays the outcome to the matching MyInter success or failure method. The
 * avatar takes two steps in order: uploadImg turns the uploaded path into a full image URL, and
 * updateImg then stores such a URL as the account photo. Every other update sends the token plus
 * one value and passes the raw reply text to the view.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.MyInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.File;

/**
 * Personal info edits. Each update posts one field of UPDATE_ACCOUNT with the token and reports
 * through the view's own success/failure pair; the views update the LoginUtil cache themselves.
 */
public class MyPresenter extends BasePresenter<MyInter> {

    public MyPresenter(MyInter myInter) {
        super(myInter);
    }

    /**
     * Uploads the avatar file. The reply is an image path that is joined directly to the image
     * host, so "/a.jpg" becomes "http://img1.cdn.example/a.jpg".
     */
    public void uploadImg(File file, String token) {
        m.uploadImg(file, token, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                // The outcome is wrapped in a Runnable and given to handler.post, so v is called
                // when handler runs it rather than inside the HTTP callback. Every method in this
                // class repeats this pattern.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Plain concatenation adds no slash, so a reply of "a.jpg" would join
                        // straight onto the host name.
                        v.onUploadSuccess("http://img1.cdn.example" + s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure no URL is built; the error text is passed on unchanged.
                        v.onUploadFail(error);
                    }
                });
            }
        });
    }

    /**
     * Saves the uploaded avatar URL as the account photo; success hands the same URL back.
     */
    public void updateImg(String token, final String url) {
        // url is final so that the anonymous Runnable can capture it and hand it back on success.
        m.updatePhoto(token, url, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply s is not read; the view gets back exactly the URL that was
                        // sent.
                        v.onUpdatePhotoSuccess(url);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdatePhotoFail(error);
                    }
                });
            }
        });
    }

    /** 1 male, 0 female. */
    public void updateGender(String token, int gender) {
        // No range check happens here; gender reaches m exactly as given, so the 1/0 meaning rests
        // on the caller.
        m.updateGender(token, gender, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateSexSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateSexFail(error);
                    }
                });
            }
        });
    }

    /** Work years, 1 to 30 from the picker. */
    public void updateYears(String token, int year) {
        // year is passed on unchecked, so keeping it within the picker's range is up to the
        // caller.
        m.updateYear(token, year, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateYearSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateYearFail(error);
                    }
                });
            }
        });
    }

    /** Alipay account. */
    public void updateAlipay(String token, String alipay) {
        // The account text is sent as given, with no trimming or format check, and the raw reply
        // is handed to the view.
        m.updateAlipay(token, alipay, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateAlipaySuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateAlipayFail(error);
                    }
                });
            }
        });
    }

    /** ID card number. */
    public void updateCardId(String token, String cardId) {
        // The number is sent as given, with no length or checksum validation in this method.
        m.updateCardId(token, cardId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateCardIdSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateCardIdFail(error);
                    }
                });
            }
        });
    }

    /** Job tags as one text. */
    public void updateTags(String token, String tags) {
        // tags travels as one string, so any joining of several tags happens before this call.
        m.updateTags(token, tags, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateTagSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateTagFail(error);
                    }
                });
            }
        });
    }
}

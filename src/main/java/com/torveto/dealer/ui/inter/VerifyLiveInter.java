/*
 * Callbacks for a verification request and for an upload returning a URL, each with failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface VerifyLiveInter extends BaseInter {
    void onVerifySuccess(String msg);
    void onVerifyFail(String msg);
    void onUploadSuccess(String url);
    void onUploadFail(String msg);
}

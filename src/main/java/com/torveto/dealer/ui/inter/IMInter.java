/*
 * Gathers six success and failure pairs for IM: loading a header URL, uploading, loading
 * DaQuanUserBean info, setting a build state as an int, reading build state from a
 * ClienteleDetailBean, and loading Wx info as a JSON string. Every failure takes a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.ClienteleDetailBean;
import com.torveto.dealer.bean.DaQuanUserBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface IMInter extends BaseInter {

    void onSuccessGetHeader(String url);

    void onFailGetHeader(String message);

    void onUploadSuccess(String url);

    void onUploadFail(String message);

    void onInfoSuccess(DaQuanUserBean data);

    void onInfoFail(String message);

    void onBuildSuccess(int buildState);

    void onBuildFail(String message);

    void onGetBuildStateSuccess(ClienteleDetailBean clr);

    void onGetBuildStateFail(String message);

    void onWxInfoSuccess(String json);

    void onWxInfoFail(String message);

}

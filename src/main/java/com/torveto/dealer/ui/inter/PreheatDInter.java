/*
 * Holds four success and failure pairs for a preheat detail: loading LiveSaleSerialBean sale
 * items, setting info, uploading to get a URL, and loading the detail as a PreheatListBean
 * together with its sale list. Each failure passes a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.LiveSaleSerialBean;
import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface PreheatDInter extends BaseInter{
    void onGetSaleListSuccess(List<LiveSaleSerialBean> list);

    void onGetSaleListFail(String message);

    void onSetInfoSuccess(String message);

    void onSetInfoFail(String message);

    void onUploadSuccess(String url);

    void onUploadFail(String message);

    void onGetDetailSuccess(PreheatListBean bean, List<LiveSaleSerialBean> list);

    void onGetDetailFail(String message);

}

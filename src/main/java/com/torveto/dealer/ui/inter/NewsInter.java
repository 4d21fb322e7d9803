package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.NewsEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface NewsInter extends BaseInter{

    /**
     * total arrives as a String; isID is passed with every page.
     */
    void onNewsListSuccess(boolean isID, String total, List<NewsEntity> list);

    void onNewsListFail(String message);

    void onNewsDelSuccess();

    void onNewsDelFailure(String message);
}

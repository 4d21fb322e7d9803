/*
 * Holds what the presenters share: the view v, a Model created per presenter instance, and an
 * XHandler on the view context's main looper that subclasses post results through. It also reads
 * the logged-in user and tokens from LoginUtil on each call.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.AutoApp;
import com.torveto.dealer.bean.User;
import com.torveto.dealer.ui.base.BaseInter;
import com.torveto.dealer.ui.base.Model;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.youth.xframe.utils.handler.XHandler;

public class BasePresenter<V extends BaseInter> {
    public V v;
    public Model m = new Model();
    public XHandler handler;

    public BasePresenter() {
    }

    /**
     * v must be non-null with a context here; the no-argument constructor leaves both v and
     * handler null.
     */
    public BasePresenter(V v) {
        this.v = v;
        handler = new XHandler(v.getContext().getMainLooper());
    }

    /**
     * Clears pending posts on handler, so queued results stop reaching the view once the screen is
     * torn down.
     */
    public void onPresenterDestory(){
        if(!Judge.isEmpty(v))
            handler.removeCallbacksAndMessages(null);
    }

    public User.UserInner getUser(){
        return LoginUtil.getInstance(AutoApp.getContext())
                .getUser();
    }

    public String getToken(){
        return LoginUtil.getInstance(AutoApp.getContext())
                .getToken();
    }

    //大圈token
    public String getDaQuanToken(){
        return LoginUtil.getInstance(AutoApp.getContext())
                .getDaQuanToken();
    }
}

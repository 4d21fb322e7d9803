package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.ui.inter.DoneAnswerInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Questions the broker already answered, one page at a time. No paging state is kept here; the
 * view passes the cursor it got from next_max ("0" for the first page).
 */
public class DoneAnswerPresenter extends BasePresenter<DoneAnswerInter> {

    public DoneAnswerPresenter(DoneAnswerInter doneAnswerInter) {
        super(doneAnswerInter);
    }

    public void getDoneAnswerList(final int limit, final String max) {
        m.getDoneAnswerList(limit, max, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view reads getList() of the page, so a missing payload is handed on
                        // as an empty page.
                        v.success(answerBean == null ? new AnswerBean() : answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail(error);
                    }
                });
            }
        });
    }
}

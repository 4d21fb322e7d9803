/*
 * Connects an answer-detail screen to the shared Model. Each public method starts one request and
 * hands the outcome to the AnswerDetailInter view. Results arrive through HttpCallBack and are
 * posted to the inherited handler, which is bound to the view context's main looper, so each view
 * method runs on that thread. Failures of the comment list, answer posting, answer deletion,
 * comment posting and comment deletion all go to the same v.fail, while getDetail has its own
 * failure method.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.ui.inter.AnswerDetailInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class AnswerDetailPresenter extends BasePresenter<AnswerDetailInter> {

    public AnswerDetailPresenter(AnswerDetailInter answerDetailInter) {
        super(answerDetailInter);
    }

    /**
     * Fetches comments for answer_id, passing limit and max to the model unchanged, and delivers
     * the whole AnswerBean to success_comment_list.
     */
    public void getCommentList(final int  limit,final String  max ,final int answer_id){
        m.getCommentList(limit, max, answer_id, new HttpCallBack<AnswerBean>() {

            @Override
            public void onSuccess(final AnswerBean answerBean) {
                // Posting through handler moves the view update onto the main looper; calling v
                // directly would touch the view from whatever thread runs the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_comment_list(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                // The error text goes to the shared fail method, so that call alone does not tell
                // the view which of the five requests using it failed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.fail(error);
                    }
                });
            }
        });
    }

    /**
     * Creates an answer for question_id with the given city id; the result comes back as a single
     * AnswerBean.ListBean rather than a whole AnswerBean.
     */
    public void postAnswer(final int question_id, final String content, final int cityId){
        m.postAnswer(question_id, content, cityId, new HttpCallBack<AnswerBean.ListBean>() {
            @Override
            public void onSuccess(final AnswerBean.ListBean s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_post_answer(s);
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



    /**
     * The raw response string is forwarded to success_del_answer without parsing.
     */
    public void delAnswer(final int answer_id){
        m.delAnswer(answer_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_del_answer(s);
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

    /**
     * reply_uid and reply_comment_id go to the model unchanged, and the raw response string
     * reaches success_post_comment.
     */
    public void postComment(final int answerId, final String content, final int reply_uid,  final int reply_comment_id){
        m.postComment(answerId, content, reply_uid, reply_comment_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_post_comment(s);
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


    public void delComment(final int comment_id){
        m.delComment(comment_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_del_comment(s);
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




    /**
     * Unlike the other requests here, a failure is routed to un_success_get_detail, so the view
     * can handle a failed detail load apart from the errors sent to fail.
     */
    public void getDetail(final int question_id, final int answer_id){
        m.getDetail(question_id, answer_id, new HttpCallBack<AnswerBean.ListBean>() {
            @Override
            public void onSuccess(final AnswerBean.ListBean listBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success_get_detail(listBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.un_success_get_detail(error);
                    }
                });
            }
        });
    }
}

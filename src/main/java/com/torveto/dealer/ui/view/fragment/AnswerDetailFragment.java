/*
 * Shows one question together with its answer and the comments under that answer, and lets the
 * user post an answer, append to it, reply to or delete comments, and delete the answer. onPre
 * reads the arguments that open packed. initView builds the comment list with a header, and
 * initHeader asks the presenter for the detail. The presenter reports back through the success_
 * and fail methods. success_get_detail sets mType to answered or unanswered, and when answered it
 * starts the comment list from cursor "0". Comment pages are appended to list, which the adapter
 * shares, and max carries the paging cursor between requests. Posting or deleting an answer runs
 * initHeader again, and events report the change for the position the screen was opened from.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.City;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.AttachsBean;
import com.torveto.dealer.bean.qa.CarsBean;
import com.torveto.dealer.bean.qa.InquiryBean;
import com.torveto.dealer.bean.qa.QuotationBean;
import com.torveto.dealer.bean.qa.UserBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.AnswerDeleteEvent;
import com.torveto.dealer.ui.event.QuestionDoneEvent;
import com.torveto.dealer.ui.inter.AnswerDetailInter;
import com.torveto.dealer.ui.presenter.AnswerDetailPresenter;
import com.torveto.dealer.ui.view.adapter.AnswerDetailAdapter;
import com.torveto.dealer.utils.DateUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.BottomDiaLog;
import com.torveto.dealer.widget.CommAlertDialog;
import com.torveto.dealer.widget.FlowLayout;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.NineGridTestLayout;
import com.torveto.dealer.widget.PostAnswerDiaLog;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnswerDetailFragment extends BaseFragment<AnswerDetailPresenter>
        implements
        AnswerDetailInter, XRecyclerViewAdapter.OnItemChildClickListener {

    @BindView(R.id.refreshView)
    RefreshView refresh_View;
    @BindView(R.id.action_bar)
    XActionBar actionBar;

    /**
     * Inflated header holding the question and answer views; initHeader looks its children up.
     */
    private View header;
    /**
     * Values of mType and mCONSTANT_TYPE: the question has no answer yet, or it has one.
     */
    public static final int NO_ANSWER = 100;
    public static final int DONE_ANSWER = 101;
    /**
     * Kinds passed to reply(): TYPE_ANSWER posts through postAnswer, any other kind through
     * postComment.
     */
    private static final int TYPE_ANSWER = 300;
    private static final int TYPE_COMMENT = 301;

    @BindView(R.id.recyclerView)
    RecyclerView recycle_view;
    /**
     * Footer shown when there are no comments or no answer; success_get_detail swaps its text
     * between those two cases.
     */
    private View mEmptyView;


    private AnswerDetailAdapter answerDetailAdapter;
    /**
     * Backing list handed to the adapter, so adding to it and calling notifyDataSetChanged updates
     * the view.
     */
    private List<AnswerBean.ListBean> list;
    /**
     * Page size sent with every getCommentList request.
     */
    private int limit = 20;
    /**
     * Paging cursor, where "0" means the first page. It is reset to "0" on refresh, after deleting
     * a comment and on each detail load, and replaced by next_max after each non-empty page.
     */
    private String max = "0";
    private int question_id;
    /**
     * Starts as the argument, then is replaced by the answer from the detail or by a newly posted
     * answer; every comment request uses the current value.
     */
    private int answer_id;

    private ImageView userLogo;
    private TextView tv_name, tv_content, tv_comment_count, tv_time_local, tv_answer, tv_answer_time;
    private NineGridTestLayout nine_layout;
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    private PostAnswerDiaLog postAnswerDiaLog;
    private RelativeLayout rl_my_answer, rl_comment_count;
    /**
     * Current state; it picks the reply hint and decides whether the reply bar posts an answer or
     * a comment.
     */
    private int mType;
    /**
     * Draft text saved on every dialog dismissal and put back into the next dialog, so unsent text
     * survives closing it.
     */
    private String old_content;
    private View view_devide_question;
    /**
     * Position supplied by the opener, sent back with QuestionDoneEvent and AnswerDeleteEvent.
     */
    private int position_from_answer;
    // answer state as loaded with the detail
    private int mCONSTANT_TYPE;
    /**
     * Whether the 10–2000 character limit applies to the next send; set by reply().
     */
    private boolean is_limit_count = true;

    /**
     * The three bundle keys must match those read in onPre.
     */
    public static void open(ActivityHelper helper, int position_from_answer, int question_id, int answer_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position_from_answer);
        bundle.putInt("question_id", question_id);
        bundle.putInt("answer_id", answer_id);
        XFragmentContainerActivity.open(helper, AnswerDetailFragment.class.getName(), bundle, 0);
    }

    @Override
    protected void onPre() {
        position_from_answer = getArguments().getInt("position");
        question_id = getArguments().getInt("question_id");
        answer_id = getArguments().getInt("answer_id");
        list = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_detail;
    }

    @Override
    public void initView(View view) {
        actionBar.setTitle("详情");
        actionBar.hasFinishBtn(getActivity());
        recycle_view.addItemDecoration(
                new DividerDecoration(
                        Color.parseColor("#f3f3f3"),
                        XDensityUtils.dp2px(1),
                        XDensityUtils.dp2px(10),
                        XDensityUtils.dp2px(10)));
        recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // Inflated against recycle_view without attaching, so it gets list layout params and can
        // later be added as a footer.
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_clue_list, recycle_view, false);
        ((TextView) mEmptyView.findViewById(R.id.tv_no_data)).setText("暂无评论");

        answerDetailAdapter = new AnswerDetailAdapter(recycle_view, list);

        recycle_view.setAdapter(answerDetailAdapter);
        // The header is added before initHeader runs, because initHeader looks up views inside it.
        header = LayoutInflater.from(getContext()).inflate(R.layout.answersdetail_header, recycle_view, false);
        answerDetailAdapter.addHeaderView(header);
        answerDetailAdapter.setOnItemChildClickListener(this);
        initHeader();

        refresh_View.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes success_comment_list treat the response as the first
                // page and clear the old items.
                max = "0";
                presenter.getCommentList(limit, max, answer_id);
            }
        });

        // Load-more stays off until a page reports has_more.
        answerDetailAdapter.isLoadMore(false);
        answerDetailAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // Continues from the next_max cursor stored by the last page.
                presenter.getCommentList(limit, max, answer_id);
            }
        });
        answerDetailAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position_item) {
                // A comment written by the logged-in user offers deletion; any other comment opens
                // a reply aimed at its author.
                int reply_uid = answerDetailAdapter.getDataLists().get(position_item).getUid();
                if (reply_uid == LoginUtil.getInstance(getContext()).getDaquanUserId()) {
                    List<String> list = Arrays.asList("删除我的回复");
                    BottomDiaLog dia = new BottomDiaLog(getContext(), null, list, new BottomDiaLog.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(BottomDiaLog dialog, int position) {
                            dialog.dismiss();
                            if (position == 0) {
                                final CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
                                commAlertDialog.setNotice("确认删除此回复");
                                commAlertDialog.setNegativeButtonTextColor(R.color.dialog_blue);
                                commAlertDialog.setPositiveButtonTextColor(R.color.dialog_blue);
                                // The positive button carries the cancel label and does nothing;
                                // the negative button confirms the deletion.
                                commAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialogInterfaceOnClickListener,
                                            int
                                                    i) {

                                    }
                                });
                                commAlertDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // success_del_comment then reloads the list from the first
                                        // page.
                                        presenter.delComment(answerDetailAdapter.getDataLists().get(position_item).getComment_id());
                                    }
                                });

                                commAlertDialog.show();
                            }
                        }
                    });
                    dia.show();

                } else {
                    // Passing the commenter's uid, comment id and user makes reply() show "回复"
                    // plus that user's name.
                    reply(TYPE_COMMENT, reply_uid, answerDetailAdapter.getDataLists().get(position_item).getComment_id(), answerDetailAdapter.getDataLists().get(position_item).getUser());
                }
            }
        });

        answerDetailAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });

        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no answer yet the bar posts an answer; otherwise it posts a comment with no
                // target (uid 0, comment id 0).
                if (mType == NO_ANSWER) {
                    reply(TYPE_ANSWER, 0, 0, null);
                } else {
                    reply(TYPE_COMMENT, 0, 0, null);
                }
            }

        });
    }

    /**
     * Looks up the header views and requests the detail. It runs again after an answer is posted
     * or deleted, which reloads the whole header and sets the click listener again.
     */
    private void initHeader() {
        rl_comment_count = (RelativeLayout) header.findViewById(R.id.rl_comment_count);
        userLogo = (ImageView) header.findViewById(R.id.userLogo);
        tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_content = (TextView) header.findViewById(R.id.tv_content);
        // A very large line cap shows the full question text in the detail view.
        tv_content.setMaxLines(999);
        nine_layout = (NineGridTestLayout) header.findViewById(R.id.nine_layout);
        tv_comment_count = (TextView) header.findViewById(R.id.tv_comment_count);
        tv_time_local = (TextView) header.findViewById(R.id.tv_time_local);
        tv_answer = (TextView) header.findViewById(R.id.tv_answer);
        tv_answer_time = (TextView) header.findViewById(R.id.tv_answer_time);
        rl_my_answer = (RelativeLayout) header.findViewById(R.id.rl_my_answer);
        view_devide_question = header.findViewById(R.id.view_devide_question);
        presenter.getDetail(question_id, answer_id);

        rl_my_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Option 0 appends to the answer as an untargeted comment; option 1 deletes the
                // answer after a confirmation dialog.
                List<String> list = Arrays.asList("追加回答", "删除我的回答");
                BottomDiaLog dia = new BottomDiaLog(getContext(), null, list, new BottomDiaLog.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(BottomDiaLog dialog, int position) {
                        dialog.dismiss();
                        if (position == 0) {
                            reply(TYPE_COMMENT, 0, 0, null);
                        } else {
                            final CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
                            commAlertDialog.setTitle("提示");
                            commAlertDialog.setNotice("删除回答用户将无法和你继续联系，可能丢失线索，确认继续？");
                            commAlertDialog.setNegativeButtonTextColor(R.color.dialog_blue);
                            commAlertDialog.setPositiveButtonTextColor(R.color.dialog_blue);
                            commAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterfaceOnClickListener,
                                        int
                                                i) {

                                }
                            });
                            commAlertDialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Deletes the answer currently held in answer_id;
                                    // success_del_answer updates the state.
                                    presenter.delAnswer(answer_id);
                                }
                            });

                            commAlertDialog.show();
                        }
                    }
                });
                dia.show();
            }
        });
    }


    /**
     * A new dialog is built on each call. Unanswered, or type TYPE_ANSWER: answer hint with the
     * length limit on. Reply to a comment (id above 0): hint names the user, no limit. Otherwise:
     * append hint, no limit. When reply_comment_id is above 0, user must be non-null because its
     * name is read.
     */
    private void reply(final int type, final int reply_uid, final int reply_comment_id, UserBean user) {
        postAnswerDiaLog = new PostAnswerDiaLog(getContext());
        postAnswerDiaLog.show();
        if (mType == NO_ANSWER) {
            is_limit_count = true;
            postAnswerDiaLog.Edit.setHint("亲，展示你专业性的时刻到了！请认真作答！");
        } else if (type == TYPE_ANSWER) {
            is_limit_count = true;
            postAnswerDiaLog.Edit.setHint("亲，展示你专业性的时刻到了！请认真作答！");
        } else if (reply_comment_id > 0) {
            is_limit_count = false;
            postAnswerDiaLog.Edit.setHint("回复" + user.getName());
        } else {
            is_limit_count = false;
            postAnswerDiaLog.Edit.setHint("追加回答将作为评论呈现");
        }
        // Restores the saved draft, so text typed before a dismissal is not lost.
        postAnswerDiaLog.Edit.setText(old_content);

        postAnswerDiaLog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs on every dismissal; after a successful post Edit is cleared first, so the
                // saved draft becomes empty.
                old_content = postAnswerDiaLog.Edit.getText().toString();
            }
        });

        postAnswerDiaLog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {

            @Override
            public void OnSendClick() {
                String content = postAnswerDiaLog.Edit.getText().toString();
                // The length check uses the untrimmed text, so 10 characters that include spaces
                // pass here and are trimmed afterwards.
                if (is_limit_count && (content.length() < 10 || content.length() > 2000)) {
                    XToast.info("字数限制为10-2000字");
                    return;
                }
                content = content.trim();
                if (Judge.isEmpty(content)) {
                    XToast.info("请输入内容");
                } else if (Judge.containMobile(content)) {
                    XToast.info("请勿输入手机号");
                } else {
                    if (type == TYPE_ANSWER) {
                        presenter.postAnswer(question_id, content, 201);
                    } else {
                        // reply_uid and reply_comment_id are 0 when the comment targets no
                        // specific comment.
                        presenter.postComment(answer_id, content, reply_uid, reply_comment_id);
                    }
                }
            }
        });
    }


    @Override
    public AnswerDetailPresenter getPresenter() {
        return new AnswerDetailPresenter(this);
    }

    @Override
    public void success_comment_list(AnswerBean answerBean) {
        // Ends the pull-to-refresh indicator for every response, empty or not.
        refresh_View.stopRefresh(true);
        // Cursor "0" marks a first page, so old items are dropped before the new ones are
        // appended.
        if (max.equals("0"))
            list.clear();

        // An empty first page hides the count row and shows the empty footer. An empty later page
        // changes nothing except the count text. Removing the footer before adding it keeps it
        // from being added twice.
        if (Judge.isEmpty(answerBean.getList())) {
            if (max.equals("0")) {
                answerDetailAdapter.gone();
                rl_comment_count.setVisibility(View.GONE);
                answerDetailAdapter.clear();
                answerDetailAdapter.removeFooterView(mEmptyView);
                answerDetailAdapter.addFooterView(mEmptyView);
            }
        } else {
            rl_comment_count.setVisibility(View.VISIBLE);
            answerDetailAdapter.removeFooterView(mEmptyView);
            answerDetailAdapter.showContent();
            // Advances the cursor so the next load-more continues after this page.
            max = answerBean.getNext_max();
            list.addAll(answerBean.getList());
            answerDetailAdapter.notifyDataSetChanged();
            // has_more of 0 ends paging and shows the load-complete state.
            if (answerBean.getHas_more() == 0) {
                answerDetailAdapter.isLoadMore(false);
                answerDetailAdapter.showLoadComplete();
            } else {
                answerDetailAdapter.isLoadMore(true);
            }
        }
        // Updated for every response; a count of 3 reads "共3条评论".
        tv_comment_count.setText("共" + answerBean.getCount() + "条评论");

    }

    @Override
    public void success_post_answer(AnswerBean.ListBean s) {
        //发布回答
        postAnswerDiaLog.Edit.setText("");
        postAnswerDiaLog.dismiss();
        // Adopts the new answer, switches to the answered state and reloads the header, which
        // requests the detail again. The event is posted only if the detail was first loaded
        // unanswered.
        answer_id = s.getAnswer_id();
        mType = DONE_ANSWER;
        initHeader();
        if (mCONSTANT_TYPE == NO_ANSWER) {
            QuestionDoneEvent.post(position_from_answer);
        }
        XToast.success("发布成功");
    }

    @Override
    public void success_del_answer(String s) {
        //删除回答

        if (mCONSTANT_TYPE == DONE_ANSWER) {
            AnswerDeleteEvent.post(position_from_answer);
        }
        mType = NO_ANSWER;
        initHeader();
        XToast.success("删除成功");
    }

    @Override
    public void success_del_comment(String s) {
        //删除评论

        max = "0";
        XToast.success("删除成功");
        presenter.getCommentList(limit, max, answer_id);
    }

    @Override
    public void success_post_comment(String s) {
        //发布回复
        postAnswerDiaLog.Edit.setText("");
        postAnswerDiaLog.dismiss();
        presenter.getCommentList(limit, max, answer_id);
        XToast.success("发布成功");
    }

    /**
     * A failure on the first page shows the adapter's error state; a failure on a later page only
     * shows a toast.
     */
    @Override
    public void fail(String error) {
        refresh_View.stopRefresh(true);
        if (max.equals("0"))
            answerDetailAdapter.showError();
        else
            XToast.error(error);
    }

    @Override
    public void success_get_detail(AnswerBean.ListBean listBean) {
        // A missing detail leaves the header unchanged.
        if (Judge.isEmpty(listBean)) return;

        // The question text is set only when the detail carries a user.
        if (!Judge.isEmpty(listBean.getUser())) {
            tv_content.setText(listBean.getContent());

            UserBean user = listBean.getUser();

            if (!Judge.isEmpty(user)) {

                String avatar = user.getAvatar();

                XImage.getInstance().load(userLogo, avatar, new GlideCircleTransform(getContext()));

                tv_name.setText(user.getName() + "提问:");
            }
        }

        // Small URLs of the attachments go to the nine-grid; with no attachments it gets an empty
        // list.
        List<String> urlList = new ArrayList<>();
        List<AttachsBean> attachs = listBean.getAttachs();
        if (!Judge.isEmpty(attachs)) {
            for (int i = 0; i < attachs.size(); i++) {
                urlList.add(attachs.get(i).getSmallUrl());
            }
        }
        nine_layout.setUrlList(urlList);
        StringBuffer stringBuffer = new StringBuffer();
        // Builds the line from the formatted creation time, then the city name if present, then
        // "向你提问" when special is set or "系统指派" otherwise, joined by "  ·  ".
        stringBuffer.append(DateUtils.getDataFormat(listBean.getCreated_at()));
        City city = listBean.getCity();
        if (!Judge.isEmpty(city) && !Judge.isEmpty(city.getName()))
            stringBuffer.append("  ·  " + city.getName());
        if (!Judge.isEmpty(listBean.getSpecial())) {
            stringBuffer.append("  ·  向你提问");
        } else {
            stringBuffer.append("  ·  系统指派");
        }
        tv_time_local.setText(stringBuffer);

        FlowLayout fl_key = (FlowLayout) header.findViewById(R.id.fl_key);
        // Tags are rebuilt on each load, so old ones are removed first to avoid duplicates.
        fl_key.removeAllViews();
        List<CarsBean> cars = listBean.getCars();
        if (!Judge.isEmpty(cars)) {
            fl_key.setVisibility(View.VISIBLE);
            for (int i = 0; i < cars.size(); i++) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.key_layout, null);
                TextView tv = (TextView) inflate.findViewById(R.id.tv_name);
                tv.setText(cars.get(i).getName());
                fl_key.addView(inflate);
            }
        } else {
            fl_key.setVisibility(View.GONE);
        }

        // Answered: show the answer, adopt its id and load comments from the first page.
        if (!Judge.isEmpty(listBean.getAnswer())) {
            AnswerBean.ListBean answer = listBean.getAnswer();
            tv_answer.setText(answer.getContent());
            tv_answer_time.setText(DateUtils.getDataFormat(answer.getCreated_at()));
            ((TextView) mEmptyView.findViewById(R.id.tv_no_data)).setText("暂无评论");
            tv_reply.setText("追加回答...");
            rl_my_answer.setVisibility(View.VISIBLE);
            view_devide_question.setVisibility(View.VISIBLE);
            answer_id = answer.getAnswer_id();
            max = "0";
            presenter.getCommentList(limit, max, answer_id);

            mType = DONE_ANSWER;


        } else {
            ((TextView) mEmptyView.findViewById(R.id.tv_no_data)).setText("暂未解答，赶快输入您的答案！");
            tv_reply.setText("请输入回答...");
            rl_my_answer.setVisibility(View.GONE);
            view_devide_question.setVisibility(View.GONE);
            list.clear();
            answerDetailAdapter.clear();
            rl_comment_count.setVisibility(View.GONE);
            answerDetailAdapter.removeFooterView(mEmptyView);
            answerDetailAdapter.addFooterView(mEmptyView);

            mType = NO_ANSWER;

        }
        // Keeps the state as loaded, so the post and delete handlers can tell whether the question
        // changed state.
        mCONSTANT_TYPE = mType;

    }

    @Override
    public void un_success_get_detail(String error) {
        XToast.error(error);
        finish();
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_enquiry_immediately:
                MyQuotationFragment.open(this, answerDetailAdapter.getDataLists().
                        get(position - 1).getInquiry().get(0).getContent().get(0).getId());
                break;
            case R.id.rl_see_enquiry:
                QuotationBigPictureFragment.open(this, answerDetailAdapter.getDataLists().
                        get(position - 1).getQuotation().get(0).getContent().get(0).getId());
                break;
        }
    }

}

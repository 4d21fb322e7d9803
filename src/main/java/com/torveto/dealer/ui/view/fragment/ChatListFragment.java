package com.torveto.dealer.ui.view.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.ChatListBean;
import com.torveto.dealer.bean.DaQuanUserBean;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.event.IMChooseEvent;
import com.torveto.dealer.ui.event.IMNumberChangeEvent;
import com.torveto.dealer.ui.event.MessageArrivedEvent;
import com.torveto.dealer.ui.event.RongYunSuccessEvent;
import com.torveto.dealer.ui.im.IMUserInfo;
import com.torveto.dealer.ui.inter.ChatListInter;
import com.torveto.dealer.ui.presenter.ChatListPresenter;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.ui.view.adapter.ChatListAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.MyDialog;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.widget.XToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the RongIM conversation list. Names and avatars come from local IMUserInfo rows. The
 * presenter fills in user names or, after a dialog choice, filters rows by card status.
 */
public class ChatListFragment extends BaseFragment<ChatListPresenter> implements ChatListInter {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private ChatListAdapter mAdapter;
    private List<ChatListBean> mList = new ArrayList<>();
    private MyDialog myDialog;
    /**
     * Comma-joined target ids from mList, built before each presenter.getList call. It is replaced
     * with an empty buffer only in onListSuccess, so calls made before that append to what is
     * already there.
     */
    private StringBuffer tokens;
    /**
     * 1 shows only rows with haveCard true and 2 only rows without it. It is read only when
     * isChoose is set.
     */
    private int isBuildCard = 0;
    /**
     * True when the request comes from the dialog, so the response filters rows. Visibility and
     * resume set it false, so the response only updates user names.
     */
    private boolean isChoose = false;

    public static ChatListFragment getInstance() {
        return new ChatListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    protected void onPre() {
        // Registered here and unregistered in onDestroy, so events keep arriving while the
        // fragment is stopped but not destroyed.
        EventBus.getDefault().register(this);
        tokens = new StringBuffer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ChatListPresenter getPresenter() {
        return new ChatListPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openDialog(IMChooseEvent event) {
        // Each event builds a new dialog. myDialog always points at the latest one, which
        // onListSuccess and onListFail dismiss.
        myDialog = new MyDialog(getContext());
        myDialog.set("已建卡", "未建卡", "取消");
        myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
            @Override
            public void camera() {
                isChoose = true;
                isBuildCard = 1;
                for (int i = 0; i < mList.size(); i++) {
                    tokens.append(mList.get(i).getToken() + ",");
                }
                if (!Judge.isEmpty(tokens) && tokens.length() > 0) {
                    // Drops the trailing comma, for example "a,b," becomes "a,b".
                    presenter.getList(getUser().getDealerId(), tokens.substring(0, tokens.length() - 1).toString());
                } else {
                    // No request is sent on this path, so no response callback will close the
                    // dialog and it is dismissed here.
                    XToast.normal("暂无聊天");
                    myDialog.dismiss();
                }
            }

            @Override
            public void choose() {
                isChoose = true;
                isBuildCard = 2;
                for (int i = 0; i < mList.size(); i++) {
                    tokens.append(mList.get(i).getToken() + ",");
                }
                if (!Judge.isEmpty(tokens) && tokens.length() > 0) {
                    presenter.getList(getUser().getDealerId(), tokens.substring(0, tokens.length() - 1).toString());
                } else {
                    XToast.normal("暂无聊天");
                    myDialog.dismiss();
                }
            }

            @Override
            public void cancel() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    @Override
    public void initView(View view) {
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#C4C4C4"), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatListAdapter(mRecyclerView);
        mAdapter.isLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                IMActivity.open(getContext(), mAdapter.getDataLists().get(position).getToken());
                // Unread status is cleared after the chat opens. Both callbacks are empty, so a
                // failure leaves the badge count unchanged.
                RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, mAdapter.getDataLists().get(position).getToken(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // initData is asynchronous, so the tokens below come from mList as it stood before
            // this reload finishes.
            initData();
            XEvent.getInstance().onResume();
            isChoose = false;
            for (int i = 0; i < mList.size(); i++) {
                tokens.append(mList.get(i).getToken() + ",");
            }
            if (!Judge.isEmpty(tokens) && tokens.length() > 0) {
                // Skipped when mList is empty and nothing is left in tokens.
                presenter.getList(getUser().getDealerId(), tokens.substring(0, tokens.length() - 1).toString());
            }
        } else {
            XEvent.getInstance().onPause(12);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        XEvent.getInstance().onResume();
        isChoose = false;
        for (int i = 0; i < mList.size(); i++) {
            tokens.append(mList.get(i).getToken() + ",");
        }
        if (!Judge.isEmpty(tokens) && tokens.length() > 0) {
            presenter.getList(getUser().getDealerId(), tokens.substring(0, tokens.length() - 1).toString());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(MessageArrivedEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongConnected(RongYunSuccessEvent event) {
        initData();
    }

    /**
     * Rebuilds mList from the conversation list. A missing IMUserInfo row or an empty user field
     * gives the name "用户" and an empty image.
     */
    private void initData() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mList.clear();
                if (!Judge.isEmpty(conversations)) {
                    for (Conversation cv : conversations) {
                        ChatListBean clb = new ChatListBean();
                        List<IMUserInfo> users = IMUserInfo.where("token=?", cv.getTargetId()).find(IMUserInfo.class);
                        if (!Judge.isEmpty(users)) {
                            if (!Judge.isEmpty(users.get(0).getUser())) {
                                // The user column holds a DaQuanUserBean as JSON, parsed once for
                                // each field.
                                clb.setName(JSONObject.parseObject(users.get(0).getUser(), DaQuanUserBean.class).getNick_name());
                                clb.setImg(JSONObject.parseObject(users.get(0).getUser(), DaQuanUserBean.class).getUser_avatar());
                            } else {
                                clb.setName("用户");
                                clb.setImg("");
                            }
                        } else {
                            clb.setName("用户");
                            clb.setImg("");
                        }
                        clb.setContent(cv.getLatestMessage() instanceof TextMessage ? ((TextMessage) cv.getLatestMessage()).getContent() : "");
                        clb.setTime(cv.getReceivedTime());
                        clb.setToken(cv.getTargetId());
                        clb.setNum(cv.getUnreadMessageCount());
                        mList.add(clb);
                    }
                }
                // An empty result or a failed load shows the empty view. The adapter's previous
                // rows are not cleared here.
                if (Judge.isEmpty(mList)) {
                    mAdapter.showEmpty("暂无聊天");
                } else {
                    mAdapter.showContent();
                    mAdapter.clear();
                    mAdapter.addAll(mList);
                    // The total unread count is posted only when there is at least one
                    // conversation.
                    RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            IMNumberChangeEvent.post(integer);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mAdapter.showEmpty("暂无聊天");
            }
        });

    }

    @Override
    public void onListSuccess(String string) {
        if (!Judge.isEmpty(string)) {
            // Entry i of the response is applied to mList entry i by position, not by token, so
            // both must come in the same order.
            List<ChatListBean> list = JSONObject.parseArray(string, ChatListBean.class);
            if (!Judge.isEmpty(list)) {
                if (isChoose) {
                    // Fresh buffer so the next request starts without earlier ids.
                    tokens = new StringBuffer();
                    List<ChatListBean> hadCardList = new ArrayList<>();
                    List<ChatListBean> isNotCardList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        mList.get(i).setHaveCard(list.get(i).isHaveCard());
                    }

                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isHaveCard()) {
                            hadCardList.add(mList.get(i));
                        } else {
                            isNotCardList.add(mList.get(i));
                        }
                    }
                    // Any other isBuildCard value leaves the adapter as it is.
                    if (isBuildCard == 1) {
                        mAdapter.clear();
                        mAdapter.addAll(hadCardList);
                        mAdapter.notifyDataSetChanged();
                    } else if (isBuildCard == 2) {
                        mAdapter.clear();
                        mAdapter.addAll(isNotCardList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    tokens = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        mList.get(i).setUserName(list.get(i).getUserName());
                    }
                    mAdapter.clear();
                    mAdapter.addAll(mList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Null when no dialog was ever opened, as on a visibility or resume refresh.
        if (!Judge.isEmpty(myDialog)) {
            myDialog.dismiss();
        }
    }

    @Override
    public void onListFail(String string) {
        XToast.normal(string);
        if (!Judge.isEmpty(myDialog)) {
            myDialog.dismiss();
        }
    }
}

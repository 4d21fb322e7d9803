/*
 * The fragment paints itself in two passes. initView first shows what was cached at login or by
 * the last successful request and hides the live row and its dot. It then asks the presenter for
 * user info and whether the dealer has live enabled. Each onResume after the view exists repaints
 * the user and requests agent details and the live order count. The presenter answers through the
 * TabFourInter callbacks below, which write agent data to LoginUtil and to SPUtils keys prefixed
 * with the login token before touching any view, while mViewReady keeps late answers away from
 * destroyed views.
 */
package com.torveto.dealer.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.event.TabFourDotEvent;
import com.torveto.dealer.ui.inter.TabFourInter;
import com.torveto.dealer.ui.live.fragment.LivePreFragment;
import com.torveto.dealer.ui.live.fragment.LiveVerifyFailFragment;
import com.torveto.dealer.ui.live.fragment.LiveVerifyingFragment;
import com.torveto.dealer.ui.live.fragment.ToVerifyLiveFragment;
import com.torveto.dealer.ui.presenter.TabFourPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

/**
 * 第四个 tab “我的”：头部是头像、姓名、经销商和积分（点击进入个人信息），下面是各入口：
 * 我的微店、积分商城、赚积分、吃米线任务（账号开通任务时显示）、直播（经销商开通直播时显示，带订单红点）、
 * 公共线索、系统消息、意见反馈、设置。
 * <p>
 * 每次回到本页都重新拉取经纪人信息（AGENT_DETAIL）和直播订单数；订单数同时以 TabFourDotEvent 发给
 * MainActivity 点亮底部 tab 的红点。
 */
public class TabFourFragment extends BaseFragment<TabFourPresenter> implements TabFourInter {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_dealer)
    TextView mTvDealer;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    /**
     * Shown or hidden only by showMission.
     */
    @BindView(R.id.rl_mission)
    RelativeLayout mRlMission;
    @BindView(R.id.tv_mission)
    TextView mTvMission;
    /**
     * Hidden in initView and shown only when onShowLiveSuccess receives "1".
     */
    @BindView(R.id.rl_live)
    RelativeLayout mRlLive;
    /**
     * Hidden in initView; onNum shows it only for a count above zero.
     */
    @BindView(R.id.iv_live_dot)
    ImageView mIvLiveDot;

    /**
     * True between initView and onDestroyView. Every callback that touches a bound view checks it
     * first.
     */
    private boolean mViewReady;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public TabFourFragment() {
    }

    public static TabFourFragment newInstance() {
        return new TabFourFragment();
    }

    @Override
    public TabFourPresenter getPresenter() {
        // Builds a new presenter on each call, passing this fragment as its TabFourInter.
        return new TabFourPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_four;
    }

    @Override
    public void initView(View view) {
        mViewReady = true;
        // 先用登录时缓存的资料显示，网络结果回来后再刷新。
        showUser();
        // showAgent runs after showUser so that a non-empty agent name, dealer and avatar override
        // the user values.
        showAgent(LoginUtil.getInstance(getContext()).getAgentInfo());
        // The token-prefixed keys default to 0, so with nothing cached the mission row starts
        // hidden.
        showMission(SPUtils.get(getToken() + "mixian", 0), SPUtils.get(getToken() + "mixianPercent", 0));
        mRlLive.setVisibility(View.GONE);
        mIvLiveDot.setVisibility(View.GONE);

        presenter.getUserInfo();
        // The dealer id decides whether the live row appears; the answer lands in
        // onShowLiveSuccess or onShowLiveFail.
        presenter.showLiveOrNot(getUser().getDealerId());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewReady) {
            // 个人信息页改过的头像等写在 LoginUtil 里，回来时重新显示；首次显示也从这里拉取。
            showUser();
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewReady = false;
    }

    private void refresh() {
        // Both requests use the account id. getInfo answers through onInfoSuccess or onInfoFail,
        // and the order count arrives in onNum.
        presenter.getInfo(getUser().getAccountId());
        presenter.getLiveOrderCount(getUser().getAccountId());
    }

    private void showUser() {
        // With no logged-in user, the header keeps whatever it showed before.
        if (Judge.isEmpty(getUser())) {
            return;
        }
        mTvName.setText(getUser().getNickName());
        mTvDealer.setText(LoginUtil.getInstance(getContext()).getDealerFullName());
        XImage.getInstance().load(mIvAvatar, getUser().getPhotoUrl(), R.drawable.head_portrait,
                new GlideCircleTransform(getContext()));
    }

    private void showAgent(AgentBean agentBean) {
        if (Judge.isEmpty(agentBean)) {
            return;
        }
        if (!Judge.isEmpty(agentBean.getName())) {
            mTvName.setText(agentBean.getName());
        }
        if (!Judge.isEmpty(agentBean.getDealer()) && !Judge.isEmpty(agentBean.getDealer().getName())) {
            mTvDealer.setText(agentBean.getDealer().getName());
        }
        if (!Judge.isEmpty(agentBean.getAvatar())) {
            XImage.getInstance().load(mIvAvatar, agentBean.getAvatar(), R.drawable.head_portrait,
                    new GlideCircleTransform(getContext()));
        }
        // Unlike the fields above, the integral has no emptiness test and is written on every call
        // that gets past the null check.
        mTvIntegral.setText("积分：" + agentBean.getIntegral());
    }

    /**
     * 吃米线任务入口只在账号开通任务（missionEnable 为 1）时显示，旁边是今日完成的百分比。
     */
    private void showMission(int enable, int percent) {
        // Example: enable 1 and percent 40 shows the row with 已完成40%. 0 or any other enable value
        // hides it and ignores percent.
        if (enable == 1) {
            mRlMission.setVisibility(View.VISIBLE);
            mTvMission.setText("已完成" + percent + "%");
        } else {
            mRlMission.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_user, R.id.rl_myshop, R.id.rl_score_mall, R.id.rl_points, R.id.rl_mission, R.id.rl_live,
            R.id.rl_public_clue, R.id.rl_system, R.id.rl_feedback, R.id.rl_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user:
                //个人信息
                MyFragment.open(this);
                break;
            case R.id.rl_myshop:
                //我的微店
                MyShopFragment.open(this);
                break;
            case R.id.rl_score_mall:
                //积分商城：先取免登录地址，成功后打开网页
                presenter.getScoreMallUrl();
                // The dialog is closed in onScoreMallUrlSuccess or onScoreMallUrlFailure.
                showProgressDialog();
                break;
            case R.id.rl_points:
                //赚积分
                RouteManager.openPoints(this);
                break;
            case R.id.rl_mission:
                //吃米线
                TodayNoodlesFragment.open(this);
                break;
            case R.id.rl_live:
                //直播：按审核状态进入不同页面，进度框在 onGetStateSuccess / onGetStateFail 里关闭
                presenter.getLiveState();
                showProgressDialog();
                break;
            case R.id.rl_public_clue:
                RouteManager.openPublicClue(this);
                break;
            case R.id.rl_system:
                SystemFragment.open(this);
                break;
            case R.id.rl_feedback:
                RouteManager.openFeedBack(this);
                break;
            case R.id.rl_setting:
                // Unlike the other entries, settings is opened for a result.
                SettingFragment.openForResult(this);
                break;
        }
    }

    @Override
    public void onInfoSuccess(AgentBean agentBean) {
        // Cached before the view check, so the next initView can show it even if this answer
        // arrives after the view is destroyed.
        LoginUtil.getInstance(getContext()).setAgentInfo(agentBean);
        SPUtils.save(getToken() + "mixian", agentBean.getMissionEnable());
        SPUtils.save(getToken() + "mixianPercent", agentBean.getMissionPercent());
        SPUtils.save(getToken() + "mixianIntegral", agentBean.getIntegral());
        if (!mViewReady) {
            return;
        }
        showAgent(agentBean);
        showMission(agentBean.getMissionEnable(), agentBean.getMissionPercent());
    }

    /**
     * On failure, the header keeps the cached or previously shown values.
     */
    @Override
    public void onInfoFail(String msg) {
    }

    @Override
    public void onNum(int num) {
        // Posted before the view check, so the bottom-tab dot updates even when this page's view
        // is gone.
        TabFourDotEvent.post(num);
        if (mViewReady) {
            // Example: a count of 3 shows the dot, while 0 or a negative count hides it.
            mIvLiveDot.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onGetStateSuccess(int state, String msg) {
        // Hidden before branching, so every state, including 0 or an unlisted value, closes the
        // dialog.
        hideProgressDialog();
        // 0 不打开任何页面；4 与 2 相同。
        if (state == -1) {
            //未开通直播功能
            ToVerifyLiveFragment.open(this);
        } else if (state == 1) {
            //正在审核中
            LiveVerifyingFragment.open(this);
        } else if (state == 2 || state == 4) {
            //审核成功
            LivePreFragment.open(this);
        } else if (state == 3) {
            //审核失败
            LiveVerifyFailFragment.open(this, msg);
        }
    }

    @Override
    public void onGetStateFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onShowLiveSuccess(String msg) {
        // 只有 "1" 显示直播入口。
        if (mViewReady) {
            // Calling equals on the literal is null-safe, so a null msg hides the row.
            mRlLive.setVisibility("1".equals(msg) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onShowLiveFail() {
        if (mViewReady) {
            // A failed check hides the entry rather than leaving it in its last state.
            mRlLive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScoreMallUrlSuccess(String url) {
        hideProgressDialog();
        // An empty url ends here with a toast and opens nothing.
        if (Judge.isEmpty(url)) {
            XToast.error("积分商城暂时无法打开");
            return;
        }
        // 来源“积分商城”让网页页显示引导并在右上角加“赚积分”。
        RouteManager.openWebPage(this, WebBean.getWebPage(url, "积分商城"));
    }

    @Override
    public void onScoreMallUrlFailure(String msg) {
        hideProgressDialog();
        // Shows the presenter's message as an error toast.
        XToast.error(msg);
    }
}

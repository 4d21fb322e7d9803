/*
 * Shows today's menu as a pull-to-refresh list under a header with a completion progress bar and a
 * link to last month's winner list. initView builds the header and adapter once. Each refresh,
 * retry or resume then asks the presenter for the list, passing the user's account id and an empty
 * second argument. The presenter answers through onListSuccess, which sizes the progress bar and
 * flattens grouped data into title and item rows, or through onListFail, which stops the refresh
 * and shows the message.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.NoodlesBean;
import com.torveto.dealer.bean.NoodlesOutterBean;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.http.API;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.NoodlesInter;
import com.torveto.dealer.ui.presenter.NoodlesPresenter;
import com.torveto.dealer.ui.view.adapter.NoodlesAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 今日吃米线菜单
 */

public class TodayNoodlesFragment extends BaseFragment<NoodlesPresenter> implements NoodlesInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private NoodlesAdapter mAdapter;
    private ImageView mIvProgress;
    private TextView mTvProgress;

    /**
     * Opens this fragment in XFragmentContainerActivity with no argument bundle.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, TodayNoodlesFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_noodles;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public NoodlesPresenter getPresenter() {
        return new NoodlesPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("吃米线");

        mXab.setRightOne("往日菜单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PastNoodlesFragment.open(TodayNoodlesFragment.this);
            }
        });

        // Every refresh scrolls back to the top before reloading, so the new rows are seen
        // starting from the header.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.smoothScrollToPosition(0);
                presenter.getList(getUser().getAccountId(),"");
            }
        });

        mRefreshView.setAutoRefresh(true);

        // The header is inflated against the RecyclerView without attaching, then handed to the
        // adapter, which places it above the rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NoodlesAdapter(mRecyclerView);
        // Load-more is off because each successful load replaces the whole list in onListSuccess.
        mAdapter.isLoadMore(false);
        mAdapter.setIsToday(true);


        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_mixian, mRecyclerView, false);
        mAdapter.addHeaderView(header);
        // The progress views are kept in fields because onListSuccess resizes and relabels them
        // after every load.
        mIvProgress = (ImageView) header.findViewById(R.id.iv_progress);
        mTvProgress = (TextView) header.findViewById(R.id.tv_progress);

        ((TextView) header.findViewById(R.id.tv_pro)).setText("今日吃米线完成度");

        header.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteManager.openWebPage(TodayNoodlesFragment.this, WebBean.getWebPage(API.H5_WINNER_LIST));
            }
        });

        // 上个月的月份（Calendar.MONTH 从 0 开始）
        Calendar calendar = Calendar.getInstance();
        // For example, in March MONTH is 2, and 2 is the number shown; in January MONTH is 0, and
        // 12 is shown instead.
        int month = calendar.get(Calendar.MONTH) == 0 ? 12 : calendar.get(Calendar.MONTH);
        ((TextView) header.findViewById(R.id.tv_top1)).setText(month + "月份吃米线中奖名单已出，");

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getList(getUser().getAccountId(),"");
            }
        });

        mAdapter.setListener(new NoodlesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String link) {
                // An empty link cannot be routed, so a toast is shown instead of opening a page.
                if (!Judge.isEmpty(link)) {
                    RouteManager.route(TodayNoodlesFragment.this, WebBean.getWebPage(link));

                } else {
                    XToast.info("跳转地址有误！");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh is triggered each time the fragment resumes, including returns from the
        // past-menu page or a web page, so the rate and list are reloaded.
        mRefreshView.autoRefresh();
    }

    @Override
    public void onListSuccess(float rate, List<NoodlesOutterBean> list) {
        mRefreshView.stopRefresh(true);

        // The bar's full width is 280dp, scaled by rate and held at 280dp once rate exceeds 1.
        // Rate 0.5 gives 140dp and "50%"; rate 1.2 gives 280dp and "120%", since only the width is
        // held.
        if (rate > 1) {
            mIvProgress.setLayoutParams(new RelativeLayout.LayoutParams(XDensityUtils.dp2px(280), XDensityUtils.dp2px(14)));
        } else {
            mIvProgress.setLayoutParams(new RelativeLayout.LayoutParams(XDensityUtils.dp2px(280 * rate), XDensityUtils.dp2px(14)));
        }
        mTvProgress.setText((int) (rate * 100) + "%");

        // Each group becomes one title row of type 1 followed by its items retyped to 0, so the
        // adapter can tell the two kinds apart. Two groups of 3 and 2 items produce 7 rows.
        List<NoodlesBean> temp = new ArrayList<>();
        for (NoodlesOutterBean obj : list) {

            NoodlesBean title = new NoodlesBean();
            title.setName(obj.getTitle());
            title.setType(1);
            temp.add(title);

            for (NoodlesBean inner : obj.getList()) {
                inner.setType(0);
                temp.add(inner);
            }

        }
        // Clearing before adding means each load replaces the shown rows rather than appending to
        // them.
        mAdapter.clear();
        mAdapter.addAll(temp);
    }

    @Override
    public void onListFail(String msg) {
        // The refresh is stopped on failure as well, and the rows already shown are left
        // unchanged.
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }
}

/*
 * Lists the user's answered questions page by page. Refresh and retry reset the cursor max to "0"
 * and ask the presenter for limit items, while load-more reuses the cursor that the last page
 * returned. success and fail check whether max equals "0" to tell a first page from a later one: a
 * first page replaces the list and a later page is appended. An AnswerDeleteEvent removes the row
 * at its position, through the EventBus registration made in onStart and dropped in onDestroy.
 */
package com.torveto.dealer.ui.view.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.statistics.utils.NetUtil;
import com.torveto.dealer.ui.base.BaseLazyFragment;
import com.torveto.dealer.ui.event.AnswerDeleteEvent;
import com.torveto.dealer.ui.inter.DoneAnswerInter;
import com.torveto.dealer.ui.presenter.DoneAnswerPresenter;
import com.torveto.dealer.ui.view.adapter.DoneAnswerAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoneAnswerFragment extends BaseLazyFragment<DoneAnswerPresenter> implements DoneAnswerInter {
    private DoneAnswerAdapter downAnswerAdapter;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refresh_View)
    RefreshView refresh_View;
    /**
     * Backing list shared with downAnswerAdapter; it is changed in place, never replaced.
     */
    private List<AnswerBean.ListBean> list;
    /**
     * Paging cursor. "0" means start from the beginning; after each non-empty page it takes that
     * page's next_max.
     */
    private String max = "0";
    /**
     * Page size sent with every request.
     */
    private int limit = 20;

    @Override
    public DoneAnswerPresenter getPresenter() {
        return new DoneAnswerPresenter(this);
    }

    @Override
    protected void onPre() {
        list = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_done_answer;
    }

    @Override
    public void initViewLazy(View view) {
        refresh_View.setAutoRefresh(true);
        refresh_View.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                max = "0";
                presenter.getDoneAnswerList(limit, max);
            }
        });
        recycle_view.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(10)));
        recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        downAnswerAdapter = new DoneAnswerAdapter(recycle_view, list);
        recycle_view.setAdapter(downAnswerAdapter);
        // Load-more stays off until a page reports that more data exists.
        downAnswerAdapter.isLoadMore(false);
        downAnswerAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // Unlike refresh and retry, this does not reset max, so the next page continues
                // from the stored cursor.
                presenter.getDoneAnswerList(limit, max);
            }
        });

        downAnswerAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                max = "0";
                presenter.getDoneAnswerList(limit, max);
            }
        });

        downAnswerAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The detail screen opens only while a network connection is present; it receives
                // the row position along with the question and answer ids.
                if (NetUtil.checkNet()) {
                    // Rows with a nonzero deleted_at do nothing when tapped.
                    if (list.get(position).getDeleted_at() == 0)
                        AnswerDetailFragment.open(DoneAnswerFragment.this, position, list.get(position).getQuestion_id
                            (), list.get(position).getAnswer_id());
                }else {
                    XToast.normal("网络加载失败");
                }
            }
        });

    }

    public static DoneAnswerFragment getInstance() {
        return new DoneAnswerFragment();
    }

    @Override
    public void success(AnswerBean answerBean) {
        refresh_View.stopRefresh(true);
        // Clearing happens before the empty check, so a refresh that returns nothing also removes
        // the old rows.
        if (max.equals("0")) {
            list.clear();
        }
        // An empty page leaves max unchanged: a first page shows the empty state, a later one ends
        // loading more.
        if (Judge.isEmpty(answerBean.getList())) {
            if (max.equals("0")) {
                downAnswerAdapter.showEmpty("暂无已解答问题");
            } else {
                downAnswerAdapter.isLoadMore(false);
                downAnswerAdapter.showLoadComplete();
            }
        } else {
            downAnswerAdapter.showContent();
            // The cursor advances before the next load-more reads it. For example, a refresh sends
            // "0", and if the page's next_max is "57", the next load-more sends "57".
            max = answerBean.getNext_max();
            list.addAll(answerBean.getList());
            downAnswerAdapter.notifyDataSetChanged();
            // A has_more of 0 ends paging and shows the load-complete footer; any other value
            // keeps load-more on.
            if (answerBean.getHas_more() == 0) {
                downAnswerAdapter.isLoadMore(false);
                downAnswerAdapter.showLoadComplete();
            } else {
                downAnswerAdapter.isLoadMore(true);
            }
        }
    }

    @Override
    public void fail(String msg) {
        refresh_View.stopRefresh(true);
        // If the first page fails, the list is wiped and the error view is shown, whose retry
        // restarts from "0". If a later page fails, the loaded rows stay and only a toast appears.
        if (max.equals("0")) {
            list.clear();
            downAnswerAdapter.notifyDataSetChanged();
            downAnswerAdapter.gone();
            downAnswerAdapter.showError();
        } else {
            XToast.error(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnswerDeleteEvent answerDeleteEvent) {
        // Removes by adapter position; no check is made that the position is still in range.
        downAnswerAdapter.remove(answerDeleteEvent.getPosition());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times in a fragment's life, and EventBus throws if a subscriber is
        // registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy means delete events still arrive while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
    }
}

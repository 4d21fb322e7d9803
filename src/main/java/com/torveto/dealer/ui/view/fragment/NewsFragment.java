/*
 * Shows a paged, lazily loaded list of news items for one type, using a "max" cursor from the
 * server. The string `"0"` marks a first-page request, so refresh resets it and a successful first
 * page replaces the list. Tapping an item opens it as a web page that carries share data. Tapping
 * an item's child view opens a bottom dialog whose delete or share action applies to the
 * remembered position. Deletion keeps the chosen entity so a later success removes that same
 * object. Lazy resume and pause feed statistics, with the pause tagged by the list's label.
 */
package com.torveto.dealer.ui.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.torveto.dealer.LeadActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.NewsEntity;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.BaseLazyFragment;
import com.torveto.dealer.ui.inter.NewsInter;
import com.torveto.dealer.ui.presenter.NewsPresenter;
import com.torveto.dealer.ui.view.adapter.NewsAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.BottomDiaLog;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareCallBack;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsFragment extends BaseLazyFragment<NewsPresenter> implements XRecyclerViewAdapter.OnItemClickListener, XRecyclerViewAdapter.OnItemChildClickListener,NewsInter, BottomDiaLog.OnActionItemClickListener {

    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    int time = 0;
    /**
     * News type from the arguments, sent with every list request. A value of 0 or below also
     * replaces the label with a fixed headline label.
     */
    private int mType = 0;
    NewsAdapter mAdapter;
    private List<NewsEntity> mNews;
    /**
     * `mMax` is the paging cursor. `"0"` means the next response is a first page, and after each
     * non-empty page it becomes the `max` the server returned.
     */
    private String mFrom, mMax = "0";
    private BottomDiaLog mBottomDialog;
    private List<String> mBottomOptList;
    /**
     * Position whose child view was clicked, read later by the bottom dialog's actions.
     */
    private int mCurrPos;
    /**
     * Entity a delete request was sent for, removed by object equality when the delete succeeds.
     */
    private NewsEntity mDelEntity;

    /**
     * Arguments are read back in `onPre` under the same keys.
     */
    public static NewsFragment newInstance(int type, String from) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putString("FROM", from);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onPre() {
        mNews = new ArrayList<>();
        mType = getArguments().getInt("TYPE");
        mFrom = getArguments().getString("FROM");
        // `mFrom` ends up in the empty-list message and in the pause statistics event.
        mFrom = mType > 0 ? mFrom : "头条";
        // List order fixes the dialog positions handled in `onItemClick`: 0 deletes, 1 shares.
        mBottomOptList = new ArrayList<>();
        mBottomOptList.add("删除");
        mBottomOptList.add("分享");
    }

    @Override
    public NewsPresenter getPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initViewLazy(View view) {
        // Resetting the cursor makes the response replace the list instead of appending to it.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mMax = "0";
                // Every list request asks for 20 items after the current cursor.
                presenter.getNewsList(getUser().getAccountId(), mType, 20,mMax);
            }
        });
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, 20, 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewsAdapter(mRecyclerView, mNews);
        // Load more stays off until a non-empty page reports there is more.
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry, load more and the retry button all resend the request with the current
                // cursor, repeating the page that failed or fetching the next one.
                presenter.getNewsList(getUser().getAccountId(), mType, 20,mMax);
            }

            @Override
            public void onLoadMore() {
                presenter.getNewsList(getUser().getAccountId(), mType, 20,mMax);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getNewsList(getUser().getAccountId(), mType, 20,mMax);
            }
        });
        mRefreshView.setAutoRefresh(true);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        LeadActivity.open(this, "LEAD_TYPE_NEWS_SHARE");
    }

    @Override
    public void onItemClick(View view, int i) {
        // Opens the item's link with its name, summary, link and image attached as share data for
        // the web page.
        WebBean bean = WebBean.getWebPage(mNews.get(i).getLink(), "新闻详情");
        NewsEntity entity = mNews.get(i);
        bean.setShareBean(ShareBean.getShareBean(entity.getName(), entity.getSummary(), entity.getLink(), entity.getImage()));
        RouteManager.openWebPage(this, bean);
    }

    @Override
    public void onItemChildClick(XViewHolder xViewHolder, View view, int i) {
        mCurrPos = i;
        showDialog();
    }

    @Override
    public void onNewsListSuccess(boolean isMore, String max, List<NewsEntity> news) {
        // Checked before `mMax` is updated, so only a first-page response clears the old items.
        if (mMax.equals("0"))
            mNews.clear();
        mRefreshView.stopRefresh(true);
        // A non-empty page is appended, and the cursor advances to the returned `max`. An empty
        // first page shows the empty view with the label, e.g. "暂无头条" for type 0. An empty later
        // page just ends loading.
        if (!Judge.isEmpty(news)) {
            mAdapter.showContent();
            mNews.addAll(news);
            mMax = max;
            mAdapter.notifyDataSetChanged();
            mAdapter.isLoadMore(isMore);
            if (!isMore) {
                mAdapter.showLoadComplete();
            }
        } else if (mMax.equals("0")) {
            mAdapter.showEmpty("暂无" + mFrom);
        } else {
            mAdapter.isLoadMore(false);
            mAdapter.showLoadComplete();
        }
    }

    @Override
    public void onNewsListFail(String msg) {
        mRefreshView.stopRefresh(true);
        // A first-page failure shows the adapter's error view. A later page only shows a toast and
        // keeps the cursor, so the next load retries that page.
        if (mMax.equals("0")) {
            mAdapter.showError();
        } else {
            XToast.error(msg);
        }
    }

    @Override
    public void onNewsDelSuccess() {
        // Removes the item that the delete request was sent for, if it is still in the list.
        mNews.remove(mDelEntity);
        mAdapter.notifyDataSetChanged();
        XToast.success("删除成功");
    }

    @Override
    public void onNewsDelFailure(String msg) {
        XToast.error(msg);
    }
    /**
     * 显示底部Dialog
     */
    private void showDialog() {
        // The dialog is created once on first use and reused, and `show` is skipped while it is
        // already open.
        if (Judge.isEmpty(mBottomDialog))
            mBottomDialog = new BottomDiaLog(getContext(), "操作", mBottomOptList, this);
        if (!mBottomDialog.isShowing()) {
            mBottomDialog.show();
        }
    }

    @Override
    public void onItemClick(BottomDiaLog bottomDiaLog, final int position) {
        switch (position) {
            case 0:
                    // Stored before the request so `onNewsDelSuccess` knows which entity to remove
                    // even if `mCurrPos` changes meanwhile.
                    mDelEntity = mNews.get(mCurrPos);
                    presenter.delNews(mDelEntity.getMateriel_id());
                if (mBottomDialog.isShowing()) {
                    mBottomDialog.dismiss();
                }
                break;
            case 1:
                // Records click event 16 before building the share.
                XEvent.getInstance().addClickEvent(16);
                final NewsEntity entity = mNews.get(mCurrPos);
                ShareBean bean = ShareBean.getShareBean(entity.getName(), entity.getSummary(), entity.getLink(), entity.getImage());
                // Unlike the single item-click share, this share also carries the entity id
                // through `setMixianId`.
                bean.setMixianId(entity.getId());
                // A finished share logs material with the entity id, and choosing a channel calls
                // `taskApply` with the same id.
                bean.setListener(new ShareCallBack() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        XToast.success("分享成功");
                        presenter.logMaterial(entity.getId());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        XToast.error("分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        XToast.info("取消分享");
                    }

                    @Override
                    public void onClick(String channel, int position) {
                        presenter.taskApply(entity.getId());
                    }
                });
                ShareDialog shareDialog = new ShareDialog(getContext(), bean);
                shareDialog.show();
                if (mBottomDialog.isShowing()) {
                    mBottomDialog.dismiss();
                }
        }
    }

    @Override
    public void onResumeLazy() {
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {
        // The pause event carries the list's label, so each news type is reported separately.
        XEvent.getInstance().onPause("3", "tp", mFrom);
    }
}

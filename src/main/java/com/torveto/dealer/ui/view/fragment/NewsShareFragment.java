/*
 * Lets the user pick one news item from a paged, pull-to-refresh list and hand it back to the
 * opening activity as a result. A refresh resets the cursor mMax to "0" and asks the presenter for
 * 20 items, while load-more and retry reuse whatever cursor the last non-empty page left. The
 * presenter answers through onNewsListSuccess or onNewsListFail, which update mNews, the cursor
 * and the adapter's load-more state. Tapping an item asks for confirmation and then returns that
 * entry.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.NewsEntity;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.NewsInter;
import com.torveto.dealer.ui.presenter.NewsPresenter;
import com.torveto.dealer.ui.view.adapter.NewsAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class NewsShareFragment extends BaseFragment<NewsPresenter> implements XRecyclerViewAdapter.OnItemClickListener, XRecyclerViewAdapter.OnItemLongClickListener,
        NewsInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    NewsAdapter mAdapter;
    private List<NewsEntity> mNews;
    int time = 0;
    private DialogOkCancel mDialog;
    private int mType = 0;
    private String mMax = "0";
    private int mReqCode;

    /**
     * Stores requestCode in the arguments so the fragment can echo it back as the result code when
     * an item is chosen.
     */
    public static void openForNews(ActivityHelper context, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQ_CODE", requestCode);
        XFragmentContainerActivity.openForResult(context, NewsShareFragment.class.getName(), bundle, requestCode, 0);
    }

    @Override
    protected void onPre() {
        mNews = new ArrayList<>();
        // openForNews puts no TYPE key, so Bundle.getInt returns its default 0 and mType stays 0
        // on that path.
        mType = getArguments().getInt("TYPE");
        mReqCode = getArguments().getInt("REQ_CODE", 0);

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
    public void initView(View view) {
        mXab.setVisibility(View.VISIBLE);
        mXab.setTitle("选择头条");
        mXab.hasFinishBtn(getActivity());
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting the cursor to "0" is what tells onNewsListSuccess to clear mNews
                // before adding the first page, so a refresh replaces the list instead of
                // appending to it.
                mMax = "0";
                presenter.getNewsList(getUser().getAccountId(), mType, 20, mMax);
            }
        });
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, 20, 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new NewsAdapter(mRecyclerView, mNews);
        // Load-more stays off until a page reports hasMore, so the footer cannot request a page
        // before the first refresh sets a cursor.
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more send the same request as a refresh but keep the current
                // mMax, so they fetch the page after the last one received.
                presenter.getNewsList(getUser().getAccountId(), mType, 20, mMax);
            }

            @Override
            public void onLoadMore() {
                presenter.getNewsList(getUser().getAccountId(), mType, 20, mMax);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreText("正在加载更多新闻");

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mRefreshView.setAutoRefresh(true);

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);


    }


    @Override
    public void onItemClick(View v, final int position) {
        mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage("确认分享该头条")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The chosen entry goes under the "data" key, and mReqCode is passed as
                        // the result code rather than a standard OK code, so the caller must
                        // compare against the request code it supplied.
                        Intent intent = new Intent();
                        intent.putExtra("data", mNews.get(position));
                        getActivity().setResult(mReqCode, intent);

                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        mDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it is not left attached to the window of a
        // destroyed screen.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public boolean onItemLongClick(final View v, int position) {

        XToast.info("此处长按了");

        // Returning true consumes the long press, so it is not treated as an ordinary click as
        // well.
        return true;
    }

    @Override
    public void onNewsListSuccess(boolean hasMore, String nextMax, List<NewsEntity> newsEntities) {
        // A cursor of "0" means this response answers a refresh, so old items are dropped. For
        // example, a refresh returning 20 items with hasMore true leaves mNews at 20 and enables
        // load-more, and the next page with the new cursor appends to those 20.
        if (mMax.equals("0")) {
            mNews.clear();
        }
        mRefreshView.stopRefresh(true);

        if (!Judge.isEmpty(newsEntities)) {
            mAdapter.showContent();
            mNews.addAll(newsEntities);
            // The cursor advances only on a non-empty page. An empty page keeps the previous cursor
            // and shows the empty state only when no items are loaded.
            mMax = nextMax;
            mAdapter.notifyDataSetChanged();
            mAdapter.isLoadMore(hasMore);
            if (!hasMore) {
                mAdapter.showLoadComplete();
            }

        } else if (mNews.isEmpty()) {
            mAdapter.showEmpty("暂无头条");
        } else {
            mAdapter.isLoadMore(false);
            mAdapter.showLoadComplete();
        }
    }

    @Override
    public void onNewsListFail(String msg) {
        XToast.error(msg);
        // On failure the cursor and mNews are left unchanged, so a later retry or load-more asks
        // for the same page again.
        mRefreshView.stopRefresh(false);
    }

    @Override
    public void onNewsDelSuccess() {
    }

    @Override
    public void onNewsDelFailure(String msg) {
    }
}

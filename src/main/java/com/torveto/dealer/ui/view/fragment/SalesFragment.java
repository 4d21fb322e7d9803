/*
 * Lists in-store promotions page by page. It either opens a promotion as a web page or, when
 * started with a request code, lets the user confirm one and returns it to the caller. A pull
 * refresh goes back to page 1. Reaching the end asks for the next page while the last response
 * said more exist. The presenter's success callback merges the page and its failure callback rolls
 * the page back. Each item's share button opens a share dialog whose callbacks report the outcome
 * and notify the presenter.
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

import cn.sharesdk.framework.Platform;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.PromotionEntity;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.PromotionInter;
import com.torveto.dealer.ui.presenter.PromotionPresenter;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.adapter.SaleAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareCallBack;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SalesFragment extends BaseFragment<PromotionPresenter> implements XRecyclerViewAdapter.OnItemClickListener, PromotionInter, XRecyclerViewAdapter.OnItemChildClickListener {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    /**
     * Page last requested, starting at 1. Refresh resets it, load-more raises it before the
     * request, and a failed later page lowers it again, so it names the last page the list holds
     * or is waiting for.
     */
    private int pageIndex = 1;
    SaleAdapter mAdapter;
    private List<PromotionEntity> saleList;
    /**
     * Greater than zero only when opened through openForPromotion with a positive code. It
     * switches item clicks to pick-and-return mode and is also handed to the adapter.
     */
    private int mReqCode;
    private DialogOkCancel mDialog;
    /**
     * Copied from each successful response. Load-more checks it before it requests another page.
     */
    private boolean hasMore = true;

    public static void open(ActivityHelper activityHelper) {

        XFragmentContainerActivity.open(activityHelper, SalesFragment.class.getName(), null, 0);
    }

    /**
     * The request code is stored in the arguments and used again when the result is set. The
     * picked item therefore comes back with that same code as its result code.
     */
    public static void openForPromotion(ActivityHelper activityHelper, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("REQ_CODE", requestCode);
        XFragmentContainerActivity.openForResult(activityHelper, SalesFragment.class.getName(), bundle, requestCode, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sales;
    }

    @Override
    protected void onPre() {
        saleList = new ArrayList<>();
        // Defaults to 0 when the key is absent, which selects browse mode.
        mReqCode = getArguments().getInt("REQ_CODE", 0);
    }

    @Override
    public PromotionPresenter getPresenter() {
        return new PromotionPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("店内促销");
        mXab.hasFinishBtn(getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(10.0F)));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success callback clear the old items before it adds the
                // fresh page.
                pageIndex = 1;
                presenter.getPromotionList(pageIndex);
            }
        });
        // The adapter is given saleList itself, so the clear and add calls in the callbacks show
        // up after notifyDataSetChanged.
        mAdapter = new SaleAdapter(mRv, saleList, mReqCode > 0);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retries whatever page pageIndex holds at that moment.
                presenter.getPromotionList(pageIndex);
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // A failed page rolls pageIndex back, so going through onLoadMore requests that
                // same page again. If page 2 fails, pageIndex drops to 1, and the retry raises it
                // to 2 and asks for page 2.
                onLoadMore();
            }

            @Override
            public void onLoadMore() {
                // With no more pages, nothing is requested and the load-complete footer is shown.
                if (!hasMore) {
                    mAdapter.showLoadComplete();
                    return;
                }
                pageIndex++;
                presenter.getPromotionList(pageIndex);
            }
        });
    }

    @Override
    public void onItemClick(View v, final int position) {
        // In pick mode an item is returned only after the user confirms. Cancel just closes the
        // dialog.
        if (mReqCode > 0) {
            mDialog = new DialogOkCancel.Builder(getContext())
                    .setMessage("确认分享该促销")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // PromotionEntity must be Serializable. The caller gets mReqCode back
                            // as the result code, not RESULT_OK, so it has to check for that value.
                            intent.putExtra("data", saleList.get(position));
                            getActivity().setResult(mReqCode, intent);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mDialog.show();
        } else {
            // In browse mode the item's H5 URL opens in WebActivity.
            WebActivity.open(SalesFragment.this, WebBean.getWebPage(saleList.get(position).getH5Url()));
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is dismissed so it does not outlive the fragment, and the
        // reference is dropped.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onPromotionListSuccess(boolean hasMore, List<PromotionEntity> promotionEntities) {
        mRefreshView.stopRefresh(true);
        this.hasMore = hasMore;
        // Only the first page replaces the list, and later pages are appended. With 10 items
        // shown, a page-2 response of 10 leaves 20, while a refresh response of 5 leaves 5.
        if (pageIndex == 1) {
            saleList.clear();
            if (Judge.isEmpty(promotionEntities)) {
                mAdapter.showEmpty("暂无促销信息");
            } else {
                // When page 1 already reports no more pages, the footer switches to load-complete
                // at once rather than on the first load-more.
                if (!hasMore) {
                    mAdapter.showLoadComplete();
                }

            }
        }
        saleList.addAll(promotionEntities);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPromotionListFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // A failure on page 1 shows the empty state. On later pages the loaded items stay and only
        // the toast appears. pageIndex is rolled back, so the next load-more asks for the same page.
        if (pageIndex == 1) {
            mAdapter.showEmpty("暂无促销信息");
        } else {
            pageIndex--;
        }
        XToast.error(msg);
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_share:
                // Counts the share tap in the statistics before the dialog opens.
                XEvent.getInstance().addClickEvent(19);
                // Captured as final so the share callbacks below use this entity. They do not look
                // it up by position after this method returns.
                final PromotionEntity entity = saleList.get(position);
                ShareBean bean = ShareBean.getShareBean(entity.getNewsTitle(), "点击查看促销详情，车顾问1对1为您服务", entity.getH5Url(), entity.getCarImage());

                final ShareDialog dialog = new ShareDialog(getContext(), bean);
                bean.setListener(new ShareCallBack() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        XToast.success("分享成功");
                        // A completed share is logged against the promotion's news id.
                        presenter.logMaterial(entity.getNewsId());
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
                    public void onClick(String s, int i) {
                        // Tapping a platform in the dialog sends a task apply for the same news
                        // id, separate from the completion log.
                        presenter.taskApply(entity.getNewsId());
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause statistics calls are paired across the time this fragment is visible.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause(9);
    }
}

/*
 * Shows the list of clues for one live broadcast, whose id arrives through the "liveId" argument.
 * The refresh view and the adapter's retry button both call presenter.getList with that id.
 * Replies arrive at onListSuccess or onListFail, which stop the refresh and set the adapter's
 * content, empty or error state. Tapping a child view of a row opens a quotation editor or an
 * enquiry viewer, or, once the call permission is granted, a dialog that dials the clue's mobile
 * number.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.LiveClueBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.LiveClueInter;
import com.torveto.dealer.ui.live.adapter.LiveClueAdapter;
import com.torveto.dealer.ui.presenter.LiveCluePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class LiveClueFragment extends BaseFragment<LiveCluePresenter> implements LiveClueInter, XRecyclerViewAdapter.OnItemChildClickListener {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private LiveClueAdapter mAdapter;
    private DialogOkCancel mPhoneDialog;
    /**
     * Read once in onPre and passed to every getList call.
     */
    private int mLiveId;

    public static void open(ActivityHelper helper, int liveId) {
        Bundle b = new Bundle();
        b.putInt("liveId", liveId);
        XFragmentContainerActivity.open(helper, LiveClueFragment.class.getName(), b, 0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The call dialog is held in a field so it can be dismissed here rather than outlive the
        // fragment.
        if (mPhoneDialog != null) {
            mPhoneDialog.dismiss();
            mPhoneDialog = null;
        }
    }

    @Override
    public LiveCluePresenter getPresenter() {
        return new LiveCluePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_demo;
    }

    @Override
    protected void onPre() {
        final Bundle bundle = getArguments();
        // Arguments must come from open; without the key getInt gives 0.
        mLiveId = bundle.getInt("liveId");
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("直播线索");
        mXab.hasFinishBtn(getActivity());
        // initView makes no direct getList call, so the first load depends on the refresh view's
        // auto refresh.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getList(mLiveId);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 10));
        mAdapter = new LiveClueAdapter(mRecyclerView);
        mAdapter.isLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        // The error state shown by onListFail offers a retry that reloads the same live id.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getList(mLiveId);
            }
        });
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onListSuccess(List<LiveClueBean> s) {
        mRefreshView.stopRefresh(true);
        // Each reply replaces the whole list, since load-more is off; an empty or missing list
        // shows the empty state with a message.
        if (!Judge.isEmpty(s)) {
            mAdapter.clear();
            mAdapter.addAll(s);
            mAdapter.showContent();
        } else {
            mAdapter.clear();
            mAdapter.showEmpty("暂无线索");
        }
    }

    @Override
    public void onListFail(String s) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
        XToast.error(s);
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        final LiveClueBean bean = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.rl1://报价
                // The editor gets the car id and a title built from the serial name, a space, the
                // year, "#" and the car name; the remaining arguments are passed as zeros and
                // null.
                QuotationEditFragment.open(this, bean.getCarId(), bean.getSerialName() + " " + bean.getCarYear() + "#" + bean.getCarName(), 0.0, 0, 0, null);
                break;
            case R.id.rl_enquiry:
            // Both ids open the same viewer for the clue's live car id and order id.
            case R.id.rl3://询价单
                QuotationSeeFragment.open(this, bean.getLiveCarId(), 0, bean.getOrderId());
                break;
            case R.id.rl_phone://电话
                // ACTION_CALL dials directly, so CALL_PHONE is requested first; a denial shows the
                // permission tips dialog.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Without a mobile number only a toast appears and no dialog is built.
                        if (!Judge.isEmpty(bean.getMobile())) {
                            mPhoneDialog = new DialogOkCancel.Builder(getContext())
                                    .setMessage(bean.getMobile())
                                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getMobile()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Cancel dismisses through the field, whose reference
                                            // is also used by onDestroy.
                                            mPhoneDialog.dismiss();
                                        }
                                    })
                                    .create();
                            mPhoneDialog.show();
                        } else {
                            XToast.info("暂无电话");
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
        }
    }


}

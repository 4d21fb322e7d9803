/*
 * Searches clients by keyword and pages through the results. Each text change resets the paging
 * cursor mMax to "0" and asks SearchClientPresenter for a page. The reply comes back through
 * onClienteleListSuccess or onClienteleListFail, which replaces or extends mClients, the list
 * given to the TabTwoAdapter. Tapping a row stores its index in mCurrentPos and opens the client
 * detail page, and ClientEvents later posted on the EventBus patch that same row. The fragment
 * registers on the bus in onPre and unregisters in onDestroy.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.bean.car.CarWillBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.ClientEvent;
import com.torveto.dealer.ui.inter.ClienteleListInter;
import com.torveto.dealer.ui.presenter.SearchClientPresenter;
import com.torveto.dealer.ui.view.adapter.TabTwoAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.DialogOkCancel;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This page use for search
 */
public class SearchFragment extends BaseFragment<SearchClientPresenter> implements ClienteleListInter, XRecyclerViewAdapter.OnItemChildClickListener {
    @BindView(R.id.tv_cancel)
    TextView mCancel;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    private DialogOkCancel mPhoneDialog;
    private TabTwoAdapter mAdapter;
    private List<ClienteleBean> mClients;
    private String mSearchContent;
    /**
     * Page size sent with every search request.
     */
    private int limit = 20;
    /**
     * Paging cursor: "0" asks for the first page, and after a non-empty reply it holds the Max
     * value returned with that page.
     */
    private String mMax = "0";
    /**
     * Index of the last tapped row, and the row onClientEvent edits; it assumes the list has kept
     * its order since that tap.
     */
    private int mCurrentPos;
    private boolean isBroker;
    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, SearchFragment.class.getName(), null, 0);
    }

    @Override
    public SearchClientPresenter getPresenter() {
        return new SearchClientPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void onPre() {
        EventBus.getDefault().register(this);
        mClients = new ArrayList<>();
        // Every account type except 4 counts as broker, and this flag goes with each search.
        isBroker = getUser().getAccountTypeId() != 4;
    }


    @Override
    public void initView(View view) {
        recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TabTwoAdapter(recycle_view, mClients);
        recycle_view.setAdapter(mAdapter);
        // Load-more stays off until a reply reports that a next page exists.
        mAdapter.isLoadMore(false);

        // Load-more and its retry both call load, so they request the page after the current mMax
        // with the same keyword.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                load();
            }

            @Override
            public void onLoadMore() {
                load();
            }
        });

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                load();
            }
        });

        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mCurrentPos = position;
                // The tapped position is saved first so that events returned from the detail page
                // update the right client.
                ClienteleDetailFragment.open(mClients.get(position).getBrokerCustomerId(), SearchFragment.this);
            }
        });

        mAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void onClienteleListSuccess(boolean isHasNext, String Max, List<ClienteleBean> clienteleBean) {
        mAdapter.showContent();
        // mMax still being "0" marks this reply as the first page of a new search, so the old rows
        // are dropped. Example: typing "a" then "ab" resets mMax to "0" each time, so the first
        // page for "ab" replaces the rows for "a".
        if (mMax.equals("0")) {
            mClients.clear();
        }
        if (!Judge.isEmpty(clienteleBean)) {
            // The cursor only advances when rows came back, so an empty page leaves it where it
            // was.
            mMax = Max;
            mClients.addAll(clienteleBean);
            mAdapter.notifyDataSetChanged();
            mAdapter.isLoadMore(isHasNext);
        } else if (mMax.equals("0")) {
            mClients.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.showEmpty("暂无客户卡片\n更换搜索关键词试试", R.drawable.no_result);
        } else {
            mAdapter.isLoadMore(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClientEvent(ClientEvent clientEvent) {
        // Only events whose getFromFrontPage equals the simple class name of the hosting context
        // are applied; all others are ignored.
        if (!Judge.isEmpty(clientEvent) && clientEvent.getFromFrontPage().equals(getContext().getClass().getSimpleName())) {
            switch (clientEvent.getUpdateType()) {
                case ClientEvent.TYPE_LEVEL:
                    mClients.get(mCurrentPos).setLevel(clientEvent.getLevel());
                    break;
                case ClientEvent.TYPE_STEP:
                    mClients.get(mCurrentPos).setStep(clientEvent.getStep());
                    break;
                case ClientEvent.TYPE_CAR:
                    // The client's existing CarWillBean is changed in place with the new series
                    // and car info, then set back on the client.
                    CarWillBean carWill = mClients.get(mCurrentPos).getCarsWill();
                    carWill.setSeriesInfo(clientEvent.getCarEntity().getSerial().getSeriesInfoBean());
                    carWill.setCarInfo(clientEvent.getCarEntity().getCarInfoBean());
                    mClients.get(mCurrentPos).setCarsWill(carWill);
                    break;
                case ClientEvent.TYPE_NAME:
                    mClients.get(mCurrentPos).setUserName(clientEvent.getName());
                    break;
            }
            // One full refresh covers every update type.
            mAdapter.notifyDataSetChanged();
        }
    }
    @OnClick(R.id.tv_cancel)
    public void onClick() {
        finish();
    }

    @Override
    public void onClienteleListFail(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onBuildSuccess(int brokerCustomerId) {

    }

    @Override
    public void onBuildFail(String msg) {

    }

    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text always restarts from the first page, so each keystroke sends its own
        // request. Clearing the field empties the list and shows the hint without a request.
        if (s.length() > 0) {
            mAdapter.showContent();
            mSearchContent = s.toString();
            mMax = "0";
            load();
        } else {
            mClients.clear();
            mAdapter.notifyDataSetChanged();
            mAdapter.showEmpty("没有搜索到客户", R.drawable.no_result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_phone:
                // The call dialog only opens when a mobile number is present; otherwise a toast
                // says none was entered.
                if (!Judge.isEmpty(mClients.get(position).getMobile())) {
                    mPhoneDialog = new DialogOkCancel.Builder(getContext())
                            .setMessage(mClients.get(position).getMobile())
                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_CALL dials straight away rather than opening the
                                    // dialer, and Android requires the CALL_PHONE permission for
                                    // it.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mClients.get(position).getMobile()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPhoneDialog.dismiss();
                                }
                            })
                            .create();
                    mPhoneDialog.show();
                } else {
                    XToast.info("该客户还没有录入电话");
                }
                break;
        }
    }

    /**
     * All paging paths go through here, sending the account flag, current cursor, page size and
     * keyword together.
     */
    private void load() {
        presenter.searchClientele(isBroker, mMax, limit, mSearchContent);
    }
}

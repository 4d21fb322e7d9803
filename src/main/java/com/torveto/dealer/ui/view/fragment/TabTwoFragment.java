/*
 * Shows the dealer's customer list one page at a time and keeps it in step with filters, edits and
 * new cards. load() asks TabTwoPresenter for a page using the cursor mMax, the page size and the
 * current filter fields. The presenter answers through onClienteleListSuccess or
 * onClienteleListFail. Resetting mMax to "0" makes the next successful page replace the list
 * instead of extending it. Filter choices and edits made on the detail page arrive as EventBus
 * events. The build-card dialog receives its chosen car through OpenCarSelectEvent,
 * SelectCarAcitivity and onActivityResult.
 */
package com.torveto.dealer.ui.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.bean.car.CarWillBean;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.TabOneFilter;
import com.torveto.dealer.ui.event.ClientEvent;
import com.torveto.dealer.ui.event.OpenCarSelectEvent;
import com.torveto.dealer.ui.event.TabTwoFilterEvent;
import com.torveto.dealer.ui.event.TabTwoFilterResultEvent;
import com.torveto.dealer.ui.inter.ClienteleListInter;
import com.torveto.dealer.ui.presenter.TabTwoPresenter;
import com.torveto.dealer.ui.view.adapter.TabTwoAdapter;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.BuildCardDialog;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabTwoFragment extends BaseFragment<TabTwoPresenter> implements ClienteleListInter, XRecyclerViewAdapter.OnItemChildClickListener{

    @BindView(R.id.action_bar)
    XActionBar action_bar;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refresh_View)
    RefreshView refresh_View;
    @BindView(R.id.rl_search_to_fragment)
    RelativeLayout rl_search_to_fragment;
    @BindView(R.id.tv_filter)
    TextView filter_tv;

    private TabTwoAdapter mAdapter;
    private List<ClienteleBean> mClients;
    /**
     * Page size sent with every load.
     */
    private int limit = 20;
    /**
     * Cursor sent with each load and replaced by the value each non-empty page returns. "0" asks
     * for the first page and tells onClienteleListSuccess to clear the list before adding rows.
     */
    private String mMax = "0";
    /**
     * Sum of the absolute filter ids from the latest filter event. Zero means no filter is active;
     * it picks the filter icon, its colour and the empty-list text.
     */
    private int hasFilter = 0;
    private BuildCardDialog mBuildDialog;
    private int level;
    private int category;
    private int step;
    /**
     * Stays 0 until onPre or a filter event sets it, and is sent as the broker id on every load.
     */
    private int broker_id = 0;
    private DialogOkCancel mPhoneDialog;
    /**
     * Row of the last opened detail page; onClientEvent patches the client at this index.
     */
    private int mCurrentPos;

    public static TabTwoFragment newInstance(){
        return new TabTwoFragment();
    }

    @Override
    public TabTwoPresenter getPresenter() {
        return new TabTwoPresenter(this);
    }

    @Override
    protected void onPre() {
        mClients = new ArrayList<>();
        EventBus.getDefault().register(this);

        // Accounts of type 4 keep broker_id at 0; every other account type starts filtered to its
        // own account id.
        if(getUser().getAccountTypeId() != 4){
            broker_id = getUser().getAccountId();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two;
    }

    @Override
    public void initView(View view) {
        action_bar.setTitle("客户卡");
        action_bar.setRightOne(R.drawable.ic_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.getInstance().addClickEvent(4);
                mBuildDialog = new BuildCardDialog(getContext());
                // openCarSelect only reacts to type 5, the same value set here.
                mBuildDialog.setType(5);
                mBuildDialog.show();
                mBuildDialog.setListener(new BuildCardDialog.OnBuildCarClick() {
                    @Override
                    public void onBuildClick(String name, String phone, int intention, int carid) {
                        // The result comes back in onBuildSuccess or onBuildFail, and both hide
                        // the progress dialog shown just below.
                        presenter.buildCard(0L,
                                getUser().getAccountId(),
                                getUser().getDealerId(),
                                name,
                                phone,
                                intention,
                                carid);
                        showProgressDialog();
                    }
                });
            }
        });

        rl_search_to_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFragment.open(TabTwoFragment.this);
            }
        });

        refresh_View.setAutoRefresh(true);
        refresh_View.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes this refresh replace the list rather than add to it.
                mMax = "0";
                load();
            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TabTwoAdapter(recycle_view, mClients);
        mAdapter.setNoMoreText("没有更多客户了");
        recycle_view.setAdapter(mAdapter);
        // Load-more stays off until a successful page passes its hasMore flag to isLoadMore.
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more both call load with the current mMax, which asks again for
                // the page after the last one stored.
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

            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saved so that edits reported back from the detail page update this row.
                mCurrentPos = position;
                ClienteleDetailFragment.open(mClients.get(position).getBrokerCustomerId(), TabTwoFragment.this);
            }
        });
        mAdapter.setOnItemChildClickListener(this);

        filter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The chosen filters come back as a TabTwoFilterResultEvent, which onFilterResult
               // handles.
               TabTwoFilterEvent.post(true);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onPre, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        if(mPhoneDialog != null){
            mPhoneDialog.dismiss();
            mPhoneDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterResult(TabTwoFilterResultEvent event) {
        // Only the ids carried in this event count toward hasFilter, by absolute value (战败 is
        // -2). A category missing from the event keeps its earlier field value.
        hasFilter = 0;
        // Items whose category is outside 1 to 4 are ignored. For example, a step id of 2 and a
        // level id of -2 give hasFilter 4. The sum is 0 only when every id sent is 0.
        for(TabOneFilter tof:event.getList()){
            if(tof.getCateglory()==1){
                category = tof.getId();
                hasFilter += Math.abs(tof.getId());
            }else if(tof.getCateglory()==2){
                step = tof.getId();
                hasFilter += Math.abs(tof.getId());
            }else if(tof.getCateglory()==3){
                level = tof.getId();
                hasFilter += Math.abs(tof.getId());
            }else if(tof.getCateglory()==4){
                broker_id = tof.getId();
                hasFilter += Math.abs(tof.getId());
            }
        }
        // With no filter active, the label is grey with ic_choose; otherwise it is orange with
        // ic_choose_on. Bounds are set first because setCompoundDrawables draws using the
        // drawable's own bounds. The drawable goes in the left slot.
        if(hasFilter == 0){
            filter_tv.setTextColor(Color.parseColor("#666666"));
            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_choose);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            filter_tv.setCompoundDrawables(rightDrawable, null, null, null);
        }else{
            filter_tv.setTextColor(Color.parseColor("#ff8a00"));
            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_choose_on);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            filter_tv.setCompoundDrawables(rightDrawable, null, null, null);
        }
        // A filter change restarts from the first page, so the filtered rows replace the old list.
        mMax = "0";
        load();
    }


    private void load(){
        // Sends the cursor, the page size, the dealer id and the four filter fields as they
        // currently stand.
        presenter.getClienteleList(mMax,limit,getUser().getDealerId(), broker_id, level, category, step);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClientEvent(ClientEvent event) {
        // An empty event is ignored.
        if(Judge.isEmpty(event)){
            return;
        }
        // Only events whose front page equals the simple class name of the hosting context are
        // applied; events tagged for any other screen are dropped.
        if(!event.getFromFrontPage().equals(getContext().getClass().getSimpleName())){
            return;
        }
        // Each update type changes one field of the client at mCurrentPos. The whole list is then
        // redrawn below; an unknown type changes nothing but still redraws.
        switch (event.getUpdateType()){
            case ClientEvent.TYPE_LEVEL://客户等级变了
                mClients.get(mCurrentPos).setLevel(event.getLevel());
                break;
            case ClientEvent.TYPE_STEP://客户步骤变了
                mClients.get(mCurrentPos).setStep(event.getStep());
                break;
            case ClientEvent.TYPE_CAR://客户意向车变了
                CarWillBean b = mClients.get(mCurrentPos).getCarsWill();
                // A client with no intention car gets a new CarWillBean, which is attached again
                // at the end of this case.
                if(Judge.isEmpty(b)){
                    b = new CarWillBean();
                }
                b.setSeriesInfo(event.getCarEntity().getSerial().getSeriesInfoBean());
                b.setCarInfo(event.getCarEntity().getCarInfoBean());
                mClients.get(mCurrentPos).setCarsWill(b);
                break;
            case ClientEvent.TYPE_NAME:
                mClients.get(mCurrentPos).setUserName(event.getName());
                break;
            default:
                break;
        }
        mAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCarSelect(OpenCarSelectEvent event) {
        if(event.getType() == 5){
            // 13579 is the request code that onActivityResult checks for.
            SelectCarAcitivity.openForCar(this,13579);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 13579 returning result 2468 is handled. The CarEntity in the "data" extra
        // fills the dialog with its id, brand plus serial name, car name, and year followed by 款.
        // mBuildDialog is the dialog created from the action-bar button.
        if(requestCode==13579&&resultCode==2468){//意向车
            CarEntity car = (CarEntity) data.getSerializableExtra("data");
            mBuildDialog.setCar(car.getCarId(),car.getSerial().getBrandName()+car.getSerial().getSerialName(),car.getCarName(),car.getCarYear()+"款");
        }
    }

    @Override
    public void onClienteleListSuccess(boolean hasMore, String max, List<ClienteleBean> clienteleBean) {
        mAdapter.showContent();
        // The check uses mMax from before this page, so the first page of a refresh or filter
        // change clears the old rows.
        if(mMax.equals("0")){
            mClients.clear();
        }
        refresh_View.stopRefresh(true);
        // A null or empty page leaves mMax unchanged. On the first page it shows the empty view,
        // whose text depends on whether a filter is active; on a later page it ends loading more.
        if(!Judge.isEmpty(clienteleBean)){
            // Only a non-empty page moves the cursor forward.
            mMax = max;
            mClients.addAll(clienteleBean);
            mAdapter.notifyDataSetChanged();
            // When hasMore is false, load-more is turned off and the adapter shows that loading is
            // complete.
            mAdapter.isLoadMore(hasMore);
            if(!hasMore){
                mAdapter.showLoadComplete();
            }
        }else if(mMax.equals("0")){
            if(hasFilter == 0) {
                mAdapter.showEmpty("抱歉，暂无客户卡片\n您可以手动建卡或处理线索建卡");
            }else{
                mAdapter.showEmpty("暂无客户卡片\n更换筛选条件试试");
            }
            mAdapter.gone();
        }else{
            // An empty later page just ends loading more.
            mAdapter.showLoadComplete();
        }
    }

    @Override
    public void onClienteleListFail(String msg) {
        // mMax is left unchanged, so a retry requests the same page again.
        refresh_View.stopRefresh(true);
        XToast.error(msg);
    }

    @Override
    public void onBuildSuccess(int customerId) {
        XToast.success("建卡成功");

        hideProgressDialog();
        // Restarts the refresh, which resets mMax and reloads the list so the new card can appear.
        refresh_View.autoRefresh();
    }

    @Override
    public void onBuildFail(String s) {
        XToast.error(s);

        hideProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause(1);
    }

    @Override
    public void onItemChildClick(XViewHolder viewHolder, View view, final int position) {
        // Only the phone icon in a row is handled; clicks on other child views do nothing.
        switch (view.getId()){
            case R.id.iv_phone:
                // Request code 100. If permission is granted, a dialog shows the client's number
                // and its call button dials it. An empty number shows a notice instead, and a
                // refusal shows the permission tips dialog.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if(!Judge.isEmpty(mClients.get(position).getMobile())){
                            mPhoneDialog = new DialogOkCancel.Builder(getContext())
                                    .setMessage(mClients.get(position).getMobile())
                                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mClients.get(position).getMobile()));
                                            // The call activity is started in a new task.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Closes the dialog through the field assigned when it
                                            // was built.
                                            mPhoneDialog.dismiss();
                                        }
                                    })
                                    .create();
                            mPhoneDialog.show();
                        }else{
                            XToast.info("该客户还没有录入电话");
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                // These presenter calls and the click event below run as soon as the icon is
                // tapped, without waiting for the permission result or the dialog choice.
                presenter.taskApply(mClients.get(position).getMobile());
                presenter.contactCustomer(mClients.get(position).getBrokerCustomerId(), true);

                XEvent.getInstance().addClickEvent(5);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the quotation list in a pull-to-refresh list, and lets the user call, text or build a
 * customer card from each row. Paging uses the string cursor max, where "0" marks a first-page
 * load: success and fail both branch on it, and each non-empty page replaces it with the server's
 * next cursor. Tapping a row opens one of two fragments, depending on whether the row has a
 * quotation id. EventBus events then write results back into the last tapped row. Card building
 * uses a dialog whose car can be replaced by one picked in another activity and returned through
 * onActivityResult.
 */
package com.torveto.dealer.ui.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.LeadActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.bean.qa.OnlyQuotationBean;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.BaseLazyFragment;
import com.torveto.dealer.ui.event.OpenCarSelectEvent;
import com.torveto.dealer.ui.event.QuotationEvent;
import com.torveto.dealer.ui.inter.QuotationInter;
import com.torveto.dealer.ui.presenter.QuotationPresenter;
import com.torveto.dealer.ui.view.adapter.QuotationAdapter;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.BuildCardDialog;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.SendMessageDialog;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报价单
 */

public class QuotationFragment extends BaseLazyFragment<QuotationPresenter> implements QuotationInter, XRecyclerViewAdapter.OnItemChildClickListener {

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refresh_View)
    RefreshView refresh_View;

    private QuotationAdapter quotationAdapter;
    /**
     * Paging cursor sent with every request; "0" means start over, otherwise it holds next_max
     * from the last non-empty page.
     */
    private String max = "0";
    /**
     * Page size passed with every list request.
     */
    private int limit = 20;
    /**
     * Rows handed to the adapter's constructor; success, fail and the event handlers change it in
     * place and then notify the adapter.
     */
    private List<OnlyQuotationBean.ListBean> list;
    private BuildCardDialog mBuildDialog;
    private DialogOkCancel mPhoneDialog;
    /**
     * Row whose card is being built, so onBuildSuccess knows which entry receives the new customer
     * id.
     */
    private int mCurrentBuildCarPos;
    /**
     * Row last tapped; onQuotation writes incoming results into this entry.
     */
    private int mCurrentPos;

    @Override
    public QuotationPresenter getPresenter() {
        return new QuotationPresenter(this);
    }

    @Override
    protected void onPre() {
        // The list is created before registering, so an event handler never finds it null; the
        // matching unregister is in onDestroy.
        list = new ArrayList<>();
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotation;
    }

    @Override
    public void initViewLazy(View view) {
        refresh_View.setAutoRefresh(true);
        refresh_View.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes success treat the reply as a first page and clear the
                // old rows.
                max = "0";
                presenter.getQuotationList(limit, max);
            }
        });

        recycle_view.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(10)));
        recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        quotationAdapter = new QuotationAdapter(recycle_view, list);
        recycle_view.setAdapter(quotationAdapter);
        quotationAdapter.setOnItemChildClickListener(this);
        // Load-more starts off and is switched on only after a page reports has_more.
        quotationAdapter.isLoadMore(false);
        quotationAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
            }

            @Override
            public void onLoadMore() {
                // The current cursor is kept, so the next page is appended after the rows already
                // shown.
                presenter.getQuotationList(limit, max);
            }
        });
        quotationAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry after a first-page failure restarts from the first page.
                max = "0";
                presenter.getQuotationList(limit, max);
            }
        });
        quotationAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                mCurrentPos = position;
                // A row with a quotation id opens QuotationBigPictureFragment for that id; a row
                // without one opens MyQuotationFragment with the row's own id.
                if (!Judge.isEmpty(quotationAdapter.getDataLists().get(position).getQuotationId())){
                    QuotationBigPictureFragment.open(QuotationFragment.this, quotationAdapter.getDataLists().get(position).getQuotationId());
                }else {
                    MyQuotationFragment.open(QuotationFragment.this, quotationAdapter.getDataLists().get(position).getId());
                }
            }
        });
        LeadActivity.open(this, "LEAD_TYPE_QA_QUOTATION");
    }

    public static QuotationFragment getInstance(){
        return new QuotationFragment();
    }

    @Override
    public void success(OnlyQuotationBean quotationPage) {
        // The refresh indicator is stopped on every reply, whatever it holds.
        refresh_View.stopRefresh(true);
        // Example: a refresh sends max "0" and gets 20 rows with has_more 1. The list is cleared,
        // the 20 rows are added, load-more is enabled and max becomes next_max. A later page that
        // comes back empty then only ends loading.
        if (max.equals("0")){
            list.clear();
        }
        if (Judge.isEmpty(quotationPage.getList())){
            if (max.equals("0")) {
                // An empty first page shows the empty view instead of rows.
                quotationAdapter.showEmpty("暂无报价单");
            } else {
                quotationAdapter.isLoadMore(false);
                quotationAdapter.showLoadComplete();
            }
        }else {
            quotationAdapter.showContent();
            // The cursor advances only when rows arrived, so an empty later page leaves it
            // unchanged.
            max = quotationPage.getNext_max();

            list.addAll(quotationPage.getList());
            quotationAdapter.notifyDataSetChanged();
            // has_more of 0 ends paging; any other value keeps load-more active.
            if (quotationPage.getHas_more() == 0) {
                quotationAdapter.isLoadMore(false);
                quotationAdapter.showLoadComplete();
            } else {
                quotationAdapter.isLoadMore(true);
            }
        }
    }

    @Override
    public void fail(String msg) {
        refresh_View.stopRefresh(true);
        // Only a first-page failure clears the rows and shows the error view, from which the retry
        // listener restarts. A failure on a later page keeps the loaded rows and only shows a
        // toast.
        if (max.equals("0")){
            list.clear();
            quotationAdapter.notifyDataSetChanged();
            quotationAdapter.gone();
            quotationAdapter.showError();
        }else {
            XToast.error(msg);
        }
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        // The phone is read before the switch for every click, including cases that do not use it.
        String phone =  quotationAdapter.getDataLists().get(position).getPhone();
        switch (view.getId()){
            case R.id.tv_made_card_call:
                call(phone);
                break;
            case R.id.tv_made_card_message:
                sendMessage(phone);
                break;
            case R.id.tv_made_card:
                // Remembered so onBuildSuccess can write the new customer id into this row.
                mCurrentBuildCarPos = position;
                buidCard(quotationAdapter.getDataLists().get(position));
                break;
            case R.id.rl_customer_call:
                call(phone);
                break;
            case R.id.rl_customer_message:
                sendMessage(phone);
                break;
            case R.id.rl_customer:
                ClienteleDetailFragment.open(quotationAdapter.getDataLists().get(position).getBrokerCustomerId(),
                        this);
                break;
        }
    }

    private void buidCard(OnlyQuotationBean.ListBean bean) {
        mBuildDialog = new BuildCardDialog(getContext());
        mBuildDialog.show();
        // The name is blank when the row has no user, and the car is prefilled only when both the
        // car and its series are present.
        mBuildDialog.setName(Judge.isEmpty(bean.getUser()) ? "" : bean.getUser().getName(), true);
        mBuildDialog.setPhone(bean.getPhone(), false);
        if (!Judge.isEmpty(bean.getCar()) && !Judge.isEmpty(bean.getCar().getSeries())){
            mBuildDialog.setCar(bean.getCar().getId(), bean.getCar().getSeries().getName(), bean.getCar().getName(), bean.getCar().getYear() + "款");
        }
        mBuildDialog.setListener(new BuildCardDialog.OnBuildCarClick() {
            @Override
            public void onBuildClick(String name, String phone, int type, int carid) {
                // The progress dialog shown here is hidden by onBuildSuccess or onBuildFail.
                presenter.buildCard(0, getUser().getAccountId(), getUser().getDealerId(), name, phone, type, carid);
                showProgressDialog();
            }
        });
        mBuildDialog.setType(3);
    }

    private void sendMessage(String phone) {
        XEvent.getInstance().addClickEvent(14);
        SendMessageDialog dialog = new SendMessageDialog(getContext(), phone, this);
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCarSelect(OpenCarSelectEvent event){
        // Only type 3 events open the picker; the request code 1357 is the one onActivityResult
        // checks.
        if (event.getType() == 3){
            SelectCarAcitivity.openForCar(this, 1357);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuotation(QuotationEvent event){
        // Type 1 carries a broker customer id. Any other type carries a quotation whose id and
        // agree flag are copied, and all of these go to the row at mCurrentPos.
        if (event.getType() == 1){
            list.get(mCurrentPos).setBrokerCustomerId(event.getBrokerCustomerId());
        }else {
            list.get(mCurrentPos).setQuotationId(event.getQuotation().getId());
            list.get(mCurrentPos).setAgree(event.getQuotation().getAgree());
        }
        quotationAdapter.notifyDataSetChanged();
    }

    public void call(final String phone){
        XEvent.getInstance().addClickEvent(13);
        // The confirm dialog appears only once CALL_PHONE is granted. Confirming starts
        // ACTION_CALL with a tel: URI, and a denial shows the permission tips dialog instead.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                mPhoneDialog = new DialogOkCancel.Builder(getContext()).setMessage(phone).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
                mPhoneDialog.show();
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
    }

    @Override
    public void onBuildSuccess(int customerId) {
        // Updates the row saved in buidCard, so the new customer id shows without reloading the
        // list.
        list.get(mCurrentBuildCarPos).setBrokerCustomerId(customerId);
        quotationAdapter.notifyDataSetChanged();
        XToast.success("建卡成功");
        hideProgressDialog();
    }

    @Override
    public void onBuildFail(String s) {
        XToast.error(s);
        hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1357 with result code 2468 is handled. The picked car replaces the car in
        // the dialog that buidCard created, with its series label made by joining the brand and
        // serial names.
        if (requestCode == 1357 && resultCode == 2468) {
            CarEntity car = (CarEntity) data.getSerializableExtra("data");

            mBuildDialog.setCar(car.getCarId(), car.getSerial().getBrandName() + car.getSerial().getSerialName(), car.getCarName(), car
                    .getCarYear()
                    + "款");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onPre.
        EventBus.getDefault().unregister(this);
    }
}

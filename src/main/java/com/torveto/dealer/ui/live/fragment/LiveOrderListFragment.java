/*
 * Lists the live-stream orders of one status type, with paging, pull-to-refresh and deletion.
 * getInstance stores the type in the arguments, onPre reads it into mType, and every list request
 * passes pageIndex and mType to LiveOrderListPresenter. Results return through
 * onLiveOrderListSuccess or onLiveOrderListFailure. pageIndex is the page to fetch next: it is
 * reset to 1 on refresh and advanced only after a page arrives while more remain. A delete goes
 * through a confirmation dialog and records the order in mCurrentOrder; the presenter's success
 * callback then removes that order from the list.
 */
package com.torveto.dealer.ui.live.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveOrder;
import com.torveto.dealer.bean.live.LiveOrderEntity;
import com.torveto.dealer.ui.base.BaseListLazyFragment;
import com.torveto.dealer.ui.presenter.LiveOrderListPresenter;
import com.torveto.dealer.utils.DateUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.ParseUtils;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

public class LiveOrderListFragment extends BaseListLazyFragment<LiveOrderListPresenter,LiveOrder> implements LiveOrderListPresenter.Inter {
    /**
     * Next page to request, starting at 1. The success callback treats the value 1 as a signal to
     * replace the list rather than append.
     */
    private int pageIndex = 1;
    private int mType =0;
    private DialogOkCancel mDialog;
    /**
     * The order chosen for deletion, held until onOrderDeleteSuccess removes it from mData. A
     * second confirmation before the first reply overwrites it.
     */
    private LiveOrder mCurrentOrder;

    /**
     * The type is carried in the "type" argument so it survives fragment recreation. onPre reads
     * it back.
     */
    public static LiveOrderListFragment getInstance(int paramsType){
        LiveOrderListFragment listFragment=new LiveOrderListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type", paramsType);
        listFragment.setArguments(bundle);
        return listFragment;
    }


    @Override
    public LiveOrderListPresenter getPresenter() {
        return new LiveOrderListPresenter(this);
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Needs the arguments that getInstance sets.
        mType = getArguments().getInt("type");
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_live_order;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        // Both retry and load-more request the current pageIndex. Because pageIndex only advances
        // on success, a retry fetches again the page that failed.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getLiveOrderList(pageIndex,mType);
            }

            @Override
            public void onLoadMore() {
                presenter.getLiveOrderList(pageIndex,mType);
            }
        });

    }


    @Override
    public void adapterBindData(XViewHolder holder, final LiveOrder data, int position) {
        holder.setText(R.id.tv_order_num, "订单号：" +data.getOrderNum());
        //设置状态 待支付/已支付/已过期/核销
        if (data.getOrderStatus() == 0){
            //待支付
            holder.setTextColorRes(R.id.tv_status,R.color.yellow);
        }else {
            holder.setTextColorRes(R.id.tv_status,R.color.deepGray);
        }

        // The red dot stays visible until the order is read. onItemClickOpen marks it read.
        holder.getView(R.id.tv_order_num_red_dot).setVisibility(data.isIsRead() ? View.INVISIBLE : View.VISIBLE);

        holder.setText(R.id.tv_status,getStatusString(data.getOrderStatus()));

        holder.setImageUrl(R.id.iv_avatar, data.getLogoUrl(), new GlideCircleTransform(getContext()));
        holder.setText(R.id.tv_name, data.getBuyer());
        holder.setText(R.id.tv_car_name, data.getSellCarSerialName() + " " + data.getSellCarYear() + "款 " + data.getSellCarName());
        holder.setText(R.id.tv_time, DateUtils.formatDateTime(data.getCreateTime()));
        holder.setText(R.id.tv_price, "意向金：" + ParseUtils.parseDouble(data.getIntentPrice())+"元");
        final TextView tvStatus = holder.getView(R.id.tv_status);

        // Statuses 3, 4, 6 and 8 (expired, verified, refunded and cancelled, per getStatusString)
        // get a delete icon and a click handler. Every other row resets both, because a recycled
        // row view may still carry them from a previous order.
        if (data.getOrderStatus() == 3 ||data.getOrderStatus() == 4 ||data.getOrderStatus() == 6 ||data.getOrderStatus() == 8){
                Drawable drawable = getResources().getDrawable(R.drawable.ic_delete);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(null, null, drawable, null);
                tvStatus.setClickable(true);
                tvStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on each click. Only the positive button records
                        // the order and calls the presenter; cancel just dismisses.
                        DialogOkCancel mDialog = new DialogOkCancel.Builder(getContext())
                                .setMessage("您确定要删除该订单吗？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // Stored before the request so onOrderDeleteSuccess knows
                                        // which row to remove.
                                        mCurrentOrder = data;
                                        presenter.deleteOrder(data.getId());
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        mDialog.show();
                    }
                });
        }else {

            tvStatus.setCompoundDrawables(null, null, null, null);
            tvStatus.setClickable(false);

        }

    }


    @Override
    public void onPullToRefresh() {
        // 下拉刷新从第一页重新加载
        pageIndex = 1;
        presenter.getLiveOrderList(pageIndex,mType);

    }

    @Override
    public void onItemClickOpen(LiveOrder liveOrder, int position) {
        // Marks the order read locally before opening the detail screen, so the red dot disappears
        // once the list is redrawn.
        liveOrder.setIsRead(true);
        mAdapter.notifyDataSetChanged();
        LiveOrderDetailFragment.open(this, liveOrder.getId());
    }

    /**
     * 订单状态 待支付/已支付/已过期/已取消
     */
    private String getStatusString(int status) {
        // Any code not listed, such as 2, falls back to 待支付, the same label as 0.
        String result;
        switch (status) {
            case 0:
                result = "待支付";
                break;
            case 1:
                result = "已支付";
                break;
            case 3:
                result = "已过期";
                break;
            case 4:
                result = "已核销";
                break;
            case 5:
                result = "退款中";
                break;
            case 6:
                result = "已退款";
                break;
            case 7:
                result = "退款失败";
                break;
            case 8:
                result = "已取消";
                break;
            default:
                result = "待支付";
                break;
        }
        return result;
    }


    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public void onLiveOrderListSuccess(LiveOrderEntity liveOrderEntity) {
        // A result for page 1 replaces the list; later pages append. For example, with getPages()
        // at 3, loading page 1 sets pageIndex to 2 and enables load-more. Page 3 is not less than
        // 3, so load-more is turned off, completion is shown, and pageIndex stays at 3.
        mRefreshView.stopRefresh(true);

        if (pageIndex == 1) {
            mData.clear();
        }

        if (!Judge.isEmpty(liveOrderEntity) && !Judge.isEmpty(liveOrderEntity.getList())) {
            if (pageIndex < liveOrderEntity.getPage().getPages()) {
                pageIndex++;
                mAdapter.isLoadMore(true);
            } else {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }
            mData.addAll(liveOrderEntity.getList());
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the empty state. An empty later page just ends loading.
            if (pageIndex == 1) {
                mAdapter.showEmpty("订单为空");
            } else {
                mAdapter.showLoadComplete();
            }
        }
    }

    @Override
    public void onLiveOrderListFailure(String error) {
        // Leaves pageIndex unchanged, so the next retry or refresh asks for the same page.
        mRefreshView.stopRefresh(true);
        XToast.error(error);
    }

    @Override
    public void onOrderDeleteSuccess() {
        XToast.success("删除订单成功");
        // List.remove uses equals. If mCurrentOrder is not in mData, nothing is removed but the
        // list is still redrawn.
        mData.remove(mCurrentOrder);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onOrderDeleteFailure(String error) {
        XToast.error(error);
    }
}

/*
 * Shows a list of live-show orders in a bottom-anchored dialog about half the screen tall. The
 * constructor copies the given orders into actionItems, sizes the window, inflates the layout and
 * hands it to initView, which fills MyAdapter from that same list and wires the row and close
 * clicks. Row clicks are reported through OnActionItemClickListener with the dialog and a list
 * position, and the dialog stays open, so the caller decides whether to dismiss. show() reapplies
 * width, height and gravity once the window is shown.
 */
package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveShowOrderBean;
import com.torveto.dealer.utils.DateUtils;
import com.torveto.dealer.utils.DeviceInfoUtil;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

public class LiveBottomDialog extends Dialog {
    /**
     * Private copy of the orders, filled in the constructor before initView runs; later changes to
     * the caller's list do not reach it.
     */
    ArrayList<LiveShowOrderBean> actionItems = new ArrayList<LiveShowOrderBean>();     //存储每一个ActionItem对象
    Context mContext;
    OnActionItemClickListener itemClickListener;
    private MyAdapter mAdapter;

    //构造方法传入mContext对象
    public LiveBottomDialog(Context context, List<LiveShowOrderBean> actionItems, OnActionItemClickListener onItemClickListener) {
        super(context, R.style.post_answer_dialog);

        this.mContext = context;
        this.itemClickListener = onItemClickListener;
        // A null list leaves the dialog with no rows instead of failing.
        this.actionItems.clear();
        if (actionItems != null) {
            this.actionItems.addAll(new ArrayList<LiveShowOrderBean>(actionItems));
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_order_bottom, null);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  // 获取屏幕宽、高度
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Full display width and half its height, e.g. a 1080x2340 display gives a 1080x1170
        // window.
        p.width = d.getWidth();
        p.height = d.getHeight() / 2;
        getWindow().setAttributes(p);

        //加载布局文件
        setContentView(inflate);

        setCancelable(true);  //设置对话框是否可用取消
        setCanceledOnTouchOutside(true);
        // initView reads actionItems, so it must run after the copy above has been made.
        initView(inflate);

    }

    public void show() {
        // Attributes are set again after super.show(): MATCH_PARENT width, half of
        // DeviceInfoUtil's screen height, and the decor padding cleared to zero.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DeviceInfoUtil.getScreenHeight(getContext()) / 2;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    private void initView(View view1) {
        mAdapter = new MyAdapter(view1.getContext());
        ListView listview = view1.findViewById(R.id.listview);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or beyond the order count dismisses the dialog. A valid position
                // is passed on only when a listener is set.
                if (position >= actionItems.size()) {
                    dismiss();
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(LiveBottomDialog.this, position);
                }
            }
        });
        // The adapter gets the same orders that the position check above counts, so row positions
        // and list indexes match.
        mAdapter.addAll(actionItems);
        Button btClose = view1.findViewById(R.id.bt_close);
        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog and calls no listener.
                LiveBottomDialog.this.dismiss();
            }
        });
    }

    /**
     * @Description 监听每个item的事件
     */
    public interface OnActionItemClickListener {
        public void onItemClick(LiveBottomDialog dialog, int position);
    }

    /**
     * Binds one order per row using item_live_order_bottom.
     */
    class MyAdapter extends BaseQuickAdapter<LiveShowOrderBean, MyAdapter.OrderHelper> {
        public MyAdapter(Context context) {
            super(context, R.layout.item_live_order_bottom);
        }

        @Override
        protected void convert(OrderHelper helper, LiveShowOrderBean item) {
            helper.setText(R.id.tv_name, item.getBuyer());
            // The car line joins series, year, 款 and name, so series S, year Y and name N read
            // "SY款 N".
            helper.setText(R.id.tv_car_name, item.getSellCarSerialName() + item.getSellCarYear() + "款 " + item.getSellCarName());
            helper.setText(R.id.tv_price, "意向金：¥ " + item.getPayAmount());
            // Status 0 is yellow and every other value is deep gray. An unlisted status such as 2
            // therefore reads 待支付, but in gray.
            if (item.getOrderStatus() == 0) {
                helper.setTextColorRes(R.id.tv_status, R.color.yellow);
            } else {
                helper.setTextColorRes(R.id.tv_status, R.color.deepGray);
            }
            helper.setText(R.id.tv_status, getStatusString(item.getOrderStatus()));
            helper.setText(R.id.tv_time, DateUtils.formatDateTime(item.getCreateTime()));
            XImage.getInstance().load((ImageView) helper.getView(R.id.iv_avatar), item.getLogoUrl(), R.drawable.zhanwei_full, new GlideCircleTransform(context));
            // indexOf returns the first element equal to item, so when the list holds equal beans
            // the earlier position is reported. This handler does not go through the ListView's
            // position check.
            helper.setOnClickListener(R.id.rl_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(LiveBottomDialog.this, getData().indexOf(item));
                    }
                }
            });
        }

        /**
         * 状态：0：待支付 1：已支付 3:已过期 4：已核销 5：退款中 6：已退款 8：取消，其余按待支付显示
         */
        private String getStatusString(int status) {
            String fileStatus;
            // Statuses 2, 7 and any other unlisted value fall through to the default label.
            switch (status) {
                case 0:
                    fileStatus = "待支付";
                    break;
                case 1:
                    fileStatus = "已支付";
                    break;
                case 3:
                    fileStatus = "已过期";
                    break;
                case 4:
                    fileStatus = "已核销";
                    break;
                case 5:
                    fileStatus = "退款中";
                    break;
                case 6:
                    fileStatus = "已退款";
                    break;
                case 8:
                    fileStatus = "已取消";
                    break;
                default:
                    fileStatus = "待支付";
                    break;
            }
            return fileStatus;
        }

        @Override
        protected OrderHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
            // Builds a new helper on every call and does not consult convertView.
            return new OrderHelper(context, parent, position);
        }

        /**
         * Row helper that inflates MyAdapter's layoutResId for each position.
         */
        public class OrderHelper extends BaseAdapterHelper {
            protected OrderHelper(Context context, ViewGroup parent, int position) {
                super(context, parent, MyAdapter.this.layoutResId, position);
            }
        }
    }
}

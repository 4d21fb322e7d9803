/*
 * Lets the user pick one broker from a locally stored list and assign a clue to that broker.
 * openForBroker passes the current broker's uid, the clue id and the clue's list position. onPre
 * loads all UnderlingBean rows and marks the current broker selected, and initView shows them in a
 * list. Row clicks move the single selection. The right action bar button sends the selected
 * broker id and clue id through the presenter, and on success an AssignClueEvent carries the
 * position, broker id and name before the screen closes.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.event.AssignClueEvent;
import com.torveto.dealer.ui.inter.BrokersInter;
import com.torveto.dealer.ui.presenter.BrokersPresenter;
import com.torveto.dealer.ui.view.adapter.BrokerAdapter;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class BrokersActivity extends BaseActivity<BrokersPresenter>
        implements XRecyclerViewAdapter.OnItemClickListener, BrokersInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    BrokerAdapter mAdapter;
    private DialogOkCancel mDialog;
    private int mUid;
    //经纪人列表
    private List<UnderlingBean> underlingBeans;
    //老被选中的位置
    private int oldPos;
    private int clueId;
    /**
     * Position of the clue as passed in, returned unchanged in AssignClueEvent on success.
     */
    private int cluePosition;

    /**
     * Extras use the keys uid, clueId and position, which onPre reads back with 0 as the default.
     */
    public static void openForBroker(Context context, int uid, int cludId, int cluePosition) {
        Intent intent = new Intent(context, BrokersActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("clueId", cludId);
        intent.putExtra("position", cluePosition);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sales;
    }

    @Override
    public BrokersPresenter getPresenter() {
        return new BrokersPresenter(this);
    }

    @Override
    protected void onPre() {
        mUid = getIntent().getIntExtra("uid", 0);
        clueId = getIntent().getIntExtra("clueId", 0);
        cluePosition = getIntent().getIntExtra("position", 0);
        underlingBeans = new ArrayList<UnderlingBean>();
        underlingBeans = UnderlingBean.findAll(UnderlingBean.class);

        // Both flags start true only for the current broker. chosen keeps marking that original
        // broker, while choose follows clicks. If several rows match, oldPos ends on the last one;
        // if none match, oldPos stays -1.
        oldPos = -1;
        for (int i = 0; i < underlingBeans.size(); i++) {
            //服务人员的用户id在整表中存在,则做此此默认选中标记
            if (underlingBeans.get(i).getBrokerId() == mUid) {
                underlingBeans.get(i).setChosen(true);
                underlingBeans.get(i).setChoose(true);
                oldPos = i;
            } else {
                underlingBeans.get(i).setChosen(false);
                underlingBeans.get(i).setChoose(false);
            }
        }

    }

    @Override
    public void initView() {
        mXab.setTitle("请选择经纪人");
        mXab.hasFinishBtn(this);
        mXab.setRightTwo("分配", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // oldPos is -1 only when the current broker was not in the list and no row has
                // been clicked yet; then nothing is sent.
                if (oldPos < 0) {
                    XToast.error("请选择经纪人");
                    return;
                }
                showProgressDialog();
                // The progress dialog stays up until onAssignSuccess or onAssignFail hides it.
                presenter.doAssign(underlingBeans.get(oldPos).getBrokerId(), clueId);
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(10.0F)));
        // Pull-to-refresh and load-more are both off; the list is filled only once, in onPre.
        mRefreshView.setCanRefresh(false);
        mAdapter = new BrokerAdapter(mRv, underlingBeans);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        //先将旧位置置为false，再将新位置改为true，旧外其他位置维持false不变
        if (oldPos >= 0) {
            underlingBeans.get(oldPos).setChoose(false);
        }
        oldPos = position;
        underlingBeans.get(position).setChoose(true);
        // A full refresh redraws both the cleared and the newly chosen row; for example, moving
        // from row 2 to row 5 clears choose on 2 and sets it on 5, while chosen stays on the
        // original broker.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps the dialog from staying attached to a
        // destroyed window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Asks the user to confirm abandoning the assignment; confirming closes the screen, and
     * cancelling only dismisses the dialog.
     */
    private void showDialog() {
        DialogOkCancel mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage("您是要放弃分配吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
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
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onAssignSuccess(String msg) {
        hideProgressDialog();
        // oldPos is at least 0 here, because doAssign runs only after that check passed and clicks
        // only set valid positions, so the lookups for the event are in range.
        XToast.success("分配成功");
        //分配成功后,发送信息,将分配给Adapter之中的人员和业务员id
        AssignClueEvent.post(cluePosition,
                underlingBeans.get(oldPos).getBrokerId(),
                underlingBeans.get(oldPos).getName());
        finish();
    }

    @Override
    public void onAssignFail(String msg) {
        hideProgressDialog();
        // Only hides progress and shows the message; the screen stays open so the user can pick
        // again or retry.
        XToast.error(msg);
    }
}

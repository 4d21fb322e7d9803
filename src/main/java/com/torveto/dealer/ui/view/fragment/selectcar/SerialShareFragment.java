/*
 * Lists the series of one master in a two-column grid grouped under sticky brand headers, and lets
 * the user share a series or, when opened for a result, hand it back. initView sets up the grid
 * and asks the presenter for the dealer's masters. onMasterSuccess picks the first master, and
 * updateData fills mSerialList and the header card. Tapping the header card opens master selection
 * with request 1357. A result carrying code 2468 swaps in the returned master through the same
 * updateData path. reqCode from the arguments picks the mode: above 0, a child tap returns the
 * series under that code; otherwise it opens sharing, and row taps open a detail page.
 */
package com.torveto.dealer.ui.view.fragment.selectcar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.bean.car.BrandEntity;
import com.torveto.dealer.bean.car.MasterEntity;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.SelectCarInter;
import com.torveto.dealer.ui.presenter.SelectCarPresenter;
import com.torveto.dealer.ui.view.adapter.SerialShareAdapter;
import com.torveto.dealer.ui.view.adapter.SerialStickyHeaderAdapter;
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
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SerialShareFragment extends BaseFragment<SelectCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectCarInter, XRecyclerViewAdapter.OnItemChildClickListener {
    public static void open(ActivityHelper helper){
        XFragmentContainerActivity.open(helper, SerialShareFragment.class.getName(), null, 0);
    }

    /**
     * The request code is stored under "req" and also used as the activity request. This lets the
     * fragment return the chosen series later with that same code.
     */
    public static void openForSerial(ActivityHelper helper,int reqCode){
        Bundle bundle = new Bundle();
        bundle.putInt("req", reqCode);
        XFragmentContainerActivity.openForResult(helper, SerialShareFragment.class.getName(), bundle, reqCode, 0);
    }

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    private SerialShareAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;


    public SerialShareFragment newInstance(int serialId){
        SerialShareFragment seriallShareFragment = new SerialShareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SERIAL_ID, serialId);
        seriallShareFragment.setArguments(bundle);
        return seriallShareFragment;
    }
    @BindView(R.id.rl_header)
    RelativeLayout header;

    @BindView(R.id.iv_master)
    ImageView mMasterAvatar;
    @BindView(R.id.tv_name)
    TextView mMasterName;

    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Shared with both the adapter and the sticky header adapter. It is only cleared and refilled,
     * never replaced, so both keep seeing the current rows.
     */
    private List<SerialEntity> mSerialList;
    private List<MasterEntity> mMasterList;
    private DialogOkCancel mDialog;
    /**
     * Stays null until the masters load or a master comes back in a result; updateData reads it
     * without a check.
     */
    private MasterEntity mCurrMaster;
    private int reqCode;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_searialshare;
    }

    @Override
    protected void onPre() {
        mSerialList = new ArrayList<>();
        mMasterList = new ArrayList<>();
        reqCode = getArguments().getInt("req");
    }

    @Override
    public SelectCarPresenter getPresenter() {
        return new SelectCarPresenter(this);
    }

    public static final String SERIAL_ID = "SERIAL_ID";

    @Override
    public void initView(View view) {
        mXab.setTitle("车型");
        mXab.hasFinishBtn(getActivity());

        // Two spans per row; generateSerial pads each brand to an even count, so no grid row mixes
        // two brands.
        mGridLayoutManager = new GridLayoutManager(getContext(),2);
        mRv.setLayoutManager(mGridLayoutManager);
        mRefreshView.setCanRefresh(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is disabled above, so this listener only stops the indicator if it is
                // ever triggered.
                mRefreshView.stopRefresh(true);
            }
        });
        mAdapter = new SerialShareAdapter(mRv, mSerialList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCarAcitivity.openForMaster(SerialShareFragment.this, 1357);
            }
        });
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new SerialStickyHeaderAdapter(getContext(),mSerialList));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // The request starts only after the adapter is attached, so onMasterSuccess can notify it.
        presenter.getMasters(getUser().getDealerId());
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only with reqCode 0 does a row tap open the detail page, built from the account id,
        // dealer id and serial id. With a positive reqCode, row taps do nothing.
        if(reqCode == 0) {
            RouteManager.openWebPage(this, WebBean.getWebPage("http://h5.autoshare.example/weidian/car/detail.html?agentId=" + getUser().getAccountId() + "&dealerId=" + getUser().getDealerId() + "&serialId=" + mSerialList.get(position).getSerialId()));
        }
    }

    @Override
    public void onMasterSuccess(List<MasterEntity> masterEntityList) {
        mMasterList.clear();
        mMasterList.addAll(masterEntityList);
        // An empty answer leaves the current master and grid as they are.
        if(!Judge.isEmpty(mMasterList)){
            mCurrMaster = mMasterList.get(0);
            updateData();
        }
    }

    @Override
    public void onMasterFailure(String masterEntityList) {

        XToast.error(masterEntityList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any result with 2468 is read as a MasterEntity from
        // "data".
        if(resultCode == 2468){
            mCurrMaster = (MasterEntity) data.getSerializableExtra("data");
            updateData();
        }
    }

    /**
     * Updates the header logo and name, rebuilds the list in place, and notifies the adapter once.
     */
    private void updateData() {
        XImage.getInstance().load(mMasterAvatar, mCurrMaster.getLogo());
        mMasterName.setText(mCurrMaster.getMasterName());

        mSerialList.clear();
        List<BrandEntity> brandEntities = mCurrMaster.getBrandList();
        mSerialList.addAll(generateSerial(brandEntities));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same flattening as in SerialFragment, plus padding per brand. Every brand ends on an even
     * count, so the running size is even when a brand starts, and the parity of the whole list
     * reflects only the current brand. Example: brand A with 3 series reaches size 3, odd, and a
     * hold placeholder makes 4. Brand B with 2 series reaches 6, even, and gets no pad.
     */
    public List<SerialEntity> generateSerial(List<BrandEntity> brandEntities) {
        List<SerialEntity> serialEntities = new ArrayList<>();
        for (int i = 0; i < brandEntities.size(); i++) {
            BrandEntity brandEntity = brandEntities.get(i);
            List<SerialEntity> serialEntityList =  brandEntity.getSerialList();

            for (SerialEntity serial : serialEntityList){
                serial.setBrandName(brandEntity.getBrandName());
                serial.setStickId(brandEntity.getBrandId());
                serialEntities.add(serial);

            }

            // Pad with a placeholder so each brand fills whole rows of the two-column grid
            if(serialEntities.size() % 2 == 1){
                // The placeholder copies the last row's brand name and sticky id, so it sits under
                // that brand's header.
                SerialEntity serialEntity = serialEntities.get(serialEntities.size() - 1);
                SerialEntity serialEntity1 = new SerialEntity();
                serialEntity1.setStickId(serialEntity.getStickId());
                serialEntity1.setBrandName(serialEntity.getBrandName());
                serialEntity1.setHold(true);
                serialEntities.add(serialEntity1);
            }
        }
        return serialEntities;
    }

    @Override
    public void onItemChildClick(final XViewHolder holder, View view, final int position) {
        // The click event is logged on every child tap, in both modes.
        XEvent.getInstance().addClickEvent(21);

        // Result mode asks for confirmation first, then sets reqCode itself as the result code,
        // with the series under "data".
        if(reqCode > 0){
            mDialog = new DialogOkCancel.Builder(getContext())
                    .setMessage("确认分享该车型")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // position was captured at tap time, but the list is read only when OK
                            // is pressed.
                            intent.putExtra("data", mSerialList.get(position));
                            getActivity().setResult(reqCode, intent);
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            mDialog.show();
        }else {
            // Share mode: the title joins the user's nickname with the series name, the link
            // points to the same detail page as onItemClick, and the image is the series' bottom
            // image.
            ShareBean shareBean = ShareBean.getShareBean(getUser().getNickName() + "为您推荐" + mSerialList.get(position).getSerialName(), "点击查看详细报价及更多车型信息，车顾问1对1为您服务", "http://h5.autoshare.example/weidian/car/detail.html?agentId=" + getUser().getAccountId() + "&dealerId=" + getUser().getDealerId() + "&serialId=" + mSerialList.get(position).getSerialId(), mSerialList.get(position).getBottomImgUrl());
            ShareDialog shareDialog = new ShareDialog(getContext(), shareBean);
            shareBean.setListener(new ShareCallBack() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    XToast.success("分享成功");
                    presenter.logMaterial(mSerialList.get(position).getSerialId());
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
                public void onClick(String str, int level) {
                    presenter.taskApply(mSerialList.get(position).getSerialId());

                }
            });
            shareDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the XEvent call in onResume.
        XEvent.getInstance().onPause(10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a confirmation dialog that is still showing, and drops the reference so it is
        // not reused.
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }
}

/*
 * Lets the user pick a brand and, in serial or car mode, continue to a serial list in a sliding
 * side panel. The open methods start it for result with a mode in KEY_TYPE (0 brand, 1 serial, 2
 * car), the caller's request code and, for the on-sale variant, KEY_LIVE. onPre reads these before
 * initView builds the list. A refresh calls getSaleSerialList or getMasters on SelectCarPresenter,
 * and brand replies arrive in onMasterSuccess or onMasterFailure. A tap either returns the brand
 * directly or shows SerialFragment in the panel, and any 2468 result from an activity started
 * later is passed back to the caller.
 */
package com.torveto.dealer.ui.view.fragment.selectcar;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torveto.dealer.AutoApp;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.MasterEntity;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.inter.SelectCarInter;
import com.torveto.dealer.ui.presenter.SelectCarPresenter;
import com.torveto.dealer.ui.view.adapter.MasterAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.XSlidingLayer;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelectCarAcitivity extends BaseActivity<SelectCarPresenter>
        implements XRecyclerViewAdapter.OnItemClickListener, SelectCarInter {

    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_LIVE = "KEY_LIVE";
    public static final String KEY_REQ = "KEY_REQ";

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;

    MasterAdapter mAdapter;
    /**
     * Shared with MasterAdapter; after onPre creates it, it is only cleared and refilled.
     */
    private List<MasterEntity> masterList;
    /**
     * Mode from KEY_TYPE: 0 returns a brand on tap, and any other value opens the serial panel and
     * is handed on to SerialFragment.
     */
    private int mType;
    /**
     * Caller's request code, forwarded to SerialFragment.
     */
    private int reqCode;
    /**
     * Replaced on every non-brand tap; the replace transaction swaps out the previous instance.
     */
    private SerialFragment mSerialFragment;
    /**
     * Set only by openForSerialLive; it selects which presenter call a refresh makes.
     */
    private boolean isLiveSerial;

    public static void openForMaster(ActivityHelper helper, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectCarAcitivity.class);
        // Mode 0: a tapped brand is returned at once.
        intent.putExtra(KEY_TYPE, 0);
        intent.putExtra(KEY_REQ, requestCode);
        helper.startActivityForResult(intent, requestCode);
    }

    public static void openForSerial(ActivityHelper helper, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectCarAcitivity.class);
        // Mode 1 without KEY_LIVE, so brands are loaded and the panel opens serials.
        intent.putExtra(KEY_TYPE, 1);
        intent.putExtra(KEY_REQ, requestCode);
        helper.startActivityForResult(intent, requestCode);
    }

    public static void openForCar(ActivityHelper helper, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectCarAcitivity.class);
        // Mode 2; onItemClick handles it like mode 1, and only SerialFragment receives the
        // different value.
        intent.putExtra(KEY_TYPE, 2);
        intent.putExtra(KEY_REQ, requestCode);
        helper.startActivityForResult(intent, requestCode);
    }

    //在售车系
    public static void openForSerialLive(ActivityHelper helper, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectCarAcitivity.class);
        // Same mode as openForSerial; the KEY_LIVE flag alone changes the refresh source.
        intent.putExtra(KEY_TYPE, 1);
        intent.putExtra(KEY_REQ, requestCode);
        intent.putExtra(KEY_LIVE, true);
        helper.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads an asset as text and joins the lines without their line breaks; an IOException is
     * printed, and whatever was read so far, possibly nothing, is returned.
     */
    public static String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = AutoApp.getContext().getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bf stays null if opening the asset failed, so only a reader that was opened gets
            // closed.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectcar;
    }

    @Override
    protected void onPre() {
        masterList = new ArrayList<>();
        // Defaults match openForMaster: mode 0, request code 0, not live.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        reqCode = getIntent().getIntExtra(KEY_REQ, 0);
        isLiveSerial = getIntent().getBooleanExtra(KEY_LIVE, false);
    }

    @Override
    public SelectCarPresenter getPresenter() {
        return new SelectCarPresenter(this);
    }

    @Override
    public void initView() {
        mXab.setTitle("选择品牌");
        mXab.hasFinishBtn(this);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLiveSerial) {
                    presenter.getSaleSerialList();
                } else {
                    // The current user's dealer id is passed to getMasters, so getUser_2() must
                    // return a user here.
                    presenter.getMasters(getUser_2().getDealerId());
                }
            }
        });

        mAdapter = new MasterAdapter(mRv, masterList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);
        // Scrolling the brand list closes an open panel.
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayer.isOpened()) {
                    mLayer.closeLayer(true);
                }
            }
        });
        initLayer();
    }

    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // Panel width is 80% of the screen, truncated to an int: on a 1080 px screen (int)(1080 *
        // 0.8f) gives 864.
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(XSlidingLayer.STICK_TO_RIGHT);
        mLayer.setOffsetWidth(0); //滑动展示的距离
    }

    @Override
    public void onItemClick(View v, int position) {
        // Mode 0 ends here, with the brand in the "data" extra and result 2468.
        if (mType == 0) {
            Intent intent = new Intent();
            intent.putExtra("data", masterList.get(position));
            setResult(2468, intent);
            finish();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // A new SerialFragment is made for each tap and carries the brand, the mode and the
            // request code.
            mSerialFragment = SerialFragment.newInstance(masterList.get(position), mType, reqCode);
            transaction.replace(R.id.framelayout, mSerialFragment);
            transaction.commit();
            mLayer.openLayer(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: with the panel open it only closes the panel, and with the
        // panel closed it finishes the activity; other keys get the default handling.
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayer.isOpened()) {
                mLayer.closeLayer(true);
            } else {
                finish();
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }

        return b;
    }

    @Override
    public void onMasterSuccess(List<MasterEntity> masterEntityList) {
        mRefreshView.stopRefresh(true);
        // Cleared before the check so an empty reply shows the empty view instead of old brands.
        masterList.clear();
        if (!Judge.isEmpty(masterEntityList)) {
            masterList.addAll(masterEntityList);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.showEmpty("暂无品牌");
        }
    }

    @Override
    public void onMasterFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // Stops the indicator and shows the adapter's error view; msg is not displayed.
        mAdapter.showError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2468 result from any activity started from here is passed on unchanged to this
        // activity's caller, and this activity then closes.
        if (resultCode == 2468) {
            setResult(2468, data);
            finish();
        }
    }
}

/*
 * Shows a brand list read from a bundled asset and opens a sliding side panel holding a serial
 * list when a row is tapped. onPre parses master.txt into masterList before initView builds the
 * adapter and sticky headers on that same list. Because of this, no loading call is made in this
 * class and a refresh only stops its own indicator. initLayer sizes the panel and adds a
 * SerialFragment without arguments into it through the activity's fragment manager. Row taps open
 * the panel, taps on the brand image show a toast with the position, and scrolling the list closes
 * the panel.
 */
package com.torveto.dealer.ui.view.fragment.selectcar;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.MasterEntity;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.adapter.MasterAdapter;
import com.torveto.dealer.ui.view.adapter.MasterStickyHeaderAdapter;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.XSlidingLayer;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelectCarFragment extends BaseFragment
        implements XRecyclerViewAdapter.OnItemChildClickListener, XRecyclerViewAdapter.OnItemClickListener {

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
     * Filled once in onPre and shared by MasterAdapter and MasterStickyHeaderAdapter.
     */
    private List<MasterEntity> masterList;

    public static void openForMaster(ActivityHelper helper) {
        // Opened with a null bundle; this fragment reads no arguments.
        XFragmentContainerActivity.open(helper, SelectCarFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectcar;
    }

    @Override
    protected void onPre() {
        masterList = new ArrayList<>();

        // 从 assets 中的 master.txt 读取品牌数据
        String json = getJson("master.txt");
        // The asset must hold a JSON object whose "data" member is an array of brands; that member
        // is turned back into a string with toString and parsed into MasterEntity objects.
        JSONObject object = JSONObject.parseObject(json);
        // Filling the list here means it is complete before initView builds the adapters on it.
        masterList.addAll(JSON.parseArray(object.get("data").toString(), MasterEntity.class));
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("选择品牌车型");
        mXab.hasFinishBtn(getActivity());

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The data already came from the asset, so a refresh stops the indicator without
                // reloading anything.
                mRefreshView.stopRefresh(true);
            }
        });

        mAdapter = new MasterAdapter(mRv, masterList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);

        // Uses the same masterList as the adapter, so headers line up with the rows.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new MasterStickyHeaderAdapter(getContext(), masterList));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        // Child clicks handle the brand image, and whole-row clicks go to onItemClick.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling the brand list closes an open panel.
                if (mLayer.isOpened()) {
                    mLayer.closeLayer(true);
                }
            }
        });
        initLayer();
    }

    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // Panel width is 80% of the screen, truncated to an int, e.g. 864 px on a 1080 px screen.
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(XSlidingLayer.STICK_TO_RIGHT);
        mLayer.setOffsetWidth(0); //滑动展示的距离
        // The activity's fragment manager is used, so R.id.framelayout is looked up in the
        // activity's view hierarchy.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Created with null arguments, unlike SelectCarAcitivity, which passes a brand through
        // SerialFragment.newInstance.
        Fragment f = Fragment.instantiate(getContext(), SerialFragment.class.getName(), null);
        transaction.add(R.id.framelayout, f);
        transaction.commit();
    }

    /**
     * Works like SelectCarAcitivity.getJson: lines are joined without breaks, so the lines
     * {"data": and []} become {"data":[]}, which still parses; a read error is printed and the
     * text read so far is returned.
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
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        // Only the brand image id is handled; clicks on other child views do nothing.
        switch (view.getId()) {
            case R.id.iv_master:
                XToast.info("点击了第" + position + "个图片");
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens the panel for any row; position is not used, and the panel shows the
        // SerialFragment added in initLayer.
        mLayer.openLayer(true);
    }
}

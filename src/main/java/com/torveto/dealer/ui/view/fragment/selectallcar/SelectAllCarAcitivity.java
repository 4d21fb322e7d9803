/*
 * Shows a pull-to-refresh, letter-indexed list of car masters and hands the user's choice back to
 * the screen that opened it. One of three static openers starts it with a type of 0, 1 or 2, and
 * onPre reads that type. The refresh listener asks the presenter for masters. The success callback
 * fills masterList and builds the letter index that the side indexer uses to jump. A tapped row
 * either finishes at once with that master (type 0) or loads the right-hand sliding fragment for
 * it. Result code 2468 carries the pick back, including a pick made in an activity started from
 * here.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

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
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.inter.SelectAllCarInter;
import com.torveto.dealer.ui.presenter.SelectAllCarPresenter;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Brand;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Master;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.FancyIndexer;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.XSlidingLayer;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectAllCarAcitivity extends BaseActivity<SelectAllCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener,SelectAllCarInter, FancyIndexer.OnTouchLetterChangedListener{
    /**
     * Key shared by the three openers and onPre.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;

    /**
     * Also passed to AllSerialFragment.newInstance, so the sliding panel gets the same mode as
     * this screen.
     */
    private int mType;//0-主品牌 1-子品牌 2-车型
    /**
     * One list instance shared by the row adapter and the sticky header adapter; it is only
     * cleared and refilled in place, never reassigned, so both keep seeing current data.
     */
    private List<Master> masterList;
    AllMasterAdapter mAdapter;
    private AllSerialFragment mSerialFragment;
    @BindView(R.id.fc_indexer)
    FancyIndexer mIndexer;

    private LinearLayoutManager mLayoutManager;
    /**
     * Maps each initial letter to the adapter position of the first master with that letter;
     * filled by generateKeyLetters and read when the indexer is touched.
     */
    private HashMap<String,Integer> keyLetters;
    /**
     * Distinct initials in first-seen order; these become the indexer's labels.
     */
    private List<String> letters;
    /**
     * The three openers differ only in the type extra, and each starts the screen for a result
     * with request code 1357.
     */
    public static void openForMaster(ActivityHelper helper){
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectAllCarAcitivity.class);
        intent.putExtra(KEY_TYPE, 0);
        helper.startActivityForResult(intent, 1357);
    }

    public static void openForSerial(ActivityHelper helper){
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectAllCarAcitivity.class);
        intent.putExtra(KEY_TYPE, 1);
        helper.startActivityForResult(intent, 1357);
    }
    public static void openForCar(ActivityHelper helper){
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectAllCarAcitivity.class);
        intent.putExtra(KEY_TYPE, 2);
        helper.startActivityForResult(intent, 1357);
    }

    /**
     * Reads a text asset through the application context and joins its lines with no separator, so
     * line breaks are lost; on an IOException it prints the trace and returns whatever was read up
     * to that point.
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
            // Closing in finally releases the asset stream on both the success and failure paths;
            // a failed close is only logged.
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
        return R.layout.fragment_selectallcar;
    }

    @Override
    protected void onPre() {
        // The collections are created here, not at declaration, and must exist before initView
        // hands masterList to both adapters.
        masterList = new ArrayList<>();
        // Falls back to 0, the master mode, when the extra is missing.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    @Override
    public void initView() {
        mXab.setTitle("选择品牌");
        mXab.hasFinishBtn(this);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRefreshView.setAutoRefresh(true);
        // Each refresh requests all masters for the current user's dealer id; onMasterSuccess and
        // onMasterFailure both stop the refresh indicator when a result arrives.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getAllMasters(getUser_2().getDealerId());
            }
        });

        mAdapter = new AllMasterAdapter(mRv,masterList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        // The sticky headers read the same masterList as the rows, so header groups stay aligned
        // with row positions after every refresh.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new AllMasterStickyHeaderAdapter(getContext(),masterList));

        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);
        // Any scroll of the master list closes an open panel, so the panel does not stay over a
        // list the user has moved.
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayer.isOpened()){
                    mLayer.closeLayer(true);
                }
            }
        });

        mIndexer.setOnTouchLetterChangedListener(this);
        initLayer();



    }

    /**
     * Sizes the sliding panel to 80% of the screen width (for example 1080 px becomes 864 px),
     * docks it on the right with an offset width of 0, and places the serial fragment inside it.
     */
    private void initLayer(){
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        rlp.width = (int) (XDensityUtils.getScreenWidth()*0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(XSlidingLayer.STICK_TO_RIGHT);
        mLayer.setOffsetWidth(0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A fragment already in the container, as after the activity is recreated, is reused so a
        // second copy is not added; the transaction is committed either way.
        mSerialFragment = (AllSerialFragment) fm.findFragmentById(R.id.framelayout);
        if (mSerialFragment == null) {
            mSerialFragment = AllSerialFragment.newInstance(mType);
            transaction.add(R.id.framelayout, mSerialFragment);
        }
        transaction.commit();
    }

    @Override
    public void onItemClick(View v, int position) {
        if (mType==0){
            Intent intent = new Intent();
            intent.putExtra("data",masterList.get(position));
            setResult(2468, intent);
            finish();
            return;
        }

        mSerialFragment.load(masterList.get(position).getId());
        mLayer.openLayer(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayer.isOpened()){
                mLayer.closeLayer(true);
            }else {
                finish();
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onMasterSuccess(List<Master> masters) {
        mRefreshView.stopRefresh(true);
        masterList.clear();
        if (Judge.isEmpty(masters)){
            mAdapter.showEmpty("暂无品牌");
        }else {
            masterList.addAll(masters);
            mAdapter.notifyDataSetChanged();
            generateKeyLetters();
        }
    }

    @Override
    public void onMasterFailure(String msg) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onBrandSuccess(List<Brand> brandList) {

    }

    @Override
    public void onBrandFailure(String msg) {

    }

    @Override
    public void onCarTypeSuccess(List<CarType> carTypeList) {

    }

    @Override
    public void onCarTypeFailure(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2468){
            setResult(2468, data);
            finish();
        }
    }

    /**
     * Walks masterList once and records the position where each run of equal initials starts. It
     * assumes masters with the same initial are adjacent, since a later run would overwrite the
     * earlier position. Example: initials A, A, B, C, C give A=0, B=2, C=3 and letters A, B, C.
     * Because A is seeded first, a list that starts with B gives both A=0 and B=0.
     */
    private void generateKeyLetters(){
        int itemCount = 0;
        String pre = "A";
        keyLetters.put(pre, itemCount);// 第一个A的位置是0

        for (Master master : masterList){
            if (!pre.equals(master.getInitial())){
                pre = master.getInitial();
                keyLetters.put(pre, itemCount);
            }
            itemCount++;

            if (!letters.contains(master.getInitial())){
                letters.add(master.getInitial());
            }
        }

        mIndexer.fillPrefixes(letters.toArray(new String[letters.size()]));
    }

    @Override
    public void onTouchLetterChanged(String s) {
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(s),0);
    }
}

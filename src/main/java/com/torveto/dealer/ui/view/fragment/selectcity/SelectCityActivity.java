/*
 * Province-then-city picker that is started for a result. onPre parses the province list from the
 * asset "selectCity.txt" before initView builds the list, whose header row returns code 999 with
 * an empty Intent. Tapping a province slides in a right-hand layer holding CitiesFragment and
 * posts a SelectCityEvent with that province. The fragment turns the event into its city list and
 * later returns the chosen city. Scrolling the province list or pressing Back closes the layer,
 * and Back with the layer already closed finishes the activity.
 */
package com.torveto.dealer.ui.view.fragment.selectcity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.Province;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.event.SelectCityEvent;
import com.torveto.dealer.ui.view.adapter.ProvinceAdapter;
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

@SuppressWarnings("ALL")
public class SelectCityActivity extends BaseActivity implements XRecyclerViewAdapter.OnItemClickListener{

    @BindView(R.id.xab)    XActionBar mXab;
    @BindView(R.id.rv)    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    /**
     * Filled once in onPre and shared with ProvinceAdapter, so it must exist before initView runs.
     */
    private List<Province> provinceList;
    ProvinceAdapter mAdapter;


    public static void open(ActivityHelper activity) {
        Intent it = new Intent();
        it.setClass(activity.getContext(), SelectCityActivity.class);
        // 999 is the request code, and both result paths in this package also use 999 as their
        // result code.
        activity.startActivityForResult(it,999);
    }
    


    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectcity;
    }

    @Override
    protected void onPre() {
        provinceList = new ArrayList<>();
        //从assets读取省份数据
        String json = getJson("selectCity.txt");
        // The asset must hold a JSON object whose "data" member is an array, and fastjson maps
        // each element onto a Province.
        JSONObject object = JSONObject.parseObject(json);
        provinceList.addAll(JSON.parseArray(object.get("data").toString(), Province.class));
    }



    @Override
    public void initView() {


        mXab.setTitle("地区");
        mXab.hasFinishBtn(this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(15), 0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshView.stopRefresh(true);
            }
        });

        mAdapter = new ProvinceAdapter(mRv, provinceList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        View header = View.inflate(this, R.layout.header_city, null);
        ((TextView)header.findViewById(R.id.tv_name)).setText("全部地区");
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a city pick, this Intent carries no "data" extra.
                SelectCityActivity.this.setResult(999,new Intent());
                finish();
            }
        });
        mAdapter.addHeaderView(header);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });

        mAdapter.setOnItemClickListener(this);

        // Any scroll of the province list, however small, closes an open city layer.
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
       //设置宽度
      rlp.width = (int)(XDensityUtils.getScreenWidth()*0.7f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(XSlidingLayer.STICK_TO_RIGHT);

       mLayer.setOffsetWidth(0);


        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();


        // CitiesFragment is only added when the container is empty, so a FragmentManager that has
        // restored the fragment does not get a second copy. commit still runs when the transaction
        // is empty.
        if (fm.findFragmentById(R.id.framelayout) == null) {
            Fragment fragment = Fragment.instantiate(getContext(), CitiesFragment.class.getName(),null);
            transaction.add(R.id.framelayout, fragment);
        }

        transaction.commit();
    }


    /**
     * Reads a whole asset through the application context and joins its lines with no separators,
     * which does no harm to JSON. On IOException it prints the stack trace and returns whatever
     * was read so far, possibly an empty string. The reader is closed whenever it was opened.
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
    public void onItemClick(View v, int position) {

        //打开县城
        mLayer.openLayer(true);
        // Opening the layer and posting the event work together: CitiesFragment, sitting in the
        // layer, receives this province through EventBus on the main thread and refills its list.
        SelectCityEvent.post(provinceList.get(position));

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed (true): it first closes an open layer and only finishes the
        // activity when the layer is already closed. Other keys go to the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayer.isOpened()) {
                mLayer.closeLayer(true);
            }else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}

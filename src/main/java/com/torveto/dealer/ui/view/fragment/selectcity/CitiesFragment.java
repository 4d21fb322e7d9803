/*
 * Lists the cities of one province and hands the tapped city back to the host activity. The
 * fragment registers on EventBus in onPre and unregisters in onDestroy. In between, each
 * SelectCityEvent is delivered on the main thread and swaps that province's cities into the list
 * the adapter draws. A tap puts that City under the extra "data", sets result code 999 on the
 * activity and calls finish().
 */
package com.torveto.dealer.ui.view.fragment.selectcity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.City;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.event.SelectCityEvent;
import com.torveto.dealer.ui.view.adapter.CityAdapter;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CitiesFragment extends BaseFragment implements XRecyclerViewAdapter.OnItemClickListener {



    /**
     * The same list instance is handed to CityAdapter in initView, so it is only changed in place
     * and never reassigned.
     */
    private List<City> cityList;
    @BindView(R.id.rv)    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    CityAdapter mAdapter;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_city;
    }


    @Override
    protected void onPre() {
        // Created here because initView passes this list to the adapter, so onPre has to run
        // before initView.
        cityList = new ArrayList<>();
        EventBus.getDefault().register(this);
    }



    @Override
    public void initView(View view) {

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(15), 0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded here: a pull ends the refresh at once, because the list only
                // changes through city events.
                mRefreshView.stopRefresh(true);
            }
        });

        mAdapter = new CityAdapter(mRv, cityList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });

        mAdapter.setOnItemClickListener(this);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent it = new Intent();
        // The City travels back in the extra "data", and 999 matches the request code that
        // SelectCityActivity.open uses.
        it.putExtra("data",cityList.get(position));
        getActivity().setResult(999,it);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(SelectCityEvent event){
        //更改城市，刷新列表
        cityList.clear();
        // Clearing and then copying into the existing list keeps the adapter's reference valid,
        // and notifyDataSetChanged redraws every row. A province with three cities leaves exactly
        // three rows, whatever was shown before.
        cityList.addAll(event.getProvince().getCityList());
        mAdapter.notifyDataSetChanged();
    }


}

/*
 * Lists public clues for the dealer, lets the user grab one, and filters the list by a city picked
 * in SelectCityActivity. Refresh and retry both call getClueList with the dealer id, the 4S flag
 * and cityId, and each successful result replaces the whole adapter content. A grab sends
 * pickUpClue and stores the row index; onGetSuccess then removes that row, and both grab callbacks
 * close the progress dialog. A picked city comes back through onActivityResult, which updates the
 * action bar label and cityId and then triggers a refresh.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.PublicClueBean;
import com.torveto.dealer.bean.city.City;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.PublicClueInter;
import com.torveto.dealer.ui.presenter.PublicCluePresenter;
import com.torveto.dealer.ui.view.adapter.PublicClueAdapter;
import com.torveto.dealer.ui.view.fragment.selectcity.SelectCityActivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class PublicClueFragment extends BaseFragment<PublicCluePresenter> implements PublicClueInter {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.xab)
    XActionBar mXab;
    private PublicClueAdapter mAdapter;

    /**
     * Row index of the latest grab request, read back in onGetSuccess to remove that row.
     */
    private int mPosition = 0;
    /**
     * City filter sent with every list request; 0 is the value set when the picker returns no
     * city.
     */
    private int cityId = 0;

    /**
     * @param host 启动当前Fragment的Host
     */
    public static void open(ActivityHelper host) {
        XFragmentContainerActivity.open(host, PublicClueFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_demo;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public PublicCluePresenter getPresenter() {
        return new PublicCluePresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("公共线索");
        mXab.hasFinishBtn(getActivity());
        Drawable drawable = getResources().getDrawable(R.drawable.city_down_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
        mXab.getRightOne().setCompoundDrawables(null, null, drawable, null);//画在右边
        setActionBarSelectCity("地区");


        // The auto refresh loads the list when the view appears. Pull-to-refresh and retry repeat
        // the same request with the dealer id, the 4S flag and the chosen city.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getClueList(getUser().getDealerId(), LoginUtil.getInstance(getContext()).getIs4S(), cityId);

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        mAdapter = new PublicClueAdapter(mRecyclerView);
        // Load-more is off because each request returns the full list and replaces what is shown.
        mAdapter.isLoadMore(false);
        mAdapter.setListener(new PublicClueAdapter.OnClueRobClick() {
            @Override
            public void onRobClick(int pos) {
                // The clue is taken from the adapter by its position at the moment of the click,
                // and its pool id and the account id are sent to the presenter.
                presenter.pickUpClue(mAdapter.getItem(pos).getBusinessPoolId(), getUser().getAccountId());
                mPosition = pos;
                // The dialog stays open until either onGetSuccess or onGetFail hides it.
                showProgressDialog();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getClueList(getUser().getDealerId(),LoginUtil.getInstance(getContext()).getIs4S(),cityId);

            }
        });
    }

    /**
     * 右上角按钮
     */
    private void setActionBarSelectCity(String cityname) {
        // Each call replaces both the right-hand label and its click listener, so the label can be
        // changed after a city is picked without adding a second listener.
        mXab.setRightOne(cityname, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityActivity.open(PublicClueFragment.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter changes only when both codes are 999 and an intent came back; any other
        // result leaves the label, cityId and list as they are.
        if (requestCode == 999 && resultCode == 999 && !Judge.isEmpty(data)) {
            if (data.hasExtra("data")) {
                City city = (City) data.getSerializableExtra("data");
                setActionBarSelectCity(city.getCityname());
                cityId = city.getCityid();
                mRefreshView.autoRefresh();
            } else {
                setActionBarSelectCity("地区");
                cityId = 0;
                mRefreshView.autoRefresh();
            }
        }
    }

    @Override
    public void onClueSuccess(boolean hasmore, List<PublicClueBean> clues) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(clues)) {
            // The adapter is cleared before the new clues are added, so a refresh never duplicates
            // rows.
            mAdapter.clear();
            mAdapter.addAll(clues);
            mAdapter.showContent();
        } else {
            mAdapter.clear();
            mAdapter.showEmpty();
        }
    }

    @Override
    public void onClueFail(String msg) {
        mRefreshView.stopRefresh(true);
        // The error view offers retry, which goes to the retry listener set in initView and
        // repeats the same list request.
        mAdapter.showError();
        XToast.error(msg);
    }

    @Override
    public void onGetSuccess(String msg) {
        XToast.success("抢线索成功");
        // Removes the row whose index was saved when the grab was sent.
        mAdapter.remove(mPosition);
        mAdapter.notifyDataSetChanged();
        hideProgressDialog();
    }

    @Override
    public void onGetFail(String msg) {
        XToast.error(msg);
        hideProgressDialog();
    }
}

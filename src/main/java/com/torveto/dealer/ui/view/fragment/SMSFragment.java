/*
 * Shows SMS templates from a local store, refreshing that store from the server on each resume. A
 * non-empty server result replaces every stored template, and both success and failure then redraw
 * the list from the store. Tapping a row opens SMSStyleEditFragment for that template.
 */
package com.torveto.dealer.ui.view.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.SMSStyleInter;
import com.torveto.dealer.ui.presenter.SMSStylePresenter;
import com.torveto.dealer.ui.view.adapter.SMSStyleAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;

import java.util.List;

public class SMSFragment extends BaseFragment<SMSStylePresenter> implements SMSStyleInter, XRecyclerViewAdapter.OnItemChildClickListener {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SMSStyleAdapter mAdapter;

    public static void open(ActivityHelper helper){
        XFragmentContainerActivity.open(helper, SMSFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_style;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public SMSStylePresenter getPresenter() {
        return new SMSStylePresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("短信模板");
        mXab.hasFinishBtn(getActivity());
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 10));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SMSStyleAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        // Draws whatever is already stored before the server replies.
        updateData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the edit screen fetches the list again.
        presenter.getList(getUser().getAccountId());
    }

    @Override
    public void onSuccess(List<SmsBean> beanList) {
        // A null or empty result leaves the store as it is, so the old templates stay visible.
        if (!Judge.isEmpty(beanList)){
            SmsBean.deleteAll(SmsBean.class);
            for (SmsBean bean : beanList) {
                bean.save();
            }
        }
        updateData();
    }

    @Override
    public void onFail(String errMsg) {
        // On failure the list is redrawn from the stored templates.
        updateData();
    }

    private void updateData() {
        List<SmsBean> beanList = SmsBean.findAll(SmsBean.class);
        if (!Judge.isEmpty(beanList)){
            // Clearing first keeps repeated redraws from duplicating rows.
            mAdapter.clear();
            mAdapter.addAll(beanList);
            mAdapter.showContent();
        }else {
            mAdapter.showEmpty("暂无短信模板");
        }
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        // Passes the template, its position and FROM_SETTING to the edit screen.
        SMSStyleEditFragment.openEdit(this, mAdapter.getItem(position), position, SMSStyleEditFragment.FROM_SETTING);
    }
}

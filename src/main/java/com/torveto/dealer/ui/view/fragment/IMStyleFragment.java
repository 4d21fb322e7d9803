/*
 * Lists chat templates from the local TemplateBean table and refreshes that table from the server
 * each time the fragment resumes. onResume requests the list, onSuccess replaces the stored rows
 * with the result, and updateData redraws the adapter from the table. onFail redraws from whatever
 * was stored before. Add and edit open IMStyleEditFragment, and delete goes through the presenter,
 * whose success triggers a new fetch.
 */
package com.torveto.dealer.ui.view.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.IMStyleInter;
import com.torveto.dealer.ui.presenter.IMStylePresenter;
import com.torveto.dealer.ui.view.adapter.IMStyleAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class IMStyleFragment extends BaseFragment<IMStylePresenter> implements IMStyleAdapter.OnIMStyleItemClick, IMStyleInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private IMStyleAdapter mAdapter;


    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, IMStyleFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_style;
    }


    @Override
    protected void onPre() {

    }

    @Override
    public IMStylePresenter getPresenter() {
        return new IMStylePresenter(this);
    }

    @Override
    public void initView(View view) {

        mXab.setTitle("微聊模板");
        mXab.hasFinishBtn(getActivity());
        // Add passes a fresh TemplateBean; the editor routes it to addWechat when either of its
        // ids is 0.
        mXab.setRightOne("添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMStyleEditFragment.open(IMStyleFragment.this,new TemplateBean());
            }
        });

        // Gaps of height 10 in a light grey between rows.
        mRecyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 10));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new IMStyleAdapter(mRecyclerView);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Shows stored rows immediately, before the server list arrives in onResume.
        updateData();
    }

    @Override
    public void onEditClick(TemplateBean bean) {
        IMStyleEditFragment.open(IMStyleFragment.this, bean);
    }

    @Override
    public void onDeleteClick(TemplateBean bean) {
        presenter.deleteItem(bean.getBrokerTemplateId(), bean.getBrokerId());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs when returning from the edit screen, so saved changes show up in the list.
        presenter.getList(getUser().getAccountId());
    }

    @Override
    public void onSuccess(List<TemplateBean> mDatas) {

        // The local store is replaced whenever the server returns a list. An empty
        // result clears the previously stored rows.
        if(mDatas != null) {
            TemplateBean.deleteAll(TemplateBean.class);
            for (TemplateBean bean : mDatas){
                bean.save();
            }
        }

        // A null list skips the replacement and simply redraws the old rows.
        updateData();
    }

    @Override
    public void onFail(String msg) {
        updateData();
    }

    @Override
    public void onDeleteSuccess(String response) {
        XToast.success("删除模板成功");
        // The whole list is reloaded instead of removing the row locally, so the table is replaced
        // from the server result.
        presenter.getList(getUser().getAccountId());
    }

    @Override
    public void onDeleteFail(String msg) {
        XToast.error("删除模板失败");
    }


    private void updateData()
    {
        List<TemplateBean> mBeans = TemplateBean.findAll(TemplateBean.class);
        // Clearing before addAll keeps repeated refreshes from stacking duplicate rows; an empty
        // table shows the empty-state view.
        if (!Judge.isEmpty(mBeans)) {
            mAdapter.clear();
            mAdapter.addAll(mBeans);
            mAdapter.showContent();
        } else {
            mAdapter.showEmpty("暂无微聊模板");
        }
    }
}

/*
 * Shows the list of unanswered questions with pull-to-refresh, plus three advertisement images
 * kept in footer views. After each successful list load it asks the presenter for ads and swaps
 * footers. ad_view follows a non-empty list, ad_no_data_item stands in for an empty one, and
 * error_view replaces both for failures whose message starts with 网络数据错误. success_ad fills the
 * same three images into both ad footers, and onClick maps each image to the ad at the matching
 * index. A QuestionDoneEvent from EventBus removes an answered question by position and switches
 * to the empty footer when none remain.
 */
package com.torveto.dealer.ui.view.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.ContentADBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.event.QuestionDoneEvent;
import com.torveto.dealer.ui.inter.NoAnswerInter;
import com.torveto.dealer.ui.presenter.NoAnswerPresenter;
import com.torveto.dealer.ui.view.adapter.NoAnswerAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.GlideRoundTransform;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoAnswerFragment extends BaseFragment<NoAnswerPresenter> implements NoAnswerInter, View.OnClickListener {

    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;
    @BindView(R.id.refresh_View)
    RefreshView refresh_View;
    private NoAnswerAdapter noAnswerAdapter;
    private List<AnswerBean.ListBean> list;
    private LinearLayout error_view;

    private View ad_view;
    private View ad_no_data_item;
    private ImageView iv_no_date_ad1;
    private ImageView iv_no_date_ad2;
    private ImageView iv_no_date_ad3;
    private ImageView iv_ad1;
    private ImageView iv_ad2;
    private ImageView iv_ad3;
    /**
     * Holds either no ads or exactly three, because success_ad only replaces it with a list of
     * size 3.
     */
    private List<ContentADBean> adBeanList;


    @Override
    protected void onPre() {
        list = new ArrayList<>();
        adBeanList = new ArrayList<>();
    }

    public static NoAnswerFragment getInstance() {
        return new NoAnswerFragment();
    }

    @Override
    public NoAnswerPresenter getPresenter() {
        return new NoAnswerPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_no_answer;
    }

    @Override
    public void initView(View view) {
        refresh_View.setAutoRefresh(true);
        refresh_View.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getNoAnswerList();
            }
        });
        recycle_view.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(10)));
        recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        noAnswerAdapter = new NoAnswerAdapter(recycle_view, list);
        recycle_view.setAdapter(noAnswerAdapter);
        noAnswerAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getNoAnswerList();
            }
        });
        noAnswerAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The adapter position is passed along with the question id, so it must index list
                // directly.
                AnswerDetailFragment.open(NoAnswerFragment.this, position, list.get(position).getQuestion_id(), 0);
            }
        });

        // Both ad footers are inflated with recycle_view as parent but not attached, which gives
        // them RecyclerView layout params while leaving the adapter to decide when each one is
        // shown.
        ad_no_data_item = LayoutInflater.from(getContext()).inflate(R.layout.no_data_item_ad, recycle_view, false);
        iv_no_date_ad1 = (ImageView) ad_no_data_item.findViewById(R.id.iv_no_date_ad1);
        iv_no_date_ad2 = (ImageView) ad_no_data_item.findViewById(R.id.iv_no_date_ad2);
        iv_no_date_ad3 = (ImageView) ad_no_data_item.findViewById(R.id.iv_no_date_ad3);
        iv_no_date_ad1.setOnClickListener(this);
        iv_no_date_ad2.setOnClickListener(this);
        iv_no_date_ad3.setOnClickListener(this);
        ad_view = LayoutInflater.from(getContext()).inflate(R.layout.item_ad, recycle_view, false);
        iv_ad1 = (ImageView) ad_view.findViewById(R.id.iv_ad1);
        iv_ad2 = (ImageView) ad_view.findViewById(R.id.iv_ad2);
        iv_ad3 = (ImageView) ad_view.findViewById(R.id.iv_ad3);
        iv_ad1.setOnClickListener(this);
        iv_ad2.setOnClickListener(this);
        iv_ad3.setOnClickListener(this);


        //伪造错误布局
        error_view = (LinearLayout) LayoutInflater.from(recycle_view.getContext())
                .inflate(R.layout.xloading_error_view, recycle_view, false);
        TextView tv_retry = (TextView) error_view.findViewById(R.id.xloading_retry);
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getNoAnswerList();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ignores ad clicks until three ads have arrived, which keeps the get(0..2) calls below in
        // range.
        if (Judge.isEmpty(adBeanList) || adBeanList.size() < 3) {
            return;
        }
        switch (view.getId()) {

            case R.id.iv_ad1:
                RouteManager.getInstance(this).route(WebBean.getWebPage(adBeanList.get(0).getUrl()));
                break;
            case R.id.iv_ad2:
                RouteManager.getInstance(this).route(WebBean.getWebPage(adBeanList.get(1).getUrl()));

                break;
            case R.id.iv_ad3:
                RouteManager.getInstance(this).route(WebBean.getWebPage(adBeanList.get(2).getUrl()));

                break;

            case R.id.iv_no_date_ad1:
                RouteManager.getInstance(this).route(WebBean.getWebPage(adBeanList.get(0).getUrl()));
                break;
            case R.id.iv_no_date_ad2:
                RouteManager.getInstance(this).route(WebBean.getWebPage(adBeanList.get(1).getUrl()));

                break;
            case R.id.iv_no_date_ad3:
                RouteManager.getInstance(this).route(WebBean.getWebPage(adBeanList.get(2).getUrl()));

                break;
        }

    }

    @Override
    public void success(List<AnswerBean.ListBean> lists) {
        // Ads are requested again after every successful list load, and their result arrives
        // separately through success_ad or fail_ad.
        presenter.getAdInfo();
        refresh_View.stopRefresh(true);

        // Removes any error or empty-state footer left by an earlier load before one footer for
        // this result is chosen.
        noAnswerAdapter.removeFooterView(error_view);
        noAnswerAdapter.removeFooterView(ad_no_data_item);
        // On an empty result the previous items are cleared from list, and ad_view is removed here.
        if (Judge.isEmpty(lists)) {
            list.clear();
            noAnswerAdapter.removeFooterView(ad_view);
            noAnswerAdapter.addFooterView(ad_no_data_item);
            noAnswerAdapter.notifyDataSetChanged();

        } else {


            noAnswerAdapter.showContent();
            list.clear();
            list.addAll(lists);
            // Removing ad_view before adding it keeps a single copy when repeated refreshes all
            // return items.
            noAnswerAdapter.removeFooterView(ad_view);
            noAnswerAdapter.addFooterView(ad_view);
            noAnswerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void success_ad(List<ContentADBean> content) {
        // Only a list of exactly three ads is accepted; any other count keeps the previous ads and
        // images, and each image is loaded into both the list footer and the empty-state footer.
        if (!Judge.isEmpty(content) && content.size() == 3) {
            adBeanList.clear();
            adBeanList.addAll(content);
            XImage.getInstance().load(iv_ad1,
                    content.get(0).getImg(),
                    new GlideRoundTransform(getContext(), XDensityUtils.dp2px(2)));
            XImage.getInstance().load(iv_no_date_ad1,
                    content.get(0).getImg(),
                    new GlideRoundTransform(getContext(), XDensityUtils.dp2px(2)));
            XImage.getInstance().load(iv_ad2,
                    content.get(1).getImg(),
                    new GlideRoundTransform(getContext(), XDensityUtils.dp2px(2)));
            XImage.getInstance().load(iv_no_date_ad2,
                    content.get(1).getImg(),
                    new GlideRoundTransform(getContext(), XDensityUtils.dp2px(2)));
            XImage.getInstance().load(iv_ad3,
                    content.get(2).getImg(),
                    new GlideRoundTransform(getContext(), XDensityUtils.dp2px(2)));
            XImage.getInstance().load(iv_no_date_ad3,
                    content.get(2).getImg(),
                    new GlideRoundTransform(getContext(), XDensityUtils.dp2px(2)));
        }
    }


    @Override
    public void fail(String msg) {
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) error_view.findViewById(R.id.ll).getLayoutParams();
        // Pushes the error message down a quarter of the screen, for example 480 px on a 1920 px
        // tall screen.
        params1.topMargin = XDensityUtils.getScreenHeight() / 4;
        error_view.findViewById(R.id.ll).setLayoutParams(params1);
        refresh_View.stopRefresh(true);
        // Clears the adapter's data list on every failure, so the earlier questions disappear even
        // when no error footer is added.
        noAnswerAdapter.getDataLists().clear();
        noAnswerAdapter.notifyDataSetChanged();
        //移除之前的错误界面
        if (msg.startsWith("网络数据错误")) {
            noAnswerAdapter.removeFooterView(error_view);
            noAnswerAdapter.removeFooterView(ad_no_data_item);
            noAnswerAdapter.removeFooterView(ad_view);
            noAnswerAdapter.addFooterView(error_view);
        }

        XToast.error(msg);
    }

    @Override
    public void fail_ad(String error) {
        XToast.normal(error);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onPresenterDestory();
        // Pairs with the registration in onStart so no events are delivered after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times over the fragment's life, and EventBus rejects registering
        // the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivery keeps the list and adapter changes below on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuestionDoneEvent questionDoneEvent) {
        int position = questionDoneEvent.getPosition();
        // Removes the entry at the event's position; a position outside list throws
        // IndexOutOfBoundsException.
        list.remove(position);

        // Mirrors the empty branch of success: when the last question is removed, the ad footer
        // gives way to the empty-state footer.
        if (list.size() == 0) {
            noAnswerAdapter.removeFooterView(ad_view);
            noAnswerAdapter.addFooterView(ad_no_data_item);
        }
        noAnswerAdapter.notifyDataSetChanged();
    }
}

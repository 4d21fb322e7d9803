/*
 * Shows the dealer's home tab: a header with a rotating banner, a paged row of shortcut icons and
 * a filter label, above a paged list of sales clues. A refresh resets the page cursor and asks the
 * presenter for banners, underlings, the first clue page and the news tab. Results come back
 * through the TabOneInter callbacks, which fill or append to the adapter. Filter results, clue
 * reassignments, dialog updates and car-selection requests arrive as EventBus events. Filter and
 * paging state kept in fields is sent with every list request, so all list calls carry the same
 * criteria.
 */
package com.torveto.dealer.ui.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.AutoApp;
import com.torveto.dealer.Config;
import com.torveto.dealer.LeadActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.bean.BannerBean;
import com.torveto.dealer.bean.ClueBean;
import com.torveto.dealer.bean.TabOnePagerItemBean;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.common.APPConstants;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.http.API;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.TabOneFilter;
import com.torveto.dealer.ui.event.AssignClueEvent;
import com.torveto.dealer.ui.event.OpenCarSelectEvent;
import com.torveto.dealer.ui.event.TabOneFilterEvent;
import com.torveto.dealer.ui.event.TabOneFilterResultEvent;
import com.torveto.dealer.ui.event.UnderlingEvent;
import com.torveto.dealer.ui.event.UpdateDialogEvent;
import com.torveto.dealer.ui.inter.TabOneInter;
import com.torveto.dealer.ui.live.fragment.LivePreFragment;
import com.torveto.dealer.ui.live.fragment.LiveVerifyFailFragment;
import com.torveto.dealer.ui.live.fragment.LiveVerifyingFragment;
import com.torveto.dealer.ui.live.fragment.ToVerifyLiveFragment;
import com.torveto.dealer.ui.presenter.TabOnePresenter;
import com.torveto.dealer.ui.view.activity.MarketActivity;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.adapter.TabOneAdapter;
import com.torveto.dealer.ui.view.adapter.TabOneViewPagerAdapter;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.ui.view.fragment.selectcar.SerialShareFragment;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.BuildCardDialog;
import com.torveto.dealer.widget.DecoratorViewPager;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.SendMessageDialog;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabOneFragment extends BaseFragment<TabOnePresenter> implements View.OnClickListener, XRecyclerViewAdapter.OnItemChildClickListener, TabOneInter {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    private SendMessageDialog mSMSDialog;
    private TabOneAdapter mAdapter;
    private View mEmptyView;
    private DialogOkCancel mPhoneDialog;
    private BuildCardDialog mBuildDialog;
    private View headerView;
    private Banner banner;
    private TextView mTvFilter;
    private DecoratorViewPager vp;
    /**
     * Names and icons of the shortcuts in the same order as their slots in the pager, so a clicked
     * position can be looked up here; rebuilt on each initViewPageView call.
     */
    private List<TabOnePagerItemBean> dataList;

    /**
     * These starting values are the same "no filter" values that onFilterResult checks against, so
     * a fresh fragment counts as unfiltered.
     */
    private int has_enregister = -1;
    /**
     * Value of filter category 2; onFilterResult counts it as active only when it differs from 1.
     */
    private int category = 1;
    private int sources = 0;
    /**
     * Broker sent with every list request; onPre sets it from the account, and a category 4 filter
     * result replaces it.
     */
    private int broker_id = 0;
    /**
     * Number of active filter categories plus the ids of categories 3 and 4; only whether it is
     * zero is tested, to pick the filter label style and the empty-list text.
     */
    private int hasFilter = 0;

    /**
     * Paging cursor sent with list requests; "0" asks for the first page and tells onListSuccess
     * to replace the list rather than append to it, and after a non-empty page it holds the
     * server's next_max.
     */
    private String max = "0";

    public TabOneFragment() {
    }

    public static TabOneFragment newInstance() {
        return new TabOneFragment();
    }

    @Override
    public TabOnePresenter getPresenter() {
        return new TabOnePresenter(this);
    }

    @Override
    protected void onPre() {
        // Must come before any event can be posted; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        // Accounts of type 4 send broker 0; every other account sends its own account id, so its
        // list requests carry that id.
        if (getUser().getAccountTypeId() != 4) {
            broker_id = getUser().getAccountId();
        } else {
            broker_id = 0;
        }
        APPConstants.getDefaultNewsTab();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_one;
    }

    @Override
    public void initView(View view) {
        // Order matters: the header is added and the load-more listener set before setAdapter, and
        // paging stays off until onListSuccess reports more data.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_clue_list, mRecyclerView, false);
        mAdapter = new TabOneAdapter(mRecyclerView);
        mAdapter.setIsManager(getUser().getAccountTypeId() == 4);
        mAdapter.isLoadMore(false);
        // Both retry and load-more send the current max, so they ask for the page after the last
        // one received rather than starting over.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getList(broker_id,getUser().getDealerId(),has_enregister,category,sources,max);
            }

            @Override
            public void onLoadMore() {
                presenter.getList(broker_id,getUser().getDealerId(),has_enregister,category,sources,max);
            }
        });
        // The header is added as the adapter's only header, which is why onItemChildClick
        // subtracts one from positions.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_tab_one, mRecyclerView, false);
        mAdapter.addHeaderView(headerView);

        banner = headerView.findViewById(R.id.banner);
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                XImage.getInstance().load(imageView, path);
            }
        });


        // Built first without the live shortcut so the header has content at once;
        // onShowLiveSuccess or onShowLiveFail rebuilds it once the presenter answers.
        vp = headerView.findViewById(R.id.vp);
        vp.setOffscreenPageLimit(3);
        vp.setNestedpParent((ViewGroup)vp.getParent());
        initViewPageView(false);

        mTvFilter = headerView.findViewById(R.id.tv_filter);
        // The filter screen is opened through an event; its choices come back as a
        // TabOneFilterResultEvent to onFilterResult.
        mTvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TabOneFilterEvent.post(true);
            }
        });

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setNoMoreText("没有更多线索了");
        mRecyclerView.setAdapter(mAdapter);

        // A retry click starts a full refresh, which resets max to "0", so the list starts over
        // from the first page.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
        LeadActivity.open(this,"LEAD_TYPE_CLUE");
        mRefreshView.setAutoRefresh(true);
        // Resetting max before the list request makes onListSuccess clear the old rows instead of
        // appending; the underling and list requests are skipped when the user or its dealer id is
        // empty.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                max = "0";
                presenter.getBannerList();
                if (!Judge.isEmpty(getUser()) && !Judge.isEmpty(getUser().getDealerId())) {
                    presenter.getUnderlingList(getUser().getDealerId(),getUser().getAccountId());
                    presenter.getList(broker_id,getUser().getDealerId(),has_enregister,category,sources,max);
                }
                presenter.getNewsTab();
            }
        });
        // Presenter calls that run once per view creation, not on each refresh.
        presenter.taskLogin();
        presenter.showLiveOrNot(getUser().getDealerId());
    }

    /**
     * With showLive the six shortcuts span two pages and the page indicator shows; without it the
     * live entry is left out and the remaining five fit on one page, the last slot showing the
     * item that would otherwise sit on page two.
     */
    private void initViewPageView(boolean showLive) {
        TabOnePagerItemBean item1 = new TabOnePagerItemBean(R.drawable.btn_headline,"头条");
        TabOnePagerItemBean item2 = new TabOnePagerItemBean(R.drawable.btn_sales,"促销");
        TabOnePagerItemBean item3 = new TabOnePagerItemBean(R.drawable.btn_carshape,"车型");
        TabOnePagerItemBean item4 = new TabOnePagerItemBean(R.drawable.btn_card,"微店");
        TabOnePagerItemBean item5 = new TabOnePagerItemBean(R.drawable.btn_live,"直播");
        TabOnePagerItemBean item6 = new TabOnePagerItemBean(R.drawable.btn_huichetong,"慧车通");
        View view1 = LayoutInflater.from(AutoApp.getContext()).inflate(R.layout.item_tab_one_vp_one,null, false);
        View view2 = LayoutInflater.from(AutoApp.getContext()).inflate(R.layout.item_tab_one_vp_two,null, false);
        List<View> vList = new ArrayList<>();
        dataList = new ArrayList<>();
        // dataList must be filled in the same order as the slots, or clicks would open the wrong
        // screen.
        if (showLive) {
            vList.add(view1);
            vList.add(view2);
            dataList.add(item1);
            dataList.add(item2);
            dataList.add(item3);
            dataList.add(item4);
            dataList.add(item5);
            dataList.add(item6);
            ((TextView)view1.findViewById(R.id.tv1)).setText(item1.getName());
            ((TextView)view1.findViewById(R.id.tv2)).setText(item2.getName());
            ((TextView)view1.findViewById(R.id.tv3)).setText(item3.getName());
            ((TextView)view1.findViewById(R.id.tv4)).setText(item4.getName());
            ((TextView)view1.findViewById(R.id.tv5)).setText(item5.getName());
            ((TextView)view2.findViewById(R.id.tv6)).setText(item6.getName());
            view1.findViewById(R.id.iv1).setBackgroundResource(item1.getImg());
            view1.findViewById(R.id.iv2).setBackgroundResource(item2.getImg());
            view1.findViewById(R.id.iv3).setBackgroundResource(item3.getImg());
            view1.findViewById(R.id.iv4).setBackgroundResource(item4.getImg());
            view1.findViewById(R.id.iv5).setBackgroundResource(item5.getImg());
            view2.findViewById(R.id.iv6).setBackgroundResource(item6.getImg());
            // The indicator matters only when there is a second page to swipe to.
            headerView.findViewById(R.id.ll_indicator).setVisibility(View.VISIBLE);
        } else {
            vList.add(view1);
            dataList.add(item1);
            dataList.add(item2);
            dataList.add(item3);
            dataList.add(item4);
            // Here slot five holds item6, so a click on position 4 finds item6's name in dataList
            // and opens RouteManager.openHuiCheTong.
            dataList.add(item6);
            ((TextView)view1.findViewById(R.id.tv1)).setText(item1.getName());
            ((TextView)view1.findViewById(R.id.tv2)).setText(item2.getName());
            ((TextView)view1.findViewById(R.id.tv3)).setText(item3.getName());
            ((TextView)view1.findViewById(R.id.tv4)).setText(item4.getName());
            ((TextView)view1.findViewById(R.id.tv5)).setText(item6.getName());
            view1.findViewById(R.id.iv1).setBackgroundResource(item1.getImg());
            view1.findViewById(R.id.iv2).setBackgroundResource(item2.getImg());
            view1.findViewById(R.id.iv3).setBackgroundResource(item3.getImg());
            view1.findViewById(R.id.iv4).setBackgroundResource(item4.getImg());
            view1.findViewById(R.id.iv5).setBackgroundResource(item6.getImg());
            headerView.findViewById(R.id.ll_indicator).setVisibility(View.GONE);
        }

        // A new adapter replaces the old one each time the pager is rebuilt.
        TabOneViewPagerAdapter vAdapter = new TabOneViewPagerAdapter(vList);
        vAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Dispatch is on the shortcut's display name taken from dataList, so the case
                // labels must match the names given to the items above.
                switch (dataList.get(position).getName()) {
                    case "促销":
                        SalesFragment.open(TabOneFragment.this);
                        break;
                    case "慧车通":
                        RouteManager.openHuiCheTong(TabOneFragment.this,0);
                        break;
                    case "车型":
                        SerialShareFragment.open(TabOneFragment.this);
                        break;
                    case "微店":
                        // The host depends on Config.ONLINE; the query adds the user's dealer id
                        // and account id.
                        String url = "https://h5.dealer.example";
                        if (Config.ONLINE) {
                            url = "https://h5.dealer.example";
                        } else {
                            url = "http://192.168.3.74/h5";
                        }
                        url += "/weidian/home/index.html";
                        WebBean bean1 = WebBean.getWebPage(url + "?dealerId=" + getUser().getDealerId() + "&agentId=" + getUser().getAccountId());
                        bean1.setFrom("微店");
                        RouteManager.getInstance(TabOneFragment.this).route(bean1);
                        break;
                    case "头条":
                        MarketActivity.open(TabOneFragment.this, MarketActivity.class);
                        break;
                    case "直播":
                        // The progress dialog stays up until onGetStateSuccess or onGetStateFail
                        // hides it.
                        presenter.getLiveState();
                        showProgressDialog();
                        break;
                }
            }
        });
        vp.setAdapter(vAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so positions 0 and 1 cover every case; each selection
                // highlights one indicator and dims the other.
                if (position == 0) {
                    headerView.findViewById(R.id.indicator1).setBackgroundResource(R.drawable.shape_indicator_choose);
                    headerView.findViewById(R.id.indicator2).setBackgroundResource(R.drawable.shape_indicator_unchoose);
                } else if (position == 1) {
                    headerView.findViewById(R.id.indicator1).setBackgroundResource(R.drawable.shape_indicator_unchoose);
                    headerView.findViewById(R.id.indicator2).setBackgroundResource(R.drawable.shape_indicator_choose);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Dialogs still held by the fragment are dismissed and the references dropped once the
        // fragment is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPhoneDialog != null) {
            mPhoneDialog.dismiss();
            mPhoneDialog = null;
        }
        if (mBuildDialog != null) {
            mBuildDialog.dismiss();
            mBuildDialog = null;
        }
        if (mSMSDialog != null) {
            mSMSDialog.dismiss();
            mSMSDialog = null;
        }
    }

    /**
     * Rebuilds the filter fields from the result list and restarts the list. For example, entries
     * (1, -1), (2, 3), (3, 0), (4, 0) give has_enregister -1, category 3, sources 0, broker 0 and
     * hasFilter 1, so the label turns orange with the active icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterResult(TabOneFilterResultEvent event) {
        hasFilter = 0;
        // Categories missing from the event keep their previous values but no longer count toward
        // hasFilter, since it was reset above.
        for (TabOneFilter tof:event.getList()) {
            if (tof.getCateglory() == 1) {
                has_enregister = tof.getId();
                if (has_enregister != -1) {
                    hasFilter++;
                }
            } else if (tof.getCateglory() == 2) {
                category = tof.getId();
                if (category != 1) {
                    hasFilter++;
                }
            } else if (tof.getCateglory() == 3) {
                sources = tof.getId();
                // Here the id itself is added, so any id other than 0 makes the total nonzero.
                hasFilter += tof.getId();
            } else if (tof.getCateglory() == 4) {
                broker_id = tof.getId();
                hasFilter += tof.getId();
            }
        }

        // The drawable needs setBounds before setCompoundDrawables, or it has no size and is not
        // drawn; it goes in the left slot despite the variable name.
        if (hasFilter == 0) {
            mTvFilter.setTextColor(Color.parseColor("#666666"));
            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_choose);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mTvFilter.setCompoundDrawables(rightDrawable, null, null, null);
        } else {
            mTvFilter.setTextColor(Color.parseColor("#ff8a00"));
            Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_choose_on);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mTvFilter.setCompoundDrawables(rightDrawable, null, null, null);
        }

        // A new filter always starts again from the first page, which clears the old rows when the
        // result arrives.
        max = "0";
        presenter.getList(broker_id,getUser().getDealerId(),has_enregister,category,sources,max);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCarSelect(OpenCarSelectEvent event) {
        if (event.getType() == 0) {
            // The request code here is the one onActivityResult checks before reading the chosen
            // car.
            SelectCarAcitivity.openForCar(this, 1357);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clueAssign(AssignClueEvent event) {
        // The event's position is already a data index, because onItemChildClick passes position -
        // 1 to BrokersActivity; the clue's broker id and broker object are both replaced so the
        // row shows the new owner.
        mAdapter.getItem(event.getPosition()).setBrokerId(event.getBrokerId());
        AgentBean ab = new AgentBean();
        ab.setName(event.getBrokerName());
        ab.setBrokerId(event.getBrokerId());
        mAdapter.getItem(event.getPosition()).setBroker(ab);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDialog(UpdateDialogEvent event) {
        // Shows the existing SMS dialog and moves it to the state carried in the event.
        mSMSDialog.show();
        mSMSDialog.setState(event.getPosition());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the car-selection request opened in openCarSelect with result code 2468 is handled;
        // the chosen CarEntity is read from the "data" extra and passed to the open build-card
        // dialog as id, brand plus serial name, car name and year with the model-year suffix.
        if (requestCode == 1357) {
            if (resultCode == 2468) {
                //选中车型
                CarEntity car = (CarEntity) data.getSerializableExtra("data");
                mBuildDialog.setCar(car.getCarId(),
                        car.getSerial().getBrandName() + car.getSerial().getSerialName(),
                        car.getCarName(),
                        car.getCarYear() + "款");
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, final int position) {
        // The adapter reports positions that include the single header, so the clue's data index
        // is one less.
        final ClueBean clue = mAdapter.getItem(position - 1);
        switch (view.getId()) {
            case R.id.tv_sms:
                //发信息
                if (clue.getIsHandled() != 1) {
                    clue.setIsHandled(1);
                    mAdapter.notifyDataSetChanged();
                    presenter.setRead(getUser().getAccountId(), clue.getBrokerClueId(), 2);
                }
                // The dialog opens only once the SEND_SMS permission is granted, whereas taskApply
                // below runs whether or not permission is granted.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.SEND_SMS},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                mSMSDialog = new SendMessageDialog(getContext(), clue.getMobile(), TabOneFragment.this);
                                mSMSDialog.show();
                                XEvent.getInstance().addClickEvent(2);
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });

                presenter.taskApply(clue.getMobile());
                break;
            case R.id.iv_phone:
                // For source 7 clues whose mobile has expired the click does nothing at all: no
                // read mark, no dialog and no taskApply.
                if (clue.getSource() == 7) {
                    if (clue.isMobileExpired()) {
                        return;
                    }
                }
                //打电话
                if (clue.getIsHandled() != 1) {
                    clue.setIsHandled(1);
                    mAdapter.notifyDataSetChanged();
                    presenter.setRead(getUser().getAccountId(), clue.getBrokerClueId(), 1);
                }
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The number is shown for confirmation first; only the positive
                                // button starts the call with ACTION_CALL, which is why the
                                // CALL_PHONE permission is requested.
                                mPhoneDialog = new DialogOkCancel.Builder(getContext())
                                        .setMessage(clue.getMobile())
                                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                //系统拨号
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + clue.getMobile()));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mPhoneDialog.dismiss();
                                            }
                                        }).create();
                                mPhoneDialog.show();
                                XEvent.getInstance().addClickEvent(1);
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });

                presenter.taskApply(clue.getMobile());
                break;
            case R.id.ll_card:
                if (clue.getIsHandled() != 1) {
                    clue.setIsHandled(1);
                    mAdapter.notifyDataSetChanged();
                    presenter.setRead(getUser().getAccountId(), clue.getBrokerClueId(), 0);
                }
                WebActivity.open(this, WebBean.getWebPage(API.H5_MAIN_CLUE + clue.getMobile()));
                XEvent.getInstance().addClickEvent(3);
                break;
            case R.id.rl_assign:
                // The data index is passed along so the AssignClueEvent that comes back can locate
                // this clue in clueAssign.
                BrokersActivity.openForBroker(getContext(), clue.getBrokerId(), clue.getBrokerClueId(), position - 1);
                break;
            case R.id.tv_card:
                //名片
                if (clue.getBrokerCustomerId() == 0) {
                    if (clue.getIsHandled() != 1) {
                        clue.setIsHandled(1);
                        mAdapter.notifyDataSetChanged();
                        presenter.setRead(getUser().getAccountId(), clue.getBrokerClueId(), 0);
                    }
                    // Type 4 accounts may build a card only when the clue has no broker or its
                    // broker is the current account; otherwise a toast names the owning broker and
                    // nothing else happens.
                    if (getUser().getAccountTypeId() == 4) {
                        if (!Judge.isEmpty(clue.getBroker())) {
                            if (clue.getBroker().getBrokerId() != getUser().getAccountId()) {
                                XToast.info("线索已经归属" + clue.getBroker().getName() + "，您没有建卡权限");
                                return;
                            }
                        }
                    }

                    mBuildDialog = new BuildCardDialog(getContext());
                    mBuildDialog.show();
                    mBuildDialog.setName(clue.getUsername(), true);
                    // Source 7 clues pass the mobile both as the phone and as a virtual mobile,
                    // with the flag set to true; other sources pass false.
                    if (clue.getSource() == 7) {
                        mBuildDialog.setPhone(clue.getMobile(), true);
                        mBuildDialog.setVirtualMobile(clue.getMobile());
                    } else {
                        mBuildDialog.setPhone(clue.getMobile(), false);
                    }
                    // The car is prefilled only when both series and car are present; otherwise
                    // the user picks one through the car-selection screen.
                    if (!Judge.isEmpty(clue.getSeries()) && !Judge.isEmpty(clue.getCar())) {
                        mBuildDialog.setCar(
                                clue.getCar().getCarId(),
                                clue.getSeries().getName(),
                                clue.getCar().getName(),
                                clue.getCar().getYear() + "款");
                    }
                    mBuildDialog.setListener(new BuildCardDialog.OnBuildCarClick() {
                        @Override
                        public void onBuildClick(String name, String phone, int intention, int carid) {
                            presenter.buildCard(clue.getBrokerClueId(),
                                    getUser().getAccountId(),
                                    getUser().getDealerId(),
                                    name,
                                    phone,
                                    intention,
                                    carid);

                            showProgressDialog();
                        }
                    });
                    mBuildDialog.setType(0);
                    // Remembered so onBuildSuccess updates the right row; it holds only the most
                    // recently opened build dialog.
                    buildCardPosition = position - 1;
                } else {
                    if (clue.getIsHandled() != 1) {
                        clue.setIsHandled(1);
                        mAdapter.notifyDataSetChanged();
                        presenter.setRead(getUser().getAccountId(), clue.getBrokerClueId(), 0);
                    }
                    ClienteleDetailFragment.open(clue.getBrokerCustomerId(),this);
                }
                break;
        }
    }

    @Override
    public void onListSuccess(boolean hasmore, String next_max, List<ClueBean> s) {
        mRefreshView.stopRefresh(true);
        // Removing the empty footer first keeps it from staying under rows that have just arrived.
        mAdapter.removeFooterView(mEmptyView);

        if (!Judge.isEmpty(s)) {
            if (max.equals("0")) {
                mAdapter.clear();
                mAdapter.addAll(s);
                mAdapter.showContent();
            } else {
                mAdapter.addAll(s);
            }

            max = next_max;

            // When the server says there is no more, paging stops and the no-more text set in
            // initView is shown.
            mAdapter.isLoadMore(hasmore);
            if (!hasmore) {
                mAdapter.showLoadComplete();
            }
        } else {
            // An empty later page leaves the loaded rows alone and just stops paging; only an
            // empty first page clears the list and shows the empty view.
            if (max.equals("0")) {
                mAdapter.clear();
                // The empty text points to ways of getting clues when no filter is active and
                // suggests changing the filter when one is.
                if (hasFilter == 0) {
                    ((TextView)mEmptyView.findViewById(R.id.tv_no_data)).setText("还没线索？通过以下方式获得：\n" +
                            "1、分享微店、头条、车型名片\n" +
                            "2、回答问题、领取公共线索");
                } else {
                    ((TextView)mEmptyView.findViewById(R.id.tv_no_data)).setText("暂无相关线索\n更换筛选条件试试~");
                }
                mAdapter.addFooterView(mEmptyView);
            }
            mAdapter.isLoadMore(false);
        }
    }

    @Override
    public void onListFail(String s) {
        XToast.error(s);
        mRefreshView.stopRefresh(true);
        // The empty text is updated on every failure, but the footer is shown only when the
        // failure was for the first page.
        if (hasFilter == 0) {
            ((TextView)mEmptyView.findViewById(R.id.tv_no_data)).setText("还没线索？通过以下方式获得：\n" +
                    "1、分享微店、头条、车型名片\n" +
                    "2、回答问题、领取公共线索");
        } else {
            ((TextView)mEmptyView.findViewById(R.id.tv_no_data)).setText("暂无相关线索\n更换筛选条件试试~");
        }
        if (max.equals("0")) {
            // Removing before adding keeps two failures in a row from adding the footer twice.
            mAdapter.removeFooterView(mEmptyView);
            mAdapter.addFooterView(mEmptyView);
        }
    }

    @Override
    public void onBannerSuccess(final List<BannerBean> beans) {
        // Only image addresses go to the banner; the click listener reads the link from the same
        // beans list by position, so both lists must stay in the same order.
        ArrayList<String> list = new ArrayList<>();
        for (BannerBean bean : beans) {
            list.add(bean.getImage());
        }
        banner.setImages(list);
        banner.isAutoPlay(true);
        // Slides change every 3000 ms.
        banner.setDelayTime(3000);
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                RouteManager.openWebPage(TabOneFragment.this, WebBean.getWebPage(beans.get(position).getLink()));
            }
        });
    }

    @Override
    public void onUnderlingSuccess(final List<UnderlingBean> list) {
        // Replaces the stored underlings as a whole: all rows are deleted first, then each
        // received bean is saved; an empty or null list leaves the store empty.
        XHandler handler = new XHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                UnderlingBean.deleteAll(UnderlingBean.class);
                if (!Judge.isEmpty(list)) {
                    for (UnderlingBean bean : list) {
                        bean.save();
                    }
                }

                // Posted after saving so listeners read the updated set.
                UnderlingEvent.post();
            }
        });
    }

    @Override
    public void onUnderlingFail(String s) {
    }

    @Override
    public void onGetStateSuccess(int s,String why) {
        // The progress dialog shown by the live shortcut is hidden for every state; state 0 opens
        // nothing, and states 2 and 4 both open the pre-live screen.
        hideProgressDialog();
        if (s == 0) {
        } else if (s == -1) {
            //未开通直播功能
            ToVerifyLiveFragment.open(this);
        } else if (s == 1) {
            //正在审核中
            LiveVerifyingFragment.open(this);
        } else if (s == 2) {
            //审核成功
            LivePreFragment.open(this);
        } else if (s == 3) {
            //审核失败
            LiveVerifyFailFragment.open(this, why);
        } else if (s == 4) {
            LivePreFragment.open(this);
        }
    }

    @Override
    public void onGetStateFail(String s) {
        XToast.error(s);
        hideProgressDialog();
    }

    /**
     * Set in onItemChildClick when a build dialog opens; holds a data index, not an adapter
     * position.
     */
    private int buildCardPosition = 0;

    @Override
    public void onBuildSuccess(int customerId) {
        // The new customer id makes a later tv_card click on this clue open its detail screen
        // instead of another build dialog.
        mAdapter.getItem(buildCardPosition).setBrokerCustomerId(customerId);
        mAdapter.notifyDataSetChanged();
        XToast.success("建卡成功");
        hideProgressDialog();
    }

    @Override
    public void onBuildFail(String s) {
        XToast.error(s);
        hideProgressDialog();
    }

    @Override
    public void onReadSuccess(String s) {

    }

    @Override
    public void onReadFail(String s) {

    }

    @Override
    public void onShowLiveSuccess(String s) {
        // Only the string "1" enables the live shortcut; any other value, or a failed call,
        // rebuilds the pager without it.
        if (s.equals("1")) {
            initViewPageView(true);
        } else {
            initViewPageView(false);
        }
    }

    @Override
    public void onShowLiveFail() {
        initViewPageView(false);
    }
}

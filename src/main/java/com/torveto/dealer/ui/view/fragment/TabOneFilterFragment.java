/*
 * Builds a filter panel for clues with four single-choice groups, keeps groups three and four up
 * to date through EventBus events, and publishes the chosen options. initView fills groups one and
 * two with fixed options, and fills groups three and four through loadSources and loadBrokers. A
 * TabOneFilterEvent that opens the panel rebuilds the sources, and an UnderlingEvent rebuilds the
 * brokers, but only once initView has created the adapters. Done posts each group's chosen item in
 * group order and then closes the panel. The broker group is left out when it has no items.
 */
package com.torveto.dealer.ui.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.ClueConfigBean;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.TabOneFilter;
import com.torveto.dealer.ui.event.TabOneFilterEvent;
import com.torveto.dealer.ui.event.TabOneFilterResultEvent;
import com.torveto.dealer.ui.event.UnderlingEvent;
import com.torveto.dealer.ui.view.adapter.PopupFilterAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页线索的筛选面板，四组选项，每组单选：
 * 1 是否建卡（is_customer：-1 全部 / 1 已建卡 / 0 未建卡），2 车辆类别（categories：1 全部 / 2 新车 / 3 二手车），
 * 3 线索来源（sources：0 全部，其余取自线索来源配置 xyh_clue_source_config），4 跟进人（broker id：0 全部，
 * 只有经理账号且本地存有下属时显示）。完成时每组取一个选中项，以 TabOneFilterResultEvent 发出并关闭面板。
 */
public class TabOneFilterFragment extends BaseFragment {

    /** 本地还没有线索来源配置时使用的来源（id 与配置一致）。 */
    private static final String[] DEFAULT_SOURCES = {
            "店铺线索", "微店线索", "问答线索", "头条线索", "公共线索", "IM聊天线索", "美团线索", "聚客宝线索"};

    /**
     * There is one adapter per group. They stay null until initView runs, and the event handlers
     * check for that.
     */
    private PopupFilterAdapter mAdapter1;
    private PopupFilterAdapter mAdapter2;
    private PopupFilterAdapter mAdapter3;
    private PopupFilterAdapter mAdapter4;

    @BindView(R.id.gv1)
    NoScrollGridView mGv1;
    @BindView(R.id.gv2)
    NoScrollGridView mGv2;
    @BindView(R.id.gv3)
    NoScrollGridView mGv3;
    @BindView(R.id.gv4)
    NoScrollGridView mGv4;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.rl_done)
    RelativeLayout mRlDone;
    @BindView(R.id.tv4)
    TextView mTv4;
    @BindView(R.id.ll)
    LinearLayout mLlClick;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_one_filter;
    }

    @Override
    protected void onPre() {
        // The fragment registers in onPre and unregisters in onDestroy. This pairing keeps it from
        // being registered twice over one lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnderlingEvent event) {
        // An UnderlingEvent that arrives before initView is ignored. initView calls loadBrokers
        // itself later.
        if (mAdapter4 != null) {
            loadBrokers();
        }
    }

    /**
     * 面板打开时按最新的线索来源配置重建第三组（配置在启动后才从服务端取回）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabOneFilterEvent event) {
        if (event.isOpen() && mAdapter3 != null) {
            loadSources();
        }
    }

    @Override
    public void initView(View view) {
        //1 是否建卡
        mAdapter1 = new PopupFilterAdapter();
        // In every option the second argument is the group number. The first is the id the option
        // carries: here -1 means all, 1 means a card has been built, and 0 means none has.
        List<TabOneFilter> mList1 = new ArrayList<>();
        mList1.add(new TabOneFilter(-1, 1, "全部", true));
        mList1.add(new TabOneFilter(1, 1, "已建卡", false));
        mList1.add(new TabOneFilter(0, 1, "未建卡", false));
        mAdapter1.addData(mList1);
        mGv1.setAdapter(mAdapter1);

        //2 车辆类别
        mAdapter2 = new PopupFilterAdapter();
        List<TabOneFilter> mList2 = new ArrayList<>();
        // In this group "all" has id 1, not 0 or -1, so a reader of the result must compare ids
        // within each group.
        mList2.add(new TabOneFilter(1, 2, "全部", true));
        mList2.add(new TabOneFilter(2, 2, "新车", false));
        mList2.add(new TabOneFilter(3, 2, "二手车", false));
        mAdapter2.addData(mList2);
        mGv2.setAdapter(mAdapter2);

        //3 线索来源
        mAdapter3 = new PopupFilterAdapter();
        mGv3.setAdapter(mAdapter3);
        // Group three starts empty, so loadSources sees a count of zero and selects "all".
        loadSources();

        //4 跟进人
        mAdapter4 = new PopupFilterAdapter();
        mGv4.setAdapter(mAdapter4);
        loadBrokers();

        // Tapping mLlClick only closes the panel. No TabOneFilterResultEvent is posted, so the
        // current choices stay unpublished.
        mLlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TabOneFilterEvent.post(false);
            }
        });

        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter1.reset();
                mAdapter2.reset();
                mAdapter3.reset();
                // Group four is empty when it is hidden, so reset is skipped for it.
                if (mAdapter4.getCount() != 0) {
                    mAdapter4.reset();
                }
            }
        });

        mRlDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list holds three entries, or four when the broker group is shown, always in
                // group order.
                List<TabOneFilter> list = new ArrayList<>();
                list.add(mAdapter1.getChoose());
                list.add(mAdapter2.getChoose());
                list.add(mAdapter3.getChoose());
                if (mAdapter4.getCount() != 0) {
                    list.add(mAdapter4.getChoose());
                }
                TabOneFilterResultEvent.post(list);
                // The close event is posted after the result event.
                TabOneFilterEvent.post(false);
            }
        });
    }

    /**
     * 第三组：“全部”加上配置里的每个来源；重建时保留原来选中的来源（还在配置里的话）。
     */
    private void loadSources() {
        // The id of the option already chosen is kept across a rebuild. When the adapter is still
        // empty, 0 is used, which selects "all".
        int chosen = mAdapter3.getCount() == 0 ? 0 : mAdapter3.getChoose().getId();
        List<TabOneFilter> mList3 = new ArrayList<>();
        mList3.add(new TabOneFilter(0, 3, "全部", chosen == 0));
        boolean found = chosen == 0;
        for (TabOneFilter source : getSources()) {
            source.setChoose(source.getId() == chosen);
            // found ends up true if any source matches the old id. For example, if source 5 was
            // chosen and the new config no longer has id 5, found stays false and "all" is
            // selected again.
            found |= source.isChoose();
            mList3.add(source);
        }
        if (!found) {
            mList3.get(0).setChoose(true);
        }
        mAdapter3.addData(mList3);
    }

    private List<TabOneFilter> getSources() {
        List<TabOneFilter> sources = new ArrayList<>();
        // The config is read as a JSON array of ClueConfigBean from local preferences. If it is
        // empty, null or cannot be parsed, the default sources are used.
        String config = SPUtils.get("xyh_clue_source_config", "");
        List<ClueConfigBean> beans = null;
        if (!Judge.isEmpty(config)) {
            try {
                beans = JSON.parseArray(config, ClueConfigBean.class);
            } catch (Exception e) {
                beans = null;
            }
        }
        if (!Judge.isEmpty(beans)) {
            for (ClueConfigBean bean : beans) {
                // Entries whose id is not an integer are skipped. If every entry is skipped, the
                // group shows only "all", because the defaults are used only when the parsed list
                // is empty.
                if (Judge.isIntNum(bean.getId())) {
                    sources.add(new TabOneFilter(Integer.parseInt(bean.getId()), 3, bean.getName(), false));
                }
            }
        } else {
            // Default sources get ids 1 to 8, in array order.
            for (int i = 0; i < DEFAULT_SOURCES.length; i++) {
                sources.add(new TabOneFilter(i + 1, 3, DEFAULT_SOURCES[i], false));
            }
        }
        return sources;
    }

    /**
     * 第四组只给经理账号（类型 4）且本地存有下属时显示，否则清空并隐藏。
     */
    private void loadBrokers() {
        List<UnderlingBean> underlings = UnderlingBean.findAll(UnderlingBean.class);
        // Brokers are shown only when the local store has underlings and the account type id is 4.
        // If either check fails, the else branch clears and hides the group.
        if (!Judge.isEmpty(underlings) && getUser().getAccountTypeId() == 4) {
            List<TabOneFilter> mList4 = new ArrayList<>();
            mList4.add(new TabOneFilter(0, 4, "全部", true));
            for (UnderlingBean underlingBean : underlings) {
                mList4.add(new TabOneFilter(underlingBean.getBrokerId(), 4, underlingBean.getName(), false));
            }
            mAdapter4.addData(mList4);
            mGv4.setVisibility(View.VISIBLE);
            mTv4.setVisibility(View.VISIBLE);
        } else {
            // An empty list is added here so that getCount() returns 0. The reset and done
            // handlers rely on that to skip group four.
            mAdapter4.addData(new ArrayList<TabOneFilter>());
            mGv4.setVisibility(View.GONE);
            mTv4.setVisibility(View.GONE);
        }
    }
}

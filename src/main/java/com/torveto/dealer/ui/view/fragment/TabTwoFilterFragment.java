/*
 * Builds a filter panel of four grids, each holding choice entries tagged with group number 1 to
 * 4, and reports the chosen entries when the done area is tapped. initView fills groups 1 to 3
 * from fixed lists and group 4 from stored UnderlingBean rows. onEvent rebuilds group 4 whenever
 * an UnderlingEvent arrives. The fragment registers with the default EventBus in onPre and
 * unregisters in onDestroy, and it sends TabTwoFilterResultEvent and TabTwoFilterEvent outward.
 * Reset, done and the ll area are wired in initView, and they read the four adapter fields that
 * initView and onEvent assign.
 */
package com.torveto.dealer.ui.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.TabOneFilter;
import com.torveto.dealer.ui.event.TabTwoFilterEvent;
import com.torveto.dealer.ui.event.TabTwoFilterResultEvent;
import com.torveto.dealer.ui.event.UnderlingEvent;
import com.torveto.dealer.ui.view.adapter.PopupFilterAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabTwoFilterFragment extends BaseFragment{
    /**
     * Group 1 to 3 adapters are created once in initView, while mAdapter4 is replaced on every
     * UnderlingEvent.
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
    @BindView(R.id.tv4)
    TextView mTv4;

    @BindView(R.id.rl_done)
    RelativeLayout mRlDone;
    @BindView(R.id.ll)
    LinearLayout mLlClick;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two_filter;
    }

    @Override
    protected void onPre() {
        // After this call, UnderlingEvent posts reach onEvent on the main thread until onDestroy
        // unregisters the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnderlingEvent event) {
        // A fresh adapter is created on both branches, so the old group 4 entries are dropped
        // rather than merged.
        mAdapter4 = new PopupFilterAdapter();
        // Group 4 is filled only when stored UnderlingBean rows exist and the user's account type
        // id equals 4; otherwise it stays empty.
        if (!Judge.isEmpty(UnderlingBean.findAll(UnderlingBean.class))
                && getUser().getAccountTypeId() == 4) {
            List<TabOneFilter> mList4 = new ArrayList<>();
            // Value 0 with the flag set marks the 全部 entry as the preselected first choice, and
            // each row after it uses its broker id as the value.
            TabOneFilter item4 = new TabOneFilter(0, 4, "全部", true);
            mList4.add(item4);

            for (UnderlingBean underlingBean : UnderlingBean.findAll(UnderlingBean.class)) {
                TabOneFilter item = new TabOneFilter(underlingBean.getBrokerId(), 4, underlingBean.getName(), false);

                mList4.add(item);
            }

            mAdapter4.addData(mList4);
            mGv4.setAdapter(mAdapter4);
            mGv4.setVisibility(View.VISIBLE);
            mTv4.setVisibility(View.VISIBLE);
        } else {
            // Setting the empty adapter keeps mAdapter4 non-null with a count of 0, which is what
            // the done handler tests to leave group 4 out.
            mGv4.setAdapter(mAdapter4);
            mGv4.setVisibility(View.GONE);
            mTv4.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        //1
        mAdapter1 = new PopupFilterAdapter();
        List<TabOneFilter> mList1 = new ArrayList<>();
        // Each entry's constructor takes a value, its group number, a label and a flag that only
        // the leading 全部 entry sets to true.
        TabOneFilter item1 = new TabOneFilter(0, 1, "全部", true);
        TabOneFilter item2 = new TabOneFilter(1, 1, "新车", false);
        TabOneFilter item3 = new TabOneFilter(2, 1, "二手车", false);
        mList1.add(item1);
        mList1.add(item2);
        mList1.add(item3);
        mAdapter1.addData(mList1);
        mGv1.setAdapter(mAdapter1);
        //2
        mAdapter2 = new PopupFilterAdapter();
        List<TabOneFilter> mList2 = new ArrayList<>();
        TabOneFilter item4 = new TabOneFilter(0, 2, "全部", true);
        TabOneFilter item5 = new TabOneFilter(1, 2, "待跟进", false);
        TabOneFilter item6 = new TabOneFilter(2, 2, "到店", false);
        // Values here are not positions: the list order is 0, 1, 2, 5, -2, -1, so the value read
        // back from a choice must not be used as an index.
        TabOneFilter item9 = new TabOneFilter(5, 2, "成交", false);
        TabOneFilter item10 = new TabOneFilter(-2, 2, "战败", false);
        TabOneFilter item11 = new TabOneFilter(-1, 2, "无效", false);

        mList2.add(item4);
        mList2.add(item5);
        mList2.add(item6);
        mList2.add(item9);
        mList2.add(item10);
        mList2.add(item11);
        mAdapter2.addData(mList2);
        mGv2.setAdapter(mAdapter2);

        //3
        mAdapter3 = new PopupFilterAdapter();
        List<TabOneFilter> mList3 = new ArrayList<>();
        TabOneFilter item12 = new TabOneFilter(0, 3, "全部", true);
        TabOneFilter item13 = new TabOneFilter(1, 3, "H", false);
        TabOneFilter item14 = new TabOneFilter(2, 3, "A", false);
        TabOneFilter item15 = new TabOneFilter(3, 3, "B", false);
        TabOneFilter item16 = new TabOneFilter(4, 3, "C", false);
        TabOneFilter item17 = new TabOneFilter(5, 3, "D", false);

        mList3.add(item12);
        mList3.add(item13);
        mList3.add(item14);
        mList3.add(item15);
        mList3.add(item16);
        mList3.add(item17);
        mAdapter3.addData(mList3);
        mGv3.setAdapter(mAdapter3);

        //4
        mAdapter4 = new PopupFilterAdapter();
        // This repeats the onEvent logic so the grid is correct before any UnderlingEvent arrives.
        if (!Judge.isEmpty(UnderlingBean.findAll(UnderlingBean.class))
                && getUser().getAccountTypeId() == 4) {
            List<TabOneFilter> mList4 = new ArrayList<>();
            TabOneFilter item41 = new TabOneFilter(0, 4, "全部", true);
            mList4.add(item41);
            for (UnderlingBean underlingBean : UnderlingBean.findAll(UnderlingBean.class)) {
                TabOneFilter item = new TabOneFilter(underlingBean.getBrokerId(), 4, underlingBean.getName(), false);

                mList4.add(item);
            }

            mAdapter4.addData(mList4);
            mGv4.setAdapter(mAdapter4);
            mGv4.setVisibility(View.VISIBLE);
            mTv4.setVisibility(View.VISIBLE);
        } else {
            mGv4.setAdapter(mAdapter4);
            mGv4.setVisibility(View.GONE);
            mTv4.setVisibility(View.GONE);
        }

        mLlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the ll area posts false without sending any result.
                TabTwoFilterEvent.post(false);
            }
        });

        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset button clears all four groups, and mAdapter4 can be reset because both
                // branches above assign it.
                mAdapter1.reset();
                mAdapter2.reset();
                mAdapter3.reset();
                mAdapter4.reset();
            }
        });

        mRlDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choices are added in group order 1, 2, 3 and then 4, so a receiver reads them by
                // position.
                List<TabOneFilter> list = new ArrayList<>();
                list.add(mAdapter1.getChoose());
                list.add(mAdapter2.getChoose());
                list.add(mAdapter3.getChoose());
                // Group 4 is included only if its adapter has entries; with no underlings, for
                // example, the posted list has 3 items instead of 4.
                if (mAdapter4.getCount() != 0) {
                    list.add(mAdapter4.getChoose());
                }
                TabTwoFilterResultEvent.post(list);
                // The result is posted first and then false is sent on TabTwoFilterEvent, the same
                // value the ll tap sends.
                TabTwoFilterEvent.post(false);
            }
        });
    }

}

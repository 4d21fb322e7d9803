/*
 * Shows a grouped list and a completion bar for one past day, which is yesterday by default. onPre
 * turns yesterday's date into year, month and day fields and into mDate as a "yyyyMMdd" string.
 * Every refresh calls presenter.getList with the account id and mDate, so changing mDate and
 * calling autoRefresh reloads the list for a new day. Refreshes happen on resume, on retry and
 * after a date is picked. onListSuccess sizes the header's progress bar from the returned rate. It
 * then flattens the groups into one adapter list of title rows and item rows.
 */
package com.torveto.dealer.ui.view.fragment;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.NoodlesBean;
import com.torveto.dealer.bean.NoodlesOutterBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.NoodlesInter;
import com.torveto.dealer.ui.presenter.NoodlesPresenter;
import com.torveto.dealer.ui.view.adapter.NoodlesAdapter;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PastNoodlesFragment extends BaseFragment<NoodlesPresenter> implements NoodlesInter {


    @BindView(R.id.iv_finish)
    ImageView mIvFinish;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    private ImageView mIvProgress;
    private TextView mTvProgress;

    private NoodlesAdapter mAdapter;
    private Dialog mTimeDialog;
    /**
     * Hold the date shown in the picker. onPre stores month as written in the date string, and the
     * picker's confirm handler stores the picker's month value.
     */
    private int year, month, day;
    /**
     * Day sent to getList as eight digits, year then two-digit month then two-digit day.
     */
    private String mDate = "";

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, PastNoodlesFragment.class.getName(), null, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_past_noodles;
    }

    @Override
    protected void onPre() {

        // Splits yesterday's "yyyy-MM-dd" text into three numbers. getOldDate is called once per
        // part, and each call builds a fresh string.
        year = Integer.parseInt(getOldDate().split("-")[0]);
        month = Integer.parseInt(getOldDate().split("-")[1]);
        day = Integer.parseInt(getOldDate().split("-")[2]);
        // Pads month and day to two digits. For example, month 3 and day 7 become "03" and "07",
        // which follow the year.
        mDate = year + "" + (month < 10 ? ("0" + month) : month) + (day < 10 ? ("0" + day) : day);

    }

    @Override
    public NoodlesPresenter getPresenter() {
        return new NoodlesPresenter(this);
    }

    @Override
    public void initView(View view) {
        mIvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getList(getUser().getAccountId(),mDate);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NoodlesAdapter(mRecyclerView);
        // Load-more is off, so each getList result replaces the whole list.
        mAdapter.isLoadMore(false);
        mAdapter.setIsToday(false);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_mixian, mRecyclerView, false);
        mAdapter.addHeaderView(headerView);
        // The header layout is reused here with its ll section hidden and its label text replaced.
        headerView.findViewById(R.id.ll).setVisibility(View.GONE);
        mIvProgress = headerView.findViewById(R.id.iv_progress);
        mTvProgress = headerView.findViewById(R.id.tv_progress);
        ((TextView) headerView.findViewById(R.id.tv_pro)).setText("吃米线完成度");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getList(getUser().getAccountId(),mDate);
            }
        });

        mTvDate.setText(formatDate());

    }

    @Override
    public void onListSuccess(float rate, List<NoodlesOutterBean> groups) {
        mRefreshView.stopRefresh(true);
        // A rate above 1 is capped at the full 280dp width. Otherwise the width scales, so a rate
        // of 0.5 gives 140dp.
        if (rate > 1) {
            mIvProgress.setLayoutParams(new RelativeLayout.LayoutParams(XDensityUtils.dp2px(280), XDensityUtils.dp2px(14)));
        } else {
            mIvProgress.setLayoutParams(new RelativeLayout.LayoutParams(XDensityUtils.dp2px(280 * rate), XDensityUtils.dp2px(14)));

        }
        // The percentage is truncated and not capped: 0.456 shows "45%" and 1.2 shows "120%".
        mTvProgress.setText(((int) (rate * 100) + "%"));
        List<NoodlesBean> list = new ArrayList<>();
        // Each group adds one row of type 1 carrying the group title, followed by that group's
        // items marked type 0. The adapter receives a single flat list in group order.
        for(NoodlesOutterBean noodlesOutterBean : groups){
            NoodlesBean noodlesBean = new NoodlesBean();
            noodlesBean.setName(noodlesOutterBean.getTitle());
            noodlesBean.setType(1);
            list.add(noodlesBean);

            for(NoodlesBean bean : noodlesOutterBean.getList()){
                bean.setType(0);
                list.add(bean);
            }

        }
        // Clearing before adding replaces rows from an earlier refresh instead of appending to
        // them.
        mAdapter.clear();
        mAdapter.addAll(list);

    }

    @Override
    public void onListFail(String str) {
        mRefreshView.stopRefresh(true);
        XToast.error(str);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, not only on first display.
        mRefreshView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a picker still on screen so it does not outlive the fragment.
        if (mTimeDialog != null) {
            mTimeDialog.dismiss();
            mTimeDialog = null;
        }
    }

    /**
     * Builds yesterday's date in the year-month-day format with Chinese unit characters, which is
     * the first label shown in mTvDate.
     */
    private String formatDate() {

        SimpleDateFormat dft = new SimpleDateFormat("yyyy年MM月dd日");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar normalizes the day before the 1st into the last day of the previous month, and
        // also into the previous year when needed.
        date.set(Calendar.DATE, date.get(Calendar.DATE) - 1);
        Date endDate = null;
        try {
            // Formatting and then parsing the same pattern yields a date at midnight, which
            // formats back to the same text.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * 将字符串转为时间戳
     */
    private long getDateFormat(String user_time) {
        // Parses "yyyy-MM-dd" in the device's default time zone, so the returned millis mark local
        // midnight of that day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(user_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * 获取前一天的日期
     */
    public static String getOldDate() {
        // Same yesterday calculation as formatDate, but the text uses the dash pattern that onPre
        // splits.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) - 1);

        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return dft.format(endDate);

    }

    @OnClick({R.id.tv_date, R.id.iv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
            case R.id.iv_down:
                // A new dialog is built on every click and replaces the one held in mTimeDialog.
                mTimeDialog = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_picker, null);
                DatePicker dp = v.findViewById(R.id.datepicker);
                dp.init(year, month, day, null);
                // The latest selectable day is exactly 24 hours before now. The earliest is the
                // fixed start date parsed by getDateFormat.
                dp.setMaxDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
                dp.setMinDate(getDateFormat("2018-01-01"));
                v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DatePicker months run from 0 to 11, hence the month + 1 in both the
                        // label and mDate. For example, picker month 0 becomes "01".
                        year = dp.getYear();
                        month = dp.getMonth();
                        day = dp.getDayOfMonth();
                        mTvDate.setText(year + "年" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + "月" + (day < 10 ? ("0" + day) : day) + "日");
                        mDate = year + "" + (month + 1 < 10 ? ("0" + (month + 1)) : (month + 1)) + (day < 10 ? ("0" + day) : day);
                        // autoRefresh triggers onRefresh, which calls getList with the mDate just
                        // built.
                        mRefreshView.autoRefresh();
                        mTimeDialog.dismiss();

                    }
                });

                mTimeDialog.setContentView(v);
                Window dialogWindow = mTimeDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Widens the bottom-anchored dialog to the full screen width.
                lp.width = XDensityUtils.getScreenWidth();
                dialogWindow.setAttributes(lp);
                mTimeDialog.show();
                break;

        }
    }
}

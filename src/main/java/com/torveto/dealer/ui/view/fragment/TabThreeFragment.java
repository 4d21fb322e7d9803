package com.torveto.dealer.ui.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.UseFulBean;
import com.torveto.dealer.bean.city.CityEntity;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XNavAdapter;
import com.torveto.dealer.ui.event.AnswerTabEvent;
import com.torveto.dealer.ui.event.IMChooseEvent;
import com.torveto.dealer.ui.event.IMNumberChangeEvent;
import com.torveto.dealer.ui.event.IMPushJumpEvent;
import com.torveto.dealer.ui.inter.TabThreeInter;
import com.torveto.dealer.ui.presenter.TabThreePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.MyDialog;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The third tab has two pages, Q&A and chat. It also owns the online/offline/busy status control,
 * which is only shown on the chat page.
 */
public class TabThreeFragment extends BaseFragment<TabThreePresenter> implements TabThreeInter{
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tab_three)
    SlidingTabLayout mTab;
    @BindView(R.id.vp_three)
    ViewPager mVp;
    @BindView(R.id.ll_online)
    LinearLayout ll_online;
    @BindView(R.id.tv_right)
    TextView tv_right;

    private MyDialog myDialog;
    private boolean mIsPush = false;
    /**
     * The sub-tab that the Q&A page opens on. It is taken from the push event and passed to
     * AnswerFragment when that page is created.
     */
    private int mQaTab = 0;
    /**
     * The status last requested from the dialog: 1 online, 2 offline, 3 busy, 0 none.
     * setStatusSuccess reads it to choose the label, matching the codes used in getStatusSuccess.
     */
    private int current_status = 0;

    private DialogOkCancel mDialogOkCancel;

    IMPushJumpEvent pushJumpEvent;

    private ArrayList tokenList;

    public static TabThreeFragment newInstance(IMPushJumpEvent event) {
        TabThreeFragment fragment = new TabThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("jump",event);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onPre() {
        // Registered here and unregistered in onDestroy. Both subscribers below depend on this
        // pairing.
        EventBus.getDefault().register(this);
        // Assumes arguments were set, as newInstance always does with the "jump" key.
        if (getArguments().containsKey("jump")) {
            pushJumpEvent = (IMPushJumpEvent) (getArguments().getSerializable("jump"));
            // Tab 1 means the push targets the chat page, so the fragment starts there.
            mIsPush=(pushJumpEvent.getTab()==1);
            mQaTab=pushJumpEvent.getSubTab();
        }
        tokenList = new ArrayList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCityChanged(CityEntity cityEntity) {

    }

    @Override
    public TabThreePresenter getPresenter() {
        return new TabThreePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }

    @Override
    public void initView(View view) {
        // The current status is fetched first. Its label in tv_left decides which options the
        // status dialog offers.
        presenter.getStatus(
                getUser().getAccountId(),
                getToken());

        String[] title = {"问答","微聊"};
        // Page 0 is Q&A and page 1 is chat. The adapter maps positions in this same order.
        TabThreeAdapter tabThreeAdapter = new TabThreeAdapter(getChildFragmentManager(), title);
        mVp.setAdapter(tabThreeAdapter);
        mTab.setViewPager(mVp);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the chat page shows the status control and the right-hand action. Page 0
                // hides both.
                if(position == 0) {
                    XEvent.getInstance().addClickEvent(22);
                    ll_online.setVisibility(View.GONE);
                    tv_right.setVisibility(View.GONE);
                } else if(position == 1){
                    XEvent.getInstance().addClickEvent(23);
                    ll_online.setVisibility(View.VISIBLE);
                    tv_right.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page-change listener fires only when the page changes. So the visibility for the
        // starting page is set here directly, after the optional jump to the chat page.
        if (mIsPush) {
            mTab.setCurrentTab(1);
        }

        if (mTab.getCurrentTab() == 1) {
            ll_online.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
        } else {
            ll_online.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
        }

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMChooseEvent.post();
            }
        });

        ll_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's callbacks map to its buttons in order: camera() is the first
                // option, choose() the second, cancel() the third. If the label matches none of
                // the three statuses, for example before getStatus returns, the click opens
                // nothing.
                if (tv_left.getText().toString().equals("在线")){
                    myDialog = new MyDialog(getContext());
                    myDialog.set("下线","忙碌","取消");
                    myDialog.show();
                    myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
                        @Override
                        public void camera() {
                            // Going offline needs a second confirmation. current_status is only
                            // set to 2 if the user confirms.
                            mDialogOkCancel = new DialogOkCancel.Builder(getContext())
                                    .setMessage("设置下线状态，将不再收到新的用户的咨询，可能错过商机，是否确定下线?")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick( DialogInterface dialogInterface, int i) {
                                            mDialogOkCancel.dismiss();
                                        }
                                    })
                                    .setPositiveButton("确定下线", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            presenter.setStatus(
                                                    getToken(),2);
                                            // current_status is set right after the request is
                                            // sent. The success callback relies on it to update
                                            // the label.
                                            current_status = 2;
                                            mDialogOkCancel.dismiss();
                                        }
                                    })
                                    .create();
                            mDialogOkCancel.show();
                        }

                        @Override
                        public void choose() {
                            presenter.setStatus(
                                    getToken(),3);
                            current_status = 3;
                        }

                        @Override
                        public void cancel() {
                            // Cancel resets the pending status to 0. A later success then changes
                            // no label, because the switch has no case 0.
                            current_status = 0;
                            myDialog.dismiss();
                        }
                    });
                } else if (tv_left.getText().toString().equals("下线")){
                    myDialog = new MyDialog(getContext());
                    myDialog.set("在线","忙碌","取消");
                    myDialog.show();
                    myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
                        @Override
                        public void camera() {
                            presenter.setStatus(
                                    getToken(),1);
                            current_status = 1;
                        }

                        @Override
                        public void choose() {
                            presenter.setStatus(
                                    getToken(),3);
                            current_status = 3;
                        }

                        @Override
                        public void cancel() {
                            myDialog.dismiss();
                            current_status = 0;
                        }
                    });
                } else if (tv_left.getText().toString().equals("忙碌")){
                    myDialog = new MyDialog(getContext());
                    myDialog.set("在线","下线","取消");
                    myDialog.show();
                    myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
                        @Override
                        public void camera() {
                            presenter.setStatus(
                                    getToken(),1);
                            current_status = 1;
                        }

                        @Override
                        public void choose() {
                            mDialogOkCancel = new DialogOkCancel.Builder(getContext())
                                    .setMessage("设置下线状态，将不再收到新的用户的咨询，可能错过商机，是否确定下线?")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick( DialogInterface dialogInterface, int i) {
                                            mDialogOkCancel.dismiss();
                                        }
                                    })
                                    .setPositiveButton("确定下线", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            presenter.setStatus(
                                                    getToken(),2);
                                            current_status = 2;
                                            mDialogOkCancel.dismiss();
                                        }
                                    })
                                    .create();
                            mDialogOkCancel.show();
                        }

                        @Override
                        public void cancel() {
                            myDialog.dismiss();
                            current_status = 0;
                        }
                    });

                }
            }
        });
    }

    @Override
    public void getStatusSuccess(UseFulBean useFulBean) {
        // Unknown status codes leave the label and icon unchanged.
        if(!Judge.isEmpty(useFulBean)){
            switch (useFulBean.getStatus()){
                case 1:
                    tv_left.setText("在线");
                    iv_status.setBackgroundResource(R.drawable.online);
                    break;
                case 2:
                    tv_left.setText("下线");
                    iv_status.setBackgroundResource(R.drawable.offline);
                    break;
                case 3:
                    tv_left.setText("忙碌");
                    iv_status.setBackgroundResource(R.drawable.busy);
                    break;
            }
        }
    }

    @Override
    public void getStatusFail(String error) {
        XToast.normal(error);
    }

    @Override
    public void setStatusSuccess(String result) {
        // Only the exact string "true" counts as success. Any other result leaves the label as it
        // was and the dialog open.
        if(result.equals("true")) {
            switch (current_status){
                case 1:
                    tv_left.setText("在线");
                    iv_status.setBackgroundResource(R.drawable.online);
                    break;
                case 2:
                    tv_left.setText("下线");
                    iv_status.setBackgroundResource(R.drawable.offline);
                    break;
                case 3:
                    tv_left.setText("忙碌");
                    iv_status.setBackgroundResource(R.drawable.busy);
                    break;
            }
            // myDialog is only created by the status click handler, which is the only caller of
            // setStatus. So it is set whenever this callback runs.
            myDialog.dismiss();
        }
    }

    @Override
    public void setStatusFail(String error) {
        XToast.normal(error);
        myDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moveToTwo(IMPushJumpEvent event) {
        // The event's tab value is used directly as the page index. For the Q&A page, the sub-tab
        // is forwarded to that page as well.
        mTab.setCurrentTab(event.getTab());
        if (event.getTab() == 0) {
            AnswerTabEvent.post(event.getSubTab());
        }
    }

    private class TabThreeAdapter extends XNavAdapter {
        private String[] mTabs;

        public TabThreeAdapter(FragmentManager fm, String[] ts) {
            super(fm);
            mTabs = ts;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // mQaTab is read when the page is created. Later changes reach the page only
                // through AnswerTabEvent.
                return AnswerFragment.newInstance(mQaTab);
            } else {
                return ChatListFragment.getInstance();
            }
        }

        @Override
        public int getCount() {
            return mTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate its pages whenever the adapter
            // is notified of a change.
            return PagerAdapter.POSITION_NONE;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void numberEvent(IMNumberChangeEvent event){
        // The unread badge sits on the chat page (index 1). A count of zero removes it.
        if(event.getCount()!=0) {
            mTab.showMsg(1, event.getCount());
            mTab.setMsgMargin(1, 5f, -1);
        }else{
            mTab.hideMsg(1);
        }
    }
}

/*
 * Shows five switches for push message types and keeps them in step with the server through the
 * presenter. initView first attaches a listener to each switch that sends updateSwitch with the
 * account id, that switch's code and 1 for on or 0 for off. It then requests the current state
 * with getSwitch. onSwitchSuccess parses the JSON array and sets the switches by index. mSyncing
 * is true during that step, so the listeners ignore these programmatic changes and send no update
 * requests back. The update callbacks only show a toast.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.PushSwitchBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.PushSwitchInter;
import com.torveto.dealer.ui.presenter.PushSwitchPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * 消息推送设置<br>
 */
public class PushSwitchFragment extends BaseFragment<PushSwitchPresenter> implements PushSwitchInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.xiansuo)
    SwitchCompat xiansuo;
    @BindView(R.id.weiliao)
    SwitchCompat weiliao;
    @BindView(R.id.wenda)
    SwitchCompat wenda;
    @BindView(R.id.yeji)
    SwitchCompat yeji;
    @BindView(R.id.renwu)
    SwitchCompat renwu;
    /**
     * True only while onSwitchSuccess applies the server state; each listener returns early while
     * it is set, so setChecked calls there do not send updates.
     */
    private boolean mSyncing;

    /**
     * @param host 启动当前Fragment的Host
     */
    public static void open(ActivityHelper host) {
        XFragmentContainerActivity.open(host, PushSwitchFragment.class.getName(), null, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pushswitch;
    }

    @Override
    public PushSwitchPresenter getPresenter() {
        return new PushSwitchPresenter(this);
    }

    @Override
    public void initView(View v) {
        mXab.setTitle("消息推送");
        mXab.hasFinishBtn(getActivity());
        xiansuo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skips the request when the change came from loading server state rather than
                // from the user.
                if (mSyncing) return;
                if (b) {
                    // This switch sends code 16: switching it on sends 1 and switching it off
                    // sends 0. The others follow the same pattern with codes 8, 4, 2 and 1.
                    presenter.updateSwitch(getUser().getAccountId(), 16, 1);
                } else {
                    presenter.updateSwitch(getUser().getAccountId(), 16, 0);
                }
            }
        });
        weiliao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mSyncing) return;
                if (b) {
                    presenter.updateSwitch(getUser().getAccountId(), 8, 1);
                } else {
                    presenter.updateSwitch(getUser().getAccountId(), 8, 0);
                }
            }
        });
        wenda.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mSyncing) return;
                if (b) {
                    presenter.updateSwitch(getUser().getAccountId(), 4, 1);
                } else {
                    presenter.updateSwitch(getUser().getAccountId(), 4, 0);
                }
            }
        });
        yeji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mSyncing) return;
                if (b) {
                    presenter.updateSwitch(getUser().getAccountId(), 2, 1);
                } else {
                    presenter.updateSwitch(getUser().getAccountId(), 2, 0);
                }
            }
        });
        renwu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mSyncing) return;
                if (b) {
                    presenter.updateSwitch(getUser().getAccountId(), 1, 1);
                } else {
                    presenter.updateSwitch(getUser().getAccountId(), 1, 0);
                }
            }
        });
        // The state is requested after every listener is attached; the mSyncing guard is what
        // stops the resulting setChecked calls from sending updates.
        presenter.getSwitch(getUser().getAccountId());
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void onSwitchSuccess(String s) {
        // Entries are read by position: index 0 sets xiansuo, 1 weiliao, 2 wenda, 3 yeji and 4
        // renwu.
        List<PushSwitchBean> pushSwitchBeans = JSONObject.parseArray(s, PushSwitchBean.class);
        // With fewer than five entries nothing is applied and the switches keep their current
        // positions. Example: isOpen values 1,0,0,1,0 turn on xiansuo and yeji and turn off the
        // other three; any value other than 1 counts as off.
        if (!Judge.isEmpty(pushSwitchBeans) && pushSwitchBeans.size() >= 5) {
            mSyncing = true;
            //线索
            if (pushSwitchBeans.get(0).getIsOpen() == 1) {
                xiansuo.setChecked(true);
            } else {
                xiansuo.setChecked(false);
            }
            //围聊
            if (pushSwitchBeans.get(1).getIsOpen() == 1) {
                weiliao.setChecked(true);
            } else {
                weiliao.setChecked(false);
            }
            //问答
            if (pushSwitchBeans.get(2).getIsOpen() == 1) {
                wenda.setChecked(true);
            } else {
                wenda.setChecked(false);
            }
            //业绩
            if (pushSwitchBeans.get(3).getIsOpen() == 1) {
                yeji.setChecked(true);
            } else {
                yeji.setChecked(false);
            }
            //任务
            if (pushSwitchBeans.get(4).getIsOpen() == 1) {
                renwu.setChecked(true);
            } else {
                renwu.setChecked(false);
            }
            // Cleared only after all five switches are set, so later taps by the user send updates
            // again.
            mSyncing = false;
        }
    }

    @Override
    public void onSwitchFail(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onUpdateSuccess(String msg) {
        XToast.success("修改成功");
    }

    @Override
    public void onUpdateFail(String msg) {
        // Only a toast is shown; the switch keeps the position the user set.
        XToast.error(msg);
    }
}

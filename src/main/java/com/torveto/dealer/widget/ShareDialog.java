/*
 * Shows a bottom sheet that lets the user pick a social platform, then hands the ShareBean to
 * OnekeyShare for that platform. A platform button click goes through onClick, the internal
 * SharePopListener and showShare. showShare configures the share, logs a statistics event and
 * registers callbacks. Those callbacks forward results to the bean's own listener or show a toast.
 * The bean's platform string decides which buttons onCreate shows, and whether show() skips the
 * sheet and shares at once. The eventHashMap field is shared between showShare and its completion
 * callback, so the completion event reuses the click event's values.
 */
package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torveto.dealer.R;
import com.torveto.dealer.onekeyshare.OnekeyShare;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.StringUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private TextView mTvWeChat;
    private TextView mTvWechatMoments;
    private TextView mTvQQ;
    private TextView mTvQZone;
    private TextView mTvSinaWeibo;
    private ShareBean mBean;
    private SharePopListener mListener;

    /**
     * Reused for every share: showShare clears and refills it, and onComplete later removes
     * isclick and logs the same map again, so its contents always reflect the most recent
     * showShare call.
     */
    HashMap<String, String> eventHashMap = new HashMap<>();

    public interface SharePopListener {
        void onShareClick(String pm);
    }
    /**
     * The constructor always installs this as mListener; if Judge.isEmpty treats the bean as
     * empty, an error toast is shown instead of starting a share.
     */
    private SharePopListener listener = new SharePopListener() {
        @Override
        public void onShareClick(String pm) {
            if (!Judge.isEmpty(mBean)) {
                showShare(pm, mBean);
            } else {
                XToast.error("分享数据错误");
            }
        }
    };

    /**
     * Only ever false here, so onCreate takes the branch that hides the ll block and never wires
     * tv_answer.
     */
    private boolean showAnswer = false;

    public ShareDialog(Context context, ShareBean bean) {
        super(context, R.style.Theme_Design_BottomSheetDialog);
        // The bean must be stored before onCreate runs, because onCreate reads its platform string
        // to choose which buttons to show.
        mBean = bean;
        mListener = listener;
    }

    public static void showDialog(Context context, ShareBean bean) {
        new ShareDialog(context, bean).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_popup, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        mTvWeChat = (TextView) view.findViewById(R.id.tv_wechat);
        mTvWeChat.setOnClickListener(this);
        mTvWechatMoments = (TextView) view.findViewById(R.id.tv_quan);
        mTvWechatMoments.setOnClickListener(this);
        mTvQQ = (TextView) view.findViewById(R.id.tv_qq);
        mTvQQ.setOnClickListener(this);
        mTvQZone = (TextView) view.findViewById(R.id.tv_qzone);
        mTvQZone.setOnClickListener(this);
        mTvSinaWeibo = (TextView) view.findViewById(R.id.tv_weibo);
        mTvSinaWeibo.setOnClickListener(this);
        // Must come after all five TextViews are looked up, since showPlatform sets their
        // visibility directly.
        showPlatFormStrategy(mBean.getPlatform());
        if (showAnswer) {
            view.findViewById(R.id.ll).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_answer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            view.findViewById(R.id.ll).setVisibility(View.GONE);
        }

        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Anchors the window to the bottom and widens it to the full screen width, so the sheet
        // spans edge to edge.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = XDensityUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);

    }

    /**
     * Each platform button maps to that SDK platform's NAME constant. The share is started inside
     * the switch, and dismiss runs afterwards for every click, including unknown ids.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat:
                if (!Judge.isEmpty(mListener)) {
                    mListener.onShareClick(Wechat.NAME);
                }
                break;

            case R.id.tv_quan:
                if (!Judge.isEmpty(mListener)) {
                    mListener.onShareClick(WechatMoments.NAME);
                }
                break;

            case R.id.tv_qq:
                if (!Judge.isEmpty(mListener)) {
                    mListener.onShareClick(QQ.NAME);
                }
                break;

            case R.id.tv_weibo:
                if (!Judge.isEmpty(mListener)) {
                    mListener.onShareClick(SinaWeibo.NAME);
                }
                break;

            case R.id.tv_qzone:
                if (!Judge.isEmpty(mListener)) {
                    mListener.onShareClick(QZone.NAME);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * The platform is set on OnekeyShare only when pm is non-null. The target URL serves as both
     * the title link and the share link.
     */
    private void showShare(String pm, ShareBean bean) {
        OnekeyShare oks = new OnekeyShare();

        if (pm != null) {
            oks.setPlatform(pm);
        }

        oks.disableSSOWhenAuthorize();
        oks.setTitle(bean.getTitle());
        oks.setTitleUrl(bean.getTargetUrl());
        oks.setText(bean.getSummary());
        oks.setImageUrl(bean.getThumbUrlOrPath());
        oks.setUrl(bean.getTargetUrl());
        oks.setSite("示例站点");
        oks.setSiteUrl("http://www.dealer.example/");

        /*分享*/
        eventHashMap.clear();

        eventHashMap.put("url", StringUtils.urlencode(bean.getTargetUrl()));
        eventHashMap.put("uid", "" + LoginUtil.getInstance().getUid());
        eventHashMap.put("chan", "" + getStatisticsChannel(pm));
        eventHashMap.put("isclick", "1");
        // The click event "3" is logged with isclick "1" immediately, before the user completes or
        // cancels. Then the bean's listener, if any, gets the platform name and its channel code.
        XEvent.getInstance().addStatisticsEvent("3", eventHashMap);
        if (!Judge.isEmpty(mBean.getListener()))
            mBean.getListener().onClick(pm, getStatisticsChannel(pm));

        // Each callback prefers the bean's listener and falls back to a toast only when it is
        // absent; only onComplete logs a second statistics event.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (!Judge.isEmpty(mBean.getListener()))
                    mBean.getListener().onComplete(platform, i, hashMap);
                else
                    XToast.success("分享成功");
                // Dropping isclick lets the completion event be told apart from the click event
                // logged from the same map.
                if (eventHashMap.containsKey("isclick"))
                    eventHashMap.remove("isclick");
                XEvent.getInstance().addStatisticsEvent("3", eventHashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (!Judge.isEmpty(mBean.getListener()))
                    mBean.getListener().onError(platform, i, throwable);
                else
                    XToast.error("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (!Judge.isEmpty(mBean.getListener()))
                    mBean.getListener().onCancel(platform, i);
                else
                    XToast.info("取消分享");
            }
        });
        oks.show(getContext());
    }

    /**
     * These channel codes differ from the platform digits used by showPlatform. For example,
     * WechatMoments gives 1 here but is digit '2' there, and Wechat gives 2 here but '1' there.
     * Any other name yields 0.
     */
    private int getStatisticsChannel(String pm) {
        int n = 0;
        switch (pm) {
            case "WechatMoments":
                n = 1;
                break;
            case "Wechat":
                n = 2;
                break;
            case "QQ":
                n = 3;
                break;
            case "SinaWeibo":
                n = 4;
                break;
            case "QZone":
                n = 5;
                break;
        }
        return n;
    }

    private void showPlatFormStrategy(String pm) {
        // A null or empty platform becomes "0", which falls to showPlatform's default case and
        // shows all five buttons.
        if (!Judge.isEmpty(pm)) {
            showPlatform(pm);
        } else {
            showPlatform("0");

        }
    }

    /**
     * Each character is handled on its own, and visibility is only ever set to VISIBLE, so effects
     * add up. For example, "24" shows Moments and Weibo, while any character outside '1' to '5',
     * such as '0', shows every button.
     */
    private void showPlatform(String pmNum) {
        for (int i = 0; i < pmNum.length(); i++) {
            switch (pmNum.charAt(i)) {
                case '1':
                    mTvWeChat.setVisibility(View.VISIBLE);
                    break;
                case '2':
                    mTvWechatMoments.setVisibility(View.VISIBLE);
                    break;
                case '3':
                    mTvQQ.setVisibility(View.VISIBLE);
                    break;
                case '4':
                    mTvSinaWeibo.setVisibility(View.VISIBLE);
                    break;
                case '5':
                    mTvQZone.setVisibility(View.VISIBLE);
                    break;
                default:
                    mTvWeChat.setVisibility(View.VISIBLE);
                    mTvWechatMoments.setVisibility(View.VISIBLE);
                    mTvQQ.setVisibility(View.VISIBLE);
                    mTvSinaWeibo.setVisibility(View.VISIBLE);
                    mTvQZone.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void show() {
        // A platform of exactly one character from '1' to '5' skips the sheet and opens
        // OnekeyShare directly, e.g. "3" shares to QQ. For these, super.show() is never called and
        // the sheet never appears. "0", any longer string or any other single character shows the
        // sheet.
        if (!Judge.isEmpty(mBean.getPlatform()) && mBean.getPlatform().length() == 1 && !mBean.getPlatform().equals("0")) {
            switch (mBean.getPlatform().charAt(0)) {
                case '1':
                    showShare(Wechat.NAME, mBean);
                    break;
                case '2':
                    showShare(WechatMoments.NAME, mBean);
                    break;
                case '3':
                    showShare(QQ.NAME, mBean);
                    break;
                case '4':
                    showShare(SinaWeibo.NAME, mBean);
                    break;
                case '5':
                    showShare(QZone.NAME, mBean);
                    break;
                default:
                    super.show();
                    break;
            }
        } else {
            super.show();
        }

    }
}

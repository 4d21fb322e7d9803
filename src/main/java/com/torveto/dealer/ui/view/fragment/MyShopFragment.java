/*
 * Shows the agent's mobile shop: a QR code of the shop address, the avatar, a profile line, and a
 * button that opens the address in an in-app web page. onPre fixes the address and avatar from
 * cached agent and user data. initView draws the screen and asks the presenter for fresh agent
 * info, which onInfoSuccess stores both in LoginUtil and in mAgentBean. The share action in the
 * action bar uses mAgentBean's share data and reports share events back through the presenter.
 */
package com.torveto.dealer.ui.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.MyShopInter;
import com.torveto.dealer.ui.presenter.MyShopPresenter;
import com.torveto.dealer.utils.GlideImageLoader;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareCallBack;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.XBitmapUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import java.util.HashMap;

public class MyShopFragment extends BaseFragment<MyShopPresenter> implements MyShopInter{


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.iv_qrcode)
    ImageView mQRCode;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.bt_myshop)
    Button mBtMyShop;
    /**
     * The address is computed once in onPre and used for both the QR code and the web page button.
     * Agent info that arrives later does not change it for this screen.
     */
    private String mUrl;
    private String mAvatar;
    /**
     * This starts as the cached copy and is replaced when the presenter returns fresh info. The
     * share button does nothing while it, or its share data, is empty.
     */
    private AgentBean mAgentBean;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyShopFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myshop;
    }

    @Override
    protected void onPre() {
        // Cached agent info supplies the shop address when it has a website; otherwise the address is built
        // from the account id and dealer id.
        mAgentBean = LoginUtil.getInstance().getAgentInfo();
        if(!Judge.isEmpty(mAgentBean) && !Judge.isEmpty(mAgentBean.getWebsite())){
            mUrl = mAgentBean.getWebsite();
        }else {
            mUrl = "http://h5.store.example/weidian/store/index.html?agentId="+getUser().getAccountId()+"&dealerId="+getUser().getDealerId();
        }
        mAvatar = getUser().getPhotoUrl();
    }

    @Override
    public MyShopPresenter getPresenter() {
        return new MyShopPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("我的微店");
        mXab.hasFinishBtn(getActivity());
        mXab.setRightTwo(R.drawable.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping share does nothing until agent info with share data is available.
                if(!Judge.isEmpty(mAgentBean) && !Judge.isEmpty(mAgentBean.getShare())){
                    ShareBean shareBean = ShareBean.getShareBean(mAgentBean.getShare());
                    shareBean.setListener(new ShareCallBack() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // A finished share is logged against the account, while a tap on a
                            // share target (onClick below) separately triggers taskApply.
                            presenter.logMaterial(getUser().getAccountId());
                            XToast.success("分享成功");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            XToast.error("分享失败");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            XToast.info("取消分享");
                        }

                        @Override
                        public void onClick(String str, int position) {
                            presenter.taskApply(getUser().getAccountId());
                        }
                    });
                    ShareDialog shareDialog = new ShareDialog(getContext(),shareBean);
                    shareDialog.show();
                }
            }
        });
        // A failure to generate the QR code is only logged and leaves the image empty, so the rest
        // of the screen still builds.
        try{
            // The code's side length is 100dp, converted to pixels for the current density.
            mQRCode.setImageBitmap(XBitmapUtils.createQRCodeWithLogo(getContext(),mUrl, XDensityUtils.dp2px(100)));
        }catch (Exception e){
            XLog.e(e.getMessage());
        }
        XImage.getInstance().load(mIvAvatar,mAvatar, GlideImageLoader.circleTransform);

        // The string resource's placeholders receive the dealer full name, the account type name
        // and the nickname, in that order.
        mTvMsg.setText(String.format(getString(R.string.myshop_msg),
                LoginUtil.getInstance().getFullUser().getDealerFullName(),
                getUser().getAccountTypeName(),
                getUser().getNickName()));
        // The response lands in onInfoSuccess and refreshes the share data used by the action bar
        // button.
        presenter.getInfo(getUser().getAccountId());
    }

    @OnClick({R.id.bt_myshop})
    void onClick(View view){
        switch (view.getId()){
            case R.id.bt_myshop:
                RouteManager.openWebPage(this, WebBean.getWebPage(mUrl));
                break;
        }
    }

    @Override
    public void onInfoSuccess(AgentBean agentBean) {
        // Caching the info in LoginUtil lets the next opening of this screen start with it in
        // onPre.
        LoginUtil.getInstance().setAgentInfo(agentBean);
        this.mAgentBean = agentBean;
    }

    @Override
    public void onInfoFail(String msg) {

    }


}

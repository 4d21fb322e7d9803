/*
 * Shows a shareable shop poster for the logged-in agent. The fragment asks the presenter for agent
 * info on every resume, and `onInfoSuccess` fills the on-screen poster and builds a QR code. It
 * also wires the share, download and set-avatar rows. If the logged-in user has no photo URL, only
 * the set-avatar row is shown. The download row inflates a separate poster layout, fills it with
 * the same agent data and saves it as a JPEG through `ViewToBitmap`. The progress dialog opened in
 * `initView` is hidden by whichever of `onInfoSuccess` or `onInfoFail` the presenter calls.
 */
package com.torveto.dealer.ui.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.JumpEvent;
import com.torveto.dealer.ui.inter.MyShopInter;
import com.torveto.dealer.ui.presenter.MyShopPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.OnBitmapSaveListener;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareCallBack;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.ViewToBitmap;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.XBitmapUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.HashMap;

public class MyShopPosterFragment extends BaseFragment<MyShopPresenter> implements MyShopInter{

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.iv_img)
    ImageView mIv;
    @BindView(R.id.iv_code)
    ImageView mIvCode;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_dealer)
    TextView mTvDealer;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_serial)
    TextView mTvSerial;
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.ll_set_avatar)
    LinearLayout mLlAvatar;
    /**
     * Text encoded into both QR codes. It is the agent's website when non-empty, otherwise a
     * fallback page URL carrying the account id and dealer id as query parameters.
     */
    private String mCodeUrl;
    /**
     * Off-screen poster layout, inflated anew on each download click.
     */
    private View downloadView;
    /**
     * Kept as a field so the saver used for the latest download outlives the click handler.
     */
    private ViewToBitmap viewToBitmap;

    /**
     * Opens this fragment inside the generic container activity with no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyShopPosterFragment.class.getName(), null, 0);
    }

    @Override
    public MyShopPresenter getPresenter() {
        return new MyShopPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("微店海报");
        mXab.hasFinishBtn(getActivity());
        // Stays visible until the presenter reports success or failure for the info request
        // started in `onResume`.
        showProgressDialog();
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each returned result re-sets the texts, QR code and click
        // listeners.
        presenter.getInfo(getUser().getAccountId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_shop_poster;
    }

    @Override
    public void onInfoSuccess(final AgentBean agent) {
        // Visibility is decided by the logged-in user's photo URL, not by the agent's avatar used
        // for the downloaded poster.
        String url = LoginUtil.getInstance().getUser().getPhotoUrl();
        if (!Judge.isEmpty(url)) {
            XImage.getInstance().load(mIv, url);
            mLlShare.setVisibility(View.VISIBLE);
            mLlDownload.setVisibility(View.VISIBLE);
            mLlAvatar.setVisibility(View.GONE);
        } else {
            mLlShare.setVisibility(View.GONE);
            mLlDownload.setVisibility(View.GONE);
            mLlAvatar.setVisibility(View.VISIBLE);
        }
        hideProgressDialog();
        // `mCodeUrl` must be set before the QR code below is drawn and before any download click
        // reads it.
        if (!Judge.isEmpty(agent.getWebsite()))
            mCodeUrl = agent.getWebsite();
        else
        mCodeUrl = "http://h5.dealer-shop.example/weidian/store/index.html?agentId=" + getUser().getAccountId() + "&dealerId=" + getUser().getDealerId();

        // When the agent's share data is empty, the click does nothing. A finished share logs
        // material with the account id, and picking a channel calls `taskApply` with the same id.
        mLlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Judge.isEmpty(agent.getShare())) {
                    ShareBean bean = ShareBean.getShareBean(agent.getShare());
                    bean.setListener(new ShareCallBack(){
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                        public void onClick(String channel, int position) {
                            presenter.taskApply(getUser().getAccountId());
                        }
                    });
                    ShareDialog dialog = new ShareDialog(getContext(), bean);
                    dialog.show();
                }

            }
        });

        mLlDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflated with no parent, so the image gets explicit layout params: screen width
                // by 80% of it, e.g. 1080 px wide gives 864 px tall. The serial text is copied
                // from the on-screen `mTvSerial`, which `onInfoSuccess` has already filled.
                downloadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_poster_download, null);
                downloadView.findViewById(R.id.iv_img).setLayoutParams(new RelativeLayout.LayoutParams(XDensityUtils.getScreenWidth(), (int) (XDensityUtils.getScreenWidth() * 0.8)));
                XImage.getInstance().load((ImageView) downloadView.findViewById(R.id.iv_img), agent.getAvatar());

                // The downloaded QR code is 160 dp, larger than the 140 dp on-screen one. If
                // creation throws, the error is logged and the poster is still saved without a
                // code.
                try {
                    ((ImageView)downloadView.findViewById(R.id.iv_code)).setImageBitmap(XBitmapUtils.createQRCodeWithLogo(getContext(), mCodeUrl, XDensityUtils.dp2px(160)));
                } catch (Exception e) {
                    XLog.e(e.getMessage());
                }
                ((TextView)downloadView.findViewById(R.id.tv_name)).setText(agent.getName());
                ((TextView)downloadView.findViewById(R.id.tv_mobile)).setText(agent.getMobile());
                ((TextView)downloadView.findViewById(R.id.tv_dealer)).setText(agent.getDealer().getShortName());
                ((TextView)downloadView.findViewById(R.id.tv_position)).setText(getUser().getAccountTypeName());
                ((TextView)downloadView.findViewById(R.id.tv_serial)).setText(mTvSerial.getText());

                viewToBitmap = new ViewToBitmap(downloadView);
                // Quality 100 saves the JPEG at the highest quality setting.
                viewToBitmap.setJpgQuality(100);
                viewToBitmap.saveToGallery();
                viewToBitmap.setOnBitmapSaveListener(new OnBitmapSaveListener() {
                    @Override
                    public void onBitmapSaved(boolean isSuccess, String msg, File f) {
                        if (isSuccess)
                            XToast.success("下载成功");
                        else
                            XToast.error("下载失败");
                    }
                });

            }
        });

        // Posts jump event 3, closes this screen, then opens `MyFragment` from this fragment.
        mLlAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpEvent.post(3);
                finish();
                MyFragment.open(MyShopPosterFragment.this);

            }
        });

        // If QR creation throws, only the message is logged and the on-screen code image is left
        // as it was.
        try {
            mIvCode.setImageBitmap(XBitmapUtils.createQRCodeWithLogo(getContext(), mCodeUrl, XDensityUtils.dp2px(140)));
        } catch (Exception e) {
            XLog.e(e.getMessage());
        }
        mTvName.setText(agent.getName());
        mTvMobile.setText(agent.getMobile());
        // The on-screen poster shows the dealer's full name, while the downloaded one uses the
        // short name.
        mTvDealer.setText(agent.getDealer().getName());
        mTvPosition.setText(getUser().getAccountTypeName());
        // Joins the brand names with commas and then drops the trailing one: brands A and B give
        // "A,B," and then "A,B". With no brands, the text stays empty and only the label is shown.
        String text = "";
        for (int i =0; i < agent.getDealer().getBrands().size(); i++) {
            text += agent.getDealer().getBrands().get(i).getName() + ",";
        }
        if (!Judge.isEmpty(text))
            text = text.substring(0, text.length() - 1);
        mTvSerial.setText("主营品牌：" + text);
    }

    @Override
    public void onInfoFail(String msg) {
        // Hides the dialog opened in `initView` and shows the presenter's message. The action rows
        // keep their layout defaults.
        hideProgressDialog();
        XToast.error(msg);
    }
}

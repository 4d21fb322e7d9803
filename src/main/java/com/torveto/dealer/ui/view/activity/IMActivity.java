/*
 * Chat screen for one private conversation between the logged-in dealer account and a single peer,
 * who is identified by the token passed to open. Cached profile data for that token is read first,
 * then initView wires the input bar, emoji pager and attachment panel, asks the presenter for
 * header and profile data, and loads history from RongIMClient, reloading it on every
 * MessageArrivedEvent. Each outgoing item (typed text, auto replies, cards returned by picker
 * screens through onActivityResult, uploaded images and the build button) becomes a SendMessage
 * whose JSON travels as the extra of a TextMessage built in sendMessage. The presenter's IMInter
 * callbacks update the title, the header strip, the stored profile and the action bar's right
 * button, which switches between a build-card dialog and a customer-detail link according to
 * whichever callback ran last. mUserInfo, mBuildDialog and mTmpFile are shared across these paths,
 * so later callbacks see what earlier ones stored.
 */
package com.torveto.dealer.ui.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.NameFilter;
import com.torveto.dealer.LeadActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.ClienteleDetailBean;
import com.torveto.dealer.bean.DaQuanUserBean;
import com.torveto.dealer.bean.IMHeaderBean;
import com.torveto.dealer.bean.NewsEntity;
import com.torveto.dealer.bean.PromotionEntity;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.event.IMAutoReplyEvent;
import com.torveto.dealer.ui.event.IMCardSuccessEvent;
import com.torveto.dealer.ui.event.MessageArrivedEvent;
import com.torveto.dealer.ui.event.OpenCarSelectEvent;
import com.torveto.dealer.ui.im.IMMessageImg;
import com.torveto.dealer.ui.im.IMUserInfo;
import com.torveto.dealer.ui.im.SendMessage;
import com.torveto.dealer.ui.inter.IMInter;
import com.torveto.dealer.ui.presenter.IMPresenter;
import com.torveto.dealer.ui.view.adapter.EmojiVpAdapter;
import com.torveto.dealer.ui.view.adapter.IMAdapter;
import com.torveto.dealer.ui.view.fragment.ClienteleDetailFragment;
import com.torveto.dealer.ui.view.fragment.NewsShareFragment;
import com.torveto.dealer.ui.view.fragment.SalesFragment;
import com.torveto.dealer.ui.view.fragment.UsefulExpressionsFragment;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.ui.view.fragment.selectcar.SerialShareFragment;
import com.torveto.dealer.utils.DeviceInfoUtil;
import com.torveto.dealer.utils.FileUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.BuildCardDialog;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.IMAutoReplyDialog;
import com.torveto.dealer.widget.MyDialog;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.torveto.dealer.widget.photoviewer.ImagePagerActivity;
import com.torveto.dealer.widget.photoviewer.PictureConfig;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMActivity extends BaseActivity<IMPresenter> implements IMInter {


    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private IMAdapter mAdapter;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.bt_build)
    Button mBtBuild;
    @BindView(R.id.xab)
    XActionBar mXab;
    /**
     * Token of the chat peer. It is the RongIMClient target id, the key for the cached IMUserInfo
     * row, and an argument to every presenter request made here.
     */
    private String toToken;
    @BindView(R.id.tv_face)
    TextView mTvFace;
    @BindView(R.id.vp_emoji)
    ViewPager mEmojiVp;
    @BindView(R.id.ll_point)
    LinearLayout ll_point;
    /**
     * Latch for the keyboard-height listener: 1 once the keyboard is seen open, 0 once it is seen
     * closed, so the scroll and panel hide run once per opening rather than on every layout pass.
     */
    private int isShowBoard = 0;
    @BindView(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @BindView(R.id.fl_face)
    FrameLayout fl_face;
    //状态：聊天中的用户信息
    private DaQuanUserBean mUserInfo;
    private BuildCardDialog mBuildDialog;
    private IMAutoReplyDialog mReplyDialog;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_will_car)
    TextView tv_will_car;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.tv_city)
    TextView tv_city;//城市
    @BindView(R.id.tv_from)
    TextView tv_from;//来源
    /**
     * Stays -1 when no cached row exists. In that case no source label is set, and initView falls
     * through to presenter.getUserInfo rather than the Wx request.
     */
    private int clientType = -1;
    /**
     * Set only in onInfoSuccess and read by onSuccessGetHeader when it loads the header avatar.
     */
    private String avatar;
    private DialogOkCancel mPhoneDialog;
    @BindView(R.id.ll_popup)
    LinearLayout mLlPopup;
    @BindView(R.id.tv_picture)
    TextView tv_picture;


    /**
     * The "ToToken" extra is the only input the screen takes. onPre reads it back under the same
     * key.
     */
    public static void open(Context context, String toToken) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.putExtra("ToToken", toToken);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im;
    }

    @Override
    public IMPresenter getPresenter() {
        return new IMPresenter(this);
    }

    /**
     * Registers for EventBus events, which onDestroy undoes, and restores the peer's cached
     * profile and client type by token. initView later uses both to pick the source label and the
     * profile request.
     */
    @Override
    protected void onPre() {
        EventBus.getDefault().register(this);
        toToken = getIntent().getStringExtra("ToToken");
        // When more than one row matches the token, only the first is used. Its stored user JSON
        // may be empty, and in that case mUserInfo stays null so initView asks the server for it.
        List<IMUserInfo> users = IMUserInfo.where("token=?", toToken).find(IMUserInfo.class);
        if (!Judge.isEmpty(users)) {
            if (!Judge.isEmpty(users.get(0).getUser())) {
                mUserInfo = JSONObject.parseObject(users.get(0).getUser(), DaQuanUserBean.class);
            } else {
                mUserInfo = null;
            }
            // The client type is read from the row even when its user JSON is empty.
            clientType = users.get(0).getClientType();
        } else {
            mUserInfo = null;
        }
        // The list is created here because the photo-click listener reuses it for every image it
        // opens.
        arrayList = new ArrayList<>();
    }

    /**
     * Dismisses the build and auto-reply dialogs and drops their references, so no dialog outlives
     * the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mBuildDialog) {
            mBuildDialog.dismiss();
            mBuildDialog = null;
        }
        if (null != mReplyDialog) {
            mReplyDialog.dismiss();
            mReplyDialog = null;
        }
    }

    /**
     * While the screen is visible, "IMisOn" holds the peer token. onStop resets it to an empty
     * string, so a reader of that key can tell which conversation, if any, is in the foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        SPUtils.save("IMisOn", toToken);
    }

    @Override
    public void onStop() {
        super.onStop();
        SPUtils.save("IMisOn", "");
    }

    @Override
    public void initView() {
        initViewPager();
        tv_will_car.setText("暂无意向车型");
        mXab.hasFinishBtn(this);
        // Types 2 and 3 share a label. Any other value, including the default -1, leaves the
        // source text as the layout set it.
        switch (clientType) {
            case 0:
                tv_from.setText("小程序");
                break;
            case 1:
                tv_from.setText("h5");
                break;
            case 2:
                tv_from.setText("app");
                break;
            case 3:
                tv_from.setText("app");
                break;
        }

        // The reply arrives in onSuccessGetHeader or onFailGetHeader. A non-empty header also
        // replaces the right action-bar button.
        presenter.getHeaderData(getUser_2().getDealerId(), toToken);
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so the attachment panel does not open under it. The
                // global-layout listener below would otherwise hide the panel again once it saw
                // the keyboard height.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘

                // Works as a toggle. Opening shows the attachment popup with the emoji panel
                // hidden, and closing hides all three containers.
                if (fl_bottom.getVisibility() == View.GONE) {
                    fl_bottom.setVisibility(View.VISIBLE);
                    mLlPopup.setVisibility(View.VISIBLE);
                    fl_face.setVisibility(View.GONE);
                } else {
                    fl_bottom.setVisibility(View.GONE);
                    mLlPopup.setVisibility(View.GONE);
                    fl_face.setVisibility(View.GONE);
                }
                // With an empty adapter this scrolls to position -1.
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new IMAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                fl_bottom.setVisibility(View.GONE);
            }
        });
        mAdapter.setListener(new IMAdapter.OnChatItemClickListener() {
            @Override
            public void onWebsiteClick(String link) {
                RouteManager.openWebPage(IMActivity.this, WebBean.getWebPage(link));
            }

            @Override
            public void onCardClick(int customerId) {
                ClienteleDetailFragment.open(customerId, IMActivity.this);
            }
        });
        mAdapter.setPhotoListener(new IMAdapter.OnPhotoListener() {
            @Override
            public void click(int position, String url) {
                // The shared list is cleared and refilled with the one tapped URL, so the viewer
                // gets a single image at the given position, with download into "pictureviewer"
                // enabled and the launcher icon as placeholder.
                arrayList.clear();
                arrayList.add(url);
                PictureConfig config = new PictureConfig.Builder().setListData(arrayList).setPosition(position).setDownloadPath("pictureviewer").setIsShowNumber(false).needDownload(true).setPlacrHolder(R.mipmap.ic_launcher).build();
                ImagePagerActivity.startActivity(getContext(), config);
            }
        });
        mRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Root height minus this layout's height is the space taken by the soft keyboard
                // and system bars. For example, a 1920 px root with a 1100 px layout gives 820 px,
                // which is above 200 dp on common densities, so the keyboard counts as open.
                int heightDiff = mRl.getRootView().getHeight() - mRl.getHeight();
                //如果高度差小于200,则认为键盘收起
                if (heightDiff > XDensityUtils.dp2px(200)) {
                    // Only the first layout pass after the keyboard opens scrolls to the newest
                    // message and closes the bottom panel. Later passes, while the difference
                    // stays above 200 dp, do nothing until the keyboard closes and the latch
                    // resets.
                    if (isShowBoard == 0) {
                        isShowBoard = 1;
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                        fl_bottom.setVisibility(View.GONE);
                    }
                } else {
                    isShowBoard = 0;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
            }
        });
        // This swaps the emoji panel in place of the attachment popup inside the bottom container.
        // It does not change the container's own visibility.
        mTvFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlPopup.setVisibility(View.GONE);
                fl_face.setVisibility(View.VISIBLE);
            }
        });
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the whole field is one space, it is cleared, so a message cannot start with
                // a lone space.
                if (s.toString().equals(" ")) {
                    mEt.setText("");
                }
                // Whitespace-only text counts as empty. In that case the add button shows in place
                // of the send button, and the two are never visible together.
                if (Judge.isEmpty(s.toString().trim())) {
                    mIvAdd.setVisibility(View.VISIBLE);
                    mTvSend.setVisibility(View.GONE);
                } else {
                    mIvAdd.setVisibility(View.GONE);
                    mTvSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBtBuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a message with empty text and 3 as both the second and third constructor
                // arguments. In sendMessage a link type of 3 swaps the push text for the
                // invitation notice.
                SendMessage message = new SendMessage(
                        "",
                        3,
                        3,
                        getDaQuanToken(),
                        toToken,
                        DeviceInfoUtil.getDeviceId(),
                        System.currentTimeMillis(), "");
                sendMessage(message);
            }
        });


        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog = new MyDialog(getContext());
                myDialog.show();
                myDialog.setOnButtonClickListener(new MyDialog.OnButtonClickListener() {
                    @Override
                    public void camera() {
                        // Only CAMERA is requested here. The temp file for the photo is created
                        // after the grant, and onActivityResult checks it under REQUEST_CAMERA.
                        XPermission.requestPermissions(getContext(), 101, new String[]{Manifest.permission.CAMERA},
                                new XPermission.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        if (cameraIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                            try {
                                                // On IOException mTmpFile is cleared, so the
                                                // exists() check below decides whether the
                                                // capture starts.
                                                mTmpFile = FileUtils.createTmpFile(getContext());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                mTmpFile = null;
                                            }
                                            if (mTmpFile != null && mTmpFile.exists()) {
                                                if (Build.VERSION.SDK_INT < 24) {
                                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                                                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                                                } else {
                                                    // The row's DATA column points at mTmpFile, so the
                                                    // camera writes into the same file that getUrlPhoto
                                                    // later uploads.
                                                    ContentValues contentValues = new ContentValues(1);
                                                    contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                                                    Uri uri = getContext().getContentResolver()
                                                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                                                }
                                            } else {
                                                Toast.makeText(getContext(), "图片错误", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(getContext(), "没有系统相机", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        XPermission.showTipsDialog(getContext());
                                    }
                                });
                    }

                    @Override
                    public void choose() {
                        // Gallery picking requests storage read plus camera. The picker opens in
                        // single mode without a camera tile, and its result comes back as
                        // MultiImageSelector.REQUEST_IMAGE.
                        XPermission.requestPermissions(getContext(), 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                new XPermission.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        MultiImageSelector.setShowCamera(false);
                                        MultiImageSelector.create().single().start(IMActivity.this);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        XPermission.showTipsDialog(getContext());
                                    }
                                });
                    }

                    @Override
                    public void cancel() {
                        myDialog.dismiss();
                    }
                });
            }
        });


        // With a cached profile the title and adapter are filled at once, and no profile request
        // is made. The build dialog can then prefill the name directly, and the phone only when
        // one is stored.
        if (null != mUserInfo) {
            mXab.setTitle(mUserInfo.getNick_name());
            mAdapter.setUserInfo(mUserInfo);
            mXab.setRightOne(R.drawable.btn_build_card, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuildDialog = new BuildCardDialog(getContext());
                    mBuildDialog.show();
                    mBuildDialog.setName(mUserInfo.getNick_name(), true);
                    if (!Judge.isEmpty(mUserInfo.getMobile())) {
                        mBuildDialog.setPhone(mUserInfo.getMobile(), false);
                    }
                    mBuildDialog.setListener(new BuildCardDialog.OnBuildCarClick() {
                        @Override
                        public void onBuildClick(String name, String phone, int intention, int carid) {
                            showProgressDialog();
                            presenter.buildCard(getUser_2().getAccountId(), getUser_2().getDealerId(), name, phone, intention, carid, toToken);
                        }
                    });
                    mBuildDialog.setType(1);
                }
            });
        } else {
            // Client types 0 and 1 use the Wx profile request and every other value uses the token
            // lookup. Either success stores the profile into mUserInfo and the cache.
            if (clientType == 0 || clientType == 1) {
                presenter.getWxUserInfo(toToken);
            } else {
                presenter.getUserInfo(toToken);
            }
            mXab.setRightOne(R.drawable.btn_build_card, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuildDialog = new BuildCardDialog(getContext());
                    mBuildDialog.show();
                    // mUserInfo is filled only when a profile request succeeds, so the dialog
                    // opens without prefilled fields if the button is tapped before that.
                    if (!Judge.isEmpty(mUserInfo)) {
                        if (!Judge.isEmpty(mUserInfo.getNick_name())) {
                            mBuildDialog.setName(mUserInfo.getNick_name(), true);
                        }
                        if (!Judge.isEmpty(mUserInfo.getMobile())) {
                            mBuildDialog.setPhone(mUserInfo.getMobile(), false);
                        }
                    }
                    mBuildDialog.setListener(new BuildCardDialog.OnBuildCarClick() {
                        @Override
                        public void onBuildClick(String name, String phone, int intention, int carid) {
                            presenter.buildCard(getUser_2().getAccountId(), getUser_2().getDealerId(), name, phone, intention, carid, toToken);
                        }
                    });
                    mBuildDialog.setType(1);
                }
            });
        }
        // History loads last, after mAdapter exists, because the success callback writes into it.
        refreshChatList();
        LeadActivity.open(this, "LEAD_TYPE_CHAT_CARD");
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Each emoji page reports taps as a string. The "del" sentinel means backspace, and any
        // other value is inserted text.
        EmojiVpAdapter adapter = new EmojiVpAdapter(this);
        mEmojiVp.setAdapter(adapter);
        adapter.setOnEmojiClickListener(new EmojiVpAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                // A synthetic KEYCODE_DEL key-down is sent to the field, so deletion follows the
                // field's own rules (cursor position, selection, multi-char emoji).
                if ("del".equals(emoji)) {
                    KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mEt.onKeyDown(KeyEvent.KEYCODE_DEL, k);
                } else {
                    mEt.append(emoji);
                }
            }
        });

        mEmojiVp.setCurrentItem(0);
        // Binds the page indicator dots in ll_point to the pager so they track the current page.
        adapter.setupWithPagerPoint(mEmojiVp, ll_point);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picker is started from onViewClicked with a code and answers with that same number
        // as its result code, so both must match. The chosen item arrives as the "data"
        // serializable extra.
        if (requestCode == 13579 && resultCode == 13579) {
            //推销
            PromotionEntity pe = (PromotionEntity) data.getSerializableExtra("data");

            SendMessage message = new SendMessage(
                    "",
                    3,
                    1,
                    getDaQuanToken(),
                    toToken,
                    DeviceInfoUtil.getDeviceId(),
                    System.currentTimeMillis(), "");
            IMMessageImg inner = new IMMessageImg();
            inner.setLinkUrl(pe.getH5Url());
            inner.setImageUrl(pe.getCarImage());
            inner.setIntroduction("点击查看促销详情，车顾问1对1为您服务");
            inner.setTitle(pe.getNewsTitle());
            // The card's fields are serialized with their first letter upper-cased by
            // PascalNameFilter and stored as the link model, while the text body stays empty.
            message.setLinkMessageModel(JSON.toJSONString(inner, new PascalNameFilter()));
            sendMessage(message);
        } else if (requestCode == 24680 && resultCode == 24680) {
            //新闻
            NewsEntity ne = (NewsEntity) data.getSerializableExtra("data");

            SendMessage message = new SendMessage(
                    "",
                    3,
                    1,
                    getDaQuanToken(),
                    toToken,
                    DeviceInfoUtil.getDeviceId(),
                    System.currentTimeMillis(), "");
            IMMessageImg inner = new IMMessageImg();
            inner.setLinkUrl(ne.getLink());
            inner.setImageUrl(ne.getImage());
            inner.setIntroduction(getUser_2().getNickName() + "为您推荐精彩头条");
            inner.setTitle(ne.getName());
            message.setLinkMessageModel(JSON.toJSONString(inner, new PascalNameFilter()));
            sendMessage(message);
        } else if (requestCode == 12312 && resultCode == 12312) {
            //车型
            SerialEntity serialEntity = (SerialEntity) data.getSerializableExtra("data");

            // Car-series shares build the link from the account id, dealer id and chosen series
            // id, and take the series bottom image as the card picture.
            SendMessage message = new SendMessage(
                    "",
                    3,
                    1,
                    getDaQuanToken(),
                    toToken,
                    DeviceInfoUtil.getDeviceId(),
                    System.currentTimeMillis(), "");
            IMMessageImg inner = new IMMessageImg();
            inner.setLinkUrl("https://h5.carshop.example/weidian/car/detail.html?agentId=" + getUser_2().getAccountId()
                    + "&dealerId=" + getUser_2().getDealerId() + "&serialId=" + serialEntity.getSerialId());
            inner.setImageUrl(serialEntity.getBottomImgUrl());
            inner.setIntroduction("点击查看详细报价及更多车型信息，车顾问1对1为您服务");
            inner.setTitle(getUser_2().getNickName() + "为您推荐" + serialEntity.getSerialName());
            message.setLinkMessageModel(JSON.toJSONString(inner, new PascalNameFilter()));
            sendMessage(message);
        } else if (requestCode == 1357 && resultCode == 2468) {
            //车型
            CarEntity car = (CarEntity) data.getSerializableExtra("data");
            // Reached from the SelectCarAcitivity that openCarSelect starts. It writes the chosen
            // car into the build dialog that is already open, giving it the car id, brand plus
            // series name, car name and a year label.
            mBuildDialog.setCar(car.getCarId(), car.getSerial().getBrandName() + car.getSerial().getSerialName(), car.getCarName(), car.getCarYear() + "款");
        } else if (resultCode == MultiImageSelector.RESULT_CODE && requestCode == MultiImageSelector.REQUEST_IMAGE) {
            // In single mode only the first selected path is used. It replaces mTmpFile, so the
            // upload path is the same as for camera shots.
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            mTmpFile = new File(list.get(0));
            getUrlPhoto();
        } else if (requestCode == REQUEST_CAMERA) {//拍摄
            // On success the file the camera wrote is uploaded.
            if (resultCode == RESULT_OK) {//拍照成功
                if (mTmpFile != null) {
                    getUrlPhoto();
                }
            } else {
                // On cancel or failure the empty temp file is removed, and mTmpFile is cleared
                // once delete reports success.
                while (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            }
        } else if (requestCode == 12581 && resultCode == 12581) {
            //聊天用语选择
            String text = data.getStringExtra("data");
            // The chosen phrase replaces the field's content rather than being sent, so the user
            // can still edit it.
            mEt.setText(text);
        }
    }

    @OnClick({R.id.tv_send, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // Both checks must pass. An empty field only shows the error, while a
                // whitespace-only field is also cleared before the error shows.
                if (!Judge.isEmpty(mEt.getText().toString())) {
                    if (!Judge.isEmpty(mEt.getText().toString().trim())) {
                        SendMessage message = new SendMessage(
                                mEt.getText().toString(),
                                3,
                                0,
                                getDaQuanToken(),
                                toToken,
                                DeviceInfoUtil.getDeviceId(),
                                System.currentTimeMillis(), "");
                        message.setLinkMessageModel("");
                        sendMessage(message);
                    } else {
                        mEt.setText("");
                        XToast.error("请输入要发送的内容");
                    }
                } else {
                    XToast.error("请输入要发送的内容");
                }
                break;
            // Each of tv1 to tv4 opens a picker with its own request code, and onActivityResult
            // turns the result into a field fill or a card message.
            case R.id.tv1:
                //聊天用语
                UsefulExpressionsFragment.openForUseful(this, 12581);
                break;

            case R.id.tv2:
                //车辆促销信息
                SalesFragment.openForPromotion(this, 13579);
                break;


            case R.id.tv3:
                //车辆推荐
                SerialShareFragment.openForSerial(this, 12312);
                break;
            case R.id.tv4:
                //个性化头条
                NewsShareFragment.openForNews(this, 24680);
                break;
        }
    }


    /**
     * 刷新列表
     */
    private void refreshChatList() {
        // Passing -1 as the oldest id and 10000 as the count asks for the conversation's history
        // from the latest message backward. Every call replaces the whole adapter content.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, toToken, -1, 10000, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // The list is reversed before display so that its last item, which the scroll
                // below targets, is the first message the call returned.
                Collections.reverse(messages);
                mAdapter.setIsFirst(true);
                mAdapter.clear();
                mAdapter.addAll(messages);
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    /**
     * 消息到来监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageArrive(MessageArrivedEvent event) {
        // Any arriving message reloads the full history rather than appending just the new one,
        // then marks this conversation's messages as read. Both callbacks ignore their result.
        refreshChatList();
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, toToken, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 打开选车页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCarSelect(OpenCarSelectEvent event) {
        // Only type 1 opens the car selector. Its result (1357 request, 2468 result) fills the
        // build dialog.
        if (event.getType() == 1) {
            SelectCarAcitivity.openForCar(this, 1357);
        }
    }

    /**
     * 自动回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IMReply(IMAutoReplyEvent event) {
        // The text goes into the field before sendMessage because sendMessage reads the field for
        // both the message body and the push text. The send callback clears the field once the
        // send succeeds.
        mEt.setText(event.getContent());
        SendMessage message = new SendMessage(
                event.getContent(),
                3,
                0,
                getDaQuanToken(),
                toToken,
                DeviceInfoUtil.getDeviceId(),
                System.currentTimeMillis(), "");
        message.setLinkMessageModel("");
        sendMessage(message);
    }

    /**
     * 建卡成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IMCardSuccess(IMCardSuccessEvent event) {
        // Refreshes the header and points the right button at the new customer's detail page.
        // onSuccessGetHeader may later replace that button again.
        presenter.getHeaderData(getUser_2().getDealerId(), toToken);
        final int customerId = event.getCustomerId();
        mXab.setRightOne(R.drawable.btn_customer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClienteleDetailFragment.open(customerId, IMActivity.this);
            }
        });
    }


    /**
     * 通过token获取用户信息成功
     */
    @Override
    public void onInfoSuccess(DaQuanUserBean user) {
        //有信息可以展示
        mXab.setTitle(user.getNick_name());
        // The profile is applied to the adapter and kept in the cache, so the next onPre finds it
        // and skips this request.
        mAdapter.setUserInfo(user);
        avatar = user.getUser_avatar();
        // Upsert keyed on the token inside the returned profile: the first matching row is
        // updated, or a new row is saved when none exists.
        List<IMUserInfo> users = IMUserInfo.where("token=?", user.getUser_token()).find(IMUserInfo.class);
        if (!Judge.isEmpty(users)) {
            IMUserInfo info = users.get(0);
            info.setUser(JSONObject.toJSONString(user));
            info.save();
        } else {
            new IMUserInfo(user.getUser_token(), JSONObject.toJSONString(user)).save();
        }
        mUserInfo = user;
    }

    @Override
    public void onInfoFail(String message) {
    }

    /**
     * 获取微信用户信息成功
     */
    @Override
    public void onWxInfoSuccess(String json) {
        // Only the name and picture are taken, from the "userName" and "userPic" keys. The JSON is
        // parsed once for each field.
        DaQuanUserBean daQuanUserBean = new DaQuanUserBean();
        daQuanUserBean.setNick_name(JSONObject.parseObject(json).getString("userName"));
        daQuanUserBean.setUser_avatar(JSONObject.parseObject(json).getString("userPic"));
        mXab.setTitle(daQuanUserBean.getNick_name());
        mAdapter.setUserInfo(daQuanUserBean);
        // Unlike onInfoSuccess, this cache entry is keyed by the conversation token, because the
        // built bean carries no token of its own.
        List<IMUserInfo> users = IMUserInfo.where("token=?", toToken).find(IMUserInfo.class);
        if (!Judge.isEmpty(users)) {
            IMUserInfo info = users.get(0);
            info.setUser(JSONObject.toJSONString(daQuanUserBean));
            info.save();
        } else {
            new IMUserInfo(toToken, JSONObject.toJSONString(daQuanUserBean)).save();
        }
        mUserInfo = daQuanUserBean;
    }

    /**
     * 获取微信用户信息失败
     */
    @Override
    public void onWxInfoFail(String message) {
    }

    /**
     * 建卡成功
     */
    @Override
    public void onBuildSuccess(final int customerId) {
        // Dismisses the build dialog, which must still be open here, switches the right button to
        // the customer-detail link and refreshes the header.
        XToast.success("建卡成功");
        mBuildDialog.dismiss();
        mXab.setRightOne(R.drawable.btn_customer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClienteleDetailFragment.open(customerId, IMActivity.this);
            }
        });
        presenter.getHeaderData(getUser_2().getDealerId(), toToken);
        hideProgressDialog();
    }

    @Override
    public void onBuildFail(String message) {
        XToast.error(message);
        hideProgressDialog();
    }

    @Override
    public void onGetBuildStateSuccess(final ClienteleDetailBean bean) {
        // A missing result or a customer id of 0 means no card exists yet, so the button offers
        // building one. Any other id links to that customer.
        if (Judge.isEmpty(bean)
                || 0 == bean.getBrokerCustomerId()) {
            //没有建卡 显示创建按钮
            mXab.setRightOne(R.drawable.btn_build_card, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuildDialog = new BuildCardDialog(getContext());
                    mBuildDialog.show();
                    mBuildDialog.setName(mUserInfo.getNick_name(), true);
                    if (!Judge.isEmpty(mUserInfo.getMobile())) {
                        mBuildDialog.setPhone(mUserInfo.getMobile(), false);
                    }
                    mBuildDialog.setListener(new BuildCardDialog.OnBuildCarClick() {
                        @Override
                        public void onBuildClick(String name, String phone, int intention, int carid) {
                            presenter.buildCard(getUser_2().getAccountId(), getUser_2().getDealerId(), name, phone, intention, carid, toToken);
                        }
                    });
                    mBuildDialog.setType(1);
                }
            });
        } else {
            mXab.setRightOne(R.drawable.btn_customer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClienteleDetailFragment.open(bean.getBrokerCustomerId(), IMActivity.this);
                }
            });
        }
    }

    @Override
    public void onGetBuildStateFail(String message) {
        // When the build state cannot be fetched, the build-card button is shown.
        mXab.setRightOne(R.drawable.btn_build_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuildDialog = new BuildCardDialog(getContext());
                mBuildDialog.show();
                mBuildDialog.setName(mUserInfo.getNick_name(), true);
                if (!Judge.isEmpty(mUserInfo.getMobile())) {
                    mBuildDialog.setPhone(mUserInfo.getMobile(), false);
                }
                mBuildDialog.setListener(new BuildCardDialog.OnBuildCarClick() {
                    @Override
                    public void onBuildClick(String name, String phone, int intention, int carid) {
                        presenter.buildCard(getUser_2().getAccountId(), getUser_2().getDealerId(), name, phone, intention, carid, toToken);
                    }
                });
                mBuildDialog.setType(1);
            }
        });
    }


    /**
     * 发送信息
     */
    public void sendMessage(SendMessage sn) {
        // The whole SendMessage is serialized as JSON and carried in the TextMessage extra, so
        // receivers read the message kind and payload from there rather than from the body.
        String json = JSON.toJSONString(sn);
        // The body is the current field text, or an empty string. Card and image sends therefore
        // carry whatever happens to be typed.
        TextMessage messageContent = TextMessage.obtain(Judge.isEmpty(mEt.getText().toString()) ? "" : mEt.getText().toString());
        messageContent.setExtra(json);
        // Sender info is attached to each message: the id is the account token with an "sso_"
        // prefix, plus the dealer nickname and photo URL.
        messageContent.setUserInfo(new UserInfo("sso_" + getDaQuanToken(), getUser_2().getNickName(),
                Uri.parse(getUser_2().getPhotoUrl())));
        Message message = Message.obtain(toToken, Conversation.ConversationType.PRIVATE, messageContent);
        // By default the push notice is "nickname:text". For example, a sender named "Li" who
        // typed "hi" gives "Li:hi". Link types 1 and 3 replace it with fixed notices.
        String push = getUser_2().getNickName() + ":" + mEt.getText().toString();
        if (sn.getLinkType() == 1) {
            push = "您收到一条新消息";
        } else if (sn.getLinkType() == 3) {
            push = "您收到一条填写购车需求的邀请";
        }
        // The send is asynchronous. The adapter and field change only in onSuccess, so a failed
        // send leaves the typed text in place for a retry.
        RongIMClient.getInstance().sendMessage(message, push, null, new IRongCallback.ISendMessageCallback() {
            /**
             * 消息发送前调用
             */
            @Override
            public void onAttached(Message message) {

            }

            /**
             * 消息发送成功调用
             */
            @Override
            public void onSuccess(Message newMessage) {
                // Only the sent message is appended rather than the history being reloaded. The
                // field is then cleared and the list scrolled to the new last item.
                List<Message> tempList = new ArrayList<>();
                tempList.add(newMessage);
                mAdapter.addAll(tempList);
                mEt.setText("");
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                XToast.success("发送成功");
            }

            /**
             * 发送失败调用
             */
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {


                // Every error code gets the same network-failure toast, and nothing is retried.
                XToast.error("网络连接失败，请稍后再试");
            }
        });
    }


    /**
     * 上传选中或拍摄的图片
     */
    public void getUrlPhoto() {
        // Closes the photo source dialog. The upload then runs only when a temp file is set, and
        // its result arrives in onUploadSuccess or onUploadFail.
        myDialog.dismiss();
        if (!Judge.isEmpty(mTmpFile)) {
            presenter.uploadImg(mTmpFile, LoginUtil.getInstance(getContext()).getDaQuanToken());
        }
    }

    @Override
    public void onUploadSuccess(String url) {
        // The uploaded image URL goes in as the last constructor argument, with 6 as the third
        // argument and empty text.
        SendMessage message = new SendMessage(
                "",
                3,
                6,
                getDaQuanToken(),
                toToken,
                DeviceInfoUtil.getDeviceId(),
                System.currentTimeMillis(), url);
        message.setLinkMessageModel("");
        sendMessage(message);
    }

    @Override
    public void onUploadFail(String message) {
        XToast.normal(message);
    }

    /**
     * 获取顶部信息
     *
     * @param json
     */
    @Override
    public void onSuccessGetHeader(String json) {

        // Both an empty string and "{}" count as no header, and in that case the view is left
        // unchanged.
        if (!Judge.isEmpty(json) && !json.equals("{}")) {
            final IMHeaderBean imHeaderBean = JSONObject.parseObject(json, IMHeaderBean.class);
            mXab.setRightOne(R.drawable.btn_customer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClienteleDetailFragment.open(imHeaderBean.getBroker_customer_id(), IMActivity.this);
                }
            });
            // The avatar is the one captured in onInfoSuccess, with the default drawable as
            // placeholder.
            XImage.getInstance().load(iv_avatar, avatar, R.drawable.avatar_default);
            if (!Judge.isEmpty(imHeaderBean.getUsername())) {
                mXab.setTitle(imHeaderBean.getUsername());
            }
            if (!Judge.isEmpty(imHeaderBean.getCity_name())) {
                // The city is followed by " / " so it reads as a prefix to the source label.
                tv_city.setText(imHeaderBean.getCity_name() + " / ");
                tv_city.setVisibility(View.VISIBLE);
            } else {
                tv_city.setVisibility(View.GONE);
            }
            if (!Judge.isEmpty(imHeaderBean.getSerial_name())) {
                // Built as series, brand and car separated by spaces. For example, series "X3",
                // brand "B" and car "2.0T" give "X3 B 2.0T". The label falls back to the
                // no-intention text when the series name is empty.
                tv_will_car.setText(imHeaderBean.getSerial_name() +
                        " " + imHeaderBean.getBrand_name() +
                        " " + imHeaderBean.getCar_name());
            } else {
                tv_will_car.setText("暂无意向车型");
            }
            // The call icon shows only when the header carries a phone number.
            if (!Judge.isEmpty(imHeaderBean.getMobile())) {
                iv_call.setVisibility(View.VISIBLE);
            } else {
                iv_call.setVisibility(View.GONE);
            }
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CALL_PHONE is requested with code 100. After the grant, a confirm dialog
                    // shows the number before the call starts.
                    XPermission.requestPermissions(getContext(),
                            100,
                            new String[]{Manifest.permission.CALL_PHONE},
                            new XPermission.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    if (!Judge.isEmpty(imHeaderBean.getMobile())) {
                                        mPhoneDialog = new DialogOkCancel.Builder(getContext())
                                                .setMessage(imHeaderBean.getMobile())
                                                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                                    @SuppressLint("MissingPermission")
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // ACTION_CALL dials at once without the dialer's
                                                        // confirmation, which is why CALL_PHONE must be
                                                        // granted first.
                                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + imHeaderBean.getMobile()));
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
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {
                                    XPermission.showTipsDialog(getContext());
                                }
                            });
                }
            });
        }
    }

    @Override
    public void onFailGetHeader(String message) {
    }


    /**
     * A fastjson name filter that upper-cases the first letter of each serialized key, such as
     * "imageUrl" to "ImageUrl". The link card JSON is written with it.
     */
    public class PascalNameFilter implements NameFilter {
        @Override
        public String process(Object object, String name, Object value) {
            // Null or empty names are returned as they are, because the character access below
            // needs at least one character.
            if (name == null || name.length() == 0) {
                return name;
            }
            char[] chars = name.toCharArray();
            chars[0] = Character.toUpperCase(chars[0]);
            return new String(chars);
        }
    }

    /**
     * Request code for the camera capture intent, matched in onActivityResult to upload or delete
     * mTmpFile.
     */
    private static final int REQUEST_CAMERA = 100;
    //拍照文件
    private File mTmpFile;

    /**
     * The photo source dialog. It is created on each tap of the picture option, and getUrlPhoto
     * dismisses it.
     */
    private MyDialog myDialog;
    //动态集合图片
    private ArrayList<String> arrayList;


}

/*
 * Collects a live-streaming verification request (display name, gender, an avatar, front and back
 * ID photos and acceptance of two agreements) and submits it through the presenter's verifyAuth.
 * Images are picked with MultiImageSelector. The avatar is routed through CropFragment and comes
 * back as a CropEvent on the EventBus, while ID photos upload directly. Each upload reports back
 * in onUploadSuccess or onUploadFail. The imgPosition field links these steps by recording which
 * slot a picked image fills. Each change to an input calls checkCanSubmit, which enables the
 * submit button only when every field and both agreements are in place.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.GlideApp;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CropEvent;
import com.torveto.dealer.ui.inter.VerifyLiveInter;
import com.torveto.dealer.ui.presenter.VerifyLivePresenter;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.ui.view.fragment.LiveProtocolFragment;
import com.torveto.dealer.utils.FileUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VerifyLiveInter so the presenter built in getPresenter can report upload and
 * verification results back through the on... callbacks below.
 */
public class VerifyLiveFragment extends BaseFragment<VerifyLivePresenter> implements VerifyLiveInter {

    /**
     * Opens the screen inside XFragmentContainerActivity with no arguments, locating the fragment
     * by its class name.
     */
    public static void open(ActivityHelper father) {
        XFragmentContainerActivity.open(father, VerifyLiveFragment.class.getName(), null, 0);
    }

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_name)
    EditText mEt;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.iv1)
    ImageView mIv1;
    @BindView(R.id.iv2)
    ImageView mIv2;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.iv_id1)
    ImageView mIvId1;
    @BindView(R.id.iv_id2)
    ImageView mIvId2;

    /**
     * Remote URLs of the avatar and the two ID photos. A null or empty value means that slot is
     * not done yet, which is what checkCanSubmit tests with Judge.isEmpty.
     */
    private String mImgUrl, idImg1, idImg2;
    /**
     * Whether the first and second agreement screens reported acceptance. Both start false, so the
     * submit button stays disabled until both are returned as accepted.
     */
    private boolean mProtocol1, mProtocol2;
    private Dialog mDialogGender;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_live;
    }

    @Override
    protected void onPre() {
        // Registered here and unregistered in onDestroy so imageEvent can receive crop results
        // while the fragment exists. The two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public VerifyLivePresenter getPresenter() {
        return new VerifyLivePresenter(this);
    }

    @Override
    public void initView(View v) {
        // Seeding mImgUrl with the profile photo lets the avatar condition in checkCanSubmit pass
        // without a new upload.
        mImgUrl = getUser().getPhotoUrl();
        GlideApp.with(getContext()).load(mImgUrl).placeholder(R.drawable.head_portrait).transform(new GlideCircleTransform(getContext())).into(mIv);
        // A sex code of 1 shows 男 and any other value shows 女. The submit path maps the label back
        // to 1 or 0.
        mTvGender.setText(getUser().getSex() == 1 ? "男" : "女");
        mEt.setText(getUser().getNickName());
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("直播认证");
        //Gender
        mDialogGender = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View viewGender = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_gender, null);
        viewGender.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogGender.dismiss();
                mTvGender.setText("男");
                checkCanSubmit();
            }
        });
        viewGender.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogGender.dismiss();
                mTvGender.setText("女");
                checkCanSubmit();
            }
        });
        // item0 only closes the dialog, leaving the current gender label unchanged.
        viewGender.findViewById(R.id.item0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogGender.dismiss();
                checkCanSubmit();
            }
        });
        mDialogGender.setContentView(viewGender);
        setDialogWindow(mDialogGender);
        //edittext change
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluating on each text change keeps the button state in step with whether
                // the name field is empty.
                checkCanSubmit();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.bt, R.id.rl_avatar, R.id.rl_gender, R.id.ll2, R.id.ll_id1, R.id.ll_id2, R.id.ll1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // Submission is blocked when containsEmoji flags the name. Gender is sent as 1
                // when the label is 男 and 0 otherwise, and the three image URLs are sent as
                // currently stored.
                if (!containsEmoji(mEt.getText().toString())) {
                    presenter.verifyAuth(mEt.getText().toString(), mImgUrl, mTvGender.getText().equals("男") ? 1 : 0, idImg1, idImg2);
                } else {
                    XToast.error("包含非法字符，请重新输入");
                }
                break;
            case R.id.rl_avatar:
                imgPosition = 0;
                // Request codes 101, 102 and 103 differ per slot. When permission is granted, a
                // single-image picker starts with this fragment as its result target; when denied,
                // a tips dialog is shown.
                XPermission.requestPermissions(getContext(), 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MultiImageSelector.create().single().start(VerifyLiveFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.rl_gender:
                mDialogGender.show();
                break;
            case R.id.ll_id1:
                imgPosition = 1;
                XPermission.requestPermissions(getContext(), 102, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MultiImageSelector.create().single().start(VerifyLiveFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.ll_id2:
                imgPosition = 2;
                XPermission.requestPermissions(getContext(), 103, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MultiImageSelector.create().single().start(VerifyLiveFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.ll1:
                // Both agreement rows open LiveProtocolFragment. Its answer is handled in
                // onActivityResult, which tells the two agreements apart by resultCode.
                LiveProtocolFragment.openForResult(VerifyLiveFragment.this, 100);
                break;
            case R.id.ll2:
                LiveProtocolFragment.openForResult(VerifyLiveFragment.this, 200);
                break;
        }
    }

    //    photo
    private int imgPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == MultiImageSelector.RESULT_CODE && requestCode == MultiImageSelector.REQUEST_IMAGE) {
            // The picker runs in single mode, so only the first path is used.
            final ArrayList<String> path = data.getStringArrayListExtra("select_result");
            if (imgPosition == 0) {
                // The avatar is cropped first, and the crop result arrives later as a CropEvent in
                // imageEvent.
                CropFragment.open(VerifyLiveFragment.this, path.get(0));
            } else {
                showProgressDialog();
                // ID photos skip cropping and upload straight from the picked file, sent with the
                // stored login token.
                presenter.uploadImg(new File(path.get(0)), LoginUtil.getInstance(getContext()).getToken());
            }
        } else if (requestCode == 10000 && resultCode == 100) {
            mProtocol1 = data.getBooleanExtra("status", false);
            if (mProtocol1) {
                // The checkbox image follows the latest answer, so a declined agreement unticks a
                // previously accepted one.
                mIv1.setBackgroundResource(R.drawable.btn_chack_hl);
            } else {
                mIv1.setBackgroundResource(R.drawable.btn_chack_nor);
            }
            checkCanSubmit();
        } else if (requestCode == 10000 && resultCode == 200) {
            mProtocol2 = data.getBooleanExtra("status", false);
            if (mProtocol2) {
                mIv2.setBackgroundResource(R.drawable.btn_chack_hl);
            } else {
                mIv2.setBackgroundResource(R.drawable.btn_chack_nor);
            }
            checkCanSubmit();
        }
    }

    /**
     * Receives the crop result on the main thread. A null bitmap reopens the picker. Otherwise
     * FileUtils.saveFile writes the bitmap to a file in doInBackground, and the upload starts in
     * onPostExecute, back on the main thread where the progress dialog can be shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageEvent(final CropEvent event) {
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(this);
        } else {
            AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... voids) {
                    return FileUtils.saveFile(event.getBitmap());
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    showProgressDialog();
                    presenter.uploadImg(file, LoginUtil.getInstance(getContext()).getToken());
                }
            };
            task.execute();
        }
    }

    //    img succes
    @Override
    public void onUploadSuccess(String url) {
        hideProgressDialog();
        if (imgPosition == 0) {
            XToast.success("头像上传成功");
            mImgUrl = url;
            GlideApp.with(getContext()).load(url).placeholder(R.drawable.avatar_default).transform(new GlideCircleTransform(getContext())).into(mIv);
        } else if (imgPosition == 1) {
            XToast.success("上传正面照成功");
            idImg1 = url;
            XImage.getInstance().load(mIvId1, url);
        } else if (imgPosition == 2) {
            XToast.success("上传反面照成功");
            idImg2 = url;
            XImage.getInstance().load(mIvId2, url);
        }
        checkCanSubmit();
    }

    @Override
    public void onUploadFail(String msg) {
        // Only hides the progress dialog and reports the message; the slot keeps its previous URL.
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onVerifySuccess(String msg) {
        XToast.success("提交审核成功");
        // Closes the screen after a successful submission. A failure keeps it open with the
        // entered data intact.
        finish();
    }

    @Override
    public void onVerifyFail(String msg) {
        XToast.error(msg);
    }

    //////private
    private void setDialogWindow(Dialog dialog) {
        // Anchors the dialog at the bottom and stretches it to the full screen width so it appears
        // as a bottom sheet.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = XDensityUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
    }

    private void checkCanSubmit() {
        // All six conditions must hold: both agreements accepted, non-empty avatar, front ID and
        // back ID URLs, and a non-empty name. For example, with both agreements accepted, the
        // profile avatar and a name but no back ID photo, the button stays disabled.
        if (mProtocol1 && mProtocol2 && !Judge.isEmpty(mImgUrl) && !Judge.isEmpty(idImg1) && !Judge.isEmpty(idImg2) && !Judge.isEmpty(mEt.getText().toString())) {
            mBt.setEnabled(true);
        } else {
            mBt.setEnabled(false);
        }
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true as soon as one char fails isEmojiCharacter, and an empty string returns
        // false. Each UTF-16 unit is checked on its own, so a character outside the Basic
        // Multilingual Plane, stored as two surrogate units in 0xD800–0xDFFF, is flagged. Control
        // chars such as 0x1 and the units 0xFFFE and 0xFFFF are flagged as well.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是非Emoji的普通字符
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD; every other char value returns
        // false.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

}

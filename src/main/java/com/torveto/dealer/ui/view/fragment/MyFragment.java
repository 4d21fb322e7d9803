/*
 * Personal-profile editor: initView fills the avatar, Alipay account, ID number, gender,
 * profession tag and work years from getUser(), and each row opens a way to change one of them.
 * Gender and years come from bottom dialogs. Alipay, ID and tag come back from child fragments
 * through onActivityResult. The avatar goes through the picker, then CropFragment, then a
 * CropEvent on EventBus. Every edit stores its pending value in an update* field, asks MyPresenter
 * to send it with the user token and shows a progress dialog; the matching MyInter callback hides
 * the dialog, shows a toast and, on success, saves the value to LoginUtil and refreshes its row.
 */
package com.torveto.dealer.ui.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CropEvent;
import com.torveto.dealer.ui.inter.MyInter;
import com.torveto.dealer.ui.presenter.MyPresenter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment<MyPresenter> implements MyInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_alipay)
    TextView mTvAlipay;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_id)
    TextView mTvId;
    private LayoutInflater mInflater;
    /**
     * Both dialogs are built once in initDialog and afterwards only shown or dismissed.
     */
    private Dialog mDialogGender, mDialogYear;
    /**
     * Each update* field holds the value sent to the presenter until its success callback, which
     * writes that same value to LoginUtil and the view; a second edit of the same kind before the
     * callback replaces it.
     */
    private int updateGender, updateYear;
    private String updateAlipay, updateCardId, updateTag, updatePhotoUrl;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyFragment.class.getName(), null, 0);
    }

    @Override
    public MyPresenter getPresenter() {
        // The presenter receives this fragment as its MyInter, so the onUpload and onUpdate
        // callbacks below are its replies.
        return new MyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {
        // initDialog must run before any row can be tapped, because onViewClicked shows
        // mDialogGender and mDialogYear without null checks.
        initDialog();
        mXab.setTitle("个人信息");
        mXab.hasFinishBtn(getActivity());

        if (!Judge.isEmpty(getUser().getAliPay())) {
            // The Alipay account and ID number are shown masked through getHideInfo; empty values
            // leave the layout's text.
            mTvAlipay.setText(getHideInfo(getUser().getAliPay()));
        }
        if (!Judge.isEmpty(getUser().getCardCode())) {
            mTvId.setText(getHideInfo(getUser().getCardCode()));
        }
        // Sex 1 shows male and 0 shows female; any other value leaves the text view unchanged.
        if (!Judge.isEmpty(Integer.valueOf(getUser().getSex())) && getUser().getSex() == 1) {
            mTvGender.setText("男");
        } else if (!Judge.isEmpty(Integer.valueOf(getUser().getSex())) && getUser().getSex() == 0) {
            mTvGender.setText("女");
        }
        if (!Judge.isEmpty(getUser().getProfessionTag())) {
            mTvTag.setText(getUser().getProfessionTag());
        }
        // A work year of 0 is treated as unset and shown blank; otherwise the number gets the year
        // suffix, so 5 becomes "5年".
        if (getUser().getWorkYear() == 0) {
            mTvYear.setText("");
        } else {
            mTvYear.setText(getUser().getWorkYear()+"年");
        }
        // Loads the stored photo URL into the avatar cropped to a circle, with head_portrait as
        // the placeholder.
        XImage.getInstance().load(mIv, getUser().getPhotoUrl(), R.drawable.head_portrait,
                new GlideCircleTransform(getContext()));
    }

    @Override
    protected void onPre() {
        // Registering lets imageEvent receive CropEvent posts from the crop screen; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initDialog() {
        mInflater = LayoutInflater.from(getContext());
        // Both pickers are plain Dialogs with a bottom-sheet theme, placed by setDialogWindow.
        mDialogGender = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View genderView = mInflater.inflate(R.layout.dialog_bottom_gender, null);
        genderView.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogGender.dismiss();
                // The chosen value is kept in updateGender so onUpdateSexSuccess can store and
                // show it once the server accepts it; the progress dialog stays up until one of
                // the onUpdateSex callbacks hides it.
                updateGender = 1;
                presenter.updateGender(getToken(), updateGender);
                showProgressDialog();
            }
        });
        genderView.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogGender.dismiss();
                updateGender = 0;
                presenter.updateGender(getToken(), updateGender);
                showProgressDialog();
            }
        });
        // item0 only closes the sheet and sends no request.
        genderView.findViewById(R.id.item0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogGender.dismiss();
            }
        });
        mDialogGender.setContentView(genderView);
        setDialogWindow(mDialogGender);

        mDialogYear = new Dialog(getContext(), R.style.Theme_Design_BottomSheetDialog);
        View yearView = mInflater.inflate(R.layout.dialog_bottom_year, null);
        yearView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogYear.dismiss();
            }
        });
        NumberPicker np = (NumberPicker) yearView.findViewById(R.id.np);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the value
        // can only be changed by scrolling within 1 to 30.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np.setMinValue(1);
        np.setMaxValue(30);
        yearView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the picker is limited to 1..30, updateYear is never 0 here, so
                // onUpdateYearSuccess always shows a number rather than the blank that initView
                // uses for 0.
                updateYear = np.getValue();
                presenter.updateYears(getToken(), updateYear);
                showProgressDialog();
                mDialogYear.dismiss();

            }
        });
        mDialogYear.setContentView(yearView);
        setDialogWindow(mDialogYear);
    }

    private void setDialogWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        // Anchors the dialog to the bottom edge and stretches it to the full screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = XDensityUtils.getScreenWidth();
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.rl_avatar, R.id.rl_gender, R.id.rl_year, R.id.rl_alipay, R.id.rl_id, R.id.rl_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                // Storage read and camera access are requested together under request code 101.
                // The single-image picker starts only when both are granted, and it starts from
                // this fragment so its result arrives in onActivityResult.
                XPermission.requestPermissions(getContext(), 101, new
                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new
                        XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                MultiImageSelector.create().single().start(MyFragment.this);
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
            case R.id.rl_year:
                mDialogYear.show();
                break;
            case R.id.rl_alipay:
                // onActivityResult treats request 10000 with result code 1 as a new Alipay account
                // and result code 2 as a new ID number, read from the "data" extra.
                PersonalInfoFragment.openForResult(this, 1);
                break;
            case R.id.rl_id:
                PersonalInfoFragment.openForResult(this, 2);
                break;
            case R.id.rl_tag:
                // The tag comes back under request 10001 with result code 135 in the "tag" extra.
                JobTagFragment.openForResult(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used. It is handed to CropFragment, and the cropped
        // image comes back later as a CropEvent in imageEvent rather than through this method.
        if (resultCode == MultiImageSelector.RESULT_CODE && requestCode == MultiImageSelector.REQUEST_IMAGE) {
            CropFragment.open(this, data.getStringArrayListExtra("select_result").get(0));
        } else if (requestCode == 10000 && resultCode == 1) {
            updateAlipay = data.getStringExtra("data");
            presenter.updateAlipay(getToken(), updateAlipay);
            showProgressDialog();
        } else if (requestCode == 10000 && resultCode == 2) {
            updateCardId = data.getStringExtra("data");
            presenter.updateCardId(getToken(), updateCardId);
            showProgressDialog();
        } else if (requestCode == 10001 && resultCode == 135) {
            updateTag = data.getStringExtra("tag");
            presenter.updateTags(getToken(), updateTag);
            showProgressDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageEvent(final CropEvent event) {
        // A null bitmap restarts the picker so another image can be chosen.
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(this);
        } else {
            // The bitmap is written to a file off the main thread. onPostExecute returns to the
            // main thread to start the upload, which uses the getDaQuanToken token instead of
            // getToken.
            AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    return FileUtils.saveFile(event.getBitmap());
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    presenter.uploadImg(file, LoginUtil.getInstance(getContext()).getDaQuanToken());
                    // The progress dialog stays up across both avatar steps (upload, then
                    // onUploadSuccess sending the URL). Only onUploadFail or an onUpdatePhoto
                    // callback hides it.
                    showProgressDialog();
                }
            };
            task.execute();
        }
    }

    @Override
    public void onUploadSuccess(String s) {
        // The uploaded URL is kept so onUpdatePhotoSuccess can store it and reload the avatar
        // after the profile update succeeds.
        updatePhotoUrl = s;
        presenter.updateImg(getToken(), updatePhotoUrl);
    }

    @Override
    public void onUploadFail(String s) {
        hideProgressDialog();
        XToast.error("头像上传失败");
    }

    @Override
    public void onUpdatePhotoSuccess(String s) {
        hideProgressDialog();
        XToast.success("修改头像成功");
        LoginUtil.getInstance(getContext()).setPhoto(updatePhotoUrl);
        XImage.getInstance().load(mIv, updatePhotoUrl, R.drawable.head_portrait, new
                GlideCircleTransform(getContext()));
    }

    @Override
    public void onUpdatePhotoFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    @Override
    public void onUpdateSexSuccess(String s) {
        XToast.success("修改性别成功");
        // LoginUtil is updated only after the server accepts the change, so a failure callback
        // leaves both the stored value and the screen as they were.
        LoginUtil.getInstance(getContext()).setGender(updateGender);
        if (updateGender == 1) {
            mTvGender.setText("男");
        } else if (updateGender == 0) {
            mTvGender.setText("女");
        }
        hideProgressDialog();
    }

    @Override
    public void onUpdateSexFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    @Override
    public void onUpdateAlipaySuccess(String s) {
        hideProgressDialog();
        XToast.success("修改支付宝账号成功");
        LoginUtil.getInstance(getContext()).setAlipay(updateAlipay);
        mTvAlipay.setText(getHideInfo(updateAlipay));

    }

    @Override
    public void onUpdateAlipayFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    @Override
    public void onUpdateCardIdSuccess(String s) {
        XToast.success("修改身份证号成功");
        hideProgressDialog();
        LoginUtil.getInstance(getContext()).setCardId(updateCardId);
        mTvId.setText(getHideInfo(updateCardId));
    }

    @Override
    public void onUpdateCardIdFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    @Override
    public void onUpdateTagSuccess(String s) {
        hideProgressDialog();
        XToast.success("修改职业标签成功");
        LoginUtil.getInstance(getContext()).setTags(updateTag);
        mTvTag.setText(updateTag);
    }

    @Override
    public void onUpdateTagFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    @Override
    public void onUpdateYearSuccess(String s) {
        hideProgressDialog();
        XToast.success("修改从业年限成功");
        LoginUtil.getInstance(getContext()).setYear(updateYear);
        mTvYear.setText(updateYear + "年");
    }

    @Override
    public void onUpdateYearFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    // Masks all but the first and last four characters
    private String getHideInfo(String info) {
        // Strings shorter than 9 characters come back unchanged. For 9 or more, the middle length
        // minus 8 characters become stars, so "ABCDEFGHIJ" (10 characters) gives "ABCD**GHIJ".
        if (info.length() >= 9) {
            String id_first = info.substring(0, 4);
            String id_last = info.substring(info.length() - 4, info.length());
            int num = info.length() - 8;
            String xing = "";
            for (int i = 0; i < num; i++) {
                xing += "*";
            }
            info = id_first + xing + id_last;
        }
        return info;
    }
}

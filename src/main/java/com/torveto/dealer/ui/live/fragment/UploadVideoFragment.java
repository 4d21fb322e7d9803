/*
 * Drives a form for publishing a video: the user picks a vehicle series, types a name, selects a
 * video and may replace its cover, then submits. Picking a video starts a chain of calls: a token
 * request through the presenter, then an upload of a thumbnail taken from the video as the default
 * cover, then the video upload itself through PLShortVideoUploader. Each step starts from the
 * previous step's success callback. A replacement cover goes through the image selector and
 * CropFragment, arrives as a CropEvent on EventBus, and is saved and uploaded in the background.
 * The fields serialId, imgUrl and videoUrl plus the name text decide, through changeBtn, whether
 * submit is enabled, and decide whether leaving asks for confirmation.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CropEvent;
import com.torveto.dealer.ui.inter.UploadVideoInter;
import com.torveto.dealer.ui.presenter.UploadVideoPresenter;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.ui.view.fragment.VideoSelectorFragment;
import com.torveto.dealer.utils.FileUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.VideoUtils;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UploadVideoFragment extends BaseFragment<UploadVideoPresenter> implements UploadVideoInter {


    @BindView(R.id.et_name)
    EditText mEtname;
    @BindView(R.id.et_car)
    EditText mEtCar;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.iv_upload_video)
    ImageView mIvVideo;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.tv_cover)
    TextView mTvCover;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    /**
     * Zero means no series has been chosen yet; changeBtn and onBackPressed both test for zero.
     */
    private int serialId;

    /**
     * Key returned with the upload token; it is copied into videoUrl only when the video upload
     * succeeds, so videoUrl stays empty while uploading.
     */
    private String videoId;
    /**
     * Local path from the video selector, read both for the thumbnail and for the upload.
     */
    private String videoPath;
    private String videoToken;
    private String videoUrl;
    /**
     * URL of the automatically uploaded thumbnail; the delete icon restores imgUrl to this value.
     */
    private String videoCoverUrl;
    /**
     * Cover URL sent on submit, either the automatic thumbnail or a cropped image the user
     * uploaded.
     */
    private String imgUrl;
    private String serialName;
    private DialogOkCancel mDialog;
    private PLShortVideoUploader uploader;


    /**
     * Starts the container activity with this fragment's class name and no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, UploadVideoFragment.class.getName()
                , null, 0);
    }


    @Override
    public UploadVideoPresenter getPresenter() {
        return new UploadVideoPresenter(this);
    }

    @Override
    public void initView(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mXab.setTitle("上传视频");
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mEtCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same request code is checked in onActivityResult to recognise the series
                // result.
                RouteManager.openForSerial(UploadVideoFragment.this, 58080);
            }
        });

        mEtname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates submit on every change, so clearing the name disables it again.
                changeBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XPermission.requestPermissions(getContext(), 101, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Single mode means the result list holds one path, which
                                // onActivityResult reads at index 0.
                                MultiImageSelector.create().single().start(UploadVideoFragment.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });


            }
        });

        mIvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XPermission.requestPermissions(getContext(), 101, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                VideoSelectorFragment.openForResult(UploadVideoFragment.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });

            }
        });
        // Created in initView; its listener reads videoCoverUrl and videoId, so startUpload must
        // come only after onUploadCoverSuccess has set them.
        uploader = new PLShortVideoUploader(getContext(), new PLUploadSetting());
        uploader.setUploadResultListener(new PLUploadResultListener() {

            @Override
            public void onUploadVideoSuccess(JSONObject jsonObject) {
                XToast.success("视频上传成功");
                // The cover-change entry becomes visible only once a video has uploaded.
                mTvCover.setVisibility(View.VISIBLE);
                XImage.getInstance().load(mIvVideo, videoCoverUrl);
                // Submit sends the upload key. Setting it here is what lets changeBtn enable the
                // button.
                videoUrl = videoId;
                changeBtn();
                hideProgressDialog();
            }

            @Override
            public void onUploadVideoFailed(int i, String s) {
                XToast.error("视频上传失败");
                // videoUrl stays unset on failure, so submit remains disabled.
                hideProgressDialog();
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverts to the automatic cover; the hidden delete icon marks that no custom
                // cover is in use.
                mIvDelete.setVisibility(View.GONE);
                imgUrl = videoCoverUrl;
                XImage.getInstance().load(mIvVideo, videoCoverUrl);
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled only when changeBtn found all values set. The progress
                // dialog stays up until onUploadVideoSuccess or onUploadVideoFail.
                presenter.uploadVideo(videoUrl, mEtname.getText().toString(),
                        serialId, serialName, imgUrl);
                showProgressDialog();
            }
        });
    }

    @Override
    protected void onPre() {
        // Registration is what delivers CropEvent to imageEvent; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses a confirmation dialog still showing, so it does not outlive the fragment.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload_video;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked image: opens the crop screen on the single selected path; the cropped result
        // comes back as a CropEvent.
        if (resultCode == MultiImageSelector.RESULT_CODE && requestCode == MultiImageSelector.REQUEST_IMAGE) {
            //图片
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            CropFragment.open(this, path.get(0));
        } else if (requestCode == 58080 && resultCode == 2468) {
            SerialEntity serialEntity = (SerialEntity) data.getSerializableExtra("data");
            mEtCar.setText(serialEntity.getSerialName());
            serialId = serialEntity.getSerialId();
            serialName = serialEntity.getSerialName();
            changeBtn();
        } else if (requestCode == 135 && resultCode == 135) {
            videoPath = data.getStringExtra("path");
            presenter.getQiNiuToken();
            showProgressDialog();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageEvent(CropEvent event) {
        // A null bitmap reopens the selector so the user can pick again.
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(UploadVideoFragment.this);
        } else {
            // Writing the bitmap to a file runs off the main thread; onPostExecute is back on the
            // main thread for the presenter call.
            AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    return FileUtils.saveFile(event.getBitmap());
                }

                @Override
                protected void onPostExecute(File file) {
                    super.onPostExecute(file);
                    presenter.uploadImg(file, LoginUtil.getInstance(getContext()).getDaQuanToken());
                    showProgressDialog();
                }
            };
            task.execute();
        }
    }

    @Override
    public void onUploadSuccess(String s) {
        hideProgressDialog();
        // The delete icon appears only while a custom cover is set.
        mIvDelete.setVisibility(View.VISIBLE);
        imgUrl = s;
        XToast.success("视频封面上传成功");
        XImage.getInstance().load(mIvVideo, s);
        changeBtn();
    }

    @Override
    public void onUploadFail(String errorMessage) {
        hideProgressDialog();
        // Hides the delete icon on failure; imgUrl keeps whatever cover it held.
        mIvDelete.setVisibility(View.GONE);
        XToast.error(errorMessage);

    }

    @Override
    public void onGetQiTokenSuccess(String token, String key) {
        // Second step: stores key and token, then takes a thumbnail from the video, writes it to a
        // file and uploads it as the default cover.
        videoId = key;
        videoToken = token;
        presenter.uploadCover(FileUtils.saveFile(VideoUtils.getVideoThumbnail(videoPath)), getDaQuanToken());
    }


    @Override
    public void onGetQiTokenFail(String errorMessage) {
        // Chain stops here: no cover or video upload happens, and videoUrl stays empty.
        hideProgressDialog();
        XToast.error("视频上传失败");
    }

    @Override
    public void onUploadCoverSuccess(String path) {
        // Third step: the thumbnail URL becomes both the fallback and the current cover before the
        // video upload starts with the stored token.
        videoCoverUrl = path;
        imgUrl = videoCoverUrl;
        uploader.startUpload(videoPath, videoToken);
    }

    @Override
    public void onUploadCoverFail(String errorMessage) {
        // Chain stops before the video upload, so videoUrl stays empty.
        hideProgressDialog();
        XToast.error("视频上传失败");
    }

    @Override
    public void onUploadVideoSuccess(String message) {
        // Final server submission succeeded; the screen closes.
        hideProgressDialog();
        XToast.success("提交成功");
        finish();
    }

    @Override
    public void onUploadVideoFail(String message) {
        hideProgressDialog();
        XToast.error(message);
    }

    /**
     * Enables submit only when all four are present: a nonzero serialId, a name, a cover URL and
     * an uploaded video key; any missing one disables it and returns early. For example, after a
     * video uploads but before a series is picked, serialId is 0, so the button stays disabled.
     */
    private void changeBtn() {
        if (serialId == 0) {
            mBt.setEnabled(false);
            return;
        }

        if (Judge.isEmpty(mEtname.getText().toString())) {
            mBt.setEnabled(false);
            return;
        }

        if (Judge.isEmpty(imgUrl)) {
            mBt.setEnabled(false);
            return;
        }
        if (Judge.isEmpty(videoUrl)) {
            mBt.setEnabled(false);
            return;
        }
        mBt.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Any entered value asks for confirmation first; a blank form closes at once.
        if (serialId != 0 || !Judge.isEmpty(mEtname.getText().toString()) || !Judge.isEmpty(imgUrl)
                || !Judge.isEmpty(videoUrl)) {
            mDialog = new DialogOkCancel.Builder(getContext())
                    .setMessage("离开此页，将不保留编辑信息，确认是否离开")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog and leaves the form as it was.
                            mDialog.dismiss();
                        }
                    }).create();
            mDialog.show();
        } else {
            finish();
        }
    }
}

/*
 * Lets the user view, pick, crop, upload and submit the purchase invoice image for one customer's
 * car, and shows the status of any existing invoice. The customer arrives as JSON in the
 * arguments. onPre parses it, takes the customer and car-will ids, and registers with EventBus;
 * initView asks the presenter for the receipt status when a receipt id exists. Picking runs
 * through a permission request, the single-image selector, onActivityResult and CropFragment. The
 * cropped CropEvent bitmap is saved to a file in the background and uploaded as an image. The
 * returned URL enables submit, which sends it with the ids and receiptId, and both the submit
 * reply and the status reply redraw the screen through updateStatus.
 */
package com.torveto.dealer.ui.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.ClienteleDetailBean;
import com.torveto.dealer.bean.ReceiptBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CropEvent;
import com.torveto.dealer.ui.inter.UploadReceiptInter;
import com.torveto.dealer.ui.presenter.UploadReceiptPresenter;
import com.torveto.dealer.utils.FileUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.torveto.dealer.widget.photoviewer.ImagePagerActivity;
import com.torveto.dealer.widget.photoviewer.PictureConfig;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传发票
 */

public class UploadBillFragment extends BaseFragment<UploadReceiptPresenter> implements UploadReceiptInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.tv_worning)
    TextView mTvWorning;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.iv_bill)
    ImageView mIvBill;
    @BindView(R.id.bt_submit)
    Button mBtSubmit;

    @BindView(R.id.rl_bill_bt)
    LinearLayout mRLUpload;

    // 从参数中传入的客户
    private ClienteleDetailBean customer;
    // 当前发票
    private ReceiptBean receipt;
    /**
     * Reused as the one-item image list for the full-screen viewer.
     */
    private ArrayList<String> urlList;
    private int cliteleId;
    private int willId;
    /**
     * Set only after the picked image has uploaded; the submit button does nothing while it is
     * empty.
     */
    private String billImageUrl;
    private int receiptId; //发票id;
    private File file;

    /**
     * The customer crosses the bundle as a fastjson string and is parsed back into a
     * ClienteleDetailBean in onPre.
     */
    public static void openUpload(ActivityHelper helper, ClienteleDetailBean clienteleDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putString("customer", JSON.toJSONString(clienteleDetailBean));
        XFragmentContainerActivity.open(helper, UploadBillFragment.class.getName(), bundle, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uploadbill;
    }

    @Override
    public UploadReceiptPresenter getPresenter() {
        return new UploadReceiptPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("购车发票");
        mXab.hasFinishBtn(getActivity());
        // Status is fetched only when the customer already has a receipt id above 0; otherwise
        // receiptId stays 0 and the screen starts without a receipt.
        if (customer.getCarsWill().getBrokerReceiptId() > 0) {
            presenter.getReceiptStatus(cliteleId, willId);
        }
        mTvUserName.setText(customer.getUserName());
        String carName = "";
        // The car label joins series name and car name, each only when present. Series "X" and car
        // "Y" give "XY", and a missing series gives just "Y".
        if (!Judge.isEmpty(customer.getCarsWill().getSeriesInfo())
                && !Judge.isEmpty(customer.getCarsWill().getSeriesInfo().getName())) {
            carName = customer.getCarsWill().getSeriesInfo().getName();
        }
        if (!Judge.isEmpty(customer.getCarsWill().getCarInfo())
                && !Judge.isEmpty(customer.getCarsWill().getCarInfo().getName())) {
            carName = carName + customer.getCarsWill().getCarInfo().getName();
        }
        mTvCarName.setText(carName);
    }

    @Override
    protected void onPre() {
        String customerStr = getArguments().getString("customer");
        if (!Judge.isEmpty(customerStr)) {
            customer = JSON.parseObject(customerStr, ClienteleDetailBean.class);
        }
        // Both ids come from the parsed customer and are reused for every presenter call.
        cliteleId = customer.getBrokerCustomerId();
        willId = customer.getCarsWill().getBrokerCustomerCarsWillId();

        urlList = new ArrayList<>();
        // Paired with the unregister in onDestroy; the cropped invoice comes back as a CropEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.bt_submit, R.id.iv_bill, R.id.rl_bill_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bill:
                // Cleared first so the viewer shows only the current receipt image.
                urlList.clear();
                if (!Judge.isEmpty(receipt) && !Judge.isEmpty(receipt.getImages())) {
                    //查看大图
                    urlList.add(receipt.getImages());
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(urlList)
                            .setPosition(0)
                            .setDownloadPath("pictureviewer")
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.mipmap.ic_launcher)
                            .build();
                    ImagePagerActivity.startActivity(getContext(), config);
                    return;
                }
                // 还没有发票图片时，与上传按钮一样去选图
            case R.id.rl_bill_bt:
                // 获取权限
                XPermission.requestPermissions(getContext(), 101,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                MultiImageSelector selector = MultiImageSelector.create();
                                selector.single().start(UploadBillFragment.this);
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
                break;
            case R.id.bt_submit:
                // Submitting needs an uploaded image URL. receiptId is passed as it stands, which
                // is 0 when no receipt id has been obtained.
                if (!Judge.isEmpty(billImageUrl)) {
                    presenter.uploadReceipt(cliteleId, willId, receiptId, billImageUrl);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selector's own request and result codes are handled. select_result holds the
        // picked paths, and single mode means only the first is used.
        if (resultCode == MultiImageSelector.RESULT_CODE && requestCode == MultiImageSelector.REQUEST_IMAGE) {
            ArrayList<String> selectPaths = data.getStringArrayListExtra("select_result");

            // The chosen path goes to CropFragment; nothing is uploaded until the crop comes back.
            CropFragment.open(this, selectPaths.get(0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageEvent(final CropEvent event) {
        // A null bitmap means the crop was cancelled, so the selector is reopened.
        if (event.getBitmap() == null) {
            MultiImageSelector.create().single().start(this);
        } else {
            // The cropped bitmap is written to a file off the main thread and uploaded from
            // onPostExecute.
            AsyncTask<Void, Void, File> task = new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    return FileUtils.saveFile(event.getBitmap());
                }

                @Override
                protected void onPostExecute(File saved) {
                    super.onPostExecute(saved);
                    // The saved file is stored in the field before being handed to
                    // uploadReceiptImg, whose answer arrives in onUploadImgSuccess or
                    // onUploadImgFailure.
                    file = saved;
                    presenter.uploadReceiptImg(file);
                }
            };
            task.execute();
        }
    }

    @Override
    public void onUploadImgSuccess(String url) {
        // A successful image upload shows the remote image, stores its URL for submit, enables the
        // submit button and hides the upload area. The failure path below reverses the last two
        // steps.
        XImage.getInstance().load(mIvBill, url);
        billImageUrl = url;
        mBtSubmit.setEnabled(true);
        mRLUpload.setVisibility(View.GONE);
    }

    @Override
    public void onUploadImgFailure(String msg) {
        XToast.error(msg);
        mBtSubmit.setEnabled(false);
        mRLUpload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUploadSuccess(ReceiptBean object) {
        // A submit and a status lookup both end in updateStatus, which redraws the screen from the
        // returned receipt.
        receipt = object;
        updateStatus();
    }

    @Override
    public void onUploadFailure(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onGetReceiptStatusSuccess(ReceiptBean object) {
        receipt = object;
        updateStatus();
    }

    @Override
    public void onGetReceiptStatusFailure(String msg) {
        XToast.error(msg);
        // When the lookup fails, the id from the customer's carsWill is used instead, so a later
        // submit still targets that receipt.
        receiptId = customer.getCarsWill().getBrokerReceiptId();
    }

    private void updateStatus() {
        // Nothing changes for an empty receipt. Otherwise the receipt id is kept for later
        // submits, and the name, car label and image are refreshed from the receipt.
        if (Judge.isEmpty(receipt)) return;
        receiptId = receipt.getBrokerReceiptId();//发票id
        XImage.getInstance().load(mIvBill, receipt.getImages());


        if (!Judge.isEmpty(receipt.getBrokerCustomer())) {
            mTvUserName.setText(receipt.getBrokerCustomer().getUserName());
        }

        // The car label is replaced only when both series and car are present, whereas initView
        // accepts either one alone.
        if (!Judge.isEmpty(receipt.getSeries()) && !Judge.isEmpty(receipt.getCar())) {
            mTvCarName.setText(receipt.getSeries().getName() + receipt.getCar().getName());
        }

        if (!Judge.isEmpty(receipt.getImages())) {
            XImage.getInstance().load(mIvBill, receipt.getImages());
        }

        // Each handled status sets the banner's text and colour and whether submit and the upload
        // area are shown. -1 shows the receipt's reason and both controls, while 0 and 1 hide both
        // controls and use their own string resources. -2 only hides the banner, and any other
        // value leaves the views as they were.
        switch (receipt.getStatus()) {
            case -2:
                mTvWorning.setVisibility(View.GONE);
                break;
            case -1://审核未通过
                mTvWorning.setVisibility(View.VISIBLE);
                mTvWorning.setBackgroundColor(Color.parseColor("#ff4f4c"));
                mTvWorning.setText("审核未通过，" + receipt.getReason());
                mBtSubmit.setVisibility(View.VISIBLE);
                mRLUpload.setVisibility(View.VISIBLE);
                break;
            case 0://审核中
                mTvWorning.setVisibility(View.VISIBLE);
                mTvWorning.setBackgroundColor(Color.parseColor("#ff8a00"));
                mTvWorning.setText(R.string.upload_carbill_success);
                mBtSubmit.setVisibility(View.GONE);
                mRLUpload.setVisibility(View.GONE);
                break;
            case 1://已通过
                mTvWorning.setVisibility(View.VISIBLE);
                mTvWorning.setBackgroundColor(Color.parseColor("#ff4f4c"));
                mTvWorning.setText(R.string.upload_carbill_pass);
                mBtSubmit.setVisibility(View.GONE);
                mRLUpload.setVisibility(View.GONE);
                break;

        }

    }
}

/*
 * Fragment counterpart of BaseActivity: it creates a presenter, inflates and binds its layout, and
 * offers the same token, city, progress-dialog and animated-navigation helpers, routed through the
 * hosting activity. onCreateView inflates and binds the root view and stores it; the no-argument
 * initView, an XFragment override, then hands that root to the subclass's initView(View). City
 * data uses the same CITY_INFO key as BaseActivity, so both read the same stored city. onDestroy
 * dismisses both the progress dialog and any confirm dialog built by showDialog.
 */
package com.torveto.dealer.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.User;
import com.torveto.dealer.bean.city.CityEntity;
import com.torveto.dealer.ui.presenter.BasePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.DialogOkCancel;
import com.youth.xframe.base.XFragment;

public abstract class BaseFragment<P extends BasePresenter> extends XFragment implements ActivityHelper {

    public P presenter;
    public P getPresenter() {
        return (P) new BasePresenter<>();
    }

    public abstract void initView(View view);

    public void open(ActivityHelper helper, Object... args){}

    public User.UserInner getUser() {
        return LoginUtil.getInstance(getContext()).getUser();
    }

    public String getToken() {
        return !Judge.isEmpty(LoginUtil.getInstance(getContext()).getToken())
                ? LoginUtil.getInstance(getContext()).getToken() : "";
    }

    public String getDaQuanToken() {
        return !Judge.isEmpty(LoginUtil.getInstance(getContext()).getDaQuanToken())
                ? LoginUtil.getInstance(getContext()).getDaQuanToken() : "";
    }

    @Override
    public void startActivity(Intent intent, int type) {
        intent.putExtra(KEY_ACTIVITY_ANIM, type);
        // Starts from the fragment, then sets the enter animation on the host activity; the
        // fragment itself plays no exit animation.
        startActivity(intent);
        this.attachTranslateInAnimation(type);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int type) {
        intent.putExtra(KEY_ACTIVITY_ANIM, type);
        startActivityForResult(intent, requestCode);
        this.attachTranslateInAnimation(type);
    }

    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        // Closes the host only when it implements ActivityHelper; a BaseActivity host then plays
        // its own exit transition in its finish().
        if (activity instanceof ActivityHelper) {
            activity.finish();
        }
    }

    /**
     * Same mapping as BaseActivity but applied through getActivity(), so the fragment must be
     * attached; DEFAULT and unknown types do nothing.
     */
    public void attachTranslateInAnimation(int type) {
        switch (type) {
            case ActivityAnim.HORIZONTAL:
                getActivity().overridePendingTransition(R.anim.activity_in_translate_horizontal_anim,
                        R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.VERTICAL:
                getActivity().overridePendingTransition(R.anim.activity_in_translate_vertical_anim,
                        R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.ALPHA:
                getActivity().overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.NONE:
                getActivity().overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Unlike BaseActivity, only the presenter is created here; view binding happens in
        // onCreateView.
        presenter = getPresenter();
    }

    /**
     * Root view saved by onCreateView for initView(); it stays null until then.
     */
    public View view = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A positive layout id is inflated without attaching to the container; otherwise XFragment
        // supplies the view, and ButterKnife binds whichever root results.
        if(getLayoutId() > 0){
            view = inflater.inflate(getLayoutId(), container, false);
        }else{
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView() {
         // Forwards to the abstract initView(View) with the root saved in onCreateView.
         initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private CityEntity mCity = new CityEntity("北京",201,"beijing",2);

    protected void onCityChanged(CityEntity cityEntity){}

    public void updateCity(CityEntity city){
        mCity = city;
        // Writes the CITY_INFO key shared with BaseActivity, so other screens see the change on
        // their next getCity().
        SPUtils.save("CITY_INFO", JSON.toJSONString(city));
        onCityChanged(city);
    }

    public CityEntity getCity(){
        // Stored JSON takes precedence; mCity only supplies the default value and is replaced by
        // each read.
        String json = SPUtils.get("CITY_INFO",JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json,CityEntity.class);
        return mCity;
    }

    protected ProgressDialog mProgressDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // The confirm dialog from showDialog is dismissed too, so neither dialog outlives the
        // fragment.
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }
    public void showProgressDialog() {

        if (mProgressDialog == null) {
            // Built from getContext(), so it must be called while the fragment is attached; later
            // calls reuse the same dialog.
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // 隐藏Title
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage("加载中");
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

    }

    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

            }
        }
    }

    public int getDaQuanUid(){
        return LoginUtil.getInstance(getContext()).getDaquanUserId();
    }

    public void onBackPressed(){

    }

    /**
     * Returns false by default; subclasses override it.
     */
    public boolean OverrideBackPressed(){
        return false;
    }

    public DialogOkCancel mDialog;
    /**
     * The negative button only dismisses, while the positive action is left entirely to listener;
     * the dialog is kept in mDialog so onDestroy can dismiss it.
     */
    public void showDialog(String msg, String ok,String cancel, DialogInterface.OnClickListener listener) {
        mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(ok, listener)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mDialog.show();
    }


}

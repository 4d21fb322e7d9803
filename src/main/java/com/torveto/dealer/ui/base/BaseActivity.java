/*
 * Base activity that gives every screen a presenter, animated navigation, login token lookups, a
 * persisted current city and one shared progress dialog. initData binds views, runs the subclass's
 * onPre, creates the presenter, reads the animation type from the launching intent and registers
 * with ActivitiesManager; onDestroy tears down the presenter and dialog and unregisters. The
 * animation type chosen by the caller travels in the intent extra KEY_ACTIVITY_ANIM, so the opened
 * activity can play the matching exit transition in finish().
 */
package com.torveto.dealer.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.ActivitiesManager;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.User;
import com.torveto.dealer.bean.city.CityEntity;
import com.torveto.dealer.ui.presenter.BasePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.youth.xframe.base.XActivity;

public abstract class BaseActivity<P extends BasePresenter> extends XActivity implements ActivityHelper {
    public static final String ARGS = "ARGS";
    public P presenter;

    /**
     * Called once from initData; the default builds a plain BasePresenter, so a subclass overrides
     * it to supply its own presenter type.
     */
    public P getPresenter() {
        return (P) new BasePresenter<>();
    }

    /**
     * Starts cls from the helper's context with no extras, so no animation type is passed along.
     */
    public static void open(ActivityHelper helper, Class cls, Object... args) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), cls);
        helper.getContext().startActivity(intent);
    }

    protected abstract void onPre();

    /**
     * Animation type this activity was opened with, read in initData and replayed as the exit
     * transition in finish().
     */
    private int mActivityAnim;

    /**
     * The type goes into the intent before starting so the new activity can read it back;
     * overridePendingTransition must come right after startActivity to affect this transition.
     */
    public void startActivity(Intent intent, int type) {
        intent.putExtra(KEY_ACTIVITY_ANIM, type);
        startActivity(intent);
        this.attachTranslateInAnimation(type);
    }

    public void startActivityForResult(Intent intent, int requestCode, int type) {
        intent.putExtra(KEY_ACTIVITY_ANIM, type);
        startActivityForResult(intent, requestCode);
        this.attachTranslateInAnimation(type);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() because overridePendingTransition only affects the
        // transition when it follows finish.
        this.attachTranslateOutAnimation(mActivityAnim);
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected ProgressDialog mProgressDialog;

    public User.UserInner getUser_2() {
        return LoginUtil.getInstance(getContext()).getUser();
    }

    /**
     * Looks the token up twice; when Judge.isEmpty reports it empty, the empty string is returned
     * instead.
     */
    public String getToken() {
        return !Judge.isEmpty(LoginUtil.getInstance(getContext()).getToken())
                ? LoginUtil.getInstance(getContext()).getToken() : "";
    }

    public String getDaQuanToken() {
        return !Judge.isEmpty(LoginUtil.getInstance(getContext()).getDaQuanToken())
                ? LoginUtil.getInstance(getContext()).getDaQuanToken() : "";
    }

    /**
     * Maps an ActivityAnim type to an enter/exit resource pair; NONE passes 0,0 to suppress
     * animation, while DEFAULT and unknown values leave the system transition unchanged.
     */
    public void attachTranslateInAnimation(int type) {
        switch (type) {
            case ActivityAnim.HORIZONTAL:
                overridePendingTransition(R.anim.activity_in_translate_horizontal_anim,
                        R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.VERTICAL:
                overridePendingTransition(R.anim.activity_in_translate_vertical_anim,
                        R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.ALPHA:
                overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.NONE:
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Reverse of the in-animation: the closing activity slides or fades out while the one beneath
     * fades in; DEFAULT and unknown values do nothing.
     */
    public void attachTranslateOutAnimation(int type) {
        switch (type) {
            case ActivityAnim.HORIZONTAL:
                overridePendingTransition(R.anim.activity_exit_alpha_anim,
                        R.anim.activity_exit_translate_horizontal_anim);
                break;
            case ActivityAnim.VERTICAL:
                overridePendingTransition(R.anim.activity_exit_alpha_anim,
                        R.anim.activity_exit_translate_vertical_anim);
                break;
            case ActivityAnim.ALPHA:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_out_alpha_anim);
                break;
            case ActivityAnim.NONE:
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before onPre runs, and the presenter is created only after onPre
        // returns.
        ButterKnife.bind(this);
        onPre();
        presenter = getPresenter();

        // Falls back to DEFAULT when the launcher did not add the extra, so finish() then plays no
        // custom exit.
        mActivityAnim = getIntent().getIntExtra(KEY_ACTIVITY_ANIM, ActivityAnim.DEFAULT);

        ActivitiesManager.getInstance().addActivity(this);
    }

    /**
     * Default city, used only when nothing is stored yet under CITY_INFO.
     */
    private CityEntity mCity = new CityEntity("北京",201,"beijing",2);

    //当更新城市信息后会调用的方法，可以重写此方法
    protected void onCityChanged(CityEntity cityEntity){}

    public void updateCity(CityEntity city){
        mCity = city;
        // Persisted as JSON under the same CITY_INFO key BaseFragment uses, so fragments see the
        // new city on their next getCity().
        SPUtils.save("CITY_INFO", JSON.toJSONString(city));
        onCityChanged(city);
    }

    public CityEntity getCity(){
        // Stored JSON wins over the in-memory value; mCity only supplies the default and is
        // overwritten by each read.
        String json = SPUtils.get("CITY_INFO",JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json,CityEntity.class);
        return mCity;
    }


    public int getColorRes(int id) {
        return getResources().getColor(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the presenter created in initData.
        if(!Judge.isEmpty(presenter))
            presenter.onPresenterDestory();

        if (mProgressDialog != null) {
            // Dismissed here so the dialog window does not outlive the activity.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        ActivitiesManager.getInstance().removeActivity(this);

    }

    /**
     * Lazily creates one non-cancelable spinner dialog per activity and reuses it; repeated calls
     * only reset the message and show it if hidden.
     */
    public void showProgressDialog() {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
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

    /**
     * Only hides the dialog; the object is kept for reuse until onDestroy clears it.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();

            }
        }
    }
}

/*
 * Routes in-app navigation requests to screens, external apps and dialogs. A WebBean's URL is
 * normalised and sorted into one of two kinds: an app-scheme link, which is decoded, split into
 * its authority (the page name) and a lower-case parameter map and then dispatched by page name;
 * or an http(s) link, which opens in the web page screen. For many page names the code first
 * checks whether MainActivity's task is already running. If it is not, MainActivity is opened with
 * the URL. If it is, a JumpEvent is posted instead. The static open* helpers forward to the
 * screens' own open methods and are also used by route.
 */
package com.torveto.dealer.common;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.torveto.dealer.MainActivity;
import com.torveto.dealer.bean.ClienteleDetailBean;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.bean.car.CustomerCarsBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.JumpEvent;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.activity.MarketActivity;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.fragment.AnswerDetailFragment;
import com.torveto.dealer.ui.view.fragment.CarMessageFragment;
import com.torveto.dealer.ui.view.fragment.ClienteleDetailFragment;
import com.torveto.dealer.ui.view.fragment.FeedBackFragment;
import com.torveto.dealer.ui.view.fragment.MyQuotationFragment;
import com.torveto.dealer.ui.view.fragment.MyShopPosterFragment;
import com.torveto.dealer.ui.view.fragment.PointsFragment;
import com.torveto.dealer.ui.view.fragment.PublicClueFragment;
import com.torveto.dealer.ui.view.fragment.QuotationBigPictureFragment;
import com.torveto.dealer.ui.view.fragment.SalesFragment;
import com.torveto.dealer.ui.view.fragment.UploadBillFragment;
import com.torveto.dealer.ui.view.fragment.selectallcar.SelectAllCarAcitivity;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.BuildCardDialog;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.SendMessageDialog;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareCallBack;
import com.torveto.dealer.widget.ShareDialog;
import com.youth.xframe.XFrame;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Each RouteManager holds the ActivityHelper and Context of one caller. The instance method route
 * reads them, so an instance must come from getInstance or the static route.
 */
public class RouteManager {

    // 唯一实例
    private static RouteManager instance;
    // 持有调用入口 上下文对象
    private ActivityHelper helper;
    /**
     * Comes from helper.getContext() in the constructor. It is used for the class-name check, the
     * permission request and the dialogs that route creates.
     */
    private Context context;

    /**
     * The URL and kind of the request being routed. Both are set only in route: 1 means an
     * app-scheme link and 2 means a web link. When the bean is empty they keep their defaults, so
     * the switch in route matches no case.
     */
    private String mUrl;
    private int mType;

    // 网页回调函数名格式, 如 fn / obj.fn / fn()
    private static final Pattern JS_CALLBACK = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*(\\(\\))?");

    /**
     * Checks a page-supplied callback before it is put into a "javascript:" string. Only dotted
     * identifier paths with an optional trailing "()" pass, for example "obj.fn()". Strings such
     * as "fn(1)", "a;b" or null are rejected.
     */
    private static boolean isJsCallbackName(String name) {
        return name != null && JS_CALLBACK.matcher(name).matches();
    }

    // 构造方法
    private RouteManager(ActivityHelper helper) {
        // The helper is kept because route uses it to start activities and to finish the caller.
        this.helper = helper;
        context = helper.getContext();
    }

    /**
     * 每次调用我都重新创建实例
     *
     * @return 唯一实例 instance
     */
    public static RouteManager getInstance(ActivityHelper helper) {
        // The static field is overwritten on every call, so each call gets a fresh object bound to
        // the given helper and no state carries over between routes.
        instance = new RouteManager(helper);
        return instance;
    }

    /**
     * 通过activity跳转目的地
     *
     * @param param 跳转请求参数
     */
    public static void route(ActivityHelper helper, WebBean param) {
        // Builds a fresh instance for this helper and routes the bean with it.
        getInstance(helper).route(param);
    }

    /**
     * 截取URL的authority作为页面名
     */
    public static String UrlPage(String strURL) {
        String strPage = null;

        Uri uri = Uri.parse(strURL);
        strPage = uri.getAuthority();   //获取authority部分
        return strPage;
    }

    /**
     * 获取URL的参数map集合
     */
    public static HashMap<String, String> getIntentParamsMap(String url) {
        // Public entry point for the query parser below. It always returns a map, which may be
        // empty and is never null.
        return handleIntentSchema(url);
    }

    /**
     * 获取url所带的参数
     */
    private static HashMap<String, String> handleIntentSchema(String url) {
        // The keys are lower-cased, so route looks them up in lower case, for example "customerid"
        // and "carid", whatever case the URL used.
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            /*首先看有没有?,没有不处理,
            问号在末尾时(如 xxxx://login?)也不解析
             */
            int idx = url.indexOf("?");
            if (idx != -1 && idx < url.length() - 1) {
                /*&分割参数,=分割键值
                举例:huisj://tab2?images=自行车___poi=高新区
                 */
                String[] kvs = url.substring(idx + 1).split("&");
                for (String kv : kvs) {
                    // A pair without '=' is dropped. Only the first '=' splits, so "k=a=b" gives
                    // key "k" and value "a=b".
                    idx = kv.indexOf("=");

                    //确保参数是既定格式 key=value
                    if (idx != -1) {
                        // A pair such as "=v" gives an empty key and is skipped by the check
                        // below.
                        String k = kv.substring(0, idx);//键
                        String v = kv.substring(idx + 1);//值

                        //去除为空的key
                        if (!TextUtils.isEmpty(k)) {
                            try {
                                //value为空时返回空""
                                if (TextUtils.isEmpty(v)) {
                                    // A pair such as "k=" is stored as an empty string, not left
                                    // out, so params.get("k") returns "" rather than null.
                                    v = "";
                                } else {
                                    //首先把拼接符___转为&
                                    v = v.replaceAll("___","&");
                                }

                                //如果v没解码进行对v解码
                                if (Judge.isUrlEncoded(v)) {
                                    // Decoded a second time only when Judge.isUrlEncoded says the
                                    // value still looks encoded. A decoding error skips just this
                                    // pair, and the other pairs are still stored.
                                    v = URLDecoder.decode(v, "UTF-8");
                                }
                                //把key变小写存储进去
                                map.put(k.toLowerCase(), v);
                            } catch (UnsupportedEncodingException e) {
                                // UTF-8 is always supported, so this branch is not reached in
                                // practice.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // 不解析参数时返回空map
        return map;
    }


    /**
     * 跳转经销商所有进口车选车
     *
     * @param helper
     */
    public static void openForAllMaster(ActivityHelper helper) {
        // The next three helpers forward to SelectAllCarAcitivity at the master, serial or car
        // level without a request code. The requestCode variants further on use SelectCarAcitivity
        // instead.
        SelectAllCarAcitivity.openForMaster(helper);
    }

    /**
     * 跳转经销商所有进口车选车
     *
     * @param helper
     */
    public static void openForAllSerial(ActivityHelper helper) {
        SelectAllCarAcitivity.openForSerial(helper);
    }

    /**
     * 跳转经销商所有进口车选车
     *
     * @param helper
     */
    public static void openAllForCar(ActivityHelper helper) {
        SelectAllCarAcitivity.openForCar(helper);
    }


    /**
     * 跳转经销商进口车选车
     *
     * @param helper
     */
    public static void openForMaster(ActivityHelper helper, int requestCode) {
        // The request code is passed on to SelectCarAcitivity so the caller can tell which pick
        // came back.
        SelectCarAcitivity.openForMaster(helper, requestCode);
    }

    /**
     * 跳转经销商进口车选车
     *
     * @param helper
     */
    public static void openForSerial(ActivityHelper helper, int requestCode) {
        SelectCarAcitivity.openForSerial(helper, requestCode);
    }

    public static void openForCar(ActivityHelper helper, int requestCode) {
        SelectCarAcitivity.openForCar(helper, requestCode);
    }

    /**
     * 跳转  新增保有车
     */
    public static void openAddKeepCar(int customer_id, ActivityHelper helper,CustomerCarsBean customerCarsBean) {
        // Opens CarMessageFragment for the given customer. The bean is passed through as given.
        CarMessageFragment.start(customer_id, helper,  customerCarsBean);
    }

    /**
     * 跳转网页
     */
    public static void openWebPage(ActivityHelper helper,WebBean bean) {
        WebActivity.open(helper, bean);
    }


    /**
     * 跳转市场资讯
     */
    public static void openMarketNews(ActivityHelper helper) {
        MarketActivity.open(helper, MarketActivity.class);
    }

    /**
     * 跳转登录
     */
    public static void openLogin(ActivityHelper helper) {
        LoginActivity.open(helper, LoginActivity.class);
    }

    /**
     * 跳转客户详情
     */
    public static void openCustomerDetail(int customerID, ActivityHelper helper) {
        ClienteleDetailFragment.open(customerID, helper);
    }

    /**
     * 跳转意见反馈
     */
    public static void openFeedBack(ActivityHelper helper) {
        // Opens the fragment by class name inside the generic container activity, with null
        // arguments and 0 as the last argument. openMyCard and openPublicClue follow the same
        // pattern.
        XFragmentContainerActivity.open(helper, FeedBackFragment.class.getName(), null, 0);
    }

    /**
     * 跳转我的报价
     */
    public static void openQuotation(ActivityHelper helper,String inquiry_id) {
        MyQuotationFragment.open(helper,inquiry_id);

    }

    /**
     * 跳转我的名片
     */
    public static void openMyCard(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyShopPosterFragment.class.getName(), null, 0);
    }


    /**
     * 跳转公共线索
     */
    public static void openPublicClue(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, PublicClueFragment.class.getName(), null, 0);

    }

    /**
     * 跳转优惠信息
     */
    public static void openPromotion(ActivityHelper helper) {
        SalesFragment.open(helper);
    }

    /**
     * 跳转优惠信息
     */
    public static void openForPromotion(ActivityHelper helper, int rcode) {
        SalesFragment.openForPromotion(helper, rcode);
    }

    /**
     * 上传客户收据单
     */
    public static void openUploadReceipt(ActivityHelper helper,ClienteleDetailBean clienteleDetailBean) {
        UploadBillFragment.openUpload(helper,clienteleDetailBean);
    }



    /**
     * 跳转聊天
     */
    public static  void  openIM(Context context,String toToken){
        IMActivity.open(context,toToken);
    }

    /**
     * 打开积分页面
     */
    public static  void openPoints(ActivityHelper helper){
        PointsFragment.open(helper);
    }

    /**
     * 打开问答详情页
     */
    public static  void openQaDetail(ActivityHelper helper,int question_id,int answer_id){
        // The 0 passed before the ids is fixed here. Callers supply only the question and answer
        // ids, which route parses and defaults to 0.
        AnswerDetailFragment.open(helper,0,question_id,answer_id);
    }

    /**
     * 打开报价图片详情页
     */
    public static  void openQuotationDetail(ActivityHelper helper,String quotation_id){
        QuotationBigPictureFragment.open(helper,quotation_id);
    }

    /**
     * 打开惠车通
     */
    public static  void openHuiCheTong(final ActivityHelper helper, int carid){
        // Uses hasApplication to decide whether to launch the external package directly or to
        // offer a download dialog.
        if (RouteManager.hasApplication(helper.getContext(), "com.torveto.huicartong")) {

            // The component set below fixes the exact activity inside the other package, and the
            // MAIN/LAUNCHER settings match a launcher start. NEW_TASK puts it in its own task.
            Intent intent = new Intent("android.intent.action.MAIN");
            ComponentName cn = new ComponentName("com.torveto.huicartong", "io.dcloud.PandoraEntryActivity");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras pass the car id and the current login's broker id and token from
            // LoginUtil to the other app.
            intent.putExtra("LaunchSource", "SCOB");
            intent.putExtra("LaunchIntent", "AddSeekCar");
            intent.putExtra("CarId", carid);
            intent.putExtra("AccountID", LoginUtil.getInstance().getBrokerId());
            intent.putExtra("Token", LoginUtil.getInstance().getToken());
            intent.setComponent(cn);
            helper.startActivity(intent);

        } else {
            // When the package is missing, a confirm dialog is shown. The positive button opens a
            // download page in a viewer through ACTION_VIEW, and both buttons dismiss the dialog.
            final DialogOkCancel mDialog;
            DialogOkCancel.Builder builder = new DialogOkCancel.Builder(helper.getContext());
            builder.setMessage("还没安装慧车通APP，去安装？");
            builder.setPositiveButton("马上安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    XToast.info("跳转下载...");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://download.example/platform/app/download/hct");
                    intent.setData(content_url);
                    helper.startActivity(intent);
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            mDialog = builder.create();
            mDialog.show();
        }

    }


    /**
     * Scans every installed package and compares names case-insensitively. It stops at the first
     * match and returns false when none match.
     */
    public static boolean hasApplication(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Flag 0 requests only basic package info, which is all this name check needs.
        List<PackageInfo> listPackageInfo = packageManager.getInstalledPackages(0);
        boolean flag = false;
        for (int i = 0; i < listPackageInfo.size(); i++) {
            if (listPackageInfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    /**
     * @param param 跳转请求参数
     */
    public void route(WebBean param) {
        // Only a non-empty bean sets the fields. Otherwise mUrl and mType keep their defaults and
        // neither switch case runs.
        if (!Judge.isEmpty(param)) {
            mUrl = param.getUrl();
            mType = param.getType();
            if (mUrl.startsWith("www")) {
                mUrl = "http://" + mUrl;
            }

            //根据协议直接判断出目的层
            if (mUrl.startsWith("huisj://")) {
                // The scheme overrides the type the bean carried. An unrecognised scheme keeps the
                // bean's own type.
                mType = 1;
            }
            // For web links the normalised mUrl, not this decoded copy, is later written back into
            // the bean.
            if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
                mType = 2;
            }
        }

        // The case 1 branch works on this local copy, so decoding it leaves mUrl unchanged.
        String url = mUrl;

        switch (mType) {
            case 1:
                try {
                    // Decodes the whole link once before parsing. If decoding fails, the undecoded
                    // URL is used as is.
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {

                }

                //获取协议host
                String req = UrlPage(url);

                //获取URL带来的参数
                HashMap<String, String> params = getIntentParamsMap(url);

                // The simple class name of the calling context. The tab cases use it so they do
                // not finish MainActivity itself.
                String className = context.getClass().getSimpleName();
                // Page names are case-sensitive here, unlike the parameter keys. A name with no
                // matching case does nothing.
                switch (req) {
                    case "tab1"://首页
                        // If MainActivity's task is not running, it is opened with the URL instead
                        // of posting an event. Otherwise the event carries the index: tab1 posts
                        // 0, tab2 posts 1 and tab4 posts 3.
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }else {
                            // After posting, a caller that is not MainActivity is finished, so the
                            // user returns to the existing MainActivity.
                            JumpEvent.post(0);
                            // For example, when route is called from WebActivity, the names differ
                            // and WebActivity is finished. When it is called from MainActivity,
                            // nothing is finished.
                            if (!className.equals(MainActivity.class.getSimpleName())){
                                helper.finish();
                            }
                        }
                        break;
                    case "tab2":
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }else {
                            JumpEvent.post(1);
                            if (!className.equals(MainActivity.class.getSimpleName())){
                                helper.finish();
                            }
                        }

                        break;
                    case "tab3":
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }else {
                            //segment=1 时跳到第二个分段
                            if (params.size() != 0 && "1".equals(params.get("segment"))) {
                                // With segment=1 the event carries two values, (2, 1). With no
                                // parameters or any other segment value it carries only 2.
                                JumpEvent.post(2,1);
                                if (!className.equals(MainActivity.class.getSimpleName())){
                                    helper.finish();
                                }
                            } else {
                                JumpEvent.post(2);
                                if (!className.equals(MainActivity.class.getSimpleName())){
                                    helper.finish();
                                }
                            }

                        }
                        break;

                    case "tab4"://我的
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }else {
                            JumpEvent.post(3);
                            if (!className.equals(MainActivity.class.getSimpleName())){
                                helper.finish();
                            }
                        }
                        break;

                    case "chatList":
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }else {
                            // chatList posts the same (2, 1) values as tab3 with segment=1.
                            JumpEvent.post(2,1);
                            if (!className.equals(MainActivity.class.getSimpleName())){
                                helper.finish();
                            }

                        }
                        break;
                    case "myCard":
                        // myCard and webView do not check for MainActivity and open their screen
                        // directly.
                        openMyCard(helper);

                        break;
                    case "webView":
                        // The target comes from the "url" parameter. It is decoded by the parser
                        // when Judge.isUrlEncoded flags it.
                        openWebPage(helper,WebBean.getWebPage(params.get("url")));
                        break;
                    case "clientDetail":
                        //首先检测主页面是否被销毁,主要应对 从推送、或者外部链接跳入
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }
                        // Unlike the tab cases, this one continues after opening MainActivity, so
                        // the detail screen is also opened.
                        int customerID = 0;
                        //非法值时保持为0
                        String cid = params.get("customerid");
                        // Only a non-empty value that Judge.isIntNum accepts is parsed. Otherwise
                        // the id stays 0.
                        if (!Judge.isEmpty(cid) && Judge.isIntNum(cid)) {
                            customerID = Integer.parseInt(cid);
                        }

                        //没有有效客户id就不跳转
                        if (customerID > 0) {
                            openCustomerDetail(customerID, helper);
                        } else {
                            XToast.info("客户不存在！");
                        }
                        break;


                    case "integral":
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }
                        // The points screen is always opened after the MainActivity check, without
                        // any parameters.
                        openPoints(helper);
                        break;

                    case "qaDetail":
                        //首先检测主页面是否被销毁,主要应对 从推送、或者外部链接跳入
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }
                        // Each id is parsed separately. A missing or invalid one stays 0, and
                        // openQaDetail is still called.
                        int questionId = 0;
                        //非法值时保持为0
                        String qid = params.get("question_id");
                        if (!Judge.isEmpty(qid) && Judge.isIntNum(qid)) {
                            questionId = Integer.parseInt(qid);
                        }

                        int answer_id = 0;
                        //非法值时保持为0
                        String aid = params.get("answer_id");
                        if (!Judge.isEmpty(aid) && Judge.isIntNum(aid)) {
                            answer_id = Integer.parseInt(aid);
                        }
                        openQaDetail(helper, questionId,answer_id);
                        break;

                    case "quotationList":
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }else {
                            // quotationList posts three values, (2, 1, 2), when MainActivity is
                            // running.
                            JumpEvent.post(2,1,2);
                            if (!className.equals(MainActivity.class.getSimpleName())){
                                helper.finish();
                            }
                        }

                        break;
                    case "news":
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }
                        // news also ignores any parameters and opens the market news screen.
                        openMarketNews(helper);
                        break;
                    case "call":
                        //首先检测主页面是否被销毁,主要应对 从推送、或者外部链接跳入
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }

                        // The phone number is taken from the "phone" parameter. It is shown as the
                        // dialog message and is used for the "tel:" URI only if the user presses
                        // call.
                        String phone = params.get("phone");
                        // The confirmation dialog is built only after CALL_PHONE is granted. If
                        // permission is denied, a tips dialog is shown instead. 100 is the request
                        // code passed to XPermission.
                        XPermission.requestPermissions(context, 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {


                                final DialogOkCancel mPhoneDialog;
                                DialogOkCancel.Builder builder = new DialogOkCancel.Builder(context);
                                builder.setMessage(phone);
                                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // ACTION_CALL places the call directly, which is why the
                                        // permission is requested above. The positive button does
                                        // not dismiss the dialog itself.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        helper.startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                mPhoneDialog = builder.create();
                                mPhoneDialog.show();
                            }

                            @Override
                            public void onPermissionDenied() {
                                // When permission is denied, no dialog is shown and no call is
                                // made.
                                XPermission.showTipsDialog(context);
                            }
                        });
                        break;

                    case "msg":

                        // msg passes the phone parameter and the helper to SendMessageDialog
                        // without checking MainActivity.
                        String mobile = params.get("phone");
                        new SendMessageDialog(context, mobile, helper).show();

                        break;
                    case "createCustom":

                        String UserName = params.get("name");
                        String UserPhone = params.get("phone");
                        // carid is parsed only when Judge.isIntNum accepts it. Otherwise it is 0.
                        int carId = Judge.isIntNum(params.get("carid")) ? Integer.parseInt(params.get("carid")) : 0;
                        String carName = params.get("carname");
                        String year = params.get("year");
                        // The name of the page's JavaScript function to call once a card is built.
                        // It is final so the listener below can capture it.
                        final String callback = params.get("callback");

                        // The dialog is pre-filled with the name and phone, and the flag false is
                        // passed with each.
                        BuildCardDialog mBuildDialog = new BuildCardDialog(context);
                        mBuildDialog.show();
                        mBuildDialog.setName(UserName, false);
                        mBuildDialog.setPhone(UserPhone, false);
                        // The car is filled in only when both the id and the name pass
                        // Judge.isEmpty. The year gets "款" appended.
                        if (!Judge.isEmpty(carId) && !Judge.isEmpty(carName)) {
                            mBuildDialog.setCar(carId, "", carName, year + "款");

                        }
                        mBuildDialog.setListener(new BuildCardDialog.OnBuildCarNetClick() {
                            @Override
                            public void onBuildSuccess(int brokerCustomerId) {
                                // A success toast and a callback need the shared web view holder
                                // in APPConstants. Without it, a successful build shows nothing.
                                if (!Judge.isEmpty(APPConstants.agentWeb)) {
                                    XToast.success("建卡成功");
                                    if (isJsCallbackName(callback)) {
                                        // For example, callback "onBuilt" with id 42 runs
                                        // "javascript:onBuilt(42)". Names rejected by
                                        // isJsCallbackName are not run.
                                        APPConstants.agentWeb.getJsAccessEntrace().callJs("javascript:" + callback + "(" + brokerCustomerId + ")");
                                    }
                                }
                            }

                            @Override
                            public void onBuildFailure(String msg) {
                                XToast.error(msg);
                            }
                        });
                        mBuildDialog.setType(0);

                        break;
                    case "share":
                        // The share dialog opens only when img_url, platform and link are all
                        // present. Title and desc may be missing.
                        if (!Judge.isEmpty(params.get("img_url")) && !Judge.isEmpty(params.get("platform")) && !Judge.isEmpty(params.get("link"))) {


                            String title = params.get("title") ;
                            String desc = params.get("desc") ;
                            String link = params.get("link") ;
                            String img_url = params.get("img_url");
                            String platform = params.get("platform");

                            final String mCurrentCallBack = params.get("callback") ;
                            final String mClickCallBack = params.get("clickcallback") ;

                            // The platform parameter is attached to the bean, and the listener
                            // maps each share outcome to a toast and optional page callbacks.
                            ShareBean bean = ShareBean.getShareBean(title, desc, link, img_url);
                            bean.setPlatform(platform);
                            bean.setListener(new ShareCallBack() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    XToast.success("分享成功");

                                    // On completion, both the callback and clickcallback names are
                                    // loaded through the URL loader when they pass the name check
                                    // and the web holder is set.
                                    if (isJsCallbackName(mCurrentCallBack) && !Judge.isEmpty(APPConstants.agentWeb)) {
                                        APPConstants.agentWeb.getUrlLoader().loadUrl("javascript:" + mCurrentCallBack);
                                    }
                                    if (isJsCallbackName(mClickCallBack) && !Judge.isEmpty(APPConstants.agentWeb)) {
                                        APPConstants.agentWeb.getUrlLoader().loadUrl("javascript:" + mClickCallBack);
                                    }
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
                                public void onClick(String platformName, int clickIndex) {
                                    // On click, only clickcallback runs, and it goes through
                                    // callJs rather than the URL loader.
                                    if (isJsCallbackName(mClickCallBack) && !Judge.isEmpty(APPConstants.agentWeb)) {
                                        APPConstants.agentWeb.getJsAccessEntrace().callJs("javascript:" + mClickCallBack);
                                    }
                                }
                            });
                            // The dialog is shown after the listener is attached, so every outcome
                            // of this share reaches it.
                            new ShareDialog(context, bean).show();
                        }
                        break;

                    case "inquiry"://询价详情
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }

                        // inquiry passes the "id" parameter unparsed to MyQuotationFragment.
                        // pricequotation below does the same with its "id".
                        String id = params.get("id");
                        openQuotation(helper,id);

                        break;
                    case "chatMessage"://聊天页面
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }
                        // The chat token is passed as is, and may be null when the parameter is
                        // absent.
                        String token = params.get("token");
                        openIM(context, token);
                        break;
                    case "pricequotation":
                        if (!isExistMainActivity()) {
                            MainActivity.openWithUrl(helper.getContext(), url);
                        }

                        // Opens the large-picture quotation screen for this id after the
                        // MainActivity check.
                        String quotationId = params.get("id");
                        openQuotationDetail(helper, quotationId);

                        break;
                }
                break;

            case 2:
                param.setUrl(mUrl);
                openWebPage(helper, param);
                break;

        }
    }


    /**
     * @return 是否已经开启了主页面
     */
    private boolean isExistMainActivity() {
        // Resolving first confirms that MainActivity is declared. If it does not resolve, the
        // method returns false without querying tasks.
        Intent intent = new Intent(helper.getContext(), MainActivity.class);
        // The resolved component name is what each task's base activity is compared against below.
        ComponentName cmpName = intent.resolveActivity(helper.getContext().getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) XFrame.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 10 running tasks. A MainActivity task outside that list counts
            // as not running.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // A match needs MainActivity to be the task's base activity. MainActivity sitting
                // higher in a task does not count.
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

}

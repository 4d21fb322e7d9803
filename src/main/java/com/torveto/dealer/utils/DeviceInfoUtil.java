/*
 * Collects device and environment facts for the app: identifiers, carrier code, screen size,
 * system version, language, a root check and the Wi-Fi IP. Most getters read Build fields or
 * system services directly. IMEI, SIM serial and ANDROID_ID are cached through SPUtils after their
 * first lookup. getDeviceId walks those sources and Build values in a fixed order, rejects
 * anything starting with "0000", and stores the first accepted value under "deviceId" in the given
 * SharedPreferences so later calls return it at once.
 */
package com.torveto.dealer.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.torveto.dealer.AutoApp;

import java.io.File;
import java.util.Locale;

/**
 * 手机唯一标识设备号工具类
 */
public class DeviceInfoUtil {

    /**
     * <pre>
     *     获取设备ID(deviceId 不是唯一标示符)
     *     如果从缓存SP里取到了deviceId取出来用，取不到取 IMEI 来用
     *     如果 IMEI 为空取 simserialnumber来用
     *     如果 simserial为空 取 serial来用
     *     如果 serial为空或者 unknown 取 android_id来用
     *     如果 android_id 为空，通过 Build 属性来拼凑一个id
     *     再取不到则使用当前毫秒数
     *     以"0000"开头的值视为无效；取到的有效值保存到SP
     * </pre>
     *
     * @param context 上下文
     * @param sp 缓存deviceId的SP
     */
    public static String getDeviceId(Context context,SharedPreferences sp) {


        // A stored id is reused as long as it is non-empty and not "0000"-prefixed; a stored
        // "0000" value is discarded so the lookup starts over.
        String deviceId = sp.getString("deviceId","");


        if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")) {
           return savaDeviceId(deviceId,sp);
        }
        if (deviceId.startsWith("0000")){
            deviceId = "";
        }

        if (Judge.isEmpty(deviceId)) {
            deviceId = getImei(context);
            if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")){
                return savaDeviceId(deviceId, sp);
            }
        }
        // Each "0000" reset clears a rejected candidate so the next source's Judge.isEmpty test
        // lets it run. For example, an IMEI beginning "0000" is dropped here and the SIM serial is
        // tried next.
        if (!Judge.isEmpty(deviceId) && deviceId.startsWith("0000")) {
            deviceId = "";
        }

        if (Judge.isEmpty(deviceId)) {
            deviceId = getSimSerialNumber(context);
            if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")) {
                return savaDeviceId(deviceId, sp);
            }
        }
        if (!Judge.isEmpty(deviceId) && deviceId.startsWith("0000")) {
            deviceId = "";
        }

        String serialNumber = Build.SERIAL;

        if (Judge.isEmpty(deviceId)) {
            // Build.SERIAL is skipped when it is empty or the literal "unknown".
            if (!TextUtils.isEmpty(serialNumber) && !"unknown".equals(serialNumber)) {
                deviceId = serialNumber;
                if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")){
                    return savaDeviceId(deviceId, sp);
                }
            }
        }
        if (!Judge.isEmpty(deviceId) && deviceId.startsWith("0000")) {
            deviceId = "";
        }


        String androidid = getAndroidId(context);
        // ANDROID_ID is tried only when every earlier source failed, and since it comes from
        // getAndroidId it may be the cached copy.
        if (Judge.isEmpty(deviceId) && !TextUtils.isEmpty(androidid) ) {
                deviceId = androidid;
                if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")){
                    return savaDeviceId(deviceId, sp);
                }
        }
        if (!Judge.isEmpty(deviceId) && deviceId.startsWith("0000")) {
            deviceId = "";
        }


        if (Judge.isEmpty(deviceId)){
            // getPesudoUniqueID always starts with "35", so its result passes the "0000" check and
            // is saved.
            deviceId = getPesudoUniqueID();
            if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")){
                return savaDeviceId(deviceId, sp);
            }
        }

        if (!Judge.isEmpty(deviceId) && deviceId.startsWith("0000")) {
            deviceId = "";
        }


        if (Judge.isEmpty(deviceId)) {
            deviceId = String.valueOf(System.currentTimeMillis());
            if (!Judge.isEmpty(deviceId) && !deviceId.startsWith("0000")){
                return savaDeviceId(deviceId, sp);
            }
        }

        return deviceId;

    }

    /**
     * Uses the application context and SPUtils' preferences, so callers need no context.
     */
    public static String getDeviceId() {
        return getDeviceId(AutoApp.getContext(),SPUtils.getSP());
    }


    /**
     * 保存DeviceId到Sp
     * @param deviceId
     * @param sp
     * @return
     */
    public static String savaDeviceId(String deviceId,SharedPreferences sp){
        // commit() writes synchronously, so the id is persisted before it is returned.
        sp.edit().putString("deviceId", deviceId).commit();
        return  deviceId;
    }

    /**
     * @return "35" 加 13 位数字
     */
    public static String getPesudoUniqueID() {
        //非官方的id
        String devIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);
        // Each of the 13 Build fields adds one digit, its length mod 10: a 6-character BRAND adds
        // "6" and a 12-character MODEL adds "2". Devices whose fields have equal lengths get the
        // same id.
        return devIDShort;
    }


    /**
     * 根据sim卡获取运行商标记
     *
     * @param
     * @return
     */
    public static String getProvidersName() {
        Context context = AutoApp.getContext();
        // Stays "4" when READ_PHONE_STATE is not granted, or when the IMSI is empty or matches
        // none of the listed prefixes.
        String ProvidersName = "4";// 1是中国移动；2是中国联通；3是中国电信；4其他或未取到
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = "";
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            IMSI = telephonyManager.getSubscriberId();
        }// 根据IMSI前5位区分运营商

        if (!TextUtils.isEmpty(IMSI)) {
            // Only the first five IMSI digits are compared, and the first matching branch wins.
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "1";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "2";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "3";
            }
        }

        return ProvidersName;

    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Pixel width of the default display as the app sees it, which can leave out system bars,
        // unlike getRealSize below.
        return display.getWidth();
    }

    /**
     * 获取屏幕的高度(像素)
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 获取屏幕尺寸信息"宽*高"
     * @return
     */
    public static String getRealSize(){
        WindowManager wm = (WindowManager) AutoApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point point = new Point();
        // getRealSize fills in the full physical size, giving for example "1080*1920".
        display.getRealSize(point);
        // 屏幕尺寸信息"宽*高"
        return point.x + "*" + point.y;
    }

    /**
     * 获取系统版本号
     *
     * @return 当前系统版本号
     */
    public static String getAndroidSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备序列号
     * @return
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机厂商
     * @return
     */
    public static String getDeviceFacture() {
        return Build.MANUFACTURER;
    }

    /**
     * SIM卡序列号，结果缓存在SP
     * 需要权限 READ_PHONE_STATE
     * @param context
     * @return
     */
    public static String getSimSerialNumber(Context context) {

        String simSerialNumber;
        // The SIM serial is only looked up while SPUtils has nothing usable under
        // "SimSerialNumber". Without READ_PHONE_STATE an empty string is saved as it is.
        if (Judge.isEmpty(SPUtils.get("SimSerialNumber"))){
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simSerialNumber = "";
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                simSerialNumber = tm.getSimSerialNumber();

            }
            //新存储一份
            SPUtils.save("SimSerialNumber",simSerialNumber);

        }else {
            simSerialNumber = SPUtils.get("SimSerialNumber");
        }
        return simSerialNumber;

    }

    /**
     * 获取AndroidId，结果缓存在SP
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        String android_id;
        // ANDROID_ID is read from Settings.Secure once and then served from SPUtils under
        // "ANDROID_ID".
        if (Judge.isEmpty(SPUtils.get("ANDROID_ID"))) {

            android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            //新存储一份
            SPUtils.save("ANDROID_ID", android_id);
        } else {
            android_id = SPUtils.get("ANDROID_ID");
        }
        return android_id;
    }


    /**
     * 获取手机号码，需要权限READ_PHONE_STATE
     * @param context
     * @return
     */
    public static String getTel( Context context ) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tel = "";
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            // Without READ_PHONE_STATE the result stays "".
            tel = tm.getLine1Number();
        }
        return tel;
    }

    /**
     * 获取语言
     * @return
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        // Any language other than "zh" maps to "3"; for example, "en" gives "3".
        if ("zh".equals(language)){
            language = "1";
        }else {
            language = "3";
        }
        return language;
    }


    /**
     * 判断设备是否被破解
     * @return
     */
    public static String isRootSystem() {
        // Looks for an "su" binary in each directory, and the first hit returns "1". "0" is
        // returned when none exists or when a file check throws.
        String[] pathArr = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (String pathDir : pathArr) {
                File file = new File(pathDir + "su");
                if (file != null && file.exists()) {
                    return "1";
                }
            }
        } catch (Exception e) {
            return "0";
        }
        return "0";
    }

    /**
     *  获取IMEI，结果缓存在SP，需要权限READ_PHONE_STATE
     */
    public static String getImei( Context context) {
        String imei;
        // Same caching as the SIM serial: TelephonyManager.getDeviceId only runs when SPUtils
        // holds nothing usable under "imei".
        if (Judge.isEmpty(SPUtils.get("imei"))){
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = "";
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = tm.getDeviceId();
            }
            //新存储一份
            SPUtils.save("imei", imei);
        }else {
            imei = SPUtils.get("imei");
        }
        return imei;
    }

    public static String getImei() {
        return getImei(AutoApp.getContext());
    }


    /**
     * 获取手机本地IP
     *
     * @return
     */
    public static String getPhoneLocalIp(Context context) {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return String.format("%d.%d.%d.%d", ipAddress & 0xFF, (ipAddress >> 8) & 0xFF,
                (ipAddress >> 16) & 0xFF, (ipAddress >> 24) & 0xFF);
    }


}

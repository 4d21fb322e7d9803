/*
 * Keeps the logged-in user as a process-wide singleton. It caches the parsed User in memory and
 * mirrors it as JSON in a private SharedPreferences file. Every getInstance call runs init, which
 * opens the preferences once and reloads the user from storage while the cached one is still null.
 * Login stores the server's JSON as given and parses it. Profile setters change one field on the
 * cached object and rewrite the whole JSON, and logout wipes the file. Login and logout are posted
 * on the default EventBus after the state has changed, so subscribers read the new state.
 */
package com.torveto.dealer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.bean.User;
import com.torveto.dealer.ui.live.RongYunUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：登录工具类
 */
public class LoginUtil {
    /**
     * Preference file name. KEY_MAIN holds the whole user JSON and KEY_AGENT the agent JSON, both
     * in this one file.
     */
    private static final String loginXml = "autoBusinessLoginXml";
    private static final String KEY_MAIN = "main";
    private static final String KEY_AGENT = "KEY_AGENT";

    private SharedPreferences mPreferences;
    private User mUser;

    private LoginUtil() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to Holder, under its
     * class-initialization lock.
     */
    private static class Holder {
        static final LoginUtil INSTANCE = new LoginUtil();
    }

    public static LoginUtil getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }

    public static LoginUtil getInstance() {
        return Holder.INSTANCE.init(AutoApp.getContext());
    }

    /**
     * A null context falls back to the application context. The preferences are opened only once,
     * but mUser is read from storage again on each later call for as long as it stays null.
     */
    private LoginUtil init(Context context) {
        if (context == null) {
            context = AutoApp.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(loginXml, Context.MODE_PRIVATE);
        }
        if (mUser == null) {
            mUser = get();
        }

        return this;
    }

    /**
     * update runs before the event so that subscribers calling getToken or getUid already see the
     * new user.
     */
    public void loginIn(String loginJson) {
        update(loginJson);
        LoginInEvent.post();
    }

    /**
     * mUser becomes an empty User rather than null, so the getters keep returning their fallbacks.
     * clear also removes KEY_AGENT, because the whole file is wiped.
     */
    public synchronized void loginOut() {
        mUser = new User();
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.clear().apply();
        LoginOutEvent.post();
        RongYunUtil.getInstance().disconnect();
    }

    /**
     * Every setter below follows this pattern: change the cached inner user, then serialize the
     * entire User back under KEY_MAIN so memory and storage stay in step.
     */
    public synchronized void setGender(int gender) {
        mUser.getUser().setSex(gender);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized void setPhoto(String photo) {
        mUser.getUser().setPhotoUrl(photo);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized void setAlipay(String alipay) {
        mUser.getUser().setAliPay(alipay);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized void setCardId(String cardId) {
        mUser.getUser().setCardCode(cardId);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized void setTags(String tags) {
        mUser.getUser().setProfessionTag(tags);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    public synchronized void setYear(int year) {
        mUser.getUser().setWorkYear(year);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    /**
     * An empty bean is ignored, which leaves any agent stored earlier in place.
     */
    public synchronized void setAgentInfo(AgentBean bean) {
        if (!Judge.isEmpty(bean)) {
            mPreferences.edit().putString(KEY_AGENT, JSON.toJSONString(bean)).apply();
        }

    }

    public synchronized void setPhone(String phone) {
        mUser.getUser().setMobile(phone);
        mPreferences.edit().putString(KEY_MAIN, JSON.toJSONString(mUser)).apply();
    }

    /**
     * Parsed fresh on every call rather than cached; returns null when nothing is stored.
     */
    public synchronized AgentBean getAgentInfo() {
        AgentBean bean = null;
        String agentString = mPreferences.getString(KEY_AGENT, "");
        if (!Judge.isEmpty(agentString)) {
            bean = JSON.parseObject(agentString, AgentBean.class);
        }
        return bean;
    }

    /**
     * Falls back to 0 when either the User or its inner user is missing, as the other int getters
     * do. The String getters fall back to "".
     */
    public synchronized int getUid() {
        if (!Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getUser())) {
            return mUser.getUser().getAccountId();
        }
        return 0;
    }

    public synchronized int getDealerId() {
        if (!Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getUser())) {
            return mUser.getUser().getDealerId();
        }
        return 0;
    }

    public synchronized String getToken() {
        if (!Judge.isEmpty(mUser)) {
            return mUser.getToken();
        }
        return "";
    }

    public synchronized String getDaQuanToken() {
        if (!Judge.isEmpty(mUser)) {
            return mUser.getDaquanToken();
        }
        return "";
    }

    public synchronized String getPhoto() {
        if (!Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getUser())) {
            return mUser.getUser().getPhotoUrl();
        }
        return "";
    }

    public synchronized String getName() {
        if (!Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getUser())) {
            return mUser.getUser().getNickName();
        }
        return "";
    }

    public synchronized String getPhone() {
        if (!Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getUser())) {
            return mUser.getUser().getMobile();
        }
        return "";
    }

    /**
     * Reads the same account id as getUid.
     */
    public synchronized int getBrokerId() {
        if (!Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getUser())) {
            return mUser.getUser().getAccountId();
        }
        return 0;
    }

    public synchronized int getDaquanUserId() {
        if (!Judge.isEmpty(mUser)) {
            return mUser.getDaquanUserId();
        }
        return 0;
    }

    public synchronized int getIs4S() {
        if (!Judge.isEmpty(mUser)) {
            return mUser.getBusinessModelId();
        }
        return 0;
    }

    public synchronized String getDealerFullName() {
        if (!Judge.isEmpty(mUser)) {
            return mUser.getDealerFullName();
        }
        return "";
    }

    /**
     * Returns a fresh empty UserInner instead of null so callers can chain calls. Edits made on
     * that fallback object are never stored.
     */
    public synchronized User.UserInner getUser() {
        if (!Judge.isEmpty(mUser) && !Judge.isEmpty(mUser.getUser())) {
            return mUser.getUser();
        }
        return new User.UserInner();
    }

    /**
     * Returns the live cached object. Changes made to it reach storage only when a setter or a
     * login next writes KEY_MAIN.
     */
    public synchronized User getFullUser() {
        if (!Judge.isEmpty(mUser)) {
            return mUser;
        }
        return null;
    }

    /**
     * Stores the raw JSON as received and replaces the cached user with its parse; loginIn is the
     * only caller.
     */
    private synchronized void update(String loginJson) {
        mPreferences.edit().putString(KEY_MAIN, loginJson).apply();
        mUser = JSON.parseObject(loginJson, User.class);
    }

    /**
     * Not synchronized; it is called only from init while mUser is null.
     */
    private User get() {
        return JSON.parseObject(mPreferences.getString(KEY_MAIN, ""), User.class);
    }

    /**
     * Marker events with no payload, so subscribers react to the event type alone.
     */
    public static class LoginOutEvent {
        public static void post() {
            EventBus.getDefault().post(new LoginOutEvent());
        }
    }

    public static class LoginInEvent {
        public static void post() {
            EventBus.getDefault().post(new LoginInEvent());
        }
    }
}

/*
 * Robolectric tests of account flows. The first resets a forgotten password through the
 * phone-verification and change-password screens, then checks that only the new password logs in.
 * The second shows each coach-mark type once. The last connects the IM client, posts a second
 * login straight to the backend with its own HTTP client, and waits for the isKick preference
 * before checking that the app returned to login.
 */
package com.torveto.dealer;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.live.RongYunUtil;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.fragment.ChangePasswordFragment;
import com.torveto.dealer.ui.view.fragment.VerifyPhoneFragment;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J04J06AccountTest extends AppTest {

    @Test
    public void J04_forgotPasswordResetsItFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot link starts a generic fragment host; its class_name extra names the fragment
        // the host shows.
        click(login.findViewById(R.id.tv_forget));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(XFragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VerifyPhoneFragment.class.getName(), next.getStringExtra("class_name"));
        // Each next screen is built from the intent the previous screen started.
        XFragmentContainerActivity verify = Robolectric.buildActivity(XFragmentContainerActivity.class, next).setup().get();
        ((EditText) verify.findViewById(R.id.et_phone)).setText("13800000001");
        click(verify.findViewById(R.id.tv_send));
        await(toast("验证码发送成功"));
        ((EditText) verify.findViewById(R.id.et_code)).setText(BackendServer.lastCode("13800000001"));
        click(verify.findViewById(R.id.bt_send));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(verify).peekNextStartedActivity() != null;
            }
        });
        // get consumes the intent that peek only looked at.
        Intent reset = shadowOf(verify).getNextStartedActivity();
        assertEquals(ChangePasswordFragment.class.getName(), reset.getStringExtra("class_name"));
        XFragmentContainerActivity change = Robolectric.buildActivity(XFragmentContainerActivity.class, reset).setup().get();
        ((EditText) change.findViewById(R.id.et_password)).setText("654321");
        click(change.findViewById(R.id.bt_send));
        await(toast("密码修改成功"));
        // A successful change closes the change-password screen.
        assertTrue(change.isFinishing());

        // the new password logs in, the old one is refused
        LoginActivity old = logIn("13800000001", "123456");
        await(toast("账号或密码错误"));
        assertNull(shadowOf(old).getNextStartedActivity());
        final LoginActivity fresh = logIn("13800000001", "654321");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent main = shadowOf(fresh).peekNextStartedActivity();
                return main != null && MainActivity.class.getName().equals(main.getComponent().getClassName());
            }
        });
    }

    /** A password login through the backend's login route, as another device sends it; its envelope. */
    private static JSONObject logInElsewhere(String phone, String password) {
        // Fields posted to the login route: the phone and password, plus fixed loginPlatform and
        // userSource values.
        FormBody form = new FormBody.Builder().add("account", phone).add("password", password)
                .add("loginPlatform", "1").add("userSource", "xyh").build();
        Request request = new Request.Builder()
                .url(BackendServer.baseUrl() + "/app.carportal.example/xyh/user/login").post(form).build();
        // A separate client executed synchronously on the test thread, so the app's engine sees no
        // request in flight. try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            // A network failure fails the test instead of being declared by callers.
            throw new AssertionError(e);
        }
    }

    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logInOn(login, phone, password);
        return login;
    }

    @Test
    public void J05_coachMarkShowsOncePerType() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first open of a type starts LeadActivity, with that type's image in the res extra.
        LeadActivity.open(host, "LEAD_TYPE_NEWS_SHARE");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(R.drawable.lead_news_share, next.getIntExtra("res", 0));
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, next).setup().get();
        // Tapping the image dismisses the coach mark.
        click(lead.findViewById(R.id.lead));
        assertTrue(lead.isFinishing());
        // Each type is shown once: reopening the same type starts nothing, while a different type
        // still starts.
        LeadActivity.open(host, "LEAD_TYPE_NEWS_SHARE");
        assertNull(shadowOf(host).getNextStartedActivity());
        LeadActivity.open(host, "LEAD_TYPE_CLUE");
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void J06_kickedOutWhenTheAccountLogsInElsewhere() {
        // Waits until the remembered phone number is saved, which shows the login has completed.
        logIn("13800000001", "123456");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13800000001".equals(SPUtils.get("rememberphone"));
            }
        });
        // A second open screen, which the kick must finish.
        ActivityController<LoginActivity> other = Robolectric.buildActivity(LoginActivity.class).setup();
        // Connects the IM client directly; RongYunSuccess becomes "1" once it is connected.
        RongYunUtil.getInstance().connect("rong-1001-1");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(SPUtils.get("RongYunSuccess"));
            }
        });

        // the same account logs in on another device: the IM server kicks this connection
        assertEquals(0, logInElsewhere("13800000001", "123456").getIntValue("code"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isKick set to 1 marks that the kick was handled.
                return SPUtils.get("isKick", 0) == 1;
            }
        });
        assertTrue(other.get().isFinishing());
        // A null token counts as cleared, the same as an empty one.
        assertEquals("", LoginUtil.getInstance().getToken() == null ? "" : LoginUtil.getInstance().getToken());
        // The relogin screen is started from the application, not from an activity, and carries
        // the toast text.
        Intent relogin = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals("检测到您的账号在另一台设备登录", relogin.getStringExtra("toast"));

        // Opening that intent shows the toast and prefills the remembered phone number.
        LoginActivity back = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        assertEquals("检测到您的账号在另一台设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", ((EditText) back.findViewById(R.id.et_phone)).getText().toString());
    }
}

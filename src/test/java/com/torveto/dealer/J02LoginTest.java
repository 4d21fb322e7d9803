/*
 * Robolectric tests of both login tabs against the in-process backend. A password login and an
 * SMS-code login each end with the main screen being started. A wrong password, a malformed phone
 * number and a wrong code each produce a toast and start nothing. Each test builds its own login
 * screen, types into the fields, clicks, then waits on the main looper for the outcome.
 */
package com.torveto.dealer;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.utils.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class J02LoginTest extends AppTest {

    /**
     * Builds a fresh login screen and switches to the tab at that index (0 password, 1 code).
     */
    private LoginActivity open(int tab) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(tab);
        return activity;
    }

    private static Callable<Boolean> startedMain(final LoginActivity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the started intent in place, so a later check can still read it.
                Intent next = shadowOf(activity).peekNextStartedActivity();
                return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            }
        };
    }

    @Test
    public void J02_logInWithPassword() {
        LoginActivity activity = open(0);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        click(activity.findViewById(R.id.bt_send));
        await(startedMain(activity));
        // The logged-in user is stored in LoginUtil, and the phone number is saved under
        // rememberphone.
        assertEquals(1001, LoginUtil.getInstance().getUser().getAccountId());
        assertEquals("13800000001", com.torveto.dealer.utils.SPUtils.get("rememberphone"));
    }

    @Test
    public void wrongPasswordShowsTheBackendMessage() {
        LoginActivity activity = open(0);
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_password)).setText("wrong");
        click(activity.findViewById(R.id.bt_send));
        await(toast("账号或密码错误"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void J03_logInWithSmsCode() {
        LoginActivity activity = open(1);
        // After setCurrentItem(1), index 1 of the fragment list is the code-login page. Its fields
        // share ids with the password page, so lookups go through this page's view.
        android.view.View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000002");
        click(page.findViewById(R.id.tv_send));
        await(toast("验证码发送成功"));
        ((EditText) page.findViewById(R.id.et_code)).setText(BackendServer.lastCode("13800000002"));
        click(page.findViewById(R.id.bt_send));
        await(startedMain(activity));
        assertEquals(4, LoginUtil.getInstance().getUser().getAccountTypeId());
    }

    @Test
    public void wrongSmsCodeAndBadPhoneAreRefused() {
        LoginActivity activity = open(1);
        android.view.View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("12345");
        // Enabled by hand so the click reaches the phone check whatever state the button is in.
        page.findViewById(R.id.tv_send).setEnabled(true);
        click(page.findViewById(R.id.tv_send));
        // Read right after the click, because this toast appears without waiting for the network.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000001");
        click(page.findViewById(R.id.tv_send));
        await(toast("验证码发送成功"));
        // Picks a code sure to differ from the real one: a real code of 1000 gives 1001, and
        // anything else gives 1000.
        String wrong = "1000".equals(BackendServer.lastCode("13800000001")) ? "1001" : "1000";
        ((EditText) page.findViewById(R.id.et_code)).setText(wrong);
        click(page.findViewById(R.id.bt_send));
        await(toast("验证码错误"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}

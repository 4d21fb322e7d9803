package com.torveto.dealer;

import android.content.Intent;
import android.widget.EditText;

import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.live.RongYunUtil;
import com.torveto.dealer.ui.view.activity.DialogActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class J04J06AccountTest extends AppTest {

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void J04_forgotPasswordSendsACodeFromTheDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        // the code's placeholder number is not an account: the backend's refusal is shown
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, next).setup().get();
        await(toast("该手机号未注册"));
        assertTrue(BackendServer.requests().get(0).contains("sendSmsCode?mobile=13000000000"));

        DialogActivity known = Robolectric.buildActivity(DialogActivity.class,
                new Intent(login, DialogActivity.class).putExtra("phone", "13800000001")).setup().get();
        await(toast("验证码发送成功"));
        assertEquals("13800000001", ((android.widget.TextView) known.findViewById(R.id.tv_phone)).getText().toString());
        click(known.findViewById(R.id.tv_cancel));
        assertTrue(known.isFinishing());
        assertNotNull(dialog);
    }

    @Test
    public void J05_coachMarkShowsOncePerType() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LeadActivity.open(host, "LEAD_TYPE_NEWS_SHARE");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(R.drawable.lead_news_share, next.getIntExtra("res", 0));
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, next).setup().get();
        click(lead.findViewById(R.id.lead));
        assertTrue(lead.isFinishing());
        LeadActivity.open(host, "LEAD_TYPE_NEWS_SHARE");
        assertNull(shadowOf(host).getNextStartedActivity());
        LeadActivity.open(host, "LEAD_TYPE_CLUE");
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void J06_kickedOutWhenTheAccountLogsInElsewhere() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.bt_send));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13800000001".equals(SPUtils.get("rememberphone"));
            }
        });
        ActivityController<LoginActivity> other = Robolectric.buildActivity(LoginActivity.class).setup();
        RongYunUtil.getInstance().connect("rong-1001-1");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(SPUtils.get("RongYunSuccess"));
            }
        });

        RongIMClient.setConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SPUtils.get("isKick", 0) == 1;
            }
        });
        assertTrue(other.get().isFinishing());
        assertEquals("", LoginUtil.getInstance().getToken() == null ? "" : LoginUtil.getInstance().getToken());
        Intent relogin = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals("检测到您的账号在另一台设备登录", relogin.getStringExtra("toast"));

        LoginActivity back = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        assertEquals("检测到您的账号在另一台设备登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", ((EditText) back.findViewById(R.id.et_phone)).getText().toString());
    }
}

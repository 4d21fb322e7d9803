package com.torveto.dealer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.utils.LoginUtil;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process and the app is pointed at it
 * through the dealer.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Each test gets a new Application, but the app's static singletons live on in Robolectric's
     * sandbox: start them as a new process would (no EventBus subscribers of earlier screens, no
     * login state read through an earlier test's preferences).
     */
    @Before
    public void freshProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        LoginUtil login = LoginUtil.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"mPreferences", "mUser"}) {
            Field field = LoginUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(login, null);
        }
    }

    @Before
    public void startBackend() {
        BackendServer.start(0);
        BackendServer.reset();
        System.setProperty(BackendServer.PROPERTY, BackendServer.baseUrl());
    }

    /**
     * Lets the requests a test started answer within that test, so no late callback runs in the
     * next test's application.
     */
    @After
    public void settleRequests() throws Exception {
        Field field = OKHttpEngine.class.getDeclaredField("mClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OKHttpEngine.getInstance());
        long end = System.currentTimeMillis() + 5000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty(BackendServer.PROPERTY);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) return;
                last = null;
            } catch (Exception e) {
                // not there yet (e.g. a row not laid out): look again
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (last != null) throw new AssertionError(last);
        fail("condition not met in time");
    }

    /**
     * Runs the main looper until no request of the app is in flight and the answers' callbacks have
     * run (e.g. the profile the app fetches for the sender of a message that just came in).
     */
    public static void awaitRequestsAnswered() {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Field field = OKHttpEngine.class.getDeclaredField("mClient");
                field.setAccessible(true);
                OkHttpClient client = (OkHttpClient) field.get(OKHttpEngine.getInstance());
                return client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    /** Logs in on the login screen (password 123456) and opens the main screen it starts. */
    public static MainActivity openMainAs(String mobile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.bt_send));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(login).peekNextStartedActivity();
                return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** The count a badge view draws: 0 when it draws nothing, -1 for a dot without a number. */
    public static int badgeNumber(View badge) {
        final String[] drawn = {null};
        badge.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn[0] = "-1";
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = text;
            }
        });
        return drawn[0] == null ? 0 : Integer.parseInt(drawn[0]);
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first visible TextView under root (depth first) showing exactly this text, or null. */
    public static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the option with that text in a filter grid. */
    public static void choose(View panel, int gridId, String text) {
        GridView grid = panel.findViewById(gridId);
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 900, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View option = grid.getChildAt(i);
            if (text.equals(((TextView) option.findViewById(R.id.tv)).getText().toString())) {
                click(option.findViewById(R.id.ll));
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /** Clicks and idles the main looper, so ButterKnife's debouncer lets the next click through. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}

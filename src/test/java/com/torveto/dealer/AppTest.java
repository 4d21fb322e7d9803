package com.torveto.dealer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.server.Request;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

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

    /** The screens a test opened, newest last. */
    protected static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Opens a screen as the system would for this intent (null: the plain launch). */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Closes the screens the test opened, as leaving the app would (a live room stops pushing, no
     * screen stays subscribed to events), and lets the requests the test started answer within
     * it, so no late callback runs in the next test's application.
     */
    @After
    public void settleRequests() throws Exception {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = OPENED.get(i);
            if (screen.get().isDestroyed()) {
                continue;
            }
            try {
                screen.pause();
            } catch (RuntimeException e) {
                // not resumed
            }
            try {
                screen.stop();
            } catch (RuntimeException e) {
                // not started
            }
            screen.destroy();
        }
        OPENED.clear();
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

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets posted work, animations and the next layout pass run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    public static Callable<Boolean> toast(String text) {
        return toast(text, 0);
    }

    /** The latest toast has this text and came after the first shown toasts. */
    public static Callable<Boolean> toast(final String text, final int shown) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** The requests the app sent to that route ("<host>/<path>"), oldest first. */
    public static List<Request> sent(String route) {
        List<Request> out = new ArrayList<>();
        for (Request r : BackendServer.received()) {
            if (route.equals(r.getRoute())) {
                out.add(r);
            }
        }
        return out;
    }

    /** Forgets the activities started so far (the list is the application's). */
    public static void forgetStarted() {
        Intent next;
        do {
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null);
    }

    /** Fills the login screen's phone and password and taps its login button. */
    public static void logInOn(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.bt_send));
    }

    /** Logs in on that login screen (password 123456) and returns the main screen's start it makes. */
    public static Intent mainStart(final LoginActivity login, String mobile) {
        logInOn(login, mobile, "123456");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(login).peekNextStartedActivity();
                return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in on the login screen (password 123456) and opens the main screen it starts. */
    public static MainActivity openMainAs(String mobile) {
        shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, mainStart(login, mobile)).setup().get();
    }

    /** The view of the main screen's page at that position (0 clues, 1 cards). */
    public static View page(MainActivity main, int position) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (("android:switcher:" + R.id.container + ":" + position).equals(f.getTag())) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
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

    /** Clicks the view that shows the text (or the nearest parent that takes clicks). */
    public static void clickText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        if (views.isEmpty()) {
            throw new AssertionError("no " + text);
        }
        View target = views.get(0);
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        click(target);
    }

    /** The year wheel of a time picker. */
    public static NumberPicker year(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof NumberPicker) && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = year(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof NumberPicker ? (NumberPicker) view : null;
    }

    /** Clicks and idles the main looper, so ButterKnife's debouncer lets the next click through. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}

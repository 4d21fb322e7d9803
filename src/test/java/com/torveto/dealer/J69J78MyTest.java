/*
 * Runs the broker's "My" tab flows under Robolectric: each test logs in through the real login
 * screen, opens the main screen on its fourth tab, and clicks through to a screen. It then checks
 * the labels, toasts and dialogs that screen shows, and the requests BackendServer received or the
 * values it now returns. Hosted screens are XFragmentContainerActivity instances, so a click is
 * checked by reading the started intent's "class_name" extra and, when needed, building the
 * container from that same intent. Results travel by hand: forResult takes a for-result start,
 * build creates its target, and deliver passes the target's result back to the starter. The fields
 * mainIntent, tabView and request pass state between helpers, so loggedIn must come before myTab,
 * and a test copies request right after the helper that set it. Saved changes are checked by
 * logging out and in again, which fetches the user anew.
 */
package com.torveto.dealer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.http.API;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.server.Request;
import com.torveto.dealer.server.Store;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.fragment.AboutFragment;
import com.torveto.dealer.ui.view.fragment.ChangePasswordFragment;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.ui.view.fragment.DailyRewardFragment;
import com.torveto.dealer.ui.view.fragment.FeedBackFragment;
import com.torveto.dealer.ui.view.fragment.JobTagFragment;
import com.torveto.dealer.ui.view.fragment.MyFragment;
import com.torveto.dealer.ui.view.fragment.MyShopFragment;
import com.torveto.dealer.ui.view.fragment.PastNoodlesFragment;
import com.torveto.dealer.ui.view.fragment.PersonalInfoFragment;
import com.torveto.dealer.ui.view.fragment.PointsDetailFragment;
import com.torveto.dealer.ui.view.fragment.PointsFragment;
import com.torveto.dealer.ui.view.fragment.PublicClueFragment;
import com.torveto.dealer.ui.view.fragment.PushSwitchFragment;
import com.torveto.dealer.ui.view.fragment.SettingFragment;
import com.torveto.dealer.ui.view.fragment.SystemFragment;
import com.torveto.dealer.ui.view.fragment.TabFourFragment;
import com.torveto.dealer.ui.view.fragment.TodayNoodlesFragment;
import com.torveto.dealer.ui.view.fragment.VerifyPhoneFragment;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.photopick.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "My" tab and the screens it leads to (J69-J78): the main screen the login opens, switched to
 * its fourth tab (TabFourFragment); every other screen is opened from the tab, or from the screen
 * before it, as the app opens them (the push switches through their own open(...)).
 */
public class J69J78MyTest extends AppTest {

    /**
     * The account every test logs in with. loggedIn pairs it with the password "123456", and J72
     * and J73 check that a changed number or password stops this pair from logging in.
     */
    private static final String BROKER = "13800000001";

    /** The last request started for a result. */
    private Intent request;
    /** The main screen's start after the last login. */
    private Intent mainIntent;
    /** The "My" tab's view. */
    private View tabView;

    // ---------------------------------------------------------------- helpers

    /** Logs in through the login screen and returns it (it then serves as the caller). */
    private LoginActivity logIn(String phone, String password) {
        // A fresh login screen each time, so toasts and started activities of an earlier attempt
        // belong to another activity's shadow and cannot satisfy this attempt's checks.
        LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class));
        logInOn(login, phone, password);
        return login;
    }

    /** Logs in through the login screen and keeps the main screen's start in {@link #mainIntent}. */
    private LoginActivity loggedIn(final String phone) {
        // Clears starts recorded before this login, so the wait below can only be satisfied by the
        // main screen this login starts.
        forgetStarted();
        final LoginActivity login = logIn(phone, "123456");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both halves are needed: the phone shows the session holds this broker, and the
                // pending start shows the login screen has moved on. After a phone change, passing
                // the new number makes this wait for that number.
                return phone.equals(LoginUtil.getInstance().getPhone())
                        && shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        // Consumes the start, so later reads of the login screen's queue see nothing of it. myTab
        // rebuilds the main screen from this intent.
        mainIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // Drops anything else the login started before tests begin clicking, so nextScreen and
        // opened read only what their own click started.
        forgetStarted();
        return login;
    }

    /** Lets the next layout pass run (after a scroll). */
    private static void frame() {
        // Runs main-looper work due within the next 20 ms, which includes the layout pass a
        // scrollToPosition posts. Without it the children read right after a scroll would still be
        // the old rows.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
    }

    /** The row now laid out in the list that shows this text, or null. */
    private static View visibleRow(RecyclerView list, String text) {
        // Only looks at laid-out children, not the whole adapter, so a row scrolled off screen is
        // not found here.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textView(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list row showing this text, scrolled into view (once the list shows it). */
    private static View row(final RecyclerView list, final String text) {
        // A one-element array, because the anonymous Callable can only capture final locals but
        // must hand the row back out.
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each retry first checks the current layout, so a row already visible after the
                // data arrives is found without scrolling.
                settle();
                found[0] = visibleRow(list, text);
                // A list whose adapter is not set yet counts as empty, so the loop does nothing
                // and the await retries later.
                int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                // Scrolls to positions 0, 1, 2 … in turn and stops at the first layout that shows
                // the text. With 8 rows and the text at position 6, the loop ends once position 6
                // or an earlier one brings it into view.
                for (int position = 0; found[0] == null && position < count; position++) {
                    list.scrollToPosition(position);
                    frame();
                    found[0] = visibleRow(list, text);
                }
                return found[0] != null;
            }
        });
        // Non-null here, because the await only returns after the callable found the row.
        return found[0];
    }

    /** The texts of the view with this id in the list's rows, in list order. */
    private static List<String> texts(RecyclerView list, int id) {
        // The list must have its data before this walk, because the item count is read once per
        // pass and an empty adapter yields an empty list.
        settle();
        // Keyed by adapter position, so a row laid out during several scroll steps is stored once.
        // SparseArray keeps its keys sorted, which gives list order below.
        SparseArray<String> byPosition = new SparseArray<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            frame();
            for (int i = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i).findViewById(id);
                if (view instanceof TextView) {
                    // Positions come from the adapter, not from the child index, because after
                    // scrolling child 0 may show any row.
                    byPosition.put(list.getChildAdapterPosition(list.getChildAt(i)), ((TextView) view).getText().toString());
                }
            }
        }
        List<String> texts = new ArrayList<>();
        // valueAt walks keys in ascending order, so for rows at positions 0, 1 and 2 the texts
        // come out in that order.
        for (int i = 0; i < byPosition.size(); i++) {
            texts.add(byPosition.valueAt(i));
        }
        // Rows with no TextView under this id are left out, so the list can be shorter than the
        // item count.
        return texts;
    }

    /**
     * Searches the activity's whole content view, which works for ids inside the hosted fragment
     * as well as in the activity's own layout.
     */
    private static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * absent from this view tree.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen's title bar shows this title. */
    private static void assertTitle(Activity activity, String title) {
        // Looks for the text anywhere under the title bar rather than in one fixed child, so the
        // check holds wherever the bar places its title.
        assertNotNull("title " + title, textView(activity.findViewById(R.id.xab), title));
    }

    /** Builds the container activity the last click of the screen started, checking what it hosts. */
    private XFragmentContainerActivity opened(Activity from, Class<? extends Fragment> fragment) {
        // Takes the start out of the queue, so the next call reads the start of the next click.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened", next);
        assertEquals(XFragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        // The hosted screen is chosen by this extra, so checking it shows which fragment the click
        // asked for.
        assertEquals(fragment.getName(), next.getStringExtra("class_name"));
        // Built from the very intent that was started, so extras the screen set for the target
        // reach the new activity.
        XFragmentContainerActivity activity = open(XFragmentContainerActivity.class, next);
        settle();
        return activity;
    }

    /** The hosted fragment's class name of the screen the last click started (not built). */
    private static String nextScreen(Activity from) {
        // Unlike opened, builds nothing. J69 uses it to check many entries in a row without
        // creating each container.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was opened", next);
        return next.getStringExtra("class_name");
    }

    /** Hands a finished container's result back to the screen that started it for a result. */
    private static void deliver(Activity starter, Intent request, Activity finished) {
        // A result is only delivered once the target has called finish(). Before that, its
        // recorded result code and intent could still change.
        assertTrue(finished.isFinishing());
        // receiveResult calls the starter's onActivityResult with the request's code, the way a
        // real return to the starter would.
        shadowOf(starter).receiveResult(request, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }

    /**
     * The request the screen started for a result, once it did (after a network answer, maybe);
     * it is kept in {@link #request} too.
     */
    private Intent forResult(final Activity from) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves both queues untouched, so a failed check can simply be retried.
                ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
                // the start is also the newest of the plain list of started activities
                return next != null && next.intent == shadowOf(from).peekNextStartedActivity();
            }
        });
        // Pops the same start from the plain queue as well. Otherwise a later nextScreen or opened
        // on this screen would read this intent instead of the one its click started.
        shadowOf(from).getNextStartedActivity();
        // Kept in the field, because the toNewNumberScreen and toNewPasswordScreen helpers return
        // activities only and tests read the request that built the last one from here.
        request = shadowOf(from).getNextStartedActivityForResult().intent;
        return request;
    }

    /**
     * Builds from an intent already taken from a queue, whereas opened takes the intent itself.
     */
    private XFragmentContainerActivity build(Intent intent) {
        XFragmentContainerActivity activity = open(XFragmentContainerActivity.class, intent);
        settle();
        return activity;
    }

    /**
     * The main screen the login opened, on its "My" tab as the logged-in broker sees it after the
     * tab's first answers arrived; {@link #tabView} is the tab's view.
     */
    private MainActivity myTab() {
        // Fails when no login has stored the main screen's start.
        assertNotNull(mainIntent);
        MainActivity main = open(MainActivity.class, mainIntent);
        // Selects the fourth tab through its bottom-bar view, as a user tap would.
        click(main.findViewById(R.id.rl_four));
        TabFourFragment tab = null;
        // Scans all fragments the activity holds, since the pager keeps more than one, and keeps
        // the TabFourFragment among them.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabFourFragment) {
                tab = (TabFourFragment) f;
            }
        }
        assertNotNull(tab);
        // Pager index 3 is the fourth page, counted from 0.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        tabView = tab.getView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The points label gets its prefix only once the tab's data has been shown, so
                // waiting on it means the other labels are filled too.
                return text(tabView, R.id.tv_integral).startsWith("积分：");
            }
        });
        // Drops anything the main screen started while opening, so the tests' first nextScreen
        // reads their own click.
        forgetStarted();
        return main;
    }

    private static String url(Intent web) {
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity receives its address inside a serialized WebBean under this key, not as a
        // plain string extra.
        return ((WebBean) web.getSerializableExtra("WEB_VIEW_BEAN")).getUrl();
    }

    /** Waits for a started activity of the screen and returns it. */
    private static Intent awaitStarted(final Activity from) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits because some clicks only start the page after a network answer, such as
                // the points mall needing its sign-in address.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Asks for the SMS code on a VerifyPhoneFragment screen whose number is filled in. */
    private static void sendCode(XFragmentContainerActivity screen) {
        // Counted before the click, so a success toast from an earlier send on another screen
        // cannot satisfy this wait.
        int shown = ShadowToast.shownToastCount();
        click(screen.findViewById(R.id.tv_send));
        await(toast("验证码发送成功", shown));
    }

    /** The backend has received a request to the route (its end) with these parameter values. */
    private static Callable<Boolean> received(final String route, final String... params) {
        // Returned unevaluated, so callers can await it or call it once to test the current state.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Request request : BackendServer.received()) {
                    // Matched by the end of the route, so a request counts whatever prefix its
                    // route carries.
                    boolean match = request.getRoute().endsWith(route);
                    // Reads params as name and value pairs. For ("swich_id", "2", "set_type", "1")
                    // it checks param("swich_id") equals "2" and param("set_type") equals "1"; a
                    // request that lacks a parameter fails the check rather than throwing, because
                    // the call is made on the expected value.
                    for (int i = 0; match && i < params.length; i += 2) {
                        match = params[i + 1].equals(request.param(params[i]));
                    }
                    // Any one request matching all pairs is enough, so the order in which requests
                    // arrived does not matter.
                    if (match) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * The code the backend issued for that phone, so a test can type it as a user who got the SMS
     * would.
     */
    private static String codeFor(String phone) {
        String code = BackendServer.lastCode(phone);
        assertNotNull(code);
        return code;
    }

    // ---------------------------------------------------------------- J69

    @Test
    public void J69_openTheMyTabAndItsEntries() {
        // Logs in first so that mainIntent is set for myTab.
        loggedIn(BROKER);
        // one more return call today: 7 of the day's 10 mission times done
        Store store = ReflectionHelpers.callStaticMethod(BackendServer.class, "store");
        // Writes to the backend's stored rows directly, before the tab asks for them, so the first
        // answer already carries the change.
        for (Object o : store.table("missionProgress")) {
            JSONObject progress = (JSONObject) o;
            // Matches only today's row (daysAgo 0) for taskId 2. J78 shows today's lists as 2/2,
            // 3/5 and 1/3, that is 6 of 10 or 60%, and 2/3 here brings the total to 70%.
            if (progress.getIntValue("daysAgo") == 0 && progress.getIntValue("taskId") == 2) {
                progress.put("finishedTimes", 2);
            }
        }
        MainActivity tab = myTab();
        assertEquals("张明", text(tabView, R.id.tv_name));
        assertEquals("恒达汽车销售服务店", text(tabView, R.id.tv_dealer));
        assertEquals("积分：120", text(tabView, R.id.tv_integral));
        // the broker's missions are on: the entry shows today's share done
        assertEquals(View.VISIBLE, tabView.findViewById(R.id.rl_mission).getVisibility());
        // Today's finished times over all targets, as a percentage of 7 out of 10.
        assertEquals("已完成70%", text(tabView, R.id.tv_mission));

        // the screens only this tab opens
        click(tabView.findViewById(R.id.rl_user));
        // Each nextScreen consumes its start, so the next click's target is read on its own.
        assertEquals(MyFragment.class.getName(), nextScreen(tab));
        click(tabView.findViewById(R.id.rl_myshop));
        assertEquals(MyShopFragment.class.getName(), nextScreen(tab));
        click(tabView.findViewById(R.id.rl_points));
        assertEquals(PointsFragment.class.getName(), nextScreen(tab));
        click(tabView.findViewById(R.id.rl_mission));
        assertEquals(TodayNoodlesFragment.class.getName(), nextScreen(tab));
        click(tabView.findViewById(R.id.rl_public_clue));
        assertEquals(PublicClueFragment.class.getName(), nextScreen(tab));
        click(tabView.findViewById(R.id.rl_system));
        assertEquals(SystemFragment.class.getName(), nextScreen(tab));
        click(tabView.findViewById(R.id.rl_feedback));
        assertEquals(FeedBackFragment.class.getName(), nextScreen(tab));
        click(tabView.findViewById(R.id.rl_setting));
        // The settings screen is started for a result, so it has to be taken from both queues
        // through forResult.
        assertEquals(SettingFragment.class.getName(), forResult(tab).getStringExtra("class_name"));

        // the points mall: a sign-in address from the backend, opened in the web page
        click(tabView.findViewById(R.id.rl_score_mall));
        Intent mall = awaitStarted(tab);
        // Only the start of the address is checked, and its credits value matches the 120 points
        // the tab shows.
        assertTrue(url(mall).startsWith("https://mall.duiba.example/autoLogin/autologin?uid=1001&credits=120"));
        assertEquals("积分商城", ((WebBean) mall.getSerializableExtra("WEB_VIEW_BEAN")).getFrom());
    }

    // ---------------------------------------------------------------- J70

    @Test
    public void J70_editGenderYearsAlipayIdCardAndTags() {
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_user));
        XFragmentContainerActivity my = opened(tab, MyFragment.class);
        // The stored profile values shown before any change, which the steps below edit one by
        // one.
        assertEquals("男", text(my, R.id.tv_gender));
        assertEquals("3年", text(my, R.id.tv_year));
        assertEquals("专业,热情", text(my, R.id.tv_tag));

        // gender: the bottom sheet
        click(my.findViewById(R.id.rl_gender));
        Dialog gender = ShadowDialog.getLatestDialog();
        assertTrue(gender.isShowing());
        // After this choice the label reads 女, and after the next login the stored sex is 0.
        click(gender.findViewById(R.id.item2));
        await(toast("修改性别成功"));
        assertEquals("女", text(my, R.id.tv_gender));

        // work years: the number picker
        click(my.findViewById(R.id.rl_year));
        Dialog years = ShadowDialog.getLatestDialog();
        ((NumberPicker) years.findViewById(R.id.np)).setValue(5);
        click(years.findViewById(R.id.tv_confirm));
        await(toast("修改从业年限成功"));
        assertEquals("5年", text(my, R.id.tv_year));

        // Alipay account: its own screen, too short first
        click(my.findViewById(R.id.rl_alipay));
        // A for-result start, because the edit screen hands the value back to this screen, which
        // then saves it.
        Intent alipayRequest = forResult(my);
        assertEquals(PersonalInfoFragment.class.getName(), alipayRequest.getStringExtra("class_name"));
        XFragmentContainerActivity alipay = build(alipayRequest);
        assertTitle(alipay, "支付宝账号");
        ((EditText) alipay.findViewById(R.id.et)).setText("zm@a.cn");
        click(((XActionBar) alipay.findViewById(R.id.xab)).getmRightOne());
        // The short address is refused on the edit screen itself, and the screen stays open for
        // the next try.
        assertEquals("请输入正确的支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) alipay.findViewById(R.id.et)).setText("zhangming@example.com");
        click(((XActionBar) alipay.findViewById(R.id.xab)).getmRightOne());
        // Delivering the result is what makes this screen send the change, which is why the
        // success toast follows.
        deliver(my, alipayRequest, alipay);
        await(toast("修改支付宝账号成功"));
        // Masked to the first four and last four characters: the 21-character address keeps "zhan"
        // and ".com" with 13 stars between.
        assertEquals("zhan*************.com", text(my, R.id.tv_alipay));

        // ID card number
        click(my.findViewById(R.id.rl_id));
        Intent idRequest = forResult(my);
        XFragmentContainerActivity id = build(idRequest);
        assertTitle(id, "身份证号");
        ((EditText) id.findViewById(R.id.et)).setText("11010119900101123X");
        click(((XActionBar) id.findViewById(R.id.xab)).getmRightOne());
        deliver(my, idRequest, id);
        await(toast("修改身份证号成功"));
        // Same rule for the 18-character number: "1101", 10 stars and "123X".
        assertEquals("1101**********123X", text(my, R.id.tv_id));

        // job tags: the saved ones are ticked, one more is added
        click(my.findViewById(R.id.rl_tag));
        Intent tagRequest = forResult(my);
        XFragmentContainerActivity tags = build(tagRequest);
        assertEquals(JobTagFragment.class.getName(), tagRequest.getStringExtra("class_name"));
        // The two ticked boxes match the two saved tags "专业,热情" shown before.
        assertTrue(((CheckBox) tags.findViewById(R.id.cb1)).isChecked());
        assertTrue(((CheckBox) tags.findViewById(R.id.cb2)).isChecked());
        click(tags.findViewById(R.id.cb3));
        click(((XActionBar) tags.findViewById(R.id.xab)).getmRightOne());
        deliver(my, tagRequest, tags);
        await(toast("修改职业标签成功"));
        // The new tag is joined after the saved ones, comma-separated and in box order.
        assertEquals("专业,热情,耐心", text(my, R.id.tv_tag));

        // the backend holds them: a fresh login brings them back
        LoginUtil.getInstance().loginOut();
        loggedIn(BROKER);
        assertEquals(0, LoginUtil.getInstance().getUser().getSex());
        assertEquals(5, LoginUtil.getInstance().getUser().getWorkYear());
        assertEquals("zhangming@example.com", LoginUtil.getInstance().getUser().getAliPay());
        assertEquals("11010119900101123X", LoginUtil.getInstance().getUser().getCardCode());
        assertEquals("专业,热情,耐心", LoginUtil.getInstance().getUser().getProfessionTag());
    }

    /**
     * Permissions are granted first so that clicking the avatar goes straight to the picker and no
     * permission prompt appears.
     */
    @Test
    public void J70_changeTheAvatarByPickingCroppingAndUploading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_user));
        XFragmentContainerActivity my = opened(tab, MyFragment.class);

        // the picker opens; the user picks a photo from the device
        click(my.findViewById(R.id.rl_avatar));
        Intent pick = forResult(my);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // Writes a real 200×120 PNG file, so the crop screen has an image it can decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Hands the picked path back under "select_result" as the picker's result, with no picker
        // activity built at all.
        shadowOf(my).receiveResult(pick, 13579, new Intent().putStringArrayListExtra("select_result", picked));
        settle();

        // the crop screen; "finish" crops and the upload follows
        XFragmentContainerActivity crop = opened(my, CropFragment.class);
        click(crop.findViewById(R.id.tv_finish));
        // Finishing the crop screen comes before the upload result, which arrives later as the
        // toast.
        assertTrue(crop.isFinishing());
        await(toast("修改头像成功"));
        String photoUrl = LoginUtil.getInstance().getUser().getPhotoUrl();
        assertTrue(photoUrl, photoUrl.startsWith("http://img1.cdn.example/group1/M00/"));
        boolean uploaded = false;
        // Scans every request the backend saw; |= keeps the flag true once any one of them is the
        // upload.
        for (String sent : BackendServer.requests()) {
            uploaded |= sent.startsWith("POST ask.carportal.example/attach/upload?attach=@");
        }
        assertTrue(uploaded);

        LoginUtil.getInstance().loginOut();
        loggedIn(BROKER);
        // After a fresh login the address still matches, so the backend kept the uploaded photo.
        assertEquals(photoUrl, LoginUtil.getInstance().getUser().getPhotoUrl());
    }

    // ---------------------------------------------------------------- J71

    @Test
    public void J71_openSettingsAndLogOut() {
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_setting));
        XFragmentContainerActivity settings = build(forResult(tab));
        assertTitle(settings, "设置");

        // Logging out asks first: nothing changes until the dialog's confirm is clicked.
        click(settings.findViewById(R.id.bt_exit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("确认退出当前账号?", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        click(confirm.findViewById(R.id.tv_ok));

        assertTrue(settings.isFinishing());
        // The main screen is finishing as well, so none of the logged-in screens stays open.
        assertTrue(tab.isFinishing());
        assertTrue(LoginUtil.getInstance().getToken() == null || LoginUtil.getInstance().getToken().isEmpty());
        // The stored flag now reads 0; -1 is only the default for a missing key, so 0 shows the
        // value was written.
        assertEquals(0, SPUtils.get("isKick", -1));
        // The login screen is started from the settings screen.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- J72

    /** Settings -> "修改手机号": the current number verified, then the new number's screen. */
    private XFragmentContainerActivity[] toNewNumberScreen() {
        // Expects loggedIn to have run, so mainIntent is set.
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_setting));
        XFragmentContainerActivity settings = build(forResult(tab));
        click(settings.findViewById(R.id.rl_phone));
        XFragmentContainerActivity current = opened(settings, VerifyPhoneFragment.class);
        assertTitle(current, "修改手机号");
        assertEquals(BROKER, text(current, R.id.et_phone));
        // The current number is filled in and cannot be edited, so only the SMS code is asked for.
        assertFalse(current.findViewById(R.id.et_phone).isEnabled());
        sendCode(current);
        ((EditText) current.findViewById(R.id.et_code)).setText(codeFor(BROKER));
        // A correct code leads on to the new-number screen, started for a result.
        click(current.findViewById(R.id.bt_send));
        XFragmentContainerActivity next = build(forResult(current));
        assertTitle(next, "输入新手机号");
        // Both screens are returned, because the test delivers the second one's result back to the
        // first. request still holds the intent that built the second.
        return new XFragmentContainerActivity[]{current, next};
    }

    /**
     * Walks the whole change: both numbers get SMS codes, then the new one is checked at login.
     */
    @Test
    public void J72_changeMyPhoneNumberWithSmsCodes() {
        loggedIn(BROKER);
        XFragmentContainerActivity[] screens = toNewNumberScreen();
        XFragmentContainerActivity current = screens[0];
        XFragmentContainerActivity fresh = screens[1];
        // Copied now, because any later forResult call overwrites the field.
        Intent toFresh = request;

        ((EditText) fresh.findViewById(R.id.et_phone)).setText("13900000009");
        sendCode(fresh);
        ((EditText) fresh.findViewById(R.id.et_code)).setText(codeFor("13900000009"));
        click(fresh.findViewById(R.id.bt_send));
        await(toast("修改成功"));
        // The session already holds the new number before the screen's result is delivered.
        assertEquals("13900000009", LoginUtil.getInstance().getPhone());
        deliver(current, toFresh, fresh);
        // The verify screen finishes once it gets the new-number screen's result, so the user does
        // not land back on it.
        assertTrue(current.isFinishing());

        // the new number logs in, the old one no longer does
        LoginUtil.getInstance().loginOut();
        loggedIn("13900000009");
        // A failed login shows a toast and starts nothing, so its next start stays null.
        LoginActivity old = logIn(BROKER, "123456");
        await(toast("账号或密码错误"));
        assertEquals(null, shadowOf(old).peekNextStartedActivity());
    }

    /**
     * The new-number screen refuses a wrong code and the phone stays as it was.
     */
    @Test
    public void J72_aWrongSmsCodeDoesNotChangeThePhone() {
        loggedIn(BROKER);
        XFragmentContainerActivity fresh = toNewNumberScreen()[1];
        ((EditText) fresh.findViewById(R.id.et_phone)).setText("13900000009");
        sendCode(fresh);
        String code = codeFor("13900000009");
        // A value that cannot equal the code: for a four-digit code such as 4821 it gives 5821,
        // and for a code starting with 9, such as 9123, it uses 1000, which starts with 1.
        String wrong = String.valueOf(code.charAt(0) == '9' ? 1000 : Integer.parseInt(code) + 1000);
        ((EditText) fresh.findViewById(R.id.et_code)).setText(wrong);
        click(fresh.findViewById(R.id.bt_send));
        await(toast("验证码错误"));
        // The screen stays open after the refusal, so the user can try again.
        assertFalse(fresh.isFinishing());
        assertEquals(BROKER, LoginUtil.getInstance().getPhone());
        // No request of any kind carried the change step, not just no successful one.
        for (String sent : BackendServer.requests()) {
            assertFalse(sent, sent.contains("changeNewMobile"));
        }
        LoginUtil.getInstance().loginOut();
        // This login waits for the phone to match BROKER, so it passes only if the old number
        // still logs in.
        loggedIn(BROKER);
    }

    // ---------------------------------------------------------------- J73

    /** Settings -> "修改密码": the number verified by SMS, then the new-password screen. */
    private XFragmentContainerActivity[] toNewPasswordScreen() {
        // Expects loggedIn to have run, as toNewNumberScreen does.
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_setting));
        XFragmentContainerActivity settings = build(forResult(tab));
        click(settings.findViewById(R.id.rl_password));
        XFragmentContainerActivity verify = opened(settings, VerifyPhoneFragment.class);
        assertTitle(verify, "修改密码");
        // No number is typed: the screen uses the logged-in broker's number, whose code is then
        // read from the backend.
        sendCode(verify);
        ((EditText) verify.findViewById(R.id.et_code)).setText(codeFor(BROKER));
        click(verify.findViewById(R.id.bt_send));
        // The new-password screen is started for a result, and request keeps the intent, which J73
        // copies below.
        Intent next = forResult(verify);
        assertEquals(ChangePasswordFragment.class.getName(), next.getStringExtra("class_name"));
        XFragmentContainerActivity change = build(next);
        assertTitle(change, "设置新密码");
        return new XFragmentContainerActivity[]{verify, change};
    }

    /**
     * Changes the password, then checks both the old and the new one at the login screen.
     */
    @Test
    public void J73_changeMyPassword() {
        loggedIn(BROKER);
        XFragmentContainerActivity[] screens = toNewPasswordScreen();
        XFragmentContainerActivity verify = screens[0];
        XFragmentContainerActivity change = screens[1];
        Intent toChange = request;

        ((EditText) change.findViewById(R.id.et_password)).setText("654321");
        // Six characters are enough to enable sending, as J73_aTooShortNewPasswordCannotBeSent
        // also checks from the other side.
        assertTrue(change.findViewById(R.id.bt_send).isEnabled());
        click(change.findViewById(R.id.bt_send));
        await(toast("密码修改成功"));
        deliver(verify, toChange, change);
        // The verify screen finishes once the password screen's result comes back.
        assertTrue(verify.isFinishing());

        // the old password no longer logs in, the new one does
        LoginUtil.getInstance().loginOut();
        // Clears earlier starts, so the null check below only sees what this login attempt did.
        forgetStarted();
        LoginActivity old = logIn(BROKER, "123456");
        await(toast("账号或密码错误"));
        assertEquals(null, shadowOf(old).peekNextStartedActivity());
        // Another new login screen, so its queue holds only this attempt's start.
        final LoginActivity fresh = logIn(BROKER, "654321");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(fresh).peekNextStartedActivity() != null;
            }
        });
        // The new password leads to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The send button follows the length: five characters leave it off, six turn it on.
     */
    @Test
    public void J73_aTooShortNewPasswordCannotBeSent() {
        loggedIn(BROKER);
        XFragmentContainerActivity change = toNewPasswordScreen()[1];
        ((EditText) change.findViewById(R.id.et_password)).setText("65432");
        // Disabled, not refused on click, so nothing is sent for a short password.
        assertFalse(change.findViewById(R.id.bt_send).isEnabled());
        ((EditText) change.findViewById(R.id.et_password)).setText("654321");
        assertTrue(change.findViewById(R.id.bt_send).isEnabled());
    }

    // ---------------------------------------------------------------- J74

    @Test
    public void J74_pushSwitchesOpenedThroughTheirOwnEntry() throws Exception {
        // The push switches are not reachable by a click, so the test opens them through
        // PushSwitchFragment.open.
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_setting));
        XFragmentContainerActivity settings = build(forResult(tab));
        // the settings screen keeps the row hidden
        assertEquals(View.GONE, settings.findViewById(R.id.rl_push).getVisibility());

        // open is given the settings fragment the container hosts, and the push screen is then
        // started from the settings activity.
        PushSwitchFragment.open((SettingFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container));
        final XFragmentContainerActivity push = opened(settings, PushSwitchFragment.class);
        assertTitle(push, "消息推送");
        // Waits for the states loaded from the backend; one checked switch shows they are shown.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((SwitchCompat) push.findViewById(R.id.xiansuo)).isChecked();
            }
        });
        assertTrue(((SwitchCompat) push.findViewById(R.id.weiliao)).isChecked());
        assertFalse(((SwitchCompat) push.findViewById(R.id.wenda)).isChecked());
        assertFalse(((SwitchCompat) push.findViewById(R.id.yeji)).isChecked());
        assertTrue(((SwitchCompat) push.findViewById(R.id.renwu)).isChecked());
        // showing the stored states changes no setting
        awaitRequestsAnswered();
        assertFalse(received("broker/setting/update").call());

        // Two switches are flipped in turn, one on and one off.
        click(push.findViewById(R.id.yeji));
        click(push.findViewById(R.id.xiansuo));
        // One update per flipped switch; the two awaits match in any order, since received checks
        // all requests.
        await(received("broker/setting/update", "swich_id", "2", "set_type", "1"));
        await(received("broker/setting/update", "swich_id", "16", "set_type", "0"));
        await(toast("修改成功"));

        // opened again, the screen shows what the backend now holds
        PushSwitchFragment.open((SettingFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container));
        final XFragmentContainerActivity again = opened(settings, PushSwitchFragment.class);
        // The flipped switch now shows checked, which means the backend kept the change.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((SwitchCompat) again.findViewById(R.id.yeji)).isChecked();
            }
        });
        assertFalse(((SwitchCompat) again.findViewById(R.id.xiansuo)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.weiliao)).isChecked());
        // The switches not touched keep their earlier states.
        assertFalse(((SwitchCompat) again.findViewById(R.id.wenda)).isChecked());
    }

    // ---------------------------------------------------------------- J75

    @Test
    public void J75_readAbout() {
        // About is reached from settings, like the other settings rows.
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_setting));
        XFragmentContainerActivity settings = build(forResult(tab));
        click(settings.findViewById(R.id.rl_about));
        XFragmentContainerActivity about = opened(settings, AboutFragment.class);
        assertTitle(about, "关于慧商机");
        // The label is built from the version constant, and the next line pins that constant's
        // text as well.
        assertEquals("版本 V" + Config.APP_VERSION, text(about, R.id.tv_version));
        assertEquals("版本 V1.0.0", text(about, R.id.tv_version));
    }

    // ---------------------------------------------------------------- J76

    @Test
    public void J76_sendFeedback() throws Exception {
        // Feedback is opened straight from the tab, not from settings.
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_feedback));
        XFragmentContainerActivity feedback = opened(tab, FeedBackFragment.class);
        assertTitle(feedback, "用户反馈");
        ((EditText) feedback.findViewById(R.id.et)).setText("希望增加夜间模式");
        // Eight characters typed leaves 192, so the counter counts down from 200.
        assertEquals("还可以输入192字", text(feedback, R.id.tv_num));
        click(feedback.findViewById(R.id.bt_send));
        await(toast("提交成功"));
        assertTrue(feedback.isFinishing());
        // The content arrives unchanged; call() checks once, because the toast has already come.
        assertTrue(received("comment/feedback/addFeedback", "content", "希望增加夜间模式").call());
    }

    /**
     * The send button is only on when the text has more than blank characters.
     */
    @Test
    public void J76_emptyFeedbackIsRefused() {
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_feedback));
        XFragmentContainerActivity feedback = opened(tab, FeedBackFragment.class);
        assertFalse(feedback.findViewById(R.id.bt_send).isEnabled());
        ((EditText) feedback.findViewById(R.id.et)).setText("   ");
        // Blank spaces alone keep it off, so whitespace counts as empty.
        assertFalse(feedback.findViewById(R.id.bt_send).isEnabled());
        ((EditText) feedback.findViewById(R.id.et)).setText("好用");
        assertTrue(feedback.findViewById(R.id.bt_send).isEnabled());
        ((EditText) feedback.findViewById(R.id.et)).setText("");
        // Clearing the text turns it off again, so the state follows each change.
        assertFalse(feedback.findViewById(R.id.bt_send).isEnabled());
        assertFalse(feedback.isFinishing());
    }

    // ---------------------------------------------------------------- J77

    @Test
    public void J77_dailyPointsTasksAndPointsHistory() {
        // Points are opened from the tab's points row.
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_points));
        XFragmentContainerActivity points = opened(tab, PointsFragment.class);
        assertTitle(points, "赚取积分");
        ViewPager pager = points.findViewById(R.id.vp_points);
        // Two pager pages, daily tasks first and points history second.
        assertEquals("日常奖励", pager.getAdapter().getPageTitle(0));
        assertEquals("积分明细", pager.getAdapter().getPageTitle(1));

        // daily tasks: a task's button opens its page
        RecyclerView tasks = null;
        // The pages are fragments of the hosted fragment's own child manager, not the activity's.
        List<Fragment> pages = points.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments();
        for (Fragment f : pages) {
            if (f instanceof DailyRewardFragment) {
                tasks = f.getView().findViewById(R.id.rv);
            }
        }
        assertNotNull(tasks);
        // Waiting for the header shows that the task list has been filled.
        row(tasks, "你可以通过以下方式获得积分奖励");
        View share = row(tasks, "分享头条");
        assertNotNull(textView(share, "每分享一篇头条 +2积分，每天最多10积分"));
        assertNotNull(textView(row(tasks, "每日登录"), "每天登录慧商机 +5积分"));
        // The login task has no share button; only the share task has one.
        assertTrue(textView(row(tasks, "每日登录"), "去分享") == null);
        click(textView(share, "去分享"));
        Intent page = awaitStarted(points);
        // The button opens the task's web page at the address checked here.
        assertEquals("http://h5.carportal.example/task/share", url(page));

        // points history: the last three months, newest first
        pager.setCurrentItem(1);
        settle();
        RecyclerView history = null;
        for (Fragment f : pages) {
            if (f instanceof PointsDetailFragment) {
                history = f.getView().findViewById(R.id.rv);
            }
        }
        assertNotNull(history);
        row(history, "最近三个月记录");
        assertNotNull(textView(row(history, "积分商城兑换"), "-30"));
        assertNotNull(textView(row(history, "回答问题"), "+15"));
        // the five records of the last 90 days (the sign-up reward is older), newest first
        assertEquals("[每日登录, 回答问题, 积分商城兑换, 分享头条, 每日登录]", texts(history, R.id.tv_title).toString());
    }

    // ---------------------------------------------------------------- J78

    @Test
    public void J78_todaysMissionsAndTheWinnersList() {
        // Today's missions are opened from the tab's mission row.
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_mission));
        XFragmentContainerActivity today = opened(tab, TodayNoodlesFragment.class);
        assertTitle(today, "吃米线");
        RecyclerView list = today.findViewById(R.id.recyclerView);
        // Today's total is shown at the head of the list, here 60%.
        row(list, "60%");
        row(list, "邀约任务");
        row(list, "分享任务");
        // Each task row shows its finished count over its target: 2/2, 3/5 and 1/3 add up to 6 of
        // 10, the 60% above.
        row(list, "邀约到店   2/2");
        row(list, "分享车型   3/5");
        View call = row(list, "电话回访   1/3");
        // A task's button opens its page: the call task leads to its own address.
        click(textView(call, "去回访"));
        assertEquals("http://h5.carportal.example/task/call", url(awaitStarted(today)));

        // the winners list of last month
        click(row(list, "点击查看").findViewById(R.id.ll));
        assertEquals(API.H5_WINNER_LIST, url(awaitStarted(today)));
    }

    /**
     * The title bar's right button opens past days, starting with yesterday.
     */
    @Test
    public void J78_pastDaysMissions() {
        loggedIn(BROKER);
        MainActivity tab = myTab();
        click(tabView.findViewById(R.id.rl_mission));
        XFragmentContainerActivity today = opened(tab, TodayNoodlesFragment.class);
        // Waiting for today's list first makes sure the screen has loaded before its right button
        // is clicked.
        row((RecyclerView) today.findViewById(R.id.recyclerView), "60%");
        click(((XActionBar) today.findViewById(R.id.xab)).getmRightOne());
        XFragmentContainerActivity past = opened(today, PastNoodlesFragment.class);

        // yesterday first
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // %<t reuses the same Calendar, giving year, then month and day padded to two digits.
        assertEquals(String.format("%tY年%<tm月%<td日", day), text(past, R.id.tv_date));
        RecyclerView list = past.findViewById(R.id.recyclerView);
        // Yesterday's own totals, 20%, differ from today's.
        row(list, "20%");
        assertNotNull(textView(row(list, "邀约到店"), "1/2"));
        assertNotNull(textView(row(list, "电话回访"), "0/3"));

        // the day before, chosen in the date picker
        click(past.findViewById(R.id.tv_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        // One more day back, the day before yesterday.
        day.add(Calendar.DATE, -1);
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.findViewById(R.id.tv_finish));
        // The label shows the chosen day once the picker's finish is clicked.
        assertEquals(String.format("%tY年%<tm月%<td日", day), text(past, R.id.tv_date));
        // The list now shows that day's totals, 100%, with every task at its target, such as 3/3.
        row(list, "100%");
        assertNotNull(textView(row(list, "电话回访"), "3/3"));
    }
}

package com.torveto.dealer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.http.API;
import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J36-J42: chatting with customers. Customers write through the backend's IM server (its publish
 * endpoint, as a customer's client would), the app's RongCloud hub gets the messages from there,
 * and what the broker sends goes back to that server.
 */
public class J36J42ChatTest extends AppTest {

    private static final String WANG = "cust-7001";   // 王芳's card has her mobile
    private static final String CHEN = "cust-7002";   // 小陈, no card yet
    private static final String FAN = "cust-7003";    // 车友8848, no mobile
    private static final String BROKER = "1001";

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The screens a test opened; closed after it, so none of them hears the next test's events. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        OPENED.clear();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void J36_seeMyChatListWithUnreadCountsAndFilterByCard() {
        MainActivity main = logInAndOpenMain();
        publish(WANG, "速腾现在有优惠吗？");
        publish(WANG, "周末能试驾吗？");
        publish(CHEN, "帕萨特落地多少钱");
        final View chats = chatPage(main);
        final RecyclerView list = chats.findViewById(R.id.recyclerview);
        await(rowsAre(list, "小陈", "王芳"));
        assertEquals(2, unread(row(list, "王芳")));
        assertEquals(1, unread(row(list, "小陈")));
        assertTrue(texts(row(list, "王芳")).contains("周末能试驾吗？"));

        // 筛选: carded chats only, then the others
        click(tabThree(main).findViewById(R.id.tv_right));
        choose("已建卡");
        await(rowsAre(list, "王芳"));
        click(tabThree(main).findViewById(R.id.tv_right));
        choose("未建卡");
        await(rowsAre(list, "小陈"));
    }

    @Test
    public void J37_setMyChatAvailability() {
        MainActivity main = logInAndOpenMain();
        chatPage(main);
        final View tab = tabThree(main);
        await(shows(tab, "在线"));

        click(tab.findViewById(R.id.ll_online));
        choose("忙碌");
        await(shows(tab, "忙碌"));
        assertEquals(3, status());

        // going offline asks first; offline, a customer who never wrote cannot start a chat
        click(tab.findViewById(R.id.ll_online));
        choose("下线");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(
                "设置下线状态，将不再收到新的用户的咨询，可能错过商机，是否确定下线?"));
        click(textView(confirm.getWindow().getDecorView(), "确定下线"));
        await(shows(tab, "下线"));
        assertEquals(2, status());
        assertEquals("该顾问已下线，暂不接受新的咨询", publish(FAN, "在吗").getString("msg"));
    }

    @Test
    public void J38_chatWithACustomerInTextAndEmoji() {
        MainActivity main = logInAndOpenMain();
        publish(WANG, "速腾现在有优惠吗？");
        final IMActivity chat = openChat(main, "王芳");

        // the history and the customer's card: name, city, intended car, a phone button
        await(shows(chat, "速腾现在有优惠吗？"));
        await(shows(chat.findViewById(R.id.tv_city), "朝阳 / "));
        assertEquals("h5", text(chat, R.id.tv_from));
        assertTrue(text(chat, R.id.tv_will_car).startsWith("速腾"));

        // text
        type(chat, "本周有两千元优惠");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_send).getVisibility());
        click(chat.findViewById(R.id.tv_send));
        await(toast("发送成功"));
        assertTrue(messages(chat).contains("本周有两千元优惠"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et)).getText().toString());
        assertTrue(sent(WANG, "本周有两千元优惠"));

        // emoji: the panel has pages with dots; a tap adds the emoji, the last key deletes
        click(chat.findViewById(R.id.iv_add));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.fl_bottom).getVisibility());
        click(chat.findViewById(R.id.tv_face));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.fl_face).getVisibility());
        ViewPager pages = chat.findViewById(R.id.vp_emoji);
        assertTrue(pages.getAdapter().getCount() > 1);
        assertEquals(pages.getAdapter().getCount(), ((ViewGroup) chat.findViewById(R.id.ll_point)).getChildCount());
        pages.setCurrentItem(1);
        tapEmoji(pages, 0);
        tapEmoji(pages, 1);
        tapEmoji(pages, 20);
        String emoji = new String(Character.toChars(0x1F600 + 20));
        assertEquals(codePoints(emoji), codePoints(((EditText) chat.findViewById(R.id.et)).getText().toString()));
        click(chat.findViewById(R.id.tv_send));
        await(toast("发送成功"));
        assertTrue(messages(chat).contains(emoji));

        // the customer answers while the chat is open: it shows and is read at once
        publish(WANG, "好的，周六上午到店");
        await(shows(chat, "好的，周六上午到店"));
        assertEquals(0, unreadTotal(main));
    }

    @Test
    public void J38_sendAPhotoAndCallTheCustomer() throws IOException {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE);
        MainActivity main = logInAndOpenMain();
        publish(WANG, "能发张实车图吗");
        final IMActivity chat = openChat(main, "王芳");

        click(chat.findViewById(R.id.iv_add));
        click(chat.findViewById(R.id.tv_picture));
        choose("从相册选择");
        ShadowActivity.IntentForResult pick = forResult(chat, "MultiImageSelectorActivity");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo().getAbsolutePath());
        shadowOf(chat).receiveResult(pick.intent, 13579, new Intent().putStringArrayListExtra("select_result", picked));
        await(toast("发送成功"));
        JSONObject extra = JSON.parseObject(lastSent(WANG).getString("extra"));
        assertEquals(6, extra.getIntValue("linkType"));
        assertTrue(extra.getString("imageUrl").startsWith("http://img1.cdn.example/"));
        assertEquals(1, images(chat));

        // the phone button calls the mobile of her card after a confirmation
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.findViewById(R.id.iv_call).getVisibility() == View.VISIBLE;
            }
        });
        click(chat.findViewById(R.id.iv_call));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("13900000011"));
        click(textView(confirm.getWindow().getDecorView(), "呼叫"));
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
    }

    // ------------------------------------------------------------------ helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the broker in on the login screen and opens the main screen, connected to the IM server. */
    private static MainActivity logInAndOpenMain() {
        shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
        final LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.bt_send));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(login).peekNextStartedActivity();
                return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        MainActivity main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(SPUtils.get("RongYunSuccess"));
            }
        });
        return main;
    }

    /** A customer's message to the broker, posted to the IM server; its answer envelope. */
    private static JSONObject publish(String customer, String text) {
        FormBody form = new FormBody.Builder()
                .add("fromUserId", customer)
                .add("toUserId", BROKER)
                .add("content", text)
                .add("client_type", "1")
                .build();
        Request request = new Request.Builder()
                .url(BackendServer.baseUrl() + "/im.rongcloud.example/message/publish").post(form).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The broker's chat status as the backend holds it. */
    private static int status() {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("brokerIds", BROKER);
        params.put("token", LoginUtil.getInstance().getToken());
        String body = OKHttpEngine.getInstance().syncGet(API.IM.GET_STATUS, params);
        return JSON.parseObject(body).getJSONArray("data").getJSONObject(0).getIntValue("status");
    }

    /** Whether the app sent the customer this text through the IM server. */
    private static boolean sent(String customer, String text) {
        for (com.torveto.dealer.server.Request r : BackendServer.received()) {
            if (r.getRoute().equals("im.rongcloud.example/message/send") && customer.equals(r.param("targetId"))
                    && text.equals(r.param("content"))) {
                return true;
            }
        }
        return false;
    }

    /** The last message the app sent the customer (its params). */
    private static JSONObject lastSent(String customer) {
        JSONObject last = null;
        for (com.torveto.dealer.server.Request r : BackendServer.received()) {
            if (r.getRoute().equals("im.rongcloud.example/message/send") && customer.equals(r.param("targetId"))) {
                last = new JSONObject(new java.util.HashMap<String, Object>(r.getParams()));
            }
        }
        assertNotNull(last);
        return last;
    }

    private static View tabThree(MainActivity main) {
        return page(main, 2);
    }

    /** The chat list (tab 3, page 微聊). */
    private static View chatPage(MainActivity main) {
        click(main.findViewById(R.id.rl_three));
        View tab = page(main, 2);
        clickText(tab.findViewById(R.id.tab_three), "微聊");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.torveto.dealer.ui.view.fragment.ChatListFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no chat list");
    }

    /** Opens the chat of the row with that name from the chat list. */
    private static IMActivity openChat(MainActivity main, String name) {
        View chats = chatPage(main);
        RecyclerView list = chats.findViewById(R.id.recyclerview);
        await(rowsContain(list, name));
        click(row(list, name));
        return open(IMActivity.class, started(main, IMActivity.class.getName()));
    }

    /** The next activity the screen started of that class (coach marks before it skipped). */
    private static Intent started(Activity from, String className) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (className.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("no " + className + " started");
    }

    private static ShadowActivity.IntentForResult forResult(Activity from, String simpleName) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent().getClassName().endsWith("." + simpleName)) {
                return next;
            }
        }
        throw new AssertionError("no " + simpleName + " started for a result");
    }

    private static View page(MainActivity main, int position) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (("android:switcher:" + R.id.container + ":" + position).equals(f.getTag())) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The number the main screen's chat tab badge shows. */
    private static int unreadTotal(MainActivity main) {
        ViewGroup holder = (ViewGroup) main.findViewById(R.id.rl_three).getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof QBadgeView) {
                return ((QBadgeView) holder.getChildAt(i)).getBadgeNumber();
            }
        }
        throw new AssertionError("no badge on the tab");
    }

    /** The unread count a chat list row shows. */
    private static int unread(View row) {
        Object badge = row.findViewById(R.id.tv_dot).getTag();
        return badge == null ? 0 : ((QBadgeView) badge).getBadgeNumber();
    }

    /** Taps a button of the bottom sheet (MyDialog) now showing. */
    private static void choose(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        click(textView(sheet.getWindow().getDecorView(), text));
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et)).setText(text);
    }

    private static void tapEmoji(ViewPager pages, int index) {
        layout(pages, 160 * 3);
        GridView grid = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View child = pages.getChildAt(i);
            if (child instanceof GridView && child.getLeft() == pages.getScrollX()) {
                grid = (GridView) child;
            }
        }
        assertNotNull(grid);
        layout(grid, 160 * 3);
        grid.performItemClick(grid.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text as code points (readable in a failure message). */
    private static String codePoints(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            out.append(Integer.toHexString(text.codePointAt(i))).append(' ');
        }
        return out.toString().trim();
    }

    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The texts of the chat's message rows. */
    private static List<String> messages(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.addAll(texts(row));
        }
        return out;
    }

    /** How many message rows show a picture. */
    private static int images(Activity chat) {
        int n = 0;
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        for (View row : rows(list)) {
            n += countImages(row);
        }
        return n;
    }

    /** Visible pictures in a message column (avatars and card thumbnails sit in horizontal rows). */
    private static int countImages(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (view instanceof android.widget.ImageView) {
            ViewGroup parent = (ViewGroup) view.getParent();
            return parent instanceof android.widget.LinearLayout
                    && ((android.widget.LinearLayout) parent).getOrientation() == android.widget.LinearLayout.VERTICAL ? 1 : 0;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += countImages(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    private static File photo() throws IOException {
        File photo = new File(app().getCacheDir(), "car.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return photo;
    }

    /** The list's data rows, laid out. */
    private static List<View> rows(RecyclerView rv) {
        layout(rv, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && rv.getChildViewHolder(child).getItemViewType() >= 0) {
                rows.add(child);
            }
        }
        return rows;
    }

    /** The row showing this name, or null. */
    private static View row(RecyclerView rv, String name) {
        for (View row : rows(rv)) {
            if (texts(row).contains(name)) {
                return row;
            }
        }
        return null;
    }

    /** The names the chat list shows, top down. */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (View row : rows(rv)) {
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static Callable<Boolean> rowsAre(final RecyclerView rv, final String... expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(rv).equals(java.util.Arrays.asList(expected));
            }
        };
    }

    private static Callable<Boolean> rowsContain(final RecyclerView rv, final String name) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(rv).contains(name);
            }
        };
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = activity.findViewById(R.id.recyclerview);
                if (list != null) {
                    layout(list, 20000);
                }
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    private static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        };
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows the text (a tab title's clickable parent). */
    private static void clickText(View root, String text) {
        TextView view = textView(root, text);
        assertNotNull("no " + text, view);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        click(target);
    }

    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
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

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

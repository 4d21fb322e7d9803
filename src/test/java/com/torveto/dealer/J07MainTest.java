/*
 * Robolectric tests that log an account in and drive the main screen, checking its four tabs, the
 * two filter panels in the sliding layer, the tab badges, the back key, recreation and push links
 * routed through RouteActivity. Most checks follow a backend answer, so they poll with await until
 * a condition holds, and some read the requests recorded by BackendServer. The helpers read text
 * from the view tree, list rows and adapter data, find filter fragments and badges, and press
 * back. Each test starts from a login, so no state is shared between tests through the screen.
 */
package com.torveto.dealer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.bean.ClueBean;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.activity.RouteActivity;
import com.torveto.dealer.ui.view.fragment.TabOneFilterFragment;
import com.torveto.dealer.ui.view.fragment.TabTwoFilterFragment;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.XSlidingLayer;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J07: the main screen with its four tabs, the filter layers, the badges and MainPresenter's
 * start-up work, reached by logging in; and the push links that open it on the third tab.
 */
public class J07MainTest extends AppTest {

    /** Logs the account in on the backend (no screen) and opens the main screen through openWithUrl. */
    private static MainActivity openWithUrl(String url) {
        // The intent mainStart returns is dropped here: the main screen must come from the intent
        // RouteActivity forwards, so that MainActivity receives the link extra.
        mainStart(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001");
        // a push opened: RouteActivity routes the link (no main screen is running yet)
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class,
                new Intent(app(), RouteActivity.class).putExtra("url", url)).setup().get();
        // RouteActivity is expected to finish once it has routed, leaving only its started intent
        // to inspect.
        assertTrue(route.isFinishing());
        Intent intent = shadowOf(route).getNextStartedActivity();
        // The url must pass through unchanged; the forwarded intent then builds MainActivity, so
        // the tests see how the main screen itself handles the link.
        assertEquals(url, intent.getStringExtra("url"));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * A polling condition for await: texts(root) is read again on each call, so text bound by a
     * later backend answer is seen.
     */
    private static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(root).isEmpty() && texts(root).contains(text);
            }
        };
    }

    /** The names shown by the rows (item views with a tv_name) of a list. */
    private static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are visited, so this sees the rows on screen, unlike clueNames,
        // which reads every loaded clue from the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The names of the clues the clue list holds (the screen is too short to lay them all out). */
    private static List<String> clueNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The cast to ClueBean holds only for the home tab's clue list; another adapter's data
        // would throw ClassCastException.
        for (Object clue : ((XRecyclerViewAdapter<?>) list.getAdapter()).getDataLists()) {
            names.add(((ClueBean) clue).getUsername());
        }
        return names;
    }

    /**
     * Returns the first attached fragment of that class, so it can check which of the two filter
     * panels in the layer is visible.
     */
    private static Fragment filter(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static QBadgeView badge(MainActivity main, int tabId) {
        // The badge is looked for among the siblings of the tab view, in the tab's parent, not
        // inside the tab view itself.
        ViewGroup holder = (ViewGroup) main.findViewById(tabId).getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof QBadgeView) {
                return (QBadgeView) holder.getChildAt(i);
            }
        }
        throw new AssertionError("no badge on the tab");
    }

    private static boolean backFinishes(MainActivity main) {
        // The key goes straight to onKeyDown; idling the main looper then runs any posted work,
        // such as a toast or finish, before isFinishing is read.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.isFinishing();
    }

    @Test
    public void J07_openTheMainScreenAndSwitchTabs() {
        final MainActivity main = openMainAs("13800000001");
        final ViewPager tabs = main.findViewById(R.id.container);
        assertEquals(0, tabs.getCurrentItem());

        // tab 0: the banner and the broker's newest clues
        final View home = page(main, 0);
        // Clue rows arrive asynchronously, so the first name is awaited before the list and banner
        // are read.
        await(shows(home, "罗女士"));
        final RecyclerView clues = home.findViewById(R.id.recyclerView);
        final ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        await(() -> banner.getAdapter() != null); // the banner's answer may come after the clues'
        assertEquals(3, banner.getAdapter().getCount());
        // One page holds 10 clues; clueNames counts adapter data because the screen lays out fewer
        // rows.
        assertEquals(10, clueNames(clues).size()); // a page; more to load
        assertEquals("罗女士", clueNames(clues).get(0));
        assertTrue(texts(home).contains("跟进人：张明"));

        // tab 1: the customer cards
        click(main.findViewById(R.id.rl_two));
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_bt_two).isSelected());
        assertFalse(main.findViewById(R.id.tab_bt_one).isSelected());
        assertEquals(main.getResources().getColor(R.color.yellow),
                ((TextView) main.findViewById(R.id.tab_tv_two)).getCurrentTextColor());
        View cards = page(main, 1);
        await(shows(cards, "梁宇"));
        assertTrue(texts(cards).contains("客户卡"));

        // tab 2: 问答 / 微聊 with the broker's chat status
        click(main.findViewById(R.id.tab_tv_three));
        assertEquals(2, tabs.getCurrentItem());
        View messages = page(main, 2);
        SlidingTabLayout sub = messages.findViewById(R.id.tab_three);
        assertEquals(0, sub.getCurrentTab());
        // The status label is looked up again on each poll, since the chat status can arrive after
        // the page is built.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "在线".equals(((TextView) page(main, 2).findViewById(R.id.tv_left)).getText().toString());
            }
        });
        assertTrue(texts(messages).contains("待解答"));

        // tab 3: my account
        click(main.findViewById(R.id.tab_bt_four));
        assertEquals(3, tabs.getCurrentItem());
        await(shows(page(main, 3), "张明"));

        // the clue filter: opens over the screen, a source is chosen, the list reloads
        click(main.findViewById(R.id.rl_one));
        XSlidingLayer layer = main.findViewById(R.id.layer);
        assertFalse(layer.isOpened());
        click(home.findViewById(R.id.tv_filter));
        assertTrue(layer.isOpened());
        assertEquals(View.VISIBLE, layer.getVisibility());
        // Both filter fragments stay attached under the layer; only the panel for the current tab
        // is visible.
        View panel = filter(main, TabOneFilterFragment.class).getView();
        assertTrue(filter(main, TabOneFilterFragment.class).isVisible());
        assertFalse(filter(main, TabTwoFilterFragment.class).isVisible());
        choose(panel, R.id.gv3, "问答线索");
        // Confirming closes the layer and reloads the clue list with the chosen source.
        click(panel.findViewById(R.id.rl_done));
        assertFalse(layer.isOpened());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return clueNames(clues).size() == 2;
            }
        });
        assertEquals("[马女士, 赵先生]", clueNames(clues).toString());
        assertEquals("马女士", rowNames(clues).get(0));
        String lastList = null;
        // The last request carrying sources= is the reload; choosing 问答线索 sends sources=3.
        for (String request : BackendServer.requests()) {
            if (request.contains("sources=")) lastList = request;
        }
        assertTrue(lastList.contains("sources=3"));

        // the card filter opens on its tab; its dimmed side closes it
        click(main.findViewById(R.id.rl_two));
        click(page(main, 1).findViewById(R.id.tv_filter));
        assertTrue(layer.isOpened());
        assertTrue(filter(main, TabTwoFilterFragment.class).isVisible());
        assertFalse(filter(main, TabOneFilterFragment.class).isVisible());
        // The panel's dimmed side (ll) closes the layer without confirming.
        click(filter(main, TabTwoFilterFragment.class).getView().findViewById(R.id.ll));
        assertFalse(layer.isOpened());
    }

    @Test
    public void startUpWorkLoadsConfigTemplatesAndConnectsTheChat() {
        openMainAs("13800000001");
        // The four start-up results arrive separately, so one condition polls for all of them
        // together.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TemplateBean.findAll(TemplateBean.class).size() == 2
                        && SmsBean.findAll(SmsBean.class).size() == 2
                        && "1".equals(SPUtils.get("RongYunSuccess"))
                        && SPUtils.get("PUSH_CONFIG", "").contains("mqtt.carportal.example");
            }
        });
        // the clue source config from the backend (it has one source more than the app's default)
        assertTrue(SPUtils.get("xyh_clue_source_config", "").contains("直播线索"));
        // Collects the stored chat reply templates so one known text can be looked for.
        List<String> wechat = new ArrayList<>();
        for (TemplateBean t : TemplateBean.findAll(TemplateBean.class)) {
            wechat.add(t.getContent());
        }
        assertTrue(wechat.contains("稍等，我马上为您查询最新报价。"));
        assertEquals("到店邀约", SmsBean.findAll(SmsBean.class).get(0).getName());
        // The chat token is asked for with a userToken that carries the broker id 1001.
        assertTrue(BackendServer.requests().toString().contains("getusertoken?userToken=sso_dq-1001-"));
    }

    @Test
    public void badgesCountUnreadChatsAndTheMyTabDot() throws IOException {
        final MainActivity main = openMainAs("13800000001");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Messages are published only after the chat connection has been flagged in
                // SPUtils.
                return "1".equals(SPUtils.get("RongYunSuccess"));
            }
        });
        // a customer writes twice through the IM server's publish route
        for (String text : new String[]{"你好，速腾现在有优惠吗？", "周末能试驾吗？"}) {
            // A customer (cust-7001) writes to broker 1001 through BackendServer's IM publish
            // route; each answer must report delivered.
            FormBody form = new FormBody.Builder().add("fromUserId", "cust-7001").add("toUserId", "1001")
                    .add("content", text).add("client_type", "1").build();
            Request request = new Request.Builder()
                    .url(BackendServer.baseUrl() + "/im.rongcloud.example/message/publish").post(form).build();
            // try-with-resources closes each response once its body has been read.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                assertTrue(response.body().string().contains("\"delivered\":true"));
            }
        }
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two messages from one customer give a count of 2 on the third tab's badge.
                return badgeNumber(badge(main, R.id.rl_three)) == 2;
            }
        });
        // the chat page lists the conversation under the name its card has (visited once the
        // sender's profile is in: it rebuilds the list without the card name)
        awaitRequestsAnswered();
        click(main.findViewById(R.id.rl_three));
        final View messages = page(main, 2);
        // The conversation list lives on the 微聊 sub-tab, not the default 问答.
        clickText(messages.findViewById(R.id.tab_three), "微聊");
        await(shows(messages, "王芳"));
        assertTrue(texts(messages).contains("周末能试驾吗？"));

        // the My tab's dot: the broker has an unread live order
        assertEquals(1, badgeNumber(badge(main, R.id.rl_four)));
    }

    @Test
    public void backClosesTheFilterThenNeedsASecondPressToQuit() {
        MainActivity main = openMainAs("13800000001");
        // The filter is opened on tab 0, the start tab.
        click(page(main, 0).findViewById(R.id.tv_filter));
        XSlidingLayer layer = main.findViewById(R.id.layer);
        assertTrue(layer.isOpened());
        // First press: the open layer closes and the screen stays.
        assertFalse(backFinishes(main));
        assertFalse(layer.isOpened());
        // Second press: no layer is open, so only the 再按一次退出 toast appears.
        assertFalse(backFinishes(main));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // A third press, following the toast, finishes the screen.
        assertTrue(backFinishes(main));
    }

    @Test
    public void aRecreatedMainScreenKeepsOneFilterPanelOfEachKind() {
        // Granted before the login screen is built, so the permission is already held when it
        // starts.
        shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // recreate destroys and rebuilds the activity; panel fragments restored from saved state
        // must not add to the newly created ones, so exactly one of each kind is counted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainStart(login, "13800000001"))
                .setup().recreate().get();
        int panels = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabOneFilterFragment || f instanceof TabTwoFilterFragment) {
                panels++;
            }
        }
        assertEquals(2, panels);
        // After recreation the home tab's filter still opens its own panel and not the card panel.
        click(page(main, 0).findViewById(R.id.tv_filter));
        assertTrue(filter(main, TabOneFilterFragment.class).isVisible());
        assertFalse(filter(main, TabTwoFilterFragment.class).isVisible());
    }

    @Test
    public void aChatPushOpensTheChatPage() {
        // A chat link opens on tab 2 with 微聊 (sub-tab 1) chosen and the online bar shown.
        MainActivity main = openWithUrl("huisj://chatList");
        assertEquals(2, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        View messages = page(main, 2);
        assertEquals(1, ((SlidingTabLayout) messages.findViewById(R.id.tab_three)).getCurrentTab());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.ll_online).getVisibility());
        assertTrue(main.findViewById(R.id.tab_bt_three).isSelected());
    }

    @Test
    public void aQuotationPushOpensTheQuotationList() {
        // A quotation link opens on tab 2 at 问答 (sub-tab 0) with the online bar hidden and the
        // answers pager on its third page (index 2).
        MainActivity main = openWithUrl("huisj://quotationList");
        assertEquals(2, ((ViewPager) main.findViewById(R.id.container)).getCurrentItem());
        View messages = page(main, 2);
        assertEquals(0, ((SlidingTabLayout) messages.findViewById(R.id.tab_three)).getCurrentTab());
        assertEquals(View.GONE, messages.findViewById(R.id.ll_online).getVisibility());
        ViewPager answers = messages.findViewById(R.id.view_pager);
        assertEquals(2, answers.getCurrentItem());
    }
}

/*
 * Robolectric tests for the in-app web page screen, deep-link routing, taps on push notifications,
 * the update check and usage statistics, all run against the test backend (BackendServer). Most
 * tests first log in through the backend, which provides the token, daQuanToken and broker id that
 * later cookies and statistics carry. openPage opens a WebActivity the way RouteManager opens it,
 * and tapLink passes a URL to the page's WebViewClient as a tap would. started() then drains the
 * recorded activity starts, oldest first, and screen() turns each intent into the Activity or
 * hosted fragment it shows. Only tabLinksWithMainRunningSwitchItsTabAndCloseThePage registers this
 * object on EventBus, and unregister() undoes that after each test.
 */
package com.torveto.dealer;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.http.API;
import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.server.WebApi;
import com.torveto.dealer.statistics.model.StatisticsClick;
import com.torveto.dealer.statistics.model.StatisticsPage;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.JumpEvent;
import com.torveto.dealer.ui.view.activity.AndroidInterface;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.activity.MarketActivity;
import com.torveto.dealer.ui.view.activity.RouteActivity;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.fragment.AnswerDetailFragment;
import com.torveto.dealer.ui.view.fragment.ClienteleDetailFragment;
import com.torveto.dealer.ui.view.fragment.MyQuotationFragment;
import com.torveto.dealer.ui.view.fragment.MyShopPosterFragment;
import com.torveto.dealer.ui.view.fragment.PointsFragment;
import com.torveto.dealer.ui.view.fragment.QuotationBigPictureFragment;
import com.torveto.dealer.utils.HashMapUtil;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.BuildCardDialog;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.SendMessageDialog;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.XActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J79-J83: the in-app browser, deep links, push, the update check and usage statistics.
 * Screens of other areas reached by a route are not driven: the test checks which screen is
 * started and with what.
 */
public class J79J83WebTest extends AppTest {

    /**
     * Reused by several tests; J79 expects the page to load from the backend base URL followed by
     * this address's host and path, with the scheme dropped.
     */
    private static final String PAGE = "https://h5.carportal.example/activity/spring.html?id=7";

    /**
     * Filled by onJump only while this object is registered on EventBus, so it stays empty in
     * every test except the tab-switch test.
     */
    private final List<JumpEvent> jumps = new ArrayList<>();

    /**
     * EventBus calls this for each posted JumpEvent, and only while this object is registered.
     */
    @Subscribe
    public void onJump(JumpEvent event) {
        jumps.add(event);
    }

    @After
    public void unregister() {
        // Most tests never register, so the check limits unregistering to the one test that did
        // and keeps the next test's subscriber state empty.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as broker 1001 with the backend's own answer. */
    private static void logIn() {
        // Blocks until the backend answers; the four '#'-joined keys are given four values in the
        // same order, with account 13800000001 signing in as broker 1001.
        String body = OKHttpEngine.getInstance().syncGet(API.Common.NORMAL_LOGIN,
                HashMapUtil.getHashMap("account#password#loginPlatform#userSource", "13800000001", "123456", 1, "xyh"));
        // Only the response's "data" object is handed over as a JSON string; the token and
        // daQuanToken that J79 later expects in cookies are read back from LoginUtil.
        LoginUtil.getInstance().loginIn(JSON.parseObject(body).getString("data"));
    }

    /** Every activity started since the last call, oldest first. */
    private static List<Intent> started() {
        List<Intent> list = new ArrayList<>();
        Intent next;
        // Each call removes one recorded start, so the loop also empties the record and the next
        // call sees only later starts.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // Inserting each popped intent at the front reverses the pop order, so index 0 is the
            // oldest start and last() the newest.
            list.add(0, next); // the most recent comes first
        }
        return list;
    }

    /** The Activity an intent starts, or for the fragment container the fragment it shows. */
    private static String screen(Intent intent) {
        // Explicit intents name a component; the dial, call and installer intents have none, so
        // their action string is returned instead.
        String name = intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
        // One container activity hosts many fragments, so for it the "class_name" extra identifies
        // the screen rather than the container class.
        return XFragmentContainerActivity.class.getName().equals(name) ? intent.getStringExtra("class_name") : name;
    }

    private static Intent last(List<Intent> intents) {
        // Throws IndexOutOfBoundsException on an empty list, so callers rely on at least one start
        // having happened.
        return intents.get(intents.size() - 1);
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView webViewOf(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = webViewOf(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A logged-in WebActivity showing url, opened as the app opens it (RouteManager.openWebPage). */
    private WebActivity openPage(String url) {
        // Logging in first puts the token and broker id in place before the page sets its cookies.
        logIn();
        // The login screen serves only as the Context the route starts from.
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RouteManager.openWebPage(host, WebBean.getWebPage(url));
        Intent intent = last(started());
        // Checks that the route started WebActivity before a WebActivity is built with that same
        // intent, so extras such as WEB_VIEW_BEAN reach it.
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The user taps a link in the page. */
    private static void tapLink(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calls the client directly as the WebView would for a tap and ignores the returned
        // boolean; only the starts, dialogs, toasts and events it causes are checked.
        client.shouldOverrideUrlLoading(webView, url);
        // Runs the work the client posted to the main looper, so those results exist before the
        // caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Makes the system report MainActivity as the base of a running task. */
    private static void mainIsRunning() {
        // Reporting MainActivity as both base and top of the only task is what the tab-switch test
        // sets up before it expects a JumpEvent instead of a new start of Main.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app(), MainActivity.class);
        task.topActivity = task.baseActivity;
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    // ------------------------------------------------------------------ J79

    @Test
    public void J79_openAnH5PageWithItsMenus() {
        WebActivity web = openPage(PAGE);
        WebView webView = webViewOf(web.findViewById(R.id.fl_container));
        assertNotNull(webView);
        // Expected load address: the backend base URL, then PAGE's host and path with its query
        // kept, for example "/h5.../activity/spring.html?id=7".
        String routed = BackendServer.baseUrl() + "/h5.carportal.example/activity/spring.html?id=7";
        assertEquals(routed, shadowOf(webView).getLastLoadedUrl());
        // The app appends its own product token and version to the WebView's default user agent.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" HUISJ-Android/" + Config.APP_VERSION));
        // Cookies are read for the loaded address; each assert passes the cookie string as its
        // message so a failure shows what was set.
        String cookies = CookieManager.getInstance().getCookie(routed);
        assertTrue(cookies, cookies.contains("token=" + LoginUtil.getInstance().getToken()));
        assertTrue(cookies, cookies.contains("daQuanToken=" + LoginUtil.getInstance().getDaQuanToken()));
        assertTrue(cookies, cookies.contains("brokerId=1001"));
        assertTrue(cookies, cookies.contains("UserAgent=HUISJ-Android/" + Config.APP_VERSION));

        // the page finishes loading: the app asks it for its menus
        shadowOf(webView).getWebViewClient().onPageFinished(webView, routed);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("getHeadMenuInfo(1)", shadowOf(webView).getLastEvaluatedJavascript());

        // ... and the page answers through xyCar with three menus: an overflow button
        AndroidInterface xyCar = (AndroidInterface) shadowOf(webView).getJavascriptInterface("xyCar");
        // The true flag makes fastjson keep insertion order, so the menus serialise in the order
        // the rows are expected.
        JSONObject menus = new JSONObject(true);
        menus.put("hideMenu", 0);
        JSONArray more = new JSONArray();
        more.add(menu("活动规则", "https://h5.carportal.example/rules.html", 1));
        more.add(menu("客户详情", "xycar://clientDetail?customerID=5", 0));
        more.add(menu("积分", "huisj://integral", 0));
        // A headMenuMore list shows the overflow button (getmRightOne), whereas a single
        // headMenuSigle entry becomes the text button (getmRightTwo), as the next test shows.
        menus.put("headMenuMore", more);
        xyCar.getAppShareInfo(menus.toJSONString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        XActionBar bar = web.findViewById(R.id.xab);
        assertEquals(View.VISIBLE, bar.getmRightOne().getVisibility());

        click(bar.getmRightOne());
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.xrv);
        // The popup list is never laid out on its own under Robolectric, so the RecyclerView would
        // have no child rows; 400 wide exactly and up to 800 high leaves room for all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 400, 800);
        assertEquals(3, list.getChildCount());
        // Row 1 is the second menu added, which is the customer link.
        assertEquals("客户详情", ((TextView) list.getChildAt(1).findViewById(R.id.trm_menu_item_text)).getText().toString());

        // "客户详情" is an xycar:// link: routed as huisj:// (customer 5, Main first as it is not running)
        click(list.getChildAt(1));
        // Choosing a row dismisses the popup before routing.
        assertFalse(popup.isShowing());
        List<Intent> opened = started();
        // With Main not running, the route starts it first, so the oldest start is Main and the
        // newest is the customer screen.
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(ClienteleDetailFragment.class.getName(), screen(last(opened)));
        // The link's customerID query value 5 arrives as the int extra "customerId".
        assertEquals(5, last(opened).getIntExtra("customerId", 0));

        // "活动规则" (jumpType 1) opens as a web page
        click(bar.getmRightOne());
        // Each tap on the overflow button shows a fresh popup and list, so both are fetched and
        // laid out again.
        popup = shadowOf(app()).getLatestPopupWindow();
        list = popup.getContentView().findViewById(R.id.xrv);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 400, 800);
        // Row 0 has jumpType 1, so its URL opens in a new WebActivity unchanged rather than being
        // routed.
        click(list.getChildAt(0));
        Intent page = last(started());
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.carportal.example/rules.html",
                ((WebBean) page.getSerializableExtra("WEB_VIEW_BEAN")).getUrl());

        // a link in the page with the app's scheme reaches RouteManager
        tapLink(webView, "huisj://qaDetail?question_id=3&answer_id=9");
        Intent qa = last(started());
        assertEquals(AnswerDetailFragment.class.getName(), screen(qa));
        assertEquals(3, qa.getIntExtra("question_id", 0));
        assertEquals(9, qa.getIntExtra("answer_id", 0));
        // tel: dials
        tapLink(webView, "tel:4000000000");
        Intent dial = last(started());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /**
     * Builds one page menu entry in key order; in these tests jumpType 1 opens a web page and 0
     * routes the URL.
     */
    private static JSONObject menu(String title, String url, int jumpType) {
        JSONObject menu = new JSONObject(true);
        menu.put("title", title);
        menu.put("url", url);
        menu.put("jumpType", jumpType);
        return menu;
    }

    @Test
    public void aPageWithoutAnAddressShowsItsErrorAndBackCloses() {
        // An empty address still opens the page; back must then finish it.
        WebActivity web = openPage("");
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageMenusWithOneEntryBecomeATextButton() {
        WebActivity web = openPage(PAGE);
        WebView webView = webViewOf(web.findViewById(R.id.fl_container));
        AndroidInterface xyCar = (AndroidInterface) shadowOf(webView).getJavascriptInterface("xyCar");
        xyCar.getAppShareInfo("{\"hideMenu\":0,\"headMenuSigle\":{\"title\":\"我的名片\",\"url\":\"huisj://myCard\",\"jumpType\":0}}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        XActionBar bar = web.findViewById(R.id.xab);
        View button = bar.getmRightTwo();
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button's text sits inside a view tree, so every visible text beneath it is collected
        // and searched.
        assertTrue(textsOf(button).contains("我的名片"));
        click(button);
        assertEquals(MyShopPosterFragment.class.getName(), screen(last(started())));

        // hideMenu 1 hides the buttons again
        xyCar.getAppShareInfo("{\"hideMenu\":1}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, button.getVisibility());
    }

    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        // Only the TextView's own visibility is checked, so a visible TextView inside a hidden
        // parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    // ------------------------------------------------------------------ J80

    @Test
    public void J80_deepLinksOpenTheirScreens() {
        WebActivity web = openPage(PAGE);
        WebView webView = webViewOf(web.findViewById(R.id.fl_container));

        // Main is not running: tab links open it with the link
        tapLink(webView, "huisj://tab2");
        Intent main = last(started());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("huisj://tab2", main.getStringExtra("url"));

        tapLink(webView, "huisj://clientDetail?customerID=12");
        Intent detail = last(started());
        assertEquals(ClienteleDetailFragment.class.getName(), screen(detail));
        // customerID 12 becomes the int extra "customerId".
        assertEquals(12, detail.getIntExtra("customerId", 0));

        tapLink(webView, "huisj://inquiry?id=88");
        Intent inquiry = last(started());
        assertEquals(MyQuotationFragment.class.getName(), screen(inquiry));
        // Unlike the customer id, the inquiry id is passed on as the string "88".
        assertEquals("88", inquiry.getStringExtra("inquiry_id"));

        tapLink(webView, "huisj://pricequotation?id=66");
        Intent quotation = last(started());
        assertEquals(QuotationBigPictureFragment.class.getName(), screen(quotation));
        assertEquals("66", quotation.getStringExtra("id"));

        tapLink(webView, "huisj://chatMessage?token=dq-2001");
        Intent chat = last(started());
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        // The chat link's token value becomes the IMActivity extra "ToToken".
        assertEquals("dq-2001", chat.getStringExtra("ToToken"));

        tapLink(webView, "huisj://integral");
        assertEquals(PointsFragment.class.getName(), screen(last(started())));

        tapLink(webView, "huisj://myCard");
        assertEquals(MyShopPosterFragment.class.getName(), screen(last(started())));

        tapLink(webView, "huisj://news");
        assertEquals(MarketActivity.class.getName(), last(started()).getComponent().getClassName());

        // The target is percent-encoded, and "___" inside it turns into "&" once routed:
        // "...news.html?a=1___b=2" arrives as "...news.html?a=1&b=2".
        tapLink(webView, "huisj://webView?url=https%3A%2F%2Fh5.carportal.example%2Fnews.html%3Fa%3D1___b%3D2");
        Intent page = last(started());
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.carportal.example/news.html?a=1&b=2",
                ((WebBean) page.getSerializableExtra("WEB_VIEW_BEAN")).getUrl());

        // dialogs over the page: build a card (no car given), send a text, share, call
        tapLink(webView, "huisj://createCustom?name=%E5%BC%A0%E4%B8%89&phone=13900000001&callback=onCard");
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof BuildCardDialog);
        assertEquals("张三", ((EditText) card.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13900000001", ((EditText) card.findViewById(R.id.et_phone)).getText().toString());
        // Each dialog is closed before the next link, so getLatestDialog reports only the dialog
        // that link opened.
        card.dismiss();

        tapLink(webView, "huisj://msg?phone=13900000001");
        Dialog msg = ShadowDialog.getLatestDialog();
        assertTrue(msg instanceof SendMessageDialog);
        msg.dismiss();

        tapLink(webView, "huisj://share?title=Spring&desc=Sale&link=https%3A%2F%2Fh5.carportal.example%2Fs.html"
                + "&img_url=https%3A%2F%2Fimg.carportal.example%2F1.png&platform=Wechat");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        share.dismiss();

        // The permission is granted before the call link, whose confirm dialog shows the number.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tapLink(webView, "huisj://call?phone=13900000001");
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof DialogOkCancel);
        assertEquals("13900000001", ((TextView) call.findViewById(R.id.tv_message)).getText().toString());
        // Confirming gives ACTION_CALL with a tel: URI, and the page stays open.
        click(call.findViewById(R.id.tv_ok));
        Intent dial = last(started());
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        assertFalse(web.isFinishing());
    }

    @Test
    public void tabLinksWithMainRunningSwitchItsTabAndCloseThePage() {
        WebActivity web = openPage(PAGE);
        WebView webView = webViewOf(web.findViewById(R.id.fl_container));
        EventBus.getDefault().register(this);
        // Must come after openPage, whose login screen and page are not MainActivity; from here
        // Main counts as running.
        mainIsRunning();
        tapLink(webView, "huisj://tab3?segment=1");
        assertEquals(1, jumps.size());
        // tab3 maps to zero-based page 2 and segment=1 to subPage 1.
        assertEquals(2, jumps.get(0).getPage());
        assertEquals(1, jumps.get(0).getSubPage());
        assertTrue(web.isFinishing());
        // Switching the tab of the running Main starts nothing; it posts one event and finishes
        // the page.
        assertTrue(started().isEmpty());
    }

    @Test
    public void unknownRoutesOpenNothing() {
        WebActivity web = openPage(PAGE);
        WebView webView = webViewOf(web.findViewById(R.id.fl_container));
        // Taken before either link, so the final assert shows neither link opened a dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // An unknown path must start nothing, show no dialog and leave the page open.
        tapLink(webView, "huisj://noSuchPage?id=1");
        // a customer link without a usable id says so
        tapLink(webView, "huisj://clientDetail?customerID=abc");
        List<Intent> opened = started();
        // The only start is Main from the customer link; its id "abc" is not a number, so no
        // detail screen follows and a toast is shown instead.
        assertEquals(1, opened.size());
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals("客户不存在！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(web.isFinishing());
    }

    // ------------------------------------------------------------------ J81

    @Test
    public void J81_tapAPushNotification() {
        logIn();
        // The notification-opened broadcast that the app's receiver handles; its extra carries
        // JSON with the target url.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"url\":\"huisj://qaDetail?question_id=4\"}");
        app().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver does not open the target itself: it starts RouteActivity with the url as an
        // extra.
        Intent route = last(started());
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("huisj://qaDetail?question_id=4", route.getStringExtra("url"));

        RouteActivity trampoline = Robolectric.buildActivity(RouteActivity.class, route).setup().get();
        // RouteActivity finishes itself once it has routed, after starting Main and then the
        // answer screen.
        assertTrue(trampoline.isFinishing());
        List<Intent> opened = started();
        assertEquals(MainActivity.class.getName(), opened.get(0).getComponent().getClassName());
        Intent qa = last(opened);
        assertEquals(AnswerDetailFragment.class.getName(), screen(qa));
        assertEquals(4, qa.getIntExtra("question_id", 0));

        // a chat push opens the chat list: Main is started on its third tab's link
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"chatRecord\",\"id\":3}");
        app().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        route = last(started());
        assertEquals("huisj://chatList", route.getStringExtra("url"));
        // The controller is not kept; only the starts it causes are read.
        Robolectric.buildActivity(RouteActivity.class, route).setup();
        Intent main = last(started());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("huisj://chatList", main.getStringExtra("url"));

        // a web push, Main not running: closing the page goes to Main
        push.putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + PAGE + "\"}");
        app().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Robolectric.buildActivity(RouteActivity.class, last(started())).setup();
        Intent pageIntent = last(started());
        WebBean bean = (WebBean) pageIntent.getSerializableExtra("WEB_VIEW_BEAN");
        assertEquals(PAGE, bean.getUrl());
        assertEquals("push", bean.getFrom());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, pageIntent).setup().get();
        XActionBar bar = web.findViewById(R.id.xab);
        // The first view inside the bar's first child is tapped; for a page from a push with Main
        // not running, this starts Main and finishes the page.
        click(((ViewGroup) bar.getChildAt(0)).getChildAt(0));
        assertEquals(MainActivity.class.getName(), last(started()).getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    // ------------------------------------------------------------------ J82

    /** The main screen as the app opens it after login, with the permissions it asks for granted. */
    private static ActivityController<MainActivity> openMain() {
        logIn();
        // Grants external storage writing, which the update download in J82 writes to, and phone
        // state, before Main is built.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static Callable<Boolean> dialogTitled(final String title) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns true only when the latest dialog is a showing AlertDialog whose title
                // equals the given title exactly; it is false while no dialog exists.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof AlertDialog && dialog.isShowing()
                        && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString());
            }
        };
    }

    @Test
    public void J82_checkForAndInstallAnUpdate() throws Exception {
        openMain();
        // Opening Main starts the update check; the offer names version 1.1.0 and lists its
        // release notes.
        await(dialogTitled("发现新版本 V1.1.0"));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(offer).getMessage().toString().contains("客户详情支持上传收据"));
        assertTrue(BackendServer.requests().contains(
                "GET app.carportal.example/news/piece_content_app?names=huishangji_app_update"));

        // Accepting starts the download, which ends with a second dialog and a toast.
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        await(dialogTitled("新版本 1.1.0 已下载"));
        // The file is saved under external storage in huisj/ as huisj_1.1.0, without the .apk
        // suffix of the requested name.
        File apk = new File(Environment.getExternalStorageDirectory(), "huisj/huisj_1.1.0");
        // The saved bytes, decoded as UTF-8, must equal the backend's download body exactly.
        assertEquals("PK-huisj-1.1.0 (stand-in package file of the 1.1.0 release)",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(ShadowToast.showedToast("新版本下载完成"));
        assertTrue(BackendServer.requests().contains("GET app.carportal.example/news/download/huisj_1.1.0.apk"));

        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the second dialog hands the file to the installer through ACTION_VIEW with the
        // package-archive MIME type.
        click(install.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent installer = last(started());
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void updateWithTheSameVersionOffersNothing() {
        // The installed versionCode is raised to 2 before Main opens, so the check sees the
        // version the backend offers.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        openMain();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("已是最新版本");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be null here, and the instanceof check then makes the assert pass.
        assertFalse(dialog instanceof AlertDialog && dialog.isShowing());
        // No download request may reach the backend once the app is up to date.
        assertFalse(BackendServer.requests().toString().contains("news/download/"));
    }

    // ------------------------------------------------------------------ J83

    @Test
    public void J83_usageStatisticsReachTheBackend() {
        ActivityController<MainActivity> main = openMain();
        // the app start is recorded and sent when the main screen opens
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the backend holds a "start" record, which opening Main sends.
                return find(WebApi.statistics(), "start") != null;
            }
        });
        assertEquals(Config.APP_VERSION, find(WebApi.statistics(), "start").getString("av"));

        // a push is tapped (MyReceiver records click 24), then the main screen pauses and sends
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"url\":\"huisj://integral\"}");
        app().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the push stores one click row locally before anything is sent.
        assertEquals(1, StatisticsClick.count(StatisticsClick.class));
        // Pausing Main sends the stored page and click rows; the wait ends once both local tables
        // are empty and a "click" record has reached the backend.
        main.pause();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StatisticsPage.count(StatisticsPage.class) == 0
                        && StatisticsClick.count(StatisticsClick.class) == 0
                        && find(WebApi.statistics(), "click") != null;
            }
        });
        JSONArray kept = WebApi.statistics();
        JSONObject page = find(kept, "pv").getJSONObject("record");
        // Page-view records carry the logged-in broker as the pair agentid / 1001.
        assertEquals("agentid", page.getString("exk"));
        assertEquals("1001", page.getString("exv"));
        JSONObject click = find(kept, "click").getJSONObject("record");
        // The push tap is recorded as click id "24", compared as a string.
        assertEquals("24", click.getString("clid"));
        assertEquals("1001", click.getString("exv"));
    }

    /**
     * Linear search that returns the first row whose "cmd" equals cmd, or null when none does;
     * each row is cast to a JSONObject.
     */
    private static JSONObject find(JSONArray kept, String cmd) {
        for (Object row : kept) {
            if (cmd.equals(((JSONObject) row).getString("cmd"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }
}

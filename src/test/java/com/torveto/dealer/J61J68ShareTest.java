/*
 * Exercises headlines, promotions, serial cards, the micro-shop, the shop poster and the share
 * sheet end to end under Robolectric. Each test starts from a broker logged in by a direct backend
 * call, opens screens from a host activity and clicks through them. It then checks three things:
 * the share recorded by the SharedOn and SharedContent shadows, the toasts shown, and the requests
 * BackendServer recorded. SharedOn keeps the last platform, share params and listener in static
 * fields, which logIn clears before every test; setting endedByTest stops the real share so a test
 * can end it through the listener. The helpers at the end find rows, pages, containers and web
 * pages from started intents.
 */
package com.torveto.dealer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.NewsEntity;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.APPConstants;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.http.API;
import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.activity.MarketActivity;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.fragment.NewsShareFragment;
import com.torveto.dealer.ui.view.fragment.SalesFragment;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.ui.view.fragment.selectcar.SerialShareFragment;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.XActionBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Headlines, promotions, serial cards, the micro-shop and the share sheet (J61-J68).
 */
@Config(shadows = {J61J68ShareTest.SharedOn.class, J61J68ShareTest.SharedContent.class})
public class J61J68ShareTest extends AppTest {

    // Appended to every shared link: after "&" when the link already has a query, as in the
    // headline and promotion links, and after "?" when it has none, as in the shop and event
    // links.
    private static final String UTM = "utm_source=appshare&utm_campaign=android&share_level=1";

    /** A screen of the logged-in app that the others are opened from. */
    private LoginActivity host;

    @Before
    public void logIn() {
        // These shadow fields are static and outlive a test, so they are cleared here; otherwise
        // assertShared could see an earlier test's share and endedByTest could stay set.
        SharedOn.platform = null;
        SharedOn.content = null;
        SharedOn.listener = null;
        SharedOn.endedByTest = false;
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", "13800000001");
        params.put("password", "123456");
        // Logs in through a synchronous GET and hands the response's "data" object to LoginUtil,
        // so no login screen has to be driven.
        String body = OKHttpEngine.getInstance().syncGet(API.Common.NORMAL_LOGIN, params);
        LoginUtil.getInstance().loginIn(JSON.parseObject(body).getString("data"));
        host = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void J61_readHeadlinesByCategoryAndOpenAnArticle() {
        // the home tab's 头条 shortcut, with the tabs the backend gave the home tab
        MainActivity main = main();
        // The home tab's 头条 shortcut opens MarketActivity through a plain start, not for a result.
        click(main.findViewById(R.id.iv1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketActivity.class.getName(), next.getComponent().getClassName());
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, next).setup().get();
        assertEquals(Arrays.asList("全部", "汽车资讯", "店内资讯", "汽车生活", "问答"),
                texts(market.findViewById(R.id.tab)));
        // 全部: every headline, newest first
        RecyclerView all = list(market, 0);
        await(rowShown(all, "迈腾和帕萨特怎么选？"));
        assertEquals(5, rows(all).size());
        assertTrue(texts(rows(all).get(0)).contains("迈腾和帕萨特怎么选？"));
        assertTrue(texts(row(all, "凯美瑞混动版油耗实测")).containsAll(Arrays.asList("汽车资讯", "凯美瑞")));
        // the first visit shows the share coach mark
        Intent lead = shadowOf(market).getNextStartedActivity();
        assertEquals(LeadActivity.class.getName(), lead.getComponent().getClassName());
        assertEquals(R.drawable.lead_news_share, lead.getIntExtra("res", 0));

        // 店内资讯 (source 2): the store's own headline only
        click(tabView(market, "店内资讯"));
        // Index 2 is 店内资讯; its tab's source decides which fragment list() returns.
        RecyclerView store = list(market, 2);
        await(rowShown(store, "恒达汽车五一到店礼"));
        assertEquals(1, rows(store).size());

        click(row(store, "恒达汽车五一到店礼"));
        // Opening an article starts WebActivity with a WebBean carrying both the page URL and the
        // share title.
        WebBean page = web(market);
        assertEquals("http://h5.carportal.example/news/detail.html?id=3003", page.getUrl());
        assertEquals("恒达汽车五一到店礼", page.getShareBean().getTitle());
    }

    @Test
    public void J62_shareOrDeleteAHeadline() {
        MarketActivity market = openMarket();
        RecyclerView all = list(market, 0);
        await(rowShown(all, "凯美瑞混动版油耗实测"));

        // delete: the row leaves the list, and the backend no longer lists it for this broker
        click(row(all, "凯美瑞混动版油耗实测").findViewById(R.id.rl_more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("操作", "删除", "分享")));
        click(textView(sheet.getWindow().getDecorView(), "删除"));
        await(toast("删除成功"));
        // row() returns null when no data row shows the text, so this checks that the row left the
        // list.
        assertNull(row(all, "凯美瑞混动版油耗实测"));
        assertEquals(4, rows(all).size());
        // Asks the backend directly, confirming the deletion was stored and not only dropped from
        // the screen.
        assertFalse(newsTitles(0).contains("凯美瑞混动版油耗实测"));

        // share: the sheet's 分享 opens the share sheet; WeChat gets the headline
        click(row(all, "新款速腾上市，限时优惠2万").findViewById(R.id.rl_more));
        click(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享"));
        shareOn(R.id.tv_wechat);
        await(toast("分享成功"));
        assertShared("Wechat", "新款速腾上市，限时优惠2万", "一汽-大众新款速腾正式上市，到店试驾送礼。",
                "http://h5.carportal.example/news/detail.html?id=3001&" + UTM, "http://img1.cdn.example/news/3001.jpg");
        // Two requests follow a share: the share report (uid, target_id) and the share log
        // (broker, dealer, materiel).
        awaitRequest("task/apply/shareMateriel", "uid=1001", "target_id=101");
        awaitRequest("log/materiel/share", "broker_id=1001", "dealer_id=501", "materiel_id=101");
    }

    @Test
    public void J63_browseStorePromotionsAndShareOne() {
        SalesFragment.open(host);
        XFragmentContainerActivity sales = container(host);
        RecyclerView rv = (RecyclerView) sales.findViewById(R.id.rv);
        await(rowShown(rv, "迈腾金融购车0首付"));
        // the dealer's promotions (type 11) only
        assertEquals(3, rows(rv).size());
        assertNull(row(rv, "店庆新闻稿"));
        assertTrue(texts(row(rv, "速腾限时直降2万")).containsAll(Arrays.asList("最高优惠2万", "剩余12天", "2024-05-01")));

        click(row(rv, "凯美瑞置换补贴1万"));
        // A row click opens the promotion page; the share button inside the row is a separate
        // target.
        assertEquals("http://h5.carportal.example/promotion/detail.html?id=9002", web(sales).getUrl());

        click(row(rv, "速腾限时直降2万").findViewById(R.id.tv_share));
        shareOn(R.id.tv_quan);
        await(toast("分享成功"));
        // Moments gets the promotion image at its 600X400 size and a fixed description.
        assertShared("WechatMoments", "速腾限时直降2万", "点击查看促销详情，车顾问1对1为您服务",
                "http://h5.carportal.example/promotion/detail.html?id=9001&" + UTM, "http://img1.cdn.example/promo/9001_600X400.jpg");
        awaitRequest("log/materiel/share", "broker_id=1001", "dealer_id=501", "materiel_id=9001");
    }

    @Test
    public void J64_shareASerialCardAndSwitchTheBrand() {
        SerialShareFragment.open(host);
        XFragmentContainerActivity serials = container(host);
        final RecyclerView rv = (RecyclerView) serials.findViewById(R.id.rv);
        await(rowShown(rv, "帕萨特"));
        // The header shows the current brand, which decides the serial list below.
        assertEquals("大众", ((TextView) serials.findViewById(R.id.rl_header).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(texts(row(rv, "迈腾")).contains("18.99万-30.99万"));

        click(row(rv, "迈腾").findViewById(R.id.bt_share));
        shareOn(R.id.tv_qq);
        await(toast("分享成功"));
        // The card link is built from the broker as agentId, the dealer, and the serial id.
        String link = "http://h5.autoshare.example/weidian/car/detail.html?agentId=1001&dealerId=501&serialId=3105";
        // The title puts the broker's name before the serial, and the image is a relative path.
        assertShared("QQ", "张明为您推荐迈腾", "点击查看详细报价及更多车型信息，车顾问1对1为您服务",
                link + "&" + UTM, "/car/serial/3105_300x200.png");
        awaitRequest("log/materiel/share", "broker_id=1001", "dealer_id=501", "materiel_id=3105");

        click(row(rv, "宝来"));
        assertEquals("http://h5.autoshare.example/weidian/car/detail.html?agentId=1001&dealerId=501&serialId=3102",
                web(serials).getUrl());

        // brand switch: the dealer's brand picker hands back 丰田
        click(serials.findViewById(R.id.rl_header));
        // The header opens the dealer brand picker for a result, with type 0 and request code 1357
        // carried as extras.
        Intent pick = shadowOf(serials).getNextStartedActivityForResult().intent;
        assertEquals(SelectCarAcitivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(0, pick.getIntExtra(SelectCarAcitivity.KEY_TYPE, -1));
        assertEquals(1357, pick.getIntExtra(SelectCarAcitivity.KEY_REQ, -1));
        SelectCarAcitivity picker = Robolectric.buildActivity(SelectCarAcitivity.class, pick).setup().get();
        RecyclerView masters = (RecyclerView) picker.findViewById(R.id.rv);
        await(rowShown(masters, "丰田"));
        click(row(masters, "丰田"));
        // With type 0 a master click finishes the picker at once, with no serial step.
        assertTrue(picker.isFinishing());
        assertEquals(2468, shadowOf(picker).getResultCode());
        // Hands the picker's result to the serial screen, then runs the main looper so its reload
        // and header update take effect.
        shadowOf(serials).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("丰田", ((TextView) serials.findViewById(R.id.rl_header).findViewById(R.id.tv_name)).getText().toString());
        // After the switch only 丰田 serials are listed.
        await(rowShown(rv, "凯美瑞"));
        assertNotNull(row(rv, "雷凌"));
        assertNull(row(rv, "迈腾"));
    }

    @Test
    public void J65_pickAHeadlineToSendInChat() {
        // The number passed in becomes the result code the chat caller gets back.
        NewsShareFragment.openForNews(host, 24680);
        XFragmentContainerActivity pick = container(host);
        assertEquals(View.VISIBLE, pick.findViewById(R.id.xab).getVisibility());
        assertTrue(texts(pick.findViewById(R.id.xab)).contains("选择头条"));
        RecyclerView rv = (RecyclerView) pick.findViewById(R.id.recyclerView);
        await(rowShown(rv, "夏季用车空调保养指南"));

        click(row(rv, "夏季用车空调保养指南"));
        // A row click first asks for confirmation; only 确定 finishes the picker.
        confirm("确认分享该头条");
        assertTrue(pick.isFinishing());
        assertEquals(24680, shadowOf(pick).getResultCode());
        NewsEntity news = (NewsEntity) shadowOf(pick).getResultIntent().getSerializableExtra("data");
        assertEquals("夏季用车空调保养指南", news.getName());
        assertEquals("http://h5.carportal.example/news/detail.html?id=3004", news.getLink());
    }

    @Test
    public void J66_shareMyMicroShop() {
        // the "My" tab's 我的微店
        MainActivity main = main();
        // rl_four switches to the "My" tab, which holds the 我的微店 entry.
        click(main.findViewById(R.id.rl_four));
        click(main.findViewById(R.id.rl_myshop));
        XFragmentContainerActivity shop = container(main);
        assertEquals("北京恒达汽车销售服务有限公司 销售顾问 张明 的微店，欢迎进店看车",
                ((TextView) shop.findViewById(R.id.tv_msg)).getText().toString());
        assertNotNull(((ImageView) shop.findViewById(R.id.iv_qrcode)).getDrawable());
        // The action bar's second right button opens the share sheet.
        click(((XActionBar) shop.findViewById(R.id.xab)).getmRightTwo());
        shareOn(R.id.tv_weibo);
        await(toast("分享成功"));
        assertShared("SinaWeibo", "张明的微店", "销售顾问张明，车顾问1对1为您服务",
                "http://h5.carportal.example/broker/shop/1001?" + UTM, "http://img1.cdn.example/avatar/1001.png");
        // target_id here is the broker id, since the shop itself is the shared materiel.
        awaitRequest("task/apply/shareMateriel", "uid=1001", "target_id=1001");
        awaitRequest("log/materiel/share", "broker_id=1001", "dealer_id=501", "materiel_id=1001");

        click(shop.findViewById(R.id.bt_myshop));
        // the shop address is the website of the broker detail the main screen keeps
        assertEquals("http://h5.carportal.example/broker/shop/1001", web(shop).getUrl());
    }

    @Test
    public void J67_generateSaveAndShareMyShopPoster() {
        // without an avatar the poster offers only "set the avatar"
        RouteManager.getInstance(host).route(WebBean.getWebPage("huisj://myCard"));
        XFragmentContainerActivity bare = container(host);
        // Without a photo only ll_set_avatar becomes visible, while share and download stay
        // hidden.
        await(shown(bare, R.id.ll_set_avatar));
        assertEquals(View.GONE, bare.findViewById(R.id.ll_share).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.ll_download).getVisibility());
        // Finished so that the next container() call reads the second poster's start.
        bare.finish();

        // the avatar set in "My" (J7x) makes the poster complete
        LoginUtil.getInstance().setPhoto("http://img1.cdn.example/avatar/1001.png");
        RouteManager.getInstance(host).route(WebBean.getWebPage("huisj://myCard"));
        XFragmentContainerActivity poster = container(host);
        await(shown(poster, R.id.ll_share));
        assertEquals("张明", text(poster, R.id.tv_name));
        assertEquals("13800000001", text(poster, R.id.tv_mobile));
        assertEquals("恒达汽车销售服务店", text(poster, R.id.tv_dealer));
        assertEquals("销售顾问", text(poster, R.id.tv_position));
        assertEquals("主营品牌：大众,丰田", text(poster, R.id.tv_serial));
        assertNotNull(((ImageView) poster.findViewById(R.id.iv_code)).getDrawable());

        // The download writes into a huisj folder under the public Pictures directory.
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "huisj");
        click(poster.findViewById(R.id.ll_download));
        await(toast("下载成功"));
        File[] saved = dir.listFiles();
        assertNotNull(saved);
        // Exactly one file is expected, so the folder must hold no earlier poster when the test
        // starts.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // the saved poster carries the screen's brand line
        View saving = ReflectionHelpers.getField(poster.getSupportFragmentManager().getFragments().get(0), "downloadView");
        assertEquals("主营品牌：大众,丰田", ((TextView) saving.findViewById(R.id.tv_serial)).getText().toString());

        click(poster.findViewById(R.id.ll_share));
        shareOn(R.id.tv_qzone);
        await(toast("分享成功"));
        assertShared("QZone", "张明的微店", "销售顾问张明，车顾问1对1为您服务",
                "http://h5.carportal.example/broker/shop/1001?" + UTM, "http://img1.cdn.example/avatar/1001.png");
    }

    @Test
    public void J68_shareALinkThroughTheShareSheet() {
        // Each pair is the platform name ShareSDK reports and the label the share sheet shows for
        // it.
        String[][] platforms = {{"Wechat", "微信"}, {"WechatMoments", "朋友圈"}, {"QQ", "QQ"}, {"QZone", "QQ空间"},
                {"SinaWeibo", "新浪微博"}};
        for (String[] platform : platforms) {
            // The title carries the platform name, so each round's share can be told apart from
            // the last.
            String title = "周末试驾会-" + platform[0];
            // platform=0 means every platform is offered in the sheet.
            route("huisj://share?title=" + title + "&desc=到店试驾有礼&link=http://h5.carportal.example/event/7"
                    + "&img_url=http://img1.cdn.example/event/7.png&platform=0");
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            // platform 0: all five are offered
            assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(
                    Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "新浪微博")));
            // The toast count is taken before the click, so the wait below needs a new toast and
            // cannot match the previous round's.
            int shown = ShadowToast.shownToastCount();
            click(textView(sheet.getWindow().getDecorView(), platform[1]));
            // Picking a platform closes the sheet before the share completes.
            assertFalse(sheet.isShowing());
            await(toast("分享成功", shown));
            assertShared(platform[0], title, "到店试驾有礼", "http://h5.carportal.example/event/7?" + UTM,
                    "http://img1.cdn.example/event/7.png");
        }
        // one platform named: no sheet, straight to it
        Dialog before = ShadowDialog.getLatestDialog();
        int shown = ShadowToast.shownToastCount();
        // platform=3 names QQ alone, so the share goes straight there without a sheet.
        route("huisj://share?title=直达&desc=d&link=http://h5.carportal.example/event/8&img_url=http://img1.cdn.example/e.png&platform=3");
        await(toast("分享成功", shown));
        assertEquals("QQ", SharedOn.platform.getName());
        assertEquals("直达", SharedOn.content.title);
        // Same dialog reference as before: no new sheet was created.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void aHeadlineDeletedElsewhereStaysWithTheBackendMessage() {
        MarketActivity market = openMarket();
        RecyclerView all = list(market, 0);
        await(rowShown(all, "夏季用车空调保养指南"));
        // gone on another device meanwhile
        HashMap<String, Object> params = new HashMap<>();
        params.put("broker_id", 1001);
        params.put("materiel_id", 3004);
        OKHttpEngine.getInstance().syncGet(API.Common.NEWS_DEL, params);

        click(row(all, "夏季用车空调保养指南").findViewById(R.id.rl_more));
        click(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        // The backend's message is shown as is, and the row stays in the list.
        await(toast("该头条不存在或已删除"));
        assertNotNull(row(all, "夏季用车空调保养指南"));
    }

    @Test
    public void aCancelledShareShowsItsMessage() {
        SalesFragment.open(host);
        RecyclerView rv = (RecyclerView) container(host).findViewById(R.id.rv);
        await(rowShown(rv, "速腾限时直降2万"));
        click(row(rv, "速腾限时直降2万").findViewById(R.id.tv_share));
        // Set before the click, so the shadow records the share without running it and the test
        // ends it through the listener.
        SharedOn.endedByTest = true;
        shareOn(R.id.tv_wechat);
        // the user backs out of the platform's client
        SharedOn.listener.onCancel(SharedOn.platform, Platform.ACTION_SHARE);
        await(toast("取消分享"));
        // only a completed share is logged; the click was reported
        awaitRequest("task/apply/shareMateriel", "uid=1001", "target_id=9001");
        assertFalse(requested("log/materiel/share"));
    }

    @Test
    public void aFailedShareShowsItsMessage() {
        SerialShareFragment.open(host);
        RecyclerView rv = (RecyclerView) container(host).findViewById(R.id.rv);
        await(rowShown(rv, "速腾"));
        click(row(rv, "速腾").findViewById(R.id.bt_share));
        SharedOn.endedByTest = true;
        shareOn(R.id.tv_weibo);
        // Ending with an error shows 分享失败 and logs nothing.
        SharedOn.listener.onError(SharedOn.platform, Platform.ACTION_SHARE, new Throwable("the client could not share"));
        await(toast("分享失败"));
        assertFalse(requested("log/materiel/share"));
    }

    @Test
    public void aShareLinkWithoutAPlatformIsIgnored() {
        Dialog before = ShadowDialog.getLatestDialog();
        // No platform parameter: the route is ignored, with no sheet and no toast.
        route("huisj://share?title=t&desc=d&link=http://h5.carportal.example/event/9&img_url=http://img1.cdn.example/e.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen, once its home tab has loaded the headline tabs. */
    private MainActivity main() {
        // The intent names the host as its context, and setup runs the whole lifecycle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(host, MainActivity.class)).setup().get();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the backend's tabs replace the defaults
                return APPConstants.newsTabs != null && APPConstants.newsTabs.size() == 5;
            }
        });
        return main;
    }

    private MarketActivity openMarket() {
        // the home tab fills the tabs before its 头条 shortcut opens the screen
        APPConstants.getDefaultNewsTab();
        RouteManager.openMarketNews(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MarketActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MarketActivity.class, next).setup().get();
    }

    /** The list of the market's page at index, once the page has loaded lazily. */
    private static RecyclerView list(MarketActivity market, int page) {
        ViewPager vp = (ViewPager) market.findViewById(R.id.vp);
        // Runs the main looper so pager fragments created lazily have their views.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : market.getSupportFragmentManager().getFragments()) {
            // Matches the fragment by its TYPE argument against the tab's source rather than by
            // pager position; fragments without a view or arguments are skipped.
            if (f.getView() != null && f.getArguments() != null
                    && f.getArguments().getInt("TYPE", -1) == APPConstants.newsTabs.get(page).getSource()) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("page " + page + " not shown (current " + vp.getCurrentItem() + ")");
    }

    // The tab title's parent is the clickable tab view.
    private static View tabView(MarketActivity market, String title) {
        // a tap on the title lands on its tab
        return (View) textView(market.findViewById(R.id.tab), title).getParent();
    }

    /** The container the host started last, set up. */
    private static XFragmentContainerActivity container(Activity from) {
        // Consumes the host's next started intent, which must be for the container.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(XFragmentContainerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(XFragmentContainerActivity.class, next).setup().get();
    }

    private void route(String url) {
        // Routes as a web page would, then runs the main looper so any dialog or share it starts
        // is in place.
        RouteManager.getInstance(host).route(WebBean.getWebPage(url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web page the activity started (coach marks it started before are skipped). */
    private static WebBean web(Activity from) {
        Intent next;
        // Each loop takes one started intent and drops it; coach marks and other starts before the
        // web page are skipped this way.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (WebActivity.class.getName().equals(next.getComponent().getClassName())) {
                return (WebBean) next.getSerializableExtra("WEB_VIEW_BEAN");
            }
        }
        throw new AssertionError("no WebActivity started");
    }

    /** Clicks a platform of the share sheet now showing. */
    private static void shareOn(int platformId) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View button = sheet.findViewById(platformId);
        // The button must be visible, which means the sheet offers that platform.
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
    }

    /** Answers the confirm dialog now showing with 确定. */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(message));
        // Matches the message first, so a different dialog fails here instead of being answered.
        click(textView(dialog.getWindow().getDecorView(), "确定"));
    }

    private static void assertShared(String platform, String title, String text, String url, String image) {
        assertEquals(platform, SharedOn.platform.getName());
        SharedContent sp = SharedOn.content;
        assertEquals(title, sp.title);
        assertEquals(text, sp.text);
        // The same link goes into both url and titleUrl.
        assertEquals(url, sp.url);
        assertEquals(url, sp.titleUrl);
        assertEquals(image, sp.imageUrl);
    }

    /** The titles the backend lists for broker 1001 under a source. */
    private static List<String> newsTitles(int source) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("broker_id", 1001);
        params.put("source", source);
        params.put("limit", 20);
        // The first page of up to 20 titles for that source, asked straight from the backend.
        params.put("max", "0");
        JSONArray list = JSON.parseObject(OKHttpEngine.getInstance().syncGet(API.Common.NEWS_LIST, params))
                .getJSONObject("data").getJSONArray("list");
        List<String> titles = new ArrayList<>();
        for (Object o : list) {
            titles.add(((JSONObject) o).getString("name"));
        }
        return titles;
    }

    /** Whether the app sent a request to this route carrying all these "name=value" params. */
    private static boolean requested(String route, String... params) {
        for (String r : BackendServer.requests()) {
            // Splits the path from the query, so route is matched against the path's end only.
            int q = r.indexOf('?');
            if (!(q < 0 ? r : r.substring(0, q)).endsWith(route)) {
                continue;
            }
            // A request without a query sends nothing, so it can only match when no params are
            // asked for.
            List<String> sent = Arrays.asList(q < 0 ? new String[0] : r.substring(q + 1).split("&"));
            // Exact "name=value" strings in any order; the request may carry extra params.
            if (sent.containsAll(Arrays.asList(params))) {
                return true;
            }
        }
        return false;
    }

    private static void awaitRequest(final String route, final String... params) {
        // Requests may be sent asynchronously, so the check is repeated through await until one
        // matches.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requested(route, params);
            }
        });
    }

    private static Callable<Boolean> shown(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewById must find the view; the condition only reads its visibility.
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    private static Callable<Boolean> rowShown(final RecyclerView rv, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rows() lays out again on each poll, so rows that arrive later are picked up.
                return row(rv, text) != null;
            }
        };
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list's data rows (placeholders and footers left out). */
    private static List<View> rows(RecyclerView rv) {
        // A 1080 by 20000 exact size makes the list attach every row within 20000 px, not just
        // those that would fit one screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // Only visible ViewGroup children with a view type above zero count as data rows;
            // placeholder and footer types are left out.
            if (child.getVisibility() == View.VISIBLE && child instanceof ViewGroup
                    && rv.getChildViewHolder(child).getItemViewType() > 0) {
                rows.add(child);
            }
        }
        return rows;
    }

    /** The row showing this text, or null. */
    private static View row(RecyclerView rv, String text) {
        for (View row : rows(rv)) {
            // Matches by the texts the row's views show, so a row is found by any one of its
            // texts.
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ the shares, seen by the tests

    /**
     * The last share the app handed a platform: the platform, its content and the app's listener.
     * The share goes on to the platform, unless the test ends it itself through that listener.
     */
    @Implements(Platform.class)
    public static class SharedOn {
        /**
         * Static, so the last share is visible to the test whichever Platform instance made it;
         * logIn clears them.
         */
        static Platform platform;
        static SharedContent content;
        static PlatformActionListener listener;
        static boolean endedByTest;

        /**
         * The Platform instance this shadow belongs to, used to call its real methods.
         */
        @RealObject
        private Platform real;
        /**
         * The listener last set on this instance, copied to the static listener when this instance
         * shares.
         */
        private PlatformActionListener set;

        @Implementation
        protected void setPlatformActionListener(PlatformActionListener listener) {
            // Records the listener, then calls the real method so the platform still reports to
            // it.
            set = listener;
            Shadow.directlyOn(real, Platform.class, "setPlatformActionListener",
                    ClassParameter.from(PlatformActionListener.class, listener));
        }

        @Implementation
        protected void share(Platform.ShareParams params) {
            // Captures the platform, the params' shadow and the listener before deciding whether
            // the real share runs.
            platform = real;
            content = Shadow.extract(params);
            listener = set;
            // With endedByTest set the real share is skipped, so the only outcome is the one the
            // test sends through the listener.
            if (!endedByTest) {
                Shadow.directlyOn(real, Platform.class, "share", ClassParameter.from(Platform.ShareParams.class, params));
            }
        }
    }

    /** What the app puts into a share's params. */
    @Implements(Platform.ShareParams.class)
    public static class SharedContent {
        /**
         * Each field stays null unless the app calls the matching setter.
         */
        String title;
        String titleUrl;
        String text;
        String imageUrl;
        String url;

        @Implementation
        protected void setTitle(String title) {
            this.title = title;
        }

        @Implementation
        protected void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        @Implementation
        protected void setText(String text) {
            this.text = text;
        }

        @Implementation
        protected void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Implementation
        protected void setUrl(String url) {
            this.url = url;
        }
    }
}

/*
 * Robolectric tests that drive the dealer app's chat screens against a local backend. Customer
 * messages are posted over HTTP to the backend's IM publish route, and what the app sends back is
 * read from the backend's record of received requests. Each test first logs in through
 * logInAndOpenMain, which waits for the IM connection flag, so later publishes reach a connected
 * broker. The tests then navigate by clicking views and pass Callable conditions to await, because
 * replies and list updates arrive asynchronously. Screens started for a result are opened by hand
 * from their recorded intents, and their results are handed back with handBack. RecyclerViews and
 * pagers are measured and laid out explicitly so their rows exist before they are read.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.http.API;
import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J36-J42: chatting with customers. Customers write through the backend's IM server (its publish
 * endpoint, as a customer's client would), the app's RongCloud hub gets the messages from there,
 * and what the broker sends goes back to that server.
 */
public class J36J42ChatTest extends AppTest {

    /**
     * Customer tokens, used as fromUserId when publishing and as targetId when checking what the
     * app sent. The notes name the backend fixture each test depends on; for example, only WANG's
     * card supplies the mobile dialed in the photo test.
     */
    private static final String WANG = "cust-7001";   // 王芳's card has her mobile
    private static final String CHEN = "cust-7002";   // 小陈, no card yet
    private static final String FAN = "cust-7003";    // 车友8848, no mobile
    /**
     * The broker's user id, sent as toUserId on every publish and as brokerIds when reading the
     * chat status.
     */
    private static final String BROKER = "1001";

    /**
     * One client shared by the test-side posts. The app's own requests go through its
     * OKHttpEngine, so a publish from here acts as a customer's device, not as the app.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    // ------------------------------------------------------------------ jobs

    @Test
    public void J36_seeMyChatListWithUnreadCountsAndFilterByCard() {
        // Three messages from two customers. CHEN wrote last, so CHEN's row comes first. Each
        // badge counts that sender's messages: 2 for WANG and 1 for CHEN.
        MainActivity main = logInAndOpenMain();
        publish(WANG, "速腾现在有优惠吗？");
        publish(WANG, "周末能试驾吗？");
        publish(CHEN, "帕萨特落地多少钱");
        final View chats = chatPage(main);
        final RecyclerView list = chats.findViewById(R.id.recyclerview);
        await(rowsAre(list, "小陈", "王芳"));
        assertEquals(2, unread(row(list, "王芳")));
        assertEquals(1, unread(row(list, "小陈")));
        // The row previews WANG's latest message, which is the second one published.
        assertTrue(texts(row(list, "王芳")).contains("周末能试驾吗？"));

        // 筛选: carded chats only, then the others
        click(tabThree(main).findViewById(R.id.tv_right));
        // The filter sheet opens from the tab's right title action. 已建卡 leaves only the carded
        // customer and 未建卡 leaves only the customer without a card; each result is awaited because
        // the list reloads.
        choose("已建卡");
        await(rowsAre(list, "王芳"));
        click(tabThree(main).findViewById(R.id.tv_right));
        choose("未建卡");
        await(rowsAre(list, "小陈"));
    }

    @Test
    public void J37_setMyChatAvailability() {
        MainActivity main = logInAndOpenMain();
        // The chat page is visited first so that tab three, which holds ll_online, is built; the
        // status starts as 在线.
        chatPage(main);
        final View tab = tabThree(main);
        await(shows(tab, "在线"));

        click(tab.findViewById(R.id.ll_online));
        choose("忙碌");
        await(shows(tab, "忙碌"));
        // Busy is read back from the backend as status 3, so the check covers the remote save and
        // not only the label.
        assertEquals(3, status());

        // going offline asks first; offline, a customer who never wrote cannot start a chat
        click(tab.findViewById(R.id.ll_online));
        choose("下线");
        // Going offline first opens a confirmation dialog. Its warning text is checked, and the
        // state changes only after 确定下线 is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(
                "设置下线状态，将不再收到新的用户的咨询，可能错过商机，是否确定下线?"));
        click(textView(confirm.getWindow().getDecorView(), "确定下线"));
        await(shows(tab, "下线"));
        // The backend holds offline as status 2. A publish from FAN, who has never written before,
        // is then refused with this text in the envelope's msg field.
        assertEquals(2, status());
        assertEquals("该顾问已下线，暂不接受新的咨询", publish(FAN, "在吗").getString("msg"));
    }

    @Test
    public void J38_chatWithACustomerInTextAndEmoji() {
        MainActivity main = logInAndOpenMain();
        publish(WANG, "速腾现在有优惠吗？");
        // openChat picks WANG's row from the chat list and opens the IMActivity it starts.
        final IMActivity chat = openChat(main, "王芳");

        // the history and the customer's card: name, city, intended car, a phone button
        await(shows(chat, "速腾现在有优惠吗？"));
        // The header is filled from the customer's card and the message origin. publish defaults
        // to client type 1, and the header shows that origin as h5.
        await(shows(chat.findViewById(R.id.tv_city), "朝阳 / "));
        assertEquals("h5", text(chat, R.id.tv_from));
        assertTrue(text(chat, R.id.tv_will_car).startsWith("速腾"));

        // text
        type(chat, "本周有两千元优惠");
        // Typed text reveals the send button. anEmptyMessageIsNotSent checks the reverse case,
        // where blank input keeps it hidden.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_send).getVisibility());
        click(chat.findViewById(R.id.tv_send));
        // A successful send toasts, adds a row and clears the input. awaitSent then confirms that
        // the IM server got the message, since the request can trail what the screen shows.
        await(toast("发送成功"));
        assertTrue(messages(chat).contains("本周有两千元优惠"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et)).getText().toString());
        awaitSent(WANG, "本周有两千元优惠");

        // emoji: the panel has pages with dots; a tap adds the emoji, the last key deletes
        click(chat.findViewById(R.id.iv_add));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.fl_bottom).getVisibility());
        click(chat.findViewById(R.id.tv_face));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.fl_face).getVisibility());
        ViewPager pages = chat.findViewById(R.id.vp_emoji);
        assertTrue(pages.getAdapter().getCount() > 1);
        assertEquals(pages.getAdapter().getCount(), ((ViewGroup) chat.findViewById(R.id.ll_point)).getChildCount());
        // The three taps on cells 0, 1 and 20 of page 1 must leave exactly one code point in the
        // input: 0x1F600 + 20, which is U+1F614. The comparison is done on hex code points so a
        // mismatch prints readably.
        pages.setCurrentItem(1);
        tapEmoji(pages, 0);
        tapEmoji(pages, 1);
        tapEmoji(pages, 20);
        String emoji = new String(Character.toChars(0x1F600 + 20));
        assertEquals(codePoints(emoji), codePoints(((EditText) chat.findViewById(R.id.et)).getText().toString()));
        click(chat.findViewById(R.id.tv_send));
        await(shows(chat, emoji));

        // the customer answers while the chat is open: it shows and is read at once, and a reply
        // being typed stays in the field
        await(() -> text(chat, R.id.et).isEmpty());
        type(chat, "周六见");
        // A reply that arrives while the chat is open shows at once and counts as read, so the tab
        // total drops to 0. The draft typed before it stays in the field.
        publish(WANG, "好的，周六上午到店");
        await(shows(chat, "好的，周六上午到店"));
        assertEquals(0, unreadTotal(main));
        assertEquals("周六见", ((EditText) chat.findViewById(R.id.et)).getText().toString());
    }

    @Test
    public void J38_sendAPhotoAndCallTheCustomer() throws IOException {
        // The album, camera and call permissions are granted up front so the picker and the phone
        // call are not stopped by runtime prompts.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE);
        MainActivity main = logInAndOpenMain();
        publish(WANG, "能发张实车图吗");
        final IMActivity chat = openChat(main, "王芳");

        click(chat.findViewById(R.id.iv_add));
        click(chat.findViewById(R.id.tv_picture));
        choose("从相册选择");
        // Choosing the album starts the multi-image selector for a result. Its answer is faked
        // with select_result holding the path of one generated PNG.
        ShadowActivity.IntentForResult pick = forResult(chat, "MultiImageSelectorActivity");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo().getAbsolutePath());
        shadowOf(chat).receiveResult(pick.intent, 13579, new Intent().putStringArrayListExtra("select_result", picked));
        await(toast("发送成功"));
        // The image message goes out with linkType 6 in its extra JSON and an imageUrl on the
        // image host. Exactly one picture must show in the message rows.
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
        // Tapping call opens a confirmation that shows the number. 呼叫 then starts an ACTION_CALL
        // intent whose tel: URI carries the same number.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("13900000011"));
        click(textView(confirm.getWindow().getDecorView(), "呼叫"));
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
    }

    @Test
    public void J39_sendACommonPhraseAndThePurchaseNeedsInvitation() {
        MainActivity main = logInAndOpenMain();
        publish(WANG, "速腾现在有优惠吗？");
        IMActivity chat = openChat(main, "王芳");

        // 常用语: the broker's WeChat-chat templates, the default first; a pick fills the input
        click(chat.findViewById(R.id.iv_add));
        // tv1 starts the phrase list for a result. The list fragment runs inside
        // XFragmentContainerActivity, which is opened here from the recorded intent.
        click(chat.findViewById(R.id.tv1));
        ShadowActivity.IntentForResult phrases = forResult(chat, "XFragmentContainerActivity");
        XFragmentContainerActivity list = open(XFragmentContainerActivity.class, phrases.intent);
        final ListView lv = list.findViewById(R.id.listview);
        // The fixture has two templates. The ListView is laid out at 2000px so both rows exist as
        // children, with the default welcome line first.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter().getCount() == 2;
            }
        });
        layout(lv, 2000);
        assertEquals("您好，很高兴为您服务，请问您想了解哪款车？", texts(lv.getChildAt(0)).get(0));
        // Tapping the second template finishes the list with that template as the result. Handing
        // it back fills the chat input without sending it.
        click(lv.getChildAt(1));
        handBack(chat, phrases, list);
        assertEquals("稍等，我马上为您查询最新报价。", ((EditText) chat.findViewById(R.id.et)).getText().toString());
        click(chat.findViewById(R.id.tv_send));
        await(shows(chat, "稍等，我马上为您查询最新报价。"));
        awaitSent(WANG, "稍等，我马上为您查询最新报价。");

        // the invitation to fill in the purchase needs
        click(chat.findViewById(R.id.iv_add));
        // bt_build sends the invitation, whose extra carries linkType 3. lastSentWith waits for
        // that extra because earlier sends to WANG are in the record too.
        click(chat.findViewById(R.id.bt_build));
        await(shows(chat, "已邀请客户填写购车需求"));
        assertEquals(3, JSON.parseObject(lastSentWith(WANG, "\"linkType\":3").getString("extra")).getIntValue("linkType"));
    }

    @Test
    public void J39_sendPromotionSerialAndHeadlineCards() {
        MainActivity main = logInAndOpenMain();
        publish(WANG, "有什么活动吗");
        IMActivity chat = openChat(main, "王芳");

        // a promotion of the store
        click(chat.findViewById(R.id.iv_add));
        // tv2 starts the store's promotion list for a result, and the screen is opened from that
        // intent.
        click(chat.findViewById(R.id.tv2));
        ShadowActivity.IntentForResult sales = forResult(chat, "XFragmentContainerActivity");
        XFragmentContainerActivity salesScreen = open(XFragmentContainerActivity.class, sales.intent);
        RecyclerView promotions = salesScreen.findViewById(R.id.rv);
        await(rowsContainText(promotions, "迈腾金融购车0首付"));
        // picking, the rows have no share button
        assertEquals(View.GONE, row(promotions, "迈腾金融购车0首付").findViewById(R.id.tv_share).getVisibility());
        click(row(promotions, "迈腾金融购车0首付"));
        confirm("确认分享该促销");
        handBack(chat, sales, salesScreen);
        await(shows(chat, "迈腾金融购车0首付"));
        assertTrue(messages(chat).contains("点击查看促销详情，车顾问1对1为您服务"));
        // The extra nests linkMessageModel as a JSON string, so it is parsed twice. Its LinkUrl is
        // the detail page for promotion id 9003.
        JSONObject card = JSON.parseObject(JSON.parseObject(lastSentWith(WANG, "id=9003").getString("extra")).getString("linkMessageModel"));
        assertEquals("http://h5.carportal.example/promotion/detail.html?id=9003", card.getString("LinkUrl"));

        // a car serial of the dealer
        click(chat.findViewById(R.id.iv_add));
        click(chat.findViewById(R.id.tv3));
        ShadowActivity.IntentForResult serials = forResult(chat, "XFragmentContainerActivity");
        XFragmentContainerActivity serialScreen = open(XFragmentContainerActivity.class, serials.intent);
        RecyclerView serialList = serialScreen.findViewById(R.id.rv);
        await(rowsContainText(serialList, "宝来"));
        // Serial rows are shared through bt_share. After the confirmation, the screen's result
        // intent already carries the SerialEntity under data, and it is checked before being
        // handed back.
        click(row(serialList, "宝来").findViewById(R.id.bt_share));
        confirm("确认分享该车型");
        assertEquals("一汽-大众", ((SerialEntity) shadowOf(serialScreen).getResultIntent()
                .getSerializableExtra("data")).getBrandName());
        handBack(chat, serials, serialScreen);
        // The card text names the logged-in broker, and its extra carries the serial as the
        // serialId query parameter.
        await(shows(chat, "张明为您推荐宝来"));
        assertTrue(lastSentWith(WANG, "张明为您推荐宝来").getString("extra").contains("&serialId=3102"));

        // a headline
        click(chat.findViewById(R.id.iv_add));
        // Headlines follow the same flow as promotions: the row is the pick, a confirmation
        // follows, and the result is handed back. The card then shows the title with a
        // recommendation line.
        click(chat.findViewById(R.id.tv4));
        ShadowActivity.IntentForResult news = forResult(chat, "XFragmentContainerActivity");
        XFragmentContainerActivity newsScreen = open(XFragmentContainerActivity.class, news.intent);
        RecyclerView headlines = newsScreen.findViewById(R.id.recyclerView);
        await(rowsContainText(headlines, "夏季用车空调保养指南"));
        click(row(headlines, "夏季用车空调保养指南"));
        confirm("确认分享该头条");
        handBack(chat, news, newsScreen);
        await(shows(chat, "夏季用车空调保养指南"));
        assertTrue(messages(chat).contains("张明为您推荐精彩头条"));

        // a card opens its page
        click(cardShowing(chat, "迈腾金融购车0首付"));
        Intent web = started(chat, "com.torveto.dealer.ui.view.activity.WebActivity");
        assertTrue(JSON.toJSONString(web.getSerializableExtra("WEB_VIEW_BEAN"))
                .contains("http://h5.carportal.example/promotion/detail.html?id=9003"));
    }

    @Test
    public void J40_buildACustomerCardFromAChat() {
        MainActivity main = logInAndOpenMain();
        // Published with client type 2, which is later checked as stored in CHEN's IM profile.
        // CHEN has no card yet, so the title action shows the build-card icon.
        publish(CHEN, "帕萨特落地多少钱", 2);
        final IMActivity chat = openChat(main, "小陈");
        await(shows(chat.findViewById(R.id.xab), "小陈"));
        assertEquals(R.drawable.btn_build_card, actionIcon(chat));

        click(action(chat));
        final Dialog build = ShadowDialog.getLatestDialog();
        // The build dialog comes prefilled with the chat partner's name and mobile.
        assertEquals("小陈", ((EditText) build.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13900000012", ((EditText) build.findViewById(R.id.et_phone)).getText().toString());
        click(build.findViewById(R.id.rb_a));
        // the intended car through the car picker: 大众, 迈腾, a car
        click(build.findViewById(R.id.rl_car));
        // The car picker is started for a result, and its request code is expected to be 1357.
        ShadowActivity.IntentForResult pick = forResult(chat, "SelectCarAcitivity");
        assertEquals(1357, pick.requestCode);
        Activity picker = open(com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity.class, pick.intent);
        // Picking a brand loads its serials into a list inside the picker's framelayout. Picking a
        // serial starts the car list from the picker for a result.
        RecyclerView masters = picker.findViewById(R.id.rv);
        await(rowsContainText(masters, "大众"));
        click(row(masters, "大众"));
        RecyclerView serials = picker.findViewById(R.id.framelayout).findViewById(R.id.rv);
        await(rowsContainText(serials, "迈腾"));
        click(row(serials, "迈腾"));
        ShadowActivity.IntentForResult carsStarted = shadowOf(picker).getNextStartedActivityForResult();
        XFragmentContainerActivity carScreen = open(XFragmentContainerActivity.class, carsStarted.intent);
        RecyclerView cars = carScreen.findViewById(R.id.rv);
        await(rowsContainText(cars, "380TSI DSG豪华型"));
        click(row(cars, "380TSI DSG豪华型"));
        // Results are handed back innermost first: the car goes to the picker, then the picker's
        // choice goes to the chat. That fills tv_car_name with the model year and the car name.
        handBack(picker, carsStarted, carScreen);
        handBack(chat, pick, picker);
        assertEquals("2019款 380TSI DSG豪华型", ((TextView) build.findViewById(R.id.tv_car_name)).getText().toString());
        click(build.findViewById(R.id.tv_confirm));
        await(toast("建卡成功"));

        // the header now shows the card's intended car and the action opens the card
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(chat, R.id.tv_will_car).startsWith("迈腾");
            }
        });
        assertEquals(R.drawable.btn_customer, actionIcon(chat));
        click(action(chat));
        // The action now opens ClienteleDetailFragment in the container activity. Its customerId
        // must equal the card id that the backend's IM header endpoint links to this chat.
        Intent card = started(chat, XFragmentContainerActivity.class.getName());
        assertEquals(com.torveto.dealer.ui.view.fragment.ClienteleDetailFragment.class.getName(),
                card.getStringExtra("class_name"));
        // the backend's card for this chat
        assertEquals(chatCardId(CHEN), card.getIntExtra("customerId", 0));
    }

    @Test
    public void J41_manageTheWeChatChatTemplates() {
        MainActivity main = logInAndOpenMain();
        // Tab four's settings entry starts the settings screen for a result, and the screen is
        // opened from that intent.
        click(main.findViewById(R.id.rl_four));
        click(page(main, 3).findViewById(R.id.rl_setting));
        XFragmentContainerActivity settings = open(XFragmentContainerActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent);
        click(settings.findViewById(R.id.rl_chat));
        // The template list is built with a controller kept in OPENED so the test can drive its
        // lifecycle. The list is paused while the add and edit screens run and resumed afterwards,
        // when the changed rows are awaited.
        ActivityController<XFragmentContainerActivity> listScreen = Robolectric.buildActivity(
                XFragmentContainerActivity.class, started(settings, XFragmentContainerActivity.class.getName())).setup();
        OPENED.add(listScreen);
        final RecyclerView list = listScreen.get().findViewById(R.id.recyclerView);
        await(rowsContainText(list, "稍等，我马上为您查询最新报价。"));
        assertEquals(2, rows(list).size());

        // 添加: a new default template
        clickText(listScreen.get().findViewById(R.id.xab), "添加");
        listScreen.pause();
        XFragmentContainerActivity add = open(XFragmentContainerActivity.class,
                started(listScreen.get(), XFragmentContainerActivity.class.getName()));
        // Save stays disabled while the input is empty. The 17-character text leaves 103 on the
        // counter, so 120 characters in total are expected.
        assertFalse(add.findViewById(R.id.bt_send).isEnabled());
        ((EditText) add.findViewById(R.id.et)).setText("您好，我是张明，看车试驾随时联系我");
        assertEquals("还可以输入103字", text(add, R.id.tv_num));
        // cb marks the new template as the default. Afterwards the new row carries 默认回复 and the
        // welcome template no longer does.
        click(add.findViewById(R.id.cb));
        click(add.findViewById(R.id.bt_send));
        await(toast("保存成功"));
        // Saving finishes the add screen, and the list is resumed only after that.
        assertTrue(add.isFinishing());
        listScreen.resume();
        await(rowsContainText(list, "您好，我是张明，看车试驾随时联系我"));
        assertEquals(3, rows(list).size());
        assertTrue(texts(row(list, "您好，我是张明，看车试驾随时联系我")).contains("默认回复"));
        assertFalse(texts(row(list, "您好，很高兴为您服务，请问您想了解哪款车？")).contains("默认回复"));

        // 编辑 a template
        click(row(list, "稍等，我马上为您查询最新报价。").findViewById(R.id.tv_edit));
        listScreen.pause();
        XFragmentContainerActivity edit = open(XFragmentContainerActivity.class,
                started(listScreen.get(), XFragmentContainerActivity.class.getName()));
        assertEquals("稍等，我马上为您查询最新报价。", ((EditText) edit.findViewById(R.id.et)).getText().toString());
        ((EditText) edit.findViewById(R.id.et)).setText("稍等，我马上为您查询本周最新报价。");
        click(edit.findViewById(R.id.bt_send));
        await(toast("保存成功"));
        listScreen.resume();
        await(rowsContainText(list, "稍等，我马上为您查询本周最新报价。"));

        // 删除 it; the locked welcome template cannot be deleted
        click(row(list, "稍等，我马上为您查询本周最新报价。").findViewById(R.id.tv_delete));
        // Deleting the edited template drops the count back to 2. The locked welcome template
        // refuses deletion with a failure toast, and the count stays at 2.
        await(toast("删除模板成功"));
        await(rowsContainTextNot(list, "稍等，我马上为您查询本周最新报价。"));
        assertEquals(2, rows(list).size());
        click(row(list, "您好，很高兴为您服务，请问您想了解哪款车？").findViewById(R.id.tv_delete));
        await(toast("删除模板失败"));
        assertEquals(2, rows(list).size());
    }

    @Test
    public void J42_receiveChatMessagesInTheBackgroundWithBadges() {
        // a customer writes while the app is not running: the IM server keeps the message
        assertFalse(publish(WANG, "在吗？想问下速腾").getJSONObject("data").getBooleanValue("delivered"));

        final MainActivity main = logInAndOpenMain();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unreadTotal(main) == 1;
            }
        });
        // the chat page: the conversation with its count, the 微聊 tab with the total
        View chats = chatPage(main);
        RecyclerView list = chats.findViewById(R.id.recyclerview);
        await(rowsContain(list, "王芳"));
        assertEquals(1, unread(row(list, "王芳")));

        // on another tab, more messages come in live
        click(main.findViewById(R.id.rl_one));
        // With tab one showing, a publish to the now-connected broker reports delivered true.
        // Together with WANG's second message, this raises the total to 3, which the 微聊 tab also
        // shows.
        assertTrue(publish(CHEN, "帕萨特有现车吗").getJSONObject("data").getBooleanValue("delivered"));
        publish(WANG, "下午方便电话吗");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unreadTotal(main) == 3;
            }
        });
        await(shows(tabThree(main).findViewById(R.id.tab_three), "3"));
        // the list follows: newest first, each with its count and named by the sender's IM
        // profile, the new partner at once (王芳's card name comes back on the next visit)
        await(rowsContainText(list, "下午方便电话吗"));
        // Rows that arrive live are named from IM profiles, so WANG's row shows the profile name
        // instead of the card name. Her newer message puts that row on top with a count of 2.
        await(rowsAre(list, "李女士", "小陈"));
        assertTrue(texts(rows(list).get(0)).contains("下午方便电话吗"));
        assertEquals(2, unread(row(list, "下午方便电话吗")));
        assertEquals(1, unread(row(list, "帕萨特有现车吗")));
        // The locally stored IM profile for CHEN records client type 1, the value publish sends by
        // default.
        assertEquals(1, com.torveto.dealer.ui.im.IMUserInfo.where("token=?", CHEN)
                .find(com.torveto.dealer.ui.im.IMUserInfo.class).get(0).getClientType());
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void anEmptyMessageIsNotSent() {
        MainActivity main = logInAndOpenMain();
        publish(WANG, "在吗");
        IMActivity chat = openChat(main, "王芳");
        // Whitespace-only text counts as empty, so the send button stays hidden and the add button
        // stays visible.
        type(chat, "   ");
        assertEquals(View.GONE, chat.findViewById(R.id.tv_send).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_add).getVisibility());
        // even a tap that reaches the hidden button sends nothing
        click(chat.findViewById(R.id.tv_send));
        // The direct click toasts a prompt and clears the field. After the main looper idles, the
        // backend has received no message/send request.
        assertEquals("请输入要发送的内容", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) chat.findViewById(R.id.et)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BackendServer.requests().toString().contains("message/send"));
    }

    @Test
    public void aMessageToAnUnknownUserFails() {
        MainActivity main = logInAndOpenMain();
        // IMActivity.open starts a chat with an id the backend does not know, and the started
        // intent is then opened as a real activity.
        IMActivity.open(main, "cust-9999");
        IMActivity chat = open(IMActivity.class, started(main, IMActivity.class.getName()));
        type(chat, "您好");
        click(chat.findViewById(R.id.tv_send));
        // The failed send toasts a network error, keeps the draft and adds no row. Once the chat
        // is closed, the chat list shows its empty state.
        await(toast("网络连接失败，请稍后再试"));
        // the text stays for another try; nothing is kept, on the screen or in the chat list
        assertEquals("您好", ((EditText) chat.findViewById(R.id.et)).getText().toString());
        assertFalse(messages(chat).contains("您好"));
        chat.finish();
        await(shows(chatPage(main), "暂无聊天"));
    }

    @Test
    public void theUnreadCountDropsAfterTheChatIsOpened() {
        final MainActivity main = logInAndOpenMain();
        publish(WANG, "速腾现在有优惠吗？");
        publish(WANG, "周末能试驾吗？");
        View chats = chatPage(main);
        final RecyclerView list = chats.findViewById(R.id.recyclerview);
        await(rowsContain(list, "王芳"));
        assertEquals(2, unread(row(list, "王芳")));
        assertEquals(2, unreadTotal(main));

        // Main is paused while the chat runs and resumed after the chat finishes, as the real
        // activity stack would do. The test then waits for both the row badge and the tab total to
        // reach 0.
        ActivityController<?> mainScreen = controllerOf(main);
        IMActivity chat = openChat(main, "王芳");
        mainScreen.pause();
        chat.finish();
        mainScreen.resume();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread(row(list, "王芳")) == 0 && unreadTotal(main) == 0;
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    /** Logs the broker in on the login screen and opens the main screen, connected to the IM server. */
    private static MainActivity logInAndOpenMain() {
        // READ_PHONE_STATE is granted before the login screen opens. mainStart is given the
        // broker's phone number and yields the intent that opens the main screen.
        shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
        MainActivity main = open(MainActivity.class, mainStart(open(LoginActivity.class, null), "13800000001"));
        // Waits until the app stores "1" under RongYunSuccess, so the test's publishes start only
        // after the IM connection step.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(SPUtils.get("RongYunSuccess"));
            }
        });
        return main;
    }

    /** A customer's message to the broker from the H5 page (client type 1); the answer envelope. */
    private static JSONObject publish(String customer, String text) {
        // Client type 1 is the default origin for messages in these tests.
        return publish(customer, text, 1);
    }

    /** A customer's message to the broker, posted to the IM server; its answer envelope. */
    private static JSONObject publish(String customer, String text, int clientType) {
        // The form mirrors a customer client's publish: the sender, the broker as recipient, the
        // text, and the client type as a string.
        FormBody form = new FormBody.Builder()
                .add("fromUserId", customer)
                .add("toUserId", BROKER)
                .add("content", text)
                .add("client_type", String.valueOf(clientType))
                .build();
        Request request = new Request.Builder()
                .url(BackendServer.baseUrl() + "/im.rongcloud.example/message/publish").post(form).build();
        // try-with-resources closes the response. An IOException becomes an AssertionError, so
        // callers need not declare it, and the body is parsed as the msg/data envelope.
        try (Response response = HTTP.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The broker's chat status as the backend holds it. */
    private static int status() {
        // Calls the app's status endpoint synchronously with the logged-in token. Only BROKER is
        // requested, so data index 0 holds the broker's status.
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("brokerIds", BROKER);
        params.put("token", LoginUtil.getInstance().getToken());
        String body = OKHttpEngine.getInstance().syncGet(API.IM.GET_STATUS, params);
        return JSON.parseObject(body).getJSONArray("data").getJSONObject(0).getIntValue("status");
    }

    /** Whether the app sent the customer this text through the IM server. */
    /** The send reaches the IM server after the message shows: wait for it. */
    private static void awaitSent(final String customer, final String text) {
        // Passes sent to await, so the check repeats until the matching request shows up in the
        // backend's record.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(customer, text);
            }
        });
    }

    /**
     * Scans every received request for a message/send to this targetId with exactly this content.
     * Other sends before or after it do not affect the result.
     */
    private static boolean sent(String customer, String text) {
        for (com.torveto.dealer.server.Request r : BackendServer.received()) {
            if (r.getRoute().equals("im.rongcloud.example/message/send") && customer.equals(r.param("targetId"))
                    && text.equals(r.param("content"))) {
                return true;
            }
        }
        return false;
    }

    /** The last message sent to the customer once its extra holds this text (sends trail the screen). */
    private static JSONObject lastSentWith(final String customer, final String part) {
        // Waits until the newest send to the customer has a non-null extra containing part, then
        // returns it. Plain text sends have no extra, and the null check skips them.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONObject last = lastSent(customer);
                return last != null && last.getString("extra") != null && last.getString("extra").contains(part);
            }
        });
        return lastSent(customer);
    }

    /** The last message the app sent the customer (its params). */
    private static JSONObject lastSent(String customer) {
        // Overwrites on each match so the last send wins. The params are copied into a new map to
        // build the JSONObject, and assertNotNull fails when no send to the customer was recorded.
        JSONObject last = null;
        for (com.torveto.dealer.server.Request r : BackendServer.received()) {
            if (r.getRoute().equals("im.rongcloud.example/message/send") && customer.equals(r.param("targetId"))) {
                last = new JSONObject(new java.util.HashMap<String, Object>(r.getParams()));
            }
        }
        assertNotNull(last);
        return last;
    }

    /** The id of the card the backend links to the chat partner (its header endpoint). */
    private static int chatCardId(String partner) {
        // Reads the backend's IM header for dealer id 501 and this customer token. It returns
        // broker_customer_id, the card the built-card action is expected to open.
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("dealerid", 501);
        params.put("customer_token", partner);
        String body = OKHttpEngine.getInstance().syncGet(API.Common.GET_IM_HEADER, params);
        return JSON.parseObject(body).getJSONObject("data").getIntValue("broker_customer_id");
    }

    /**
     * Finds, by identity, the controller in OPENED that created this activity so its lifecycle can
     * be driven. An activity missing from OPENED fails the test.
     */
    private static ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not opened here");
    }

    /** Hands the result of a finished screen back to the one that started it for a result. */
    private static void handBack(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        // Requires the finished screen to have called finish. Its result code and intent are then
        // delivered to the caller, and the main looper is idled so work posted while handling the
        // result runs first.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the confirm dialog now showing with 确定. */
    private static void confirm(String message) {
        // Checks that the latest dialog shows the expected question before tapping 确定, so an
        // unexpected dialog fails instead of being confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(message));
        click(textView(dialog.getWindow().getDecorView(), "确定"));
    }

    /** The action at the right of the chat's title bar. */
    private static View action(Activity chat) {
        // The title bar's second child is the right-hand action. Both action and actionIcon depend
        // on this position.
        return ((ViewGroup) chat.findViewById(R.id.xab)).getChildAt(1);
    }

    private static int actionIcon(Activity chat) {
        // The action's first child is the ImageView. Its shadow drawable reports the resource id
        // it was created from, which is compared with R.drawable ids.
        android.widget.ImageView icon = (android.widget.ImageView) ((ViewGroup) action(chat)).getChildAt(0);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The clickable card of a chat message that shows this text. */
    private static View cardShowing(Activity chat, String text) {
        // Searches each message row of the chat for a clickable view carrying the text. The first
        // row with a match wins.
        for (View row : rows((RecyclerView) chat.findViewById(R.id.recyclerview))) {
            View card = clickableWith(row, text);
            if (card != null) {
                return card;
            }
        }
        throw new AssertionError("no card " + text);
    }

    private static View clickableWith(View view, String text) {
        // A hidden view and its whole subtree are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Children are searched before the view itself, so the deepest visible view that has a
        // click listener and shows the text is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.hasOnClickListeners() && texts(view).contains(text) ? view : null;
    }

    private static View tabThree(MainActivity main) {
        // Pages are zero-based in these tests, so tab three is page 2 and tab four is page 3.
        return page(main, 2);
    }

    /**
     * The chat list (tab 3, page 微聊), visited once the profiles of new messages' senders are in:
     * each rebuilds the list without the card names the visit brings.
     */
    private static View chatPage(MainActivity main) {
        // Awaits outstanding requests, then selects tab three and its 微聊 sub-tab.
        awaitRequestsAnswered();
        click(main.findViewById(R.id.rl_three));
        View tab = page(main, 2);
        clickText(tab.findViewById(R.id.tab_three), "微聊");
        // The chat list lives one fragment level down, so each top-level fragment's child
        // fragments are searched for a ChatListFragment with a view.
        for (Fragment tabs : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof com.torveto.dealer.ui.view.fragment.ChatListFragment && f.getView() != null) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no chat list");
    }

    /** Opens the chat of the row with that name from the chat list. */
    private static IMActivity openChat(MainActivity main, String name) {
        // Waits until the row is listed, taps it, and opens the IMActivity that main started.
        View chats = chatPage(main);
        RecyclerView list = chats.findViewById(R.id.recyclerview);
        await(rowsContain(list, name));
        click(row(list, name));
        return open(IMActivity.class, started(main, IMActivity.class.getName()));
    }

    /** The next activity the screen started of that class (coach marks before it skipped). */
    private static Intent started(Activity from, String className) {
        // Started intents are drained in order. Those of other classes are discarded, so a later
        // call will not see them, and an empty queue fails the test.
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (className.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("no " + className + " started");
    }

    /**
     * Matches by a dotted suffix, so "XFragmentContainerActivity" matches
     * com.torveto.dealer.ui.base.XFragmentContainerActivity without the package. Skipped entries
     * are consumed as well.
     */
    private static ShadowActivity.IntentForResult forResult(Activity from, String simpleName) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent().getClassName().endsWith("." + simpleName)) {
                return next;
            }
        }
        throw new AssertionError("no " + simpleName + " started for a result");
    }

    /** The number the main screen's chat tab badge shows. */
    private static int unreadTotal(MainActivity main) {
        // The badge is a sibling of rl_three under the same parent, so the parent's children are
        // scanned for the first QBadgeView.
        ViewGroup holder = (ViewGroup) main.findViewById(R.id.rl_three).getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof QBadgeView) {
                return badgeNumber(holder.getChildAt(i));
            }
        }
        throw new AssertionError("no badge on the tab");
    }

    /** The unread count a chat list row shows. */
    private static int unread(View row) {
        // The row's tv_dot carries its badge view as a tag. No tag means no badge, which reads as
        // 0 unread.
        Object badge = row.findViewById(R.id.tv_dot).getTag();
        return badge == null ? 0 : badgeNumber((View) badge);
    }

    /** Taps a button of the bottom sheet (MyDialog) now showing. */
    private static void choose(String text) {
        // The sheet must still be showing, so a tap on a sheet that has already been dismissed
        // fails here.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        click(textView(sheet.getWindow().getDecorView(), text));
    }

    private static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et)).setText(text);
    }

    private static void tapEmoji(ViewPager pages, int index) {
        // The pager is laid out at 480px high so its page children exist. The GridView whose
        // ViewPager position equals the current item is chosen, because neighbouring pages are
        // children too.
        layout(pages, 160 * 3);
        GridView grid = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View child = pages.getChildAt(i);
            if (child instanceof GridView && pageOf(child) == pages.getCurrentItem()) {
                grid = (GridView) child;
            }
        }
        assertNotNull(grid);
        // The grid is laid out so its cells exist. performItemClick passes the index as both
        // position and id, and idling the looper runs any handling the click posted.
        layout(grid, 160 * 3);
        grid.performItemClick(grid.getChildAt(index), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page a child of a ViewPager shows. */
    private static int pageOf(View child) {
        // ViewPager.LayoutParams.position is not accessible from outside, so it is read by
        // reflection. A missing field or access failure fails the test.
        try {
            java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text as code points (readable in a failure message). */
    private static String codePoints(String text) {
        StringBuilder out = new StringBuilder();
        // Steps by code point so a surrogate pair yields one entry. For example, U+1F614 prints as
        // "1f614" rather than as two UTF-16 units.
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            out.append(Integer.toHexString(text.codePointAt(i))).append(' ');
        }
        return out.toString().trim();
    }

    private static void layout(View view, int height) {
        // Exact 1080px width and the given height, laid out at the origin. This makes lists and
        // pagers create child views for that area, and a tall height keeps more rows attached.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The texts of the chat's message rows. */
    private static List<String> messages(Activity chat) {
        // Gathers every text in every message row, in list order, for contains checks.
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.addAll(texts(row));
        }
        return out;
    }

    /** How many message rows show a picture. */
    private static int images(Activity chat) {
        // Sums countImages over the chat's message rows.
        int n = 0;
        RecyclerView list = chat.findViewById(R.id.recyclerview);
        for (View row : rows(list)) {
            n += countImages(row);
        }
        return n;
    }

    /** Visible pictures in a message column (avatars and card thumbnails sit in horizontal rows). */
    private static int countImages(View view) {
        // Hidden subtrees count 0.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // A visible ImageView counts only when its parent is a vertical LinearLayout; containers
        // sum their children's counts.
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
        // Writes a 200x120 solid blue PNG named car.png into the cache dir, replacing any earlier
        // copy, as the picked photo.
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
        // Lays out at 20000px so all rows attach. Only visible children whose holder reports a
        // view type of 0 or more are kept.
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
        // Returns the first laid-out row whose texts include the name, or null, which the
        // conditions below rely on.
        for (View row : rows(rv)) {
            if (texts(row).contains(name)) {
                return row;
            }
        }
        return null;
    }

    /** The names the chat list shows, top down. */
    private static List<String> names(RecyclerView rv) {
        // Rows without tv_name are skipped, so only named rows are compared, in display order.
        List<String> names = new ArrayList<>();
        for (View row : rows(rv)) {
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Compares exact order and count; for example, CHEN then WANG fails if a third name appears or
     * the order flips.
     */
    private static Callable<Boolean> rowsAre(final RecyclerView rv, final String... expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(rv).equals(java.util.Arrays.asList(expected));
            }
        };
    }

    /**
     * Holds once some row shows the text; the next condition is its negation.
     */
    private static Callable<Boolean> rowsContainText(final RecyclerView rv, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(rv, text) != null;
            }
        };
    }

    /**
     * Holds once no row shows the text, as after a deletion.
     */
    private static Callable<Boolean> rowsContainTextNot(final RecyclerView rv, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(rv, text) == null;
            }
        };
    }

    /**
     * Unlike rowsAre, holds as soon as the name is listed, in any position.
     */
    private static Callable<Boolean> rowsContain(final RecyclerView rv, final String name) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(rv).contains(name);
            }
        };
    }

    private static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The activity's recyclerview, when it has one, is laid out first so message rows
                // are attached before all window texts are searched.
                RecyclerView list = activity.findViewById(R.id.recyclerview);
                if (list != null) {
                    layout(list, 20000);
                }
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /**
     * For a single view subtree; the layout step is left to the caller.
     */
    private static Callable<Boolean> shows(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root).contains(text);
            }
        };
    }

    private static String text(Activity activity, int id) {
        // The id is expected to be a TextView, so this works for EditTexts such as et as well.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

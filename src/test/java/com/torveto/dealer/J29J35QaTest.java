/*
 * Robolectric tests that drive the messages screen's Q&A tab (unanswered, answered and
 * quotation-request pages), the answer detail, the quote form, the quotation picture and the
 * system messages. They run against the app's own HTTP stack and BackendServer. Each test logs in
 * first, then opens screens from the main activity. Fragment screens open as
 * XFragmentContainerActivity intents, and the tests catch those with nextFragment and launch them
 * with open. Views are found by their exact visible text, and taps go to the nearest clickable
 * ancestor. After a UI action, most tests read the backend's lists back through data() and
 * comment() to confirm the change was stored.
 */
package com.torveto.dealer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.http.API;
import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.fragment.AnswerDetailFragment;
import com.torveto.dealer.ui.view.fragment.ClienteleDetailFragment;
import com.torveto.dealer.ui.view.fragment.DoneAnswerFragment;
import com.torveto.dealer.ui.view.fragment.MyQuotationFragment;
import com.torveto.dealer.ui.view.fragment.NoAnswerFragment;
import com.torveto.dealer.ui.view.fragment.QuotationBigPictureFragment;
import com.torveto.dealer.ui.view.fragment.QuotationFragment;
import com.torveto.dealer.ui.view.fragment.SystemFragment;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.BuildCardDialog;
import com.torveto.dealer.widget.SendMessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J29-J35: the 问答 tab of the messages screen (unanswered, answered, quotation requests), the
 * answer detail, quoting a price, the quotation picture and the system messages. A tall screen
 * lays out every row of the short seeded lists.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class J29J35QaTest extends AppTest {

    /**
     * Passed as uids or uid when the tests read the unanswered, answered and quotation lists
     * straight from the backend through data().
     */
    private static final int BROKER_UID = 20001;

    /**
     * JUnit runs this before every test, so each test starts logged in.
     */
    @Before
    public void logIn() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", "13800000001");
        params.put("password", "123456");
        // The login is a synchronous GET, so the session is in place before any screen opens; only
        // the response's "data" string is handed to LoginUtil.
        String body = OKHttpEngine.getInstance().syncGet(API.Common.NORMAL_LOGIN, params);
        LoginUtil.getInstance().loginIn(JSONObject.parseObject(body).getString("data"));
        // The quotation tests expect an ACTION_CALL intent after confirming a call, and Android
        // requires CALL_PHONE for that action, so both permissions are granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void J29_browseUnansweredQuestionsWithAds() {
        // Opening the Q&A tab shows the unanswered page first, so the page can be fetched without
        // switching sub-tabs.
        MainActivity main = openQa();
        final NoAnswerFragment page = fragment(main, NoAnswerFragment.class);
        // The list loads asynchronously, so the test waits for a known question before inspecting
        // rows.
        awaitText(page.getView(), "迈腾和帕萨特哪个更适合家用？预算20万左右，主要市区通勤。");
        View list = page.getView().findViewById(R.id.recycle_view);
        // assigned to me and unanswered: 101 (put to me by name) and 102 (assigned by the system)
        assertNotNull(textView(list, "王先生提问:"));
        assertNotNull(textView(list, "李女士提问:"));
        // The suffix after the city shows how the question reached this broker: asked by name, or
        // assigned by the system.
        assertTrue(text(rowOf(list, "王先生提问:"), R.id.tv_time_local).endsWith("北京  ·  向你提问"));
        assertTrue(text(rowOf(list, "李女士提问:"), R.id.tv_time_local).endsWith("天津  ·  系统指派"));
        assertNotNull(textView(rowOf(list, "王先生提问:"), "帕萨特"));
        // This question is the answered one J31 opens as question 103, so it must not be listed as
        // unanswered.
        assertNull(textView(list, "凯美瑞2.0G豪华版保养一次大概多少钱？"));
        // J35 also leaves this question's notice out as not belonging to this broker, so it must
        // stay off this list.
        assertNull(textView(list, "汉兰达七座第三排空间如何？"));
        // Seeing the block/get request shows the ad block was actually requested, not just laid
        // out.
        assertTrue(BackendServer.requests().toString().contains("block/get?"));

        // the ads under the list open their page
        final View ad = page.getView().findViewById(R.id.recycle_view).findViewById(R.id.iv_ad2);
        final MainActivity host = main;
        // The ad is clicked on every poll, because taps before the ads arrive start nothing.
        // peekNextStartedActivity leaves the intent queued, so nextStarted can still take it
        // below.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // taps are ignored until the three ads have arrived
                click(ad);
                Intent next = shadowOf(host).peekNextStartedActivity();
                return next != null && WebActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // nextStarted consumes the queue up to the web intent, dropping coach marks and anything
        // else started before it.
        Intent web = nextStarted(main, WebActivity.class.getName());
        assertEquals("http://h5.carportal.example/activity/qa-guide",
                ((WebBean) web.getSerializableExtra("WEB_VIEW_BEAN")).getUrl());

        tap(list, "李女士提问:");
        // Row intents carry both the question id and the row's zero-based index; the second row
        // gives position 1.
        Intent detail = nextFragment(main, AnswerDetailFragment.class);
        assertEquals(102, detail.getIntExtra("question_id", 0));
        assertEquals(1, detail.getIntExtra("position", -1));
    }

    @Test
    public void J30_commentReplyAndDeleteUnderMyAnswer() {
        MainActivity main = openQa();
        // Answered questions live on the 已解答 sub-tab, which has to be tapped before its list
        // exists.
        DoneAnswerFragment done = showPage(main, "已解答", DoneAnswerFragment.class);
        awaitText(done.getView(), "途观L四驱版油耗怎么样？家里两个孩子够用吗？");
        tap(done.getView(), "途观L四驱版油耗怎么样？家里两个孩子够用吗？");
        // open launches the intent's container activity, so the detail is a separate activity
        // whose views are read from its decor view.
        Activity detail = open(nextFragment(main, AnswerDetailFragment.class));
        awaitText(detail.getWindow().getDecorView(), "四驱版市区油耗大概多少？");
        View screen = detail.getWindow().getDecorView();
        assertEquals("途观L四驱版综合油耗在8-9个左右，后排和后备箱空间都很大，两个孩子完全够用。",
                text(screen, R.id.tv_answer));
        // The reply box reads 追加回答... once the broker has an answer and 请输入回答... before one
        // exists, as the next test shows.
        assertEquals("追加回答...", text(screen, R.id.tv_reply));
        assertNotNull(textView(screen, "张明回复陈女士:"));
        assertNotNull(textView(screen, "陈女士索取报价单"));

        // a comment under my answer
        click(screen.findViewById(R.id.tv_reply));
        // The reply box opens an input dialog; the most recent dialog is the one just shown.
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) input.findViewById(R.id.editText);
        assertEquals("追加回答将作为评论呈现", edit.getHint().toString());
        edit.setText("周末店里有试驾活动，欢迎来体验。");
        click(input.findViewById(R.id.send));
        await(toast("发布成功"));
        awaitText(screen, "周末店里有试驾活动，欢迎来体验。");
        // A successful post closes the dialog, while a refused one leaves it open, as
        // J30_emptyAnswerIsRefused checks.
        assertFalse(input.isShowing());

        // a reply to the asker's comment
        tap(screen, "四驱版市区油耗大概多少？");
        input = ShadowDialog.getLatestDialog();
        edit = (EditText) input.findViewById(R.id.editText);
        assertEquals("回复陈女士", edit.getHint().toString());
        edit.setText("四驱版市区11个左右。");
        click(input.findViewById(R.id.send));
        await(toast("发布成功"));
        awaitText(screen, "四驱版市区11个左右。");
        // Answer 502 is the answer on this detail screen, so reading its comment list confirms the
        // reply was stored and not just drawn.
        JSONObject reply = comment(502, "四驱版市区11个左右。");
        // 601 is the id of the asker's comment that was tapped, which makes this a threaded reply
        // rather than a plain comment.
        assertEquals(601, reply.getIntValue("reply_comment_id"));

        // deleting my own comment
        tap(screen, "周末店里有试驾活动，欢迎来体验。");
        // Tapping my own comment opens a menu, and deleting needs a second confirmation dialog;
        // both are tapped in order.
        tapDialog("删除我的回复");
        tapDialog("确认");
        await(toast("删除成功"));
        awaitGone(screen, "周末店里有试驾活动，欢迎来体验。");
        // The deleted comment is gone from the backend while the reply above survives, so the
        // delete removed only one comment.
        assertNull(comment(502, "周末店里有试驾活动，欢迎来体验。"));
        assertNotNull(comment(502, "四驱版市区11个左右。"));
    }

    @Test
    public void J30_answeringAQuestionRemovesItFromTheUnansweredList() {
        MainActivity main = openQa();
        NoAnswerFragment page = fragment(main, NoAnswerFragment.class);
        View list = page.getView().findViewById(R.id.recycle_view);
        awaitText(list, "王先生提问:");
        tap(list, "王先生提问:");
        // The unanswered row carries the question id, so the detail opens without an answer and
        // offers 请输入回答....
        Activity detail = open(nextFragment(main, AnswerDetailFragment.class));
        View screen = detail.getWindow().getDecorView();
        awaitText(screen, "王先生提问:");
        assertEquals("请输入回答...", text(screen, R.id.tv_reply));

        click(screen.findViewById(R.id.tv_reply));
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) input.findViewById(R.id.editText);
        // The hint differs from the 追加回答 hint, which shows the dialog knows it is taking a first
        // answer.
        assertEquals("亲，展示你专业性的时刻到了！请认真作答！", edit.getHint().toString());
        edit.setText("家用更推荐迈腾，后排空间和配置更均衡，欢迎到店试驾对比。");
        click(input.findViewById(R.id.send));
        await(toast("发布成功"));
        awaitText(screen, "家用更推荐迈腾，后排空间和配置更均衡，欢迎到店试驾对比。");
        assertEquals("追加回答...", text(screen, R.id.tv_reply));

        // the row left the unanswered list, and the backend agrees
        assertNull(textView(list, "王先生提问:"));
        assertNotNull(textView(list, "李女士提问:"));
        // Reading the list with status 1 for this broker leaves only 102 after 101 was answered.
        JSONArray unanswered = JSONArray.parseArray(data(API.QA.NO_ANSWER, "uids", BROKER_UID, "status", 1));
        assertEquals(1, unanswered.size());
        assertEquals(102, unanswered.getJSONObject(0).getIntValue("question_id"));
    }

    @Test
    public void J30_emptyAnswerIsRefused() {
        MainActivity main = openQa();
        View list = fragment(main, NoAnswerFragment.class).getView().findViewById(R.id.recycle_view);
        awaitText(list, "李女士提问:");
        tap(list, "李女士提问:");
        Activity detail = open(nextFragment(main, AnswerDetailFragment.class));
        View screen = detail.getWindow().getDecorView();
        awaitText(screen, "李女士提问:");
        click(screen.findViewById(R.id.tv_reply));
        Dialog input = ShadowDialog.getLatestDialog();
        // Send is tapped with the field left empty.
        click(input.findViewById(R.id.send));
        // The length rule is checked on the device: the toast shows at once, with no await.
        assertEquals("字数限制为10-2000字", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        // No answer/add request ever reached the backend, so the refusal happened before any
        // network call.
        assertFalse(BackendServer.requests().toString().contains("answer/add"));
        // Both seeded unanswered questions remain.
        assertEquals(2, JSONArray.parseArray(data(API.QA.NO_ANSWER, "uids", BROKER_UID, "status", 1)).size());
    }

    @Test
    public void J31_browseAnsweredQuestions() {
        MainActivity main = openQa();
        DoneAnswerFragment done = showPage(main, "已解答", DoneAnswerFragment.class);
        View list = done.getView().findViewById(R.id.recycle_view);
        awaitText(list, "凯美瑞2.0G豪华版保养一次大概多少钱？");
        // A row can carry a count of new replies under the answer.
        assertNotNull(textView(rowOf(list, "途观L四驱版油耗怎么样？家里两个孩子够用吗？"), "2条新回复"));
        // the answer the platform removed is dimmed under its notice and does not open
        View removed = rowOf(list, "朗逸现在有没有优惠？");
        assertEquals(View.VISIBLE, removed.findViewById(R.id.rl_del).getVisibility());
        assertEquals(0.2f, removed.findViewById(R.id.ll_normal).getAlpha(), 0.001f);
        // getNextStartedActivity removes each intent it returns, so this drains everything started
        // earlier; the assertion below then sees only what the removed row's tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened before
        }
        tap(list, "朗逸现在有没有优惠？");
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(list, "凯美瑞2.0G豪华版保养一次大概多少钱？");
        Intent detail = nextFragment(main, AnswerDetailFragment.class);
        // Rows on the answered page pass the answer id as well as the question id, unlike
        // unanswered rows.
        assertEquals(103, detail.getIntExtra("question_id", 0));
        assertEquals(501, detail.getIntExtra("answer_id", 0));
    }

    @Test
    public void J31_deletingMyAnswerRemovesItFromTheAnsweredList() {
        MainActivity main = openQa();
        DoneAnswerFragment done = showPage(main, "已解答", DoneAnswerFragment.class);
        View list = done.getView().findViewById(R.id.recycle_view);
        awaitText(list, "凯美瑞2.0G豪华版保养一次大概多少钱？");
        tap(list, "凯美瑞2.0G豪华版保养一次大概多少钱？");
        Activity detail = open(nextFragment(main, AnswerDetailFragment.class));
        View screen = detail.getWindow().getDecorView();
        awaitText(screen, "凯美瑞2.0G的常规保养大概在600-800元，具体看保养项目，欢迎到店咨询。");

        // Tapping my answer's area opens the menu that holds the delete option.
        click(screen.findViewById(R.id.rl_my_answer));
        tapDialog("删除我的回答");
        tapDialog("确认");
        await(toast("删除成功"));
        // The detail stays open after deleting and drops back to the no-answer state. The
        // condition reads the reply box afresh on each poll.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请输入回答...".equals(text(screen(detail), R.id.tv_reply));
            }
        });
        // rl_my_answer is hidden instead of showing an empty answer.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_my_answer).getVisibility());

        // The answered page lost the row without a manual refresh; its other rows stay.
        assertNull(textView(list, "凯美瑞2.0G豪华版保养一次大概多少钱？"));
        assertNotNull(textView(list, "途观L四驱版油耗怎么样？家里两个孩子够用吗？"));
        JSONObject answered = JSONObject.parseObject(data(API.QA.DONE_ANSWER, "uid", BROKER_UID, "limit", 20, "max", "0"));
        // The answered page showed three rows, this one among them, so two remain in the backend's
        // list.
        assertEquals(2, answered.getJSONArray("list").size());
        // the question waits for an answer again
        assertTrue(data(API.QA.NO_ANSWER, "uids", BROKER_UID, "status", 1).contains("\"question_id\":103"));
    }

    @Test
    public void J32_workTheQuotationRequestList() {
        MainActivity main = openQa();
        // Quotation requests are on the 报价单 sub-tab.
        QuotationFragment page = showPage(main, "报价单", QuotationFragment.class);
        View list = page.getView().findViewById(R.id.recycle_view);
        awaitText(list, "吴女士询价:");
        // not quoted yet / quoted, not agreed: masked phone; agreed: the number, call, SMS, card
        View fresh = rowOf(list, "陈女士询价:");
        assertEquals("一汽-大众 迈腾  2019款  380TSI DSG豪华型", text(fresh, R.id.tv_content));
        // Masked numbers keep the first three and last four digits with four asterisks between;
        // only an agreed row shows the full number, with a shorter label.
        assertEquals("手机号：139****0004", text(fresh, R.id.tv_phone));
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.rl_enquiry_immediately).getVisibility());
        View waiting = rowOf(list, "吴女士询价:");
        assertEquals("手机号：139****0008", text(waiting, R.id.tv_phone));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.rl_see_enquiry).getVisibility());
        View agreed = rowOf(list, "赵先生询价:");
        assertEquals("手机:13911110003", text(agreed, R.id.tv_phone));
        assertEquals(View.VISIBLE, agreed.findViewById(R.id.ll_made_card).getVisibility());
        View carded = rowOf(list, "王芳询价:");
        // A row whose customer card already exists shows ll_customer instead of the card button.
        assertEquals(View.VISIBLE, carded.findViewById(R.id.ll_customer).getVisibility());

        click(agreed.findViewById(R.id.tv_made_card_call));
        Dialog call = ShadowDialog.getLatestDialog();
        // The call dialog shows the full number before anything is dialled.
        assertEquals("13911110003", text(call.getWindow().getDecorView(), R.id.tv_message));
        tapDialog("呼叫");
        // A className of null takes the first non-coach-mark intent; the ACTION_CALL intent has no
        // component, so no class name could match it.
        Intent dial = nextStarted(main, null);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13911110003", dial.getDataString());

        click(agreed.findViewById(R.id.tv_made_card_message));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendMessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The card dialog opens prefilled with the row's name and full number.
        click(agreed.findViewById(R.id.tv_made_card));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof BuildCardDialog);
        assertEquals("赵先生", ((TextView) card.findViewById(R.id.et_name)).getText().toString());
        assertEquals("13911110003", ((TextView) card.findViewById(R.id.et_phone)).getText().toString());
        // the inquiry's car is the card's intended car
        click(card.findViewById(R.id.rb_a));
        click(card.findViewById(R.id.tv_confirm));
        await(toast("建卡成功"));
        // After the card is built, the same row switches to the customer link.
        assertEquals(View.VISIBLE, rowOf(list, "赵先生询价:").findViewById(R.id.ll_customer).getVisibility());

        // rl_customer opens that customer's detail; the card was built earlier, so its id 2002
        // comes from the seed.
        click(carded.findViewById(R.id.rl_customer));
        Intent customer = nextFragment(main, ClienteleDetailFragment.class);
        assertEquals(2002, customer.getIntExtra("customerId", 0));
    }

    @Test
    public void J33_quoteAPriceForAnInquiry() {
        MainActivity main = openQa();
        QuotationFragment page = showPage(main, "报价单", QuotationFragment.class);
        final View list = page.getView().findViewById(R.id.recycle_view);
        awaitText(list, "陈女士询价:");
        tap(list, "陈女士询价:");
        Intent intent = nextFragment(main, MyQuotationFragment.class);
        // The quote form gets the inquiry id as a string extra, not an int like the answer
        // screens.
        assertEquals("701", intent.getStringExtra("inquiry_id"));
        Activity quote = open(intent);
        View screen = quote.getWindow().getDecorView();
        // The masked number marks the form as loaded; the car, official price, city and local flag
        // are then checked against the row.
        awaitText(screen, "手机号：139****0004");
        assertEquals("一汽-大众 迈腾  2019款  380TSI DSG豪华型", text(screen, R.id.tv_car_series));
        assertEquals("25.99万", text(screen, R.id.tv_price_official));
        assertEquals("石家庄", text(screen, R.id.tv_city));
        assertEquals("本地", text(screen, R.id.tv_local));

        ((EditText) screen.findViewById(R.id.et_real_car_price)).setText("31.5");
        ((EditText) screen.findViewById(R.id.et_tax_car)).setText("300");
        ((EditText) screen.findViewById(R.id.et_register_price)).setText("500");
        ((EditText) screen.findViewById(R.id.et_insurance_price)).setText("4200");
        ((EditText) screen.findViewById(R.id.et_reduce_price)).setText("送全车贴膜");
        // These values give a worked example: the three fees 300 + 500 + 4200 sum to 5000, and the
        // backend below stores real_price 32.00 against car_price 31.50, so the fees add 0.50 on
        // top of the car price.
        click(screen.findViewById(R.id.btn_answer));
        await(toast("提交成功"));
        // The form closes itself after a successful submit.
        assertTrue(quote.isFinishing());

        // the row now shows its quotation; the backend holds it and the comment under the answer
        View row = rowOf(list, "陈女士询价:");
        // The list row changes from the quote-now button to the see-quotation button without being
        // reloaded.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_see_enquiry).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rl_enquiry_immediately).getVisibility());
        // Index 3 is where inquiry 701 sits in the backend's first page for this broker; the id
        // check guards that position.
        JSONObject first = JSONObject.parseObject(data(API.QA.QUOTATION, "uid", BROKER_UID, "limit", 20, "max", "0"))
                .getJSONArray("list").getJSONObject(3);
        assertEquals("701", first.getString("id"));
        // quotationId is the empty string until a quote is stored (see
        // J33_emptyQuotePriceIsRefused), so a non-empty value shows the submit created one.
        String quotationId = first.getString("quotationId");
        assertFalse(quotationId.isEmpty());
        // The quotation id is passed as id to read the stored figures back.
        JSONObject info = JSONObject.parseObject(data(API.QA.GET_QUOTATION_INFO, "id", quotationId));
        assertEquals("31.50", info.getJSONObject("quotation").getString("car_price"));
        assertEquals("32.00", info.getJSONObject("quotation").getString("real_price"));
        assertEquals("送全车贴膜", info.getJSONObject("quotation").getString("discount_description"));
        // Submitting a quote also posts a comment with exactly this text under answer 502.
        assertNotNull(comment(502, "车顾问回复报价单："));
    }

    @Test
    public void J33_emptyQuotePriceIsRefused() {
        MainActivity main = openQa();
        QuotationFragment page = showPage(main, "报价单", QuotationFragment.class);
        View list = page.getView().findViewById(R.id.recycle_view);
        awaitText(list, "陈女士询价:");
        tap(list, "陈女士询价:");
        Activity quote = open(nextFragment(main, MyQuotationFragment.class));
        View screen = quote.getWindow().getDecorView();
        awaitText(screen, "手机号：139****0004");
        ((EditText) screen.findViewById(R.id.et_tax_car)).setText("300");
        ((EditText) screen.findViewById(R.id.et_register_price)).setText("500");
        ((EditText) screen.findViewById(R.id.et_insurance_price)).setText("4200");
        // no car price: the button stays off
        assertFalse(screen.findViewById(R.id.btn_answer).isEnabled());
        // a lone decimal point is no amount
        ((EditText) screen.findViewById(R.id.et_real_car_price)).setText(".");
        // A lone '.' enables the button but fails the amount check on the device, shown by a
        // toast.
        click(screen.findViewById(R.id.btn_answer));
        await(toast("请输入正确的金额"));
        // a zero price is sent and refused
        ((EditText) screen.findViewById(R.id.et_real_car_price)).setText("0");
        // Zero passes the local checks, so the request goes out and the backend's refusal comes
        // back as a toast.
        assertTrue(screen.findViewById(R.id.btn_answer).isEnabled());
        click(screen.findViewById(R.id.btn_answer));
        await(toast("请填写真实车价"));
        // The form stays open after a refused submit.
        assertFalse(quote.isFinishing());
        JSONObject row = JSONObject.parseObject(data(API.QA.QUOTATION, "uid", BROKER_UID, "limit", 20, "max", "0"))
                .getJSONArray("list").getJSONObject(3);
        assertEquals("701", row.getString("id"));
        // The inquiry still has an empty quotationId, so nothing was stored.
        assertEquals("", row.getString("quotationId"));
    }

    @Test
    public void J34_viewAQuotationAndActOnIt() {
        MainActivity main = openQa();
        QuotationFragment page = showPage(main, "报价单", QuotationFragment.class);
        View list = page.getView().findViewById(R.id.recycle_view);
        awaitText(list, "赵先生询价:");
        tap(list, "赵先生询价:");
        Intent intent = nextFragment(main, QuotationBigPictureFragment.class);
        // The picture screen gets the row's "id" extra, 801 here, as a string; this differs from
        // the inquiry ids of the quote form.
        assertEquals("801", intent.getStringExtra("id"));
        Activity picture = open(intent);
        View screen = picture.getWindow().getDecorView();
        // This banner appears on a quotation the asker agreed to, together with the full name,
        // number and 建卡 action.
        awaitText(screen, "恭喜您，获得一条新线索");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("赵先生", text(screen, R.id.tv_name));
        assertEquals("13911110003", text(screen, R.id.tv_phone_number));
        assertEquals("建卡", text(screen, R.id.tv_build));

        click(screen.findViewById(R.id.iv_call));
        tapDialog("呼叫");
        // The dial is started by the picture activity, so its own queue is read, not the main
        // screen's.
        Intent dial = nextStarted(picture, null);
        assertEquals("tel:13911110003", dial.getDataString());
        click(screen.findViewById(R.id.rl_sms));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SendMessageDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(screen.findViewById(R.id.rl_build));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof BuildCardDialog);
        assertEquals("13911110003", ((TextView) card.findViewById(R.id.et_phone)).getText().toString());
        card.dismiss();

        // tapping the picture hides and shows the bars
        click(screen.findViewById(R.id.pv));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
        click(screen.findViewById(R.id.pv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());

        // a quotation the asker has not agreed to yet keeps the number masked and the actions inert
        tap(list, "吴女士询价:");
        Activity waiting = open(nextFragment(main, QuotationBigPictureFragment.class));
        View other = waiting.getWindow().getDecorView();
        // The unagreed quotation shows a prompt in place of the banner, and its number stays
        // masked.
        awaitText(other, "用户认可报价，即可获得手机号！");
        assertEquals("139****0008", text(other, R.id.tv_phone_number));
        Dialog before = ShadowDialog.getLatestDialog();
        click(other.findViewById(R.id.iv_call));
        // The latest dialog is the same object after tapping call, so tapping call opened no
        // dialog.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void J35_readSystemMessages() {
        // System messages hang off a different main tab, rl_four, rather than the Q&A tab.
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.rl_four));
        click(main.findViewById(R.id.rl_system));
        Activity messages = open(nextFragment(main, SystemFragment.class));
        final View screen = messages.getWindow().getDecorView();
        awaitText(screen, "吴女士向您索取了报价单");
        assertNotNull(textView(screen, "系统消息"));
        // ten a page; the tall screen binds the last row at once, so the second page follows
        awaitText(screen, "有用户向您提问：迈腾和帕萨特哪个更适合家用？");
        awaitText(screen, "没有更多消息了");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Ten rows from the first page plus two from the second give the adapter's 12.
        assertEquals(12, ((com.youth.xframe.adapter.XRecyclerViewAdapter<?>) list.getAdapter()).getDataLists().size());
        List<String> pages = new ArrayList<>();
        // Only message/list requests are counted, out of everything the backend recorded.
        for (String request : BackendServer.requests()) {
            if (request.contains("message/list")) {
                pages.add(request);
            }
        }
        // Exactly two list requests went out: the end-of-list row ends loading, so no third page
        // is asked for.
        assertEquals(2, pages.size());
        // The first page asks with max=0 and the second with max=3; both values are pinned here.
        assertTrue(pages.get(0).contains("max=0"));
        assertTrue(pages.get(1).contains("max=3"));
        // only the Q&A notice types, only mine
        assertNull(textView(screen, "欢迎使用车顾问"));
        assertNull(textView(screen, "有用户向您提问：汉兰达七座第三排空间如何？"));
    }

    // ---------------------------------------------------------------- driving the screens

    /** Main screen, messages tab; its first page is 问答 with 待解答 showing. */
    private MainActivity openQa() {
        // Opens the main activity with no intent extras.
        MainActivity main = open(MainActivity.class, null);
        // rl_three is the messages tab; clicking it puts the Q&A pages on screen.
        click(main.findViewById(R.id.rl_three));
        return main;
    }

    /** Taps the 问答 sub-tab with this title and returns its page once shown. */
    private <T extends Fragment> T showPage(MainActivity main, String title, Class<T> type) {
        // The title text can appear more than once on screen, so only a match whose parent is
        // clickable counts as the tab; the last such match is kept.
        View tab = null;
        for (View v : findAll(main.getWindow().getDecorView(), title)) {
            if (v.getParent() instanceof View && ((View) v.getParent()).isClickable()) {
                tab = v;
            }
        }
        assertNotNull("tab " + title, tab);
        // The clickable parent is clicked, not the label itself.
        click((View) tab.getParent());
        T page = fragment(main, type);
        // A page without a view was never shown, which would break every later lookup.
        assertNotNull(type.getSimpleName(), page.getView());
        return page;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches the fragment tree breadth first, starting from the activity's own fragments.
        List<Fragment> queue = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!queue.isEmpty()) {
            Fragment f = queue.remove(0);
            if (type.isInstance(f)) {
                return (T) f;
            }
            // Only added fragments have their children searched; the sub-tab pages sit in such
            // child managers.
            if (f.isAdded()) {
                queue.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        // Failing as an assertion reports a missing page as a test failure.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next activity the screen started (skipping coach marks), of this class when given. */
    private static Intent nextStarted(Activity from, String className) {
        Intent next;
        // Each intent read here is removed from the queue, including ones skipped for the wrong
        // class, so a later call cannot return them.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            // Implicit intents such as ACTION_CALL have no component, leaving name null.
            String name = next.getComponent() == null ? null : next.getComponent().getClassName();
            // LeadActivity screens are skipped whatever class is asked for.
            if (LeadActivity.class.getName().equals(name)) {
                continue;
            }
            if (className == null || className.equals(name)) {
                return next;
            }
        }
        // Running out of intents without a match fails the test and names the class if one was
        // given.
        throw new AssertionError("nothing started" + (className == null ? "" : ": " + className));
    }

    private static Intent nextFragment(Activity from, Class<? extends Fragment> type) {
        // Every fragment screen starts the same container activity, and only the class_name extra
        // says which fragment it will hold.
        Intent next = nextStarted(from, XFragmentContainerActivity.class.getName());
        assertEquals(type.getName(), next.getStringExtra("class_name"));
        return next;
    }

    private Activity open(Intent intent) {
        // Launches the container activity with the caught intent, so the fragment builds from the
        // same extras the app passed.
        return open(XFragmentContainerActivity.class, intent);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks the text's nearest clickable view in the dialog shown last. */
    private static void tapDialog(String text) {
        // The search covers only the latest dialog's window, so the same text elsewhere on screen
        // is ignored.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View v = textView(root, text);
        assertNotNull("no \"" + text + "\"", v);
        // Climbs from the text view until it reaches something clickable; the text view itself
        // counts if it is clickable, and running out of parents leaves null.
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing to tap at \"" + text + "\"", v);
        click(v);
    }

    /** The list row (direct child of the RecyclerView) holding the text. */
    private static View rowOf(View list, String text) {
        View v = textView(list, text);
        assertNotNull("no row with \"" + text + "\"", v);
        // Assumes the text sits inside a RecyclerView row; the climb stops at the view directly
        // under the list.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String text(View root, int id) {
        // The id must name a TextView or subclass, otherwise the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<View> findAll(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View v, String text, List<View> found) {
        // GONE and INVISIBLE views are skipped together with their whole subtree, so hidden tabs
        // or rows never match.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the full text counts; a partial match is not found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), text, found);
            }
        }
    }

    private static void awaitText(final View root, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Holds once a view with this text is present; await keeps checking the condition.
                return textView(root, text) != null;
            }
        });
    }

    private static void awaitGone(final View root, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The mirror of awaitText: holds once no view with this text is found.
                return textView(root, text) == null;
            }
        });
    }

    // ---------------------------------------------------------------- what the backend holds

    /** GET url with name/value pairs; the payload (data) as JSON text. */
    private static String data(String url, Object... pairs) {
        HashMap<String, Object> params = new HashMap<>();
        // pairs alternates names and values; an odd count runs past the end of the array.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        // Uses the same synchronous GET as the login, so it reads the live backend state and not
        // the screens.
        JSONObject body = JSONObject.parseObject(OKHttpEngine.getInstance().syncGet(url, params));
        // A non-zero code fails the test, with the backend's msg as the message.
        assertEquals(body.getString("msg"), 0, body.getIntValue("code"));
        // Returns data as raw JSON text, because some callers parse it as an array and others as
        // an object.
        return body.getString("data");
    }

    /** The comment with this text under the answer, or null. */
    private static JSONObject comment(int answerId, String content) {
        // Reads the first page of up to 100 comments, starting from max 0, which covers the seeded
        // answers here.
        JSONArray list = JSONObject.parseObject(data(API.QA.COMMENT_LIST, "answer_id", answerId, "limit", 100, "max", "0"))
                .getJSONArray("list");
        for (int i = 0; i < list.size(); i++) {
            // The first comment whose content matches exactly is returned; comments with the same
            // text after it are not seen.
            if (content.equals(list.getJSONObject(i).getString("content"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}

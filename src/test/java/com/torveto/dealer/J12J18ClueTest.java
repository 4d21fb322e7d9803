/*
 * Robolectric tests that drive the main screen's home clue tab and the screens it opens against a
 * local BackendServer. They check what the screens show, which requests the app sent (read back
 * through sent and lastSent), and what the backend holds afterwards, queried over plain HTTP.
 * Every test starts with logInAndOpenMain, which clears the started-intent queue. A forgetStarted
 * before each tap then makes the following awaitStarted return the intent that tap started. Rows
 * are found through row, which scrolls the list until a laid-out child shows the name, because a
 * short screen lays out only part of the data.
 */
package com.torveto.dealer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.ClueBean;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.server.Request;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.live.fragment.LivePreFragment;
import com.torveto.dealer.ui.view.activity.MarketActivity;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.fragment.BrokersActivity;
import com.torveto.dealer.ui.view.fragment.ClienteleDetailFragment;
import com.torveto.dealer.ui.view.fragment.PublicClueFragment;
import com.torveto.dealer.ui.view.fragment.SalesFragment;
import com.torveto.dealer.ui.view.fragment.TabOneFilterFragment;
import com.torveto.dealer.ui.view.fragment.selectcar.SerialShareFragment;
import com.torveto.dealer.ui.view.fragment.selectcity.SelectCityActivity;
import com.torveto.dealer.widget.SendMessageDialog;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The clues on the home tab (J12-J18): the main screen the login opens, on its first tab
 * (TabOneFragment), and the screens its rows, filter and shortcuts open; the public clue pool is
 * reached from the "My" tab.
 */
public class J12J18ClueTest extends AppTest {

    /**
     * Login mobiles passed to openMainAs; J12 shows the BROKER login's first list request carrying
     * broker_ids 1001, and the MANAGER login is the one that gets the broker filter group and the
     * assign action.
     */
    private static final String BROKER = "13800000001";
    private static final String MANAGER = "13800000002";

    /**
     * Routes relative to BackendServer.baseUrl, used both to pick the app's recorded requests out
     * of sent and to build direct backend queries in backend; PUBLIC_CLUE_LIST sits on a different
     * host prefix from the others.
     */
    private static final String CLUE_LIST = "broker.carportal.example/broker/clue/list/search";
    private static final String CLUE_READ = "broker.carportal.example/broker/clue/handle";
    private static final String CLIENTELE_LIST = "broker.carportal.example/broker/customer/search";
    private static final String PICK_UP_CLUE = "broker.carportal.example/broker/clue/pickup";
    private static final String PUBLIC_CLUE_LIST = "app.carportal.example/clue/api/bussiness/claimList";

    // ---------------------------------------------------------------- helpers

    /** Logs in on the login screen and opens the main screen it starts (on the clue tab). */
    private static MainActivity logInAndOpenMain(String mobile) {
        // forgetStarted drops every intent started during login and the main screen's own
        // start-up, so a later awaitStarted only sees what a tap in the test started.
        MainActivity main = openMainAs(mobile);
        forgetStarted();
        return main;
    }

    /** The clue list of the home tab, once its first page arrived. */
    private static RecyclerView clues(MainActivity main) {
        // page 0 is the home tab's view; the await condition is that the adapter already holds
        // data, so a broker whose first page is empty would never satisfy it.
        final RecyclerView list = page(main, 0).findViewById(R.id.recyclerView);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !clueNames(list).isEmpty();
            }
        });
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<ClueBean> clueBeans(RecyclerView list) {
        // Reads the adapter's data list rather than the laid-out children; the unchecked cast
        // assumes the home adapter is an XRecyclerViewAdapter holding ClueBean rows.
        return (List<ClueBean>) ((XRecyclerViewAdapter<?>) list.getAdapter()).getDataLists();
    }

    /** The names of the clues the list holds (the screen is too short to lay them all out). */
    private static List<String> clueNames(RecyclerView list) {
        // Built from the data list, so clues that were never laid out still count, in adapter
        // order, as the J12 assertion on the full first page relies on.
        List<String> names = new ArrayList<>();
        for (ClueBean clue : clueBeans(list)) {
            names.add(clue.getUsername());
        }
        return names;
    }

    /**
     * The comparison is on the list's toString, so order matters and "[]" matches an empty list,
     * as in the J13 source filter.
     */
    private static Callable<Boolean> names(final RecyclerView list, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(clueNames(list).toString());
            }
        };
    }

    private static void frame() {
        // Advances the main looper by 20 ms so queued layout and scroll work runs between steps;
        // used inside polling conditions where a single settle is not enough.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
    }

    /** The laid-out row of the list whose tv_name shows the text, or null. */
    private static View visibleRow(RecyclerView list, String name) {
        // Only children currently laid out are searched; startsWith lets a name match a row whose
        // text carries a suffix, such as the broker list's "(当前)" label, and the first matching
        // child wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && tv.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row showing this name, scrolled into view (once the list shows it). */
    private static View row(final RecyclerView list, final String name) {
        // A one-element array lets the anonymous Callable hand the found view back out, since
        // captured locals must be final.
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll first checks what is on screen, then scrolls position by position from
                // 0, idling a frame after each, until a child shows the name; with no adapter the
                // count is 0 and only the visible check runs.
                settle();
                found[0] = visibleRow(list, name);
                int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                for (int position = 0; found[0] == null && position < count; position++) {
                    list.scrollToPosition(position);
                    frame();
                    found[0] = visibleRow(list, name);
                }
                // Returning false makes await poll again, so a row from a page that has not yet
                // arrived is picked up once it does.
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // root lacks it, either of which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View filterPanel(MainActivity main) {
        // The filter panel is a TabOneFilterFragment in the main screen's support fragment
        // manager; the first one found supplies the view, and the AssertionError fails the test
        // when the panel was never added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabOneFilterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no filter");
    }

    /** Waits for the next started activity and returns its intent. */
    private static Intent awaitStarted() {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued; coach-mark starts for LeadActivity are consumed
                // and skipped until a different intent or nothing is left.
                Intent next = shadowOf(app()).peekNextStartedActivity();
                // a screen's own coach mark is not what the tap opened
                while (next != null && next.getComponent() != null
                        && LeadActivity.class.getName().equals(next.getComponent().getClassName())) {
                    shadowOf(app()).getNextStartedActivity();
                    next = shadowOf(app()).peekNextStartedActivity();
                }
                return next != null;
            }
        });
        // Consumes the intent found above, so consecutive calls, as in J18, each take the next
        // started screen in order.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the container screen the intent starts, checking the fragment it hosts. */
    private static XFragmentContainerActivity opened(Intent intent, Class<? extends Fragment> fragment) {
        // The container screen is identified by the "class_name" extra; the activity is then built
        // and set up from the same intent, and settle lets its first loads run before the caller
        // looks at it.
        assertEquals(XFragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragment.getName(), intent.getStringExtra("class_name"));
        XFragmentContainerActivity screen = Robolectric.buildActivity(XFragmentContainerActivity.class, intent)
                .setup().get();
        settle();
        return screen;
    }

    private static String webUrl(Intent intent) {
        // The page address travels as a serialized WebBean under "WEB_VIEW_BEAN"; a cast failure
        // or null extra fails the test.
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return ((WebBean) intent.getSerializableExtra("WEB_VIEW_BEAN")).getUrl();
    }

    private static Request lastSent(String route) {
        // sent lists requests in the order they arrived, so the last entry is the newest; the
        // assertFalse gives a readable message instead of an index error.
        List<Request> all = sent(route);
        assertFalse("nothing sent to " + route, all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** Asks the backend itself (as another client would) and returns the payload. */
    private static Object backend(String route, String query) {
        // A plain GET to baseUrl/route?query that bypasses the app; the query is appended as
        // given, unencoded, and the body is read in 4096-byte chunks before being parsed as UTF-8
        // JSON.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.baseUrl() + "/" + route + "?" + query)
                    .openConnection();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONObject envelope = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            // A non-zero code returns the message String instead of data, so callers can tell
            // success from refusal by the result's class, as the grab race test does with
            // PICK_UP_CLUE.
            if (envelope.getIntValue("code") != 0) {
                return envelope.getString("msg");
            }
            return envelope.get("data");
        } catch (java.io.IOException e) {
            // Any IOException, including the one HttpURLConnection throws from getInputStream on
            // an error status, fails the test.
            throw new AssertionError(e);
        }
    }

    /** The backend's clue rows for the broker (as the clue list answers them), by name. */
    private static JSONObject backendClue(int brokerId, String name) {
        // Lists up to 100 clues of dealer 501 for one broker and returns the first whose username
        // matches, or null; null is how tests show a clue is absent from that broker.
        JSONArray list = ((JSONObject) backend(CLUE_LIST, "dealer_ids=501&broker_ids=" + brokerId + "&limit=100"))
                .getJSONArray("list");
        for (Object o : list) {
            if (name.equals(((JSONObject) o).getString("username"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- J12

    @Test
    public void J12_browseMyCluesWithBannerAndPaging() {
        MainActivity main = logInAndOpenMain(BROKER);
        final RecyclerView list = clues(main);
        View home = page(main, 0);

        // the first page: the broker's ten newest clues, each row telling the clue apart
        assertEquals("[罗女士, 马女士, 孙先生, 徐女士, 吴先生, 周女士, 黄先生, 杨女士, 刘先生, 陈女士]",
                clueNames(list).toString());
        // The first page is requested for broker 1001 with max 0, the cursor a fresh list starts
        // from.
        Request first = lastSent(CLUE_LIST);
        assertEquals("1001", first.param("broker_ids"));
        assertEquals("0", first.param("max"));
        // row scrolls the clue into view before its fields are read; the handled row hides iv_red
        // while the unhandled one shows it.
        View sun = row(list, "孙先生");
        assertEquals("13900010370", text(sun, R.id.tv_phone));
        assertEquals("北京", text(sun, R.id.tv_city));
        assertEquals("新车", text(sun, R.id.tv_new));
        assertEquals("帕萨特 2019款 330TSI 精英版", text(sun, R.id.tv_car_name));
        assertEquals("店铺线索", text(sun, R.id.tv_type));
        assertEquals("建卡", text(sun, R.id.tv_card));
        assertEquals(View.GONE, sun.findViewById(R.id.iv_red).getVisibility()); // handled
        View ma = row(list, "马女士");
        assertEquals(View.VISIBLE, ma.findViewById(R.id.iv_red).getVisibility()); // not yet handled
        assertEquals("问答线索", text(ma, R.id.tv_type));
        View chen = row(list, "陈女士");
        assertEquals("客户卡", text(chen, R.id.tv_card));

        // scrolling to the end loads the next page from the cursor, then says there is no more
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                frame();
                return clueNames(list).size() == 13;
            }
        });
        assertEquals("[赵先生, 李女士, 王先生]", clueNames(list).subList(10, 13).toString());
        // The second request carries the cursor the first page ended at instead of 0.
        assertEquals("3004", lastSent(CLUE_LIST).param("max"));
        // A second scroll to the end shows the no-more footer without a third request, which the
        // count of 2 proves.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        ArrayList<View> noMore = new ArrayList<>();
        list.findViewsWithText(noMore, "没有更多线索了", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(noMore.isEmpty());
        assertEquals(2, sent(CLUE_LIST).size());

        // the banner: the dealer's three images; a tap opens its page
        list.scrollToPosition(0);
        settle();
        // The banner widget's first child is its ViewPager; one adapter page per image, three
        // here.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        forgetStarted();
        // Tapping the first banner page opens its link in WebActivity, read back through webUrl.
        click(banner.getChildAt(0));
        assertEquals("http://h5.carportal.example/activity/spring", webUrl(awaitStarted()));
    }

    // ---------------------------------------------------------------- J13

    @Test
    public void J13_filterTheClueList() {
        MainActivity main = logInAndOpenMain(BROKER);
        final RecyclerView list = clues(main);
        View home = page(main, 0);
        // The filter label's text colour reports whether a filter is active: orange once one is
        // applied, grey after reset.
        TextView filter = home.findViewById(R.id.tv_filter);

        // a broker filters his own clues: no broker group, broker_ids always sent
        click(filter);
        View panel = filterPanel(main);
        // A broker's panel hides the broker group gv4, and broker_ids stays in every request.
        assertEquals(View.GONE, panel.findViewById(R.id.gv4).getVisibility());
        choose(panel, R.id.gv1, "已建卡");
        click(panel.findViewById(R.id.rl_done));
        await(names(list, "[周女士, 陈女士]"));
        // category "全部" (1): no categories parameter
        Request r = lastSent(CLUE_LIST);
        // With category left at "全部" the request carries exactly these keys; categories is added
        // only for a specific category.
        assertEquals(new HashSet<>(Arrays.asList("broker_ids", "dealer_ids", "is_customer", "sources", "max")),
                r.getParams().keySet());
        assertEquals("1", r.param("is_customer"));
        assertEquals(Color.parseColor("#ff8a00"), filter.getCurrentTextColor());

        // 未建卡 + 二手车: categories is sent
        click(filter);
        choose(panel, R.id.gv1, "未建卡");
        choose(panel, R.id.gv2, "二手车");
        click(panel.findViewById(R.id.rl_done));
        await(names(list, "[黄先生, 赵先生]"));
        r = lastSent(CLUE_LIST);
        assertEquals(new HashSet<>(Arrays.asList("broker_ids", "dealer_ids", "is_customer", "categories", "sources", "max")),
                r.getParams().keySet());
        assertEquals("0", r.param("is_customer"));
        // The used-car category is sent as 3 and not-carded as is_customer 0; J13's manager case
        // sends new cars as 2.
        assertEquals("3", r.param("categories"));

        // a source with no such clue: the filtered empty hint
        click(filter);
        choose(panel, R.id.gv3, "聚客宝线索");
        click(panel.findViewById(R.id.rl_done));
        await(names(list, "[]"));
        // The chosen source is sent as 8; no clue matches it, so the list empties.
        assertEquals("8", lastSent(CLUE_LIST).param("sources"));
        // settle lets the empty-state view be laid out before its hint text is searched.
        settle();
        ArrayList<View> hint = new ArrayList<>();
        list.findViewsWithText(hint, "暂无相关线索", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(hint.isEmpty());

        // reset: every clue again, the label grey
        click(filter);
        // Reset followed by done restores the unfiltered request: is_customer -1, no categories,
        // and the full first page of ten rows.
        click(panel.findViewById(R.id.tv_reset));
        click(panel.findViewById(R.id.rl_done));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return clueNames(list).size() == 10;
            }
        });
        r = lastSent(CLUE_LIST);
        assertEquals("-1", r.param("is_customer"));
        assertFalse(r.has("categories"));
        assertEquals(Color.parseColor("#666666"), filter.getCurrentTextColor());
    }

    @Test
    public void aManagerFiltersByBroker() {
        MainActivity main = logInAndOpenMain(MANAGER);
        final RecyclerView list = clues(main);
        // unfiltered, a manager sees every broker's clues: neither broker_ids nor categories is sent
        assertEquals(new HashSet<>(Arrays.asList("dealer_ids", "is_customer", "sources", "max")),
                lastSent(CLUE_LIST).getParams().keySet());
        assertTrue(clueNames(list).contains("林先生")); // nobody follows it yet
        final View panel = filterPanel(main);
        // The broker group shows up only after its data arrives, so the test waits for gv4 to
        // become visible before opening the panel.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return panel.findViewById(R.id.gv4).getVisibility() == View.VISIBLE;
            }
        });
        TextView filter = page(main, 0).findViewById(R.id.tv_filter);

        // 李强's new-car clues: broker_ids and categories
        click(filter);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv4).getVisibility());
        choose(panel, R.id.gv4, "李强");
        choose(panel, R.id.gv2, "新车");
        click(panel.findViewById(R.id.rl_done));
        await(names(list, "[郭先生, 朱先生]"));
        Request r = lastSent(CLUE_LIST);
        assertEquals(new HashSet<>(Arrays.asList("broker_ids", "dealer_ids", "is_customer", "categories", "sources", "max")),
                r.getParams().keySet());
        // Choosing a named broker adds broker_ids with that broker's id, here 1002, next to the
        // new-car category 2.
        assertEquals("1002", r.param("broker_ids"));
        assertEquals("2", r.param("categories"));

        // every broker again, still new cars: categories without broker_ids
        click(filter);
        // Switching the broker group back to "全部" drops broker_ids but keeps the new-car category
        // from the last opening, so the used-car clue stays filtered out.
        choose(panel, R.id.gv4, "全部");
        click(panel.findViewById(R.id.rl_done));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return clueNames(list).contains("林先生");
            }
        });
        assertEquals(new HashSet<>(Arrays.asList("dealer_ids", "is_customer", "categories", "sources", "max")),
                lastSent(CLUE_LIST).getParams().keySet());
        assertFalse(clueNames(list).contains("胡女士")); // a used car
    }

    // ---------------------------------------------------------------- J14

    @Test
    public void J14_workAClueCallSmsCardAndMarkHandled() {
        // Granting both permissions up front lets the dial and SMS taps start their intents in
        // this test.
        shadowOf(app()).grantPermissions("android.permission.CALL_PHONE", "android.permission.SEND_SMS");
        MainActivity main = logInAndOpenMain(BROKER);
        RecyclerView list = clues(main);

        // call 马女士: the row is handled at once, the dialog shows the number, 呼叫 dials it
        View ma = row(list, "马女士");
        assertEquals(View.VISIBLE, ma.findViewById(R.id.iv_red).getVisibility());
        // Tapping the phone icon clears the red dot at once, before the dial is confirmed, and
        // shows a dialog whose message is the number.
        click(ma.findViewById(R.id.iv_phone));
        assertEquals(View.GONE, row(list, "马女士").findViewById(R.id.iv_red).getVisibility());
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertEquals("13900010407", text(call.findViewById(android.R.id.content), R.id.tv_message));
        // Confirming dials with ACTION_CALL and a tel: URI of the same number.
        click(call.findViewById(R.id.tv_ok));
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900010407", dial.getDataString());
        // The handled report is sent asynchronously, so the test waits for it; type 1 marks a
        // call, and the backend then reports isHandled 1.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !sent(CLUE_READ).isEmpty();
            }
        });
        assertEquals("1", lastSent(CLUE_READ).param("type"));
        assertEquals(1, backendClue(1001, "马女士").getIntValue("isHandled"));

        // an expired virtual number (美团 clue 杨女士) cannot be called: nothing happens
        View yang = row(list, "杨女士");
        // A row with iv_phone_no shown cannot be called: the tap opens no new dialog, which the
        // unchanged latest dialog proves, and the red dot stays.
        assertEquals(View.VISIBLE, yang.findViewById(R.id.iv_phone_no).getVisibility());
        click(yang.findViewById(R.id.iv_phone));
        assertEquals(call, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, row(list, "杨女士").findViewById(R.id.iv_red).getVisibility());

        // SMS to 徐女士 through the local templates: the second one goes to the SMS app
        click(row(list, "徐女士").findViewById(R.id.tv_sms));
        Dialog sms = ShadowDialog.getLatestDialog();
        assertTrue(sms instanceof SendMessageDialog);
        View smsView = sms.findViewById(android.R.id.content);
        assertEquals("到店邀约", text(smsView, R.id.tv_title));
        assertEquals(View.GONE, smsView.findViewById(R.id.iv_left).getVisibility());
        click(smsView.findViewById(R.id.iv_right));
        assertEquals("报价回复", text(smsView, R.id.tv_title));
        assertEquals("您咨询的车型现有优惠，详情请回电。", text(smsView, R.id.tv_content));
        forgetStarted();
        // Confirming closes the dialog and starts ACTION_SENDTO with an smsto: URI and the
        // template in sms_body.
        click(smsView.findViewById(R.id.tv_confirm));
        assertFalse(sms.isShowing());
        Intent send = awaitStarted();
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:13900010333", send.getDataString());
        assertEquals("您咨询的车型现有优惠，详情请回电。", send.getStringExtra("sms_body"));
        // The SMS is reported as the second handled request with type 2, and a viewCustomer task
        // request carries the phone as target_id.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(CLUE_READ).size() == 2;
            }
        });
        assertEquals("2", lastSent(CLUE_READ).param("type"));
        assertEquals("13900010333", lastSent("broker.carportal.example/task/apply/viewCustomer").param("target_id"));

        // the clue's H5 card (吴先生)
        forgetStarted();
        // Opening the H5 card is the third handled report, with type 0.
        click(row(list, "吴先生").findViewById(R.id.ll_card));
        assertEquals("http://h5.carportal.example/customer/info?mobile=13900010296", webUrl(awaitStarted()));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(CLUE_READ).size() == 3;
            }
        });
        assertEquals("0", lastSent(CLUE_READ).param("type"));

        // the backend holds all three as handled: a fresh list shows no red dot on them
        MainActivity again = logInAndOpenMain(BROKER);
        RecyclerView fresh = clues(again);
        for (String name : new String[]{"马女士", "徐女士", "吴先生"}) {
            assertEquals(name, View.GONE, row(fresh, name).findViewById(R.id.iv_red).getVisibility());
        }
    }

    // ---------------------------------------------------------------- J15

    @Test
    public void J15_turnAClueIntoACustomerCard() {
        MainActivity main = logInAndOpenMain(BROKER);
        final RecyclerView list = clues(main);
        // Bringing the last first-page row into view, then scrolling to the end, loads the second
        // page that holds the clue without a card.
        row(list, "陈女士");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                frame();
                return clueNames(list).size() == 13;
            }
        });

        // 王先生 has no card yet: the dialog comes filled from the clue
        View wang = row(list, "王先生");
        assertEquals("建卡", text(wang, R.id.tv_card));
        click(wang.findViewById(R.id.tv_card));
        Dialog build = ShadowDialog.getLatestDialog();
        View form = build.findViewById(android.R.id.content);
        // The build-card dialog opens pre-filled with the clue's name, phone, car series and
        // model.
        assertEquals("王先生", text(form, R.id.et_name));
        assertEquals("13900010000", text(form, R.id.et_phone));
        assertEquals("速腾", text(form, R.id.tv_car_serial));
        assertEquals("2019款 1.4T 自动豪华型", text(form, R.id.tv_car_name));
        click(form.findViewById(R.id.rb_a));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_a)).isChecked());
        // After rb_a and confirm the app toasts success, closes the dialog and sends the create
        // request with the clue id 3001 and car id; the backend stores the card with level 2.
        click(form.findViewById(R.id.tv_confirm));
        await(toast("建卡成功"));
        assertFalse(build.isShowing());
        Request made = lastSent("broker.carportal.example/broker/customer/create");
        assertEquals("3001", made.param("broker_clue_id"));
        assertEquals("310101", made.param("car_id"));
        // The row switches its label to "客户卡" without reloading the list.
        assertEquals("客户卡", text(row(list, "王先生"), R.id.tv_card));

        // the backend now has the card, and the clue counts as a customer
        JSONArray cards = ((JSONObject) backend(CLIENTELE_LIST, "dealer_ids=501&broker_ids=1001&limit=100"))
                .getJSONArray("list");
        // 0 is a not-found marker: the loop keeps the id of the matching card, and the assertTrue
        // proves one was found.
        int id = 0;
        for (Object o : cards) {
            if ("王先生".equals(((JSONObject) o).getString("userName"))) {
                id = ((JSONObject) o).getIntValue("brokerCustomerId");
                assertEquals(2, ((JSONObject) o).getIntValue("level"));
            }
        }
        assertTrue(id != 0);
        // The backend links the clue to the new card through brokerCustomerId.
        assertEquals(id, backendClue(1001, "王先生").getIntValue("brokerCustomerId"));

        // 客户卡 now opens the card
        forgetStarted();
        click(row(list, "王先生").findViewById(R.id.tv_card));
        // The card label now opens ClienteleDetailFragment with the card id in the customerId
        // extra.
        Intent detail = awaitStarted();
        assertEquals(id, detail.getIntExtra("customerId", 0));
        opened(detail, ClienteleDetailFragment.class);
    }

    // ---------------------------------------------------------------- J16

    @Test
    public void J16_aManagerAssignsAClueToAnotherBroker() {
        MainActivity main = logInAndOpenMain(MANAGER);
        RecyclerView list = clues(main);
        // The manager's underlings are saved locally as UnderlingBean rows; the test waits until
        // both are stored before assigning.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UnderlingBean.findAll(UnderlingBean.class).size() == 2;
            }
        });

        // 朱先生 is followed by the manager himself
        View zhu = row(list, "朱先生");
        assertEquals("跟进人：李强", text(zhu, R.id.tv_broker));
        // For a manager the row shows its follower and the rl_assign action.
        assertEquals(View.VISIBLE, zhu.findViewById(R.id.rl_assign).getVisibility());
        click(zhu.findViewById(R.id.rl_assign));
        Intent intent = awaitStarted();
        assertEquals(BrokersActivity.class.getName(), intent.getComponent().getClassName());
        // The broker picker is built from the started intent; the current follower's row is
        // labelled with the "(当前)" suffix.
        BrokersActivity brokers = Robolectric.buildActivity(BrokersActivity.class, intent).setup().get();
        settle();
        RecyclerView rv = brokers.findViewById(R.id.rv);
        assertEquals("李强(当前)", text(row(rv, "李强"), R.id.tv_name));
        click(row(rv, "张明"));
        // Picking another broker and tapping "分配" in the action bar sends the distribute request,
        // toasts success and finishes the picker.
        clickText(brokers.findViewById(R.id.xab), "分配");
        await(toast("分配成功"));
        assertTrue(brokers.isFinishing());
        Request assign = lastSent("broker.carportal.example/broker/clue/distribute");
        assertEquals("1001", assign.param("broker_id"));
        assertEquals("1002", assign.param("target_broker_id"));

        // the row follows the new broker, and the broker's own list now holds the clue
        settle();
        assertEquals("跟进人：张明", text(row(list, "朱先生"), R.id.tv_broker));
        assertNotNull(backendClue(1001, "朱先生"));
        assertNull(backendClue(1002, "朱先生"));
    }

    @Test
    public void aBrokerGetsNoAssignAction() {
        MainActivity main = logInAndOpenMain(BROKER);
        RecyclerView list = clues(main);
        // A broker gets no assign action; the first and last rows of the first page are checked.
        for (String name : new String[]{"罗女士", "陈女士"}) {
            assertEquals(View.GONE, row(list, name).findViewById(R.id.rl_assign).getVisibility());
        }
    }

    // ---------------------------------------------------------------- J17

    /** The public clue pool, opened from the "My" tab of the main screen. */
    private static XFragmentContainerActivity publicPool(MainActivity main) {
        // rl_four switches to the fourth bottom tab, whose view is page 3; forgetStarted comes
        // after the switch so only the pool tap's intent is awaited.
        click(main.findViewById(R.id.rl_four));
        settle();
        forgetStarted();
        click(page(main, 3).findViewById(R.id.rl_public_clue));
        return opened(awaitStarted(), PublicClueFragment.class);
    }

    /**
     * The pool adapter holds PublicClueBean rows; their customer names are read from data, not
     * views.
     */
    private static List<String> poolNames(final RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Object o : ((XRecyclerViewAdapter<?>) rv.getAdapter()).getDataLists()) {
            names.add(((com.torveto.dealer.bean.PublicClueBean) o).getCustomerName());
        }
        return names;
    }

    /**
     * Same toString comparison as names, so the order of the pool list matters.
     */
    private static Callable<Boolean> pool(final RecyclerView rv, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(poolNames(rv).toString());
            }
        };
    }

    @Test
    public void J17_grabCluesFromThePublicPool() {
        MainActivity main = logInAndOpenMain(BROKER);
        XFragmentContainerActivity screen = publicPool(main);
        final RecyclerView rv = screen.findViewById(R.id.recyclerView);
        // the pool offered to the dealer's business model, newest first
        await(pool(rv, "[孟先生, 韩女士, 邓先生, 冯女士]"));
        View meng = row(rv, "孟先生");
        assertEquals("北京", text(meng, R.id.tv_city));
        assertEquals("新车  一汽-大众 速腾 2019款 1.4T 自动豪华型", text(meng, R.id.tv_car));

        // the city filter: 北京 only
        View bar = screen.findViewById(R.id.xab);
        forgetStarted();
        clickText(bar, "地区");
        // The city picker is started for a result; the test builds it from that intent, taps the
        // province row, then the city row in the list shown inside framelayout, and the picker
        // finishes.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, request.intent).setup().get();
        click(row((RecyclerView) picker.findViewById(R.id.rv), "北京"));
        settle();
        click(row((RecyclerView) picker.findViewById(R.id.framelayout).findViewById(R.id.rv), "北京"));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the pool screen by hand, which
        // reloads the pool with cityId 101 and shows the city name in the action bar.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(pool(rv, "[孟先生, 邓先生]"));
        assertEquals("101", lastSent(PUBLIC_CLUE_LIST).param("cityId"));
        ArrayList<View> label = new ArrayList<>();
        bar.findViewsWithText(label, "北京", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(label.isEmpty());

        // grab 邓先生: gone from the pool, now one of the broker's clues
        click(row(rv, "邓先生").findViewById(R.id.tv_rob));
        await(toast("抢线索成功"));
        await(pool(rv, "[孟先生]"));
        JSONObject grabbed = backendClue(1001, "邓先生");
        assertNotNull(grabbed);
        assertEquals(5, grabbed.getIntValue("source"));
        // The backend pool, queried without a city, still holds every other clue, including one
        // the city filter hid on screen.
        assertEquals("[孟先生, 韩女士, 冯女士]", poolOnBackend());
    }

    /**
     * Queries the first pool page of dealer 501 and business model 1 directly, 20 per page and
     * without a city, returning the names as a list string.
     */
    private static String poolOnBackend() {
        List<String> names = new ArrayList<>();
        for (Object o : ((JSONObject) backend(PUBLIC_CLUE_LIST, "dealerId=501&businessModelId=1&pageNum=1&pageSize=20"))
                .getJSONArray("list")) {
            names.add(((JSONObject) o).getString("customerName"));
        }
        return names.toString();
    }

    @Test
    public void grabbingAClueAlreadyTakenShowsTheBackendsMessage() {
        MainActivity main = logInAndOpenMain(BROKER);
        XFragmentContainerActivity screen = publicPool(main);
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        await(pool(rv, "[孟先生, 韩女士, 邓先生, 冯女士]"));
        // meanwhile the manager grabs 韩女士
        assertEquals(JSONObject.class, backend(PICK_UP_CLUE, "clue_pool_id=9002&broker_id=1002").getClass());

        // The app's grab of the same clue is refused: the backend's message is toasted, the
        // screen's list stays unchanged and broker 1001 does not get the clue.
        click(row(rv, "韩女士").findViewById(R.id.tv_rob));
        await(toast("手慢了，该线索已被其他经纪人抢走"));
        assertEquals("[孟先生, 韩女士, 邓先生, 冯女士]", poolNames(rv).toString());
        assertNull(backendClue(1001, "韩女士"));
    }

    // ---------------------------------------------------------------- J18

    /** Taps the home shortcut with this label (both pages of the shortcut pager are built). */
    private static void shortcut(View home, String label) {
        // Only pages the pager has built are searched; each page holds up to six label and icon
        // pairs with ids tv1 to tv6 and iv1 to iv6, looked up by name so they can be indexed.
        ViewPager vp = home.findViewById(R.id.vp);
        for (int page = 0; page < vp.getChildCount(); page++) {
            View view = vp.getChildAt(page);
            for (int i = 1; i <= 6; i++) {
                int tv = view.getResources().getIdentifier("tv" + i, "id", view.getContext().getPackageName());
                int iv = view.getResources().getIdentifier("iv" + i, "id", view.getContext().getPackageName());
                TextView t = view.findViewById(tv);
                // A name with no such id yields 0, the lookup finds no view, and the null check
                // skips it.
                if (t != null && label.equals(t.getText().toString())) {
                    // The pager is moved to the matching page before the icon is clicked, and the
                    // AssertionError fails the test when no page carries the label.
                    vp.setCurrentItem(page);
                    click(view.findViewById(iv));
                    return;
                }
            }
        }
        throw new AssertionError("no shortcut " + label);
    }

    @Test
    public void J18_homeShortcutsOpenTheirScreens() {
        MainActivity main = logInAndOpenMain(BROKER);
        clues(main);
        final View home = page(main, 0);
        // the dealer shows live: six shortcuts on two pages
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.ll_indicator).getVisibility() == View.VISIBLE;
            }
        });
        forgetStarted();

        shortcut(home, "头条");
        Intent news = awaitStarted();
        // The first shortcut starts MarketActivity, and building it from that intent must not
        // finish it at once.
        assertEquals(MarketActivity.class.getName(), news.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(MarketActivity.class, news).setup().get().isFinishing());

        // These two shortcuts open the container screen with SalesFragment and
        // SerialShareFragment, each of which must stay open.
        shortcut(home, "促销");
        assertFalse(opened(awaitStarted(), SalesFragment.class).isFinishing());

        shortcut(home, "车型");
        assertFalse(opened(awaitStarted(), SerialShareFragment.class).isFinishing());

        shortcut(home, "微店");
        // The shop shortcut opens a web page whose address carries dealerId 501 and agentId 1001.
        assertEquals("https://h5.dealer.example/weidian/home/index.html?dealerId=501&agentId=1001", webUrl(awaitStarted()));

        // 直播: the broker's anchor verification passed, so the live preparation screen
        shortcut(home, "直播");
        // With the broker's anchor check passed, the live shortcut opens LivePreFragment.
        assertFalse(opened(awaitStarted(), LivePreFragment.class).isFinishing());

        // 慧车通 (second page) is not installed: the app offers to download it
        shortcut(home, "慧车通");
        Dialog offer = ShadowDialog.getLatestDialog();
        View offerView = offer.findViewById(android.R.id.content);
        assertEquals("还没安装慧车通APP，去安装？", text(offerView, R.id.tv_message));
        click(offerView.findViewById(R.id.tv_ok));
        Intent download = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/platform/app/download/hct", download.getDataString());
    }
}

/*
 * Robolectric tests for the main screen's customer card tab and the screens it opens: paging, the
 * filter panel, pull to refresh, the search page, building a card through a dialog and the car
 * picker, and phoning from a row. Each test logs in as the broker or manager, then waits with
 * await for the list's adapter data to reach a given size and first name. Requests the backend
 * received are read with sent, filtered by route, and their parameters are checked. Screens
 * started for a result are built by hand from the started intent, and their results are handed
 * back with receiveResult.
 */
package com.torveto.dealer;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.server.Request;
import com.torveto.dealer.ui.base.Model;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.fragment.TabTwoFilterFragment;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.http.HttpCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J08-J11: the customer card tab (MainActivity tab 1), reached by logging in: the card list with
 * its paging, filter layer and pull to refresh, the search page, the card built by hand with a car
 * from the picker, and the call from a row.
 */
public class J08J11CustomerTest extends AppTest {

    /**
     * Mobile numbers for logging in as the broker (id 1001) or as the manager.
     */
    private static final String BROKER = "13800000001";
    private static final String MANAGER = "13800000002";
    /**
     * Route fragments passed to sent, which picks out the recorded requests for that route.
     */
    private static final String LIST = "broker.carportal.example/broker/customer/search";
    private static final String CREATE = "broker.carportal.example/broker/customer/create";
    private static final String CONTACT = "broker.carportal.example/broker/customer/contact";
    private static final String VIEW_TASK = "broker.carportal.example/task/apply/viewCustomer";

    /** Logs in on the login screen and opens the main screen it starts, on the card tab. */
    private static MainActivity openCards(String mobile) {
        MainActivity main = openMainAs(mobile);
        click(main.findViewById(R.id.rl_two));
        return main;
    }

    /** The names of the cards the list holds. */
    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads every loaded card from the adapter, including cards not laid out on screen.
        for (Object card : ((XRecyclerViewAdapter<ClienteleBean>) list.getAdapter()).getDataLists()) {
            names.add(((ClienteleBean) card).getUserName());
        }
        return names;
    }

    /**
     * A null first skips the name check; first is read only after the size matches, so holds(list,
     * 0, null) is true once the list is empty.
     */
    private static Callable<Boolean> holds(final RecyclerView list, final int count, final String first) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> names = names(list);
                return names.size() == count && (first == null || first.equals(names.get(0)));
            }
        };
    }

    /** The laid-out row showing that name. */
    private static View row(RecyclerView list, String name) {
        // Scrolling first makes the row laid out, since only laid-out children are searched.
        list.scrollToPosition(names(list).indexOf(name));
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row, which binds it (and so asks for the next page). */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the adapter's last position, so the list's end is reached and the next page
        // is asked for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    private static List<Request> listRequests() {
        return sent(LIST);
    }

    private static Request lastListRequest() {
        List<Request> all = listRequests();
        // The latest list request; with none recorded, get(-1) throws IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    /** Drags the list down past the refresh distance and lets go, as a finger would. */
    private static void pullDown(RefreshView refresh) {
        // The finger goes down at y = 40 and moves ten steps of 60 px, 16 ms apart, ending at y =
        // 640 after 600 px of drag; it lifts at 200 ms.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = 40;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            y += 60;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Returns the view of the first attached TabTwoFilterFragment; throws when none is attached.
     */
    private static View filterPanel(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabTwoFilterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no card filter");
    }

    /** Opens the build-card dialog from the action bar's card icon. */
    private static Dialog openBuildDialog(View cards) {
        // The build dialog is opened by the action bar's first right icon, and the latest dialog
        // must be it, titled 新建客户卡.
        click(((XActionBar) cards.findViewById(R.id.action_bar)).getmRightOne());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("新建客户卡", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        return dialog;
    }

    /**
     * levelId is the id of the level's radio button in the dialog.
     */
    private static void fill(Dialog dialog, String name, String phone, int levelId) {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        click(dialog.findViewById(levelId));
    }

    @Test
    public void J08_browseMyCustomerCardsWithFiltersAndPaging() {
        MainActivity main = openCards(BROKER);
        View cards = page(main, 1);
        final RecyclerView list = cards.findViewById(R.id.recycle_view);
        // the first page: the broker's 20 newest cards, more to load
        await(holds(list, 20, "梁宇"));
        // A broker asks only for his own cards (broker_ids 1001), 20 at a time.
        assertEquals("1001", lastListRequest().param("broker_ids"));
        assertEquals("20", lastListRequest().param("limit"));
        assertFalse(names(list).contains("郭先生")); // the manager's own card
        View liang = row(list, "梁宇");
        assertEquals("H", text(liang, R.id.tv_level));
        assertEquals("13700021060", text(liang, R.id.tv_phone));
        assertEquals("新车 宝来 2019款 1.5L 自动精英型", text(liang, R.id.tv_car));
        assertEquals("北京", text(liang, R.id.tv_city));
        assertEquals("跟进人：张明", text(liang, R.id.tv_broker));

        // the filter layer: 待跟进 and level A leave four cards
        click(cards.findViewById(R.id.tv_filter));
        View panel = filterPanel(main);
        // 待跟进 goes out as step=1 and level A as level=2; the orange filter label marks an active
        // filter.
        choose(panel, R.id.gv2, "待跟进");
        choose(panel, R.id.gv3, "A");
        click(panel.findViewById(R.id.rl_done));
        await(holds(list, 4, "林涛"));
        assertEquals("[林涛, 郭蕾, 马超, 杨磊]", names(list).toString());
        assertEquals("1", lastListRequest().param("step"));
        assertEquals("2", lastListRequest().param("level"));
        assertEquals(0xffff8a00, ((TextView) cards.findViewById(R.id.tv_filter)).getCurrentTextColor());

        // a card of that kind is built on another phone; pulling the list down shows it
        final boolean[] built = new boolean[1];
        // Model.buildCard posts the card directly, without the dialog; a failure is rethrown as an
        // AssertionError from the callback.
        new Model().buildCard(0, 1001, 501, "韩雪", "13600001111", 2, 0, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                built[0] = true;
            }

            @Override
            public void onFailed(String error) {
                throw new AssertionError(error);
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return built[0];
            }
        });
        // Settling shows the list does not reload by itself: still four cards.
        settle();
        assertEquals(4, names(list).size());
        // The pull must cause exactly one list request, starting again from the first page
        // (max=0).
        final int before = listRequests().size();
        pullDown((RefreshView) cards.findViewById(R.id.refresh_View));
        await(holds(list, 5, "韩雪"));
        assertEquals(before + 1, listRequests().size());
        assertEquals("未选择意向车型", text(row(list, "韩雪"), R.id.tv_car));
        // the card built without a city shows none, though its row showed another card before
        assertEquals("", text(row(list, "韩雪"), R.id.tv_city));
        assertEquals("廊坊", text(row(list, "林涛"), R.id.tv_city));
        assertEquals("北京", text(row(list, "杨磊"), R.id.tv_city));
        assertEquals("0", lastListRequest().param("max"));
        // The refresh indicator is cleared once the new page is in.
        assertFalse(((RefreshView) cards.findViewById(R.id.refresh_View)).isRefreshing());

        // 战败 (-2) with level A (2) is still a filter: no such card, and the hint says so
        click(cards.findViewById(R.id.tv_filter));
        choose(filterPanel(main), R.id.gv2, "战败");
        click(filterPanel(main).findViewById(R.id.rl_done));
        await(holds(list, 0, null));
        assertEquals("-2", lastListRequest().param("step"));
        assertTrue(texts(list).contains("暂无客户卡片\n更换筛选条件试试"));
        assertEquals(0xffff8a00, ((TextView) cards.findViewById(R.id.tv_filter)).getCurrentTextColor());
    }

    @Test
    public void theLastPageStopsLoadingMore() {
        MainActivity main = openCards(BROKER);
        final RecyclerView list = page(main, 1).findViewById(R.id.recycle_view);
        // The first page has 20 cards; scrolling to the end loads the 21st, 陈女士.
        await(holds(list, 20, "梁宇"));
        scrollToEnd(list);
        await(holds(list, 21, "梁宇"));
        assertEquals("陈女士", names(list).get(20));
        // The next-page request carries max=2002, unlike the 0 sent by a refresh.
        assertEquals("2002", lastListRequest().param("max"));

        // the backend said there is no more: the footer says so and the end asks for nothing
        int sent = listRequests().size();
        scrollToEnd(list);
        assertTrue(texts(list).contains("没有更多客户了"));
        settle();
        // Neither the second scroll nor settling sends another list request, and the list keeps
        // its 21 cards.
        assertEquals(sent, listRequests().size());
        assertEquals(21, names(list).size());
    }

    @Test
    public void aManagerSeesTheBrokersCardsAndFiltersByBroker() {
        final MainActivity main = openCards(MANAGER);
        View cards = page(main, 1);
        RecyclerView list = cards.findViewById(R.id.recycle_view);
        await(holds(list, 20, "谢楠"));
        // A manager asks with broker_ids 0 and sees every broker's cards, each row naming its
        // follower.
        assertEquals("0", lastListRequest().param("broker_ids"));
        assertTrue(names(list).contains("梁宇"));
        assertEquals("跟进人：张明", text(row(list, "梁宇"), R.id.tv_broker));
        assertEquals("跟进人：李强", text(row(list, "谢楠"), R.id.tv_broker));

        // the broker group appears once the home tab has stored the dealer's brokers
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the stored brokers and the panel's broker group are polled, since the group
                // is shown only after they are stored.
                return UnderlingBean.findAll(UnderlingBean.class).size() == 2
                        && filterPanel(main).findViewById(R.id.gv4).getVisibility() == View.VISIBLE;
            }
        });
        click(cards.findViewById(R.id.tv_filter));
        View panel = filterPanel(main);
        choose(panel, R.id.gv4, "李强");
        click(panel.findViewById(R.id.rl_done));
        await(holds(list, 3, "谢楠"));
        assertEquals("[谢楠, 郑凯, 郭先生]", names(list).toString());
        // Choosing 李强 narrows the list to broker 1002's three cards.
        assertEquals("1002", lastListRequest().param("broker_ids"));
    }

    @Test
    public void J09_searchCustomersByNameOrPhone() {
        MainActivity main = openCards(BROKER);
        View cards = page(main, 1);
        await(holds((RecyclerView) cards.findViewById(R.id.recycle_view), 20, "梁宇"));
        click(cards.findViewById(R.id.rl_search_to_fragment));
        // The search page is started as an intent and is built here from that intent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        XFragmentContainerActivity page = Robolectric.buildActivity(XFragmentContainerActivity.class, opened)
                .setup().get();
        EditText search = page.findViewById(R.id.et_search);
        RecyclerView list = page.findViewById(R.id.recycle_view);

        // text searches by name
        search.setText("陈");
        await(holds(list, 2, "陈静"));
        assertEquals("[陈静, 陈女士]", names(list).toString());
        assertEquals("陈", lastListRequest().param("username"));
        assertEquals("1001", lastListRequest().param("broker_ids"));

        // digits search by mobile, typed over a search still on its way: only the newer one shows
        search.setText("1");
        search.setText("0021060");
        awaitRequestsAnswered();
        assertEquals("[梁宇]", names(list).toString());
        // Both typed searches were sent; sorting their mobile params makes the check independent
        // of the order they arrived in.
        List<Request> typed = listRequests().subList(listRequests().size() - 2, listRequests().size());
        assertEquals("[0021060, 1]", typed.stream().map(r -> r.param("mobile")).sorted().collect(Collectors.toList()).toString());
        assertEquals("13700021060", text(row(list, "梁宇"), R.id.tv_phone));

        // nothing found
        search.setText("欧阳");
        // An empty result shows the search hint, not the filter hint.
        await(holds(list, 0, null));
        settle();
        assertTrue(texts(list).contains("暂无客户卡片\n更换搜索关键词试试"));

        click(page.findViewById(R.id.tv_cancel));
        // Cancel closes the search page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void J10_createACustomerCardByHand() {
        MainActivity main = openCards(BROKER);
        View cards = page(main, 1);
        RecyclerView list = cards.findViewById(R.id.recycle_view);
        await(holds(list, 20, "梁宇"));

        Dialog dialog = openBuildDialog(cards);
        // Level B is sent as level=3, just as level A went out as 2 in the filter.
        fill(dialog, "韩雪", "13600001111", R.id.rb_b);

        // the car row opens the car picker for the card tab
        click(dialog.findViewById(R.id.rl_car));
        // The car row starts SelectCarAcitivity for a result; each screen in the chain is built
        // from the intent the previous one started.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectCarAcitivity.class.getName(), started.intent.getComponent().getClassName());
        SelectCarAcitivity picker = Robolectric.buildActivity(SelectCarAcitivity.class, started.intent).setup().get();
        settle();
        click(rowWithText((RecyclerView) picker.findViewById(R.id.rv), "大众"));
        settle();
        // The series list is the rv inside framelayout, shown after a brand is picked.
        click(rowWithText((RecyclerView) picker.findViewById(R.id.framelayout).findViewById(R.id.rv), "迈腾"));
        ShadowActivity.IntentForResult carsStarted = shadowOf(picker).getNextStartedActivityForResult();
        XFragmentContainerActivity carScreen = Robolectric.buildActivity(XFragmentContainerActivity.class,
                carsStarted.intent).setup().get();
        settle();
        click(rowWithText((RecyclerView) carScreen.findViewById(R.id.rv), "380TSI DSG豪华型"));
        // Results are handed back with receiveResult: the model screen's result goes to the
        // picker, which then finishes and has its result passed to the main screen.
        shadowOf(picker).receiveResult(carsStarted.intent, shadowOf(carScreen).getResultCode(),
                shadowOf(carScreen).getResultIntent());
        settle();
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        settle();
        // The dialog shows the chosen series and the model year with its name.
        assertEquals("一汽-大众迈腾", ((TextView) dialog.findViewById(R.id.tv_car_serial)).getText().toString());
        assertEquals("2019款 380TSI DSG豪华型", ((TextView) dialog.findViewById(R.id.tv_car_name)).getText().toString());

        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        // Confirming closes the dialog and reloads the first page, now 20 cards with the new one
        // first.
        await(holds(list, 20, "韩雪"));
        assertEquals("建卡成功", ShadowToast.getTextOfLatestToast());
        // The create request is a POST carrying the broker, dealer, name, mobile, level and the
        // picked car_id.
        Request create = sent(CREATE).get(0);
        assertEquals("POST", create.getMethod());
        assertEquals("1001", create.param("broker_id"));
        assertEquals("501", create.param("dealer_id"));
        assertEquals("韩雪", create.param("username"));
        assertEquals("13600001111", create.param("mobile"));
        assertEquals("3", create.param("level"));
        assertEquals("310502", create.param("car_id"));
        View card = row(list, "韩雪");
        assertEquals("B", text(card, R.id.tv_level));
        assertEquals("13600001111", text(card, R.id.tv_phone));
        assertEquals("新车 迈腾 2019款 380TSI DSG豪华型", text(card, R.id.tv_car));
        assertEquals("跟进人：张明", text(card, R.id.tv_broker));
    }

    @Test
    public void anEmptyNameOrPhoneIsRefused() {
        MainActivity main = openCards(BROKER);
        View cards = page(main, 1);
        await(holds((RecyclerView) cards.findViewById(R.id.recycle_view), 20, "梁宇"));
        Dialog dialog = openBuildDialog(cards);

        fill(dialog, "", "13600001111", R.id.rb_a);
        // An empty name is refused with a toast and the dialog stays open.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        fill(dialog, "韩雪", "", R.id.rb_a);
        // An empty phone is refused the same way, with its own toast.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        settle();
        // After settling, no create request has been sent for either attempt.
        assertTrue(sent(CREATE).isEmpty());
    }

    @Test
    public void anExistingPhoneAnswersWithTheBackendsMessage() {
        MainActivity main = openCards(BROKER);
        View cards = page(main, 1);
        final RecyclerView list = cards.findViewById(R.id.recycle_view);
        await(holds(list, 20, "梁宇"));
        Dialog dialog = openBuildDialog(cards);
        // 王芳's number (a card of this broker) and the manager's 郭先生
        fill(dialog, "王女士", "13900000011", R.id.rb_a);
        click(dialog.findViewById(R.id.tv_confirm));
        // The backend's refusal is shown as a toast that names the card's follower.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该手机号已有客户卡，跟进人：张明".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A new dialog is opened for the second attempt.
        dialog = openBuildDialog(cards);
        fill(dialog, "郭先生", "13900010518", R.id.rb_a);
        click(dialog.findViewById(R.id.tv_confirm));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该手机号已有客户卡，跟进人：李强".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        settle();
        // Neither refusal changed the list.
        assertEquals(20, names(list).size());
        assertEquals("梁宇", names(list).get(0));
    }

    @Test
    public void J11_phoneACustomerFromTheList() {
        // CALL_PHONE is granted so pressing OK can start a call intent.
        shadowOf(app()).grantPermissions("android.permission.CALL_PHONE");
        MainActivity main = openCards(BROKER);
        RecyclerView list = page(main, 1).findViewById(R.id.recycle_view);
        await(holds(list, 20, "梁宇"));

        // The row's phone icon shows a confirm dialog with the number.
        click(row(list, "梁宇").findViewById(R.id.iv_phone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("13700021060", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // the contact and the card-view task are reported at once
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(CONTACT).size() == 1 && sent(VIEW_TASK).size() == 1;
            }
        });

        Request contact = sent(CONTACT).get(0);
        // The contact report names 梁宇's card (2021) and type 1; the view task targets the mobile
        // number.
        assertEquals("2021", contact.param("broker_customer_id"));
        assertEquals("1001", contact.param("broker_id"));
        assertEquals("1", contact.param("type"));
        assertEquals("13700021060", sent(VIEW_TASK).get(0).param("target_id"));
        assertEquals("1001", sent(VIEW_TASK).get(0).param("uid"));

        click(dialog.findViewById(R.id.tv_ok));
        // OK starts an ACTION_CALL intent with a tel: uri for the card's number.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700021060", call.getDataString());
    }

    /** The laid-out row of a picker list that shows the text. */
    private static View rowWithText(RecyclerView list, String text) {
        // Picker lists fill after loading, so this retries up to 30 times, settling and then
        // sleeping 20 ms (about 600 ms of sleep in all) before failing.
        for (int tries = 0; tries < 30; tries++) {
            settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no row " + text);
    }
}

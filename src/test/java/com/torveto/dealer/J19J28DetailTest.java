/*
 * Robolectric tests that drive the customer card screen from login to each screen it opens. They
 * cover the follow-up fields, name and gender, remark, owned cars, call and SMS, the clue page,
 * the invoice upload with crop, and the SMS template list and editor. Each test opens a screen by
 * taking the next started intent and building the XFragmentContainerActivity or picker it names,
 * and hands finished results back by hand. Checks compare what the views show, the parameters of
 * the newest request to a route, and what a fresh detail read returns. The card field holds the
 * controller that back() pauses and resumes to act as a return from another screen.
 */
package com.torveto.dealer;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.OptRecordEntity;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.http.API;
import com.torveto.dealer.http.OKHttpEngine;
import com.torveto.dealer.server.Request;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.activity.WebActivity;
import com.torveto.dealer.ui.view.fragment.CarMessageFragment;
import com.torveto.dealer.ui.view.fragment.ClienteleDetailFragment;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.ui.view.fragment.ReMarkFragment;
import com.torveto.dealer.ui.view.fragment.SMSFragment;
import com.torveto.dealer.ui.view.fragment.SMSStyleEditFragment;
import com.torveto.dealer.ui.view.fragment.UpDateClienteleFragment;
import com.torveto.dealer.ui.view.fragment.UploadBillFragment;
import com.torveto.dealer.ui.view.fragment.selectallcar.SelectAllCarAcitivity;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.utils.HashMapUtil;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.photopick.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J19-J28: a customer card (ClienteleDetailFragment, opened from the card list or as the list
 * opens it) and the screens it leads to; the SMS templates.
 */
public class J19J28DetailTest extends AppTest {

    private static final String B = "broker.carportal.example/";
    /**
     * Route of the request that each follow-up change on the card posts; last(UPDATE) gives the
     * newest one's parameters.
     */
    private static final String UPDATE = B + "broker/customer/update";
    /**
     * Route the card requests after it loads; back() counts these requests to know that a reload
     * has finished.
     */
    private static final String HISTORY = B + "log/analytics";

    /** The card's screen, kept to pause and resume it as a return from another screen does. */
    private ActivityController<XFragmentContainerActivity> card;

    /**
     * Reads the text of the TextView with that id; the cast throws ClassCastException if the id
     * names another kind of view.
     */
    private static String t(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent started() {
        // Waits until an activity start has been recorded and then takes it, so each call consumes
        // one intent and a second call needs a second start. Callers run forgetStarted() first so
        // that an older start is not the one taken.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen the last started intent names, checking the fragment it hosts. */
    private static XFragmentContainerActivity screen(Class<? extends Fragment> fragment) {
        // The container learns which fragment to host from the class_name extra, so this check
        // fails if a different screen was started. setup() runs create, start and resume before
        // settle() is called.
        Intent intent = started();
        assertEquals(fragment.getName(), intent.getStringExtra("class_name"));
        XFragmentContainerActivity s = Robolectric.buildActivity(XFragmentContainerActivity.class, intent).setup().get();
        settle();
        return s;
    }

    private static Request last(String route) {
        // Waits for at least one request to the route and returns the newest, so after three
        // updates last(UPDATE) is the third.
        await(() -> !sent(route).isEmpty());
        List<Request> all = sent(route);
        return all.get(all.size() - 1);
    }

    /** What another client reads from the backend now: the card's detail. */
    private static JSONObject detail(int id) {
        // Reads the card synchronously through the same engine the app uses, with the id appended
        // to the detail route. The assertions therefore see the backend's state rather than the
        // screen's; only the data object of the JSON reply is returned.
        String body = OKHttpEngine.getInstance().syncGet(API.Common.CLIENTELE_DETAIL + id, new HashMap<>());
        return JSON.parseObject(body).getJSONObject("data");
    }

    private static LoginActivity loggedIn() {
        // Logs in with a fixed account by a direct GET and stores the reply's data string through
        // LoginUtil, and only then builds LoginActivity, which serves as the host that other
        // screens are started from.
        String body = OKHttpEngine.getInstance().syncGet(API.Common.NORMAL_LOGIN,
                HashMapUtil.getHashMap("account#password", "13800000001", "123456"));
        LoginUtil.getInstance().loginIn(JSON.parseObject(body).getString("data"));
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in and opens the card as the card list does; waits for its detail. */
    private XFragmentContainerActivity card(int id) {
        LoginActivity host = loggedIn();
        // Starts recorded during login are dropped here, so started() returns the intent that
        // open() produces.
        forgetStarted();
        ClienteleDetailFragment.open(id, host);
        return shown(started());
    }

    private XFragmentContainerActivity shown(Intent intent) {
        assertEquals(ClienteleDetailFragment.class.getName(), intent.getStringExtra("class_name"));
        // The controller is kept in card so that back() and the tests can pause and resume this
        // same activity. The wait ends once the user-name view has text, which is taken as the
        // sign that the detail load has arrived.
        card = Robolectric.buildActivity(XFragmentContainerActivity.class, intent).setup();
        await(() -> !t(card.get(), R.id.tv_user_name).isEmpty());
        settle();
        return card.get();
    }

    /** Back on the card from a screen it opened: it reloads on resume (and then asks for its history). */
    private void back(Activity closed) {
        assertTrue(closed.isFinishing());
        // The history count is taken before the pause and resume, so the wait ends only on a new
        // request; with 1 sent before, it waits until there are 2.
        int loads = sent(HISTORY).size();
        card.pause().resume();
        await(() -> sent(HISTORY).size() > loads);
        settle();
    }

    /** Waits until the app has the answers to n requests to the route. */
    private static void answered(String route, int n) throws InterruptedException {
        // The count must equal n exactly; the 200 ms sleep and settle() give the reply to the nth
        // request time to land before the next tap. J20 calls this with 1, 2, 4, 5 and 6 as each
        // field posts one update.
        await(() -> sent(route).size() == n);
        Thread.sleep(200);
        settle();
    }

    private static List<String> rows(ListView list) {
        // Each row is built with getView and no recycled view, so rows are read even if the list
        // never laid them out. Each entry is the row's car-type text, and the tests compare the
        // list's toString.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.tv_car_type)).getText().toString());
        }
        return out;
    }

    /** The laid-out row of a list that shows the text (a TextView under it). */
    private static View row(ViewGroup list, String text) {
        // One-element arrays hold the result and the scroll position because the lambda given to
        // await can only capture effectively final locals.
        View[] found = new View[1];
        int[] scrolled = {0};
        // The search repeats inside await and settles before each look. For a RecyclerView that
        // has children but not the row, it scrolls to the next position each pass, wrapping by the
        // item count: with 5 items the positions go 0, 1, 2, 3, 4, 0, so rows off screen get laid
        // out.
        await(() -> {
            settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Every child is checked on each pass; if several show the text, the last match is
                // kept.
                if (textView(list.getChildAt(i), text) != null) found[0] = list.getChildAt(i);
            }
            // a recycler list is scrolled on, row by row, once it has rows
            if (found[0] == null && list instanceof RecyclerView && list.getChildCount() > 0) {
                ((RecyclerView) list).scrollToPosition(scrolled[0]++ % ((RecyclerView) list).getAdapter().getItemCount());
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first view of that type under v, or null. */
    private static <T extends View> T first(View v, Class<T> type) {
        // Depth-first: the view itself is checked before its children, and children in index
        // order, so the first match in tree order wins. A leaf that is not of the type yields
        // null.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the text in the dialog shown last. */
    private static void tap(String text) {
        // Finds the text under the latest dialog's decor view and clicks it; used for confirm
        // buttons and choice items in whichever dialog opened last.
        click(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Hands a finished screen's result to the one that started it. */
    private static void deliver(Activity starter, Intent request, Activity done) {
        assertTrue(done.isFinishing());
        // Robolectric does not pass results back on its own, so the finished activity's result
        // code and intent go to the starter's onActivityResult through receiveResult, matched by
        // the request intent.
        shadowOf(starter).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    /** The car picker the screen opened: 大众, then the serial, then the model. */
    private static void pickCar(Activity from, Class<? extends Activity> type, String serial, String name) {
        // The pick runs three levels deep: the brand list, then the serial list inside the
        // framelayout, then the model list in a container activity. Results are handed back
        // innermost first, model to picker and then picker to the starting screen. The second
        // deliver asserts that the picker is finishing once it has the model.
        ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        Activity cars = Robolectric.buildActivity(type, pick.intent).setup().get();
        click(row((ViewGroup) cars.findViewById(R.id.rv), "大众"));
        click(row((ViewGroup) cars.findViewById(R.id.framelayout).findViewById(R.id.rv), serial));
        ShadowActivity.IntentForResult models = shadowOf(cars).getNextStartedActivityForResult();
        Activity model = Robolectric.buildActivity(XFragmentContainerActivity.class, models.intent).setup().get();
        click(row((ViewGroup) model.findViewById(R.id.rv), name));
        deliver(cars, models.intent, model);
        deliver(from, pick.intent, cars);
    }

    private static void save(Activity a, int bar) {
        // Saving is the action bar's second right-hand button; bar is that bar's id, which differs
        // between screens (action_bar, xab).
        click(((XActionBar) a.findViewById(bar)).getmRightTwo());
    }

    @Test
    public void J19_openACustomerCardAndSeeItsHistory() {
        // Reaches the card as a user does, from the main screen's second page of cards and a tap
        // on the customer's row, not through ClienteleDetailFragment.open().
        MainActivity main = openMainAs("13800000001");
        forgetStarted();
        click(main.findViewById(R.id.rl_two));
        RecyclerView cards = page(main, 1).findViewById(R.id.recycle_view);
        click(row(cards, "梁宇"));

        Activity c = shown(started());
        assertEquals("13700021060", t(c, R.id.tv_phone_number));
        assertEquals("北京", t(c, R.id.tv_address));
        assertEquals("张明", t(c, R.id.tv_broker));
        assertEquals("周末方便接电话，关注油耗", t(c, R.id.tv_remark));
        assertEquals(View.VISIBLE, c.findViewById(R.id.iv_gender).getVisibility());
        assertEquals("宝来", t(c, R.id.tv_car_name));
        assertEquals("2019款 1.5L 自动精英型", t(c, R.id.tv_car_type));
        // At this point the follow-up field shows the placeholder and the score row is hidden; J25
        // uses card 2001, where the score row shows.
        assertEquals("请选择", t(c, R.id.tv_follow));
        assertEquals(View.GONE, c.findViewById(R.id.rl_score).getVisibility());
        assertEquals("[2019款卡罗拉1.2T S-CVT 先锋版]", rows((ListView) c.findViewById(R.id.no_scroll_list_view)).toString());
        // the history, newest first
        ListView history = c.findViewById(R.id.nslv_operation_history);
        // The history loads after the detail, so its count is awaited. Item 0 is the newest entry
        // and item 2 the oldest, the card's creation.
        await(() -> history.getAdapter().getCount() == 3);
        assertEquals("张明 电话联系了客户", ((OptRecordEntity) history.getAdapter().getItem(0)).getContent());
        assertEquals("张明 新建了客户卡", ((OptRecordEntity) history.getAdapter().getItem(2)).getContent());
    }

    @Test
    public void J20_updateTheFollowUpStatus() throws Exception {
        // Each tap posts one update, and answered() waits for its reply before the next tap, so
        // the count of update requests goes 1, then 2, then 3 after the date.
        Activity c = card(2021);
        click(c.findViewById(R.id.tv_a));
        answered(UPDATE, 1);
        click(c.findViewById(R.id.tv_reach));
        answered(UPDATE, 2);

        // next contact time: a year from now on the picker
        click(c.findViewById(R.id.rl_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = first(picker.getWindow().getDecorView(), NumberPicker.class);
        // The first NumberPicker in the dialog is taken as the year. Raising it by one and
        // confirming sends the third update; its next_contact_time is later compared with what the
        // backend stores.
        year.setValue(year.getValue() + 1);
        tap("确定");
        await(() -> sent(UPDATE).size() == 3);
        long next = Long.parseLong(last(UPDATE).param("next_contact_time"));
        // The follow-up text must start with next year, that is the current year plus one.
        await(() -> t(c, R.id.tv_follow).startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));

        // loan, trade-in, out-of-town
        click(c.findViewById(R.id.rl_pay_type));
        answered(UPDATE, 4);
        click(c.findViewById(R.id.rl_is_new_car));
        answered(UPDATE, 5);
        click(c.findViewById(R.id.rl_is_local));
        answered(UPDATE, 6);

        // another intended car from the car picker
        click(c.findViewById(R.id.rl_car));
        pickCar(c, SelectCarAcitivity.class, "迈腾", "380TSI DSG豪华型");
        await(() -> "迈腾".equals(t(c, R.id.tv_car_name)));
        assertEquals("2019款 380TSI DSG豪华型", t(c, R.id.tv_car_type));

        JSONObject d = detail(2021);
        // level and step come from the first two taps, and nextContactTime must equal the
        // millisecond value the request carried. carsWill holds the picked model's id and the
        // three options tapped above.
        assertEquals(2, d.getIntValue("level"));
        assertEquals(2, d.getIntValue("step"));
        assertEquals(next, d.getLongValue("nextContactTime"));
        JSONObject will = d.getJSONObject("carsWill");
        assertEquals(310502, will.getIntValue("carId"));
        assertEquals(2, will.getIntValue("payType"));
        assertEquals(1, will.getIntValue("exchangeType"));
        assertEquals(1, will.getIntValue("isAllopatryRegister"));
        // the screen shows them after a reload too
        card.pause().resume();
        ListView history = c.findViewById(R.id.nslv_operation_history);
        await(() -> ((OptRecordEntity) history.getAdapter().getItem(0)).getContent().contains("迈腾"));
        assertEquals(0xffffffff, ((TextView) c.findViewById(R.id.tv_dai_kuan)).getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) c.findViewById(R.id.tv_not_local)).getCurrentTextColor());
        assertEquals(0xffffffff, ((TextView) c.findViewById(R.id.tv_reach)).getCurrentTextColor());
        assertEquals("张明 将意向车型改为迈腾 2019款 380TSI DSG豪华型", ((OptRecordEntity) history.getAdapter().getItem(0)).getContent());
        assertEquals("张明 将上牌方式改为异地上牌", ((OptRecordEntity) history.getAdapter().getItem(1)).getContent());
    }

    @Test
    public void J21_editTheNameAndGender() {
        Activity c = card(2021);
        // The edit screen opens with the card's current name, gender and phone. Choosing the
        // second gender option must post gender 2, and after the return the card and the backend
        // must both show the change.
        click(c.findViewById(R.id.ll_my));
        XFragmentContainerActivity edit = screen(UpDateClienteleFragment.class);
        assertEquals("梁宇", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("男", t(edit, R.id.tv_sex));
        assertEquals("13700021060", t(edit, R.id.tv_phone));
        ((EditText) edit.findViewById(R.id.et_name)).setText("梁宇航");
        click(edit.findViewById(R.id.ll_change_sex));
        tap("女");
        assertEquals("女", t(edit, R.id.tv_sex));
        save(edit, R.id.action_bar);
        await(edit::isFinishing);
        assertEquals("2", last(UPDATE).param("gender"));

        back(edit);
        assertEquals("梁宇航", t(c, R.id.tv_user_name));
        assertEquals(2, detail(2021).getIntValue("gender"));
    }

    @Test
    public void J22_addARemark() {
        Activity c = card(2021);
        click(c.findViewById(R.id.rl_remark));
        XFragmentContainerActivity remark = screen(ReMarkFragment.class);
        ((EditText) remark.findViewById(R.id.et)).setText("下周二带家人来试驾");
        // The counter shows how many characters may still be typed after the entered text. back()
        // then reloads the card, which must show the new remark.
        assertEquals("还可以输入191字", t(remark, R.id.tv_count));
        save(remark, R.id.xab);
        await(remark::isFinishing);
        back(remark);
        assertEquals("下周二带家人来试驾", t(c, R.id.tv_remark));
    }

    @Test
    public void anEmptyRemarkIsRefused() {
        card(2021);
        // This test reaches the card through the card field rather than the activity that card()
        // returns.
        click(card.get().findViewById(R.id.rl_remark));
        XFragmentContainerActivity remark = screen(ReMarkFragment.class);
        // saved as it opens, with nothing typed: the backend has nothing to change
        save(remark, R.id.xab);
        // The refusal is a toast, and the remark screen stays open.
        await(toast("没有要修改的内容"));
        assertFalse(remark.isFinishing());
        // blanks leave the save button off
        ((EditText) remark.findViewById(R.id.et)).setText("   ");
        assertFalse(((XActionBar) remark.findViewById(R.id.xab)).getmRightTwo().isEnabled());
        // The backend still holds the original remark after both attempts.
        assertEquals("周末方便接电话，关注油耗", detail(2021).getString("remark"));
    }

    @Test
    public void J23_addAndEditAnOwnedCar() {
        Activity c = card(2021);
        click(c.findViewById(R.id.ll_add_car));
        XFragmentContainerActivity add = screen(CarMessageFragment.class);
        // The new car gets a model from the picker, a plate, a VIN and a register date before it
        // is saved.
        click(add.findViewById(R.id.ll_choose_car));
        pickCar(add, SelectAllCarAcitivity.class, "速腾", "280TSI DSG舒适型");
        assertEquals("速腾280TSI DSG舒适型", t(add, R.id.tv_tax));
        ((EditText) add.findViewById(R.id.et_platenum)).setText("京B66666");
        ((EditText) add.findViewById(R.id.et_vin)).setText("LSVAB2BM5JN000002");
        click(add.findViewById(R.id.ll_register_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so updateDate(2018, 4, 20) is shown as 2018-5-20.
        date.getDatePicker().updateDate(2018, 4, 20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2018-5-20", t(add, R.id.tv_regtime));
        save(add, R.id.action_bar);
        await(toast("添加成功"));
        // The add request must carry the id of the model picked through the car picker.
        assertEquals("310103", last(B + "customer/car/add").param("car_id"));

        back(add);
        ListView owned = c.findViewById(R.id.no_scroll_list_view);
        // After back() reloads the card, the owned list holds the earlier car and the new one, so
        // the new car is at position 1.
        assertEquals("[2019款卡罗拉1.2T S-CVT 先锋版, 2018款速腾280TSI DSG舒适型]", rows(owned).toString());

        // the new car opens filled in; its insurer is added
        owned.performItemClick(null, 1, 0);
        // Clicking position 1 opens the same editor filled from that car, with the date now in
        // full date-time form. Saving posts an update carrying that car's id, and the backend's
        // second owned car must hold the new insurer.
        XFragmentContainerActivity edit = screen(CarMessageFragment.class);
        assertEquals("京B66666", ((EditText) edit.findViewById(R.id.et_platenum)).getText().toString());
        assertEquals("2018-05-20 00:00", t(edit, R.id.tv_regtime));
        ((EditText) edit.findViewById(R.id.et_insurer)).setText("人保财险");
        save(edit, R.id.action_bar);
        await(toast("修改成功"));
        assertEquals("7002", last(B + "customer/car/update").param("customer_car_id"));
        assertEquals("人保财险", detail(2021).getJSONArray("customerCars").getJSONObject(1).getString("insurer"));
    }

    @Test
    public void aDeletedOwnedCarLeavesTheList() {
        Activity c = card(2021);
        ListView owned = c.findViewById(R.id.no_scroll_list_view);
        // The delete icon on the first laid-out row opens a confirm dialog. Confirming must empty
        // the adapter, post the car's id and remove the car from the backend.
        click(owned.getChildAt(0).findViewById(R.id.iv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该保有车辆吗？", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        click(confirm.findViewById(R.id.tv_ok));
        await(() -> owned.getAdapter().getCount() == 0);
        assertEquals("7001", last(B + "customer/car/delete").param("broker_customer_car_id"));
        assertTrue(detail(2021).getJSONArray("customerCars").isEmpty());
        // A reload must leave the list empty. The wait is for the second history request, the one
        // that follows this resume.
        card.pause().resume();
        await(() -> sent(HISTORY).size() == 2);
        settle();
        assertEquals(0, owned.getAdapter().getCount());
    }

    @Test
    public void J24_callOrTextTheCustomerFromTheCard() {
        // Both permissions are granted first so that the screen's permission checks pass for the
        // call and the message.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        Activity c = card(2021);
        click(c.findViewById(R.id.tv_phone));
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13700021060", ((TextView) call.findViewById(R.id.tv_message)).getText().toString());
        // Confirming the call dialog must start ACTION_CALL with a tel: URI and record a contact
        // of type 1.
        click(call.findViewById(R.id.tv_ok));
        Intent dial = started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13700021060", dial.getDataString());
        assertEquals("1", last(B + "broker/customer/contact").param("type"));

        // The message tap must show a dialog and record a contact of type 2. By then two
        // view-customer requests exist, and the newest names the phone number as target_id.
        click(c.findViewById(R.id.tv_msg));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> sent(B + "broker/customer/contact").size() == 2 && sent(B + "task/apply/viewCustomer").size() == 2);
        assertEquals("2", last(B + "broker/customer/contact").param("type"));
        assertEquals("13700021060", last(B + "task/apply/viewCustomer").param("target_id"));
    }

    @Test
    public void J25_openTheCustomersMainCluePage() {
        Activity c = card(2001);
        // Card 2001 has a score, so its score row shows. Tapping the row opens WebActivity with a
        // WebBean whose URL is the main-clue page followed by the customer's number.
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_score).getVisibility());
        assertEquals("2", t(c, R.id.tv_score1));
        click(c.findViewById(R.id.rl_score));
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(API.H5_MAIN_CLUE + "13900010111", ((WebBean) web.getSerializableExtra("WEB_VIEW_BEAN")).getUrl());
    }

    /** The device's media store as the picker reads it: one photo. */
    public static class Photos extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads it on every call, so it
         * must not be null by then.
         */
        static File photo;

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Whatever columns or filters are asked for, one row is returned: the photo's path,
            // its size in bytes, and 1. addRow throws IllegalArgumentException unless exactly
            // three columns were requested.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{photo.getAbsolutePath(), photo.length(), 1});
            return cursor;
        }

        public String getType(Uri uri) {
            // Every uri is reported as a PNG image.
            return "image/png";
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void J26_uploadThePurchaseInvoice() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A blank 300×200 PNG is written to the cache directory, and Photos is registered under
        // the media store authority, so the picker's media query returns that file.
        Photos.photo = new File(app().getCacheDir(), "invoice.png");
        try (FileOutputStream out = new FileOutputStream(Photos.photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);

        Activity c = card(2003);
        // Card 2003 offers the invoice upload. The submit button starts disabled and is only
        // enabled after an image upload.
        assertEquals("上传购车发票,可获得100积分", t(c, R.id.tv_state_upload));
        click(c.findViewById(R.id.rl_deal));
        XFragmentContainerActivity bill = screen(UploadBillFragment.class);
        assertEquals("周女士", t(bill, R.id.tv_user_name));
        assertEquals("帕萨特330TSI 精英版", t(bill, R.id.tv_car_name));
        assertFalse(bill.findViewById(R.id.bt_submit).isEnabled());

        // the picker lists the photo (after the camera tile unless the chat turned it off); picking it opens the crop
        click(bill.findViewById(R.id.rl_bill_bt));
        ShadowActivity.IntentForResult pick = shadowOf(bill).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        GridView grid = first(picker.getWindow().getDecorView(), GridView.class);
        // at is the photo's grid index: 1 behind the camera tile and 0 without it. A missing extra
        // reads as true, and the grid must then hold at + 1 items.
        int at = pick.intent.getBooleanExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true) ? 1 : 0;
        await(() -> grid.getAdapter().getCount() == at + 1);
        grid.performItemClick(null, at, 0);
        deliver(bill, pick.intent, picker);
        XFragmentContainerActivity crop = screen(CropFragment.class);
        // Picking alone must not upload; an upload follows only once the crop is finished.
        assertTrue(sent("ask.carportal.example/attach/upload").isEmpty());
        click(crop.findViewById(R.id.tv_finish));
        assertTrue(crop.isFinishing());

        // what goes up is the cropped image, not the picked file
        await(() -> bill.findViewById(R.id.bt_submit).isEnabled());
        assertEquals(View.GONE, bill.findViewById(R.id.rl_bill_bt).getVisibility());
        // The attach part's file name must start with IMG_; this is what tells the cropped file
        // apart from invoice.png.
        assertTrue(last("ask.carportal.example/attach/upload").getFileNames().get("attach").startsWith("IMG_"));
        click(bill.findViewById(R.id.bt_submit));
        // Submitting must show the success string in the warning view and hide the button. The
        // receipt request must carry a file_path under the image host's path.
        await(() -> bill.findViewById(R.id.tv_worning).getVisibility() == View.VISIBLE);
        assertEquals(bill.getString(R.string.upload_carbill_success), t(bill, R.id.tv_worning));
        assertEquals(View.GONE, bill.findViewById(R.id.bt_submit).getVisibility());
        assertTrue(last(B + "broker/receipt/upload").param("file_path").startsWith("http://img1.cdn.example/group1/M00/"));

        // the card shows the review, and the intended car is now fixed
        bill.finish();
        // The bill screen is finished by hand because back() asserts that it is finishing.
        back(bill);
        assertEquals("已提交审核，等待审核结果", t(c, R.id.tv_state_upload));
        forgetStarted();
        click(c.findViewById(R.id.rl_car));
        // With an invoice submitted, tapping the intended car only toasts and starts nothing.
        // forgetStarted() ran first, so the null really means no start.
        assertEquals("提交发票后不能修改意向车型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theInvoiceNeedsAnIntendedCarFirst() {
        // Card 2006 has no intended car. Marking it traded shows the invoice row and posts step 5,
        // yet tapping that row only toasts and starts nothing.
        Activity c = card(2006);
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_choose).getVisibility());
        click(c.findViewById(R.id.tv_trade));
        assertEquals(View.VISIBLE, c.findViewById(R.id.rl_deal).getVisibility());
        assertEquals("5", last(UPDATE).param("step"));
        click(c.findViewById(R.id.rl_deal));
        assertEquals("请先添加意向车型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void J27_sendAnSmsFromATemplate() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        LoginActivity login = loggedIn();
        // the main screen keeps the broker's SMS templates on the phone
        Robolectric.buildActivity(MainActivity.class).setup();
        // The card opens only once the local store holds both templates, since the SMS dialog
        // reads them from there.
        await(() -> SmsBean.findAll(SmsBean.class).size() == 2);
        forgetStarted();
        ClienteleDetailFragment.open(2021, login);
        Activity c = shown(started());
        // The dialog shows the first template, and the right arrow moves to the second and then
        // hides. Confirming must close the dialog and start ACTION_SENDTO to the customer's smsto:
        // URI, with the second template's text as sms_body.
        click(c.findViewById(R.id.tv_msg));
        Dialog sms = ShadowDialog.getLatestDialog();
        assertEquals("到店邀约", ((TextView) sms.findViewById(R.id.tv_title)).getText().toString());
        click(sms.findViewById(R.id.iv_right));
        assertEquals("报价回复", ((TextView) sms.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, sms.findViewById(R.id.iv_right).getVisibility());
        click(sms.findViewById(R.id.tv_confirm));
        assertFalse(sms.isShowing());
        Intent send = started();
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:13700021060", send.getDataString());
        assertEquals("您咨询的车型现有优惠，详情请回电。", send.getStringExtra("sms_body"));
    }

    private XFragmentContainerActivity templateEditor() {
        // Opens the template list from a logged-in host and taps the edit view on the row showing
        // the second template. The list's controller is stored in card so that a test can pause
        // and resume it as it does the card screen.
        SMSFragment.open(loggedIn());
        ActivityController<XFragmentContainerActivity> list = Robolectric.buildActivity(XFragmentContainerActivity.class, started()).setup();
        RecyclerView rv = list.get().findViewById(R.id.recyclerView);
        click(row(rv, "报价回复").findViewById(R.id.tv_edit));
        XFragmentContainerActivity edit = screen(SMSStyleEditFragment.class);
        assertEquals("报价回复", ((EditText) edit.findViewById(R.id.et_title)).getText().toString());
        card = list;
        return edit;
    }

    @Test
    public void J28_editAnSmsTemplate() {
        XFragmentContainerActivity edit = templateEditor();
        ((EditText) edit.findViewById(R.id.et_content)).setText("新到一批现车，欢迎来店。");
        // tv_num shows how many characters may still be typed after the new text.
        assertEquals("还可以输入108字", t(edit, R.id.tv_num));
        // Saving must toast, finish the editor and post the template's id as template_id.
        click(edit.findViewById(R.id.bt_send));
        await(toast("保存成功"));
        assertTrue(edit.isFinishing());
        assertEquals("402", last(B + "broker/template/update").param("template_id"));
        // the phone's copy, which the SMS dialog reads, has the new text before any reload
        assertEquals("新到一批现车，欢迎来店。", SmsBean.findAll(SmsBean.class).get(1).getContent());
        // back on the list, which reloads
        card.pause().resume();
        // row() returns only once a row shows the new text, so finding the row is the check.
        row((ViewGroup) card.get().findViewById(R.id.recyclerView), "新到一批现车，欢迎来店。");
    }

    @Test
    public void anEmptyTemplateIsRefused() {
        XFragmentContainerActivity edit = templateEditor();
        ((EditText) edit.findViewById(R.id.et_content)).setText(" ");
        assertFalse(edit.findViewById(R.id.bt_send).isEnabled());
        ((EditText) edit.findViewById(R.id.et_content)).setText("好");
        ((EditText) edit.findViewById(R.id.et_title)).setText("");
        assertFalse(edit.findViewById(R.id.bt_send).isEnabled());
        assertTrue(sent(B + "broker/template/update").isEmpty());
    }
}

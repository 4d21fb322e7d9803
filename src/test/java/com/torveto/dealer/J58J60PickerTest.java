/*
 * Drives the car and city pickers under Robolectric the way a caller would. Each test either logs
 * in or builds a bare login screen to act as the caller, then calls the picker's open method and
 * rebuilds the started activity from the recorded intent. It clicks rows found by their text and
 * finally checks the result code and the serializable "data" extra the picker finishes with. When
 * a picker starts a further car screen for a result, deliver passes that screen's result back to
 * the picker before the picker's own result is read. The row, shows and headerSpace helpers look
 * only at the children the RecyclerView has currently attached.
 */
package com.torveto.dealer;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.bean.city.City;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.fragment.selectallcar.SelectAllCarAcitivity;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.ui.view.fragment.selectcity.SelectCityActivity;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.FancyIndexer;
import com.torveto.dealer.widget.XSlidingLayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The car and city pickers (J58-J60), opened as their callers open them, driven row by row, and
 * checked on what the caller gets back: the result code and the "data" extra.
 */
public class J58J60PickerTest extends AppTest {

    /** Logs the broker (dealer 501) in through the login screen, which then serves as the caller. */
    private static LoginActivity loggedInCaller() {
        // Built and set up before any picker opens, so this screen is the activity whose started
        // intents are read afterwards.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the main screen the login starts is taken here, so the pickers' starts come next
        mainStart(login, "13800000001");
        // Login finishes asynchronously, so the condition holds only once LoginUtil has a user
        // whose dealer id is 501; the pickers opened after this return see that logged-in state.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginUtil.getInstance().getUser() != null && LoginUtil.getInstance().getDealerId() == 501;
            }
        });
        return login;
    }

    /**
     * Searches depth-first through the view tree and compares the whole text for equality, so "大众"
     * does not match a view showing "一汽-大众".
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of the list showing this text, once the list shows it. */
    private static View row(final RecyclerView list, final String text) {
        // A one-element array because the anonymous Callable can only capture final locals; the
        // callable stores the matching child here for the method to return.
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lets pending work and layout run before each scan, so rows that arrive from an
                // asynchronous load become attached children.
                settle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (hasText(list.getChildAt(i), text)) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Scans once without waiting, so false only means no attached row shows the text right now;
     * the tests call it after a row() wait has already seen the list load.
     */
    private static boolean shows(RecyclerView list, String text) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The space the sticky header decoration leaves above a row (a group's first row gets its header). */
    private static int headerSpace(RecyclerView list, View row) {
        // The top inset item decorations add above this row: above zero means the row starts a
        // group with its own header, zero means it continues the group above.
        return list.getLayoutManager().getTopDecorationHeight(row);
    }

    /** Finishes the container's pick and hands its result back to the screen that started it. */
    private static void deliver(ShadowActivity.IntentForResult started, XFragmentContainerActivity container,
                                android.app.Activity starter) {
        // The pick must already have ended on the container; otherwise its result code and intent
        // would not be final.
        assertTrue(container.isFinishing());
        // Passes the started intent back so the starter's onActivityResult matches on the request
        // code it used.
        shadowOf(starter).receiveResult(started.intent, shadowOf(container).getResultCode(),
                shadowOf(container).getResultIntent());
        // Lets the starter's reaction to the result run, which is where the picker finishes with
        // its own result.
        settle();
    }

    @Test
    public void J58_pickBrandSerialCarFromTheDealerCatalogue() {
        LoginActivity caller = loggedInCaller();
        // Request code 1357 is what the caller expects back; the picker finishes with its own
        // result code, 2468.
        SelectCarAcitivity.openForCar(caller, 1357);
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1357, opened.requestCode);
        SelectCarAcitivity picker = Robolectric.buildActivity(SelectCarAcitivity.class, opened.intent).setup().get();

        // the dealer's catalogue: only the masters it stocks
        RecyclerView brands = picker.findViewById(R.id.rv);
        // Waiting for 大众 first confirms the list has loaded, so the absent check on 宝马 below is
        // meaningful.
        View volkswagen = row(brands, "大众");
        assertTrue(shows(brands, "丰田"));
        assertFalse(shows(brands, "宝马"));
        click(volkswagen);
        settle();
        XSlidingLayer layer = picker.findViewById(R.id.layer);
        assertTrue(layer.isOpened());
        assertEquals(View.VISIBLE, layer.getVisibility());

        // serials of both 大众 brands, a header above each brand's first serial
        RecyclerView serials = picker.findViewById(R.id.framelayout).findViewById(R.id.rv);
        View sagitar = row(serials, "速腾");
        View magotan = row(serials, "迈腾");
        View passat = row(serials, "帕萨特");
        // 速腾 and 迈腾 share a group (速腾 first), while 帕萨特 opens a new one, so only the first and
        // third rows carry a header.
        assertTrue(headerSpace(serials, sagitar) > 0);
        assertEquals(0, headerSpace(serials, magotan));
        assertTrue(headerSpace(serials, passat) > 0);
        click(magotan);

        // A serial click in this mode does not finish the picker; it starts a container listing
        // that serial's cars for a result.
        ShadowActivity.IntentForResult carsStarted = shadowOf(picker).getNextStartedActivityForResult();
        XFragmentContainerActivity carScreen = Robolectric.buildActivity(XFragmentContainerActivity.class,
                carsStarted.intent).setup().get();
        RecyclerView cars = carScreen.findViewById(R.id.rv);
        assertNotNull(row(cars, "330TSI DSG领先型"));
        click(row(cars, "380TSI DSG豪华型"));
        deliver(carsStarted, carScreen, picker);

        // what TabOne/TabTwo/IM/Quotation read from the result
        assertTrue(picker.isFinishing());
        assertEquals(2468, shadowOf(picker).getResultCode());
        CarEntity car = (CarEntity) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(310502, car.getCarId());
        assertEquals("380TSI DSG豪华型", car.getCarName());
        assertEquals(2019, car.getCarYear());
        // The brand and serial names are joined to give the full display name; here "一汽-大众" +
        // "迈腾".
        assertEquals("一汽-大众迈腾", car.getSerial().getBrandName() + car.getSerial().getSerialName());
        assertEquals(3105, car.getSerial().getSerialId());
        assertEquals("大众", car.getSerial().getMaster().getMasterName());
    }

    @Test
    public void liveModePicksASerialOnSale() {
        LoginActivity caller = loggedInCaller();
        // In live mode the serial itself is the answer, so a serial click finishes the picker with
        // no car screen in between.
        SelectCarAcitivity.openForSerialLive(caller, 58081);
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        SelectCarAcitivity picker = Robolectric.buildActivity(SelectCarAcitivity.class, opened.intent).setup().get();

        click(row((RecyclerView) picker.findViewById(R.id.rv), "大众"));
        RecyclerView serials = picker.findViewById(R.id.framelayout).findViewById(R.id.rv);
        // Waiting for 宝来 proves the serial list has loaded before checking that 朗逸 is absent.
        assertNotNull(row(serials, "宝来"));
        // 朗逸 is stocked but has no car on sale
        assertFalse(shows(serials, "朗逸"));
        click(row(serials, "帕萨特"));

        // what LiveInfo / Preheat read: the serial itself, no car step
        assertTrue(picker.isFinishing());
        assertEquals(2468, shadowOf(picker).getResultCode());
        SerialEntity serial = (SerialEntity) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(3201, serial.getSerialId());
        assertEquals("帕萨特", serial.getSerialName());
        assertEquals("大众", serial.getMaster().getMasterName());
    }

    @Test
    public void J59_pickAnyCarFromTheNationalCatalogue() {
        LoginActivity caller = loggedInCaller();
        RouteManager.openAllForCar(caller);
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1357, opened.requestCode);
        SelectAllCarAcitivity picker = Robolectric.buildActivity(SelectAllCarAcitivity.class, opened.intent).setup().get();

        RecyclerView masters = picker.findViewById(R.id.rv);
        View audi = row(masters, "奥迪");
        View honda = row(masters, "本田");
        View bmw = row(masters, "宝马");
        // letter headers: A above 奥迪, B above 本田 only
        assertTrue(headerSpace(masters, audi) > 0);
        assertTrue(headerSpace(masters, honda) > 0);
        assertEquals(0, headerSpace(masters, bmw));

        // the letter index jumps to the first master of a letter
        FancyIndexer indexer = picker.findViewById(R.id.fc_indexer);
        // letters A B C D F R X
        float letterHeight = (indexer.getHeight() - indexer.getPaddingTop() - indexer.getPaddingBottom()) / 7f;
        float yOfD = indexer.getPaddingTop() + letterHeight * 3.5f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on that letter.
        indexer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, yOfD, 0));
        indexer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, yOfD, 0));
        settle();
        LinearLayoutManager lm = (LinearLayoutManager) masters.getLayoutManager();
        // The jump is checked by adapter position, so adding or removing masters before D changes
        // this expected value.
        assertEquals(7, lm.findFirstVisibleItemPosition());

        click(row(masters, "大众"));
        settle();
        assertTrue(((XSlidingLayer) picker.findViewById(R.id.layer)).isOpened());
        RecyclerView serials = picker.findViewById(R.id.framelayout).findViewById(R.id.rv);
        assertNotNull(row(serials, "宝来"));
        assertTrue(shows(serials, "帕萨特"));
        // stopped (捷达) and not yet listed (探岳) serials are asked away
        assertFalse(shows(serials, "捷达"));
        assertFalse(shows(serials, "探岳"));
        click(row(serials, "速腾"));

        ShadowActivity.IntentForResult carsStarted = shadowOf(picker).getNextStartedActivityForResult();
        XFragmentContainerActivity carScreen = Robolectric.buildActivity(XFragmentContainerActivity.class,
                carsStarted.intent).setup().get();
        RecyclerView cars = carScreen.findViewById(R.id.rv);
        View first2019 = row(cars, "1.4T 自动豪华型");
        View second2019 = row(cars, "1.2T 手动舒适型");
        View first2018 = row(cars, "280TSI DSG舒适型");
        // Cars are grouped by model year: the first 2019 car and the first 2018 car start groups,
        // and the second 2019 car continues its group.
        assertTrue(headerSpace(cars, first2019) > 0);
        assertEquals(0, headerSpace(cars, second2019));
        assertTrue(headerSpace(cars, first2018) > 0);
        click(first2018);
        deliver(carsStarted, carScreen, picker);

        // what CarMessageFragment reads from the result
        assertTrue(picker.isFinishing());
        assertEquals(2468, shadowOf(picker).getResultCode());
        CarType car = (CarType) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(310103, car.getId());
        assertEquals(3101, car.getSerialId());
        assertEquals("速腾280TSI DSG舒适型", car.getSerialName() + car.getName());
        assertEquals(2018, car.getCarYear());
    }

    @Test
    public void J60_pickProvinceThenCity() {
        // Not logged in: the city picker needs no broker, only a screen to start it.
        LoginActivity caller = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SelectCityActivity.open(caller);
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        // Here the result code the picker finishes with is the same 999 it was opened with.
        assertEquals(999, opened.requestCode);
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, opened.intent).setup().get();

        RecyclerView provinces = picker.findViewById(R.id.rv);
        assertNotNull(row(provinces, "全部地区"));
        click(row(provinces, "广东"));
        settle();
        assertTrue(((XSlidingLayer) picker.findViewById(R.id.layer)).isOpened());

        // the province reaches the city list through SelectCityEvent
        RecyclerView cities = picker.findViewById(R.id.framelayout).findViewById(R.id.rv);
        assertNotNull(row(cities, "广州"));
        // Only the chosen province's cities appear; 石家庄 belongs to another province.
        assertFalse(shows(cities, "石家庄"));
        click(row(cities, "深圳"));

        // what PublicClueFragment reads from the result
        assertTrue(picker.isFinishing());
        assertEquals(999, shadowOf(picker).getResultCode());
        City city = (City) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(402, city.getCityid());
        assertEquals("深圳", city.getCityname());
    }

    @Test
    public void allRegionsReturnsNoCity() {
        LoginActivity caller = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SelectCityActivity.open(caller);
        Intent opened = shadowOf(caller).getNextStartedActivityForResult().intent;
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, opened).setup().get();
        // the header row holds the inflated header_city, which carries the click
        click(((ViewGroup) row((RecyclerView) picker.findViewById(R.id.rv), "全部地区")).getChildAt(0));
        assertTrue(picker.isFinishing());
        assertEquals(999, shadowOf(picker).getResultCode());
        // "全部地区" finishes with the same result code but no "data" extra, which callers read as no
        // city.
        assertNull(shadowOf(picker).getResultIntent().getSerializableExtra("data"));
    }
}

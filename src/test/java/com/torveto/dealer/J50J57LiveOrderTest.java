/*
 * Robolectric tests that drive the live module's screens end to end, from login through the live
 * landing screen to trailers, videos, orders, quotations, clues and fans, and check what is shown,
 * which toasts appear and which requests reach BackendServer. Screens opened as fragments are
 * caught from the intents the host activity started, and each is then started for real inside
 * XFragmentContainerActivity by awaitStart and awaitScreen. Robolectric does not deliver results
 * between these separately built activities, so back() delivers them by hand. It matches request
 * codes through FOR_RESULT and STARTED_BY, which are filled while screens start and are cleared
 * after every test. Asynchronous work is waited for by polling conditions through await, which
 * frame and refreshed help by advancing the main looper.
 */
package com.torveto.dealer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.server.Request;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.live.fragment.*;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.ui.view.fragment.TabFourFragment;
import com.torveto.dealer.ui.view.fragment.VideoSelectorFragment;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live module's trailers, videos, orders, quotations, clues and fans (J50-J57), reached from
 * the live landing screen of the approved anchor 张明. A tall screen, so lists show all rows.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class J50J57LiveOrderTest extends AppTest {
    /** Screens started for a result, with the request code the system would answer with. */
    private static final List<ShadowActivity.IntentForResult> FOR_RESULT = new ArrayList<>();
    /** The intent each screen was started with. */
    private static final Map<Activity, Intent> STARTED_BY = new IdentityHashMap<>();

    /**
     * Runs before each test so the app finds every runtime permission its camera, audio, phone and
     * storage flows use already held, and no permission request interrupts a flow.
     */
    @Before
    public void grantPermissions() {
        // Granted on the shadow application, so each activity built later in the test sees the
        // same grants; CALL_PHONE is what lets the call flow in J56 start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The two collections are static, so they outlive each test instance and must be emptied
     * between tests.
     */
    @After
    public void forgetResults() {
        // Without this, a request code recorded in an earlier test could be matched by back() in a
        // later one.
        FOR_RESULT.clear();
        // Keys compare by identity, so clearing also drops references to the previous test's
        // activities.
        STARTED_BY.clear();
    }


    @Test
    public void J50_listCreateAndEditTrailers() {
        // trailers() returns only once the first fixture row has been bound, so the status checks
        // below read a loaded list.
        PreheatListFragment list = trailers();
        assertEquals("未开始", statusOf(list, "周六速腾专场"));
        assertEquals("超过24小时未开播，已失效", statusOf(list, "帕萨特到店实拍"));
        clickRow(list.getView(), "帕萨特到店实拍");
        // An expired trailer does not open its status screen when tapped; a toast is shown
        // instead.
        assertEquals("该预热场次已失效", ShadowToast.getTextOfLatestToast());

        // a new one: cover, title, a time a year ahead, the live serial, a serial on sale
        tap(list, R.id.rl_add);
        // The add form opens as a fragment screen and is started here inside the container
        // activity.
        PreheatFragment add = awaitScreen(list.getActivity(), PreheatFragment.class);
        cover(add);
        text(add, R.id.et_name, "周日迈腾品鉴会");
        // One year ahead keeps the chosen time safely in the future whatever the current date is.
        pickTime(add, 1);
        mainSerial(add, "迈腾");
        // This row sits in the form's own list of serials on sale, not in the car picker that
        // mainSerial uses.
        clickRow(add.getView(), "帕萨特");
        tap(add, R.id.bt);
        await(toast("添加成功"));
        // The same endpoint serves both adding and editing, as the edit below shows.
        Request saved = lastRequest("live/saveOrUpdateHotInfo");
        assertEquals("周日迈腾品鉴会", saved.param("liveRoomName"));
        assertEquals("迈腾", saved.param("serialName"));
        assertEquals("帕萨特", saved.param("saleSerialNames"));
        // The long literal is needed because 300 * 86400000 is 25,920,000,000 ms (300 days), which
        // would overflow an int; a year ahead clears it by about 65 days.
        assertTrue(Long.parseLong(saved.param("liveBeginTime")) > System.currentTimeMillis() + 300L * 86400000);
        // Hands the finished form's result to the list activity; that makes the list reload before
        // the new row is checked.
        back(list, add);
        assertEquals("未开始", statusOf(list, "周日迈腾品鉴会"));
        assertShown(textView(list.getView(), "直播车型：迈腾"));

        // edit one from its status screen: the form comes filled in
        clickRow(list.getView(), "周六速腾专场");
        PreheatStatusFragment status = awaitScreen(list.getActivity(), PreheatStatusFragment.class);
        tap(status, R.id.bt_edit);
        PreheatFragment edit = awaitScreen(status.getActivity(), PreheatFragment.class);
        // The form is filled from a load that finishes later, so the test waits for the old title
        // before overwriting it.
        await(textIs(edit.getView().findViewById(R.id.et_name), "周六速腾专场"));
        text(edit, R.id.et_name, "周六速腾试驾专场");
        tap(edit, R.id.bt);
        // The edit form shows no toast to wait for, so the test waits for the activity to finish.
        await(() -> edit.getActivity().isFinishing());
        // The request carries the existing trailer's id, which makes it an update rather than a
        // second trailer.
        assertEquals("8001", lastRequest("live/saveOrUpdateHotInfo").param("hotId"));
        // Results are handed back in stack order: first to the status screen, then to the list.
        back(status, edit);
        back(list, status);
        assertEquals("未开始", statusOf(list, "周六速腾试驾专场"));
        // Renaming replaces the row; a null text view means no view in the list carries the old
        // title.
        assertNull(textView(list.getView(), "周六速腾专场"));
    }

    @Test
    public void J50_aTrailerWithoutATimeIsRefused() {
        PreheatListFragment list = trailers();
        tap(list, R.id.rl_add);
        PreheatFragment add = awaitScreen(list.getActivity(), PreheatFragment.class);
        cover(add);
        text(add, R.id.et_name, "临时预告");
        // The submit button stays disabled while the time field is empty, even with a cover and a
        // title set.
        assertFalse(add.getView().findViewById(R.id.bt).isEnabled());
        // the picker opens at now: a time already past is refused
        pickTime(add, 0);
        assertEquals("直播时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        // A refused time leaves the field empty, so the button remains disabled.
        assertEquals("", textOf(add, R.id.et_time));
        assertFalse(add.getView().findViewById(R.id.bt).isEnabled());
    }

    @Test
    public void J50_aCancelledTrailerLeavesTheList() {
        PreheatListFragment list = trailers();
        // Deleting starts from a long press on the row and goes through a confirmation dialog.
        rowOf(list.getView(), "帕萨特到店实拍").performLongClick();
        dialogClick("是");
        await(toast("删除成功"));
        assertNull(textView(list.getView(), "帕萨特到店实拍"));
        assertEquals("8002", lastRequest("live/hotDel").param("hotId"));
        // A fresh load from the backend shows the deletion held there, not only in the adapter's
        // local data.
        refresh(list.mRefreshView);
        assertShown(textView(list.getView(), "周六速腾专场"));
        assertNull(textView(list.getView(), "帕萨特到店实拍"));
    }

    @Test
    public void J51_openATrailerShareAndCancelIt() {
        PreheatListFragment list = trailers();
        clickRow(list.getView(), "周六速腾专场");
        PreheatStatusFragment status = awaitScreen(list.getActivity(), PreheatStatusFragment.class);
        assertEquals("本场预热直播开播时间", textOf(status, R.id.tv1));
        // Sharing is tapped only after the status screen has stored its loaded data in its private
        // field bean; before that there is nothing to share.
        await(() -> ReflectionHelpers.getField(status, "bean") != null);
        tap(status, R.id.bt_share);
        share(R.id.tv_wechat);

        // Cancelling from the status screen removes the trailer from the list once the result is
        // handed back.
        tap(status, R.id.bt_cancel);
        await(toast("取消成功"));
        back(list, status);
        assertShown(textView(list.getView(), "帕萨特到店实拍"));
        assertNull(textView(list.getView(), "周六速腾专场"));
    }

    @Test
    public void J51_startTheLiveFromATrailer() {
        PreheatListFragment list = trailers();
        clickRow(list.getView(), "周六速腾专场");
        PreheatStatusFragment status = awaitScreen(list.getActivity(), PreheatStatusFragment.class);
        tap(status, R.id.bt_start);
        // The live show is a plain activity, not a container screen, so awaitStart matches it by
        // component class name and it is started directly.
        LiveShowAcitvity show = start(LiveShowAcitvity.class, awaitStart(status.getActivity(), LiveShowAcitvity.class.getName()));
        // Lets the newly created show activity run its posted work, which sends the start request
        // checked next.
        ShadowLooper.idleMainLooper();
        // The start request carries the trailer's id, linking the live session to that trailer.
        assertEquals("8001", lastRequest("live/liveStart").param("hotId"));
        assertEquals("车型：速腾", ((TextView) show.findViewById(R.id.tv_car)).getText().toString());
        // a started trailer is no longer announced
        refresh(list.mRefreshView);
        assertShown(textView(list.getView(), "帕萨特到店实拍"));
        assertNull(textView(list.getView(), "周六速腾专场"));
    }


    @Test
    public void J52_myVideosPlayShareAndDelete() {
        MyVideoFragment videos = fromLive(R.id.tv3, MyVideoFragment.class);
        // Tab 0 is the child fragment whose "type" argument is 0; that tab lists the replays.
        clickRow(tab(videos, 0), "速腾到店实拍");
        LiveReplyFragment replay = awaitScreen(videos.getActivity(), LiveReplyFragment.class);
        // The replay screen gets its stream address as the "url" extra of the container's intent.
        assertEquals("http://record.live.carportal.example/replay/dealer_9001.m3u8", replay.getActivity().getIntent().getStringExtra("url"));

        // Switching to the short videos tab waits until its first fixture row is bound.
        View shorts = shortVideos(videos);
        clickRow(shorts, "帕萨特试驾体验");
        // A video still under review is not played; a toast is shown instead.
        assertEquals("视频正在审核中", ShadowToast.getTextOfLatestToast());
        assertShown(textView(rowOf(shorts, "店内活动花絮"), "审核失败"));
        // The share icon sits inside the row, so it is clicked directly rather than through
        // clickRow.
        click(rowOf(shorts, "速腾360°静态展示").findViewById(R.id.iv_share));
        share(R.id.tv_quan);

        click(rowOf(shorts, "店内活动花絮").findViewById(R.id.tv_delete));
        await(toast("删除成功"));
        assertNull(textView(shorts, "店内活动花絮"));
        assertEquals("4003", lastRequest("live/videoDel").param("videoId"));
        // The delete request from this tab carries flag "1" along with the video id.
        assertEquals("1", lastRequest("live/videoDel").param("flag"));
    }

    @Test
    public void J53_playAShortVideo() {
        MyVideoFragment videos = fromLive(R.id.tv3, MyVideoFragment.class);
        clickRow(shortVideos(videos), "速腾360°静态展示");
        VideoPlayFragment play = awaitScreen(videos.getActivity(), VideoPlayFragment.class);
        // The title is set after the screen loads its data, so the test waits for it.
        await(textIs(play.getView().findViewById(R.id.tv_title), "速腾360°静态展示"));
        View player = play.getView().findViewById(R.id.vpv);
        // The player's private field mUrl is read by reflection, since the view offers no getter
        // for it.
        assertEquals("http://video.qiniu.carportal.example/video/1001/4001.mp4", ReflectionHelpers.getField(player, "mUrl"));
        // The pause glyph is showing, which means the player started playing on its own.
        assertShown(textView(player, "❚❚"));
        // the video's serial below the player
        assertShown(textView(rowOf(play.getView(), "速腾"), "13.18-19.68万"));
        // The "<" text view is the player's own back control, and it finishes the hosting
        // activity.
        click(textView(player, "<"));
        assertTrue(play.getActivity().isFinishing());
    }

    @Test
    public void J54_uploadAShortVideo() throws Exception {
        // a 12 s video on the phone, in the media store, still empty: the upload host refuses it
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Creates the file with zero bytes, so the first upload attempt sends an empty file.
        new FileOutputStream(clip).close();
        // Must be set before the provider is queried, because query() reads this static field.
        VideoStore.path = clip.getAbsolutePath();
        // Registers VideoStore under the media store authority, so the selector's queries get back
        // its single row.
        Robolectric.buildContentProvider(VideoStore.class).create(MediaStore.AUTHORITY);
        // Gives the retriever a frame for this path at 1 microsecond, so a thumbnail can be taken
        // from the clip.
        ShadowMediaMetadataRetriever.addFrame(VideoStore.path, 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        MyVideoFragment videos = fromLive(R.id.tv3, MyVideoFragment.class);
        // The action bar's first right-hand button opens the upload screen.
        click(((XActionBar) videos.getView().findViewById(R.id.xab)).getmRightOne());
        UploadVideoFragment upload = awaitScreen(videos.getActivity(), UploadVideoFragment.class);
        tap(upload, R.id.iv_upload_video);
        VideoSelectorFragment selector = awaitScreen(upload.getActivity(), VideoSelectorFragment.class);
        // The row label comes from the 12000 ms duration that VideoStore reports, formatted as
        // minutes and seconds.
        clickRow(selector.getView(), "00:12");
        // Picking the video starts the upload, and its outcome is reported by a toast.
        back(upload, selector);
        await(toast("视频上传失败"));

        // written out now, picked again
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[4096]);
        out.close();
        tap(upload, R.id.iv_upload_video);
        selector = awaitScreen(upload.getActivity(), VideoSelectorFragment.class);
        clickRow(selector.getView(), "00:12");
        back(upload, selector);
        await(toast("视频上传成功"));
        text(upload, R.id.et_name, "周末试驾vlog");
        mainSerial(upload, "速腾");
        tap(upload, R.id.bt);
        await(toast("提交成功"));
        // Submitting finishes the upload screen once the save has succeeded.
        assertTrue(upload.getActivity().isFinishing());
        Request sent = lastRequest("live/saveOrUpdateVideo");
        assertEquals("周末试驾vlog", sent.param("videoTitle"));
        // The saved address is the storage key the upload returned, not the local file path.
        assertTrue(sent.param("videoUrl").startsWith("video/1001/"));
        assertTrue(sent.param("videoCoverpic").startsWith("http://img1.cdn.example/"));
        // Keeps the last upload request in the order received() returns them, which is the upload
        // of the filled file.
        Request uploaded = null;
        for (Request request : BackendServer.received()) {
            uploaded = request.getRoute().equals("upload.qiniup.example/") ? request : uploaded;
        }
        // The uploaded body is exactly the 4096 bytes written above.
        assertEquals(4096, uploaded.file("file").length);
        // listed under the short videos, waiting for review
        View shorts = tab(videos, 1);
        // The short videos list has its own refresh view and is reloaded by hand, since the videos
        // screen got no result.
        refresh((RefreshView) shorts.findViewById(R.id.refreshView));
        assertShown(textView(rowOf(shorts, "周末试驾vlog"), "审核中"));
    }


    @Test
    public void J55_liveOrdersAndDeleteOne() {
        LiveOrderFragment orders = fromLive(R.id.tv2, LiveOrderFragment.class);
        // Type -1 picks the "all" tab's child fragment, and the call waits until the given buyer's
        // row is shown.
        LiveOrderListFragment all = orderTab(orders, "全部", -1, "孙女士");
        // The fixture holds five orders, one in each status.
        assertEquals(5, all.mData.size());
        // a cancelled order is deleted from its status; a paid one cannot be
        assertFalse(rowOf(all.getView(), "王先生").findViewById(R.id.tv_status).isClickable());
        click(rowOf(all.getView(), "孙女士").findViewById(R.id.tv_status));
        dialogClick("确认");
        await(toast("删除订单成功"));
        assertNull(textView(all.getView(), "孙女士"));
        // The delete request carries the id of the deleted order.
        assertEquals("7004", lastRequest("order/business/delete").param("id"));
        refresh(all.mRefreshView);
        // After a backend reload one order fewer remains.
        assertEquals(4, all.mData.size());
    }

    @Test
    public void J55_eachStatusTabListsOnlyItsOrders() {
        LiveOrderFragment orders = fromLive(R.id.tv2, LiveOrderFragment.class);
        String[] tabs = {"待支付", "已支付", "已核销", "已取消", "已退款"};
        // Index-aligned with tabs and buyers: each tab's child fragment carries the matching
        // status code in its "type" argument and sends it as orderStatus.
        int[] states = {0, 1, 4, 8, 6};
        String[] buyers = {"李女士", "王先生", "赵先生", "孙女士", "周先生"};
        for (int i = 0; i < tabs.length; i++) {
            LiveOrderListFragment tab = orderTab(orders, tabs[i], states[i], buyers[i]);
            // The tab title is passed as the failure message, so a failing assertion names the
            // tab.
            assertEquals(tabs[i], 1, tab.mData.size());
            assertEquals(tabs[i], ((TextView) rowOf(tab.getView(), buyers[i]).findViewById(R.id.tv_status)).getText().toString());
            assertEquals(String.valueOf(states[i]), lastRequest("order/business/account/list").param("orderStatus"));
        }
    }

    @Test
    public void J56_editAnOrderNotifyTheBuyerChatOrCall() {
        LiveOrderFragment orders = fromLive(R.id.tv2, LiveOrderFragment.class);
        LiveOrderListFragment all = orderTab(orders, "全部", -1, "李女士");
        // order() opens the same fixture order each time, and that order is waiting to be paid.
        LiveOrderDetailFragment detail = order(all);
        View v = detail.getView();
        assertEquals("帕萨特 2019款 330TSI 精英版", textOf(v, R.id.tv_order_car));
        // Tapping the modify label enables the edit icons used below.
        click(v.findViewById(R.id.tv_order_modify));
        modify(v, R.id.iv_color_midify, "珍珠白");
        // a price with a decimal part shows as typed
        modify(v, R.id.iv_car_price_midify, "12.5");
        assertEquals("12.5万", textOf(v, R.id.tv_car_price_midify));
        // A whole number is echoed without a decimal part, so 19 shows as "19万".
        modify(v, R.id.iv_car_price_midify, "19");
        modify(v, R.id.iv_intention_price_midify, "2000");
        modify(v, R.id.iv_remark, "周六到店提车");
        assertEquals("19万", textOf(v, R.id.tv_car_price_midify));
        // Sends the edited order to the backend and notifies the buyer.
        click(v.findViewById(R.id.tv_nitify));
        await(toast("修改成功"));
        Request sent = lastRequest("order/business/update");
        assertEquals("珍珠白", sent.param("carColor"));
        assertEquals("周六到店提车", sent.param("remark"));

        click(v.findViewById(R.id.tv_chat_modify));
        // The chat screen is a plain activity and receives the buyer's token as the extra
        // "ToToken".
        Intent chat = shadowOf(detail.getActivity()).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cust-7001", chat.getStringExtra("ToToken"));
        click(v.findViewById(R.id.tv_call_modify));
        // The call button opens a dialog that shows the number before anything is dialled.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertShown(textView(dialog, "13900000011"));
        click(textView(dialog, "呼叫"));
        Intent call = shadowOf(detail.getActivity()).getNextStartedActivity();
        // A direct call intent, which relies on the CALL_PHONE permission granted before each
        // test.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());

        // the order as the backend holds it now
        View again = order(all).getView();
        // Values read back from the backend show with a decimal part, for example "2000.0元" and
        // "19.0万", unlike the typed echo above.
        assertEquals("2000.0元", textOf(again, R.id.tv_intention_price_midify));
        assertEquals("19.0万", textOf(again, R.id.tv_car_price_midify));
        assertEquals("珍珠白", textOf(again, R.id.tv_color_modify));
    }


    @Test
    public void J57_quoteALiveCarFromQuotationManagement() {
        QuotationManageFragment manage = more(livePre(), "报价管理", QuotationManageFragment.class);
        FragmentManager fm = manage.getChildFragmentManager();
        // Child 0 of the quotation screen lists the cars not yet quoted, and child 1 the quoted
        // ones.
        View open = fragment(fm, 0).getView();
        // The rob button in the car's row opens the quotation form for that car.
        click(rowOf(open, "1.4T 自动豪华型").findViewById(R.id.tv_rob));
        assertNull(textView(open, "1.2T 手动舒适型"));
        QuotationEditFragment edit = awaitScreen(manage.getActivity(), QuotationEditFragment.class);
        View v = edit.getView();
        assertEquals("一汽-大众 速腾 2019", textOf(v, R.id.tv_car1));
        text(edit, R.id.et_naked_price, "150000");
        // The tax field fills itself from the naked price: 150000 gives 17550.
        assertEquals("17550", textOf(v, R.id.et_tax));
        text(edit, R.id.et_shangpai, "500");
        text(edit, R.id.et_chuku, "800");
        text(edit, R.id.et_insurance, "4800");
        // Sending stays disabled until a validity period has been chosen.
        assertFalse(v.findViewById(R.id.bt_send).isEnabled());
        validity(edit);
        // The total is the sum of all the fields: 150000 + 17550 + 500 + 800 + 4800 = 173650.
        assertEquals("173650", textOf(v, R.id.et_total));
        click(v.findViewById(R.id.bt_send));
        await(() -> edit.getActivity().isFinishing());
        Request saved = lastRequest("live/setPriceTemplet");
        // The saved quotation is tied to the live car's id.
        assertEquals("310101", saved.param("liveCarId"));
        assertEquals("173650", saved.param("estimatePrice"));
        // now among the quoted cars
        View quoted = fragment(fm, 1).getView();
        ((RefreshView) quoted.findViewById(R.id.refreshView)).autoRefresh();
        // Waiting for this row proves the car now appears among the quoted cars.
        rowOf(quoted, "1.4T 自动豪华型");
        assertShown(textView(quoted, "1.2T 手动舒适型"));
    }

    @Test
    public void J57_seeTheLiveCluesAndSendAQuotation() {
        LiveClueFragment clues = more(livePre(), "直播线索", LiveClueFragment.class);
        // The rl1 block is shown in this fixture row.
        assertShown(rowOf(clues.getView(), "王先生").findViewById(R.id.rl1));
        click(rowOf(clues.getView(), "李女士").findViewById(R.id.rl_enquiry));
        QuotationSeeFragment see = awaitScreen(clues.getActivity(), QuotationSeeFragment.class);
        // The quotation is loaded after the screen opens, so the test waits for its naked price to
        // appear.
        await(textIs(see.getView().findViewById(R.id.tv_naked), "189900元"));
        assertEquals("到店再送保养一次", textOf(see, R.id.tv_note));
        // edited and sent to the enquiry
        click(((XActionBar) see.getView().findViewById(R.id.xab)).getmRightOne());
        QuotationEditFragment edit = awaitScreen(see.getActivity(), QuotationEditFragment.class);
        // Reached from an existing enquiry, the form's button reads 发送 (send).
        assertEquals("发送", textOf(edit, R.id.bt_send));
        assertEquals("189900", textOf(edit, R.id.et_naked_price));
        text(edit, R.id.et_naked_price, "185000");
        // Typing a tax value replaces the figure that the form derives from the naked price.
        text(edit, R.id.et_tax, "16800");
        validity(edit);
        tap(edit, R.id.bt_send);
        await(() -> edit.getActivity().isFinishing());
        Request sent = lastRequest("live/orderCarPriceSave");
        // The quotation is saved against the enquiry's order id, and the note loaded earlier is
        // sent along as memo.
        assertEquals("6002", sent.param("orderId"));
        assertEquals("185000", sent.param("barePrice"));
        assertEquals("到店再送保养一次", sent.param("memo"));
    }

    @Test
    public void J57_chatWithAFan() {
        MyFansFragment fans = more(livePre(), "我的粉丝", MyFansFragment.class);
        // Waits until the fans list has been bound before its rows are used.
        rowOf(fans.getView(), "车友8848");
        click(rowOf(fans.getView(), "小陈").findViewById(R.id.bt));
        Intent chat = shadowOf(fans.getActivity()).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        // Chatting with a fan opens the chat activity with that fan's token as "ToToken".
        assertEquals("cust-7002", chat.getStringExtra("ToToken"));
    }


    /** The phone's media store: one video of 12 s at path. */
    public static class VideoStore extends android.content.ContentProvider {
        /**
         * Static, because the provider instance is created by Robolectric; the test sets the path
         * before the provider is built and queried.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the file path and duration columns are offered, whatever projection or
            // selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
            // A duration of 12000 ms is what the selector shows as "00:12".
            cursor.addRow(new Object[]{path, 12000L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start, so Robolectric registers the provider.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update change no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        // Records the exact intent each activity was built from, so back() can match it by
        // identity against the intents started for a result.
        A activity = open(type, intent);
        STARTED_BY.put(activity, intent);
        return activity;
    }

    /** Logs 张明 in and opens the live landing screen from the "My" tab. */
    private LivePreFragment livePre() {
        // Logs in first, then builds the main activity from the intent the login screen produces
        // for the given phone number.
        MainActivity main = start(MainActivity.class, mainStart(start(LoginActivity.class, null), "13800000001"));
        click(main.findViewById(R.id.rl_four));
        View[] live = new View[1];
        // The live entry on the fourth tab is polled until some TabFourFragment shows it, which
        // happens only once that fragment's view is ready.
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TabFourFragment && f.getView().findViewById(R.id.rl_live).getVisibility() == View.VISIBLE) {
                    live[0] = f.getView().findViewById(R.id.rl_live);
                }
            }
            return live[0] != null;
        });
        click(live[0]);
        // The live landing screen is itself a container screen opened from the main activity.
        return awaitScreen(main, LivePreFragment.class);
    }

    private <F extends Fragment> F fromLive(int entry, Class<F> type) {
        LivePreFragment pre = livePre();
        // entry is the id of one of the landing screen's entry views, which opens the screen of
        // the given type.
        click(pre.getView().findViewById(entry));
        return awaitScreen(pre.getActivity(), type);
    }

    private PreheatListFragment trailers() {
        PreheatListFragment list = fromLive(R.id.ll_preheat, PreheatListFragment.class);
        // Waits for a known fixture row, so callers start from a loaded list.
        rowOf(list.getView(), "周六速腾专场");
        return list;
    }

    private static View tab(MyVideoFragment videos, int type) {
        // type is the child fragment's "type" argument: 0 for replays, 1 for short videos.
        return fragment(videos.getChildFragmentManager(), type).getView();
    }

    private static View shortVideos(MyVideoFragment videos) {
        // Clicks the tab label's parent, the view that handles tab clicks.
        click((View) textView(videos.getView().findViewById(R.id.tab_common), "小视频").getParent());
        View shorts = tab(videos, 1);
        // Waits until the short videos tab has bound its fixture rows.
        rowOf(shorts, "速腾360°静态展示");
        return shorts;
    }

    /** Selects an order tab and waits until its list shows the buyer. */
    private static LiveOrderListFragment orderTab(LiveOrderFragment orders, String title, int type, String buyer) {
        // Clicks the tab label's parent in the tab strip mStl.
        click((View) textView(orders.mStl, title).getParent());
        FragmentManager fm = orders.getChildFragmentManager();
        // Child fragments are created lazily when a tab is first shown, so the test waits until
        // one with the given type exists and has a view.
        await(() -> fragment(fm, type) != null && fragment(fm, type).getView() != null);
        LiveOrderListFragment list = (LiveOrderListFragment) fragment(fm, type);
        // Blocks until the buyer's row is bound, which confirms the list has loaded.
        rowOf(list.getView(), buyer);
        return list;
    }

    /** Opens 李女士's order (waiting to be paid) from the list. */
    private static LiveOrderDetailFragment order(LiveOrderListFragment list) {
        clickRow(list.getView(), "李女士");
        LiveOrderDetailFragment detail = awaitScreen(list.getActivity(), LiveOrderDetailFragment.class);
        // Waits for the order's state to be loaded before the detail is used.
        await(textIs(detail.getView().findViewById(R.id.tv_order_state), "待支付"));
        return detail;
    }

    /**
     * Finds the child fragment whose "type" argument equals type, or returns null if none has it.
     */
    private static Fragment fragment(FragmentManager fm, int type) {
        for (Fragment f : fm.getFragments()) {
            // The default of -2 keeps fragments without a "type" argument from matching, including
            // when -1 is asked for the "all" tab.
            if (f.getArguments() != null && f.getArguments().getInt("type", -2) == type) {
                return f;
            }
        }
        return null;
    }

    /** Opens the landing screen's "更多" popup and one of its entries. */
    private static <F extends Fragment> F more(LivePreFragment pre, String item, Class<F> type) {
        // The action bar's first right-hand button opens the popup with the extra entries.
        click(((XActionBar) pre.getView().findViewById(R.id.xab)).getmRightOne());
        Dialog popup = ShadowDialog.getLatestDialog();
        click(textView(popup.getWindow().getDecorView(), item));
        // Choosing an entry must dismiss the popup.
        assertFalse(popup.isShowing());
        return awaitScreen(pre.getActivity(), type);
    }

    private static void share(int platform) {
        Dialog share = ShadowDialog.getLatestDialog();
        // The latest dialog must be the share dialog and be showing before a platform is picked.
        assertTrue(share instanceof ShareDialog && share.isShowing());
        click(share.findViewById(platform));
        // Every share in these tests is expected to report success with the same toast.
        await(toast("分享成功"));
    }

    private static void dialogClick(String button) {
        click(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    private static void modify(View detail, int icon, String value) {
        // icon opens a one-field dialog for that order value.
        click(detail.findViewById(icon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(value);
        click(dialog.findViewById(R.id.tv_confirm));
        // Confirming must close the dialog, after which the detail shows the new value.
        assertFalse(dialog.isShowing());
    }

    /** The quotation's validity as the pickers open: from today to tomorrow. */
    private static void validity(QuotationEditFragment edit) {
        // Accepts the pickers as they open, giving the period from today to tomorrow.
        tap(edit, R.id.rl_time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        // The field reads "从…" (from …) once a period has been chosen.
        assertTrue(textOf(edit, R.id.et_time).startsWith("从"));
    }

    /** Picks the trailer's time: now, yearsAhead years on (the first wheel is the year). */
    private static void pickTime(Fragment form, int yearsAhead) {
        tap(form, R.id.et_time);
        // The time picker is the latest dialog, and its year wheel is reached through its decor
        // view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only the year is changed; the other wheels keep the moment the picker opened.
        year(picker).setValue(Calendar.getInstance().get(Calendar.YEAR) + yearsAhead);
        click(textView(picker, "确定"));
    }

    /** Picks a picture from the gallery, crops it and waits for the cover's upload. */
    private static void cover(Fragment form) {
        tap(form, R.id.iv_cover);
        // Takes the gallery picker intent the form started, so a result can be delivered to it.
        Intent picker = shadowOf(form.getActivity()).getNextStartedActivity();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 120 x 90 PNG, so the crop screen has an image to load.
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failure to write the file fails the test at this point.
            throw new AssertionError(e);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        // Delivered with MultiImageSelector's result code and extra, the form reads the chosen
        // path and opens the crop screen.
        shadowOf(form.getActivity()).receiveResult(picker, MultiImageSelector.RESULT_CODE,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        // Lets the form handle the result and start the crop screen before it is awaited.
        ShadowLooper.idleMainLooper();
        click(awaitScreen(form.getActivity(), CropFragment.class).getView().findViewById(R.id.tv_finish));
        // The cover is uploaded after cropping, and a toast reports the outcome.
        await(toast("封面上传成功"));
    }

    /** Chooses a serial of 大众 in the car picker the form's et_car opens. */
    private static void mainSerial(Fragment form, String serial) {
        tap(form, R.id.et_car);
        Activity host = form.getActivity();
        // Keeps the picker intent, so the result below is delivered against the same request.
        Intent open = shadowOf(host).getNextStartedActivity();
        // The car picker is a plain activity, started for real from the intent it was launched
        // with.
        SelectCarAcitivity picker = start(SelectCarAcitivity.class, open);
        // The brand row is clicked first, then the serial row in the list it opens.
        clickRow(picker.getWindow().getDecorView(), "大众");
        clickRow(picker.getWindow().getDecorView(), serial);
        // Copies the picker's result code and intent back to the form's activity, as the system
        // would on finish.
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The form's car field then shows the chosen serial.
        assertEquals(serial, textOf(form, R.id.et_car));
    }

    /** Hands a finished screen's result back (receiveResult mixes up container activity starts). */
    private static void back(Fragment to, Fragment finished) {
        Activity shown = finished.getActivity();
        // The screen must have finished before its result can be handed back.
        assertTrue(shown.isFinishing());
        // Moves every for-result start still queued on the finished activity into FOR_RESULT, so
        // its request code can be found.
        drainForResult(shown);
        // -1 stays the code when no recorded start matches the finished screen's intent.
        int code = -1;
        for (ShadowActivity.IntentForResult sent : FOR_RESULT) {
            // Compares by identity with the intent the finished activity was built from; if
            // several match, the last one recorded wins.
            code = sent.intent == STARTED_BY.get(shown) ? sent.requestCode : code;
        }
        // onActivityResult is protected, so it is called by reflection with the matched code and
        // the finished screen's result.
        ReflectionHelpers.callInstanceMethod(to.getActivity(), "onActivityResult", ClassParameter.from(int.class, code),
                ClassParameter.from(int.class, shadowOf(shown).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(shown).getResultIntent()));
        // Waits for the receiving list to finish any reload it started; if refreshView is missing
        // or not a RefreshView, the wait ends at once.
        refreshed(to.getView().findViewById(R.id.refreshView));
    }

    private static void drainForResult(Activity any) {
        ShadowActivity.IntentForResult sent;
        // Each started-for-result intent is taken from the shadow only once, so it must be kept
        // here to be matched later.
        while ((sent = shadowOf(any).getNextStartedActivityForResult()) != null) {
            FOR_RESULT.add(sent);
        }
    }

    private static void refresh(RefreshView view) {
        // Triggers the same reload as a pull-down, then waits until it finishes.
        view.autoRefresh();
        refreshed(view);
    }

    private static void refreshed(View view) {
        await(() -> {
            // Each poll advances the main looper by 50 ms, so delayed callbacks of the refresh can
            // run.
            frame();
            return !(view instanceof RefreshView) || !((RefreshView) view).isRefreshing();
        });
        // One more frame after the refresh ends, so the reloaded rows get bound.
        frame();
    }

    private static void tap(Fragment screen, int id) {
        click(screen.getView().findViewById(id));
    }

    private static String textOf(Fragment screen, int id) {
        return textOf(screen.getView(), id);
    }

    private static void text(Fragment form, int id, String value) {
        ((EditText) form.getView().findViewById(id)).setText(value);
    }

    /** Waits for the activity to start this component or fragment screen, and returns its intent. */
    private static Intent awaitStart(Activity from, String component) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // Each started intent is taken from the shadow once; intents that don't match are
            // dropped while waiting.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                // Plain activities match by component class name, and container screens by the
                // fragment class in the "class_name" extra.
                if (component.equals(next.getComponent().getClassName()) || component.equals(next.getStringExtra("class_name"))) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // For-result starts are drained here too, so back() can later find the request code of the
        // screen just started.
        drainForResult(from);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F awaitScreen(Activity from, Class<F> type) {
        // Builds the container activity from the captured intent, and the requested screen is the
        // fragment it placed in fragment_container.
        Fragment fragment = start(XFragmentContainerActivity.class, awaitStart(from, type.getName())).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // Fails the test when the container holds a fragment of another type.
        assertTrue(type.isInstance(fragment));
        return (F) fragment;
    }

    private static View rowOf(View root, String text) {
        View[] row = new View[1];
        await(() -> {
            frame();
            // Climbs from the view showing the text to the child directly inside a RecyclerView;
            // if no view shows the text yet, the loop does not run and polling goes on.
            for (View v = textView(root, text); v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.getParent() instanceof RecyclerView) {
                    row[0] = v;
                    return true;
                }
            }
            return false;
        });
        // Returns the row only once it exists; callers also use the call just to wait for a list
        // to load.
        return row[0];
    }

    private static void clickRow(View root, String text) {
        click(rowOf(root, text));
    }

    private static String statusOf(PreheatListFragment list, String title) {
        // The status label is looked up inside the trailer's row, so each trailer shows its own
        // status.
        return ((TextView) rowOf(list.getView(), title).findViewById(R.id.tv_status)).getText().toString();
    }

    private static void frame() {
        // Advances the main looper's clock by 50 ms, which runs posted and delayed tasks due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> textIs(View view, String text) {
        // Reads the text only when the condition is checked, so await sees each new value.
        return () -> text.equals(((TextView) view).getText().toString());
    }

    /** The latest request the app sent to a live endpoint (path after liveapi/). */
    private static Request lastRequest(String path) {
        Request found = null;
        for (Request request : BackendServer.received()) {
            // Keeps the last matching request in the order received() returns them, and matches on
            // the route's end after liveapi/.
            found = request.getRoute().endsWith("liveapi/" + path) ? request : found;
        }
        // Fails with the endpoint's path when the app never called it.
        assertNotNull("no request to " + path, found);
        return found;
    }

    private static void assertShown(View view) {
        assertNotNull(view);
        // isShown also needs the view to be attached and all its ancestors to be visible.
        assertTrue(view.isShown());
    }
}

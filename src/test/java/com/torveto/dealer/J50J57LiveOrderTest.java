package com.torveto.dealer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live module's trailers, videos, orders, quotations, clues and fans (J50-J57), all reached
 * from the live landing screen of an approved anchor (broker 张明). A tall screen, so lists show
 * all their rows.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class J50J57LiveOrderTest extends AppTest {

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    /** The intent that started the screen awaitScreen opened last (to hand its result back). */
    private static Intent started;

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        OPENED.clear();
    }

    // ---------------------------------------------------------------- J50, J51 trailers

    @Test
    public void J50_listCreateAndEditTrailers() {
        PreheatListFragment list = trailers();
        assertEquals("未开始", statusOf(list, "周六速腾专场"));
        assertEquals("超过24小时未开播，已失效", statusOf(list, "帕萨特到店实拍"));
        clickRow(list.getView(), "帕萨特到店实拍");
        assertEquals("该预热场次已失效", ShadowToast.getTextOfLatestToast());

        // a new trailer: cover, title, time a year ahead, live serial, one serial on sale
        click(list.getView().findViewById(R.id.rl_add));
        PreheatFragment add = awaitScreen(list.getActivity(), PreheatFragment.class);
        Intent addIntent = started;
        cover(add);
        text(add, R.id.et_name, "周日迈腾品鉴会");
        pickTime(add, 1);
        mainSerial(add, "迈腾");
        clickRow(add.getView(), "帕萨特");
        click(add.getView().findViewById(R.id.bt));
        await(toast("添加成功"));
        Request saved = lastRequest("live/saveOrUpdateHotInfo");
        assertEquals("周日迈腾品鉴会", saved.param("liveRoomName"));
        assertEquals("迈腾", saved.param("serialName"));
        assertEquals("帕萨特", saved.param("saleSerialNames"));
        assertTrue(Long.parseLong(saved.param("liveBeginTime")) > System.currentTimeMillis() + 300L * 86400000);
        System.out.println("DEBUG rc=" + shadowOf(add.getActivity()).getResultCode() + " intent=" + addIntent + " pending=" + shadowOf(list.getActivity()).peekNextStartedActivityForResult());
        back(list, addIntent, add);
        try { await(textShown(list.getView(), "周日迈腾品鉴会")); } catch (AssertionError e) { System.out.println("DEBUG " + BackendServer.requests()); throw e; }
        assertEquals("未开始", statusOf(list, "周日迈腾品鉴会"));
        assertShown(findText(list.getView(), "直播车型：迈腾"));

        // edit one from its status screen: the form comes filled in
        clickRow(list.getView(), "周六速腾专场");
        PreheatStatusFragment status = awaitScreen(list.getActivity(), PreheatStatusFragment.class);
        Intent statusIntent = started;
        click(status.getView().findViewById(R.id.bt_edit));
        final PreheatFragment edit = awaitScreen(status.getActivity(), PreheatFragment.class);
        Intent editIntent = started;
        await(textIs(edit.getView().findViewById(R.id.et_name), "周六速腾专场"));
        assertEquals("速腾", ((EditText) edit.getView().findViewById(R.id.et_car)).getText().toString());
        text(edit, R.id.et_name, "周六速腾试驾专场");
        click(edit.getView().findViewById(R.id.bt));
        await(toast("添加成功"));
        assertEquals("8001", lastRequest("live/saveOrUpdateHotInfo").param("hotId"));
        back(status, editIntent, edit);
        assertTrue(status.getActivity().isFinishing());
        back(list, statusIntent, status);
        assertEquals("未开始", statusOf(list, "周六速腾试驾专场"));
        assertNull(findText(list.getView(), "周六速腾专场"));
    }

    @Test
    public void J50_aTrailerWithoutATimeIsRefused() {
        PreheatListFragment list = trailers();
        click(list.getView().findViewById(R.id.rl_add));
        PreheatFragment add = awaitScreen(list.getActivity(), PreheatFragment.class);
        cover(add);
        text(add, R.id.et_name, "临时预告");
        View save = add.getView().findViewById(R.id.bt);
        assertFalse(save.isEnabled());
        // the picker opens at now; a time already past is refused
        pickTime(add, 0);
        assertEquals("直播时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) add.getView().findViewById(R.id.et_time)).getText().toString());
        assertFalse(save.isEnabled());
        click(save);
        for (String request : BackendServer.requests()) {
            assertFalse(request, request.contains("saveOrUpdateHotInfo"));
        }
    }

    @Test
    public void J50_aCancelledTrailerLeavesTheList() {
        PreheatListFragment list = trailers();
        View row = rowOf(list.getView(), "帕萨特到店实拍");
        row.performLongClick();
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        await(toast("删除成功"));
        assertNull(findText(list.getView(), "帕萨特到店实拍"));
        assertEquals("8002", lastRequest("live/hotDel").param("hotId"));
        // the list as the backend has it now
        list.mRefreshView.autoRefresh();
        await(textShown(list.getView(), "周六速腾专场"));
        assertNull(findText(list.getView(), "帕萨特到店实拍"));
    }

    @Test
    public void J51_openATrailerShareAndCancelIt() {
        PreheatListFragment list = trailers();
        clickRow(list.getView(), "周六速腾专场");
        PreheatStatusFragment status = awaitScreen(list.getActivity(), PreheatStatusFragment.class);
        Intent statusIntent = started;
        assertEquals("本场预热直播开播时间", ((TextView) status.getView().findViewById(R.id.tv1)).getText().toString());
        await(requested("live/hotView"));
        ShadowLooper.idleMainLooper();
        click(status.getView().findViewById(R.id.bt_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        click(share.findViewById(R.id.tv_wechat));
        await(toast("分享成功"));

        click(status.getView().findViewById(R.id.bt_cancel));
        await(toast("取消成功"));
        back(list, statusIntent, status);
        await(textShown(list.getView(), "帕萨特到店实拍"));
        assertNull(findText(list.getView(), "周六速腾专场"));
    }

    @Test
    public void J51_startTheLiveFromATrailer() {
        PreheatListFragment list = trailers();
        clickRow(list.getView(), "周六速腾专场");
        PreheatStatusFragment status = awaitScreen(list.getActivity(), PreheatStatusFragment.class);
        click(status.getView().findViewById(R.id.bt_start));
        Intent open = awaitStart(status.getActivity(), LiveShowAcitvity.class.getName());
        LiveShowAcitvity show = start(LiveShowAcitvity.class, open);
        ShadowLooper.idleMainLooper();
        assertEquals("8001", lastRequest("live/liveStart").param("hotId"));
        assertEquals("车型：速腾", ((TextView) show.findViewById(R.id.tv_car)).getText().toString());
        // the started trailer is no longer announced
        list.mRefreshView.autoRefresh();
        await(textShown(list.getView(), "帕萨特到店实拍"));
        assertNull(findText(list.getView(), "周六速腾专场"));
    }

    // ---------------------------------------------------------------- J52-J54 videos

    @Test
    public void J52_myVideosPlayShareAndDelete() {
        MyVideoFragment videos = myVideos();
        // a replay plays in the replay screen
        clickRow(listOf(videos, 0), "速腾到店实拍");
        awaitScreen(videos.getActivity(), LiveReplyFragment.class);
        assertEquals("http://record.live.carportal.example/replay/dealer_9001.m3u8", started.getStringExtra("url"));

        View shorts = shortVideos(videos);
        clickRow(shorts, "帕萨特试驾体验");
        assertEquals("视频正在审核中", ShadowToast.getTextOfLatestToast());
        assertShown(findText(rowOf(shorts, "店内活动花絮"), "审核失败"));
        click(rowOf(shorts, "速腾360°静态展示").findViewById(R.id.iv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        click(share.findViewById(R.id.tv_quan));
        await(toast("分享成功"));

        click(rowOf(shorts, "店内活动花絮").findViewById(R.id.tv_delete));
        await(toast("删除成功"));
        assertNull(findText(shorts, "店内活动花絮"));
        assertEquals("1", lastRequest("live/videoDel").param("flag"));
        assertEquals("4003", lastRequest("live/videoDel").param("videoId"));
    }

    @Test
    public void J53_playAShortVideo() {
        MyVideoFragment videos = myVideos();
        clickRow(shortVideos(videos), "速腾360°静态展示");
        final VideoPlayFragment play = awaitScreen(videos.getActivity(), VideoPlayFragment.class);
        await(textIs(play.getView().findViewById(R.id.tv_title), "速腾360°静态展示"));
        View player = play.getView().findViewById(R.id.vpv);
        assertEquals("http://video.qiniu.carportal.example/video/1001/4001.mp4", ReflectionHelpers.getField(player, "mUrl"));
        assertShown(findText(player, "❚❚"));
        // the serial of the video below the player
        assertShown(findText(play.getView(), "13.18-19.68万"));
        assertShown(findText(play.getView(), "速腾"));
        click(findText(player, "<"));
        assertTrue(play.getActivity().isFinishing());
    }

    @Test
    public void J54_uploadAShortVideo() throws Exception {
        // one video on the phone, in the media store
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[4096]);
        out.close();
        VideoStore.path = clip.getAbsolutePath();
        Robolectric.buildContentProvider(VideoStore.class).create(MediaStore.AUTHORITY);
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        MyVideoFragment videos = myVideos();
        click(((XActionBar) videos.getView().findViewById(R.id.xab)).getmRightOne());
        UploadVideoFragment upload = awaitScreen(videos.getActivity(), UploadVideoFragment.class);
        click(upload.getView().findViewById(R.id.iv_upload_video));
        VideoSelectorFragment selector = awaitScreen(upload.getActivity(), VideoSelectorFragment.class);
        Intent pick = started;
        clickRow(selector.getView(), "00:12");
        back(upload, pick, selector);
        await(toast("视频上传成功"));
        text(upload, R.id.et_name, "周末试驾vlog");
        mainSerial(upload, "速腾");
        click(upload.getView().findViewById(R.id.bt));
        await(toast("提交成功"));
        assertTrue(upload.getActivity().isFinishing());
        Request sent = lastRequest("live/saveOrUpdateVideo");
        assertEquals("周末试驾vlog", sent.param("videoTitle"));
        assertTrue(sent.param("videoUrl").startsWith("video/1001/"));
        assertTrue(sent.param("videoCoverpic").startsWith("http://img1.cdn.example/"));
        Request file = null;
        for (Request request : BackendServer.received()) {
            file = request.getRoute().equals("upload.qiniup.example/") ? request : file;
        }
        assertEquals(4096, file.file("file").length);

        // listed under the short videos, waiting for review
        MyVideoListFragment shorts = (MyVideoListFragment) fragment(videos.getActivity().getSupportFragmentManager(), 1);
        ((com.torveto.dealer.widget.recyclerviewtool.RefreshView) shorts.getView().findViewById(R.id.refreshView)).autoRefresh();
        await(textShown(shorts.getView(), "周末试驾vlog"));
        assertShown(findText(rowOf(shorts.getView(), "周末试驾vlog"), "审核中"));
    }

    // ---------------------------------------------------------------- J55, J56 orders

    @Test
    public void J55_liveOrdersAndDeleteOne() {
        LiveOrderFragment orders = orders();
        View all = orderTab(orders, "全部", -1);
        await(textShown(all, "孙女士"));
        assertEquals(5, ((RecyclerView) all.findViewById(R.id.rv)).getAdapter().getItemCount());
        // a cancelled order can be deleted from its status
        click(rowOf(all, "孙女士").findViewById(R.id.tv_status));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        await(toast("删除订单成功"));
        assertNull(findText(all, "孙女士"));
        assertEquals("7004", lastRequest("order/business/delete").param("id"));
        // a paid one cannot
        assertFalse(rowOf(all, "王先生").findViewById(R.id.tv_status).isClickable());
    }

    @Test
    public void J55_eachStatusTabListsOnlyItsOrders() {
        LiveOrderFragment orders = orders();
        String[] tabs = {"待支付", "已支付", "已核销", "已取消", "已退款"};
        int[] states = {0, 1, 4, 8, 6};
        String[] buyers = {"李女士", "王先生", "赵先生", "孙女士", "周先生"};
        for (int i = 0; i < tabs.length; i++) {
            View tab = orderTab(orders, tabs[i], states[i]);
            await(textShown(tab, buyers[i]));
            RecyclerView rv = (RecyclerView) tab.findViewById(R.id.rv);
            assertEquals(tabs[i], 1, rv.getAdapter().getItemCount());
            assertEquals(tabs[i], ((TextView) rowOf(tab, buyers[i]).findViewById(R.id.tv_status)).getText().toString());
            assertEquals(String.valueOf(states[i]), lastRequest("order/business/account/list").param("orderStatus"));
        }
    }

    @Test
    public void J56_editAnOrderNotifyTheBuyerChatOrCall() {
        LiveOrderFragment orders = orders();
        View all = orderTab(orders, "全部", -1);
        clickRow(all, "李女士");
        final LiveOrderDetailFragment detail = awaitScreen(orders.getActivity(), LiveOrderDetailFragment.class);
        View v = detail.getView();
        await(textIs(v.findViewById(R.id.tv_order_state), "待支付"));
        assertEquals("帕萨特 2019款 330TSI 精英版", ((TextView) v.findViewById(R.id.tv_order_car)).getText().toString());
        click(v.findViewById(R.id.tv_order_modify));
        modify(v, R.id.iv_color_midify, "珍珠白");
        modify(v, R.id.iv_car_price_midify, "19");
        modify(v, R.id.iv_intention_price_midify, "2000");
        modify(v, R.id.iv_remark, "周六到店提车");
        assertEquals("19万", ((TextView) v.findViewById(R.id.tv_car_price_midify)).getText().toString());
        click(v.findViewById(R.id.tv_nitify));
        await(toast("修改成功"));
        Request sent = lastRequest("order/business/update");
        assertEquals("珍珠白", sent.param("carColor"));
        assertEquals("19", sent.param("nudePrice"));
        assertEquals("2000", sent.param("intentPrice"));
        assertEquals("周六到店提车", sent.param("remark"));
        click(v.findViewById(R.id.tv_chat_modify));
        Intent chat = shadowOf(detail.getActivity()).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cust-7001", chat.getStringExtra("ToToken"));
        click(v.findViewById(R.id.tv_call_modify));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertShown(findText(dialog, "13900000011"));
        click(findText(dialog, "呼叫"));
        Intent call = shadowOf(detail.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
        // the order as the backend has it now
        LiveOrderDetailFragment again = reopenOrder(orders, all);
        await(textIs(again.getView().findViewById(R.id.tv_intention_price_midify), "2000.0元"));
        assertEquals("珍珠白", ((TextView) again.getView().findViewById(R.id.tv_color_modify)).getText().toString());
        assertEquals("19.0万", ((TextView) again.getView().findViewById(R.id.tv_car_price_midify)).getText().toString());
    }

    // ---------------------------------------------------------------- J57 quotations, clues, fans

    @Test
    public void J57_quoteALiveCarFromQuotationManagement() {
        LivePreFragment pre = livePre();
        QuotationManageFragment manage = more(pre, "报价管理", QuotationManageFragment.class);
        FragmentManager fm = manage.getActivity().getSupportFragmentManager();
        View open = fragment(fm, 0).getView();
        await(textShown(open, "1.4T 自动豪华型"));
        assertNull(findText(open, "1.2T 手动舒适型"));
        click(rowOf(open, "1.4T 自动豪华型").findViewById(R.id.tv_rob));
        QuotationEditFragment edit = awaitScreen(manage.getActivity(), QuotationEditFragment.class);
        View v = edit.getView();
        assertEquals("一汽-大众 速腾 2019", ((TextView) v.findViewById(R.id.tv_car1)).getText().toString());
        text(edit, R.id.et_naked_price, "150000");
        assertEquals("17550", ((EditText) v.findViewById(R.id.et_tax)).getText().toString());
        text(edit, R.id.et_shangpai, "500");
        text(edit, R.id.et_chuku, "800");
        text(edit, R.id.et_insurance, "4800");
        assertFalse(v.findViewById(R.id.bt_send).isEnabled());
        validity(edit);
        assertEquals("173650", ((EditText) v.findViewById(R.id.et_total)).getText().toString());
        click(v.findViewById(R.id.bt_send));
        await(finishing(edit.getActivity()));
        Request saved = lastRequest("live/setPriceTemplet");
        assertEquals("310101", saved.param("liveCarId"));
        assertEquals("150000", saved.param("barePrice"));
        assertEquals("173650", saved.param("estimatePrice"));
        // now among the quoted cars
        Fragment quoted = fragment(fm, 1);
        ((com.torveto.dealer.widget.recyclerviewtool.RefreshView) quoted.getView().findViewById(R.id.refreshView)).autoRefresh();
        await(textShown(quoted.getView(), "1.4T 自动豪华型"));
        assertShown(findText(quoted.getView(), "1.2T 手动舒适型"));
    }

    @Test
    public void J57_seeTheLiveCluesAndSendAQuotation() {
        LivePreFragment pre = livePre();
        LiveClueFragment clues = more(pre, "直播线索", LiveClueFragment.class);
        await(textShown(clues.getView(), "王先生"));
        assertShown(rowOf(clues.getView(), "王先生").findViewById(R.id.rl1));
        click(rowOf(clues.getView(), "李女士").findViewById(R.id.rl_enquiry));
        final QuotationSeeFragment see = awaitScreen(clues.getActivity(), QuotationSeeFragment.class);
        await(textIs(see.getView().findViewById(R.id.tv_naked), "189900元"));
        assertEquals("到店再送保养一次", ((TextView) see.getView().findViewById(R.id.tv_note)).getText().toString());
        // edit it and send it to the enquiry
        click(((XActionBar) see.getView().findViewById(R.id.xab)).getmRightOne());
        QuotationEditFragment edit = awaitScreen(see.getActivity(), QuotationEditFragment.class);
        assertEquals("发送", ((TextView) edit.getView().findViewById(R.id.bt_send)).getText().toString());
        assertEquals("189900", ((EditText) edit.getView().findViewById(R.id.et_naked_price)).getText().toString());
        text(edit, R.id.et_naked_price, "185000");
        text(edit, R.id.et_tax, "16800");
        validity(edit);
        click(edit.getView().findViewById(R.id.bt_send));
        await(finishing(edit.getActivity()));
        Request sent = lastRequest("live/orderCarPriceSave");
        assertEquals("6002", sent.param("orderId"));
        assertEquals("185000", sent.param("barePrice"));
        assertEquals("到店再送保养一次", sent.param("memo"));
    }

    @Test
    public void J57_chatWithAFan() {
        LivePreFragment pre = livePre();
        MyFansFragment fans = more(pre, "我的粉丝", MyFansFragment.class);
        await(textShown(fans.getView(), "车友8848"));
        click(rowOf(fans.getView(), "小陈").findViewById(R.id.bt));
        Intent chat = shadowOf(fans.getActivity()).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cust-7002", chat.getStringExtra("ToToken"));
    }

    // ---------------------------------------------------------------- helpers

    /** The phone's media store, holding one video of 12 s. */
    public static class VideoStore extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
            cursor.addRow(new Object[]{path, 12000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Logs the approved anchor in and opens the live landing screen from the "My" tab. */
    private LivePreFragment livePre() {
        final LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.bt_send));
        Intent next = awaitStart(login, MainActivity.class.getName());
        final MainActivity main = start(MainActivity.class, next);
        click(main.findViewById(R.id.rl_four));
        final View[] live = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof TabFourFragment && f.getView() != null
                            && f.getView().findViewById(R.id.rl_live).getVisibility() == View.VISIBLE) {
                        live[0] = f.getView().findViewById(R.id.rl_live);
                    }
                }
                return live[0] != null;
            }
        });
        click(live[0]);
        return awaitScreen(main, LivePreFragment.class);
    }

    private PreheatListFragment trailers() {
        LivePreFragment pre = livePre();
        click(pre.getView().findViewById(R.id.ll_preheat));
        PreheatListFragment list = awaitScreen(pre.getActivity(), PreheatListFragment.class);
        await(textShown(list.getView(), "周六速腾专场"));
        return list;
    }

    private MyVideoFragment myVideos() {
        LivePreFragment pre = livePre();
        click(pre.getView().findViewById(R.id.tv3));
        return awaitScreen(pre.getActivity(), MyVideoFragment.class);
    }

    /** The rows of a tab's list (0 replays, 1 short videos) once loaded. */
    private static View listOf(MyVideoFragment videos, int type) {
        return fragment(videos.getActivity().getSupportFragmentManager(), type).getView();
    }

    private static View shortVideos(MyVideoFragment videos) {
        click((View) findText(videos.getView().findViewById(R.id.tab_common), "小视频").getParent());
        View shorts = listOf(videos, 1);
        await(textShown(shorts, "速腾360°静态展示"));
        return shorts;
    }

    private LiveOrderFragment orders() {
        LivePreFragment pre = livePre();
        click(pre.getView().findViewById(R.id.tv2));
        return awaitScreen(pre.getActivity(), LiveOrderFragment.class);
    }

    /** Selects the order tab and returns its list fragment's view. */
    private static View orderTab(LiveOrderFragment orders, String title, final int type) {
        click((View) findText(orders.mStl, title).getParent());
        final FragmentManager fm = orders.getChildFragmentManager();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment f = fragment(fm, type);
                return f != null && f.getView() != null && f.getView().findViewById(R.id.rv) != null;
            }
        });
        return fragment(fm, type).getView();
    }

    private LiveOrderDetailFragment reopenOrder(LiveOrderFragment orders, View all) {
        clickRow(all, "李女士");
        return awaitScreen(orders.getActivity(), LiveOrderDetailFragment.class);
    }

    /** The fragment of a tab pager whose "type" argument is type. */
    private static Fragment fragment(FragmentManager fm, int type) {
        for (Fragment f : fm.getFragments()) {
            if (f.getArguments() != null && f.getArguments().containsKey("type") && f.getArguments().getInt("type") == type) {
                return f;
            }
        }
        return null;
    }

    /** Opens the landing screen's "更多" popup and one of its entries. */
    private static <F extends Fragment> F more(LivePreFragment pre, String item, Class<F> type) {
        click(((XActionBar) pre.getView().findViewById(R.id.xab)).getmRightOne());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        click(findText(popup.getWindow().getDecorView(), item));
        assertFalse(popup.isShowing());
        return awaitScreen(pre.getActivity(), type);
    }

    /** Taps an edit icon of the order, types the value into the dialog and confirms it. */
    private static void modify(View detail, int icon, String value) {
        click(detail.findViewById(icon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(value);
        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
    }

    /** Picks the validity of a quotation: from today to tomorrow, as the pickers open. */
    private static void validity(QuotationEditFragment edit) {
        click(edit.getView().findViewById(R.id.rl_time));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertTrue(((EditText) edit.getView().findViewById(R.id.et_time)).getText().toString().startsWith("从"));
    }

    /** Picks the trailer's time in the picker, yearsAhead years from now. */
    private static void pickTime(Fragment form, int yearsAhead) {
        click(form.getView().findViewById(R.id.et_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(Calendar.getInstance().get(Calendar.YEAR) + yearsAhead);
        click(findText(picker.getWindow().getDecorView(), "确定"));
    }

    private static void collect(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static void cover(Fragment form) {
        click(form.getView().findViewById(R.id.iv_cover));
        Intent picker = shadowOf(form.getActivity()).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try {
            FileOutputStream out = new FileOutputStream(image);
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        paths.add(image.getAbsolutePath());
        shadowOf(form.getActivity()).receiveResult(picker, MultiImageSelector.RESULT_CODE,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        ShadowLooper.idleMainLooper();
        click(awaitScreen(form.getActivity(), CropFragment.class).getView().findViewById(R.id.tv_finish));
        await(toast("封面上传成功"));
    }

    /** Chooses a serial of 大众 in the car picker the form's et_car opens. */
    private static void mainSerial(Fragment form, String serial) {
        click(form.getView().findViewById(R.id.et_car));
        Activity host = form.getActivity();
        Intent open = shadowOf(host).getNextStartedActivity();
        SelectCarAcitivity picker = start(SelectCarAcitivity.class, open);
        clickRow(picker.getWindow().getDecorView(), "大众");
        clickRow(picker.getWindow().getDecorView(), serial);
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(serial, ((EditText) form.getView().findViewById(R.id.et_car)).getText().toString());
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void back(Fragment to, Intent request, Fragment finished) {
        Activity shown = finished.getActivity();
        assertTrue(shown.isFinishing());
        shadowOf(to.getActivity()).receiveResult(request, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static void text(Fragment form, int id, String value) {
        ((EditText) form.getView().findViewById(id)).setText(value);
    }

    /** Waits for the activity to start the given component, and returns its intent. */
    private static Intent awaitStart(final Activity from, final String component) {
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                    if (component.equals(next.getComponent().getClassName())
                            || component.equals(next.getStringExtra("class_name"))) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Waits for the activity to start this fragment screen (others passed over) and opens it. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F awaitScreen(Activity from, Class<F> type) {
        started = awaitStart(from, type.getName());
        Fragment fragment = start(XFragmentContainerActivity.class, started).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertTrue(type.isInstance(fragment));
        return (F) fragment;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row showing this text, once the list has laid it out. */
    private static View rowOf(final View root, final String text) {
        final View[] row = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                for (View v = findText(root, text); v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                    if (v.getParent() instanceof RecyclerView) {
                        row[0] = v;
                        return true;
                    }
                }
                return false;
            }
        });
        return row[0];
    }

    private static void clickRow(View root, String text) {
        click(rowOf(root, text));
    }

    private static String statusOf(PreheatListFragment list, String title) {
        return ((TextView) rowOf(list.getView(), title).findViewById(R.id.tv_status)).getText().toString();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static Callable<Boolean> textShown(final View root, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                return findText(root, text) != null;
            }
        };
    }

    private static Callable<Boolean> textIs(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) view).getText().toString());
            }
        };
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    private static Callable<Boolean> requested(final String path) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String request : BackendServer.requests()) {
                    if (request.contains("liveapi/" + path)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /** The latest request the app sent to a live endpoint (path after liveapi/). */
    private static Request lastRequest(String path) {
        Request found = null;
        for (Request request : BackendServer.received()) {
            if (request.getRoute().endsWith("liveapi/" + path)) {
                found = request;
            }
        }
        assertNotNull("no request to " + path, found);
        return found;
    }

    private static void assertShown(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
    }
}

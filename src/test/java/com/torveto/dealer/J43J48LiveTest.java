/*
 * Drives the app's live-show flows end to end under Robolectric against a local backend: each test
 * logs in with a phone number, taps through real screens, and checks both what they show and the
 * form parameters the app posted. Screens hosted in XFragmentContainerActivity are reached by
 * draining the intents an activity started and reopening the one whose class_name extra names the
 * wanted fragment. Screens that return a result (photo picker, car picker, agreements) are
 * answered by forwarding their result to the host with receiveResult and then idling the main
 * looper. Events that only other parties cause, such as an operator's decision or a viewer
 * entering, chatting or ordering on the H5 page, are posted straight to the backend. Several
 * checks read private fields by reflection, so renaming those fields breaks the tests.
 */
package com.torveto.dealer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.server.BackendServer;
import com.torveto.dealer.server.Request;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.LiveInfoEvent;
import com.torveto.dealer.ui.live.LiveRoom;
import com.torveto.dealer.ui.live.fragment.EditLiveFragment;
import com.torveto.dealer.ui.live.fragment.LiveEndFragment;
import com.torveto.dealer.ui.live.fragment.LiveInfoFragment;
import com.torveto.dealer.ui.live.fragment.LivePreFragment;
import com.torveto.dealer.ui.live.fragment.LiveReplyFragment;
import com.torveto.dealer.ui.live.fragment.LiveShowAcitvity;
import com.torveto.dealer.ui.live.fragment.LiveVerifyFailFragment;
import com.torveto.dealer.ui.live.fragment.LiveVerifyingFragment;
import com.torveto.dealer.ui.live.fragment.ToVerifyLiveFragment;
import com.torveto.dealer.ui.live.fragment.VerifyLiveFragment;
import com.torveto.dealer.ui.live.roomutil.commondef.RoomInfo;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.ui.view.fragment.CropFragment;
import com.torveto.dealer.ui.view.fragment.LiveProtocolFragment;
import com.torveto.dealer.ui.view.fragment.TabFourFragment;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.widget.LiveBottomDialog;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.photopick.MultiImageSelector;
import com.torveto.dealer.widget.photopick.MultiImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live shows (J43-J48): entering the live module by the anchor's state, verification, setting up
 * the room and going live, broadcasting with the room chat, ending and the replay; and the legacy
 * room editor of J49. A tall phone screen, so the lists show all their rows.
 */
@Config(qualifiers = "w360dp-h1280dp")
public class J43J48LiveTest extends AppTest {

    /**
     * Path segment between BackendServer.baseUrl() and each endpoint: backend() posts to baseUrl +
     * this + path, and lastRequest() matches routes by the same liveapi/ suffix. So for
     * h5/liveEnter the route ends in liveapi/h5/liveEnter.
     */
    private static final String LIVE = "/app.carportal.example/liveapi/";

    /** The user has allowed the camera, microphone, phone state and storage before. */
    @Before
    public void grantPermissions() {
        // Granted on the Robolectric application before each test, so the permission checks the
        // live screens make pass without a system prompt that nothing here could answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---------------------------------------------------------------- J43

    @Test
    public void J43_enterTheLiveModuleFromTheHomeShortcut() {
        MainActivity main = logIn("13800000001");
        // the dealer shows live: the home shortcut "直播" is there
        final View[] shortcut = new View[1];
        // The one-element array carries the found view out of the anonymous Callable, since
        // captured locals must be effectively final. The shortcut only exists once the home screen
        // shows it, so its lookup is the condition handed to await.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shortcut[0] = shortcutOf(main, "直播");
                return shortcut[0] != null;
            }
        });
        click(shortcut[0]);
        // an approved anchor lands on the pre-live screen
        LivePreFragment pre = awaitScreen(main, LivePreFragment.class);
        assertShown(textView(pre.getView(), "开始直播"));
        assertShown(textView(pre.getView(), "直播预告"));
        // Asserts that entering the module asked the backend for the anchor's state; lastRequest
        // fails the test if no such request was received.
        lastRequest("live/getAgentLiveAuthStatus");
    }

    @Test
    public void J43_eachLiveStateLandsOnItsScreen() {
        // never applied (the manager has no anchor record)
        MainActivity manager = logIn("13800000002");
        // The manager's tab leads to the apply screen because no anchor record exists for that
        // account yet.
        click(myTabLive(manager));
        awaitScreen(manager, ToVerifyLiveFragment.class);

        // refused, with the operator's reason
        review(1001, 3, "身份证照片不清晰");
        MainActivity broker = logIn("13800000001");
        click(myTabLive(broker));
        LiveVerifyFailFragment fail = awaitScreen(broker, LiveVerifyFailFragment.class);
        // The failure screen prefixes the operator's reason, so the assertion compares the whole
        // label, prefix included.
        assertEquals("原因：身份证照片不清晰", ((TextView) fail.getView().findViewById(R.id.tv)).getText().toString());

        // banned: the pre-live screen as for approved
        review(1001, 4, "");
        click(myTabLive(broker));
        awaitScreen(broker, LivePreFragment.class);
    }

    // ---------------------------------------------------------------- J44

    @Test
    public void J44_applyForAnchorVerification() {
        MainActivity manager = logIn("13800000002");
        click(myTabLive(manager));
        ToVerifyLiveFragment toVerify = awaitScreen(manager, ToVerifyLiveFragment.class);
        // Going on to the form finishes the apply screen, which the next line checks before the
        // form is looked up among the intents that activity started.
        click(toVerify.getView().findViewById(R.id.bt));
        assertTrue(toVerify.getActivity().isFinishing());
        VerifyLiveFragment verify = awaitScreen(toVerify.getActivity(), VerifyLiveFragment.class);
        View bt = verify.getView().findViewById(R.id.bt);
        // The nickname arrives prefilled; the test types no name before this check.
        assertEquals("李强", ((EditText) verify.getView().findViewById(R.id.et_name)).getText().toString());

        // the avatar: picked, cropped, uploaded
        click(verify.getView().findViewById(R.id.rl_avatar));
        // The picked avatar goes through the crop screen before its upload, while each ID card
        // side is uploaded straight after its pick, as the awaited toasts show.
        pick(verify, image("avatar.png"));
        CropFragment crop = awaitScreen(verify.getActivity(), CropFragment.class);
        click(crop.getView().findViewById(R.id.tv_finish));
        await(toast("头像上传成功"));
        // the ID card, both sides, uploaded as picked
        click(verify.getView().findViewById(R.id.ll_id1));
        pick(verify, image("id_front.png"));
        await(toast("上传正面照成功"));
        click(verify.getView().findViewById(R.id.ll_id2));
        pick(verify, image("id_back.png"));
        await(toast("上传反面照成功"));
        // the two agreements, read and accepted
        agree(verify, R.id.ll1);
        // With all three images in, the first agreement still leaves submit disabled and the
        // second one enables it.
        assertTrue(!bt.isEnabled());
        agree(verify, R.id.ll2);
        assertTrue(bt.isEnabled());

        click(bt);
        await(toast("提交审核成功"));
        assertTrue(verify.getActivity().isFinishing());
        // The submission is read from the backend side: the name as typed, three image addresses
        // under the CDN prefix the uploads returned, and the agreement flag as the string "1".
        Request apply = lastRequest("live/liveAuth");
        assertEquals("李强", apply.param("accountName"));
        assertTrue(apply.param("accountHeadUrl").startsWith("http://img1.cdn.example/group1/"));
        assertTrue(apply.param("cardPositiveUrl").startsWith("http://img1.cdn.example/group1/"));
        assertTrue(apply.param("cardNegativeUrl").startsWith("http://img1.cdn.example/group1/"));
        assertEquals("1", apply.param("is_agree_protocol"));

        // the state is "verifying" now
        click(myTabLive(manager));
        awaitScreen(manager, LiveVerifyingFragment.class);
    }

    @Test
    public void J44_verificationWithAFieldLeftEmptyIsRefused() {
        MainActivity manager = logIn("13800000002");
        click(myTabLive(manager));
        ToVerifyLiveFragment toVerify = awaitScreen(manager, ToVerifyLiveFragment.class);
        click(toVerify.getView().findViewById(R.id.bt));
        VerifyLiveFragment verify = awaitScreen(toVerify.getActivity(), VerifyLiveFragment.class);
        // everything but the ID card's back
        click(verify.getView().findViewById(R.id.rl_avatar));
        pick(verify, image("avatar.png"));
        click(awaitScreen(verify.getActivity(), CropFragment.class).getView().findViewById(R.id.tv_finish));
        await(toast("头像上传成功"));
        click(verify.getView().findViewById(R.id.ll_id1));
        pick(verify, image("id_front.png"));
        await(toast("上传正面照成功"));
        agree(verify, R.id.ll1);
        agree(verify, R.id.ll2);

        View bt = verify.getView().findViewById(R.id.bt);
        // Both agreements and two of the three images are not enough: the missing back side keeps
        // submit disabled.
        assertTrue(!bt.isEnabled());

        // with the back uploaded but the name wiped to blanks, the backend refuses it
        click(verify.getView().findViewById(R.id.ll_id2));
        pick(verify, image("id_back.png"));
        await(toast("上传反面照成功"));
        ((EditText) verify.getView().findViewById(R.id.et_name)).setText("   ");
        assertTrue(bt.isEnabled());
        click(bt);
        await(toast("请填写主播昵称"));
        // The form stays open, and the tab still leads to the apply screen, so nothing was stored.
        assertTrue(!verify.getActivity().isFinishing());
        click(myTabLive(manager));
        awaitScreen(manager, ToVerifyLiveFragment.class);
    }

    // ---------------------------------------------------------------- J45

    @Test
    public void J45_setUpTheLiveRoomAndGoLive() {
        LiveInfoFragment info = liveSetting(logIn("13800000001"));
        View start = info.getView().findViewById(R.id.bt);
        // Start is disabled on an empty form and enabled once the cover and title are set;
        // J45_aRoomCannotStartWithoutItsMainSerial shows the main serial is not part of that rule.
        assertTrue(!start.isEnabled());
        cover(info);
        ((EditText) info.getView().findViewById(R.id.et_name)).setText("速腾新车到店");
        assertTrue(start.isEnabled());
        // The chosen serial's name is written back into the car field once the picker's result has
        // been delivered and the looper idled.
        mainSerial(info, "大众", "速腾");
        assertEquals("速腾", ((EditText) info.getView().findViewById(R.id.et_car)).getText().toString());
        // two more serials on sale besides the live one
        clickRow(info.getView(), "帕萨特");
        clickRow(info.getView(), "凯美瑞");
        clickRow(info.getView(), "雷凌");
        await(toast("最多选择3个售卖车型"));

        click(start);
        // Starting the broadcast finishes the settings screen.
        LiveShowAcitvity show = awaitLiveShow(info.getActivity());
        assertTrue(info.getActivity().isFinishing());
        // liveRoomSet carries the title, the main serial and the sale serials joined by commas in
        // click order without the main one, e.g. 帕萨特,凯美瑞. A liveStart request must also have been
        // sent.
        Request set = lastRequest("live/liveRoomSet");
        assertEquals("速腾新车到店", set.param("liveRoomName"));
        assertEquals("速腾", set.param("serialName"));
        assertEquals("帕萨特,凯美瑞", set.param("saleSerialNames"));
        assertTrue(set.param("liveCover").startsWith("http://img1.cdn.example/group1/"));
        lastRequest("live/liveStart");
        // the broadcast screen shows the room as set up
        assertEquals("车型：速腾", ((TextView) show.findViewById(R.id.tv_car)).getText().toString());
        assertEquals("张明", ((TextView) show.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void J45_aRoomCannotStartWithoutItsMainSerial() {
        LiveInfoFragment info = liveSetting(logIn("13800000001"));
        cover(info);
        ((EditText) info.getView().findViewById(R.id.et_name)).setText("周末看车");
        View start = info.getView().findViewById(R.id.bt);
        // Enabled without a main serial; the check happens only on the click, with a toast, and
        // the screen stays open.
        assertTrue(start.isEnabled());
        click(start);
        await(toast("请选择直播车型"));
        assertTrue(!info.getActivity().isFinishing());
        // Every raw request string is scanned, and each string is the assertion message, so a
        // failure names the request that started the live.
        for (String request : BackendServer.requests()) {
            assertTrue(request, !request.contains("live/liveStart"));
        }
    }

    // ---------------------------------------------------------------- J46

    @Test
    public void J46_broadcastWithTheRoomChatOrdersAndShare() {
        LiveShowAcitvity show = goLive(logIn("13800000001"), "周末到店看速腾");
        // The broadcast activity receives its room as a Parcelable under roomInfo inside the data
        // bundle; the live id, chat room id, push address and car ids used below all come from it.
        RoomInfo room = show.getIntent().getBundleExtra("data").getParcelable("roomInfo");
        int liveId = room.getLiveStartInfo().getLiveinfo().getLiveId();
        final String roomId = room.getLiveStartInfo().getChatRoom().getBarrageId();
        final ListView chat = (ListView) show.findViewById(R.id.chat_list_view);
        // the room pushes to its push address
        assertTrue((Boolean) ReflectionHelpers.getField(LiveRoom.liveRoom, "mPushing"));
        final String pushing = "startLive: room " + roomId + ", pushing to " + room.getLiveStartInfo().getLiveinfo().getPushUrl();
        assertTrue(ShadowLog.getLogsForTag("LiveRoom").stream().anyMatch(line -> pushing.equals(line.msg)));

        // a viewer comes in through the H5 page: the room robot tells the room
        backend("h5/liveEnter", "liveId=" + liveId + "&nickName=" + encode("王先生"));
        await(chatShows(chat, "王先生 进入了直播间"));
        // One viewer has entered, so the count reads 1人.
        assertEquals("1人", ((TextView) show.findViewById(R.id.tv_num)).getText().toString());

        // the anchor says something
        click(show.findViewById(R.id.chat_btn_view));
        // The chat button opens a dialog, and the latest dialog is taken as the input; its first
        // EditText found depth-first receives the text.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) findEditText(input.getWindow().getDecorView())).setText("欢迎来到直播间");
        click(textView(input.getWindow().getDecorView(), "发送"));
        await(chatShows(chat, "张明：欢迎来到直播间"));
        // Sending both puts the line in the chat, prefixed with the anchor's name, and closes the
        // input dialog.
        assertTrue(!input.isShowing());

        // the viewer answers through the chat of the H5 page
        backend("h5/liveChat", "liveId=" + liveId + "&nickName=" + encode("王先生") + "&content=" + encode("速腾现在什么优惠？"));
        await(chatShows(chat, "王先生：速腾现在什么优惠？"));

        // no order yet, then the viewer orders on the H5 page
        click(show.findViewById(R.id.rtmproom_car_btn));
        await(toast("暂无订单"));
        int carId = room.getLiveStartInfo().getLiveCarRelationList().get(0).getCarId();
        backend("h5/orderCreate", "liveId=" + liveId + "&buyer=" + encode("王先生") + "&carId=" + carId + "&payAmount=500");
        click(show.findViewById(R.id.rtmproom_car_btn));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest instanceof LiveBottomDialog && latest.isShowing();
            }
        });
        View orders = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = (ListView) orders.findViewById(R.id.listview);
        // Row views are built through the adapter, so the check does not depend on the list having
        // laid out its children; the amount 500 shows as 500.0.
        assertEquals(1, list.getAdapter().getCount());
        View order = list.getAdapter().getView(0, null, list);
        assertEquals("王先生", ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("意向金：¥ 500.0", ((TextView) order.findViewById(R.id.tv_price)).getText().toString());
        click(orders.findViewById(R.id.bt_close));

        // share the show to WeChat
        click(show.findViewById(R.id.rtmproom_share_btn));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        click(share.findViewById(R.id.tv_wechat));
        await(toast("分享成功"));
    }

    // ---------------------------------------------------------------- J47

    @Test
    public void J47_endTheShowWithItsSummaryAndPublishTheReplay() {
        LiveShowAcitvity show = goLive(logIn("13800000001"), "周末到店看速腾");
        RoomInfo room = show.getIntent().getBundleExtra("data").getParcelable("roomInfo");
        int liveId = room.getLiveStartInfo().getLiveinfo().getLiveId();
        backend("h5/liveEnter", "liveId=" + liveId + "&nickName=" + encode("王先生"));
        backend("h5/liveEnter", "liveId=" + liveId + "&nickName=" + encode("赵女士"));
        backend("h5/orderCreate", "liveId=" + liveId + "&buyer=" + encode("赵女士") + "&carId="
                + room.getLiveStartInfo().getLiveCarRelationList().get(0).getCarId() + "&payAmount=1000");

        // Two entries and one order give 2 viewers and 1 clue on the summary. A show ended within
        // the test lasts under a minute, so the duration starts with 00:00:.
        final LiveEndFragment end = closeShow(show);
        assertEquals("2", ((TextView) end.getView().findViewById(R.id.tv_view_num)).getText().toString());
        assertEquals("1", ((TextView) end.getView().findViewById(R.id.tv_clue_num)).getText().toString());
        assertTrue(((TextView) end.getView().findViewById(R.id.tv_time)).getText().toString().startsWith("直播时长：00:00:"));
        // liveClose must carry the same live id the broadcast started with.
        assertEquals(String.valueOf(liveId), lastRequest("live/liveClose").param("liveId"));

        // publish the replay line
        click(end.getView().findViewById(R.id.bt_commit));
        // Publishing is done once the button's text changes; the switch request sent for it
        // carries the live id as videoId.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已发布".equals(((TextView) end.getView().findViewById(R.id.bt_commit)).getText().toString());
            }
        });
        assertEquals(String.valueOf(liveId), lastRequest("xyh/switchVideoLine").param("videoId"));

        // share the show
        click(end.getView().findViewById(R.id.tv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        click(share.findViewById(R.id.tv_quan));
        await(toast("分享成功"));

        // published: leaving does not ask any more
        click(end.getView().findViewById(R.id.tv_back));
        assertTrue(end.getActivity().isFinishing());
    }

    // ---------------------------------------------------------------- J48

    @Test
    public void J48_watchTheReplay() {
        LiveShowAcitvity show = goLive(logIn("13800000001"), "速腾试驾回放");
        RoomInfo room = show.getIntent().getBundleExtra("data").getParcelable("roomInfo");
        int liveId = room.getLiveStartInfo().getLiveinfo().getLiveId();
        backend("h5/liveEnter", "liveId=" + liveId + "&nickName=" + encode("王先生"));
        // One viewer entered before closing, which the replay screen reports as 1人 below.
        LiveEndFragment end = closeShow(show);

        click(end.getView().findViewById(R.id.bt_replay));
        final LiveReplyFragment replay = awaitScreen(end.getActivity(), LiveReplyFragment.class);
        // The replay screen fills itself after opening, so the serial label is the readiness
        // signal before the other labels are read.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "车型：速腾".equals(((TextView) replay.getView().findViewById(R.id.tv_car)).getText().toString());
            }
        });
        assertEquals("张明", ((TextView) replay.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1人", ((TextView) replay.getView().findViewById(R.id.tv_num)).getText().toString());
        assertEquals("恒达汽车销售服务店", ((TextView) replay.getView().findViewById(R.id.tv_dealer_name)).getText().toString());
        assertEquals(String.valueOf(liveId), lastRequest("clive/getLiveInfo").param("liveId"));
        // the recorded replay of this show is played
        LiveInfoEvent info = ReflectionHelpers.getField(replay, "mInfo");
        assertEquals("http://record.live.carportal.example/replay/dealer_" + liveId + ".m3u8", info.getHuifangUrl());
        // pause and play again
        click(replay.getView().findViewById(R.id.bt_to_play));
        assertShown(replay.getView().findViewById(R.id.bt_to_stop));
        click(replay.getView().findViewById(R.id.bt_to_stop));
        assertShown(replay.getView().findViewById(R.id.bt_to_play));

        click(replay.getView().findViewById(R.id.iv_close));
        assertTrue(replay.getActivity().isFinishing());
    }

    // ---------------------------------------------------------------- J49

    @Test
    public void J49_setTheRoomOnTheLegacyEditScreenAndSaveItAgain() {
        logIn("13800000001");
        // The editor is opened directly by intent; editLive returns once it has loaded a room or
        // has set its car-list flag.
        final EditLiveFragment edit = editLive();
        click(edit.getView().findViewById(R.id.rl_img));
        pick(edit, image("cover.png"));
        click(awaitScreen(edit.getActivity(), CropFragment.class).getView().findViewById(R.id.tv_finish));
        ((EditText) edit.getView().findViewById(R.id.et_name)).setText("速腾周末专场");
        // a time a year ahead
        click(edit.getView().findViewById(R.id.et_time));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        year(picker).setValue(Calendar.getInstance().get(Calendar.YEAR) + 1);
        click(textView(picker, "确定"));
        mainSerial(edit, "大众", "速腾");
        // Saving needs the serial's cars, which arrive after the picker result: the private ids
        // string must be non-empty as well as the save button enabled.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the serial's cars have arrived
                String ids = ReflectionHelpers.getField(edit, "ids");
                return edit.getView().findViewById(R.id.bt).isEnabled() && ids != null && !ids.isEmpty();
            }
        });
        click(edit.getView().findViewById(R.id.bt));
        await(finishing(edit));
        Request set = lastRequest("live/liveRoomSet");
        // The chosen serial and its car go out as ids. liveBeginTime is in milliseconds; 300L *
        // 86400000 = 25,920,000,000 ms (300 days) is beyond int range, hence the long literal, and
        // a date a year ahead clears it.
        assertEquals("3101", set.param("serialId"));
        assertEquals("310101", set.param("carIds"));
        assertTrue(Long.parseLong(set.param("liveBeginTime")) > System.currentTimeMillis() + 300L * 86400000);

        // opened again: the room as saved, with the car picked, and saved again under a new name
        final EditLiveFragment again = editLive();
        assertEquals("速腾周末专场", ((EditText) again.getView().findViewById(R.id.et_name)).getText().toString());
        LiveInformationBean loaded = ReflectionHelpers.getField(again, "mCurrentLiveInfo");
        assertEquals(1, loaded.getRoomCarRelationList().size());
        assertEquals(310101, loaded.getRoomCarRelationList().get(0).getCarId());
        ((EditText) again.getView().findViewById(R.id.et_name)).setText("速腾周末试驾专场");
        click(again.getView().findViewById(R.id.bt));
        await(finishing(again));
        set = lastRequest("live/liveRoomSet");
        assertEquals("速腾周末试驾专场", set.param("liveRoomName"));
        assertEquals("3101", set.param("serialId"));
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Opens the legacy live room editor (nothing in the app leads to it any more) and waits for the
     * room it loads.
     */
    private static EditLiveFragment editLive() {
        // class_name selects the fragment the container hosts; from is passed as 1 to the editor.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), XFragmentContainerActivity.class)
                .putExtra("class_name", EditLiveFragment.class.getName()).putExtra("from", 1);
        XFragmentContainerActivity container = open(XFragmentContainerActivity.class, open);
        // The fragment is taken from the container right after opening, so it must already be
        // attached by then.
        final EditLiveFragment edit = (EditLiveFragment) container.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready when either the private mCurrentLiveInfo has been loaded or the private
                // isNeed2ShowNewCarList flag is set; both are read by name through reflection.
                return ReflectionHelpers.getField(edit, "mCurrentLiveInfo") != null
                        || (Boolean) ReflectionHelpers.getField(edit, "isNeed2ShowNewCarList");
            }
        });
        return edit;
    }

    /**
     * A condition for await that turns true once the fragment's host activity is finishing.
     */
    private static Callable<Boolean> finishing(final Fragment fragment) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.getActivity().isFinishing();
            }
        };
    }

    /** Logs in through the login screen and opens the main screen it starts. */
    private MainActivity logIn(String phone) {
        // The login activity opens with no intent; mainStart, given it and the phone, yields the
        // intent that opens MainActivity.
        return open(MainActivity.class, mainStart(open(LoginActivity.class, null), phone));
    }

    /** The "My" tab's live row, once the backend has said the dealer shows live. */
    private View myTabLive(final MainActivity main) {
        // Each call selects the fourth tab again. If several TabFourFragments qualify, the last
        // one listed by the fragment manager is used.
        click(main.findViewById(R.id.rl_four));
        final TabFourFragment[] tab = new TabFourFragment[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof TabFourFragment && f.getView() != null
                            && f.getView().findViewById(R.id.rl_live).getVisibility() == View.VISIBLE) {
                        tab[0] = (TabFourFragment) f;
                    }
                }
                return tab[0] != null;
            }
        });
        return tab[0].getView().findViewById(R.id.rl_live);
    }

    /** The clickable icon of the home shortcut page entry with this label, or null. */
    private static View shortcutOf(Activity main, String label) {
        // Finds the label by its text, then derives the icon's id from the label's resource entry
        // name by replacing its first two characters with iv, e.g. an entry tv_live gives iv_live.
        TextView text = textView(main.getWindow().getDecorView(), label);
        // A label with no id has no entry name to derive the icon from.
        if (text == null || text.getId() == View.NO_ID) {
            return null;
        }
        String name = text.getResources().getResourceEntryName(text.getId());
        int icon = text.getResources().getIdentifier("iv" + name.substring(2), "id", text.getContext().getPackageName());
        // Walks up from the label and searches each ancestor's subtree, so the icon nearest the
        // label is found before any icon of another entry.
        for (View v = text; v.getParent() instanceof View; v = (View) v.getParent()) {
            View found = ((View) v.getParent()).findViewById(icon);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until the activity has started a fragment screen of this class (coach marks and other
     * screens started on the way are passed over), opens it and returns the fragment.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F awaitScreen(final Activity from, final Class<F> type) {
        // Each started intent is consumed while searching, so intents for other screens that came
        // before the wanted one are dropped; a later call only sees intents started after them.
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                    if (type.getName().equals(next.getStringExtra("class_name"))) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        // The matched intent is opened in a fresh container, and the hosted fragment must be of
        // the requested type.
        FragmentActivity container = open(XFragmentContainerActivity.class, found[0]);
        Fragment fragment = container.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(type.isInstance(fragment));
        return (F) fragment;
    }

    /** From the "My" tab of an approved anchor to the live room settings. */
    private LiveInfoFragment liveSetting(MainActivity main) {
        click(myTabLive(main));
        LivePreFragment pre = awaitScreen(main, LivePreFragment.class);
        click(pre.getView().findViewById(R.id.bt_setting));
        final LiveInfoFragment info = awaitScreen(pre.getActivity(), LiveInfoFragment.class);
        // the serials the dealer has on sale are listed under the settings to choose from
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout is settled on each check so the RecyclerView has bound its rows; more
                // than one child is taken as the list having loaded.
                settle();
                RecyclerView list = (RecyclerView) info.getView().findViewById(R.id.rv);
                return list.getChildCount() > 1;
            }
        });
        return info;
    }

    /** Picks a cover from the gallery, crops it and waits for its upload. */
    private static void cover(LiveInfoFragment info) {
        // The cover goes through picker, crop and upload, in that order, and the helper returns
        // only after the upload toast.
        click(info.getView().findViewById(R.id.iv_cover));
        pick(info, image("cover.png"));
        click(awaitScreen(info.getActivity(), CropFragment.class).getView().findViewById(R.id.tv_finish));
        await(toast("封面上传成功"));
    }

    /** Chooses the live's main serial in the car picker and hands it back. */
    private static void mainSerial(Fragment fragment, String master, String serial) {
        click(fragment.getView().findViewById(R.id.et_car));
        Activity host = fragment.getActivity();
        // The click must have started the car picker as the next activity; its intent is kept to
        // route the result back.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectCarAcitivity.class.getName(), open.getComponent().getClassName());
        final SelectCarAcitivity picker = open(SelectCarAcitivity.class, open);
        // The brand row first, then the serial row. Picking the serial finishes the picker, and
        // its result code and intent are delivered to the host as a real return would.
        clickRow(picker.getWindow().getDecorView(), master);
        clickRow(picker.getWindow().getDecorView(), serial);
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idling the main looper runs the host's result handling before the caller reads the
        // fields.
        ShadowLooper.idleMainLooper();
    }

    /** Sets up the room of an approved anchor (cover, title, main serial) and goes live. */
    private LiveShowAcitvity goLive(MainActivity main, String title) {
        LiveInfoFragment info = liveSetting(main);
        cover(info);
        ((EditText) info.getView().findViewById(R.id.et_name)).setText(title);
        mainSerial(info, "大众", "速腾");
        // Every live started here uses this same serial, which the 车型：速腾 checks in J46–J48 rely
        // on.
        click(info.getView().findViewById(R.id.bt));
        LiveShowAcitvity show = awaitLiveShow(info.getActivity());
        // Idling after opening lets the broadcast screen's start-up posts run before callers
        // inspect it.
        ShadowLooper.idleMainLooper();
        return show;
    }

    /** True once a line of the live chat reads text. */
    private static Callable<Boolean> chatShows(final ListView chat, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each row is built fresh through the adapter with no recycled view. A row that is
                // not itself a TextView is matched by its first TextView found depth-first, and
                // the text must match exactly. A missing adapter counts as no line yet.
                for (int i = 0; chat.getAdapter() != null && i < chat.getAdapter().getCount(); i++) {
                    View row = chat.getAdapter().getView(i, null, chat);
                    TextView label = row instanceof TextView ? (TextView) row : findAnyText(row);
                    if (label != null && text.equals(label.getText().toString())) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * Depth-first, pre-order: returns the first TextView, which can be the view itself. EditText
     * and Button are TextViews too, so they can match.
     */
    private static TextView findAnyText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findAnyText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search as findAnyText, for the first EditText; null when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the show from its close button, confirms, and opens the end screen it leads to. */
    private static LiveEndFragment closeShow(LiveShowAcitvity show) {
        // The latest dialog after the click must be the confirmation, identified by its question
        // text; confirming finishes the broadcast activity.
        click(show.findViewById(R.id.close_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(textView(confirm.getWindow().getDecorView(), "您是要关闭直播间吗？"));
        click(textView(confirm.getWindow().getDecorView(), "确认"));
        assertTrue(show.isFinishing());
        final LiveEndFragment end = awaitScreen(show, LiveEndFragment.class);
        // The summary fills after the end screen opens; waiting for a non-empty duration lets
        // callers read the summary.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) end.getView().findViewById(R.id.tv_time)).getText().length() > 0;
            }
        });
        return end;
    }

    /** Waits for the broadcast screen the activity starts and opens it. */
    private static LiveShowAcitvity awaitLiveShow(final Activity from) {
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                    // Matched by component class rather than by a class_name extra as in
                    // awaitScreen, since the broadcast screen is an activity of its own.
                    if (LiveShowAcitvity.class.getName().equals(next.getComponent().getClassName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return open(LiveShowAcitvity.class, found[0]);
    }

    /** Clicks the list row showing this text, once the list has laid it out. */
    private static void clickRow(final View root, final String text) {
        final View[] row = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                settle();
                TextView label = textView(root, text);
                // Walks up from the label to the ancestor whose parent is the RecyclerView, i.e.
                // the row itself, and clicks that. A text not yet laid out leaves label null, and
                // the check returns false.
                for (View v = label; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                    if (v.getParent() instanceof RecyclerView) {
                        row[0] = v;
                        return true;
                    }
                }
                return false;
            }
        });
        click(row[0]);
    }

    /** Answers the photo picker the fragment started with this picked image. */
    private static void pick(Fragment fragment, File image) {
        Activity host = fragment.getActivity();
        // The picker must be the next started activity and is consumed here. The answer carries
        // one absolute path under EXTRA_RESULT with the picker's result code.
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        shadowOf(host).receiveResult(picker, MultiImageSelector.RESULT_CODE,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        // Idling lets whatever the fragment does with the picked file start before the caller
        // continues.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the agreement behind the row, accepts it and hands the answer back. */
    private static void agree(Fragment fragment, int row) {
        click(fragment.getView().findViewById(row));
        Activity host = fragment.getActivity();
        // This is peek rather than get because awaitScreen below consumes the intent, and this
        // reference is still needed to route the agreement's result back to the host.
        Intent open = shadowOf(host).peekNextStartedActivity();
        LiveProtocolFragment protocol = awaitScreen(host, LiveProtocolFragment.class);
        click(protocol.getView().findViewById(R.id.tv_yes));
        Activity shown = protocol.getActivity();
        // Accepting finishes the agreement screen; its result code and intent are then delivered
        // to the host as if it had returned.
        assertTrue(shown.isFinishing());
        shadowOf(host).receiveResult(open, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** A small picture in the app's cache, as a gallery would hand it over. */
    private static File image(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 120×90 bitmap of one colour, written as PNG into the cache dir; PNG ignores the
        // quality value. A file of the same name is overwritten, and any write failure fails the
        // test.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The latest request the app sent to a live endpoint (path after liveapi/). */
    private static Request lastRequest(String path) {
        Request found = null;
        // Keeps the last match in receipt order, so with several calls to one endpoint the newest
        // wins; matching is by route suffix.
        for (Request request : BackendServer.received()) {
            if (request.getRoute().endsWith("liveapi/" + path)) {
                found = request;
            }
        }
        assertNotNull("no request to " + path, found);
        return found;
    }

    /** The operator's review of a broker's application, on the backend's admin side. */
    private static void review(int accountId, int status, String reason) {
        // Posts the operator's decision for the given account on the admin side; the reason is
        // URL-encoded, and an empty reason is passed as empty.
        backend("admin/liveAuthReview", "accountId=" + accountId + "&status=" + status + "&opReason=" + encode(reason));
    }

    /**
     * A POST to the live service that the app itself does not make (the operator's review, the
     * audience's H5 page); it must succeed.
     */
    private static void backend(String path, String form) {
        try {
            // The URL is baseUrl + LIVE + path, and the form is sent as UTF-8 bytes.
            HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.baseUrl() + LIVE + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
            // For an error status, getInputStream throws IOException, which becomes an
            // AssertionError like any other I/O failure.
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            JSONObject answer = JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            // The answer must be JSON with code 0, and the whole body is the failure message.
            assertEquals(answer.toJSONString(), 0, answer.getIntValue("code"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Encodes a form value as UTF-8 percent-escapes; the checked exception is turned into a test
     * failure.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fails for a missing view or for one not shown on screen, which isShown also reports when an
     * ancestor is hidden.
     */
    private static void assertShown(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
    }
}

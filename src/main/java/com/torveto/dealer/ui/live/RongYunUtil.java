/*
 * Lazily created singleton that connects the RongCloud IM client with a token and records
 * connection state in SPUtils under "RongYunSuccess" as "1" or "0". connect stores the token, then
 * connectRongCloud starts the connection and registers a status listener and a receive listener.
 * Connection results post events: a bad token posts RefreshTokenEvent and success posts
 * RongYunSuccessEvent. A login from another device sends the user to the login screen and logs
 * out. Each received message saves sender info and posts update, arrival and unread-count events.
 */
package com.torveto.dealer.ui.live;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.ActivitiesManager;
import com.torveto.dealer.AutoApp;
import com.torveto.dealer.ui.event.IMNumberChangeEvent;
import com.torveto.dealer.ui.event.IMUpdateUserInfoEvent;
import com.torveto.dealer.ui.event.MessageArrivedEvent;
import com.torveto.dealer.ui.event.RefreshTokenEvent;
import com.torveto.dealer.ui.event.RongYunSuccessEvent;
import com.torveto.dealer.ui.im.IMUserInfo;
import com.torveto.dealer.ui.view.activity.LoginActivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.youth.xframe.utils.log.XLog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongYunUtil {
	private static RongYunUtil instance = null;
	/**
	 * Because the method is synchronized, the null check and the creation happen together, so
	 * concurrent first callers share one instance; instance is never reset.
	 */
	public static synchronized RongYunUtil getInstance() {
		if(null == instance) {
			instance = new RongYunUtil();
		}
		return instance;
	}

	/**
	 * connectRongCloud reads the token only from this field, so connect sets it before calling it.
	 */
	private String rongToken;

	public void connect(String token){
		this.rongToken = token;
		connectRongCloud();
	}
	public void disconnect(){
		RongIMClient.getInstance().disconnect();
	}
	private void connectRongCloud(){
		XLog.i("RongYunClient -------------------- 连接 -------------------- 请求连接");
		// An incorrect token saves "0" and posts RefreshTokenEvent; any other error only saves "0"
		// and logs, with no retry.
		RongIMClient.connect(rongToken, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				SPUtils.save("RongYunSuccess","0");
				RefreshTokenEvent.post();
				XLog.i("RongYunClient -------------------- 连接 -------------------- Token不正确");
			}

			@Override
			public void onSuccess(String s) {
				SPUtils.save("RongYunSuccess","1");
				XLog.i("RongYunClient -------------------- 连接 -------------------- 成功");
				RongYunSuccessEvent.post();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				SPUtils.save("RongYunSuccess","0");
				XLog.i("RongYunClient -------------------- 连接 -------------------- "+errorCode.getMessage());
			}
		});

		// Keeps the flag current after connecting: CONNECTED writes "1", while DISCONNECTED and
		// NETWORK_UNAVAILABLE write "0"; statuses not listed leave it unchanged.
		RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
			@Override
			public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
				switch (connectionStatus){
					case CONNECTED://连接成功。
						SPUtils.save("RongYunSuccess","1");
						XLog.i("RongYunClient -------------------- 监听 -------------------- 成功");
						break;
					case DISCONNECTED://断开连接。
						SPUtils.save("RongYunSuccess","0");
						XLog.i("RongYunClient -------------------- 监听 -------------------- 断开");
						break;
					case NETWORK_UNAVAILABLE://网络不可用。
						SPUtils.save("RongYunSuccess","0");
						XLog.i("RongYunClient -------------------- 监听 -------------------- 网络不可用");
						break;
					case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
						// The account was logged in elsewhere: all activities are finished and the
						// login screen is started with a toast text. NEW_TASK is needed because it
						// starts from the application context. isKick is saved as 1, the flag is
						// cleared, and the session is logged out.
						ActivitiesManager.getInstance().finishAll();
						Intent loginIntent = new Intent(AutoApp.getContext(), LoginActivity.class);
						loginIntent.putExtra("toast","检测到您的账号在另一台设备登录");
						loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						SPUtils.save("isKick", 1);
						AutoApp.getContext().startActivity(loginIntent);
						SPUtils.save("RongYunSuccess","0");
						LoginUtil.getInstance().loginOut();
						XLog.i("RongYunClient -------------------- 监听 -------------------- 单点触发");
						break;
				}
			}
		});

		RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			/**
			 * 收到消息的处理。
			 *
			 * @param message 收到的消息实体。
			 * @param left 剩余未拉取消息数目。
			 */
			@Override
			public boolean onReceived(Message message, int left) {
				// Only a TextMessage carries an extra, which is expected to be JSON.
				String extra = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getExtra() : null;
				IMUserInfo iu = new IMUserInfo(message.getTargetId(),"");
				// clientType is read only from a non-empty extra, and only a value Judge.isEmpty
				// rejects as empty overrides iu. For example, extra {"clientType":2} gives client
				// type 2, while a null extra leaves iu as built.
				if(extra != null && !extra.isEmpty() && !Judge.isEmpty(JSONObject.parseObject(extra).getInteger("clientType"))){
					iu.setClientType(JSONObject.parseObject(extra).getInteger("clientType"));
				}
				iu.save();
				IMUpdateUserInfoEvent.post(message.getTargetId());
				MessageArrivedEvent.post(message.getTargetId());
				// The unread total is fetched asynchronously and posted as IMNumberChangeEvent; on
				// error nothing is posted, so listeners keep the last count they received.
				RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
					@Override
					public void onSuccess(Integer integer) {
						IMNumberChangeEvent.post(integer);
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});
				return false;
			}
		});
	}

}

/*
 * Receives JPush broadcasts and branches on the intent action. Registration, notification-arrival,
 * rich-push and connection-change events are only logged. Custom messages go to
 * processCustomMessage. When a notification is opened, its extra JSON is parsed with fastjson into
 * a JpushResponseObject, and the type field picks the screen: the login page or the message list,
 * a news detail page through startNewsDetail, the splash screen, or a web page. Every
 * startActivity call adds FLAG_ACTIVITY_NEW_TASK, because the receiver's context is not an
 * Activity and Android requires that flag there.
 */
package com.weldavia.ck.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.JpushMyMsgActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.SplashActivity_;
import com.weldavia.ck.activity.TuiGuangActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.data.MemoryStorage;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.res.JpushResponseObject;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Recreated with the incoming context at the start of each onReceive, so it never carries over
	 * between broadcasts. It is read only by the opened-notification branch, for the login check.
	 */
	UserService userService;

	@Override
	public void onReceive(Context context, Intent intent) {
		userService = new UserService(context);
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Custom (non-notification) messages are not shown here; they are only re-broadcast,
			// and only under the condition checked in processCustomMessage.
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notificationId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("jhgfdsa", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String jpushString = bundle
					.getString(JPushInterface.EXTRA_EXTRA);
			// The whole extra string is parsed, and getType() decides the branch below. The raw
			// string is kept so startNewsDetail can log it if news_id is not a number.
			JpushResponseObject jpushResponseObject = JSON.parseObject(
					jpushString, JpushResponseObject.class);

			//判断是否登陆到系统如果没有登陆跳转到登陆页面
			if (!StringUtil.isBlank(jpushResponseObject.getType())
					&& jpushResponseObject.getType().equals("message")) {

				// A logged-out user is sent to the login screen instead of the message list, and
				// nothing reopens the list after login from here.
				if (!userService.isLogin()) {
					Intent loginIntent = new Intent(context,
							LoginActivity_.class);
					loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(loginIntent);
				}else{
					Intent messageListIntent = new Intent(context,
							JpushMyMsgActivity_.class);
					messageListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(messageListIntent);
				}
			} else if (!StringUtil.isBlank(jpushResponseObject.getType())
					&& jpushResponseObject.getType().equals("news")) {
				// A "news" push opens the detail page with category 46. A push that reaches the
				// final else branch with both news_id and type set uses 39 instead.
				startNewsDetail(context, 46, jpushResponseObject.getNews_id(), jpushString);
			} else if (!StringUtil.isBlank(jpushResponseObject.getType())
					&& jpushResponseObject.getType().equals("makeup")) {
				// Clears the shared MAKEUP value before restarting at the splash screen, so that
				// screen does not see the previous value.
				MemoryStorage.MAKEUP = "";
				Intent splashIntent = new Intent(context,
						SplashActivity_.class);

				splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(splashIntent);
				Log.e("@1@#!@#@1@#!3", "!@#!@#!@#!#2#@1@");
			} else {
				Log.e("1312321231", "12321232132123123" + jpushString);
				// Fallback for unrecognised or missing types. If either news_id or type is blank,
				// a non-empty url opens TuiGuangActivity_ with "TITLE" and "URL" extras; with no
				// url, only logs are written and no screen opens. Example: {"url":"u"} opens the
				// web page, while {"type":"other","news_id":"12"} reaches the else branch and
				// opens news 12 with category 39.
				if (StringUtil.isBlank(jpushResponseObject.getNews_id())
						|| StringUtil.isBlank(jpushResponseObject.getType())) {
					if (!TextUtils.isEmpty(jpushResponseObject.getUrl())) {
						Intent webPageIntent = new Intent(context,
								TuiGuangActivity_.class);
						webPageIntent.putExtra("TITLE", "ff");
						webPageIntent.putExtra("URL",
								jpushResponseObject.getUrl());
						webPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(webPageIntent);
					}

					Log.e("kjhgfvbn",
							jpushResponseObject.toString()
									+ jpushResponseObject.getUrl()
									+ jpushResponseObject.getType());
					Log.e("ljfddhjk",
							"jgffdd"
									+ bundle.getString(JPushInterface.EXTRA_EXTRA));
				} else {

					startNewsDetail(context, 39, jpushResponseObject.getNews_id(), jpushString);
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d("jujujujuhhj",
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Opens the detail page of a pushed news item. news_id must be a decimal integer string, or
	 * the push is logged and nothing is opened.
	 */
	private void startNewsDetail(Context context, int category, String newsId, String jpushString) {
		Intent newsDetailIntent = new Intent(context,
				DetailWebViewActivity_.class);
		newsDetailIntent.putExtra("Category", category);
		try {
			// The id is parsed before startActivity, so an unparsable value returns early without
			// opening anything. For example, "42" becomes id 42, while "4x" or null throws
			// NumberFormatException and is only logged.
			newsDetailIntent.putExtra("id", Integer.parseInt(newsId));
		} catch (NumberFormatException e) {
			Log.e(TAG, "[MyReceiver] invalid news_id: " + jpushString);
			return;
		}
		newsDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(newsDetailIntent);
	}

	// forward the custom message while HomeActivity is in the foreground
	private void processCustomMessage(Context context, Bundle bundle) {
		// While the flag is false the message is dropped, not queued.
		if (HomeActivity_.isForeground) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Only receivers registered for this exact action string get the forwarded message.
			Intent msgIntent = new Intent(
					"com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// Extras are attached only if they parse as a JSON object with at least one key. "{}"
			// parses but has length 0, so it is not attached. Malformed JSON lands in the empty
			// catch, so the message is still sent, without extras.
			if (!TextUtils.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (null != extraJson && extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
						Log.e("fafa", extras.toString());
					}
					Log.e("fafa", extras.toString());
				} catch (JSONException e) {

				}

			}
			// Sent whether or not extras were attached, so receivers must handle a missing
			// "extras" extra.
			context.sendBroadcast(msgIntent);
		}
	}
}

/*
 * Receives MiPush SDK callbacks and forwards them to PushManager. Pass-through messages,
 * notification clicks and notification arrivals are dispatched with type codes 1, 2 and 3. A
 * successful registration result is dispatched as a command message. Each message callback first
 * caches the message's topic or alias and logs it. onCommandResult only updates the cached fields
 * and builds a localized log line for each known command; it dispatches nothing to PushManager.
 */
package com.quasalia.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quasalia.R;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
	/**
	 * Registration id from the latest successful register result, written by both command
	 * callbacks.
	 */
	private String mRegId;
	/**
	 * Topic from the latest message or topic command, overwritten each time, so it reflects only
	 * the most recent event.
	 */
	private String mTopic;
	private String mAlias;
	private String mAccount;
	/**
	 * Start and end of the accept-time window, taken from the first two command arguments.
	 */
	private String mStartTime;
	private String mEndTime;

	//app透传消息
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Log.e("com.quasalia","onReceivePassThroughMessage is called. " + message.toString());
		Log.e("com.quasalia","Receive a passthrough message. " + "Content is" + message.getContent());
		// Topic takes precedence: when a message carries both a topic and an alias, only mTopic is
		// updated.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		//回调给通知管理器进行管理，
		PushManager.getInstance(context).dispatchPushMessage(1,message);
	}

	//通知被点击
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Log.e("com.quasalia","onNotificationMessageClicked is called. " + message.toString());
		Log.e("com.quasalia","Clicked a notification message. " + "Content is" + message.getContent());
		// Same topic-over-alias rule as for pass-through messages; the click is then dispatched
		// with type code 2.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		//回调给通知管理器
		PushManager.getInstance(context).dispatchPushMessage(2,message);
	}

	//通知到达
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Log.e("com.quasalia","onNotificationMessageArrived is called. " + message.toString());
		Log.d("com.quasalia","Arrived a notification message. " + "Content is" + message.getContent());
		// Arrivals cache the topic or alias the same way and are dispatched with type code 3.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		//回调给通知管理器
		PushManager.getInstance(context).dispatchPushMessage(3,message);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Log.e("com.quasalia","onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// The argument list may be null or short, and a missing position becomes null. For
		// example, a one-element list gives cmdArg1 that element and cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String log;
		if ("register".equals(command)) {
			// In every branch a result code of 0 counts as success. Any other code logs the
			// failure, with the SDK's reason wherever the string resource takes one.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				Log.e("com.quasalia","MiPush registerId = " + mRegId);
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				log = context.getString(R.string.set_alias_success, mAlias);
			} else {
				log = context.getString(R.string.set_alias_fail, message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				// On unset success the alias field is set to the alias just removed, not cleared;
				// account and topic unsets behave the same way.
				mAlias = cmdArg1;
				log = context.getString(R.string.unset_alias_success, mAlias);
			} else {
				log = context.getString(R.string.unset_alias_fail, message.getReason());
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.set_account_success, mAccount);
			} else {
				log = context.getString(R.string.set_account_fail, message.getReason());
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.unset_account_success, mAccount);
			} else {
				log = context.getString(R.string.unset_account_fail, message.getReason());
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				log = context.getString(R.string.subscribe_topic_success, mTopic);
			} else {
				log = context.getString(R.string.subscribe_topic_fail, message.getReason());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				// The log shows the topic named in the command arguments.
				mTopic = cmdArg1;
				log = context.getString(R.string.unsubscribe_topic_success, mTopic);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				// An accept-time success carries two arguments, the window start and end, and both
				// are formatted into the log.
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
			} else {
				log = context.getString(R.string.set_accept_time_fail, message.getReason());
			}
		} else {
			// For unrecognized commands, the SDK's reason text is logged directly.
			log = message.getReason();
		}
		Log.e("com.quasalia",log);
	}


	//注册小米推送到达
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Log.e("com.quasalia","onReceiveRegisterResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String log;
		// Only a register result is handled here. On success the regId is stored and the message
		// goes to PushManager before the success log is built.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				//回调给通知管理器
				PushManager.getInstance(context).dispatchCommandMessage(message);
				log = context.getString(R.string.register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else {
			// Any other command in this callback just logs the reason.
			log = message.getReason();
		}
		Log.e("com.quasalia",log);
	}

}

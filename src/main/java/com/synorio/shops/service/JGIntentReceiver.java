/*
 * Receives JPush callbacks and turns arrived notifications into shop alerts.
 * onNotifyMessageArrived reads the notification content as JSON and branches on push_type. A new
 * order plays a sound and opens MyDialogActivity. A refund or any other type posts a "refresh"
 * EventMessage on the default EventBus and plays its own sound. The other callbacks only log.
 * music plays a bundled asset on a new MediaPlayer each time it is called.
 */
package com.synorio.shops.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.activity.MyDialogActivity;
import com.synorio.shops.model.EventMessage;
import com.synorio.shops.utils.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;

public class JGIntentReceiver extends JPushMessageReceiver {

	private static final String TAG = JGIntentReceiver.class.getSimpleName();

	/**
	 * Custom (non-notification) messages carry no behaviour here beyond the log line.
	 */
	@Override
	public void onMessage(Context context, CustomMessage customMessage) {

		Log.d(TAG, "onMessage customMessage=" + customMessage);

	}

	@Override
	public void onNotifyMessageArrived(Context context,
			NotificationMessage notificationMessage) {

		Log.d(TAG, "onNotifyMessageArrived notificationMessage="
				+ notificationMessage);

		// The notification content is expected to be a JSON object carrying title, title_content,
		// push_type and, for a new order, order_id.
		String data=notificationMessage.notificationContent;
		System.out.println("cccc = data = " + data);

		try {
			JSONObject jsonObject = JSON.parseObject(data);
			String title = jsonObject.getString("title");
			String title_content = jsonObject.getString("title_content");
			String push_type = jsonObject.getString("push_type");

			// A missing push_type gives null and equals throws, so control goes to the catch with
			// no sound or event. Example: push_type "refundShopOrder" posts a refresh and plays
			// tuiOrder.mp3. Any other unknown value falls to the last branch and plays
			// cancelOrder.mp3.
			if (push_type.equals("newShopOrder")) {
				music(context,"newOrder.mp3");
				Intent dialogIntent = new Intent(context, MyDialogActivity.class);
				dialogIntent.putExtra("title", title);
				// The receiver's context is not an Activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dialogIntent.putExtra("title_context", title_content);
				dialogIntent.putExtra("type", "1");
				// A missing order_id yields null, which is passed on as the extra value unchanged.
				dialogIntent.putExtra("orderid", jsonObject.getString("order_id"));
				dialogIntent.putExtra("order_start", "1");
				context.startActivity(dialogIntent);
			}else if(push_type.equals("refundShopOrder")){
				// Both non-new-order branches post the same "refresh" message; subscribers on the
				// default bus decide what to reload.
				EventBus.getDefault().post(new EventMessage("refresh"));
				music(context,"tuiOrder.mp3");
			}else{
				EventBus.getDefault().post(new EventMessage("refresh"));
				music(context,"cancelOrder.mp3");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Parse or lookup failures also dismiss any progress dialog shown through
			// ProgressDialogUtil.
			ProgressDialogUtil.dismiss();
			
		}
	}

	@Override
	public void onNotifyMessageOpened(Context context,
			NotificationMessage notificationMessage) {

		Log.d(TAG, "onNotifyMessageOpened notificationMessage="
				+ notificationMessage);
	}

	@Override
	public void onNotifyMessageDismiss(Context context,
			NotificationMessage notificationMessage) {

		Log.d(TAG, "onNotifyMessageDismiss notificationMessage="
				+ notificationMessage);

	}

	@Override
	public void onRegister(Context context, String registrationId) {
		
		Log.d(TAG, "onRegister registrationId=" + registrationId);
	}

	@Override
	public void onConnected(Context context, boolean isConnected) {
		
		Log.d(TAG, "onConnected isConnected=" + isConnected);
	}

	/**
	 * Plays an asset file once on its own player, so overlapping calls sound together. The asset
	 * descriptor is closed right after setDataSource, because the player keeps its own reference.
	 * The player is released when playback completes, or at once if any step throws, such as when
	 * the asset is missing.
	 */
	public void music(Context ctx, String soundUrlDict) {
		MediaPlayer mediaPlayer = null;
		try {
			AssetFileDescriptor fileDescriptor;
			fileDescriptor = ctx.getAssets().openFd(soundUrlDict);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			try {
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			} finally {
				fileDescriptor.close();
			}
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
		}
	}

}

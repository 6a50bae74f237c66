/*
 * Posts a notification with a randomly chosen promotional message whenever this receiver gets a
 * broadcast, whatever the intent contains. Tapping the notification opens LineStickersHomeScreen,
 * and the notification cancels itself on tap. It uses the default notification sound and a fixed
 * id, so each new notification replaces the one before.
 */
package com.alririo.cute.stickers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import java.util.Random;

public class LineRomanticStickersAlarmReceiver extends BroadcastReceiver {

	/**
	 * Only the length of this array sets the random range. Adding or removing entries needs no
	 * other change.
	 */
	public final String[] messages = {
			"Share with your love ones new mesmerising love emoji",
			"Enjoy this season of love by getting free bunch of cutest romantic stickers",
			"Give your chat more romance ",
			"Let's share these beautiful love stickers",
			"Make your chat more loving by sending these emoji, Let's start now",
			"Do romance on social chat with love stickers, It's so easy now",
			"Bored with the traditional emoticons now it's time to get the new trendy emoticons",
			"Time for Most exciting and cutest love Stickers for your chat",
			"Make chat a heart felting and melodies experience by sharing these Romantic stickers, and have a great time",
			"Get here the Latest collection of Love Emoticons ever",
			"Share New Love Stickers over social media"
	};

	@Override
	public IBinder peekService(Context context, Intent service) {

		return super.peekService(context, service);
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		showNotification(context);
	}

	private void showNotification(Context context) {

		Intent i = new Intent(context, LineStickersHomeScreen.class);
		// Request code 0 and no flags are used, so every notification shares the same pending
		// intent for the home screen.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, 0);

		Uri sound = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// The index comes from pickRandomIndex, which can pick any of the messages.
		int listIndex = pickRandomIndex();
		String message = messages[listIndex];

		// The same text goes into the collapsed content and the expanded BigTextStyle, so long
		// messages stay readable when expanded.
		Notification notification = new Notification.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message))
				.setSound(sound).setSmallIcon(R.drawable.icon).setContentIntent(contentIntent).setAutoCancel(true).build();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Id 0 is constant, so repeated broadcasts update one notification instead of stacking
		// several.
		notificationManager.notify(0, notification);
	}

	private int pickRandomIndex() {
		// nextInt(n) returns a value from 0 to n-1. With eleven messages that is 0 to 10, always a
		// valid index. A new Random is created on each call.
		return new Random().nextInt(messages.length);
	}

	@Override
	public int hashCode() {

		return super.hashCode();
	}

}

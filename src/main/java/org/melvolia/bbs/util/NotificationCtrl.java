/*
 * Builds an ongoing, non-dismissable status notification that opens a given activity when tapped,
 * and posts or removes it through the system NotificationManager. The create overloads resolve
 * text resources and the large-icon default. They then pick one of three paths by API level:
 * Notification.Builder with build() from Jelly Bean, Builder with getNotification() from
 * Honeycomb, and the legacy constructor with setLatestEventInfo below that. The set overloads
 * create and post in one step, using the title resource id as the notification id, so cancel with
 * that id removes it and a later set with the same id replaces it.
 */
package org.melvolia.bbs.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class NotificationCtrl {
	/**
	 * The Jelly Bean test must come first because newer releases also pass the Honeycomb test.
	 * Below Honeycomb idLargeIcon is dropped, since the legacy path has no large icon.
	 */
	public static Notification create(Context context, Class<?> clz, int idName, String text, int idIcon, int idLargeIcon, boolean isDisplayTime) {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			? createBuilderBuild(context, clz, idName, text, idIcon, idLargeIcon, isDisplayTime)
			: ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				? createBuilderGet(context, clz, idName, text, idIcon, idLargeIcon, isDisplayTime)
				: createNotification(context, clz, idName, text, idIcon, isDisplayTime))
		;
	}

	/**
	 * Reuses the small icon resource as the large icon.
	 */
	public static Notification create(Context context, Class<?> clz, int idName, String text, int idIcon, boolean isDisplayTime) {
		return create(context, clz, idName, text, idIcon, idIcon, isDisplayTime);
	}

	/**
	 * Path for Jelly Bean and later, where Builder.build() is available.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static Notification createBuilderBuild(Context context, Class<?> clz, int idName, String text, int idIcon, int idLargeIcon, boolean isDisplayTime) {
		Notification.Builder builder = createBuilder(context, clz, idName, text, idIcon, idLargeIcon, isDisplayTime);
		return builder.build();
	}

	/**
	 * Path for Honeycomb up to Jelly Bean, where getNotification() is the way to finish a Builder.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static Notification createBuilderGet(Context context, Class<?> clz, int idName, String text, int idIcon, int idLargeIcon, boolean isDisplayTime) {
		Notification.Builder builder = createBuilder(context, clz, idName, text, idIcon, idLargeIcon, isDisplayTime);
		return builder.getNotification();
	}

	/**
	 * Setup shared by both Builder paths. The title comes from the idName resource, and text
	 * serves as both the content line and the ticker. Tapping starts clz.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static Notification.Builder createBuilder(Context context, Class<?> clz, int idName, String text, int idIcon, int idLargeIcon, boolean isDisplayTime) {
		Intent intent = new Intent(context, clz);
		// Request code 0 and no flags, so repeated calls for the same activity class match and
		// reuse one PendingIntent rather than creating distinct ones.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

		// decodeResource returns null when the resource cannot be decoded as a bitmap, which
		// leaves the notification without a large icon.
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), idLargeIcon);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(idIcon);
		builder.setLargeIcon(largeIcon);
		builder.setContentTitle(ResourceUtil.getString(context, idName));
		builder.setContentText(text);
		builder.setTicker(text);
		if (isDisplayTime) {
			builder.setWhen(System.currentTimeMillis());
		}
		// Ongoing with no auto-cancel keeps the entry through taps and clear-all. Only cancel
		// removes it.
		builder.setOngoing(true);
		builder.setAutoCancel(false);

		return builder;
	}

	/**
	 * Pre-Honeycomb path. Here the title string doubles as the ticker, whereas the Builder paths
	 * use text as the ticker. A when of 0 is passed when no time should be shown.
	 */
	@SuppressWarnings("deprecation")
	private static Notification createNotification(Context context, Class<?> clz, int idName, String text, int idIcon, boolean isDisplayTime) {
		Notification notification;
		if (isDisplayTime) {
			notification = new Notification(idIcon, ResourceUtil.getString(context, idName), System.currentTimeMillis());
		} else {
			//noinspection deprecation
			notification = new Notification(idIcon, ResourceUtil.getString(context, idName), 0);
		}
		// These two flags give the same persistence as setOngoing(true) with auto-cancel off on
		// the Builder paths.
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		Intent intent = new Intent(context, clz);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		// setLatestEventInfo supplies the expanded title, text and tap intent, which the
		// constructor above does not take.
		notification.setLatestEventInfo(context.getApplicationContext(), context.getResources().getString(idName), text, contentIntent);
		return notification;
	}

	/**
	 * Resolves idText to a string first. time is passed on as isDisplayTime.
	 */
	public static Notification create(Context context, Class<?> clz, int idName, int idText, int idIcon, int idLargeIcon, boolean time) {
		return create(context, clz, idName, context.getResources().getString(idText), idIcon, idLargeIcon, time);
	}

	/**
	 * Resolves idText and uses the small icon as the large icon.
	 */
	public static Notification create(Context context, Class<?> clz, int idName, int idText, int idIcon, boolean time) {
		return create(context, clz, idName, context.getResources().getString(idText), idIcon, idIcon, time);
	}

	/**
	 * idName is both the title resource and the notification id, so posting again with the same
	 * idName updates the existing entry instead of adding one.
	 */
	public static void set(Context context, Class<?> clz, int idName, String text, int idIcon, int idLargeIcon, boolean isDisplayTime) {
		Notification notification = create(context, clz, idName, text, idIcon, idLargeIcon, isDisplayTime);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(idName, notification);
	}

	/**
	 * Same as above with the small icon reused as the large icon.
	 */
	public static void set(Context context, Class<?> clz, int idName, String text, int idIcon, boolean isDisplayTime) {
		Notification notification = create(context, clz, idName, text, idIcon, isDisplayTime);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(idName, notification);
	}

	/**
	 * Text comes from the idText resource.
	 */
	public static void set(Context context, Class<?> clz, int idName, int idText, int idIcon, int idLargeIcon, boolean isDisplayTime) {
		Notification notification = create(context, clz, idName, idText, idIcon, idLargeIcon, isDisplayTime);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(idName, notification);
	}

	/**
	 * Text comes from idText, and the small icon also serves as the large icon.
	 */
	public static void set(Context context, Class<?> clz, int idName, int idText, int idIcon, boolean isDisplayTime) {
		Notification notification = create(context, clz, idName, idText, idIcon, isDisplayTime);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(idName, notification);
	}

	/**
	 * Pass the same idName that was given to set.
	 */
	public static void cancel(Context context, int idName) {
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(idName);
	}

}

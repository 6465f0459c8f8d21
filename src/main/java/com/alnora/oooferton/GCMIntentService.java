/*
 * Handles Google Cloud Messaging callbacks for the app. A successful registration or
 * unregistration sends the package name and registration id to SendNotifDataAsync in the matching
 * mode. Each incoming message has its msg extra shown as a status-bar notification that opens
 * SplashActivity with the DOWNLOAD_DATA extra set. Errors are only logged.
 */
package com.alnora.oooferton;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alnora.oooferton.notifications.GcmManager;
import com.alnora.oooferton.ui.activities.SplashActivity;
import com.alnora.oooferton.ui.async.SendNotifDataAsync;
import com.alnora.oooferton.utils.constants.Constants;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(GcmManager.SENDER_ID);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.d("GCMTest", "REGISTRATION: Error -> " + errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String msg = intent.getExtras().getString("msg");
		this.mostrarNotificacion(context, msg);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		Log.d("GCMTest", "REGISTRATION: Registrado OK.");
		// If creating or starting the task throws, the exception is dropped and the registration
		// id is not reported.
		try {
			SendNotifDataAsync notifAsync = new SendNotifDataAsync(SendNotifDataAsync.Mode.REGISTER,context.getPackageName(),regId);
			notifAsync.execute();
		} catch (Exception e) {

		}

	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.d("GCMTest", "REGISTRATION: Desregistrado OK.");
		SendNotifDataAsync notifAsync = new SendNotifDataAsync(SendNotifDataAsync.Mode.UNREGISTER,context.getPackageName(),regId);
		notifAsync.execute();
	}

	private void mostrarNotificacion(Context context, String msg) {

		final String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notManager = (NotificationManager) context.getSystemService(ns);

		int icono = R.drawable.ic_stat_sb_blue;
		CharSequence textoEstado = "OOOfertones";
		long hora = System.currentTimeMillis();

		Notification notif = new Notification(icono, textoEstado, hora);

		Context contexto = context.getApplicationContext();
		CharSequence titulo = "OOOfertones";
		CharSequence descripcion = msg;

		Intent intent = new Intent(contexto, SplashActivity.class);
		intent.putExtra(Constants.DOWNLOAD_DATA, true);
		// NEW_TASK is required because the activity is started from a service context, and
		// CLEAR_TOP removes any activities above an existing SplashActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contIntent = PendingIntent.getActivity(contexto, 0, intent, 0);

		notif.setLatestEventInfo(contexto, titulo, descripcion, contIntent);
		// Tapping dismisses the notification, and it vibrates with the default pattern.
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		notif.defaults |= Notification.DEFAULT_VIBRATE;

		// Because the id is fixed, each new message replaces the previous notification instead of
		// stacking beside it.
		final int NOTIF_ID = 1;
		notManager.notify(NOTIF_ID, notif);
	}

}

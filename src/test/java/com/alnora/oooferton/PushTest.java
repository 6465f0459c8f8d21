/*
 * Robolectric tests of GCM. Answering yes to the dialog on a fresh start registers with GCM and
 * reports the id to the stub OffersServer. GcmManager.registerInGCM does nothing more once an id
 * is stored. A received message becomes notification 1, which opens SplashActivity with the down
 * extra and clears itself when tapped.
 */
package com.alnora.oooferton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alnora.oooferton.notifications.GcmManager;
import com.alnora.oooferton.ui.activities.SplashActivity;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import stubserver.OffersServer;

/** The registration report and the push message. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Application Context for GCMRegistrar and for the notification manager.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	@Test
	public void yesOnTheFirstStartReportsTheRegistration() throws Exception {
		OffersServer server = TestApp.startServer(TestApp.USER, TestApp.PASSWORD);
		try {
			TestApp.start(SplashActivity.class, new Intent());
			// After reset the splash shows its dialog at once, and its positive button answers
			// yes.
			TestApp.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
			TestApp.runServicesUntil(() -> !GCMRegistrar.getRegistrationId(app).isEmpty());
			TestApp.runUntil(() -> server.registered.getOrDefault("com.alnora.oooferton", Collections.emptySet())
					.contains(GCMRegistrar.getRegistrationId(app)));
		} finally {
			server.stop();
		}
	}

	@Test
	public void registersOnlyWhenNoIdIsStored() throws Exception {
		// Only the instance is needed, as a Context, so no lifecycle step is run.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
		GcmManager.registerInGCM(splash);
		TestApp.runServicesUntil(() -> !GCMRegistrar.getRegistrationId(app).isEmpty());
		// Broadcasts sent so far; a second call with the id already stored adds none.
		int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
		GcmManager.registerInGCM(splash);
		assertEquals(sent, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}

	@Test
	public void aMessageShowsTheNotificationThatOpensSplashToDownload() throws Exception {
		// The intent GCM delivers, with the text in the msg extra.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "Nuevas ofertas");
		// startCommand(0, 1) passes no flags and start id 1.
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification shows up only after the service has done its work, so the test waits
		// for id 1.
		TestApp.runUntil(() -> shadowOf(manager).getNotification(1) != null);

		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("OOOfertones", shadowOf(notification).getContentTitle().toString());
		assertEquals("Nuevas ofertas", shadowOf(notification).getContentText().toString());
		// The PendingIntent's saved intent is the one a tap would start.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("down", false));
		// The auto-cancel bit has to be set, so that a tap removes the notification.
		assertFalse((notification.flags & Notification.FLAG_AUTO_CANCEL) == 0);
	}
}

package com.alnora.oooferton;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.ui.async.GetProductsJsonAsync;
import com.alnora.oooferton.utils.constants.Constants;
import com.alnora.oooferton.utils.rater.RaterHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.OffersServer;

/**
 * Runs the app in Robolectric as Android would: starts activities, lets the main looper, timers and
 * tasks run, and starts the activities the app asks for.
 */
public final class TestApp {

	/** The credentials the app sends. */
	public static final String USER = Constants.USERNAME;
	public static final String PASSWORD = Constants.PASSWORD;

	/** The stand-in server on the port of the ooo.server setting, with the sample feed of stubs/. */
	public static OffersServer startServer(String user, String password) throws IOException {
		OffersServer server = new OffersServer(URI.create(Constants.SERVER).getPort(), Paths.get("stubs/ooo_data.json"), user, password);
		server.start();
		return server;
	}

	/** Drops the database helper and the rater's preferences that static fields keep from an earlier test. */
	public static void reset() throws Exception {
		Field dbHelper = DbManager.class.getDeclaredField("dbHelper");
		dbHelper.setAccessible(true);
		if (dbHelper.get(null) != null) {
			OpenHelperManager.releaseHelper();
			dbHelper.set(null, null);
		}
		Field raterPrefs = RaterHelper.class.getDeclaredField("instance");
		raterPrefs.setAccessible(true);
		raterPrefs.set(null, null);
	}

	/** Stores the sample feed as the app downloads it, and forgets the home screen it then asks for. */
	public static void storeFeed() throws Exception {
		OffersServer server = startServer(USER, PASSWORD);
		try {
			new GetProductsJsonAsync(Robolectric.setupActivity(Activity.class)).execute().get();
		} finally {
			server.stop();
		}
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The first-run question is answered: notifications and automatic refresh as given. */
	public static void answered(boolean notificationsAndRefresh) {
		RuntimeEnvironment.getApplication().getSharedPreferences("shared_prefs", 0).edit().putBoolean("first", false)
				.putBoolean("notifs", notificationsAndRefresh).putBoolean("auto_refresh", notificationsAndRefresh).commit();
	}

	/** Runs the app, and starts the services it asks for as Android would, until done holds. */
	public static void runServicesUntil(BooleanSupplier done) throws InterruptedException {
		runUntil(() -> {
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
			}
			return done.getAsBoolean();
		});
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps a dialog's button and lets the app handle it. */
	public static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the app until done holds, ten seconds at most. */
	public static void runUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Runs the app until it starts an activity of that class, and starts it. */
	public static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
		final Intent[] started = new Intent[1];
		runUntil(() -> {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && cls.getName().equals(intent.getComponent().getClassName())) {
				started[0] = intent;
			}
			return started[0] != null;
		});
		return start(cls, started[0]);
	}
}

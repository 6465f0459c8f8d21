/*
 * Robolectric tests of the configuration screen over the stored feed. The screen is opened through
 * home's menu and shows the data version and two switches. Clicking a switch stores its setting
 * and shows a toast. For notifications it also registers with GCM and reports the id to the stub
 * OffersServer, or takes the id back.
 */
package com.alnora.oooferton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.alnora.oooferton.storage.sp.SPManager;
import com.alnora.oooferton.ui.activities.ConfigurationActivity;
import com.alnora.oooferton.ui.activities.HomeActivity;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Set;

import stubserver.OffersServer;

/** The configuration screen, opened from home. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	@Before
	public void setUp() throws Exception {
		// reset clears the app's state, and storeFeed stores the sample feed, whose date shows as
		// 16/12/2026.
		TestApp.reset();
		TestApp.storeFeed();
	}

	/**
	 * Opening through the menu item also runs HomeActivity's onOptionsItemSelected; next returns
	 * the activity that the click started.
	 */
	private static ConfigurationActivity open() throws Exception {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		shadowOf(home).clickMenuItem(R.id.action_configuration);
		return TestApp.next(ConfigurationActivity.class);
	}

	@Test
	public void showsTheDataVersionAndTheSettingsCheckedWhenOff() throws Exception {
		// With answered(true) both switches start unchecked; with answered(false), below, both
		// start checked.
		TestApp.answered(true);
		ConfigurationActivity configuration = open();
		assertEquals("Versión de los datos: 16/12/2026", ((TextView) configuration.findViewById(R.id.txt_config_data_version)).getText().toString());
		assertFalse(((Switch) configuration.findViewById(R.id.switch_notifications)).isChecked());
		assertFalse(((Switch) configuration.findViewById(R.id.switch_auto_refresh)).isChecked());

		TestApp.answered(false);
		// This time the screen is started directly, without going through home.
		configuration = TestApp.start(ConfigurationActivity.class, new Intent());
		assertTrue(((Switch) configuration.findViewById(R.id.switch_notifications)).isChecked());
		assertTrue(((Switch) configuration.findViewById(R.id.switch_auto_refresh)).isChecked());
	}

	@Test
	public void notificationsSwitchRegistersAndUnregistersWithGcm() throws Exception {
		TestApp.answered(false);
		Context app = RuntimeEnvironment.getApplication();
		// The stub server takes the right credentials, so the registration report goes through.
		OffersServer server = TestApp.startServer(TestApp.USER, TestApp.PASSWORD);
		try {
			ConfigurationActivity configuration = open();
			Switch notifications = (Switch) configuration.findViewById(R.id.switch_notifications);
			notifications.performClick();
			assertEquals("Notificaciones activadas", ShadowToast.getTextOfLatestToast());
			assertTrue(SPManager.areNotificationsEnabled(configuration));
			// First wait for the GCM services to hand out an id, then wait for the server to hold
			// that id under the package name.
			TestApp.runServicesUntil(() -> !GCMRegistrar.getRegistrationId(app).isEmpty());
			String regId = GCMRegistrar.getRegistrationId(app);
			TestApp.runUntil(() -> server.registered.getOrDefault("com.alnora.oooferton", Collections.emptySet()).contains(regId));

			notifications.performClick();
			assertEquals("Notificaciones desactivadas", ShadowToast.getTextOfLatestToast());
			assertFalse(SPManager.areNotificationsEnabled(configuration));
			// The set is fetched before waiting, so its emptying shows that the server dropped the
			// id.
			Set<String> registered = server.registered.get("com.alnora.oooferton");
			TestApp.runServicesUntil(() -> registered.isEmpty());
			// Unregistering leaves no stored registration id.
			assertEquals("", GCMRegistrar.getRegistrationId(app));
		} finally {
			// Stopping the server in finally frees its port for the next test, even after a failed
			// assertion.
			server.stop();
		}
	}

	@Test
	public void autoRefreshSwitchStoresTheSetting() throws Exception {
		TestApp.answered(true);
		ConfigurationActivity configuration = open();
		Switch autoRefresh = (Switch) configuration.findViewById(R.id.switch_auto_refresh);
		// The first click stores the setting off and the second stores it on, each with its own
		// toast.
		autoRefresh.performClick();
		assertEquals("Actualización automática desactivada", ShadowToast.getTextOfLatestToast());
		assertFalse(SPManager.areAutomaticRefreshEnabled(configuration));
		autoRefresh.performClick();
		assertEquals("Actualización automática activada", ShadowToast.getTextOfLatestToast());
		assertTrue(SPManager.areAutomaticRefreshEnabled(configuration));
	}
}

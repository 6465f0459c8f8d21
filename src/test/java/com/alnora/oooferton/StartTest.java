/*
 * Tests of the first start: each test launches SplashActivity through the TestApp helpers, answers
 * or cancels its Notificaciones dialog, then checks the stored preferences and what the app shows
 * next.
 */
package com.alnora.oooferton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.storage.sp.SPManager;
import com.alnora.oooferton.ui.activities.HomeActivity;
import com.alnora.oooferton.ui.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.OffersServer;

/** The first start asks once about notifications and automatic refresh. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		// DbManager and RaterHelper keep state in static fields that outlive a Robolectric test,
		// so both are cleared before each test.
		TestApp.reset();
	}

	@Test
	public void yesTurnsBothOnAndDownloadsBeforeHome() throws Exception {
		// The server gets the app's own credentials so the feed request is authorized; the finally
		// block stops it even when an assertion fails, which frees the port for later tests.
		OffersServer server = TestApp.startServer(TestApp.USER, TestApp.PASSWORD);
		try {
			SplashActivity splash = TestApp.start(SplashActivity.class, new Intent());
			AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Notificaciones", shadowOf(question).getTitle().toString());
			assertEquals("Sí", question.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertEquals("No", question.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			TestApp.click(question, AlertDialog.BUTTON_POSITIVE);

			assertTrue(SPManager.areNotificationsEnabled(splash));
			assertTrue(SPManager.areAutomaticRefreshEnabled(splash));
			assertFalse(SPManager.isFirstTime(splash));
			HomeActivity home = TestApp.next(HomeActivity.class);
			// Three categories from the sample feed, already stored when HomeActivity opens, show
			// that the download finished before the home screen started.
			assertEquals(3, DbManager.getCategories(home).size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void noTurnsBothOffAndOpensHomeWithStoredData() throws Exception {
		// No server runs in this test, so the feed is stored beforehand; storeFeed also drops the
		// HomeActivity start that this download asks for, so next() only matches the one the
		// splash asks for.
		TestApp.storeFeed();
		SplashActivity splash = TestApp.start(SplashActivity.class, new Intent());
		TestApp.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);

		assertFalse(SPManager.areNotificationsEnabled(splash));
		assertFalse(SPManager.areAutomaticRefreshEnabled(splash));
		assertFalse(SPManager.isFirstTime(splash));
		TestApp.next(HomeActivity.class);
	}

	@Test
	public void cancellingTheQuestionStoresNothingAndGoesOn() throws Exception {
		SplashActivity splash = TestApp.start(SplashActivity.class, new Intent());
		// With no server and no stored feed, cancelling leads to the no-stored-offers dialog,
		// which runUntil polls for up to ten seconds.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		TestApp.runUntil(() -> "No hay ofertas guardadas. Descárgalas para continuar."
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertTrue(SPManager.isFirstTime(splash));
	}
}

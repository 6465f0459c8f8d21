/*
 * Robolectric tests of the offers download and of starting without one. SplashActivity started
 * with the down extra fetches the feed from the stub OffersServer into the database and opens
 * home. A server that is down, refuses the credentials or sends an error page leaves the stored
 * rows in place. With no data or no network the splash shows dialogs instead. Direct calls check
 * DbManager's wipe, DateUtil's one-day rule and the feed file.
 */
package com.alnora.oooferton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.storage.db.dao.CategoryDao;
import com.alnora.oooferton.storage.db.dao.ItemDao;
import com.alnora.oooferton.storage.files.FilesManager;
import com.alnora.oooferton.ui.activities.HomeActivity;
import com.alnora.oooferton.ui.activities.SplashActivity;
import com.alnora.oooferton.utils.constants.Constants;
import com.alnora.oooferton.utils.date.DateUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;

import stubserver.OffersServer;

/** Downloading the offers, and starting without a download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private Activity activity;

	/**
	 * Each test starts from a reset state; the bare Activity serves only as a Context for the
	 * DbManager calls.
	 */
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		activity = Robolectric.setupActivity(Activity.class);
	}

	/**
	 * The same extra that the push notification's intent carries.
	 */
	private static Intent down() {
		return new Intent().putExtra("down", true);
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/**
	 * A null active network makes Connectivity.isOnline return false.
	 */
	private void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void downExtraDownloadsTheFeedAndOpensHome() throws Exception {
		TestApp.answered(false);
		OffersServer server = TestApp.startServer(TestApp.USER, TestApp.PASSWORD);
		try {
			TestApp.start(SplashActivity.class, down());
			TestApp.next(HomeActivity.class);
		} finally {
			server.stop();
		}
		// The stub feed holds three categories of three offers each, and an hour of 09:30.
		assertEquals("09:30", DbManager.getConfig(activity).getHour());
		ArrayList<CategoryDao> categories = DbManager.getCategories(activity);
		assertEquals(3, categories.size());
		CategoryDao electronica = DbManager.getCategoryByName(activity, "Electronica");
		ArrayList<ItemDao> items = DbManager.getItemsByCategory(activity, electronica);
		assertEquals(3, items.size());
		// Electronica's prices 12.50, 29.99 and 149 give 12.5 and 149 through CategoryDao's price
		// scan.
		assertEquals(12.5f, electronica.getMinValue(), 0);
		assertEquals(149f, electronica.getMaxValue(), 0);
		assertEquals(3, DbManager.getItemsByCategoryId(activity, DbManager.getCategoryByName(activity, "Ocio").getId()).size());
	}

	@Test
	public void aFailedDownloadKeepsTheStoredData() throws Exception {
		TestApp.answered(false);
		TestApp.storeFeed();
		// The id is checked after each failing attempt, to show that the stored category row is
		// still there.
		int id = DbManager.getCategoryByName(activity, "Ocio").getId();

		// server down
		TestApp.start(SplashActivity.class, down());
		// With nothing listening the connection fails, yet the splash still moves on to home.
		TestApp.next(HomeActivity.class);
		assertEquals(id, DbManager.getCategoryByName(activity, "Ocio").getId());

		// wrong credentials: 401 with no body
		OffersServer server = TestApp.startServer(TestApp.USER, "other");
		try {
			TestApp.start(SplashActivity.class, down());
			TestApp.next(HomeActivity.class);
		} finally {
			server.stop();
		}
		assertEquals(id, DbManager.getCategoryByName(activity, "Ocio").getId());

		// an error page
		HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(Constants.SERVER).getPort()), 0);
		// A plain JDK HTTP server on the loopback address, at the port of Constants.SERVER,
		// answers every path with status 500 and an HTML body, which is no feed.
		page.createContext("/", exchange -> {
			byte[] body = "<html>Error</html>".getBytes();
			exchange.sendResponseHeaders(500, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		page.start();
		try {
			TestApp.start(SplashActivity.class, down());
			TestApp.next(HomeActivity.class);
		} finally {
			page.stop(0);
		}
		assertEquals(id, DbManager.getCategoryByName(activity, "Ocio").getId());
		assertEquals(3, DbManager.getCategories(activity).size());
	}

	@Test
	public void aNewDownloadWipesAndRefills() throws Exception {
		// Storing twice still leaves three categories and three Deporte offers, so a store
		// replaces the old rows instead of adding to them.
		TestApp.storeFeed();
		TestApp.storeFeed();
		assertEquals(3, DbManager.getCategories(activity).size());
		assertEquals(3, DbManager.getItemsByCategory(activity, DbManager.getCategoryByName(activity, "Deporte")).size());
		// removeData empties the tables, and getConfig then returns null.
		DbManager.removeData(activity);
		assertTrue(DbManager.getCategories(activity).isEmpty());
		assertEquals(null, DbManager.getConfig(activity));
	}

	@Test
	public void noStoredDataAsksToDownloadAndItsButtonDownloads() throws Exception {
		TestApp.answered(false);
		TestApp.start(SplashActivity.class, new Intent());
		// The dialog shows after the splash's checks have run, so the test waits for it.
		TestApp.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No hay ofertas guardadas. Descárgalas para continuar.", message(dialog));

		// The server starts only now, so the download that follows is the one started by the
		// dialog's button.
		OffersServer server = TestApp.startServer(TestApp.USER, TestApp.PASSWORD);
		try {
			TestApp.click(dialog, AlertDialog.BUTTON_POSITIVE);
			TestApp.next(HomeActivity.class);
		} finally {
			server.stop();
		}
		assertEquals(3, DbManager.getCategories(activity).size());
	}

	@Test
	public void offlineOffersToContinueWithStoredDataOrToExit() throws Exception {
		TestApp.answered(true);
		goOffline();
		SplashActivity splash = TestApp.start(SplashActivity.class, new Intent());
		TestApp.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No hay conexión ni ofertas guardadas.", message(exit));
		// Offline and with no stored data, the positive button finishes the splash.
		TestApp.click(exit, AlertDialog.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());

		TestApp.storeFeed();
		TestApp.start(SplashActivity.class, new Intent());
		// The exit dialog stays the latest one until the new dialog shows, so the wait compares
		// the message instead of checking for null.
		TestApp.runUntil(() -> "No hay conexión. Puedes continuar con las ofertas guardadas."
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog proceed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Continuar sin descargar", proceed.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		TestApp.click(proceed, AlertDialog.BUTTON_POSITIVE);
		TestApp.next(HomeActivity.class);
	}

	@Test
	public void downloadIsNeededOnceTheDataIsADayOld() {
		// A day and hour that DateUtil can't read do not call for a download.
		DbManager.newConfig(activity, "xx", "yy");
		assertFalse(DateUtil.isDownloadNeeded(activity));
		DbManager.removeData(activity);
		// convertDateToString gives two parts separated by a space; they go to newConfig in
		// reverse order.
		String[] now = DateUtil.convertDateToString(new Date()).split(" ");
		DbManager.newConfig(activity, now[1], now[0]);
		assertFalse(DateUtil.isDownloadNeeded(activity));
		DbManager.removeData(activity);
		// 24 × 3,600,000 ms is 86,400,000 ms, one day back: data that old calls for a download,
		// while data from now does not.
		String[] dayAgo = DateUtil.convertDateToString(new Date(System.currentTimeMillis() - 24 * 3600000L)).split(" ");
		DbManager.newConfig(activity, dayAgo[1], dayAgo[0]);
		assertTrue(DateUtil.isDownloadNeeded(activity));
	}

	@Test
	public void feedFileIsSavedAndReadBack() {
		// With no file the read gives an empty string. Each saved line comes back followed by a
		// newline, so "{\"a\":1}\n{}" returns with a final \n.
		assertEquals("", FilesManager.readFromInternalStorage(activity));
		assertTrue(FilesManager.saveIntoInternalStorage("{\"a\":1}\n{}", activity));
		assertEquals("{\"a\":1}\n{}\n", FilesManager.readFromInternalStorage(activity));
	}
}

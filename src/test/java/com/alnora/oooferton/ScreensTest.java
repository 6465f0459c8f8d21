/*
 * Robolectric tests over the stored feed. Home shows the data date and one row per category, with
 * offer count, price range and colour flag. Tapping a row finishes home, logs the tap and opens
 * ShowroomActivity with the offers cheapest first; its up arrow returns home. The rate reminder
 * shows on the twelfth opening of home and again twelve openings after "later". It is absent on
 * the opening after "no" or "rate".
 */
package com.alnora.oooferton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnora.oooferton.ui.activities.HomeActivity;
import com.alnora.oooferton.ui.activities.ShowroomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The home screen with its categories and rate reminder, and a category's showroom. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestApp.storeFeed();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Asking the adapter with a null convertView inflates a fresh row, so the test doesn't need to
	 * lay out the list.
	 */
	private static View row(HomeActivity home, int position) {
		ListView list = (ListView) home.findViewById(R.id.lstView);
		return list.getAdapter().getView(position, null, list);
	}

	/** Opens home, and returns the dialog it shows, if any. */
	private static AlertDialog openHome() {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		TestApp.start(HomeActivity.class, new Intent());
		AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
		// Identity comparison: an unchanged latest dialog means home showed none.
		return after == before ? null : after;
	}

	@Test
	public void homeShowsTheDataDateAndEachCategoryWithItsPrices() {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		assertEquals("Ofertas del 16/12/2026", text(home.findViewById(R.id.content_frame), R.id.txt_date_data));
		assertEquals(3, ((ListView) home.findViewById(R.id.lstView)).getAdapter().getCount());

		View electronica = row(home, 0);
		assertEquals("Electronica", text(electronica, R.id.txt_title_category));
		assertEquals("3", text(electronica, R.id.txt_numero_ofertas));
		// 12.5 and 149 appear with cents only where they have any: "12.50" and "149".
		assertEquals("De 12.50 € a 149 €", text(electronica, R.id.txt_title_prices));
		assertEquals(home.getResources().getColor(R.color.cat_electronica),
				((ColorDrawable) electronica.findViewById(R.id.rl_flag).getBackground()).getColor());
		assertEquals("De 15 € a 24.95 €", text(row(home, 1), R.id.txt_title_prices));
		// The third row shows a single price instead of a range.
		assertEquals("20 €", text(row(home, 2), R.id.txt_title_prices));
	}

	@Test
	public void tappingACategoryOpensItsOffersCheapestFirst() throws Exception {
		HomeActivity home = TestApp.start(HomeActivity.class, new Intent());
		row(home, 0).performClick();
		// Home finishes itself when it opens the showroom.
		assertTrue(home.isFinishing());
		// The first EasyTracker log line names the tapped category.
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg.contains("pulsada categoria: Electronica"));

		ShowroomActivity showroom = TestApp.next(ShowroomActivity.class);
		assertEquals("Electronica", showroom.getSupportActionBar().getTitle());
		GridView grid = (GridView) showroom.findViewById(R.id.gridview);
		// Names and prices alternate and are read at 2i and 2i + 1, in ascending price order.
		String[] expected = { "Cargador rápido", "12.50 €", "Auriculares inalámbricos", "29.99 €", "Tableta 10 pulgadas", "149 €" };
		for (int i = 0; i < 3; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(expected[2 * i], text(cell, R.id.txt_item_name));
			assertEquals(expected[2 * i + 1], text(cell, R.id.txt_item_price));
		}

		// The up item goes through BasicParentActivity, which starts HomeActivity again.
		shadowOf(showroom).clickMenuItem(android.R.id.home);
		TestApp.next(HomeActivity.class);
	}

	@Test
	public void rateReminderShowsOnTheTwelfthOpeningAndLaterCountsAgain() {
		// Openings one to eleven show nothing; the twelfth shows the reminder.
		for (int i = 1; i <= 11; i++) {
			assertNull(openHome());
		}
		AlertDialog reminder = openHome();
		assertEquals("Valora OOOferton", shadowOf(reminder).getTitle().toString());

		// The neutral button restarts the count: eleven more quiet openings, then the reminder
		// again.
		TestApp.click(reminder, AlertDialog.BUTTON_NEUTRAL);
		for (int i = 1; i <= 11; i++) {
			assertNull(openHome());
		}
		// After the negative button the next opening is quiet.
		TestApp.click(openHome(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(openHome());
	}

	@Test
	public void rateOpensTheStorePageAndStopsTheReminder() {
		for (int i = 1; i <= 11; i++) {
			openHome();
		}
		// The positive button opens the store page for the package, and the next opening is quiet.
		TestApp.click(openHome(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(store);
		assertEquals("market://details?id=com.alnora.oooferton", store.getDataString());
		assertNull(openHome());
	}
}

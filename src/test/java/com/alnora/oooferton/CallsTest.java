/*
 * Robolectric tests of helpers the screens call. They check the euro formatting of
 * DecimalNumbersUtil and the sort order of LowToHightComparator. They also check the font and
 * background a CustomButton gets from both its code and its XML constructor.
 */
package com.alnora.oooferton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;

import com.alnora.oooferton.storage.db.dao.ItemDao;
import com.alnora.oooferton.ui.controls.CustomButton;
import com.alnora.oooferton.utils.comparators.LowToHightComparator;
import com.alnora.oooferton.utils.numbers.DecimalNumbersUtil;
import com.alnora.oooferton.utils.pojo.Item;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The calls the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

	@Test
	public void euroStringsShowCentsOnlyWhenThereAreAny() {
		// A whole value prints without decimals and any other value with two; hasDecimals reads
		// the fraction of negative values too.
		assertEquals("3", DecimalNumbersUtil.getEuroString(3f));
		assertEquals("2.50", DecimalNumbersUtil.getEuroString(2.5f));
		assertFalse(DecimalNumbersUtil.hasDecimals(-4f));
		assertTrue(DecimalNumbersUtil.hasDecimals(-0.25f));
	}

	@Test
	public void comparatorSortsItemsCheapestFirst() {
		ArrayList<ItemDao> items = new ArrayList<ItemDao>();
		for (float price : new float[] { 9.5f, 1f, 9.5f, 3f }) {
			// ItemDao has no price setter, so each one is copied from an Item that Gson parses out
			// of a one-key JSON object; the names stay null.
			items.add(new ItemDao(new Gson().fromJson("{\"price\":" + price + "}", Item.class)));
		}
		Collections.sort(items, new LowToHightComparator());
		float[] sorted = new float[4];
		for (int i = 0; i < 4; i++) {
			sorted[i] = items.get(i).getPrice();
		}
		// Both 9.5 entries survive, after 1 and 3.
		assertTrue(Arrays.equals(new float[] { 1f, 3f, 9.5f, 9.5f }, sorted));
	}

	@Test
	public void customButtonHasTheAppFontAndBackgroundInflatedOrBuiltInCode() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// One button is built as code builds it, and one as inflation does, with an empty
		// attribute set.
		for (CustomButton button : new CustomButton[] { new CustomButton(activity),
				new CustomButton(activity, Robolectric.buildAttributeSet().build()) }) {
			Typeface font = button.getTypeface();
			// Robolectric's typeface shadow keeps the asset path as the family name.
			assertEquals("font/futura.ttf", shadowOf(font).getFontDescription().getFamilyName());
			assertEquals(R.drawable.custom_button, shadowOf(button.getBackground()).getCreatedFromResId());
		}
	}
}

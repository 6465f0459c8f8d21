/*
 * chargeFragment turns the up arrow off and places a HomeFragment in the content frame. The
 * options menu holds a configuration item, which logs an analytics event and then opens
 * ConfigurationActivity.
 */
package com.alnora.oooferton.ui.activities;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.alnora.oooferton.R;
import com.alnora.oooferton.ui.activities.parent.BasicParentActivity;
import com.alnora.oooferton.ui.fragments.HomeFragment;
import com.alnora.oooferton.utils.constants.GaConstants;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class HomeActivity extends BasicParentActivity {

	@Override
	public void chargeFragment() {
		// Home is a root screen and has no up navigation.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, new HomeFragment()).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated home menu, with its configuration item, show in the
		// action bar.
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_configuration) {
			// Track analytics
			EasyTracker.getInstance(this).send(MapBuilder.createEvent(GaConstants.BT_PRESS_CATEGORY,
					GaConstants.BT_PRESS_ACTION, GaConstants.GA_PRESS_CONFIGURATION, null).build());

			startActivity(new Intent(this, ConfigurationActivity.class));
			return true;
		}
		// Any other item goes to BasicParentActivity, which turns the up item into a restart of
		// HomeActivity.
		return super.onOptionsItemSelected(item);
	}
}

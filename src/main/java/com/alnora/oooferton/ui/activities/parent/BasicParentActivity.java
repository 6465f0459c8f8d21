package com.alnora.oooferton.ui.activities.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.alnora.oooferton.R;
import com.alnora.oooferton.ui.activities.HomeActivity;

/**
 * Parent of every screen: shows content_frame, turns the action bar's up arrow on (it leads home) and
 * lets the screen place its content through chargeFragment(). Root screens turn the arrow off there.
 */
public abstract class BasicParentActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		chargeFragment();
	}

	/**
	 * Places the screen's content in R.id.content_frame.
	 */
	public abstract void chargeFragment();

	public void setActionBarText(String text) {
		getSupportActionBar().setTitle(text);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

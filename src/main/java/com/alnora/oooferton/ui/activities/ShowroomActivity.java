package com.alnora.oooferton.ui.activities;

import android.support.v4.app.FragmentManager;

import com.alnora.oooferton.R;
import com.alnora.oooferton.ui.activities.parent.BasicParentActivity;
import com.alnora.oooferton.ui.fragments.ShowroomGridFragment;

/**
 * Offers of the category whose id comes in the "_id" extra.
 */
public class ShowroomActivity extends BasicParentActivity {

	@Override
	public void chargeFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.content_frame, new ShowroomGridFragment()).commit();
	}
}

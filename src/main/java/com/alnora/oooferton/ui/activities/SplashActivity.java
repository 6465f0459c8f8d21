package com.alnora.oooferton.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.alnora.oooferton.R;
import com.alnora.oooferton.notifications.GcmManager;
import com.alnora.oooferton.storage.sp.SPManager;
import com.alnora.oooferton.ui.activities.parent.BasicParentActivity;
import com.alnora.oooferton.ui.fragments.SplashFragment;
import com.alnora.oooferton.utils.constants.GaConstants;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class SplashActivity extends BasicParentActivity {

	@Override
	public void chargeFragment() {
		// The splash is a root screen and has no up navigation.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		showDialogAndNext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void showDialogAndNext() {
		// On first run both notifications and auto refresh follow one answer. Cancelling the
		// dialog with back or a touch outside stores nothing, so the question is asked again on
		// the next start; the splash goes on without an answer.
		if (SPManager.isFirstTime(this)) {
			// Dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getString(R.string.notifications));
			builder.setMessage(getString(R.string.dialog_not_refresh));
			builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Track analytics
					EasyTracker easyTracker = EasyTracker.getInstance(SplashActivity.this);
					easyTracker.send(MapBuilder.createEvent(GaConstants.BT_PRESS_CATEGORY, // Event category (required)
							GaConstants.BT_PRESS_ACTION, // Event action (required)
							GaConstants.GA_AUTOREFRESH_AND_NOTIF_ON, // Event
							null // Event value
							).build());

					// Caso en el que responde si
					GcmManager.registerInGCM(SplashActivity.this);
					SPManager.setNotificationsValue(SplashActivity.this, true);
					SPManager.setAutomaticRefreshValue(SplashActivity.this, true);
					// The first-run flag is cleared only after both preferences are stored. Each
					// commit is synchronous, so a later read sees all three values.
					SPManager.setFirstExecution(SplashActivity.this, false);

					dialog.dismiss();
					// The fragment loads only after an answer, so the preferences are set before
					// SplashFragment runs.
					goToFragment();
				}
			});

			builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Caso en el que responde no
					// Track analytics
					EasyTracker easyTracker = EasyTracker.getInstance(SplashActivity.this);
					easyTracker.send(MapBuilder.createEvent(GaConstants.BT_PRESS_CATEGORY, // Event category (required)
							GaConstants.BT_PRESS_ACTION, // Event action (required)
							GaConstants.GA_AUTOREFRESH_AND_NOTIF_OFF, // Event
							null // Event value
							).build());

					// unregister notifications
					GcmManager.unregisterInGCM(SplashActivity.this);
					SPManager.setNotificationsValue(SplashActivity.this, false);
					SPManager.setAutomaticRefreshValue(SplashActivity.this, false);
					SPManager.setFirstExecution(SplashActivity.this, false);

					dialog.dismiss();
					goToFragment();
				}
			});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					goToFragment();
				}
			});

			builder.show();
		} else {
			// Later runs skip the dialog and keep whatever values were stored before.
			goToFragment();
		}
	}

	private void goToFragment() {
		SplashFragment fragment = new SplashFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		// replace() drops any fragment already in content_frame.
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
	}
}

/*
 * Starts the activity of the package's launch intent with full setup. Then, in each of 50 rounds,
 * it sleeps 100 ms, runs the main looper's pending work and starts any activity launched by
 * component, keeping the newest as the screen. At the end it prints the latest dialog if that is
 * still showing, or else the screen's title and the visible text inside content_frame.
 */
package com.alnora.oooferton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app in Robolectric as Android's launcher does, lets it run for five seconds, and prints
 * the dialog or screen it reaches. Not part of the test run: the README's launch command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			// Intents without a component, such as a store link, are left alone.
			if (next != null && next.getComponent() != null) {
				screen = start(next);
			}
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog stays the latest one, hence the isShowing check.
		if (dialog != null && dialog.isShowing()) {
			System.out.println(shadowOf(dialog).getTitle());
			System.out.println(shadowOf(dialog).getMessage());
			print(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
			print(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
			print(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
		} else {
			System.out.println(screen.getTitle());
			print(screen.findViewById(R.id.content_frame));
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// buildActivity needs the class, so it is loaded from the intent's component name.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void print(View view) {
		// A hidden view hides its children too, so the whole branch is skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews, so their labels print as well; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Static entry points that start or cancel GCM registration for the device. Each one first runs
 * GCMRegistrar's device and manifest checks, which throw when GCM is unsupported.
 */
package com.alnora.oooferton.notifications;

import android.app.Activity;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class GcmManager {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static void registerInGCM(Activity activity) {
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		String regId = GCMRegistrar.getRegistrationId(activity);
		// Registers only when no id is stored yet, so repeated calls do not re-register. The
		// result arrives later in the intent service's onRegistered or onError.
		if (regId.equals("")) {
			GCMRegistrar.register(activity, SENDER_ID);
		} else {
			Log.v("GcmManager", "Ya registrado");
		}
	}

	public static void unregisterInGCM(Activity activity) {
		GCMRegistrar.checkDevice(activity);
		GCMRegistrar.checkManifest(activity);
		GCMRegistrar.unregister(activity);
	}

}

package com.alnora.oooferton.storage.sp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alnora.oooferton.utils.constants.Constants;

/**
 * All settings share one preferences file, Constants.SP_NAME, opened in private mode. Every key
 * below must use that same name or it reads a different file.
 */
public class SPManager {

	/**
	 * Comprueba si esta será la primera vez que se ejecuta la apli en ese movil.
	 * 
	 * @param activity Activity en la que se comprobará
	 * @return true si es la primera vez que se ejecuta la app. false en cualquier otro caso
	 */
	public static boolean isFirstTime(Activity activity) {
		// "first" defaults to true, so a fresh install or cleared app data reports a first run
		// until setFirstExecution stores false.
		SharedPreferences sp = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);

		return sp.getBoolean(Constants.SP_FIRST_EXECUTION, true);
	}

	/**
	 * Marca en SharedPreferences que la aplicación ya se ha ejecutado
	 * 
	 * @param activity Activity en la que se comprobará
	 * @param firstExec no se usa; siempre se marca como ejecutada
	 */
	public static void setFirstExecution(Activity activity, boolean firstExec) {

		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		// Always stores false whatever firstExec says, so this can clear the first-run flag but
		// never set it back.
		editor.putBoolean(Constants.SP_FIRST_EXECUTION, false);
		// commit() writes synchronously, so a read straight after sees the new value.
		editor.commit();
	}

	/**
	 * Activa o desactiva las notificaciones
	 * 
	 * @param activity Activity a la que asociaremos las SharedPreferences
	 * @param value valor que indica si estarán activas o no las notificaciones
	 */
	public static void setNotificationsValue(Activity activity, boolean value) {
		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putBoolean(Constants.SP_NOTIFICATIONS, value);
		editor.commit();
	}

	/**
	 * Indica si las notificaciones están activas o no
	 * 
	 * @param activity Activity a la que asociaremos las SharedPreferences
	 * 
	 * @return <b>true</b> si están activas; <b>false</b> en otro caso
	 */
	public static boolean areNotificationsEnabled(Activity activity) {
		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
		// Defaults to false, so notifications count as off until the first-run dialog is answered.
		return sharedPref.getBoolean(Constants.SP_NOTIFICATIONS, false);
	}

	/**
	 * Activa o desactiva el refresco automático
	 * 
	 * @param activity Activity a la que asociaremos las SharedPreferences
	 * @param value valor que indica si estará activo o no el refresco automático
	 */
	public static void setAutomaticRefreshValue(Activity activity, boolean value) {
		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();

		editor.putBoolean(Constants.SP_AUTOMATIC_REFRESH, value);
		editor.commit();
	}

	/**
	 * Indica si el refresco automático está activo o no
	 * 
	 * @param activity Activity a la que asociaremos las SharedPreferences
	 * 
	 * @return <b>true</b> si está activo; <b>false</b> en otro caso
	 */
	public static boolean areAutomaticRefreshEnabled(Activity activity) {
		SharedPreferences sharedPref = activity.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
		// Same default as notifications: off until the user answers the first-run dialog.
		return sharedPref.getBoolean(Constants.SP_AUTOMATIC_REFRESH, false);
	}

}

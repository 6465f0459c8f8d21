/*
 * Counts launches in private shared preferences and, once the count exceeds a caller-given
 * threshold, shows a three-button rating dialog from initReminder, the only public method. Below
 * the threshold each call just increments the counter; above it the counter stops changing and the
 * dialog shows on every call while the show-again flag is true. Accept opens the store page and
 * clears the flag, cancel clears it, and remind later keeps it set and resets the counter to zero.
 */
package com.alnora.oooferton.utils.rater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * An Utility class to show an alert dialog when the user has launches the app a certain number of times.
 * <p/>
 * To use this class, simply call:
 * <ul>
 * <li> {@link #initReminder} with all parameters</li>
 * </ul>
 */
public class RaterHelper {
    private static final int INT_DEFAULT_VALUE = 0;

    private static final String PREFS_NAME = "prefs";
    private static final String PREFS_NUMBER_LAUNCHES = "n_launch";
    private static final String PREFS_SHOW_AGAIN = "shw_ag";

    /**
     * True by default so the dialog may show before any button has ever been pressed.
     */
    private static final boolean BOOL_DEF_VALUE = true;

    /**
     * Cached on the first call from whatever context is passed then; later calls reuse it and
     * ignore their own context.
     */
    private static SharedPreferences instance;

    private static SharedPreferences getInstance(Context context) {
        if (instance == null)
            instance = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return instance;
    }

    private static int getNumberOfLaunches(Context context) {
        return getInstance(context).getInt(PREFS_NUMBER_LAUNCHES, INT_DEFAULT_VALUE);
    }

    private static void initNumberOfLaunches(Context context) {
        SharedPreferences.Editor editor = getInstance(context).edit();
        editor.putInt(PREFS_NUMBER_LAUNCHES, INT_DEFAULT_VALUE);
        editor.commit();
    }

    private static void incrementNumberOfLaunches(Context context) {
        SharedPreferences.Editor editor = getInstance(context).edit();
        // Reads the stored count, zero if absent, and writes it back plus one with a synchronous
        // commit.
        int number = getInstance(context).getInt(PREFS_NUMBER_LAUNCHES, INT_DEFAULT_VALUE);
        editor.putInt(PREFS_NUMBER_LAUNCHES, number + 1);
        editor.commit();
    }

    private static void setShowAgain(Context context, boolean showAgain) {
        SharedPreferences.Editor editor = getInstance(context).edit();
        editor.putBoolean(PREFS_SHOW_AGAIN, showAgain);
        editor.commit();
    }

    private static boolean isShowAgainActive(Context context) {
        return getInstance(context).getBoolean(PREFS_SHOW_AGAIN,
                BOOL_DEF_VALUE);
    }

    /**
     * Init method, shows the dialog (if necessary) with all necessary parameters
     *
     * @param activity         to show dialog
     * @param numberOfLaunches active launches to show again the dialog
     * @param packageName      to load the right Play Store URL
     */
    public static void initReminder(final Activity activity, int numberOfLaunches, String title, String message, final String packageName, String acceptButton, String cancelButton, String rmdLaterButton) {
        // Strictly greater: with numberOfLaunches 3 the first four calls raise the count from 0 to
        // 4 without a dialog, and the fifth call shows it.
        if (getNumberOfLaunches(activity) > numberOfLaunches) {
            // Dismissing with back runs none of the listeners, so the flag stays true and the
            // dialog returns on the next call.
            if (isShowAgainActive(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(acceptButton, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToPlayStore(activity, packageName);
                        setShowAgain(activity, false);
                    }

                });

                builder.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /* cancel */
                        setShowAgain(activity, false);
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton(rmdLaterButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                         /* remind later */
                        setShowAgain(activity, true);
                        // Zeroing the counter makes the next calls take the increment branch
                        // again, so with threshold 3 the dialog reappears on the fifth call after
                        // this.
                        initNumberOfLaunches(activity);
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            incrementNumberOfLaunches(activity);
        }
    }



    private static void goToPlayStore(Activity activity, String packageName) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=" + packageName));
        activity.startActivity(goToMarket);
    }


}

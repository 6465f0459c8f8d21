package com.alnora.oooferton.utils.date;

import android.app.Activity;

import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.storage.db.dao.Config;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {


    public static String convertDateToString(Date date) {
        // A new formatter is built on every call and uses the default time zone.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return df.format(date.getTime());
    }

    /**
     * If more than 23 hours and 58 minutes have passed since the stored config date, download the data from the server
     *
     * @return true if the data has to be downloaded again
     */
    public static boolean isDownloadNeeded(Activity activity) {
        Date today = null;
        Date configDay = null;
        Config config = DbManager.getConfig(activity);
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            today = new Date();
            // Day and hour joined by a space must together match "dd/MM/yyyy HH:mm". If they
            // don't, parsing fails and no download is requested.
            configDay = format.parse(config.getDay() + " " + config.getHour());
            // The threshold is 23 × 3,600,000 + 58 × 60,000 = 86,280,000 ms, which is two minutes
            // short of a full day.
            if (today.getTime() - configDay.getTime() > 23 * 3600000 + 58 * 60000) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}

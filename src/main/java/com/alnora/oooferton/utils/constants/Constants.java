package com.alnora.oooferton.utils.constants;

public class Constants {
    public static final String FONT_PATH = "font/futura.ttf";
    public static final int SPLASH_DELAY = 2000;
    /** Scheme, host and port of the offers and notification server; the system property ooo.server replaces them. */
    public static final String SERVER = System.getProperty("ooo.server", "http://offers-server.example");
    public static final String URL_JSON = SERVER + "/ooo_server/public/assets/files/ooo_data.json";
    public static final String URL_NOTIF = SERVER + "/ooo_server/ooo_notif/index.php";
    public static final String FILENAME = "ooo_data.json";

    /**
     * Appended to an image URL. Because it begins with "?", it only forms a valid query on URLs
     * that have no query string yet.
     */
    public static final String IMG_POSTFIX_URL_SMALL_IMAGE = "?width=98&maxHeight=68";


    /** shared prefs */
    public static final String SP_NAME = "shared_prefs";
    /**
     * These strings are stored preference keys. Changing one leaves values saved under the old key
     * unread.
     */
    public static final String SP_FIRST_EXECUTION = "first";
    public static final String SP_AUTOMATIC_REFRESH = "auto_refresh";
    public static final String SP_NOTIFICATIONS = "notifs";

    public static final String DOWNLOAD_DATA = "down";

    /**
     * PUSH NOTIFS
     */
    public final static String SENDER_ID = "YOUR_SENDER_ID";
    /** Basic auth of both servers; the system properties ooo.user and ooo.password replace them. */
    public static final String USERNAME = System.getProperty("ooo.user", "demo_user");
    public static final String PASSWORD = System.getProperty("ooo.password", "PASSWORD_PLACEHOLDER");
    public static final String PARAM_REG_ID = "reg_id";
    public static final String PARAM_APP_ID = "app_id";
    public static final String PARAM_ACTION = "action";
}

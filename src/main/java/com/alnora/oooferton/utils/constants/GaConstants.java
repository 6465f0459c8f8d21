/*
 * Holds fixed category, action and Spanish label strings describing button presses and settings
 * changes, grouped between the button-press markers.
 */
package com.alnora.oooferton.utils.constants;

public class GaConstants {

    /** BUTTON PRESS*/
    public static final String BT_PRESS_CATEGORY                    = "ui_action";
    /**
     * Generic category and action values; the labels below name the specific control or setting
     * involved.
     */
    public static final String BT_PRESS_ACTION                      = "button_press";
    /**
     * Labels quote the visible button text with escaped double quotes.
     */
    public static final String GA_PRESS_SHARE_FROM_ACTION_BAR       = "\"Compartir\" pulsado desde la action bar";
    public static final String GA_PRESS_REFRESH_FROM_ACTION_BAR     = "\"actualizar\" pulsado desde la action bar";
    /**
     * Ends with a colon and a space, so the pressed category's name is meant to follow it.
     */
    public static final String GA_PRESS_CATEGORY                    = "pulsada categoria: ";
    public static final String GA_PRESS_CATEGORIES_FROM_DRAWER      = "\"categorias\" desde el menu lateral";
    public static final String GA_PRESS_EXIT_TO_OOOFERTON           = "\"Salir a oooferton\" pulsado";
    public static final String GA_PRESS_ABOUT                       = "\"acerca de\" pulsado";
    public static final String GA_PRESS_CONFIGURATION               = "\"configuracion\" pulsado";
    public static final String GA_PRESS_REFRESH_FROM_CONFIG         = "\"actualizar\" pulsado desde configuracion";

    /**
     * Settings labels: notification and auto-refresh switches turned on or off from configuration,
     * plus a rate press from the about screen.
     */
    public static final String GA_RATE_NOTIFICATIONS_ON             = "notificaciones activadas desde configuracion";
    public static final String GA_RATE_NOTIFICATIONS_OFF            = "notificaciones quitadas desde configuracion";
    public static final String GA_RATE_AUTOREFRESH_ON               = "activado autorefresh desde configuracion";
    public static final String GA_RATE_AUTOREFRESH_OFF              = "deactivado autorefresh desde configuracion";
    public static final String GA_RATE_PRESSED_FROM_ABOUT           = "pulsado valorar desde about";
    /**
     * Labels for both switches changed together.
     */
    public static final String GA_AUTOREFRESH_AND_NOTIF_OFF         = "notificaciones y autorefresco desactivado";
    public static final String GA_AUTOREFRESH_AND_NOTIF_ON          = "notificaciones y autorefresco activado";




    /** END BUTTON PRESS*/
}

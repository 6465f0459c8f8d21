/*
 * Settings screen with two switches, one for push notifications and one for automatic data
 * refresh, plus a label showing the day of the stored data. The view is built in a fixed order:
 * the views are looked up first, then the click listeners are attached, then the initial state is
 * read from storage. Each switch uses inverted meaning: checked means the feature is off. A click
 * sends an analytics event, shows a toast and writes the new value to shared preferences. The
 * notifications switch also registers or unregisters with GCM.
 */
package com.alnora.oooferton.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnora.oooferton.R;
import com.alnora.oooferton.notifications.GcmManager;
import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.storage.db.dao.Config;
import com.alnora.oooferton.storage.sp.SPManager;
import com.alnora.oooferton.ui.controls.CustomTextView;
import com.alnora.oooferton.ui.controls.Switch;
import com.alnora.oooferton.utils.constants.GaConstants;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class ConfigurationFragment extends Fragment {
    CustomTextView txtData;
    Switch swNotifications, swAutoRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configuration, container, false);


        // Must run before the two calls below, because both of them use the fields it fills.
        // Running them first would throw a NullPointerException.
        initViews(view);

        initListeners();

        initData();

        return view;
    }


    private void initViews(View view) {
        txtData = (CustomTextView) view.findViewById(R.id.txt_config_data_version);
        swNotifications = (Switch) view.findViewById(R.id.switch_notifications);
        swAutoRefresh = (Switch) view.findViewById(R.id.switch_auto_refresh);
    }

    private void initListeners() {
        swNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch switchButton = (Switch) v;
                // Checked means off. The value is read after the click has changed it, so a switch
                // that has just become checked turns notifications off. For example, if
                // notifications were on, the switch was unchecked; one tap checks it, so this
                // branch unregisters from GCM and stores false.
                if (switchButton.isChecked()) {
                    //Tracking GoogleAnalytics
                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    easyTracker.send(MapBuilder.createEvent(GaConstants.BT_PRESS_CATEGORY, GaConstants.BT_PRESS_ACTION, GaConstants.GA_RATE_NOTIFICATIONS_OFF,
                            null)
                            .build());

                    Toast.makeText(getActivity(), getString(R.string.notifications_off), Toast.LENGTH_SHORT).show();
                    //Quitar notificaciones
                    GcmManager.unregisterInGCM(getActivity());
                    // Stores the value that initData reads back the next time the screen opens, so
                    // the switch stays in step with the preference.
                    SPManager.setNotificationsValue(getActivity(),false);
                } else {
                    //Tracking GoogleAnalytics
                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    easyTracker.send(MapBuilder.createEvent(GaConstants.BT_PRESS_CATEGORY, GaConstants.BT_PRESS_ACTION, GaConstants.GA_RATE_NOTIFICATIONS_ON,
                            null)
                            .build());

                    Toast.makeText(getActivity(), getString(R.string.notifications_on), Toast.LENGTH_SHORT).show();
                    //Activar notificaciones
                    GcmManager.registerInGCM(getActivity());
                    SPManager.setNotificationsValue(getActivity(),true);
                }
            }
        });

        swAutoRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Switch switchButton = (Switch) v;
                // Same inverted rule as the notifications switch: checked stores false for
                // automatic refresh.
                if (switchButton.isChecked()) {
                    //Tracking GoogleAnalytics
                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    easyTracker.send(MapBuilder.createEvent(GaConstants.BT_PRESS_CATEGORY, GaConstants.BT_PRESS_ACTION, GaConstants.GA_RATE_AUTOREFRESH_OFF,
                            null)
                            .build());

                    Toast toast = Toast.makeText(getActivity(), getString(R.string.autorefresh_off), Toast.LENGTH_SHORT);
                    // The default toast view is treated as a LinearLayout whose first child is the
                    // message TextView. This centres the message text horizontally.
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                    toast.show();
                    //Quitar Autrerefresh
                    SPManager.setAutomaticRefreshValue(getActivity(), false);
                } else {
                    //Tracking GoogleAnalytics
                    EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
                    easyTracker.send(MapBuilder.createEvent(GaConstants.BT_PRESS_CATEGORY, GaConstants.BT_PRESS_ACTION, GaConstants.GA_RATE_AUTOREFRESH_ON,
                            null)
                            .build());

                    Toast toast = Toast.makeText(getActivity(), getString(R.string.autorefresh_on), Toast.LENGTH_SHORT);
                    LinearLayout toastLayout = (LinearLayout) toast.getView();
                    TextView toastTV = (TextView) toastLayout.getChildAt(0);
                    toastTV.setGravity(Gravity.CENTER_HORIZONTAL);
                    toast.show();

                    // The splash screen reads this preference to decide whether to download fresh
                    // data on launch.
                    SPManager.setAutomaticRefreshValue(getActivity(), true);
                }
            }
        });

    }

    private void initData() {
        // The config is used without a null check, so a stored configuration must already exist
        // when this screen opens. Its day is inserted into the label's format string.
        Config config = DbManager.getConfig(getActivity());
        txtData.setText(getString(R.string.conf_data, config.getDay()));

        // Sets the switch to the opposite of the stored flag, to match the inverted meaning used
        // by the listeners: notifications enabled leaves it unchecked.
        if (!SPManager.areNotificationsEnabled(getActivity())) {
            swNotifications.setChecked(true);
        } else {
            swNotifications.setChecked(false);
        }

        if (!SPManager.areAutomaticRefreshEnabled(getActivity())) {
            swAutoRefresh.setChecked(true);
        } else {
            swAutoRefresh.setChecked(false);
        }

    }
}

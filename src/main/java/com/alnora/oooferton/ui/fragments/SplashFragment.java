/*
 * Splash screen that waits Constants.SPLASH_DELAY, then decides whether to download data or go
 * straight on. A download is attempted when the intent asks for one or when automatic refresh is
 * enabled. Otherwise the stored config decides between the home screen and a no-data dialog.
 * Orientation is locked while this flow runs and released in onStop. The dialogs loop back into
 * the same methods: Download reruns the connectivity check, and the no-connection dialog either
 * continues to home or exits.
 */
package com.alnora.oooferton.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnora.oooferton.R;
import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.storage.db.dao.Config;
import com.alnora.oooferton.storage.sp.SPManager;
import com.alnora.oooferton.ui.activities.HomeActivity;
import com.alnora.oooferton.ui.async.GetProductsJsonAsync;
import com.alnora.oooferton.utils.connectivity.Connectivity;
import com.alnora.oooferton.utils.constants.Constants;

import java.util.Timer;
import java.util.TimerTask;

public class SplashFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Handler mHandler = new Handler(Looper.getMainLooper());
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // The task runs once, so its thread ends here.
                timer.cancel();
                // TimerTask.run executes on the Timer's background thread, so the decision and any
                // UI work are posted to the main looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity can be gone once the delay has passed, so it is checked
                        // before it is used. Either the DOWNLOAD_DATA intent extra or the
                        // auto-refresh preference triggers a download.
                        if(getActivity() != null && getActivity().getIntent()!=null && (getActivity().getIntent().getBooleanExtra(Constants.DOWNLOAD_DATA, false) || SPManager.areAutomaticRefreshEnabled(getActivity()))) {
                            // Locks the orientation so a rotation does not recreate the activity
                            // in the middle of a download or a dialog.
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                            checkConnectivityDownloadAndNext();
                        } else {
                            checkDataAndNext();
                        }
                    }
                });
            }
        };
        timer.schedule(task, Constants.SPLASH_DELAY);

    }

    private void downloadDataAndGoToNextActivity() {
        // The async task receives the activity. On this path the fragment itself never calls
        // goToNextActivity.
        GetProductsJsonAsync async = new GetProductsJsonAsync(getActivity());
        async.execute();
    }

    private void checkDataAndNext() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            Config config = DbManager.getConfig(getActivity());
            // A null config means no data has ever been stored, so the user is offered a download
            // instead of the home screen.
            if (config == null) {
                showDialogNoDataInSystem();
            } else {
                goToNextActivity();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the orientation lock set when the flow started, so later screens can rotate
        // again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private void checkConnectivityDownloadAndNext() {
        // Uses the application context for the connectivity check.
        if (Connectivity.isOnline(getActivity().getApplicationContext())) {
            downloadDataAndGoToNextActivity();
        } else {
            showDialogNoConnectionAndGoToNext();
        }
    }

    /**
     * Dialogo mostra que no hay data
     */
    private void showDialogNoDataInSystem() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getString(R.string.warning));
        dialog.setMessage(getString(R.string.dialog_msg_no_data));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Goes back through the connectivity check, so when offline this leads into the
                // no-connection dialog, which offers only Exit while no data is stored.
                checkConnectivityDownloadAndNext();
            }
        });
        dialog.show();
    }

    /**
     * Dialogo mostrando no hay conexion por lo tanto no se descarga, pero en el caso de que el
     * usuario igual quiera entrar a la aplicacion
     */
    private void showDialogNoConnectionAndGoToNext() {
        // With stored data the user can continue offline. Without it, the only button closes the
        // activity.
        if (DbManager.getConfig(getActivity()) != null) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(getString(R.string.warning));
            dialog.setMessage(getString(R.string.dialog_msg_no_connectivity));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.continue_without_download), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goToNextActivity();
                }
            });
            dialog.show();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(getString(R.string.warning));
            dialog.setMessage(getString(R.string.dialog_msg_no_connectivity_and_no_data));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Pasar a la actividad principal.
     */
    private void goToNextActivity() {

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // finish() is called before startActivity, but getActivity() still returns the finishing
        // activity, so the launch goes ahead. CLEAR_TOP removes any activities above an existing
        // HomeActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().finish();
        getActivity().startActivity(intent);

    }

}

/*
 * Rechecks access on every resume, so returning from system settings with access granted closes
 * the screen; otherwise it shows a single dialog that is built once and reused.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.app.NotificationManagerCompat;

import app.rules.dialog.PermissionSettingsListener;

/**
 * Asks for notification access; its button opens the system's notification listener settings.
 * Once access is granted it closes.
 */
public class PermissionActivity extends Activity {
    public AlertDialog dialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            finish();
            return;
        }
        // The dialog is built once so repeated resumes do not stack dialogs, and it is not
        // cancelable, so back or a tap outside cannot dismiss it.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("Notification access")
                    .setMessage("Rules act on your notifications, so the app needs notification access.")
                    .setPositiveButton("Open settings", new PermissionSettingsListener(this))
                    .setCancelable(false)
                    .create();
        }
        dialog.show();
    }
}

/*
 * Dialog button handler that opens the system notification-listener settings so the user can grant
 * access, with a long toast naming the entry to enable; the button argument is not read.
 */
package app.rules.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.PermissionActivity;

public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;

    public PermissionSettingsListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int permissionGrantState) {
        try {
            // On API 22 and up the toast follows the launch and the method returns; a launch
            // failure there finishes the activity.
            if (Build.VERSION.SDK_INT >= 22) {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                activity.startActivity(intent);
                Toast.makeText(activity, "Enable \"STFO\" from the List", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception ex) {
            activity.finish();
            return;
        }

        // Below API 22 the same intent is launched without the toast.
        try {
            activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (Exception e) {
            try {
                activity.finish();
            } catch (Exception ignored) {
                activity.finish();
            }
        }
    }
}

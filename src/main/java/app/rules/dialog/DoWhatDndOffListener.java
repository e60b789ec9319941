/*
 * Saves "turn off do not disturb" as the chosen action and closes DoWhatActivity; below API 23 a
 * long warning toast is shown first.
 */
package app.rules.dialog;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;

public class DoWhatDndOffListener implements View.OnClickListener {
    public final DoWhatActivity.ActionPicker owner;

    public DoWhatDndOffListener(DoWhatActivity.ActionPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View element) {
        // API 23 is Android 6.0; the branch does not return, so older devices still get the action
        // stored and the screen closed.
        if (Build.VERSION.SDK_INT < 23) {
            Toast.makeText(owner.activity, "This feature won't work on your device. This feature will work only on devices with Android M. or Android 6. We are sorry)", Toast.LENGTH_LONG).show();
        }
        owner.activity.editor.putString("action", "turn off do not disturb");
        owner.activity.editor.apply();
        owner.activity.finish();
    }
}

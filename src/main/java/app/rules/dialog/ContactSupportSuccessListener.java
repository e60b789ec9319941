/*
 * Success callback for a Play services Task<Void> started by ContactSupportActivity; the Void
 * result carries nothing, so success alone triggers the teardown.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContactSupportActivity;

/**
 * Called on successful submission: hides the loading view, toasts, then closes.
 */
public class ContactSupportSuccessListener implements OnSuccessListener<Void> {
    public final ContactSupportActivity activity;

    public ContactSupportSuccessListener(ContactSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        activity.binding.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "Succesfully submitted", Toast.LENGTH_SHORT).show();
        // finish() comes last, so the toast is already queued before the screen closes, and a
        // toast stays visible after its activity ends.
        activity.finish();
    }
}

/*
 * Failure callback for a Google Play services Task started from the contact-support screen: it
 * hides the activity's loading view and shows a short error toast.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContactSupportActivity;

public class ContactSupportErrorListener implements OnFailureListener {
    /**
     * Needed both for its binding's loadingView and as the Context of the toast.
     */
    public final ContactSupportActivity activity;

    public ContactSupportErrorListener(ContactSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exc) {
        // The activity stays open after the error toast.
        activity.binding.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "Sorry, an error occurred..", Toast.LENGTH_SHORT).show();
    }
}

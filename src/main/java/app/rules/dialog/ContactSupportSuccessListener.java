package app.rules.dialog;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContactSupportActivity;

/**
 * Called on successful submission: hides the loading view (8 is View.GONE), toasts, then closes.
 */
public class ContactSupportSuccessListener implements OnSuccessListener {
    public final ContactSupportActivity activity;

    public ContactSupportSuccessListener(ContactSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        Void void_ = (Void) result;
        activity.binding.loadingView.setVisibility(8);
        Toast.makeText(activity, "Succesfully submitted", 0).show();
        activity.finish();
    }
}

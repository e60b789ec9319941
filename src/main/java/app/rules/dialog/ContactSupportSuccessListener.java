package app.rules.dialog;

import android.widget.Toast;

import c.d.a.b.j.e_2;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContactSupportActivity;

/**
 * Called on successful submission: hides the loading view (8 is View.GONE), toasts, then closes.
 */
public class ContactSupportSuccessListener implements e_2 {
    public final ContactSupportActivity activity;

    public ContactSupportSuccessListener(ContactSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(Object result) {
        Void void_ = (Void) result;
        activity.binding.loadingView.setVisibility(8);
        Toast.makeText(activity, "Succesfully submitted", 0).show();
        activity.finish();
    }
}

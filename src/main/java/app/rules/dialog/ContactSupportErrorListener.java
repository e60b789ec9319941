package app.rules.dialog;

import android.widget.Toast;

import c.d.a.b.j.d_2;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContactSupportActivity;

public class ContactSupportErrorListener implements d_2 {
    public final ContactSupportActivity activity;

    public ContactSupportErrorListener(ContactSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Exception exc) {
        // 8 is View.GONE; the activity stays open after the error toast.
        activity.binding.loadingView.setVisibility(8);
        Toast.makeText(activity, "Sorry, an error occurred..", 0).show();
    }
}

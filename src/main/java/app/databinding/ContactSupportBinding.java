/*
 * Looks up the four views of the support form once, from the root it is given, so the activity can
 * read them as fields; a root without one of these ids leaves that field null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

/**
 * The views of activity_contact_support.
 */
public class ContactSupportBinding {
    public final EditText email;
    public final EditText message;
    public final Button submit;
    public final View loadingView;

    public ContactSupportBinding(View root) {
        email = root.findViewById(R.id.email_support);
        message = root.findViewById(R.id.message_support);
        submit = root.findViewById(R.id.submit_support);
        loadingView = root.findViewById(R.id.loadingView);
    }
}

/*
 * Confirms the reminder-interval dialog of CreateRuleActivity. A blank input gets an error and the
 * dialog stays open; otherwise the action text is built, set on the activity, saved under
 * "action", and the dialog closes.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.TextView;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;

public class ReminderOkListener implements View.OnClickListener {
    public final CreateRuleActivity activity;
    public final TextView input;

    public ReminderOkListener(CreateRuleActivity activity,
                              TextView input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {

        if (input.getText().toString().isEmpty())
            input.setError("Type Something");
        else {
            activity.selectedAction = "Remind me every " + input.getText().toString() + " until I dismiss it";
            activity.editor.putString("action","Remind me every " + input.getText().toString() + " until I dismiss it");
            activity.editor.apply();
            activity.dialog.dismiss();
        }

    }
}

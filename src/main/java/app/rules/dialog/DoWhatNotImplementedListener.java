/*
 * Click handler for actions with no behaviour yet: it only shows a short toast, leaving the
 * editor, the dialog and the activity as they were.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.Toast;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;

public class DoWhatNotImplementedListener implements View.OnClickListener {
    public final DoWhatActivity.ActionPicker owner;

    public DoWhatNotImplementedListener(DoWhatActivity.ActionPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View element) {
        Toast.makeText(owner.activity, "will be implemented soon :)", Toast.LENGTH_SHORT).show();
    }
}

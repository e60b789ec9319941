/*
 * Click handler for the add button of the ContainsActivity dialog: a non-empty phrase is appended
 * to activity.phrases, the adapter redraws, the activity refreshes its views and the dialog
 * closes.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.EditText;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContainsActivity;

public class ContainsAddListener implements View.OnClickListener {
    public final ContainsActivity activity;
    public final EditText text;

    public ContainsAddListener(ContainsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Only the empty string is rejected; whitespace such as "  " passes and is added as typed.
        if (!this.text.getText().toString().isEmpty()) {
            activity.phrases.add(this.text.getText().toString());
            activity.adapter.notifyDataSetChanged();
            activity.refreshViews();
            activity.dialog.dismiss();
        } else {
            this.text.setError("Type Something");
        }
    }
}

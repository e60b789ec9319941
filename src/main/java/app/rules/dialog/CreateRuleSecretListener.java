/*
 * Apply handler for the secret-phrase popup in CreateRuleActivity: non-empty text becomes the
 * rule's action, kept in selectedAction and written under the editor's "action" key, then the
 * dialog closes.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.EditText;

import common.util.ImageLoader;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;

public class CreateRuleSecretListener implements View.OnClickListener {
    public final CreateRuleActivity activity;
    public final EditText text;

    public CreateRuleSecretListener(CreateRuleActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (!text.getText().toString().isEmpty()) {
            // E.g. typing "New message" gives "Secret with: " followed by "New message"; the next
            // line stores the same value.
            activity.selectedAction = ImageLoader.newBuilder("Secret with: ").append(text.getText().toString()).toString();
            activity.editor.putString("action", ImageLoader.newBuilder("Secret with: ").append(text.getText().toString()).toString());
            // apply() must follow putString or the value is never saved; the activity itself stays
            // open.
            activity.editor.apply();
            activity.dialog.dismiss();
        } else {
            text.setError("Type Something");
        }
    }
}

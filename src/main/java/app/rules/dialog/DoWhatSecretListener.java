/*
 * Apply handler for the secret-phrase popup of DoWhatActivity: non-empty text is saved as a secret
 * action under the editor's "action" key, then the dialog and the activity close.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.EditText;

import common.util.ImageLoader;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;

public class DoWhatSecretListener implements View.OnClickListener {
    public final DoWhatActivity activity;
    public final EditText text;

    public DoWhatSecretListener(DoWhatActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (!text.getText().toString().isEmpty()) {
            // E.g. "New message" stores "Secret with: " followed by "New message".
            activity.editor.putString("action", ImageLoader.newBuilder("Secret with: ").append(text.getText().toString()).toString());
            activity.editor.apply();
            activity.dialog.dismiss();
            // The dialog is dismissed first so it is not left attached to a finishing activity.
            activity.finish();
        } else {
            text.setError("Type Something");
        }
    }
}

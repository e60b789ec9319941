/*
 * Stores the fixed action "Copy verification code" under the editor's "action" key and closes
 * DoWhatActivity; no dialog is shown, so none is dismissed.
 */
package app.rules.dialog;

import android.view.View;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;

public class DoWhatCopyCodeListener implements View.OnClickListener {
    public final DoWhatActivity.ActionPicker owner;

    public DoWhatCopyCodeListener(DoWhatActivity.ActionPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View element) {
        owner.activity.editor.putString("action", "Copy verification code");
        owner.activity.editor.apply();
        owner.activity.finish();
    }
}

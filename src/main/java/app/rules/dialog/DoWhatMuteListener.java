/*
 * Stores the fixed action "Mute" under the editor's "action" key, applies it and closes
 * DoWhatActivity in one click.
 */
package app.rules.dialog;

import android.view.View;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;

public class DoWhatMuteListener implements View.OnClickListener {
    public final DoWhatActivity.ActionPicker owner;

    public DoWhatMuteListener(DoWhatActivity.ActionPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View element) {
        owner.activity.editor.putString("action", "Mute");
        owner.activity.editor.apply();
        owner.activity.finish();
    }
}

/*
 * Apply handler of the remind-me popup: the duration text picked from the popup menu is saved as a
 * repeating reminder action, then the dialog and the activity close.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.TextView;

import common.util.ImageLoader;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;

public class DoWhatRemindMeListener implements View.OnClickListener {
    public final DoWhatActivity activity;
    public final TextView view;

    public DoWhatRemindMeListener(DoWhatActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View onClickview) {
        if (!this.view.getText().toString().isEmpty()) {
            activity.editor.putString("action", ImageLoader.newBuilder("Remind me every ").append(this.view.getText().toString()).append(" until I dismiss it").toString());
            activity.editor.apply();
            activity.dialog.dismiss();
            activity.finish();
        } else {
            // While no menu item has set any text, Apply lands here.
            this.view.setError("Type Something");
        }
    }
}

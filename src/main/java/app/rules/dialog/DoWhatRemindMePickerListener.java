/*
 * Sets up the remind-me popup in the shared dialog of DoWhatActivity: tapping the duration
 * TextView opens a menu that fills it, and Apply passes the same TextView to
 * DoWhatRemindMeListener.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.util.ImageLoader;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.Objects;

public class DoWhatRemindMePickerListener implements View.OnClickListener {
    public final DoWhatActivity.ActionPicker owner;

    public DoWhatRemindMePickerListener(DoWhatActivity.ActionPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // setContentView must run before the findViewById calls, since those look up views in the
        // layout just set.
        owner.activity.dialog.setContentView(R.layout.popup_remindme_duration_picker);
        Button button = (Button) owner.activity.dialog.findViewById(R.id.apply_btn_contains);
        TextView view = (TextView) owner.activity.dialog.findViewById(R.id.text_popup_duration);

        button.setText("Apply");
        owner.activity.dialog.setCancelable(true);
        view.setOnClickListener(new DoWhatDurationMenuListener(owner.activity, view));
        // Both listeners share one TextView: the menu writes a title into it and the Apply handler
        // reads it back.
        button.setOnClickListener(new DoWhatRemindMeListener(owner.activity, view));

        // requireNonNull throws NullPointerException if the dialog has no window, before show() is
        // reached.
        ImageLoader.setupWindow(0, Objects.requireNonNull(owner.activity.dialog.getWindow()));
        owner.activity.dialog.show();
    }
}

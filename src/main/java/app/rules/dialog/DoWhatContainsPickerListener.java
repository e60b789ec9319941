/*
 * Turns the shared dialog of DoWhatActivity into a text-entry popup for a custom secret phrase: it
 * swaps in the layout, sets the title and button text, wires Apply to DoWhatSecretListener and
 * shows the dialog.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import common.util.ImageLoader;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.Objects;

public class DoWhatContainsPickerListener implements View.OnClickListener {
    public final DoWhatActivity.ActionPicker owner;

    public DoWhatContainsPickerListener(DoWhatActivity.ActionPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // setContentView must run before the findViewById calls, since those look up views in the
        // layout just set.
        owner.activity.dialog.setContentView(R.layout.popup_contains_what_picker);

        EditText editText = (EditText) owner.activity.dialog.findViewById(R.id.editText_popup_contains);
        Button button = (Button) owner.activity.dialog.findViewById(R.id.apply_btn_contains);
        ((TextView) owner.activity.dialog.findViewById(R.id.title_popup_contains)).setText("Secret with: (pick your own phrase to display)");
        button.setText("Apply");

        owner.activity.dialog.setCancelable(true);
        // The listener gets this same EditText, so it reads whatever was typed at the moment Apply
        // is pressed.
        button.setOnClickListener(new DoWhatSecretListener(owner.activity, editText));

        // requireNonNull throws NullPointerException if the dialog has no window, before show() is
        // reached.
        ImageLoader.setupWindow(0, Objects.requireNonNull(owner.activity.dialog.getWindow()));
        owner.activity.dialog.show();
    }
}

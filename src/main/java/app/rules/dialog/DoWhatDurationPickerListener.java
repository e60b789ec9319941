/*
 * Turns the shared dialog of DoWhatActivity into the duration popup and wires its Apply button to
 * DoWhatCooldownListener, which saves the typed text as a cooldown action.
 */
package app.rules.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import common.util.ImageLoader;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.Objects;

public class DoWhatDurationPickerListener implements View.OnClickListener {
    public final DoWhatActivity.ActionPicker owner;

    public DoWhatDurationPickerListener(DoWhatActivity.ActionPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.dialog.setContentView(R.layout.popup_duration_picker);

        EditText editText = (EditText) owner.activity.dialog.findViewById(R.id.editText_popup_duration);
        // findViewById returns null if popup_duration_picker lacks apply_btn_contains, and
        // setOnClickListener below would then throw.
        Button button = (Button) owner.activity.dialog.findViewById(R.id.apply_btn_contains);

        owner.activity.dialog.setCancelable(true);
        button.setOnClickListener(new DoWhatCooldownListener(owner.activity, editText));

        // requireNonNull throws NullPointerException if the dialog has no window, before show() is
        // reached.
        ImageLoader.setupWindow(0, Objects.requireNonNull(owner.activity.dialog.getWindow()));
        owner.activity.dialog.show();
    }
}

/*
 * Click handler that pops up a themed menu of durations anchored to the clicked view; picking an
 * item copies that item's title into the stored TextView.
 */
package app.rules.dialog;

import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

public class CreateRuleDurationMenuListener implements View.OnClickListener {
    public final CreateRuleActivity activity;
    public final TextView view;

    public CreateRuleDurationMenuListener(CreateRuleActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // PopupMenu takes its look from the Context it is given, so wrapping the activity with
        // R.style.PopupMenu is what styles the popup.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.PopupMenu);
        // Anchored to the clicked view, the parameter, which may differ from the TextView that
        // receives the text.
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.remindme_duration_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The qualified this reaches the field, since the parameter named view hides it;
                // returning true marks the click handled.
                CreateRuleDurationMenuListener.this.view.setText(item.getTitle());
                return true;
            }
        });
        popupMenu.show();
    }
}

/*
 * Opens a popup menu for one rule row and, when an item is picked, deletes that rule from the
 * database and updates the list. The rule ID and row position are fixed when the listener is
 * created. The adapter supplies the context, the database helper and the activity.
 */
package app.rules.adapter;

import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.MainActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

public class RuleMenuListener implements View.OnClickListener {
    public final RulesAdapter adapter;
    public final long ruleId;
    public final int position;

    public RuleMenuListener(RulesAdapter adapter, long ruleId, int position) {
        this.adapter = adapter;
        this.ruleId = ruleId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The wrapper applies the PopupMenu style to this menu only, leaving the adapter's context
        // unchanged.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(adapter.context, R.style.PopupMenu);
        PopupMenu popup = new PopupMenu(wrapper, v);
        popup.getMenuInflater().inflate(R.menu.rule_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener () {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The picked item is not inspected. The rules_table row whose ID equals ruleId is
                // deleted, MainActivity reloads the rules, and one item at position is announced
                // as removed. Returning true marks the click as handled.
                adapter.dbHelper.getWritableDatabase().delete("rules_table", "ID=?", new String[] {String.valueOf(ruleId)});
                ((MainActivity)adapter.activity).refreshRules();
                adapter.notifyItemRangeRemoved(position, 1);
                return true;
            }
        });
        popup.show();
    }
}

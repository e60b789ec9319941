/*
 * Deletes one entry from a ContainsAdapter when its row's delete icon is tapped and tells a
 * ContainsActivity host about the change.
 */
package app.rules.adapter;

import android.view.View;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContainsActivity;

public class ContainsDeleteListener implements View.OnClickListener {
    public final ContainsAdapter adapter;
    public final int position;

    public ContainsDeleteListener(ContainsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

            adapter.items.remove(position);
            // A full refresh rebinds every row so later rows get their new positions: after [a, b,
            // c] loses b, c is rebound with position 1.
            adapter.notifyDataSetChanged();
            if (adapter.context instanceof ContainsActivity) {
                ((ContainsActivity)adapter.context).onContainsChanged();
            }

    }
}

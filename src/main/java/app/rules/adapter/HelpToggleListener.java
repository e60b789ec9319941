/*
 * Toggles one help card open or closed when it is tapped. It updates the bound holder's arrow and
 * description and records the new state in the HelpModel, so the next bind draws the same state.
 */
package app.rules.adapter;

import android.view.View;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Model.HelpModel;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

public class HelpToggleListener implements View.OnClickListener {
    public final HelpModel model;
    public final HelpAdapter.HelpViewHolder holder;

    public HelpToggleListener(HelpAdapter adapter, HelpModel model, HelpAdapter.HelpViewHolder holder) {
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the arrow, the visibility and the model together, so the row matches
        // what onBindViewHolder would draw for that state.
        if (!model.isSelected()) {
            holder.arrow.setImageResource(R.drawable.ic_arrow_up);
            holder.description.setVisibility(View.VISIBLE);
            model.setSelected(true);
        } else {
            holder.arrow.setImageResource(R.drawable.ic_arrow_down);
            holder.description.setVisibility(View.GONE);
            model.setSelected(false);
        }
    }
}

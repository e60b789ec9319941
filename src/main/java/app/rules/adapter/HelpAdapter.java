/*
 * Shows help entries as expandable cards. The title is always visible, and the description is
 * visible only while the entry's model is selected. onBindViewHolder sets the title, the
 * description, its visibility and the arrow from the HelpModel. It then attaches a
 * HelpToggleListener that flips the open state when the card is tapped. The open state lives in
 * each HelpModel rather than in the views, so it survives rows being recycled and rebound.
 */
package app.rules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Model.HelpModel;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter {

    public class HelpViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView description;
        public ImageView arrow;
        public RelativeLayout card;

        public HelpViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.service_name);
            description = itemView.findViewById(R.id.tvDescription);
            arrow = itemView.findViewById(R.id.imgArrow);
            card = itemView.findViewById(R.id.cardHelp);
        }
    }
    public List<HelpModel> items;
    public HelpAdapter(Context context, List<HelpModel> helpModels) {
        // The context argument is not stored, and only the list reference is kept, so the list is
        // shared with the caller.
        items = helpModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpViewHolder mholder = (HelpViewHolder) holder;
        HelpModel model = items.get(position);
        mholder.title.setText(model.getTitle());
        // A recycled row may come from an expanded card, so the open state is shown from the model.
        mholder.description.setText(model.getDescription());
        mholder.description.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
        // An up arrow marks an open card and a down arrow a closed one, matching what
        // HelpToggleListener sets.
        mholder.arrow.setImageResource(model.isSelected() ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);

        // The listener gets this holder and this model, so a tap changes this row's views directly
        // without any notify call.
        mholder.card.setOnClickListener(new HelpToggleListener(this, model, mholder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

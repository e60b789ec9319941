/*
 * Stand-in for the multi-choice RecyclerView adapter that AppListAdapter extends, which no registry
 * here serves: a tap on a row selects or clears it, and setActive(itemView, selected) gives the row
 * its look on every bind and every tap.
 */
package multichoice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public abstract class MultiChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Set<Integer> selectedPositions = new HashSet<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            int current = holder.getAdapterPosition();
            if (!selectedPositions.remove(current)) {
                selectedPositions.add(current);
            }
            setActive(holder.itemView, isSelected(current));
        });
        setActive(holder.itemView, isSelected(position));
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public abstract void setActive(View view, boolean isSelected);
}

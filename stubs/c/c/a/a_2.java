/*
 * Stand-in for the multi-choice RecyclerView adapter that AppListAdapter extends, which no registry
 * here serves: a tap on a row selects or clears it, and m(itemView, selected) gives the row its
 * look on every bind and every tap.
 */
package c.c.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public abstract class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Set<Integer> selectedPositions = new HashSet<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(view -> {
            int current = holder.getAdapterPosition();
            if (!selectedPositions.remove(current)) {
                selectedPositions.add(current);
            }
            m(holder.itemView, isSelected(current));
        });
        m(holder.itemView, isSelected(position));
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public abstract void m(View view, boolean isSelected);
}

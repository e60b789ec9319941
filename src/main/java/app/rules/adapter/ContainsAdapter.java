/*
 * Lists editable text entries, each row showing the string and a delete icon. onBindViewHolder
 * writes the text and attaches a ContainsDeleteListener that carries the row's position. That
 * listener removes the entry from items and refreshes this adapter. items is the caller's own
 * list, so removals change it too.
 */
package app.rules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.ArrayList;

public class ContainsAdapter extends RecyclerView.Adapter {
    public ArrayList<String> items;
    public Context context;

    public ContainsAdapter(Context context, ArrayList<String> data) {
        items = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContainsViewHolder mholder = (ContainsViewHolder) holder;
        Object item = items.get(position);
        mholder.text.setText(item.toString());
        // A new listener is made on each bind, so the position it holds is the one from this row's
        // latest bind.
        mholder.deleteButton.setOnClickListener(new ContainsDeleteListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contains_adapter, parent,false);
        return new ContainsViewHolder(view);
    }

    public class ContainsViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView deleteButton;
        public ContainsViewHolder(View itemView) {
            super(itemView);
            text = (TextView)itemView.findViewById(R.id.contains_text_adapter);
            deleteButton = (ImageView)itemView.findViewById(R.id.delete_btn_contains_adapter);
        }

    }
}

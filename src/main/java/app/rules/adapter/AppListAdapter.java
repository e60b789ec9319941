/*
 * Shows installed apps as a multi-select RecyclerView list where each row has the app's name and
 * an icon loaded through Glide. onCreateViewHolder inflates a row, and AppViewHolder looks up its
 * title and icon views. onBindViewHolder runs the MultiChoiceAdapter binding first and then fills
 * those views from the apps list at that position. setActive paints a row's card with the selected
 * or unselected background and tells AllAppListActivity that the selection changed. The list,
 * context and activity come from the constructor and sit in public fields.
 */
package app.rules.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rules.apps.InstalledApps;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.AllAppListActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.ArrayList;

import multichoice.MultiChoiceAdapter;

public class AppListAdapter extends MultiChoiceAdapter {
    public ArrayList<InstalledApps.AppInfo> apps = new ArrayList<>();
    public Activity activity;
    public Context context;

    public AppListAdapter(Context context, ArrayList<InstalledApps.AppInfo> data, AllAppListActivity activity) {
        this.context = context;
        // The caller's list object itself is kept, not a copy, so the empty default list is
        // dropped and later edits to the caller's list show here after a notify.
        apps = data;
        this.activity=activity;

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever creates AppViewHolder rows.
        AppViewHolder mholder = (AppViewHolder) holder;

        // The base class binding runs before the title and icon are set for this position.
        super.onBindViewHolder(mholder, position);

        final InstalledApps.AppInfo app = apps.get(position);
        mholder.title.setText(app.name);
        // With DiskCacheStrategy.ALL, Glide caches both the source data and the resized image on
        // disk, so a row scrolled back into view can reuse the cached icon.
        Glide.with(context).load(app.icon).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(mholder.icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applist_adapter_item, parent,false);
        return new AppViewHolder(view);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public AppViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title_app_adapter);
            icon = (ImageView)itemView.findViewById(R.id.icon_app_adapter);
            LinearLayout linearLayout = (LinearLayout)itemView.findViewById(R.id.card_adapter);
            LinearLayout linearLayout2 = (LinearLayout)itemView.findViewById(R.id.layout_adapter);

        }

    }
    @Override
    public void setActive(View view, boolean isSelected) {
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.card_adapter);
        // Both branches notify the activity, so selecting and clearing a row each trigger
        // onSelectionChanged; only the card background differs.
        if (isSelected) {
            linearLayout.setBackground(view.getContext().getResources().getDrawable(R.drawable.custom_radio_button_selected_background));
            ((AllAppListActivity)activity).onSelectionChanged();
        }
        else {
            linearLayout.setBackground(view.getContext().getResources().getDrawable(R.drawable.white_detail_rect));
            ((AllAppListActivity)activity).onSelectionChanged();
        }
    }

}

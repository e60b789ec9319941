package app.rules.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rules.apps.InstalledApps;

import c.b.a.i_2;
import c.b.a.j;
import c.b.a.n.u.k;
import c.b.a.n.w.c.l;
import c.b.a.n.w.c.q;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.AllAppListActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.ArrayList;

/**
 * Lists installed apps with their icons and highlights the card of each selected row.
 */
public class AppListAdapter extends c.c.a.a_2 {
    public ArrayList<InstalledApps.AppInfo> apps = new ArrayList<>();
    public Activity activity;
    public Context context;

    public AppListAdapter(Context context, ArrayList<InstalledApps.AppInfo> data, AllAppListActivity activity) {
        this.context = context;
        // Keeps the caller's list without copying it, so changes to it show on the next bind.
        apps = data;
        this.activity=activity;

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder mholder = (AppViewHolder) holder;

        super.onBindViewHolder(mholder, position);

        final InstalledApps.AppInfo app = apps.get(position);
        mholder.title.setText(app.name);
        j requestManager = c.b.a.b_2.d(context);
        i_2 request = new i_2(requestManager.k_2, requestManager, Drawable.class, requestManager.l)
                .v(app.icon)
                .a(c.b.a.r.f_2.p(k.a));
        ImageView imageView = mholder.icon;
        c.b.a.t.j.a();
        // Fails with this message if the row has no icon view.
        a.a.a.a.a_2.k(imageView, "Argument must not be null");
        // Pick the transformation that matches the view's scale type
        c.b.a.r.a_2 options;
        // A scale-type transformation is chosen only when the request.k_2 check against 2048
        // fails, request.x is set and the view has a scale type. Otherwise the request is used as
        // built.
        if (!c.b.a.r.a_2.e(request.k_2, 2048) && request.x && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = request.clone().f(l.c_4, new c.b.a.n.w.c.i_2());
                    break;
                case CENTER_INSIDE:
                    options = request.clone().f(l.b, new c.b.a.n.w.c.j());
                    options.I = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.clone().f(l.a, new q());
                    options.I = true;
                    break;
                case FIT_XY:
                    // FIT_XY uses the same pair as CENTER_INSIDE.
                    options = request.clone().f(l.b, new c.b.a.n.w.c.j());
                    options.I = true;
                    break;
                // Other scale types, such as MATRIX or CENTER, keep the request unchanged.
                default:
                    options = request;
                    break;
            }
        } else {
            options = request;
        }
        Class transcodeClass = request.M;
        // Choose the image target for the resource class being loaded
        c.b.a.r.j.e_2 target;
        // Bitmap results get a bitmap target. Any Drawable type gets a drawable target. Any other
        // class throws IllegalArgumentException before loading.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new c.b.a.r.j.b_2(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new c.b.a.r.j.d_2(imageView);
        }
        // Loads into the chosen target with the options picked above.
        request.u(target, null, options, c.b.a.t.e_2.a);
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
    public void m(View view, boolean isSelected) {
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.card_adapter);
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

/*
 * Read callback that rebuilds the FAQ list of FAQsActivity from a snapshot: each child is mapped
 * to a HelpModel, escaped line breaks in its description become real ones, the list is reversed,
 * and a new HelpAdapter is set on the recycler view. On a database error only a log line is
 * written and no adapter is set.
 */
package app.rules.dialog;

import android.util.Log;

import common.util.ImageLoader;
import com.google.android.gms.common.internal.Preconditions;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.FAQsActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Model.HelpModel;

import app.rules.adapter.HelpAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localstore.ChildSnapshot;
import localstore.ClassMapper;
import localstore.DataSnapshot;
import localstore.DatabaseError;
import localstore.ReadListener;

public class FaqLoadListener implements ReadListener {
    public final FAQsActivity activity;

    public FaqLoadListener(FAQsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRead(DataSnapshot dataSnapshot, DatabaseError databaseError) {
        // Cleared before anything else, so each read starts from an empty list, even one that ends
        // in an error.
        activity.helpList.clear();
        if (databaseError != null) {
            Log.d("MAX", ImageLoader.newBuilder("Error").append(databaseError.getMessage()).toString());
        } else {
            try {
                if (dataSnapshot == null) {
                    // Throwing null raises a NullPointerException, which the catch below logs; the
                    // adapter is then built over the empty list.
                    throw null;
                }
                // Keys in a child that HelpModel does not declare are skipped rather than failing
                // the mapping.
                ClassMapper.Behaviour behavior = ClassMapper.Behaviour.IGNORE_UNKNOWN_KEYS;
                Preconditions.checkNotNull(HelpModel.class, "Provided POJO type must not be null.");

                List<HelpModel> list = new ArrayList<>();
                for (ChildSnapshot dataSnapshot1 : dataSnapshot) {
                    // Items are collected in a local list and copied into helpList only after the
                    // loop, so a child that throws here leaves helpList empty.
                    HelpModel object = dataSnapshot1.getValue(HelpModel.class, behavior);
                    list.add(object);
                }

                // Stored descriptions hold escaped line breaks
                for (HelpModel helpModel : list) {
                    // E.g. a stored "a\nb" written as backslash then n becomes two lines; the
                    // constructor takes the description first, then the title.
                    HelpModel description = new HelpModel(helpModel.getDescription().replace("\\n", "\n"), helpModel.getTitle());
                    activity.helpList.add(description);
                }
                // Reversing puts the snapshot's last child at the top of the list.
                Collections.reverse(activity.helpList);

                Log.d("MAX", "list loaded");
                Log.d("MAX", "list :" + activity.helpList.toString());
            } catch (Exception e) {
                Log.d("MAX", ImageLoader.newBuilder("Error :").append(e.getMessage()).toString());
                e.printStackTrace();
            }

            // Reached after success and after a caught exception alike, so any read without a
            // database error ends with a fresh adapter.
            activity.adapter = new HelpAdapter(activity, activity.helpList);
            activity.binding.recyclerView.setAdapter(activity.adapter);
        }
    }
}

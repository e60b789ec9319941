/*
 * Looks up the FAQ list view once from the given root; the field is null if the root lacks that
 * id.
 */
package app.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

/**
 * The views of activity_faqs.
 */
public class FaqsBinding {
    public final RecyclerView recyclerView;

    public FaqsBinding(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}

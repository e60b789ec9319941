/*
 * Sets up an empty list view and asks the local store for the faq collection, passing the result
 * to a listener built with this activity. helpList starts empty and the adapter is left unset
 * here, so whatever the screen shows must come from that listener.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.FaqsBinding;
import app.rules.adapter.HelpAdapter;
import app.rules.dialog.FaqLoadListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Model.HelpModel;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.ArrayList;

import localstore.LocalStore;

/**
 * Shows the FAQ entries read from the database.
 */
public class FAQsActivity extends Activity {
    public ArrayList<HelpModel> helpList = new ArrayList<>();
    public HelpAdapter adapter;
    public FaqsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);
        binding = new FaqsBinding(findViewById(android.R.id.content));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new LocalStore(this).read("faq", new FaqLoadListener(this));
    }
}

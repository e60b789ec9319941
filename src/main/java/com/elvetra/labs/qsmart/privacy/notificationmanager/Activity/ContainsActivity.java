/*
 * Keeps an in-memory list of phrases, which the adapter shows and the add dialog extends, and
 * toggles an empty-state text to match the list. Done joins the list and returns it; leaving by
 * back sets no result, so the caller keeps its old phrase.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rules.adapter.ContainsAdapter;
import app.rules.dialog.ContainsAddListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.ArrayList;

/**
 * Collects the phrases a rule's notification must contain; Done hands them back joined by "|".
 */
public class ContainsActivity extends Activity {
    public ArrayList<String> phrases = new ArrayList<>();
    public ContainsAdapter adapter;
    public Dialog dialog;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contains);
        emptyText = findViewById(R.id.contains_empty);
        dialog = new Dialog(this);
        adapter = new ContainsAdapter(this, phrases);
        RecyclerView list = findViewById(R.id.contains_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        findViewById(R.id.add_phrase).setOnClickListener(view -> {
            // Setting the layout again on each tap inflates fresh views, so the text field starts
            // empty and listeners from an earlier tap are dropped.
            dialog.setContentView(R.layout.popup_contains_what_picker);
            EditText text = dialog.findViewById(R.id.editText_popup_contains);
            Button button = dialog.findViewById(R.id.apply_btn_contains);
            ((TextView) dialog.findViewById(R.id.title_popup_contains)).setText("Contains:");
            button.setText("Add");
            button.setOnClickListener(new ContainsAddListener(this, text));
            dialog.show();
        });
        findViewById(R.id.done_phrases).setOnClickListener(view -> {
            // Phrases ["code", "OTP"] become "code|OTP"; an empty list gives an empty string,
            // which the rule editor shows as any phrase.
            setResult(RESULT_OK, new Intent().putExtra("whatText", String.join("|", phrases)));
            finish();
        });
        // Runs once here so the empty text is already showing before any phrase has been added.
        refreshViews();
    }

    public void refreshViews() {
        emptyText.setVisibility(phrases.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Hook for code that changes the list, so the empty text keeps following it.
     */
    public void onContainsChanged() {
        refreshViews();
    }
}

/*
 * Shows every launcher app in a list whose adapter tracks which rows are checked, and keeps the
 * Done label in step with that count. On Done it walks the app list in order, takes each checked
 * app's name and package, and returns both to the caller as two comma-joined extras.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rules.adapter.AppListAdapter;
import app.rules.apps.InstalledApps;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.ArrayList;

/**
 * Lists the installed apps to pick a rule's apps from; Done hands back their names and packages,
 * each comma-separated.
 */
public class AllAppListActivity extends Activity {
    public ArrayList<InstalledApps.AppInfo> apps;
    public AppListAdapter adapter;
    public Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app_list);
        doneButton = findViewById(R.id.done_apps);
        apps = InstalledApps.list(this);
        adapter = new AppListAdapter(this, apps, this);
        RecyclerView list = findViewById(R.id.app_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        doneButton.setOnClickListener(view -> done());
    }

    /**
     * Meant to run after the checked set changes; with three rows checked the button reads "Done
     * (3)".
     */
    public void onSelectionChanged() {
        doneButton.setText("Done (" + adapter.selectedPositions.size() + ")");
    }

    public void done() {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> packages = new ArrayList<>();
        // Walking by index keeps names and packages in the same order, so the n-th name belongs to
        // the n-th package; with nothing checked both extras are empty strings.
        for (int i = 0; i < apps.size(); i++) {
            if (adapter.isSelected(i)) {
                names.add(apps.get(i).name);
                packages.add(apps.get(i).packageName);
            }
        }
        setResult(RESULT_OK, new Intent()
                .putExtra("appName", String.join(",", names))
                .putExtra("packName", String.join(",", packages)));
        finish();
    }
}

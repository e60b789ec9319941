/*
 * Shows every rule row through a cursor-backed adapter that is rebuilt each time the screen
 * resumes, so edits made in the rule editor appear on return. While visible it stays bound to the
 * notification listener service, using the binder that service gives to non-system callers, so a
 * toggle can ask it to reload. The settings screen is a fragment placed over the list with a
 * back-stack entry.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rules.adapter.RulesAdapter;
import app.rules.database.RulesDatabase;
import app.settings.ui.SettingsFragment;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Utils.NotificationListener;

/**
 * The rules list. Asks for notification access while the app has none, opens the rule editor and
 * the settings screen, and has the running NotificationListener reload its rules after a toggle.
 */
public class MainActivity extends FragmentActivity {
    public RulesDatabase rulesDatabase;
    public RecyclerView recyclerView;
    public RulesAdapter adapter;
    public NotificationListener notificationListener;
    public boolean serviceBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rulesDatabase = new RulesDatabase(this);
        recyclerView = findViewById(R.id.rules_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.add_rule).setOnClickListener(view ->
                startActivity(new Intent(this, CreateRuleActivity.class)));
        // Back closes the settings again.
        findViewById(R.id.open_settings).setOnClickListener(view ->
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.settings_container, new SettingsFragment())
                        .addToBackStack(null)
                        .commit());

        // Access is checked only at creation, so if it is revoked while the activity lives, the
        // prompt waits until the activity is recreated.
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            startActivity(new Intent(this, PermissionActivity.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding in onStart and releasing in onStop ties the connection to the visible lifetime;
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(new Intent(this, NotificationListener.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requerying here, not only in onCreate, picks up rules added or edited in the editor.
        refreshRules();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast holds because the listener returns its own binder for any intent without
            // the system listener action, and this intent has none.
            notificationListener = ((NotificationListener.NotificationBinder) iBinder).listener;
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The system may drop the connection; clearing the reference makes reloadRules do
            // nothing until it reconnects.
            serviceBound = false;
            notificationListener = null;
        }
    };

    /**
     * Requeries rules_table and shows it in a new adapter.
     */
    public void refreshRules() {
        Cursor cursor = rulesDatabase.getReadableDatabase().rawQuery("SELECT * FROM rules_table", null);
        RulesAdapter old = adapter;
        adapter = new RulesAdapter(this, cursor, this);
        recyclerView.setAdapter(adapter);
        // The old cursor is closed only after the new adapter is attached, so the list never reads
        // a closed cursor.
        if (old != null) old.cursor.close();
    }

    /**
     * Has the bound NotificationListener reload the activated rules.
     */
    public void reloadRules() {
        if (notificationListener != null) notificationListener.reloadRules();
    }
}

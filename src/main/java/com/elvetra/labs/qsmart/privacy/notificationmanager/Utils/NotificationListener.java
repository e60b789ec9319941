package com.elvetra.labs.qsmart.privacy.notificationmanager.Utils;

import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;

import app.rules.database.RulesDatabase;
import app.rules.model.Rule;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's notification listener. It keeps the activated rules in memory; the app's own screens
 * bind to it to have it reload them after a change.
 */
public class NotificationListener extends NotificationListenerService {
    public final List<Rule> rules = new ArrayList<>();

    public class NotificationBinder extends Binder {
        public final NotificationListener listener = NotificationListener.this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        reloadRules();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the listener action and gets the service's own binder.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return new NotificationBinder();
    }

    public void reloadRules() {
        rules.clear();
        Cursor cursor = new RulesDatabase(this).getReadableDatabase()
                .rawQuery("SELECT * FROM rules_table WHERE IS_ACTIVATED = ?", new String[]{"true"});
        while (cursor.moveToNext()) {
            rules.add(new Rule(cursor.getString(cursor.getColumnIndex("ID")),
                    cursor.getString(cursor.getColumnIndex("APP_NAME")),
                    cursor.getString(cursor.getColumnIndex("WHAT_TEXT")),
                    cursor.getString(cursor.getColumnIndex("DO_ACTION")),
                    cursor.getString(cursor.getColumnIndex("IS_ACTIVATED")),
                    cursor.getString(cursor.getColumnIndex("PACKAGE_NAME")),
                    cursor.getString(cursor.getColumnIndex("CUSTOM_TONE_URI"))));
        }
        cursor.close();
    }
}

/*
 * Test helpers that set up the notification listener service and seed the rules database before an
 * activity starts. grantAccessAndStartService writes the secure setting and then delegates to
 * startService. startService creates the service and registers its binder, so a later bind for
 * that intent connects to it. addRule writes a row straight to the database.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import app.rules.database.RulesDatabase;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Utils.NotificationListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What Android does for the app under Robolectric: the notification access the user grants in the
 * system settings, and the connection of the app's own bind to the running NotificationListener.
 */
public final class AppHost {
    private AppHost() {
    }

    public static NotificationListener grantAccessAndStartService() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        return startService();
    }

    public static NotificationListener startService() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationListener service = Robolectric.setupService(NotificationListener.class);
        Intent bind = new Intent(app, NotificationListener.class);
        // Without this registration a bind from the app would find no service; the binder from
        // onBind is what the binding side receives.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, NotificationListener.class), service.onBind(bind));
        return service;
    }

    public static void addRule(String appName, String whatText, String doAction, String isActivated) {
        // The package name comes from the app name, lowercased with spaces turned into dots, so
        // "My Mail" gives "my.mail"; the final argument is always empty.
        new RulesDatabase(RuntimeEnvironment.getApplication())
                .addRule(appName, whatText, doAction, isActivated, appName.toLowerCase().replace(" ", "."), "");
    }
}

/*
 * Robolectric tests for the rule list screen, its link to the notification service, the permission
 * prompt and the settings screen. start builds the activity and drains the main looper so the rule
 * list is bound. row reads a laid-out view holder by adapter position, and column reads one value
 * of one rule straight from the database. Rules are seeded with AppHost.addRule before start, and
 * their ids count from 1 in insert order, so the tests address them as 1 and 2.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.rules.adapter.RulesAdapter;
import app.rules.database.RulesDatabase;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.MainActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.PermissionActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Utils.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RulesAdapter.RuleViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rules_list);
        return (RulesAdapter.RuleViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Returns null when no row has that id, which the delete test uses to confirm a removal; the
     * id is bound as a query argument.
     */
    static String column(String column, long id) {
        Cursor cursor = new RulesDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM rules_table WHERE ID = ?", new String[]{String.valueOf(id)});
        return cursor.moveToFirst() ? cursor.getString(0) : null;
    }

    @Test
    public void listShowsEachSavedRule() {
        AppHost.grantAccessAndStartService();
        AppHost.addRule("Mail", "invoice", "Mute", "true");
        AppHost.addRule("Chat", "otp", "Copy verification code", "false");
        MainActivity activity = start();

        // Each row reads as a sentence built from the app name, the quoted phrase and the action,
        // in insert order.
        assertEquals("When I get a notification from Mail that contains \"invoice\" then Mute",
                row(activity, 0).titleText.getText().toString());
        assertEquals("When I get a notification from Chat that contains \"otp\" then Copy verification code",
                row(activity, 1).titleText.getText().toString());
    }

    @Test
    public void rowSentenceAndHeaderFollowTheRule() {
        AppHost.grantAccessAndStartService();
        // With three apps the row names the first one and counts the rest ("A & 2 other apps"),
        // while two apps are shown as stored, and an empty phrase reads "Any phrase". The header
        // depends on the action: "Copy code and reply" is headed "Copy Verification code" and a
        // remind sentence "Remind Me".
        AppHost.addRule("A,B,C", "", "Copy code and reply", "true");
        AppHost.addRule("A,B", "x", "Remind me every 5 minutes until I dismiss it", "true");
        MainActivity activity = start();

        assertEquals("When I get a notification from A & 2 other apps that contains Any phrase then Copy code and reply",
                row(activity, 0).titleText.getText().toString());
        assertEquals("Copy Verification code", row(activity, 0).headerText.getText().toString());
        assertEquals("When I get a notification from A,B that contains \"x\" then Remind me every 5 minutes until I dismiss it",
                row(activity, 1).titleText.getText().toString());
        assertEquals("Remind Me", row(activity, 1).headerText.getText().toString());
    }

    @Test
    public void toggleFlipsTheRuleAndTheServiceReloads() {
        NotificationListener service = AppHost.grantAccessAndStartService();
        AppHost.addRule("Mail", "invoice", "Mute", "false");
        MainActivity activity = start();
        // The rule is stored inactive, so the running service starts with no rules loaded.
        assertTrue(service.rules.isEmpty());

        TextView toggle = row(activity, 0).toggleButton;
        assertEquals("Activate", toggle.getText().toString());
        // Each toggle writes the opposite flag to the row, flips the button label and makes the
        // service reload, so its rule count goes from 0 to 1 and back to 0.
        toggle.performClick();
        assertEquals("true", column("IS_ACTIVATED", 1));
        assertEquals("Deactivate", toggle.getText().toString());
        assertEquals(1, service.rules.size());

        toggle.performClick();
        assertEquals("false", column("IS_ACTIVATED", 1));
        assertEquals("Activate", toggle.getText().toString());
        assertTrue(service.rules.isEmpty());
    }

    @Test
    public void menuDeleteRemovesTheRule() {
        AppHost.grantAccessAndStartService();
        AppHost.addRule("Mail", "invoice", "Mute", "false");
        AppHost.addRule("Chat", "otp", "Dismiss", "false");
        MainActivity activity = start();

        row(activity, 0).optionsButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 of the row's menu deletes the rule: row 1 leaves both the table and the adapter,
        // and the Chat row moves to position 0 and keeps id 2.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(column("ID", 1));
        assertEquals("2", column("ID", 2));
        assertEquals(1, activity.adapter.getItemCount());
        assertTrue(row(activity, 0).titleText.getText().toString().contains("Chat"));
    }

    @Test
    public void rowTapOpensTheRuleForEditing() {
        AppHost.grantAccessAndStartService();
        AppHost.addRule("Mail", "invoice", "Mute", "true");
        MainActivity activity = start();

        // Tapping a row opens the editor with the rule's id and fields as string extras; the
        // package is the lowercased name AppHost.addRule wrote.
        row(activity, 0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateRuleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
        assertEquals("Mail", intent.getStringExtra("appName"));
        assertEquals("mail", intent.getStringExtra("packName"));
        assertEquals("invoice", intent.getStringExtra("whatText"));
        assertEquals("Mute", intent.getStringExtra("doAction"));
    }

    @Test
    public void startWithoutAccessAsksForIt() {
        // The service runs but the enabled-listener setting is emptied, so the main screen treats
        // access as missing and starts the permission screen.
        AppHost.startService();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", "");
        MainActivity main = start();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the permission dialog opens the system notification listener settings and
        // shows a toast naming what to enable.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(permission).getNextStartedActivity().getAction());
        assertEquals("Enable \"STFO\" from the List", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithAccessShowsTheList() {
        AppHost.grantAccessAndStartService();
        MainActivity main = start();
        // With access granted, no other activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsOpenFromTheListAndBackCloses() {
        AppHost.grantAccessAndStartService();
        MainActivity main = start();
        main.findViewById(R.id.open_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.switch_privateMode).isShown());

        // Back closes the settings screen, so its switch is no longer found in the hierarchy.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.switch_privateMode));
    }

    @Test
    public void schemaUpgradeLeavesATableForNewRules() {
        RulesDatabase database = new RulesDatabase(RuntimeEnvironment.getApplication());
        // Calling onUpgrade directly must leave a table that accepts a new rule, which addRule
        // confirms by returning true.
        database.onUpgrade(database.getWritableDatabase(), 1, 2);
        assertTrue(database.addRule("Bank", "", "Mute", "true", "bank", ""));
    }
}

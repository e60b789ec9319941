/*
 * Robolectric tests for the rule editor: each kind of action, the reply and remind-me dialogs, the
 * tone picker, and saving both a new rule and one opened with an id. start launches the activity
 * with a given intent, and storedAction reads the action the activity writes to the default shared
 * preferences. rules reads every row of rules_table with its columns in a fixed order, so the
 * tests can read them by index. Pickers are answered by feeding results back through the shadow
 * activity, so no other screen is opened.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.rules.database.RulesDatabase;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.AllAppListActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContainsActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class CreateRuleActivityTest {

    static CreateRuleActivity start(Intent intent) {
        return Robolectric.buildActivity(CreateRuleActivity.class, intent).setup().get();
    }

    /**
     * Returns null when no action has been written, which other tests use to show that nothing was
     * stored.
     */
    static String storedAction() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("action", null);
    }

    /**
     * Columns come back as 0 ID, 1 APP_NAME, 2 WHAT_TEXT, 3 DO_ACTION, 4 IS_ACTIVATED, 5
     * PACKAGE_NAME, and the assertions below index them that way.
     */
    static Cursor rules() {
        return new RulesDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT ID, APP_NAME, WHAT_TEXT, DO_ACTION, IS_ACTIVATED, PACKAGE_NAME FROM rules_table", null);
    }

    @Test
    public void directActionIsPickedAtOnce() {
        CreateRuleActivity activity = start(new Intent());
        // Mute needs no input, so one click sets the action, stores it and leaves no dialog
        // showing.
        activity.findViewById(R.id.mute_action).performClick();
        assertEquals("Mute", activity.selectedAction);
        assertEquals("Mute", storedAction());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void replyNeedsTextInItsDialog() {
        CreateRuleActivity activity = start(new Intent());
        activity.findViewById(R.id.Reply_action).performClick();
        assertTrue(activity.dialog.isShowing());
        EditText text = activity.dialog.findViewById(R.id.editText_popup_contains);

        // Applying with an empty field shows an error, keeps the dialog up and leaves
        // selectedAction empty.
        activity.dialog.findViewById(R.id.apply_btn_contains).performClick();
        assertEquals("Type Something", text.getError().toString());
        assertTrue(activity.dialog.isShowing());
        assertEquals("", activity.selectedAction);

        text.setText("thanks");
        activity.dialog.findViewById(R.id.apply_btn_contains).performClick();
        // With text present the action becomes the reply prefix plus the text, so "thanks" gives
        // "Reply with: thanks".
        assertEquals("Reply with: thanks", activity.selectedAction);
        assertEquals("Reply with: thanks", storedAction());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void remindMeTakesTheDurationFromItsMenu() {
        CreateRuleActivity activity = start(new Intent());
        activity.findViewById(R.id.remindMe_action).performClick();
        TextView duration = activity.dialog.findViewById(R.id.text_popup_duration);
        duration.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with item 1, whose title goes into the duration
        // field and then into the remind sentence.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals("15 minutes", duration.getText().toString());

        activity.dialog.findViewById(R.id.apply_btn_contains).performClick();
        assertEquals("Remind me every 15 minutes until I dismiss it", activity.selectedAction);
        assertEquals("Remind me every 15 minutes until I dismiss it", storedAction());
    }

    @Test
    public void customAlertKeepsThePickedTone() {
        CreateRuleActivity activity = start(new Intent());
        activity.findViewById(R.id.CustomAlert_action).performClick();
        // The custom alert opens a document picker for audio; a content Uri sent back sets the
        // action to "Custom alert" and keeps the Uri as a string.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("audio/*", picker.getType());

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://tones/7")));
        assertEquals("Custom alert", activity.selectedAction);
        assertEquals("Custom alert", storedAction());
        assertEquals("content://tones/7", activity.customToneUri);
    }

    @Test
    public void newRuleSavesTheChosenAppsPhrasesAndAction() {
        CreateRuleActivity activity = start(new Intent());
        // The apps and phrases arrive as their choosers return them: names and packages joined by
        // commas, and phrases joined by a bar.
        activity.findViewById(R.id.pick_apps).performClick();
        Intent apps = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AllAppListActivity.class.getName(), apps.getComponent().getClassName());
        shadowOf(activity).receiveResult(apps, Activity.RESULT_OK,
                new Intent().putExtra("appName", "Mail,Chat").putExtra("packName", "com.mail,com.chat"));
        activity.findViewById(R.id.pick_phrase).performClick();
        Intent phrases = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContainsActivity.class.getName(), phrases.getComponent().getClassName());
        shadowOf(activity).receiveResult(phrases, Activity.RESULT_OK, new Intent().putExtra("whatText", "otp|code"));
        assertEquals("Mail,Chat", ((TextView) activity.findViewById(R.id.pick_apps)).getText().toString());
        activity.findViewById(R.id.Dismiss_action).performClick();

        // Saving inserts exactly one row with the picked values, the action from the Dismiss click
        // and IS_ACTIVATED "true", and then finishes the activity.
        activity.findViewById(R.id.save_rule).performClick();
        Cursor cursor = rules();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Mail,Chat", cursor.getString(1));
        assertEquals("otp|code", cursor.getString(2));
        assertEquals("Dismiss", cursor.getString(3));
        assertEquals("true", cursor.getString(4));
        assertEquals("com.mail,com.chat", cursor.getString(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ruleOpenedFromTheListIsSavedUnderItsId() {
        // Two rows are seeded so the edited rule has id 2 and is not the first row; the intent
        // carries that id and the rule's current fields, which prefill the editor.
        AppHost.addRule("Other", "x", "Mute", "true");
        AppHost.addRule("Mail", "invoice", "Mute", "true");
        CreateRuleActivity activity = start(new Intent().putExtra("id", "2").putExtra("appName", "Mail")
                .putExtra("packName", "com.mail").putExtra("whatText", "invoice").putExtra("doAction", "Mute"));
        assertEquals("invoice", ((TextView) activity.findViewById(R.id.pick_phrase)).getText().toString());
        activity.findViewById(R.id.Dismiss_action).performClick();
        activity.findViewById(R.id.save_rule).performClick();
        // After saving with a new action the table still holds two rows, and row 2 keeps its id
        // with action Dismiss, so the rule is updated in place and not added again.
        shadowOf(Looper.getMainLooper()).idle();

        Cursor cursor = rules();
        assertEquals(2, cursor.getCount());
        cursor.moveToPosition(1);
        assertEquals("2", cursor.getString(0));
        assertEquals("Mail", cursor.getString(1));
        assertEquals("Dismiss", cursor.getString(3));
    }
}

/*
 * Robolectric tests for the settings screen opened from the main list: CSV export and import of
 * rules, the cooldown choice, private mode and the screen-lock check. open clicks the settings
 * button and returns the fragment from its container, pickDocument answers the document picker
 * with a file Uri, and file writes text to a temporary file. BACKUP is the exact CSV that the two
 * seeded rules export to, and the import tests read it back in.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RadioGroup;

import app.settings.ui.SettingsFragment;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.BioAuthActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.MainActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Utils.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Idling after the click lets the fragment transaction run, so findFragmentById can find the
     * fragment.
     */
    static SettingsFragment open(MainActivity main) {
        main.findViewById(R.id.open_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Clicks the settings row, then hands the picked document back as the system's picker does. */
    static void pickDocument(MainActivity main, int row, File file) {
        main.findViewById(row).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text is written as UTF-8; an empty file serves as the export target.
     */
    static File file(String text) throws Exception {
        File file = File.createTempFile("rules", ".csv");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Each line holds the id, app names, phrases, action, activation flag, package names and an
     * empty last field, with text fields quoted and the id and flag bare, so commas inside a field
     * survive. The package column follows AppHost.addRule: "My_Mail,Chat" lowercases to
     * "my_mail,chat".
     */
    static final String BACKUP = "1,\"My_Mail,Chat\",\"otp, pin\",\"Mute\",true,\"my_mail,chat\",\"\"\n"
            + "2,\"Bank\",\"\",\"Dismiss\",false,\"bank\",\"\"\n";

    @Test
    public void exportWritesOneLinePerRule() throws Exception {
        AppHost.grantAccessAndStartService();
        AppHost.addRule("My_Mail,Chat", "otp, pin", "Mute", "true");
        AppHost.addRule("Bank", "", "Dismiss", "false");
        MainActivity main = MainActivityTest.start();
        open(main);
        File backup = file("");

        // The exported file must match BACKUP exactly, including the quotes and the trailing
        // newline.
        pickDocument(main, R.id.export_rules, backup);
        assertEquals(BACKUP, new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8));
        assertEquals("Backup exported!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importRestoresTheRulesUnderTheirIds() throws Exception {
        NotificationListener service = AppHost.grantAccessAndStartService();
        MainActivity main = MainActivityTest.start();
        open(main);

        // Import keeps the ids from the file and restores the quoted commas; afterwards the
        // service reloads and holds only rule 1, the one marked true.
        pickDocument(main, R.id.import_rules, file(BACKUP));
        assertEquals("Backup restored Successfully..", ShadowToast.getTextOfLatestToast());
        assertEquals(2, CreateRuleActivityTest.rules().getCount());
        assertEquals("My_Mail,Chat", MainActivityTest.column("APP_NAME", 1));
        assertEquals("otp, pin", MainActivityTest.column("WHAT_TEXT", 1));
        assertEquals("my_mail,chat", MainActivityTest.column("PACKAGE_NAME", 1));
        assertEquals("Dismiss", MainActivityTest.column("DO_ACTION", 2));
        assertEquals(1, service.rules.size());
        assertEquals("1", service.rules.get(0).id);
    }

    @Test
    public void importStopsAtAShortRowAndKeepsTheRowsBefore() throws Exception {
        AppHost.grantAccessAndStartService();
        MainActivity main = MainActivityTest.start();
        open(main);

        // The middle row has three fields, so reading its fourth throws, and the exception message
        // becomes the toast; rule 5 before it stays stored and rule 7 after it is not added.
        pickDocument(main, R.id.import_rules, file("5,Mail,otp,Mute,true,mail,\n6,Bank,x\n7,Chat,,Mute,true,chat,\n"));
        assertEquals("Index 3 out of bounds for length 3", ShadowToast.getTextOfLatestToast());
        assertEquals(1, CreateRuleActivityTest.rules().getCount());
        assertEquals("Mail", MainActivityTest.column("APP_NAME", 5));
    }

    @Test
    public void cooldownChoiceIsStoredAndPreselected() {
        AppHost.grantAccessAndStartService();
        MainActivity main = MainActivityTest.start();
        SettingsFragment settings = open(main);

        main.findViewById(R.id.cooldownExemption).performClick();
        RadioGroup group = settings.cooldownDialog.findViewById(R.id.radioGroup);
        // No choice is stored yet, so no button starts checked; checking one writes its label text
        // at once, before Done is pressed.
        assertEquals(-1, group.getCheckedRadioButtonId());
        group.check(R.id.radio2);
        assertEquals("Only apply if previous notification is still visible", preferences().getString("cooldown_exemption", ""));
        settings.cooldownDialog.findViewById(R.id.done).performClick();
        assertFalse(settings.cooldownDialog.isShowing());

        main.findViewById(R.id.cooldownExemption).performClick();
        group = settings.cooldownDialog.findViewById(R.id.radioGroup);
        // Reopening the dialog preselects the stored choice, and a new check overwrites it.
        assertEquals(R.id.radio2, group.getCheckedRadioButtonId());
        group.check(R.id.radio1);
        assertEquals("Always cooldown if rule applies", preferences().getString("cooldown_exemption", ""));
    }

    @Test
    public void privateModeOnAsksForTheScreenLockAndOffIsStored() {
        AppHost.grantAccessAndStartService();
        MainActivity main = MainActivityTest.start();
        SettingsFragment settings = open(main);

        // Turning private mode on starts BioAuthActivity and stores nothing yet; idling the looper
        // for a second lets posted or delayed work run before the checks.
        settings.binding.switchPrivateMode.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(BioAuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(preferences().getString("bio-auth", null));

        // Turning it off needs no check and stores "false".
        settings.binding.switchPrivateMode.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("false", preferences().getString("bio-auth", null));
    }

    @Test
    public void bioAuthStoresTrueOnlyWhenConfirmed() {
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        // On a secure device the activity asks for the screen-lock confirmation when it starts,
        // which shows up here as the next activity started for a result.
        shadowOf(keyguard).setIsDeviceSecure(true);

        BioAuthActivity cancelled = Robolectric.buildActivity(BioAuthActivity.class).setup().get();
        Intent confirm = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        // A cancelled result finishes the activity without storing anything, while a confirmed one
        // below stores "true" and then finishes.
        shadowOf(cancelled).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(preferences().getString("bio-auth", null));

        BioAuthActivity confirmed = Robolectric.buildActivity(BioAuthActivity.class).setup().get();
        confirm = shadowOf(confirmed).getNextStartedActivityForResult().intent;
        shadowOf(confirmed).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(confirmed.isFinishing());
        assertEquals("true", preferences().getString("bio-auth", null));
    }
}

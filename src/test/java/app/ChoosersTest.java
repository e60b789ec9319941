/*
 * Robolectric tests for the two chooser screens a rule draws from: the installed-app list and the
 * phrase list. install registers fake launcher entries before the app list starts, row finds the
 * view holder for a listed app by its name, and addPhrase drives the add-phrase dialog. Each test
 * checks the rows shown, the selection state and the extras handed back in the result intent.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.rules.adapter.AppListAdapter;
import app.rules.adapter.ContainsAdapter;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.AllAppListActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContainsActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoosersTest {

    /**
     * Adds an entry that a MAIN/LAUNCHER query returns; the label goes in nonLocalizedLabel, which
     * loadLabel returns as is.
     */
    static void install(String label, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * The adapter position comes from the activity's own apps list, not from install order; the
     * holder is null if that position is not laid out.
     */
    static AppListAdapter.AppViewHolder row(AllAppListActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.app_list);
        for (int i = 0; i < activity.apps.size(); i++) {
            if (activity.apps.get(i).name.equals(name)) {
                return (AppListAdapter.AppViewHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void appListShowsInstalledAppsAndHandsBackTheChosenOne() throws Exception {
        install("Mail", "com.example.mail");
        install("Chat", "com.example.chat");
        AllAppListActivity activity = Robolectric.buildActivity(AllAppListActivity.class).setup().get();
        // Idling the main looper runs the work posted during setup, so the list is bound before
        // its rows are read.
        shadowOf(Looper.getMainLooper()).idle();

        AppListAdapter.AppViewHolder mail = row(activity, "Mail");
        AppListAdapter.AppViewHolder chat = row(activity, "Chat");
        assertEquals("Mail", mail.title.getText().toString());
        assertEquals("Chat", chat.title.getText().toString());
        // Glide loads the icons on its own threads and hands them to the main looper
        for (int i = 0; i < 300 && (mail.icon.getDrawable() == null || chat.icon.getDrawable() == null); i++) {
            // Each round waits 10 ms and then drains the main looper; after 300 rounds, about
            // three seconds, the loop stops and the asserts below fail if an icon is still
            // missing.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(mail.icon.getDrawable());
        assertNotNull(chat.icon.getDrawable());

        // The first click selects Mail, switches its card to the selected background and raises
        // the count on the done button to 1.
        mail.itemView.performClick();
        assertEquals(R.drawable.custom_radio_button_selected_background,
                shadowOf(mail.itemView.findViewById(R.id.card_adapter).getBackground()).getCreatedFromResId());
        assertEquals("Done (1)", activity.doneButton.getText().toString());

        // Done hands the selected app back in the result intent under appName and packName.
        activity.doneButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Mail", shadow.getResultIntent().getStringExtra("appName"));
        assertEquals("com.example.mail", shadow.getResultIntent().getStringExtra("packName"));

        // A second click on the same row deselects it, restoring the plain background and a count
        // of 0.
        mail.itemView.performClick();
        assertEquals(R.drawable.white_detail_rect,
                shadowOf(mail.itemView.findViewById(R.id.card_adapter).getBackground()).getCreatedFromResId());
        assertEquals("Done (0)", activity.doneButton.getText().toString());
    }

    /**
     * Opens the add-phrase dialog, types the text and presses apply, then idles the looper so the
     * list update lands before the caller checks it.
     */
    static void addPhrase(ContainsActivity activity, String phrase) {
        activity.findViewById(R.id.add_phrase).performClick();
        ((EditText) activity.dialog.findViewById(R.id.editText_popup_contains)).setText(phrase);
        activity.dialog.findViewById(R.id.apply_btn_contains).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phrasesAreAddedDeletedAndHandedBack() {
        ContainsActivity activity = Robolectric.buildActivity(ContainsActivity.class).setup().get();
        addPhrase(activity, "otp");
        addPhrase(activity, "code");
        assertEquals(List.of("otp", "code"), activity.phrases);
        RecyclerView list = activity.findViewById(R.id.contains_list);
        assertEquals(2, list.getChildCount());

        // An empty phrase is refused: the field shows an error, the dialog stays open and the list
        // keeps its two entries.
        addPhrase(activity, "");
        assertEquals("Type Something",
                ((EditText) activity.dialog.findViewById(R.id.editText_popup_contains)).getError().toString());
        assertTrue(activity.dialog.isShowing());
        assertEquals(2, activity.phrases.size());
        activity.dialog.dismiss();

        ((ContainsAdapter.ContainsViewHolder) list.findViewHolderForAdapterPosition(0)).deleteButton.performClick();
        // Idling lets the deletion of row 0 reach the list before the checks that only "code"
        // remains and the empty-state text stays hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<>(List.of("code")), activity.phrases);
        assertEquals(1, list.getChildCount());
        assertFalse(activity.emptyText.isShown());

        // Done hands the remaining phrase back under the whatText extra.
        activity.findViewById(R.id.done_phrases).performClick();
        assertEquals("code", shadowOf(activity).getResultIntent().getStringExtra("whatText"));
    }
}

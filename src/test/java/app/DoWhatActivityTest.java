/*
 * Robolectric tests for the standalone action picker, which writes the chosen action under the
 * same preference key CreateRuleActivity uses and then finishes. Reply and remind-me go through a
 * dialog before anything is stored, and CreateRuleActivityTest.storedAction reads the result.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.DoWhatActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoWhatActivityTest {

    static DoWhatActivity start() {
        return Robolectric.buildActivity(DoWhatActivity.class).setup().get();
    }

    @Test
    public void dismissIsStoredAndFinishes() {
        DoWhatActivity activity = start();
        activity.findViewById(R.id.Dismiss_action).performClick();
        assertEquals("Dismiss", CreateRuleActivityTest.storedAction());
        // Dismiss needs no input: one click stores it and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replyNeedsTextBeforeItIsStored() {
        DoWhatActivity activity = start();
        activity.findViewById(R.id.Reply_action).performClick();
        EditText text = activity.dialog.findViewById(R.id.editText_popup_contains);
        // The reply dialog reuses the contains popup layout, with its title set to the reply
        // prefix.
        assertEquals("Reply with:", ((TextView) activity.dialog.findViewById(R.id.title_popup_contains)).getText().toString());

        // Empty text shows an error and writes nothing: the activity stays open and the preference
        // is still null.
        activity.dialog.findViewById(R.id.apply_btn_contains).performClick();
        assertEquals("Type Something", text.getError().toString());
        assertFalse(activity.isFinishing());
        assertNull(CreateRuleActivityTest.storedAction());

        text.setText("thanks");
        activity.dialog.findViewById(R.id.apply_btn_contains).performClick();
        assertEquals("Reply with: thanks", CreateRuleActivityTest.storedAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remindMeTakesTheDurationFromItsMenu() {
        DoWhatActivity activity = start();
        activity.findViewById(R.id.remindMe_action).performClick();
        TextView duration = activity.dialog.findViewById(R.id.text_popup_duration);
        duration.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item 3 of the duration menu gives "1 hour"; applying builds the remind sentence from it,
        // stores it and closes the activity.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(3));
        activity.dialog.findViewById(R.id.apply_btn_contains).performClick();
        assertEquals("Remind me every 1 hour until I dismiss it", CreateRuleActivityTest.storedAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customAlertIsNotImplementedYet() {
        DoWhatActivity activity = start();
        activity.findViewById(R.id.CustomAlert_action).performClick();
        assertEquals("will be implemented soon :)", ShadowToast.getTextOfLatestToast());
        assertNull(CreateRuleActivityTest.storedAction());
        assertFalse(activity.isFinishing());
    }
}

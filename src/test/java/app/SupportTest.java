/*
 * Robolectric tests for the contact-support and FAQ screens, run against LocalStore's files in the
 * test application's folder. Submitting a message must store it, show a success toast and finish
 * the screen; a store write failure must show an error toast and keep the screen open. FAQ entries
 * must list newest first, and each row must keep its expanded state by position when it is
 * rebound. A read error must be logged while the adapter is kept. Each test idles the main looper
 * so that task listeners and posted work run before the assertions.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.rules.adapter.HelpAdapter;
import app.rules.dialog.FaqLoadListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContactSupportActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.FAQsActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import localstore.ChildSnapshot;
import localstore.DatabaseError;
import localstore.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    /**
     * Every call makes a new LocalStore on the same folder, so documents added through one
     * instance are read back by another.
     */
    static LocalStore store() {
        return new LocalStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Fills the email and message fields and taps submit. The idle afterwards lets the add task's
     * completion listener run on the main thread.
     */
    static ContactSupportActivity submit(String message) {
        ContactSupportActivity activity = Robolectric.buildActivity(ContactSupportActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email_support)).setText("me@example.com");
        ((EditText) activity.findViewById(R.id.message_support)).setText(message);
        activity.findViewById(R.id.submit_support).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void submittedMessageIsStored() {
        ContactSupportActivity activity = submit("The list is empty");
        assertEquals("Succesfully submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        List<Object> messages = new ArrayList<>();
        // LocalStore.read calls the listener before it returns, so messages is already filled when
        // it is checked.
        store().read("support", (snapshot, error) -> {
            for (ChildSnapshot child : snapshot) messages.add(child.values.get("message"));
        });
        assertEquals(List.of("The list is empty"), messages);
    }

    @Test
    public void messageTheStoreCannotWriteShowsTheError() {
        // A directory in place of the "support" collection file makes FileWriter throw
        // IOException, so add returns a failed task and the error path runs.
        new File(store().folder, "support").mkdirs();
        ContactSupportActivity activity = submit("hello");
        assertEquals("Sorry, an error occurred..", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());
    }

    @Test
    public void faqEntriesShowNewestFirstAndExpandOnTap() {
        // The stored description has a literal backslash followed by n; the expected "one\ntwo"
        // below shows that loading turns it into a real line break.
        store().add("faq", Map.of("title", "First", "description", "one\\ntwo"));
        store().add("faq", Map.of("title", "Second", "description", "three"));
        FAQsActivity activity = Robolectric.buildActivity(FAQsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // "Second" was added last but shows at position 0, so the list reverses the stored order.
        assertEquals("Second", activity.helpList.get(0).getTitle());
        assertEquals("one\ntwo", activity.helpList.get(1).getDescription());
        HelpAdapter.HelpViewHolder first = (HelpAdapter.HelpViewHolder)
                activity.binding.recyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("First", first.title.getText().toString());
        assertEquals(View.GONE, first.description.getVisibility());
        // One tap shows the description and switches the arrow to ic_arrow_up.
        first.card.performClick();
        assertEquals(View.VISIBLE, first.description.getVisibility());
        assertEquals(R.drawable.ic_arrow_up, shadowOf(first.arrow.getDrawable()).getCreatedFromResId());
        // Binding the same holder to position 0, which was never expanded, must collapse it again.
        // The expanded state therefore belongs to the position, not to the view.
        activity.adapter.onBindViewHolder(first, 0); // the row recycled for the closed entry
        assertEquals(View.GONE, first.description.getVisibility());
        assertEquals(R.drawable.ic_arrow_down, shadowOf(first.arrow.getDrawable()).getCreatedFromResId());
        // Binding back to position 1 restores its expanded state.
        activity.adapter.onBindViewHolder(first, 1);
        assertEquals(View.VISIBLE, first.description.getVisibility());
        first.card.performClick();
        assertEquals(View.GONE, first.description.getVisibility());
    }

    @Test
    public void errorAnswerIsLoggedAndKeepsTheAdapter() {
        FAQsActivity activity = Robolectric.buildActivity(FAQsActivity.class).setup().get();
        HelpAdapter adapter = activity.adapter;
        // Calls the listener directly with a null snapshot and an error, as a failed read delivers
        // them. The log message is "Error" joined to the error text with no space.
        new FaqLoadListener(activity).onRead(null, new DatabaseError("Permission denied"));
        assertSame(adapter, activity.adapter);
        assertSame(adapter, activity.binding.recyclerView.getAdapter());
        assertTrue(ShadowLog.getLogsForTag("MAX").stream().anyMatch(log -> log.msg.equals("ErrorPermission denied")));
    }
}

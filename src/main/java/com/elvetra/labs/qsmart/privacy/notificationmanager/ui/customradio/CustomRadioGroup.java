/*
 * Tracks which CustomCheckable child of a LinearLayout is checked, by view id, and turns each
 * selection into an action on the rule-creation screen. The starting id comes from an XML
 * attribute and is applied in onFinishInflate. setCheckedId and addView uncheck the previous child
 * through setChildChecked, which caches its lookups. Each of these paths passes the new id to
 * dispatchCheckedAction, which stores it and, when a listener is set, either saves an action name
 * to the activity and its preferences editor or opens a popup in the activity's shared dialog or a
 * file picker. Hierarchy changes keep going through the group's own HierarchyListener, and any
 * outside listener is stored as its delegate.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.ui.customradio;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import app.rules.dialog.CreateRuleCooldownListener;
import app.rules.dialog.CreateRuleDurationMenuListener;
import app.rules.dialog.CreateRuleRadioListener;
import app.rules.dialog.CreateRuleReplyListener;
import app.rules.dialog.CreateRuleSecretListener;
import app.rules.dialog.ReminderOkListener;

import java.util.HashMap;
import java.util.Objects;

import radiogroup.InternalListener;
import radiogroup.CustomRadioLayoutParams;
import radiogroup.OnCheckedChangeListener;
import radiogroup.HierarchyListener;
import radiogroup.CustomCheckable;

public class CustomRadioGroup extends LinearLayout {

    /**
     * Id of the checked child, or View.NO_ID when none; apart from the constructor's XML value,
     * only dispatchCheckedAction writes it.
     */
    public int checkedId = View.NO_ID;
    /**
     * Raised only around the setChildChecked calls in addView and onFinishInflate, and lowered
     * before dispatchCheckedAction runs.
     */
    public boolean ignoreCheckChanges = false;
    /**
     * Raw map from boxed view id to view, filled by setChildChecked on the first successful lookup
     * of each id so later calls skip findViewById; failed lookups are not stored.
     */
    public final HashMap buttonCache = new HashMap();

    public InternalListener internalListener;
    public HierarchyListener hierarchyListener;
    public OnCheckedChangeListener checkedChangeListener;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the returned array is read as the initial checked id, and it stays View.NO_ID
        // when the attribute is absent; the TypedArray is recycled in finally even if reading
        // throws.
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, styleables.RadioGroupStyleable.radioGroupAttrs, 0, 0);
        try {
            checkedId = styledAttrs.getResourceId(0, View.NO_ID);
        } finally {
            styledAttrs.recycle();
        }

        internalListener = new InternalListener(this);
        hierarchyListener = new HierarchyListener(this);
        // Goes to super so the framework holds the group's own listener; calling the override
        // below would only store it as a delegate.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Outside listeners are not installed directly; they become the delegate of the
        // HierarchyListener already registered, so setting one does not unhook the group's own
        // listener.
        hierarchyListener.delegate = listener;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public final void setCheckedId(int id) {
        // Reselecting the current id does nothing, while NO_ID always passes, so clearing
        // dispatches even when nothing was checked. Example: with checkedId 5, id 5 is skipped, id
        // 7 unchecks 5, checks 7 and dispatches 7, and NO_ID unchecks 5 and dispatches NO_ID.
        if (id == View.NO_ID || id != checkedId) {
            if (checkedId != View.NO_ID) {
                setChildChecked(checkedId, false);
            }
            if (id != View.NO_ID) {
                setChildChecked(id, true);
            }
            dispatchCheckedAction(id);
        }
    }

    public final void setChildChecked(int id, boolean checked) {
        View buttonView = (View)buttonCache.get(id);
        if (buttonView == null) {
            // findViewById searches the whole subtree, so the id may match a nested view, not only
            // a direct child; an id that isn't found is looked up again on the next call.
            buttonView = findViewById(id);
            if (buttonView != null) {
                buttonCache.put(id, buttonView);
            }
        }
        // Views that are not CustomCheckable are still found and cached, but they are left
        // unchanged.
        if (buttonView != null && buttonView instanceof CustomCheckable) {
            CustomCheckable checkable = (CustomCheckable)buttonView;
            checkable.setChecked(checked);
        }
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams param) {
        return param instanceof CustomRadioLayoutParams;
    }

    @Override
    public final LinearLayout.LayoutParams generateLayoutParams(AttributeSet param) {
        // Children inflated from XML get CustomRadioLayoutParams built from their attributes,
        // matching what checkLayoutParams accepts.
        return new CustomRadioLayoutParams(getContext(), param);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that arrives already checked takes over the selection before super.addView
        // attaches it. Example: with 3 checked, adding checked child 9 unchecks 3 and sets
        // checkedId to 9; an unchecked child changes nothing.
        if (child instanceof CustomCheckable) {
            CustomCheckable checkable = (CustomCheckable)child;
            if (checkable.isChecked()) {
                ignoreCheckChanges = true;
                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId, false);
                }
                ignoreCheckChanges = false;
                // A child without an id yields View.NO_ID here, which then reads as no selection.
                dispatchCheckedAction(child.getId());
            }
        }
        super.addView(child, index, params);
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return checkedChangeListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // Applies the XML id only after all children exist, because the constructor runs before
        // they are added and setChildChecked could not find them then.
        if (checkedId != View.NO_ID) {
            ignoreCheckChanges = true;
            setChildChecked(checkedId, true);
            ignoreCheckChanges = false;
            dispatchCheckedAction(checkedId);
        }
    }

    /**
     * Records the id before anything else, so checkedId is updated even with no listener set. A
     * set listener must be a CreateRuleRadioListener whose listener holds a CreateRuleActivity;
     * otherwise the cast below throws ClassCastException.
     */
    public final void dispatchCheckedAction(int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            CreateRuleRadioListener radioListener = (CreateRuleRadioListener)checkedChangeListener;
            CreateRuleActivity activity = null;
            // Handling action button selection here
            switch (checkedId) {
                case R.id.Dismiss_action:
                    activity = radioListener.listener.activity;
                    // Simple actions set selectedAction and the "action" preference to the same
                    // string and apply the editor at once; activity.editor and
                    // radioListener.listener.activity.editor are reached through the same
                    // activity.
                    activity.selectedAction = "Dismiss";
                    activity.editor.putString("action", "Dismiss");
                    radioListener.listener.activity.editor.apply();
                    break;

                case R.id.copyVerificationCode_action:
                    activity = radioListener.listener.activity;
                    activity.selectedAction = "Copy verification code";
                    activity.editor.putString("action", "Copy verification code");
                    radioListener.listener.activity.editor.apply();
                    break;

                case R.id.mute_action:
                    activity = radioListener.listener.activity;
                    activity.selectedAction = "Mute";
                    activity.editor.putString("action", "Mute");
                    radioListener.listener.activity.editor.apply();
                    break;
                case R.id.remindMe_action:
                    activity = radioListener.listener.activity;
                    // Every popup action reuses the activity's single dialog and replaces its
                    // content. Here selectedAction and the preference are left to the click
                    // listeners.
                    activity.dialog.setContentView(R.layout.popup_remindme_duration_picker);

                    Button button = activity.dialog.findViewById(R.id.apply_btn_contains);
                    TextView duration = activity.dialog.findViewById(R.id.text_popup_duration);

                    activity.dialog.setCancelable(true);

                    // The duration text opens the duration menu; the apply button stores the
                    // picked duration.
                    duration.setOnClickListener(new CreateRuleDurationMenuListener(
                            activity,
                            duration
                    ));

                    // The apply listener gets the same duration TextView that the menu listener
                    // updates, so both work on one view.
                    button.setOnClickListener(new ReminderOkListener(
                            activity,
                            duration
                    ));

                    // requireNonNull throws NullPointerException if the dialog has no window;
                    // otherwise the default window background is replaced with a transparent one
                    // before show.
                    Window window = activity.dialog.getWindow();
                    Objects.requireNonNull(window).setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    activity.dialog.show();

                    break;
                case R.id.TurnOnDoNotDisturb_action:
                    activity = radioListener.listener.activity;
                    activity.selectedAction = "Turn on do not disturb";
                    // The preference gets the lower-case form while selectedAction is capitalised,
                    // so code that reads "action" from preferences sees "turn on do not disturb".
                    activity.editor.putString("action", "turn on do not disturb");
                    radioListener.listener.activity.editor.apply();
                    break;
                case R.id.TurnOffDoNotDisturb_action:
                    activity = radioListener.listener.activity;
                    activity.selectedAction = "Turn off do not disturb";
                    // Same split as above: the preference holds "turn off do not disturb".
                    activity.editor.putString("action", "turn off do not disturb");
                    radioListener.listener.activity.editor.apply();
                    break;
                case R.id.Reply_action:
                    activity = radioListener.listener.activity;
                    // Reply and secret share one layout and differ only in title and apply
                    // listener.
                    activity.dialog.setContentView(R.layout.popup_contains_what_picker);

                    EditText editText = activity.dialog.findViewById(R.id.editText_popup_contains);
                    Button btn = activity.dialog.findViewById(R.id.apply_btn_contains);
                    TextView title = activity.dialog.findViewById(R.id.title_popup_contains);
                    // setContentView inflates new views each time, so the title and the click
                    // listener must be set again on every selection.
                    title.setText("Reply with:");

                    activity.dialog.setCancelable(true);
                    btn.setOnClickListener(new CreateRuleReplyListener(activity, editText));


                    Window window2 = activity.dialog.getWindow();
                    Objects.requireNonNull(window2).setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    activity.dialog.show();
                    break;

                case R.id.secret_action:
                    activity = radioListener.listener.activity;
                    activity.dialog.setContentView(R.layout.popup_contains_what_picker);

                    EditText editText1 = activity.dialog.findViewById(R.id.editText_popup_contains);
                    Button button1 = activity.dialog.findViewById(R.id.apply_btn_contains);

                    TextView title1 = activity.dialog.findViewById(R.id.title_popup_contains);
                    title1.setText("Secret with: (pick your own phrase to display)");

                    activity.dialog.setCancelable(true);

                    button1.setOnClickListener(new CreateRuleSecretListener(
                            activity,
                            editText1
                    ));

                    Window window1 = activity.dialog.getWindow();
                    Objects.requireNonNull(window1).setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    activity.dialog.show();
                    break;

                case R.id.cooldown_action:
                    activity = radioListener.listener.activity;
                    // Cooldown uses its own layout, but its apply button keeps the id
                    // apply_btn_contains.
                    activity.dialog.setContentView(R.layout.popup_duration_picker);

                    // This layout's input is editText_popup_duration, and it is passed to the
                    // cooldown listener together with the dialog's apply button.
                    EditText durationEditText = activity.dialog.findViewById(R.id.editText_popup_duration);
                    Button cooldownBtn = activity.dialog.findViewById(R.id.apply_btn_contains);

                    activity.dialog.setCancelable(true);

                    cooldownBtn.setOnClickListener(new CreateRuleCooldownListener(
                            activity,
                            durationEditText
                    ));

                    Window window3 = activity.dialog.getWindow();
                    Objects.requireNonNull(window3).setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    activity.dialog.show();
                    break;

                case R.id.CustomAlert_action:
                    activity = radioListener.listener.activity;

                    // Opens the system document picker for an audio file instead of the dialog;
                    // nothing is stored here, so selectedAction is not set in this case.
                    Intent intentRingtoneManager = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intentRingtoneManager.setType("audio/*");
                    intentRingtoneManager.addCategory(Intent.CATEGORY_OPENABLE);

                    intentRingtoneManager.putExtra(
                            RingtoneManager.EXTRA_RINGTONE_TYPE,
                            RingtoneManager.TYPE_NOTIFICATION);
                    intentRingtoneManager.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                    intentRingtoneManager.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);

                    // The persistable grant lets the result handler keep access to the picked URI
                    // across restarts by calling takePersistableUriPermission.
                    intentRingtoneManager.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    );
                    // Limits the picker to a single file.
                    intentRingtoneManager.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);

                    // The picked file comes back to the activity's onActivityResult with request
                    // code 111, so the handler there must check for that number.
                    activity.startActivityForResult(intentRingtoneManager, 111);
                    break;
                // Ids not listed, including View.NO_ID, change only checkedId.
                default:
                    break;
            }
        }
    }

}

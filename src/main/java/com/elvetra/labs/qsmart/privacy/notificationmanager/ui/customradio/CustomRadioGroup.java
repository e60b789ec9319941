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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.d_2;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import rulelisteners.ApplyClickListener;
import rulelisteners.DurationClickListener;

import java.util.HashMap;
import java.util.Objects;

import radiogroup.InternalListener;
import radiogroup.CustomRadioLayoutParams;
import radiogroup.OnCheckedChangeListener;
import radiogroup.HierarchyListener;
import radiogroup.CustomCheckable;

import soup.neumorphism.NeumorphCardView;

public class CustomRadioGroup extends LinearLayout {

    public int checkedId = View.NO_ID;
    public boolean ignoreCheckChanges = false;
    public final HashMap buttonCache = new HashMap();

    public InternalListener internalListener;
    public HierarchyListener hierarchyListener;
    public OnCheckedChangeListener checkedChangeListener;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute 0 of radioGroupAttrs is the resource id of the child checked at start. It
        // defaults to NO_ID.
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, styleables.RadioGroupStyleable.radioGroupAttrs, 0, 0);
        try {
            checkedId = styledAttrs.getResourceId(0, View.NO_ID);
        } finally {
            // Recycled in finally so the TypedArray is returned even if the read throws.
            styledAttrs.recycle();
        }

        internalListener = new InternalListener(this);
        hierarchyListener = new HierarchyListener(this);
        // Calls super to bypass the override below, so the group's own listener stays installed.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // An outside listener becomes the delegate of hierarchyListener instead of replacing it.
        hierarchyListener.delegate = listener;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public final void setCheckedId(int id) {
        // Passing NO_ID always clears the current child. Passing the already checked id does
        // nothing, so picking the same action again does not reopen its popup or rewrite the
        // preference.
        if (id == View.NO_ID || id != checkedId) {
            if (checkedId != View.NO_ID) {
                setChildChecked(checkedId, false);
            }
            if (id != View.NO_ID) {
                setChildChecked(id, true);
            }
            // Runs for NO_ID too, which leaves checkedId at NO_ID and falls through to the default
            // case.
            dispatchCheckedAction(id);
        }
    }

    public final void setChildChecked(int id, boolean checked) {
        // Cache keyed by the boxed id. Ids that are not found are not cached, so they are searched
        // again on every call.
        View buttonView = (View)buttonCache.get(id);
        if (buttonView == null) {
            buttonView = findViewById(id);
            if (buttonView != null) {
                buttonCache.put(id, buttonView);
            }
        }
        // A view with this id that is not CustomCheckable is left unchanged.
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
        return new CustomRadioLayoutParams(getContext(), param);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child that arrives already checked takes over the selection. The flag is raised only
        // while the previous child is unchecked and is cleared before dispatch. Dispatch runs
        // before super.addView, so the child is not yet in the hierarchy or in buttonCache.
        if (child instanceof CustomCheckable) {
            CustomCheckable checkable = (CustomCheckable)child;
            if (checkable.isChecked()) {
                ignoreCheckChanges = true;
                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId, false);
                }
                ignoreCheckChanges = false;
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

        // Children exist only after inflation, so the checked id read from XML in the constructor
        // is applied here. Before this, findViewById could not reach them.
        if (checkedId != View.NO_ID) {
            ignoreCheckChanges = true;
            setChildChecked(checkedId, true);
            ignoreCheckChanges = false;
            dispatchCheckedAction(checkedId);
        }
    }

    /**
     * Records the id before anything else, so checkedId is updated even with no listener set. A
     * set listener must be a RuleActionCallback whose owner is a d_2 holding a CreateRuleActivity
     * in m; otherwise the casts below throw ClassCastException.
     */
    public final void dispatchCheckedAction(int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            View radioButton = (View) buttonCache.get(checkedId);
            int checkedId = this.checkedId;
            rulecallbacks.RuleActionCallback checkedChangeListenerMyButtonCallback = (rulecallbacks.RuleActionCallback)checkedChangeListener;
            CreateRuleActivity activity = null;
            // Handling action button selection here
            switch (checkedId) {
                case R.id.Dismiss_action:
                    activity = (CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m;
                    activity.selectedAction = "Dismiss";
                    // apply() writes asynchronously. selectedAction is set at once for the
                    // activity's own use.
                    activity.prefsEditor.putString("action", "Dismiss");
                    ((CreateRuleActivity)((d_2) checkedChangeListenerMyButtonCallback.owner).m).prefsEditor.apply();
                    break;

                case R.id.copyVerificationCode_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);
                    activity.selectedAction = "Copy verification code";
                    activity.prefsEditor.putString("action", "Copy verification code");
                    ((CreateRuleActivity)((d_2) checkedChangeListenerMyButtonCallback.owner).m).prefsEditor.apply();
                    break;

                case R.id.mute_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);
                    activity.selectedAction = "Mute";
                    activity.prefsEditor.putString("action", "Mute");
                    ((CreateRuleActivity)((d_2) checkedChangeListenerMyButtonCallback.owner).m).prefsEditor.apply();
                    break;
                case R.id.remindMe_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);
                    // Every popup action reuses the activity's single popupDialog and replaces its
                    // content. Here selectedAction and the preference are left to the click
                    // listeners.
                    activity.popupDialog.setContentView(R.layout.popup_remindme_duration_picker);

                    NeumorphCardView button = (NeumorphCardView) activity.popupDialog.findViewById(R.id.apply_btn_contains);
                    TextView duration = (TextView) activity.popupDialog.findViewById(R.id.text_popup_duration);

                    activity.popupDialog.setCancelable(true);

                    // The duration text and the apply button share one listener type, told apart
                    // by the last argument (0 and 1).
                    duration.setOnClickListener(new DurationClickListener(
                            activity,
                            duration,
                            0
                    ));

                    button.setOnClickListener(new DurationClickListener(
                            activity,
                            duration,
                            1
                    ));

                    Window window = activity.popupDialog.getWindow();
                    // getWindow() is null if the dialog has no window. A transparent background
                    // drops the default dialog frame so only the layout is drawn.
                    Objects.requireNonNull(window).setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    activity.popupDialog.show();

                    break;
                case R.id.TurnOnDoNotDisturb_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);
                    activity.selectedAction = "Turn on do not disturb";
                    // The stored text is lowercase, unlike selectedAction. Code reading "action"
                    // must match this exact string.
                    activity.prefsEditor.putString("action", "turn on do not disturb");
                    ((CreateRuleActivity)((d_2) checkedChangeListenerMyButtonCallback.owner).m).prefsEditor.apply();
                    break;
                case R.id.TurnOffDoNotDisturb_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);
                    activity.selectedAction = "Turn off do not disturb";
                    activity.prefsEditor.putString("action", "turn off do not disturb");
                    ((CreateRuleActivity)((d_2) checkedChangeListenerMyButtonCallback.owner).m).prefsEditor.apply();
                    break;
                case R.id.Reply_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);
                    // Reply and secret share one layout and differ only in title and
                    // ApplyClickListener mode (1 and 0).
                    activity.popupDialog.setContentView(R.layout.popup_contains_what_picker);

                    EditText editText = (EditText) activity.popupDialog.findViewById(R.id.editText_popup_contains);
                    NeumorphCardView btn = (NeumorphCardView) activity.popupDialog.findViewById(R.id.apply_btn_contains);
                    TextView title = (TextView) activity.popupDialog.findViewById(R.id.title_popup_contains);
                    title.setText("Reply with:");

                    activity.popupDialog.setCancelable(true);
                    btn.setOnClickListener(new ApplyClickListener(activity, editText, 1));


                    Window window2 = activity.popupDialog.getWindow();
                    Objects.requireNonNull(window2).setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    activity.popupDialog.show();
                    break;

                case R.id.secret_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);
                    activity.popupDialog.setContentView(R.layout.popup_contains_what_picker);

                    EditText editText1 = (EditText) activity.popupDialog.findViewById(R.id.editText_popup_contains);
                    NeumorphCardView button1 = (NeumorphCardView) activity.popupDialog.findViewById(R.id.apply_btn_contains);

                    TextView title1 = (TextView) activity.popupDialog.findViewById(R.id.title_popup_contains);
                    title1.setText("Secret with: (pick your own phrase to display)");

                    activity.popupDialog.setCancelable(true);

                    button1.setOnClickListener(new ApplyClickListener(
                            activity,
                            editText1,
                            0
                    ));

                    Window window1 = activity.popupDialog.getWindow();
                    Objects.requireNonNull(window1).setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    activity.popupDialog.show();
                    break;

                case R.id.cooldown_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);
                    // Cooldown uses its own layout, but its apply button keeps the id
                    // apply_btn_contains. ApplyClickListener mode 2 is used here.
                    activity.popupDialog.setContentView(R.layout.popup_duration_picker);

                    EditText durationEditText = (EditText) activity.popupDialog.findViewById(R.id.editText_popup_duration);
                    NeumorphCardView cooldownBtn = (NeumorphCardView) activity.popupDialog.findViewById(R.id.apply_btn_contains);

                    activity.popupDialog.setCancelable(true);

                    cooldownBtn.setOnClickListener(new ApplyClickListener(
                            activity,
                            durationEditText,
                            2
                    ));

                    Window window3 = activity.popupDialog.getWindow();
                    Objects.requireNonNull(window3).setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    activity.popupDialog.show();
                    break;

                case R.id.CustomAlert_action:
                    activity = ((CreateRuleActivity)((d_2)checkedChangeListenerMyButtonCallback.owner).m);

                    // Opens the document picker limited to audio files. EXTRA_ALLOW_MULTIPLE false
                    // keeps the result to one URI.
                    Intent intentRingtoneManager = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intentRingtoneManager.setType("audio/*");
                    intentRingtoneManager.addCategory(Intent.CATEGORY_OPENABLE);

                    intentRingtoneManager.putExtra(
                            RingtoneManager.EXTRA_RINGTONE_TYPE,
                            RingtoneManager.TYPE_NOTIFICATION);
                    intentRingtoneManager.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                    intentRingtoneManager.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Parcelable) null);

                    intentRingtoneManager.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    );
                    intentRingtoneManager.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);

                    // The result is delivered to CreateRuleActivity with request code 111, which
                    // its result handling must match.
                    activity.startActivityForResult(intentRingtoneManager, 111);
                    break;
                // Unknown ids, including NO_ID, only update checkedId.
                default:
                    break;
            }
        }
    }

}

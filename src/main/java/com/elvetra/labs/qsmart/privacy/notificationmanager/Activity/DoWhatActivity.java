/*
 * Wires each action button to its own listener through a helper whose constructor does the wiring;
 * each listener receives the helper and reaches the activity, its shared preference editor and its
 * dialog through it. Only the wiring happens here, and what a tap does is up to each listener.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.rules.dialog.DoWhatContainsPickerListener;
import app.rules.dialog.DoWhatCopyCodeListener;
import app.rules.dialog.DoWhatDismissListener;
import app.rules.dialog.DoWhatDndOffListener;
import app.rules.dialog.DoWhatDndOnListener;
import app.rules.dialog.DoWhatDurationPickerListener;
import app.rules.dialog.DoWhatMuteListener;
import app.rules.dialog.DoWhatNotImplementedListener;
import app.rules.dialog.DoWhatRemindMePickerListener;
import app.rules.dialog.DoWhatReplyPickerListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

/**
 * Picks an action on its own: the pick is stored as the "action" preference that
 * CreateRuleActivity writes too, and the screen finishes. Started by its explicit intent only.
 */
public class DoWhatActivity extends Activity {
    public SharedPreferences.Editor editor;
    public Dialog dialog;

    /**
     * Sets each action button's listener.
     */
    public static class ActionPicker {
        public final DoWhatActivity activity;

        /**
         * Needs the content view to be set already, because it looks the buttons up at once; an id
         * missing from the layout would make findViewById return null and the call fail.
         */
        public ActionPicker(DoWhatActivity activity) {
            this.activity = activity;
            activity.findViewById(R.id.copyVerificationCode_action).setOnClickListener(new DoWhatCopyCodeListener(this));
            activity.findViewById(R.id.Dismiss_action).setOnClickListener(new DoWhatDismissListener(this));
            activity.findViewById(R.id.mute_action).setOnClickListener(new DoWhatMuteListener(this));
            activity.findViewById(R.id.TurnOnDoNotDisturb_action).setOnClickListener(new DoWhatDndOnListener(this));
            activity.findViewById(R.id.TurnOffDoNotDisturb_action).setOnClickListener(new DoWhatDndOffListener(this));
            activity.findViewById(R.id.Reply_action).setOnClickListener(new DoWhatReplyPickerListener(this));
            activity.findViewById(R.id.secret_action).setOnClickListener(new DoWhatContainsPickerListener(this));
            activity.findViewById(R.id.cooldown_action).setOnClickListener(new DoWhatDurationPickerListener(this));
            activity.findViewById(R.id.remindMe_action).setOnClickListener(new DoWhatRemindMePickerListener(this));
            // The Custom alert button gets a not-implemented listener here, while the rule editor
            // takes that action through its own action group.
            activity.findViewById(R.id.CustomAlert_action).setOnClickListener(new DoWhatNotImplementedListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_what);
        // The editor and dialog are created before the buttons are wired, so they exist by the
        // time any listener reads them through the picker.
        editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        dialog = new Dialog(this);
        // The picker needs no field of its own, because the listeners it sets keep it reachable.
        new ActionPicker(this);
    }
}

/*
 * Holds the rule being built in plain fields, fills them from the launching intent when a rule is
 * opened for editing, and sends the user to two picker screens whose results overwrite those
 * fields and refresh the labels. The action group's listener receives the activity through a small
 * callback holder. Save writes the fields to the rules database, as a new row or over the row with
 * the opened id, and then closes.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.rules.database.RulesDatabase;
import app.rules.dialog.CreateRuleRadioListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;
import com.elvetra.labs.qsmart.privacy.notificationmanager.ui.customradio.CustomRadioGroup;

/**
 * Creates a rule, or edits the one opened from the list: its apps, its phrase and its action.
 */
public class CreateRuleActivity extends Activity {
    public String selectedAction = "";
    public SharedPreferences.Editor editor;
    public Dialog dialog;
    /**
     * Stays null for a new rule; it is set only when the intent carries an id, and save uses it to
     * choose between inserting and updating.
     */
    public String ruleId;
    /**
     * For a new rule these start as empty strings, which showChoices treats as nothing chosen.
     */
    public String appName = "";
    public String packageName = "";
    public String whatText = "";
    public String customToneUri = "";
    public TextView appsText;
    public TextView phraseText;

    /**
     * Hands the activity to the action group's listener.
     */
    public static class RadioGroupCallback {
        public final CreateRuleActivity activity;

        public RadioGroupCallback(CreateRuleActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_rule);
        editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        dialog = new Dialog(this);
        appsText = findViewById(R.id.pick_apps);
        phraseText = findViewById(R.id.pick_phrase);

        Intent intent = getIntent();
        // Only the id decides edit mode; the other values are taken as they were sent.
        if (intent.hasExtra("id")) {
            ruleId = intent.getStringExtra("id");
            appName = intent.getStringExtra("appName");
            packageName = intent.getStringExtra("packName");
            whatText = intent.getStringExtra("whatText");
            selectedAction = intent.getStringExtra("doAction");
        }
        showChoices();

        ((CustomRadioGroup) findViewById(R.id.action_group))
                .setOnCheckedChangeListener(new CreateRuleRadioListener(new RadioGroupCallback(this)));
        appsText.setOnClickListener(view ->
                startActivityForResult(new Intent(this, AllAppListActivity.class), 333));
        phraseText.setOnClickListener(view ->
                startActivityForResult(new Intent(this, ContainsActivity.class), 444));
        findViewById(R.id.save_rule).setOnClickListener(view -> save());
    }

    public void showChoices() {
        appsText.setText(appName.isEmpty() ? "Choose apps" : appName);
        phraseText.setText(whatText.isEmpty() ? "Any phrase" : whatText);
    }

    /**
     * A new rule is added activated; a rule opened from the list is saved under its id.
     */
    public void save() {
        RulesDatabase rulesDatabase = new RulesDatabase(this);
        if (ruleId == null) {
            // Both paths write the rule as activated, so saving an edited rule that was switched
            // off turns it on again.
            rulesDatabase.addRule(appName, whatText, selectedAction, "true", packageName, customToneUri);
        } else {
            rulesDatabase.saveRule(ruleId, appName, whatText, selectedAction, "true", packageName, customToneUri);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves every choice as it was.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 111) {
            // the Custom alert tone picked in the action group
            customToneUri = String.valueOf(data.getData());
            selectedAction = "Custom alert";
            // The pick is also stored in the shared "action" preference, the same one the
            // standalone action screen writes.
            editor.putString("action", "Custom alert");
            editor.apply();
        } else if (requestCode == 333) {
            appName = data.getStringExtra("appName");
            packageName = data.getStringExtra("packName");
        } else if (requestCode == 444) {
            whatText = data.getStringExtra("whatText");
        }
        // Refreshes both labels after any handled result; for example, returned apps "Mail,Chat"
        // replace "Choose apps".
        showChoices();
    }
}

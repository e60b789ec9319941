/*
 * Saves the choice made in the cooldown dialog's radio group to the fragment's shared preferences
 * under "cooldown_exemption", as one of two fixed sentences that SettingsFragment matches when it
 * opens the dialog again.
 */
package app.settings.ui;

import android.widget.RadioGroup;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

public class CooldownChoiceListener implements RadioGroup.OnCheckedChangeListener {


    public final SettingsFragment settingsFragment;


    public CooldownChoiceListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than radio1 stores the second sentence.
        if (i == R.id.radio1)
            settingsFragment.shared.edit().putString("cooldown_exemption", "Always cooldown if rule applies").apply();
        else
            settingsFragment.shared.edit().putString("cooldown_exemption", "Only apply if previous notification is still visible").apply();
    }
}

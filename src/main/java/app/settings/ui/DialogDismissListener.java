/*
 * Closes the settings fragment's cooldown dialog when its done button is tapped, reading
 * cooldownDialog at click time.
 */
package app.settings.ui;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public DialogDismissListener(SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        settingsFragment.cooldownDialog.dismiss();
    }
}

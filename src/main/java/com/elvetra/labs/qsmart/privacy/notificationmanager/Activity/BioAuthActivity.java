package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Turns private mode on once the device confirms the user with its own screen lock; a cancel
 * leaves it as it was.
 */
public class BioAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent confirm = ((KeyguardManager) getSystemService(KEYGUARD_SERVICE))
                .createConfirmDeviceCredentialIntent("Private mode", "Confirm it's you");
        // No screen lock is set: there is nothing to confirm with.
        if (confirm == null) {
            finish();
            return;
        }
        startActivityForResult(confirm, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("bio-auth", "true").apply();
        }
        finish();
    }
}

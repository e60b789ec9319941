/*
 * Builds a message from the form fields and adds it to the support collection of the local store;
 * from then on the success and failure listeners take over.
 */
package com.elvetra.labs.qsmart.privacy.notificationmanager.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.databinding.ContactSupportBinding;
import app.rules.dialog.ContactSupportErrorListener;
import app.rules.dialog.ContactSupportSuccessListener;

import com.elvetra.labs.qsmart.privacy.notificationmanager.R;

import java.util.HashMap;
import java.util.Map;

import localstore.LocalStore;

/**
 * Sends a support message with the sender's address to the support store.
 */
public class ContactSupportActivity extends Activity {
    public ContactSupportBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_support);
        binding = new ContactSupportBinding(findViewById(android.R.id.content));
        binding.submit.setOnClickListener(view -> {
            // The loading view goes up before the write starts, and hiding it is left to the
            // listeners, since the outcome arrives only through them.
            binding.loadingView.setVisibility(View.VISIBLE);
            Map<String, Object> message = new HashMap<>();
            message.put("email", binding.email.getText().toString());
            message.put("message", binding.message.getText().toString());
            // The time is the moment of sending in milliseconds since the epoch; each tap adds a
            // new entry, even when the text is unchanged.
            message.put("time", System.currentTimeMillis());
            new LocalStore(this).add("support", message)
                    .addOnSuccessListener(new ContactSupportSuccessListener(this))
                    .addOnFailureListener(new ContactSupportErrorListener(this));
        });
    }
}

/*
 * Builds the settings screen: it looks up and binds its views, then wires a private-mode switch,
 * links to support and FAQ screens, rule export and import, and a cooldown dialog. Export reads
 * every row of rules_table into Rule objects and writes them as quoted CSV lines to a file the
 * user picks; import reads a picked file with CsvReader, upserts each row through saveRule and
 * asks the bound NotificationListener to reload. The service is bound in onStart and unbound in
 * onStop, and serviceConnection fills notificationListener and serviceBound between those calls.
 * shared, rulesDatabase and cooldownDialog are set in onCreateView, and the listeners and
 * onActivityResult rely on them.
 */
package app.settings.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.csv.CsvReader;
import app.databinding.SettingsBinding;
import app.rules.database.RulesDatabase;
import app.rules.model.Rule;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.BioAuthActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.ContactSupportActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.FAQsActivity;
import com.elvetra.labs.qsmart.privacy.notificationmanager.R;
import com.elvetra.labs.qsmart.privacy.notificationmanager.Utils.NotificationListener;
import com.suke.widget.SwitchButton;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import soup.neumorphism.NeumorphCardView;

public class SettingsFragment extends Fragment {

    /**
     * Holds the views found in onCreateView; stays null if a required view is missing, because the
     * method throws first.
     */
    public SettingsBinding binding;
    /**
     * Default preferences for the app; holds the "bio-auth" and "cooldown_exemption" strings read
     * and written on this screen.
     */
    public SharedPreferences shared;
    public RulesDatabase rulesDatabase;
    /**
     * One dialog reused for each opening of the cooldown popup; its content view is replaced every
     * time it opens.
     */
    public Dialog cooldownDialog;
    /**
     * Null until the service connects and again after it disconnects; import calls reloadRules on
     * it.
     */
    public NotificationListener notificationListener;
    /**
     * True only between onServiceConnected and an unbind or disconnect; onStop checks it before
     * unbinding.
     */
    public boolean serviceBound;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // look the layout's views up in order; the first missing one is reported
        int id;
        // The labeled block lets any missing view break out past the return to the throw below,
        // with id still set to that view's ID.
        bindViews:
        {
            id = R.id.addPhraseButton;
            NeumorphCardView addPhraseButton = view.findViewById(id);
            if (addPhraseButton == null) break bindViews;
            id = R.id.app_version;
            TextView appVersion = view.findViewById(id);
            if (appVersion == null) break bindViews;
            id = R.id.contactSupport;
            LinearLayout contactSupport = view.findViewById(id);
            if (contactSupport == null) break bindViews;
            id = R.id.cooldownExemption;
            LinearLayout cooldownExemption = view.findViewById(id);
            if (cooldownExemption == null) break bindViews;
            id = R.id.export_rules;
            LinearLayout exportRules = view.findViewById(id);
            if (exportRules == null) break bindViews;
            id = R.id.faq_page;
            LinearLayout faqPage = view.findViewById(id);
            if (faqPage == null) break bindViews;
            id = R.id.import_rules;
            LinearLayout importRules = view.findViewById(id);
            if (importRules == null) break bindViews;
            id = R.id.name_main;
            TextView nameMain = view.findViewById(id);
            if (nameMain == null) break bindViews;
            id = R.id.neumorph_card;
            NeumorphCardView neumorphCard = view.findViewById(id);
            if (neumorphCard == null) break bindViews;
            id = R.id.switch_privateMode;
            SwitchButton switchPrivateMode = view.findViewById(id);
            if (switchPrivateMode == null) break bindViews;

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            binding = new SettingsBinding((FrameLayout) view, addPhraseButton, appVersion, contactSupport, cooldownExemption,
                    exportRules, faqPage, importRules, nameMain, neumorphCard, switchPrivateMode);
            shared = PreferenceManager.getDefaultSharedPreferences(getContext());
            rulesDatabase = new RulesDatabase(getActivity());

            // Only the exact string "true" checks the switch; a missing key reads as "" and leaves
            // it off. This runs before the listener is attached, so restoring the state does not
            // start BioAuthActivity.
            if (shared.getString("bio-auth", "").equals("true"))
                binding.switchPrivateMode.setChecked(true);

            cooldownDialog = new Dialog(requireActivity());

            binding.switchPrivateMode.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {

                    // Turning the switch on writes nothing here and only starts BioAuthActivity,
                    // while turning it off stores "false" at once.
                    if (isChecked) {
                        Intent intent = new Intent(getContext(), BioAuthActivity.class);
                        startActivity(intent);
                    } else {
                        shared.edit().putString("bio-auth", "false").apply();
                    }
                }
            });


            binding.contactSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ContactSupportActivity.class);
                    startActivity(intent);
                }
            });

            binding.faqPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), FAQsActivity.class);
                    startActivity(intent);
                }
            });

            binding.exportRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Lets the user pick where the backup file goes. Request code 111 sends the
                    // result to the export branch of onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("text/csv");
                    intent.putExtra(Intent.EXTRA_TITLE, "Rules_Backup.csv");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    SettingsFragment.this.startActivityForResult(intent, 111);
                }
            });

            binding.importRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 222 sends the chosen file to the import branch of onActivityResult. Only one
                    // file can be picked.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("text/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    SettingsFragment.this.startActivityForResult(intent, 222);
                }
            });


            binding.cooldownExemption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stays -1 when the preference is missing or holds other text, and then no
                    // radio button is pre-checked. Example: a stored "ONLY APPLY IF PREVIOUS
                    // NOTIFICATION IS STILL VISIBLE" still matches and gives 1, because the
                    // comparison ignores case.
                    int option = -1;
                    String text = shared.getString("cooldown_exemption", "");
                    if (text.equalsIgnoreCase("Always cooldown if rule applies"))
                        option = 0;
                    else if (text.equalsIgnoreCase("Only apply if previous notification is still visible"))
                        option = 1;

                    // Setting the layout on each click builds fresh views, so the buttons are
                    // looked up again and new listeners are attached each time.
                    cooldownDialog.setContentView(R.layout.popup_cooldown_expemption);

                    NeumorphCardView doneButton = cooldownDialog.findViewById(R.id.done);
                    RadioGroup radioGroup = cooldownDialog.findViewById(R.id.radioGroup);

                    // The stored choice is checked before the listener is attached on the next
                    // step, so pre-selecting it does not write the preference again.
                    if (option == 0)
                        radioGroup.check(R.id.radio1);
                    else if (option == 1)
                        radioGroup.check(R.id.radio2);

                    radioGroup.setOnCheckedChangeListener(new CooldownChoiceListener(SettingsFragment.this));

                    // Back or a tap outside also closes the dialog; nothing is lost, because every
                    // change of choice was already saved by CooldownChoiceListener.
                    cooldownDialog.setCancelable(true);

                    doneButton.setOnClickListener(new DialogDismissListener(SettingsFragment.this));

                    // A ColorDrawable of 0 is fully transparent, so only the popup layout's own
                    // shape shows, without the default window background; requireNonNull throws if
                    // the dialog has no window.
                    Objects.requireNonNull(cooldownDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                    cooldownDialog.show();

                }
            });

            return binding.getRoot();
        }
        // Reached only through a break above; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onStart() {
        Intent intent = new Intent(getActivity(), NotificationListener.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection object below
        // receives the binder.
        requireActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding happens only once a connection was reported, and clearing the flag stops a
        // second unbind on the next stop.
        if (serviceBound) {
            requireActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * Created with the fragment, so bindService and unbindService get the same connection object,
     * which unbinding requires.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast expects the binder that NotificationListener returns; any other binder type
            // throws ClassCastException.
            NotificationListener.NotificationBinder binder = (NotificationListener.NotificationBinder) iBinder;
            notificationListener = binder.listener;
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // After this, an import that saves a row calls reloadRules on null; the exception ends
            // the loop in the catch, which shows its message, and rows saved before it stay saved.
            serviceBound = false;
            notificationListener = null;
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code falls through and does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 222) {
                if (data != null) {
                    Uri uri = data.getData();
                    // Takes the persistable grant, so the picked document stays usable after
                    // restarts; the picker intent asked for persistable permission for this.
                    requireActivity().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Log.d("TAG", "importCSV");

                    // try-with-resources closes the reader and, through it, the input stream.
                    // InputStreamReader uses the platform's default charset, UTF-8 on Android,
                    // which matches the UTF-8 bytes export writes.
                    try (CsvReader csvReader = new CsvReader(new InputStreamReader(requireActivity().getContentResolver().openInputStream(uri)))) {
                        String[] csvRow;
                        // Each row holds ID, app name, what text, action, activated flag, package
                        // name and tone URI, in that order; quoted fields keep their commas. A
                        // row with fewer than seven fields throws, the catch below shows the
                        // message, and rows saved before it stay saved.
                        while ((csvRow = csvReader.readNext()) != null) {
                            String id = csvRow[0];
                            String appName = csvRow[1];
                            String whatText = csvRow[2];
                            String doAction = csvRow[3];
                            String isActivated = csvRow[4];
                            String packageName = csvRow[5];
                            String tone = csvRow[6];
                            // Every row gives its own toast and its own reload, so a three-row
                            // file shows three toasts and reloads the rules three times.
                            if (rulesDatabase.saveRule(id, appName, whatText, doAction, isActivated, packageName, tone)) {
                                Toast.makeText(getContext(), "Backup restored Successfully..", Toast.LENGTH_SHORT).show();
                                notificationListener.reloadRules();
                            } else
                                Toast.makeText(getContext(), "Error while restoring..", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        // Concatenating with "" turns a null exception message into the text
                        // "null" for the toast.
                        Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    Log.d("TAG", String.valueOf(uri));
                }
            } else if (requestCode == 111) {
                if (data != null) {
                    Uri uri = data.getData();
                    requireActivity().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final List<Rule> rules = new ArrayList<>();
                    rules.clear();
                    // SELECT * reads every stored rule; each column is found by name below, so the
                    // order of columns in the table does not matter.
                    Cursor cursor = rulesDatabase.getWritableDatabase().rawQuery("SELECT * FROM rules_table", null);
                    while (cursor.moveToNext()) {
                        // ID is read as a string, so a key of 5 comes back as "5" and is written
                        // to the file that way.
                        String id = cursor.getString(cursor.getColumnIndex("ID"));
                        String appName = cursor.getString(cursor.getColumnIndex("APP_NAME"));
                        String whatText = cursor.getString(cursor.getColumnIndex("WHAT_TEXT"));
                        String doAction = cursor.getString(cursor.getColumnIndex("DO_ACTION"));
                        String isActivated = cursor.getString(cursor.getColumnIndex("IS_ACTIVATED"));
                        String packageName = cursor.getString(cursor.getColumnIndex("PACKAGE_NAME"));
                        String customToneUri = cursor.getString(cursor.getColumnIndex("CUSTOM_TONE_URI"));
                        rules.add(new Rule(id, appName, whatText, doAction, isActivated, packageName, customToneUri));
                    }
                    // The cursor is closed after all rows are copied into the list and before the
                    // file is opened.
                    cursor.close();
                    try (OutputStream outputStream = requireActivity().getContentResolver().openOutputStream(uri)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        // Writes one line per rule with fields separated by commas, each text field in
                        // double quotes, so commas in names, phrases and actions add no extra fields.
                        for (int i = 0; i < rules.size(); i++) {
                            // ID and the activated flag go out unquoted and the other fields
                            // through csvField. Example: ID 3, app Chat, phrase say "hi", ok gives
                            // the line start 3,"Chat","say ""hi"", ok". A null field becomes the
                            // text "null" through the "" + concatenation and is read back as that
                            // string.
                            stringBuilder.append("" + rules.get(i).id);
                            stringBuilder.append(",");
                            stringBuilder.append(csvField("" + rules.get(i).appName));
                            stringBuilder.append(",");
                            stringBuilder.append(csvField("" + rules.get(i).whatText));
                            stringBuilder.append(",");
                            stringBuilder.append(csvField("" + rules.get(i).doAction));
                            stringBuilder.append(",");
                            stringBuilder.append("" + rules.get(i).isActivated);
                            stringBuilder.append(",");
                            stringBuilder.append(csvField("" + rules.get(i).packageName));
                            stringBuilder.append(",");
                            stringBuilder.append(csvField("" + rules.get(i).customToneUri));
                            stringBuilder.append("\n");
                        }
                        // The whole file is built in memory first and then written as UTF-8 bytes
                        // in a single write.
                        outputStream.write(stringBuilder.toString().getBytes(StandardCharsets.UTF_8));
                        outputStream.flush();

                        Toast.makeText(getContext(), "Backup exported!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.d("TAG", e.getMessage());
                        Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    Log.d("TAG", String.valueOf(uri));
                }
            }
        }
    }

    /**
     * Puts a backup field in double quotes, doubling any quote inside, as CsvReader reads it back.
     */
    public static String csvField(String value) {
        // Example: a"b becomes "a""b", and an empty value becomes "" (two quote marks).
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }
}

/*
 * Holds the settings views as final fields, but unlike the other bindings it looks nothing up
 * itself, so the caller must find each view in the layout and pass it to the constructor in
 * parameter order.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import soup.neumorphism.NeumorphCardView;

/**
 * The views of fragment_settings that SettingsFragment looks up.
 */
public class SettingsBinding {
    public final FrameLayout rootView;
    public final NeumorphCardView addPhraseButton;
    public final TextView appVersion;
    public final LinearLayout contactSupport;
    public final LinearLayout cooldownExemption;
    public final LinearLayout exportRules;
    public final LinearLayout faqPage;
    public final LinearLayout importRules;
    public final TextView nameMain;
    public final NeumorphCardView neumorphCard;
    public final SwitchButton switchPrivateMode;

    /**
     * Parameters are stored as given, with no null checks; several share a type, so swapping two
     * LinearLayout arguments still compiles but wires the wrong rows.
     */
    public SettingsBinding(FrameLayout rootView, NeumorphCardView addPhraseButton, TextView appVersion,
                           LinearLayout contactSupport, LinearLayout cooldownExemption, LinearLayout exportRules,
                           LinearLayout faqPage, LinearLayout importRules, TextView nameMain,
                           NeumorphCardView neumorphCard, SwitchButton switchPrivateMode) {
        this.rootView = rootView;
        this.addPhraseButton = addPhraseButton;
        this.appVersion = appVersion;
        this.contactSupport = contactSupport;
        this.cooldownExemption = cooldownExemption;
        this.exportRules = exportRules;
        this.faqPage = faqPage;
        this.importRules = importRules;
        this.nameMain = nameMain;
        this.neumorphCard = neumorphCard;
        this.switchPrivateMode = switchPrivateMode;
    }

    /**
     * Returns the same root frame that was passed to the constructor.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}

/*
 * Holds a CreateRuleActivity.RadioGroupCallback for a radio group listener; the class declares no
 * handler method of its own.
 */
package app.rules.dialog;

import com.elvetra.labs.qsmart.privacy.notificationmanager.Activity.CreateRuleActivity;
import radiogroup.OnCheckedChangeListener;

public class CreateRuleRadioListener implements OnCheckedChangeListener {
    public final CreateRuleActivity.RadioGroupCallback listener;

    public CreateRuleRadioListener(CreateRuleActivity.RadioGroupCallback listener) {
        this.listener = listener;
    }
}

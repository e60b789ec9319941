package radiogroup;

import android.view.View;

import com.elvetra.labs.qsmart.privacy.notificationmanager.ui.customradio.CustomRadioGroup;

/**
 * Hears a child's check change: a child that becomes checked takes the group's selection, unless
 * the group is changing its children itself.
 */
public class InternalListener {
    public final CustomRadioGroup group;

    public InternalListener(CustomRadioGroup group) {
        this.group = group;
    }

    public void onCheckedChanged(View child, boolean isChecked) {
        if (isChecked && !group.ignoreCheckChanges) {
            group.setCheckedId(child.getId());
        }
    }
}

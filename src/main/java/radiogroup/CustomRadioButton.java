package radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * An action button of a CustomRadioGroup: a tap checks it, as a radio button does, and a checked
 * button shows as selected.
 */
public class CustomRadioButton extends Button implements CustomCheckable {
    public boolean checked;
    public InternalListener listener;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(InternalListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // a checked button stays checked; another one in the group clears it
        if (!checked) {
            setChecked(true);
        }
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }
}

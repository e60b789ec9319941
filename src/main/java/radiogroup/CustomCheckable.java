package radiogroup;

import android.widget.Checkable;

/**
 * A child that CustomRadioGroup can check and uncheck, and that reports its own check changes.
 */
public interface CustomCheckable extends Checkable {
    void setOnCheckedChangeListener(InternalListener listener);
}

package radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout parameters of a CustomRadioGroup child, read from the layout like LinearLayout's.
 */
public class CustomRadioLayoutParams extends LinearLayout.LayoutParams {
    public CustomRadioLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

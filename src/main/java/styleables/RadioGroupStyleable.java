package styleables;

/**
 * The attributes CustomRadioGroup reads from its layout; index 0 is the child checked at start.
 */
public final class RadioGroupStyleable {
    public static final int[] radioGroupAttrs = {android.R.attr.checkedButton};

    private RadioGroupStyleable() {
    }
}

package radiogroup;

/**
 * Marks the listener a CustomRadioGroup reports its selection to. The group does the work for each
 * action itself, so no method is declared.
 */
public interface OnCheckedChangeListener {
}

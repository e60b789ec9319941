/*
 * Four constants: empty-separator fields, empty-quote fields, both, or neither.
 */
package csv.options;

public enum IgnoreEmptyMode {
    EMPTY_SEPARATORS,
    EMPTY_QUOTES,
    BOTH,
    NEITHER
}

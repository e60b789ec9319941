/*
 * Carries one rule as loaded from the database, with every column kept as text, so callers compare
 * values as strings; the activated flag, for instance, is the text "true", not a boolean.
 */
package app.rules.model;

/**
 * One row of rules_table, every column as the text it is stored as.
 */
public class Rule {
    public final String id;
    public final String appName;
    public final String whatText;
    public final String doAction;
    public final String isActivated;
    public final String packageName;
    public final String customToneUri;

    public Rule(String id, String appName, String whatText, String doAction, String isActivated, String packageName, String customToneUri) {
        this.id = id;
        this.appName = appName;
        this.whatText = whatText;
        this.doAction = doAction;
        this.isActivated = isActivated;
        this.packageName = packageName;
        this.customToneUri = customToneUri;
    }
}

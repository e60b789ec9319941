/*
 * Stores notification rules as rows of one SQLite table, rules_table, in Rules.db. addRule inserts
 * a rule and lets SQLite choose its ID, saveRule writes a rule under a given ID and overwrites any
 * row that already has it, and setActivated changes one rule's flag. Each write opens the writable
 * database and turns the call's return value into a boolean.
 */
package app.rules.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RulesDatabase extends SQLiteOpenHelper {

    public RulesDatabase(Context context) {
        super(context, "Rules.db", null, 1);
    }

    /**
     * Keeps the caller's ID, so rules read back from a backup return under their old IDs; the
     * insert-then-update order makes this an upsert.
     */
    public boolean saveRule(String id, String APP_NAME, String WHAT_TEXT, String DO_ACTION, String IS_ACTIVATED, String PACKAGE_NAME, String CUSTOM_TONE_URI) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("ID", id);
        contentValues.put("APP_NAME", APP_NAME);
        contentValues.put("WHAT_TEXT", WHAT_TEXT);
        contentValues.put("DO_ACTION", DO_ACTION);
        contentValues.put("IS_ACTIVATED", IS_ACTIVATED);
        contentValues.put("PACKAGE_NAME", PACKAGE_NAME);
        contentValues.put("CUSTOM_TONE_URI", CUSTOM_TONE_URI);

        // an existing ID makes the insert fail, in which case the row is updated instead
        int result = (int) db.insertWithOnConflict("rules_table", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        if (result == -1) {
            // Rewrites every column of the row whose ID matches, ID included with its own value;
            // update returns a count of changed rows.
            result = (int) db.update("rules_table", contentValues, "ID=?", new String[]{id});
            if (result == -1) {
                return false;
            } else
                return true;
        } else {
            return result != -1;
        }
    }

    /**
     * ID is left out, so AUTOINCREMENT assigns the next key; insert returns -1 when the row cannot
     * be written.
     */
    public boolean addRule(String APP_NAME, String WHAT_TEXT, String DO_ACTION, String IS_ACTIVATED, String PACKAGE_NAME, String CUSTOM_TONE_URI) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("APP_NAME", APP_NAME);
        contentValues.put("WHAT_TEXT", WHAT_TEXT);
        contentValues.put("DO_ACTION", DO_ACTION);
        contentValues.put("IS_ACTIVATED", IS_ACTIVATED);
        contentValues.put("PACKAGE_NAME", PACKAGE_NAME);
        contentValues.put("CUSTOM_TONE_URI", CUSTOM_TONE_URI);
        long result = db.insert("rules_table", null, contentValues);

        return result != -1;
    }

    public boolean setActivated(String id, String ACTIVATED) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("IS_ACTIVATED", ACTIVATED);
        // Only IS_ACTIVATED of the row with that ID changes; the returned row count is compared
        // with -1 only.
        long result = db.update("rules_table", contentValues, "ID=?", new String[]{id});

        return result != -1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except ID is TEXT, so flags and URIs are kept as strings and come back as
        // strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS rules_table (ID INTEGER PRIMARY KEY AUTOINCREMENT, APP_NAME TEXT, WHAT_TEXT TEXT, DO_ACTION TEXT, IS_ACTIVATED TEXT, PACKAGE_NAME TEXT, CUSTOM_TONE_URI TEXT )");
    }

    /**
     * Raising the version passed to super runs this, which drops rules_table along with every
     * stored rule and creates it again empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS rules_table");
        onCreate(db);
    }
}

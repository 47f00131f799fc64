/*
 * Creates the references database at version 1, with one UserRefs table on first open; upgrades do
 * nothing.
 */
package com.rennenia.ruler.measure;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ReferenceDbHelper extends SQLiteOpenHelper {
    final ReferenceStore store;

    public ReferenceDbHelper(ReferenceStore store, Context context) {
        super(context, "References_db", null, 1);
        this.store = store;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ReferenceStore reads columns by position, so RefName must stay second and SizeMM third.
        db.execSQL("CREATE TABLE UserRefs (RId INTEGER PRIMARY KEY,  RefName TEXT,  SizeMM INTEGER); ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

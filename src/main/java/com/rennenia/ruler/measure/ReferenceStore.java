/*
 * Keeps one shared lookup of named reference sizes: defaults read from resource arrays and user
 * entries persisted in the UserRefs table. The single instance loads both on the first getInstance
 * call. putUserRef and removeUserRef update the in-memory map and the table together. Lookups and
 * name lists put user entries ahead of defaults.
 */
package com.rennenia.ruler.measure;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.exatools.ruler.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class ReferenceStore {
    private HashMap defaultRefs = new HashMap();
    private HashMap userRefs = new HashMap();
    private static ReferenceStore instance = null;
    private ReferenceDbHelper dbHelper = null;
    private String[] names;

    /**
     * Pairs names and sizes by index and ignores entries past the end of the shorter array; a
     * repeated name keeps its last size.
     */
    private ReferenceStore(Context context) {
        dbHelper = new ReferenceDbHelper(this, context);
        String[] names = context.getResources().getStringArray(R.array.refs_names);
        int[] sizes = context.getResources().getIntArray(R.array.refs_sizes);
        defaultRefs = new HashMap();
        for(int i = 0; i < names.length && i < sizes.length; ++i) {
            defaultRefs.put(names[i], sizes[i]);
        }
        HashMap map = loadUserRefs();
        if(map != null) {
            userRefs.putAll(map);
        }
    }

    /**
     * Built from the first context passed in; later calls return that instance whatever context
     * they give.
     */
    public static ReferenceStore getInstance(Context context) {
        if(instance == null) {
            instance = new ReferenceStore(context);
        }
        return instance;
    }

    /**
     * Reads RefName and SizeMM by column position; a name on several rows keeps the last row's
     * size. Returns null for an empty table.
     */
    private HashMap loadUserRefs() {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM UserRefs", null);
        if(cursor != null && cursor.getCount() > 0) {
            HashMap map = new HashMap(cursor.getCount());
            for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                String refName = cursor.getString(1);
                int refSize = cursor.getInt(2);
                map.put(refName, refSize);
            }
            cursor.close();
            return map;
        }
        if(cursor != null) {
            cursor.close();
        }
        return null;
    }

    public void removeUserRef(String name) {
        if(userRefs != null) {
            userRefs.remove(name);
        }
        // Deletes every row with this name.
        dbHelper.getWritableDatabase().delete("UserRefs", "RefName=?", new String[]{name});
    }

    public void putUserRef(String name, Integer sizeMm) {
        if(userRefs == null) {
            userRefs = new HashMap();
        }
        userRefs.put(name, sizeMm);
        ContentValues values = new ContentValues();
        values.put("RefName", name);
        values.put("SizeMM", sizeMm);
        dbHelper.getWritableDatabase().replace("UserRefs", null, values);
    }

    public String[] getNames() {
        // User references first, then the defaults in natural order
        ArrayList namesList = new ArrayList(defaultRefs.size());
        if(userRefs != null && userRefs.size() > 0) {
            // User names come in HashMap order, which is unspecified.
            namesList.addAll(userRefs.keySet());
        }
        LinkedList defaultNames = new LinkedList(defaultRefs.keySet());
        Collections.sort(defaultNames, new NaturalOrderComparator());
        namesList.addAll(defaultNames);
        names = (String[]) namesList.toArray(new String[namesList.size()]);
        return names;
    }

    /**
     * A user entry wins and is marked user-defined; otherwise the matching default is used. An
     * unknown name falls back to whichever default the HashMap iterates first, under that
     * default's own name. It returns null only when there are no defaults.
     */
    public Reference findReference(String name) {
        Reference ref;
        Integer sizeMm = (Integer) userRefs.get(name);
        if(sizeMm == null) {
            sizeMm = (Integer) defaultRefs.get(name);
            if(sizeMm == null && defaultRefs.keySet().iterator().hasNext()) {
                String firstName = (String) defaultRefs.keySet().iterator().next();
                Integer firstSize = (Integer) defaultRefs.get(firstName);
                ref = new Reference(firstName, firstSize);
            } else if(sizeMm != null) {
                ref = new Reference(name, sizeMm);
            } else {
                ref = null;
            }
        } else {
            ref = new Reference(name, sizeMm);
            ref.setUserDefined(true);
        }
        return ref;
    }

    @Override
    public String toString() {
        String result = "";
        Map.Entry entry;
        // The loop's update clause appends each entry after the body fetches it, giving one "[name
        // : size]" line per entry, defaults before user entries.
        for (Iterator iterator = defaultRefs.entrySet().iterator(); iterator.hasNext(); result += "[" + (String) entry.getKey() + " : " + entry.getValue() + "]\n") {
            entry = (Map.Entry) iterator.next();
        }
        for (Iterator iterator = userRefs.entrySet().iterator(); iterator.hasNext(); result += "[" + (String) entry.getKey() + " : " + entry.getValue() + "]\n") {
            entry = (Map.Entry) iterator.next();
        }
        return result;
    }
}

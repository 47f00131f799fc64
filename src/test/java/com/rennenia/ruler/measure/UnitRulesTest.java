/*
 * Covers the UnitSettings, NaturalOrderComparator and ReferenceStore rules. UnitSettings and
 * ReferenceStore keep a static instance, so each scenario writes preferences or rows and then
 * calls reset to force a fresh read. The other test classes also use reset before and after their
 * runs. Unit conversions are checked with 25400 µm, one inch, in each of the six units.
 */
package com.rennenia.ruler.measure;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennenia.applib.utils.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UnitRulesTest {
    final Context c = RuntimeEnvironment.getApplication();
    final SharedPreferences p = AppHelper.getPreferences(c);

    @Before @After
    public void clean() throws Exception {
        reset();
    }

    /** Drops the singletons, which outlive Robolectric's per-test application (a process restart). */
    public static void reset() throws Exception {
        // Sets each class's private static field named "instance" to null by reflection; a class
        // without that field throws, which is why callers declare Exception.
        for (Class<?> k : new Class<?>[]{UnitSettings.class, ReferenceStore.class}) {
            Field f = k.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Stored unit and accuracy, new string keys first, then the old int keys, then the locale. */
    @Test
    public void storedChoicesAndFallbacks() throws Exception {
        // The new unit key holds "x", which is not a number, so the old int key 5 is used;
        // accuracy comes from the parsable string "2".
        p.edit().putString("new_user_metric", "x").putInt("user_metric", 5).putString("new_accuracy_tag", "2").commit();
        UnitSettings u = UnitSettings.getInstance(c);
        assertEquals(5, u.getUnitId());
        assertEquals("ft", u.getUnitLabel());
        assertEquals(2, u.getAccuracyTag());
        reset();
        // clear removes the new string keys. Old unit 9 lies outside the six ids and yields 4,
        // while old accuracy 3 is taken as is.
        p.edit().clear().putInt("user_metric", 9).putInt("accuracy_tag", 3).commit();
        assertEquals(4, UnitSettings.getInstance(c).getUnitId());
        assertEquals(3, UnitSettings.getInstance(c).getAccuracyTag());
        reset();
        // With no unit key at all, a German default locale gives unit id 2; the stored accuracy 4
        // is not taken, and 1 results.
        p.edit().putInt("accuracy_tag", 4).commit();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(2, UnitSettings.getInstance(c).getUnitId());
            assertEquals(1, UnitSettings.getInstance(c).getAccuracyTag());
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            Locale.setDefault(Locale.US);
        }
    }

    /** µm to and from the six units by symbol or name, unit systems, accuracy formats. */
    @Test
    public void conversionsAndFormats() throws Exception {
        UnitSettings u = UnitSettings.getInstance(c);
        // Symbols, full names and mixed case must all resolve, in order, to ids 0 to 5.
        String[] names = {"µm", "Millimeters", "CM", "m", "Inches", "feet"};
        double[] inch = {25400, 25.4, 2.54, 0.0254, 1, 1 / 12.0};
        for (int i = 0; i < 6; i++) {
            u.setUnit(names[i]);
            assertEquals(i, u.getUnitId());
            assertEquals(u.getSymbol(i), u.getUnitLabel());
            assertEquals(inch[i], u.convertFromMicrons(25400), inch[i] * 1e-6);
            assertEquals(25400, u.scaledValue(inch[i]), 1);
            // 25400 µm is 2.54 in the base scale for ids below 4 and 1 for ids 4 and 5; integer
            // division i / 4 gives system 0 for ids 0 to 3 and 1 for ids 4 and 5.
            assertEquals(i < 4 ? 2.54 : 1, u.toBaseScale(25400), 1e-6);
            assertEquals(i / 4, u.getUnitSystem());
        }
        // An unrecognised name leaves id 5, and the id is persisted as a string under the new key.
        u.setUnit("furlong");
        assertEquals(5, u.getUnitId());
        assertEquals("5", p.getString("new_user_metric", null));
        assertEquals("2.50 in", u.formatWithUnit(2.5));
        u.setUnitSystem(0);
        assertEquals("cm", u.getUnitLabel());
        assertEquals("2.50 cm", u.formatWithUnit(2.5));
        u.setAccuracy("0.01");
        // 12345 µm is 1.2345 cm, which rounds to 1.23 at accuracy "0.01"; that choice is stored as
        // tag "2".
        assertEquals("1.23 cm", u.formatValue(12345));
        assertEquals("2", p.getString("new_accuracy_tag", null));
        u.setAccuracy("1");
        assertEquals("1", u.formatNumber(12345));
        // A comma is accepted as the decimal sign, and the pattern "0.1" formats 1.2345 as 1.2.
        u.setAccuracy("0,5");
        assertEquals("0.1", u.getAccuracyPattern());
        assertEquals("1.2", u.formatNumber(12345));
        u.setUnitSystem(1);
        assertEquals(4, u.getUnitId());
        try {
            // Only indices 0 to 5 are valid symbols.
            u.getSymbol(6);
            fail();
        } catch (UnknownUnitException expected) {
        }
    }

    /** Rule: digit runs compare by value (shorter first), text runs as text, prefixes first, non-strings equal. */
    @Test
    public void naturalOrder() {
        // Traced: "1x" comes first because a digit sorts before letters, and "A" precedes "a".
        // "a9" precedes "a9x" as a prefix, and "a9x" precedes "a09" because 9 equals 09 in value
        // and the shorter run wins.
        List<String> l = Arrays.asList("a10", "b", "a9", "a09", "a", "A", "a9x", "1x");
        l.sort(new NaturalOrderComparator());
        assertEquals(Arrays.asList("1x", "A", "a", "a9", "a9x", "a09", "a10", "b"), l);
        // An Integer argument is not a String, so the result is 0.
        assertEquals(0, new NaturalOrderComparator().compare(1, "a"));
    }

    /** Rule: a user entry shadows a default, is listed first and kept in SQLite; unknown names give a default. */
    @Test
    public void referenceStore() throws Exception {
        ReferenceStore s = ReferenceStore.getInstance(c);
        // Before any user entry, the two euro coins head the name list.
        assertEquals("1 euro coin", s.getNames()[0]);
        assertEquals("2 euro coin", s.getNames()[1]);
        s.putUserRef("Credit card", 1000);
        s.putUserRef("Box", 5000);
        // Dropping the instance proves the entries are read back from the database rather than
        // from memory.
        reset();
        s = ReferenceStore.getInstance(c);
        Reference r = s.findReference("Credit card");
        assertEquals(1000, r.getSize());
        assertTrue(r.isEditable());
        assertTrue(s.findReference("Box").isEditable());
        // The user entries fill the first two slots, in either order.
        assertTrue(Arrays.asList(s.getNames()).subList(0, 2).containsAll(Arrays.asList("Box", "Credit card")));
        s.removeUserRef("Credit card");
        reset();
        s = ReferenceStore.getInstance(c);
        r = s.findReference("Credit card");
        // Removing the user entry uncovers the default "Credit card" again, at 85600 µm.
        assertEquals(85600, r.getSize());
        assertFalse(r.isEditable());
        r = s.findReference("nope");
        assertNotEquals("nope", r.getName());
        assertFalse(r.isEditable());
        // An unknown name resolves to a real default, whose size matches a lookup by its own name.
        assertEquals(s.findReference(r.getName()).getSize(), r.getSize());
    }
}

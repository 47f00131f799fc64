/*
 * Exercises MessageDialog's reference form against the ReferenceStore singleton. The test types
 * into the name and size fields and presses the positive button. It then checks the error texts,
 * whether the dialog stays open and what the store holds. A second dialog covers editing an
 * existing entry.
 */
package com.rennenia.ruler.dialog;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.exatools.ruler.R;
import com.rennenia.applib.utils.AppHelper;
import com.rennenia.ruler.measure.ReferenceStore;
import com.rennenia.ruler.measure.UnitRulesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    /**
     * Runs before and after each test because UnitSettings and ReferenceStore keep static
     * instances across tests.
     */
    @Before @After
    public void clean() throws Exception {
        UnitRulesTest.reset();
    }

    /** Rule: the form refuses an empty or used name and an unparsable size; a valid size is stored in µm. */
    @Test
    public void validation() {
        Context c = RuntimeEnvironment.getApplication();
        // Unit id 2 is the third of UnitRulesTest's six units (cm), so a typed 1.5 becomes 15000
        // µm below.
        AppHelper.getPreferences(c).edit().putString("new_user_metric", "2").commit();
        ReferenceStore store = ReferenceStore.getInstance(c);
        MessageDialog d = new MessageDialog(c);
        d.show();
        EditText name = d.findViewById(R.id.reference_name), size = d.findViewById(R.id.reference_size);
        TextView nameError = d.nameValidationText, sizeError = d.findViewById(R.id.size_velidation_text);
        View ok = d.findViewById(R.id.dialog_positive_button);
        // The size field rewrites a comma to a dot while text is entered.
        size.setText("1,5");
        assertEquals("1.5", size.getText().toString());
        name.setText("  ");
        ok.performClick();
        assertEquals(View.VISIBLE, nameError.getVisibility());
        assertEquals(c.getString(R.string.validation_name_empty), nameError.getText().toString());
        // The name error updates as text changes, before any click: "Credit card" is a default
        // entry, so the name already counts as taken.
        name.setText("Credit card");
        assertEquals(c.getString(R.string.validation_name_exists), nameError.getText().toString());
        ok.performClick();
        // A click with a taken name stores nothing, and the default entry stays non-editable.
        assertFalse(store.findReference("Credit card").isEditable());
        name.setText("Box");
        assertEquals(View.GONE, nameError.getVisibility());
        size.setText("abc");
        ok.performClick();
        assertEquals(View.VISIBLE, sizeError.getVisibility());
        // An unparsable size keeps the dialog open and stores nothing; looking up the unknown
        // "Box" returns some default entry instead.
        assertNotEquals("Box", store.findReference("Box").getName());
        assertTrue(d.isShowing());
        size.setText("1.5");
        ok.performClick();
        // 1.5 cm is 1.5 × 10000 = 15000 µm, and a valid save closes the dialog.
        assertEquals(15000, store.findReference("Box").getSize());
        assertTrue(store.findReference("Box").isEditable());
        assertFalse(d.isShowing());

        // Editing: the entry's own name is no error, another stored name is.
        store.putUserRef("Cup", 20000);
        // The name argument opens the form on the existing "Box" entry, so that name is not
        // reported as taken.
        MessageDialog edit = new MessageDialog(c, "Box");
        edit.show();
        assertEquals(View.GONE, edit.nameValidationText.getVisibility());
        ((EditText) edit.findViewById(R.id.reference_name)).setText("Cup");
        assertEquals(View.VISIBLE, edit.nameValidationText.getVisibility());
        // OK with a clashing name changes neither entry's size.
        edit.findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(20000, store.findReference("Cup").getSize());
        assertEquals(15000, store.findReference("Box").getSize());
    }
}

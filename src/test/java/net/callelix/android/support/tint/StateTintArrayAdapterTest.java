/*
 * Robolectric test that a StateTintArrayAdapter inside a themed Spinner gives its drop-down rows
 * backgrounds whose activated state takes the theme's accent color. It resolves the accent from
 * the activity's theme, builds two rows, activates one, and compares the colors that each row's
 * current background drawable shows.
 */
package net.callelix.android.support.tint;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StateTintArrayAdapterTest {
    /** The README's example; the checked row takes the theme's accent, the others stay transparent. */
    @Test
    public void checkedDropDownRowTakesTheAccent() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int accent = ThemeAttrs.getAttrValue(activity, android.support.v7.appcompat.R.attr.colorAccent, 0);
        // ThemedView must be a Spinner to be assigned here.
        Spinner spinner = new ThemedView(activity, null);
        StateTintArrayAdapter<String> adapter = new StateTintArrayAdapter<>(activity,
                android.R.layout.simple_list_item_single_choice, android.R.id.text1,
                new String[]{"cm", "mm", "in"});
        spinner.setAdapter(adapter);
        View checked = adapter.getDropDownView(0, null, spinner);
        View other = adapter.getDropDownView(1, null, spinner);
        checked.setActivated(true);
        // Pins the accent that the test theme resolves, so the row checks below cannot pass on the
        // 0 default.
        assertEquals(0xFFFF6F00, accent);
        assertEquals(accent, color(checked));
        assertEquals(0, color(other));
    }

    /**
     * Assumes the background is a StateListDrawable whose current state is a ColorDrawable; any
     * other drawable throws ClassCastException.
     */
    private static int color(View row) {
        return ((ColorDrawable) ((StateListDrawable) row.getBackground()).getCurrent()).getColor();
    }
}

/*
 * Reuses BaseDialog's views as a titled list of names. The constructor lets super() build the list
 * and its adapter, then stores the names and asks the adapter to redraw so the rows read the new
 * array. Subclasses still supply whatever BaseDialog leaves abstract.
 */
package com.rennenia.ruler.dialog;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.exatools.ruler.R;

/**
 * BaseDialog's reference list under the given title, over the given names. It has no calibration
 * to reset, so the reset button is hidden and reset and cancel do nothing.
 */
public abstract class ListDialog extends BaseDialog
{
    public ListDialog(Context context, String title, String[] names)
    {
        super(context);
        // names comes from BaseDialog and is set only after super(context) has built the adapter,
        // so the next line's notifyDataSetChanged is what makes the rows show these entries.
        this.names = names;
        ((BaseAdapter) ((ListView) findViewById(R.id.options_list)).getAdapter()).notifyDataSetChanged();
        ((TextView) findViewById(R.id.dielog_title_text)).setText(title);
        // GONE rather than INVISIBLE, so the hidden button takes no room in the button row.
        findViewById(R.id.dialog_reset_button).setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onCancel() {
    }
}

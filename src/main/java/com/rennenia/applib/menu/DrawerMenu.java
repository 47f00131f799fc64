/*
 * Adapter over a SparseArray of MenuDialog entries, which SparseArray keeps ordered by key. A
 * position maps to an entry by index, and the item id is that entry's key, so ids need not be
 * contiguous. Rows are reused when convertView is given. Each binding sets the icon, the title and
 * the activated state, and installs a listener carrying the row's key into onItemSelected, the
 * hook that subclasses override. selectItem runs the same hook from code.
 */
package com.rennenia.applib.menu;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennenia.applib.R;

/**
 * The drawer list's adapter over menu entries keyed by item id. A tapped row reports its item id
 * to onItemSelected.
 */
public class DrawerMenu extends BaseAdapter {
    private final Activity activity;
    private final SparseArray<MenuDialog> items;

    @SuppressWarnings("unchecked")
    public DrawerMenu(Activity activity, SparseArray items) {
        this.activity = activity;
        // Values must be MenuDialog instances. Because the assignment is unchecked, a wrong type
        // only surfaces as a ClassCastException when a row is bound.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuDialog getItem(int position) {
        return items.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return items.keyAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.applib_drawer_row, parent, false);
        MenuDialog item = getItem(position);
        ((ImageView) row.findViewById(R.id.applib_drawer_row_icon)).setImageDrawable(item.icon);
        ((TextView) row.findViewById(R.id.applib_drawer_row_title)).setText(item.title);
        row.setActivated(item.active);
        // The key is captured at bind time, and a recycled row's old listener is replaced. A
        // reused row therefore reports the entry it now shows.
        final int itemId = items.keyAt(position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected(itemId);
            }
        });
        return row;
    }

    /**
     * Selects the entry with the given id as if it was tapped; an id not in the menu is ignored.
     */
    public void selectItem(int itemId) {
        // indexOfKey is negative for a missing key. For example, with keys 3 and 7, selectItem(5)
        // gets a negative index and does nothing.
        if (items.indexOfKey(itemId) >= 0) {
            onItemSelected(itemId);
        }
    }

    /**
     * Called with the id of the picked entry; the hosting activity handles it.
     */
    public void onItemSelected(int itemId) {
    }
}

/*
 * Click handler for one reference row, holding that row's name and value; it routes by clicked
 * view id to onSelect, onEdit or onDelete.
 */
package com.rennenia.ruler.dialog;

import android.view.View;

import com.exatools.ruler.R;

class ItemClickListener implements View.OnClickListener
{
    String name;
    int value;
    final BaseDialog dialog;

    public ItemClickListener(BaseDialog dialog, String name, int value)
    {
        this.dialog = dialog;
        this.name = name;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_item_text:
                dialog.onSelect(name);
                break;
            case R.id.edit_button:
                dialog.onEdit(name);
                break;
            case R.id.delete_button:
                dialog.onDelete(name, value);
                break;
        }
        // Runs after every click, even for an unmatched view id, so any row tap closes the dialog.
        dialog.dismiss();
    }
}

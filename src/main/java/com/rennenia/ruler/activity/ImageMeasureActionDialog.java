/*
 * List dialog for image measurement references that routes each list action to the activity or to
 * a follow-up dialog. onSelect saves the chosen reference, while onAdd, onDelete and onEdit open
 * message or prompt dialogs whose close handlers reopen the reference list.
 */
package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.ListDialog;

/**
 * Ruler dialogs
 */

class ImageMeasureActionDialog extends ListDialog {
    final ImageMeasureActivity activity;

    ImageMeasureActionDialog(final ImageMeasureActivity activity, Context context, String title, String[] names) {
        super(context,  title, names);
        this.activity = activity;

    }

    @Override
    public void onAdd() {
        new ImageMeasureSimpleDialog(this, activity).show();
    }

    @Override
    public void onSelect(String value) {
        activity.saveReference(value);
    }

    @Override
    public void onDelete(String value, int pixels) {
        new ImageMeasureCalibrationDialog(this, getContext(), value,
                activity.unitStore.formatValue(pixels)).show();
    }

    @Override
    public void onEdit(String msg) {
        new ImageMeasureInfoDialog(this, activity, msg).show();
    }

}

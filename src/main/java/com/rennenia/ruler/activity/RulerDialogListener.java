/*
 * Unit-change listener whose mark selection opens a prompt dialog for the chosen measure arrow,
 * tied to the activity's rulerImageView; closing that prompt refreshes the view.
 */
package com.rennenia.ruler.activity;

import com.rennenia.ruler.measure.MeasureArrow;
import com.rennenia.ruler.view.OnUnitChangeListener;

class RulerDialogListener implements OnUnitChangeListener {

    final ImageMeasureActivity activity;

    RulerDialogListener(final ImageMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMarkSelected(final MeasureArrow measure) {
        new RulerImageDialog(this, activity, activity.rulerImageView, measure).show();
    }
}

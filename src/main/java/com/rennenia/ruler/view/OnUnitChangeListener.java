package com.rennenia.ruler.view;

import com.rennenia.ruler.measure.MeasureArrow;

/**
 * Callback interface with one method, called when a mark is chosen.
 */
public interface OnUnitChangeListener {
    public void onMarkSelected(final MeasureArrow selectedMark);
}

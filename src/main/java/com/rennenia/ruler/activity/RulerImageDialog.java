package com.rennenia.ruler.activity;

import android.content.Context;

import com.rennenia.ruler.dialog.PromptDialog;
import com.rennenia.ruler.measure.MeasureArrow;
import com.rennenia.ruler.view.RulerImageModeView;

class RulerImageDialog extends PromptDialog {

    final RulerDialogListener listener;

    RulerImageDialog(final RulerDialogListener listener, Context context,
                     final RulerImageModeView rulerView, final MeasureArrow measure) {
        super(context, rulerView, measure);
        this.listener = listener;
    }

    @Override
    public void onClosed() {
        // The base onClosed runs first. The view is then refreshed so the new value is drawn.
        super.onClosed();
        listener.activity.rulerImageView.refresh();
    }
}

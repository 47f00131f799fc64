package com.rennenia.ruler.dialog;

import android.view.View;

import com.rennenia.ruler.view.RulerImageModeView;

class RemoveMarkListener implements View.OnClickListener
{
    final PromptDialog dialog;
    final RulerImageModeView imageView;
    final com.rennenia.ruler.measure.MeasureArrow arrow;

    RemoveMarkListener(PromptDialog dialog, RulerImageModeView imageView, com.rennenia.ruler.measure.MeasureArrow arrow)
    {
        this.dialog = dialog;
        this.imageView = imageView;
        this.arrow = arrow;
    }

    @Override
    public void onClick(View v) {
        // The mark is removed from the view first, so onClosed runs after the arrow is gone.
        imageView.removeMark(arrow);
        dialog.onClick(v);
    }
}

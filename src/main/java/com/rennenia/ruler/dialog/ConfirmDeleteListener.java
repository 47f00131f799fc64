package com.rennenia.ruler.dialog;

import android.view.View;

import com.rennenia.ruler.measure.ReferenceStore;

class ConfirmDeleteListener implements View.OnClickListener
{
    final PromptDialog dialog;

    ConfirmDeleteListener(PromptDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The store entry is removed before onClosed runs, so that hook sees the updated store.
        ReferenceStore.getInstance(dialog.getContext()).
                removeUserRef(dialog.referenceName);
        dialog.onClick(v);
    }
}

/*
 * Rechecks the typed name on every change against MessageDialog's stored names, showing or hiding
 * the duplicate-name message.
 */
package com.rennenia.ruler.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.exatools.ruler.R;

class NameTextWatcher implements TextWatcher
{
    final MessageDialog dialog;

    NameTextWatcher(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs for each edit, so the message tracks the current text without waiting for the save
     * click.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no stored names nothing is a duplicate. In edit mode the entry's own name is not
        // one either.
        if (dialog.names != null && dialog.names.length > 0
                && (dialog.edited == null || !dialog.edited.getName().equals(s.toString()))
                && dialog.nameExists(s.toString())) {
            // A shown message makes MessageDialog ignore the save button.
            dialog.nameValidationText.setText(R.string.validation_name_exists);
            dialog.nameValidationText.setVisibility(View.VISIBLE);
        } else {
            // Hiding the message re-enables saving, including after an empty-name error set by
            // MessageDialog.
            if (dialog.nameValidationText.getVisibility() == View.VISIBLE)
                dialog.nameValidationText.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

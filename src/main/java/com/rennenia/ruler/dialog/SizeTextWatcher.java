/*
 * Rewrites the size field as the user types: both '.' and ',' become the locale separator, and
 * numbers with two or more characters after it are reparsed and formatted with MessageDialog's
 * FLOOR format.
 */
package com.rennenia.ruler.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.ParseException;

class SizeTextWatcher implements TextWatcher
{
    final MessageDialog dialog;

    SizeTextWatcher(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Single characters, including a lone separator, are left as typed.
        if (s.length() > 1) {
            String str = s.toString();
            boolean hasDot = str.contains(".");
            boolean hasComma = str.contains(",");
            if (hasDot || hasComma) {
                // Normalise both separators to the locale's one and reformat when too many decimals are typed
                str = str.replace(',', dialog.decimalSeparator);
                str = str.replace('.', dialog.decimalSeparator);
                int index = str.indexOf(dialog.decimalSeparator);
                // Reformatting needs two or more characters after the separator: "1.2" (index 1,
                // length 3) is kept, "1.234" is parsed and formatted again.
                if (index >= 0 && index < str.length() - 2) {
                    // A parse failure leaves value at 0, so the text becomes the formatted zero.
                    double value = 0;
                    try {
                        Number n = dialog.decimalFormat.parse(str);
                        value = n.doubleValue();
                    } catch (ParseException err) {
                        err.printStackTrace();
                    }
                    str = dialog.decimalFormat.format(value);
                }

                // Detached while setting text, since setText would call this watcher again.
                dialog.sizeInput.removeTextChangedListener(this);
                dialog.sizeInput.setText(str);

                // Places the cursor after the typed character: typing one at position 3 (start 3,
                // before 0) gives 4, clamped to the text length below.
                int p = start + 1 - before;

                if (p > str.length())
                    p = str.length();

                if (p < 0)
                    p = 0;

                dialog.sizeInput.setSelection(p);
                dialog.sizeInput.addTextChangedListener(this);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

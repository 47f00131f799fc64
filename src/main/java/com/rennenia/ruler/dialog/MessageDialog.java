/*
 * Dialog for adding a reference or, when given a name, editing the stored one. The constructor
 * loads the existing names and a private copy of the value format, then attaches NameTextWatcher
 * and SizeTextWatcher, which read and write the package-visible fields while the user types. On
 * save the size text is parsed, converted with UnitSettings.scaledValue and written to
 * ReferenceStore, replacing the edited entry; onClosed is an empty hook for subclasses.
 */
package com.rennenia.ruler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rennenia.ruler.measure.Reference;
import com.rennenia.ruler.measure.ReferenceStore;
import com.rennenia.ruler.measure.UnitSettings;
import com.exatools.ruler.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private ReferenceStore referenceStore;
    private UnitSettings unitSettings;
    private EditText nameInput;
    TextView nameValidationText;
    private TextView sizeValidationText;
    EditText sizeInput;
    DecimalFormat decimalFormat;
    char decimalSeparator;
    String[] names;
    /**
     * Entry being edited; stays null when adding, or when the given name is not found.
     */
    Reference edited;

    public void onClosed() {
    }

    public MessageDialog(Context context) {
        this(context, null);
    }

    public MessageDialog(Context context, String edited) {

        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_reference);

        referenceStore = ReferenceStore.getInstance(context);
        unitSettings = UnitSettings.getInstance(context);

        names = referenceStore.getNames();
        // Cloned so the FLOOR rounding set below changes only this dialog's copy.
        decimalFormat = (DecimalFormat) unitSettings.getValueFormat().clone();

        this.nameInput = (EditText) findViewById(R.id.reference_name);
        this.nameValidationText = (TextView) findViewById(R.id.name_validation_text);
        this.sizeValidationText = (TextView) findViewById(R.id.size_velidation_text);
        this.sizeInput = (EditText) findViewById(R.id.reference_size);

        this.nameInput.addTextChangedListener(new NameTextWatcher(this));
        this.sizeInput.addTextChangedListener(new SizeTextWatcher(this));

        this.nameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        this.sizeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        ((TextView) findViewById(R.id.dialog_edit_size_subtitle)).setText(getContext().getString(R.string.dialog_edit_size_with_metic,
                unitSettings.getAccuracyPattern(), unitSettings.getUnitLabel()));

        // SizeTextWatcher rewrites both '.' and ',' into this locale separator.
        decimalSeparator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
        // FLOOR truncates extra digits instead of rounding: if the format keeps two decimals,
        // 1.239 becomes 1.23, not 1.24.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        if (edited != null) {
            // A null result leaves the fields empty but keeps the edit title, and the save then
            // adds a new entry.
            this.edited = referenceStore.findReference(edited);
            ((TextView) findViewById(R.id.dielog_title_text)).setText(context.getString(R.string.edit_reference_title));
            if (this.edited != null) {
                nameInput.setText(this.edited.getName());
                sizeInput.setText(unitSettings.formatNumber(this.edited.getValue()));
            }
        }
        findViewById(R.id.dialog_positive_button).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_button).setOnClickListener(this);
    }

    final boolean nameExists(String name) {
        boolean exists = false;
        // Exact, case-sensitive match; the loop checks every name with no early exit.
        for (String existing : names) {
            if (existing.equals(name)) {
                exists = true;
            }
        }
        return exists;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_button:
                // onClosed runs on cancel as well as after a save.
                onClosed();
                dismiss();
                break;
            case R.id.dialog_positive_button:
                // Saving proceeds only while the name error is GONE; a shown error makes the click
                // do nothing until NameTextWatcher hides it.
                if (nameValidationText.getVisibility() == View.GONE) {
                    try {
                        String name = nameInput.getText().toString().trim();
                        if (name.length() > 0) {
                            String size = sizeInput.getText().toString();
                            // DecimalFormat.parse reads a leading number and can ignore trailing
                            // text, so "12abc" gives 12; unparsable text such as an empty field
                            // throws ParseException, caught below.
                            Number n = decimalFormat.parse(size);
                            int sizeMicrons = unitSettings.scaledValue(n.doubleValue());
                            // The edited entry is replaced only once the new one is valid.
                            if (edited != null)
                                referenceStore.removeUserRef(edited.getName());
                            referenceStore.putUserRef(name, sizeMicrons);
                            onClosed();
                            dismiss();
                        } else {
                            // Making this message visible also blocks later saves until the name
                            // text changes and the watcher hides it.
                            nameValidationText.setText(R.string.validation_name_empty);
                            nameValidationText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception err) {
                        sizeValidationText.setText(R.string.validation_enter_size);
                        sizeValidationText.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}

/*
 * Keeps the app-wide measuring unit and display accuracy, converts raw lengths into the chosen
 * unit and formats them as text. A single lazily created instance loads both settings in its
 * constructor. Each setting is read first from a string preference, then from an older int
 * preference, and otherwise takes a locale-based or fixed default; setUnit and setAccuracy write
 * changes back. Unit ids 0 to 5 follow the order micrometer, millimeter, centimeter, meter, inch,
 * foot used by getSymbol and parseUnit. unitId drives convertFromMicrons, scaleToInt and
 * toBaseScale, accuracyTag selects the DecimalFormat held in valueFormat, and the setters keep
 * unitLabel and valueFormat in step with them.
 */
package com.rennenia.ruler.measure;

import android.content.Context;

import com.rennenia.applib.utils.AppHelper;
import com.exatools.ruler.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class UnitSettings {

    private static UnitSettings instance = null;
    /**
     * The plain keys hold int values and the new_ keys hold the same numbers as strings; loading
     * tries the string key first and falls back to the int key, while saving writes only the
     * string key.
     */
    private final String metricKey = "user_metric";
    private final String newMetricKey = "new_user_metric";
    private final String accuracyKey = "accuracy_tag";
    private final String newAccuracyKey = "new_accuracy_tag";
    private Context context;

    private int unitId = 3;
    private String unitLabel = "m";

    private int accuracyTag;

    private DecimalFormat valueFormat = null;
    /**
     * Always two decimals whatever accuracyTag is; only formatWithUnit uses it.
     */
    private DecimalFormat fixedFormat = new DecimalFormat("0.00");

    /**
     * These defaults only last until the constructor replaces them with resource strings.
     */
    private String micronSymbol = "µm";
    private String mmSymbol = "mm";
    private String cmSymbol = "cm";
    private String mSymbol = "m";
    private String inSymbol = "in";
    private String ftSymbol = "ft";

    private String micronLongName = "Micrometers";
    private String mmLongName = "Millimeters";
    private String cmLongName = "Centimeters";
    private String mLongName = "Meters";
    private String inLongName = "Micrometer";
    private String ftLongName = "Micrometer";

    private UnitSettings(Context context) {
        this.context = context;
        // Symbols and names must be loaded before currentSymbol runs below, since the label is
        // taken from them and parseUnit compares against them.
        micronSymbol = context.getString(R.string.unit_symbol_micrometer);
        mmSymbol = context.getString(R.string.unit_symbol_millimeter);
        cmSymbol = context.getString(R.string.unit_symbol_centimeter);
        mSymbol = context.getString(R.string.unit_symbol_meter);
        inSymbol = context.getString(R.string.unit_symbol_inch);
        ftSymbol = context.getString(R.string.unit_symbol_foot);

        micronLongName = context.getString(R.string.unit_name_micrometer);
        mmLongName = context.getString(R.string.unit_name_millimeter);
        cmLongName = context.getString(R.string.unit_name_centimeter);
        mLongName = context.getString(R.string.unit_name_meter);
        inLongName = context.getString(R.string.unit_name_inch);
        ftLongName = context.getString(R.string.unit_name_foot);

        // Placeholder only, replaced by createFormat once the accuracy tag has been read.
        valueFormat = new DecimalFormat("#.#");

        unitId = loadUnitId(context);
        unitLabel = currentSymbol();
        accuracyTag = loadAccuracyTag(context);
        valueFormat = createFormat(accuracyTag);
    }

    /**
     * The Context given on the first call is kept for the life of the instance, and later
     * arguments are ignored.
     */
    public static UnitSettings getInstance(Context context) {
        UnitSettings reference;
        if (instance == null) {
            reference = new UnitSettings(context);
            instance = reference;
        } else {
            reference = instance;
        }

        return reference;
    }

    private int loadUnitId(Context context) {
        int result;
        try {
            // A missing key yields "-1" and a non-numeric value throws, so both fall through to
            // the legacy lookup; any other parsed number, even one outside 0 to 5, is returned as
            // is.
            result = Integer.parseInt(AppHelper.getPreferences(context).getString(newMetricKey, "-1"));
        } catch (Exception ignored) {
            ignored.getMessage();
            result = -1;
        }

        if (result == -1) {
            int oldUnitId = AppHelper.getPreferences(context).getInt(metricKey, -1);
            // The legacy int is used only when it is a unit id from 0 to 5.
            if (oldUnitId > -1 && oldUnitId < 6) {
                return oldUnitId;
            }

            // Countries using imperial units default to inches
            String countryCode = Locale.getDefault().getCountry().toLowerCase();
            int i;
            // Example: country "mm" gives i = 2, which the next switch turns into 4 (inch), while
            // an unlisted or empty country gives -1 and so 2 (centimeter).
            switch (countryCode) {
                case "us":
                    i = 0;
                    break;
                case "lr":
                case "mm":
                    i = 2;
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                case 1:
                case 2:
                    result = 4;
                    break;
                default:
                    result = 2;
                    break;
            }
        }

        return result;
    }

    private int loadAccuracyTag(Context context) {
        int result;
        try {
            // Same fallback chain as loadUnitId: the parsed string value, then a legacy int from 0
            // to 3, else tag 1.
            result = Integer.parseInt(AppHelper.getPreferences(context).getString(this.newAccuracyKey, "-1"));
        } catch (Exception e) {
            result = -1;
        }

        if (result == -1) {
            int oldAccuracyTag = AppHelper.getPreferences(context).getInt(this.accuracyKey, -1);
            if (oldAccuracyTag > -1 && oldAccuracyTag < 4) {
                result = oldAccuracyTag;
            } else {
                result = 1;
            }
        }

        return result;
    }

    /**
     * Maps the text from accuracyToString back to a tag: "1" gives 0, "0.1" gives 1, "0.01" gives
     * 2 and "0.001" gives 3. Matching is exact with a dot separator, so any other text, including
     * one with a comma separator, gives 1.
     */
    private int parseAccuracy(String str) {
        int result = 0;
        boolean unmatched = true;
        switch (str) {
            case "0.001":
                result = 3;
                unmatched = false;
                break;
            case "0.01":
                result = 2;
                unmatched = false;
                break;
            case "0.1":
                result = 1;
                unmatched = false;
                break;
            case "1":
                unmatched = false;
                break;
        }

        if (unmatched) {
            result = 1;
        }

        return result;
    }

    private int parseUnit(String str) throws UnknownUnitException {
        // The input is lowercased, then compared exactly against each symbol and
        // case-insensitively against each long name; the first match in id order 0 to 5 wins, and
        // no match throws UnknownUnitException carrying the original text.
        String unitName = str.toLowerCase();
        int i = unitName.equals(this.micronSymbol) || unitName.equalsIgnoreCase(this.micronLongName) ? 0 : (unitName.equals(this.mmSymbol) || unitName.equalsIgnoreCase(this.mmLongName)) ? 1 : (unitName.equals(this.cmSymbol) || unitName.equalsIgnoreCase(this.cmLongName)) ? 2 : (unitName.equals(this.mSymbol) || unitName.equalsIgnoreCase(this.mLongName)) ? 3 : (unitName.equals(this.inSymbol) || unitName.equalsIgnoreCase(this.inLongName)) ? 4 : (unitName.equals(this.ftSymbol) || unitName.equalsIgnoreCase(this.ftLongName)) ? 5 : -1;
        switch (i) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                throw new UnknownUnitException(str);
        }
    }

    /**
     * Tags 1 to 3 give that many fixed decimals and tag 0 shows whole numbers; for example 3.14159
     * prints as "3" for tag 0 and "3.14" for tag 2. Any other tag uses "#.#", at most one decimal.
     */
    private DecimalFormat createFormat(int i) {
        switch (i) {
            case 0:
                return new DecimalFormat("##0");
            case 1:
                return new DecimalFormat("0.0");
            case 2:
                return new DecimalFormat("0.00");
            case 3:
                return new DecimalFormat("0.000");
            default:
                return new DecimalFormat("#.#");
        }
    }

    /**
     * Divides by the same per-unit factors that convertFromMicrons multiplies by. The int cast
     * truncates toward zero, and an unknown unit id yields -1.
     */
    private int scaleToInt(double d) {
        // The cast can drop almost a whole unit: with unitId 1, 2.5 / 0.0010000000474974513 is
        // about 2499.99988, which truncates to 2499.
        switch (unitId) {
            case 0:
                return (int) d;
            case 1:
                return (int) (d / 0.0010000000474974513d);
            case 2:
                return (int) (d / 9.999999747378752E-5d);
            case 3:
                return (int) (d / 9.999999974752427E-7d);
            case 4:
                return (int) (d / 3.937007932108827E-5d);
            case 5:
                return (int) (d / 3.280839791841572E-6d);
            default:
                return -1;
        }
    }

    private String currentSymbol() {
        try {
            return getSymbol(unitId);
        } catch (UnknownUnitException e) {
            // An id outside 0 to 5 gets this placeholder label instead of an exception.
            return "unkwn";
        }
    }

    public String getUnitLabel() {
        return unitLabel;
    }

    public String formatValue(double m) {
        // Converts first, then formats with the accuracy-driven format and appends a space and the
        // label; with unitId 2 and tag 1, 25000 becomes about 2.4999999 and prints as "2.5"
        // followed by the centimeter symbol.
        return valueFormat.format(convertFromMicrons(m)) + " " + unitLabel;
    }

    public void setUnitSystem(int i) {
        // Only 1 selects inches; every other value selects centimeters.
        if (i == 1) {
            setUnit(inSymbol);
        } else {
            setUnit(cmSymbol);
        }
    }

    public void setUnit(String unit) {
        try {
            // parseUnit throws before the assignment, so on an unknown unit the id, label and
            // stored preference all stay as they were; commit writes synchronously.
            this.unitId = parseUnit(unit);
            this.unitLabel = currentSymbol();
            AppHelper.getPreferences(context).edit().putString(newMetricKey, this.unitId + "").commit();
            return;
        } catch (UnknownUnitException e) {
            e.printStackTrace();
            return;
        }
    }

    public int getUnitSystem() {
        // Ids 0 to 3 count as metric (0) and 4 or more as imperial (1); a negative id counts as
        // metric.
        return unitId < 4 ? 0 : 1;
    }

    public String formatWithUnit(double v) {
        // v is not converted here; it is printed with two decimals and tagged with the centimeter
        // symbol for metric ids or the inch symbol for imperial ids, the same split toBaseScale
        // uses. An unknown id returns the symbol alone with no number.
        switch (unitId) {
            case 0:
            case 1:
            case 2:
            case 3:
                return fixedFormat.format(v) + " " + cmSymbol;
            case 4:
            case 5:
                return fixedFormat.format(v) + " " + inSymbol;
            default:
                return cmSymbol;
        }
    }

    public String accuracyToString(int i) {
        // The separator comes from valueFormat's locale symbols, so with a comma separator tag 2
        // reads "0,01"; the default branch always uses a dot.
        String pt = valueFormat.getDecimalFormatSymbols().getDecimalSeparator() + "";

        String str;
        switch (i) {
            case 0:
                str = "1";
                break;
            case 1:
                str = "0" + pt + "1";
                break;
            case 2:
                str = "0" + pt + "01";
                break;
            case 3:
                str = "0" + pt + "001";
                break;
            default:
                str = "0.1";
                break;
        }
        return str;
    }

    public void setAccuracy(String accuracyText) {
        // Unmatched text falls back to tag 1, and the new format applies from the next formatValue
        // or formatNumber call.
        this.accuracyTag = parseAccuracy(accuracyText);
        this.valueFormat = createFormat(accuracyTag);
        AppHelper.getPreferences(this.context).edit().putString(this.newAccuracyKey, this.accuracyTag + "").commit();
    }

    public int getUnitId() {
        return unitId;
    }

    public String formatNumber(double m) {
        return valueFormat.format(convertFromMicrons(m));
    }

    public String getSymbol(int i) throws UnknownUnitException {
        switch (i) {
            case 0:
                return micronSymbol;
            case 1:
                return mmSymbol;
            case 2:
                return cmSymbol;
            case 3:
                return mSymbol;
            case 4:
                return inSymbol;
            case 5:
                return ftSymbol;
            default:
                throw new UnknownUnitException("symbol id: " + i);
        }
    }

    public int getAccuracyTag() {
        return accuracyTag;
    }

    public int scaledValue(double m) {
        return scaleToInt(m);
    }

    public final double convertFromMicrons(double m) {
        // Id 0 returns the input untouched, ids 1 to 5 multiply by a per-unit factor, and any
        // other id returns -1.0 whatever the input; for example unitId 1 turns 2500 into about
        // 2.5.
        switch (unitId) {
            case 0:
                return m;
            case 1:
                m *= 0.0010000000474974513d;
                break;
            case 2:
                m *= 9.999999747378752E-5d;
                break;
            case 3:
                m *= 9.999999974752427E-7d;
                break;
            case 4:
                m *= 3.937007932108827E-5d;
                break;
            case 5:
                m *= 3.280839791841572E-6d;
                break;
            default:
                m = -1.0d;
                break;
        }
        return m;
    }

    public String getAccuracyPattern() {
        return accuracyToString(accuracyTag);
    }

    public final double toBaseScale(double v) {
        // Only two factors are used: all metric ids share the factor of id 2 and both imperial ids
        // share the factor of id 4, so the result follows getUnitSystem rather than the exact
        // unit.
        switch (unitId) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 9.999999747378752E-5d * v;
            case 4:
            case 5:
                return 3.937007932108827E-5d * v;
            default:
                return -1.0d;
        }
    }

    /**
     * Returns the live instance, so changes a caller makes to it affect all later formatting here
     * until setAccuracy replaces it.
     */
    public DecimalFormat getValueFormat() {
        return valueFormat;
    }
}

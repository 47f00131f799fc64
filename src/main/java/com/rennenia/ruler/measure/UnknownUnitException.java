/*
 * Checked exception whose message names the unrecognised unit.
 */
package com.rennenia.ruler.measure;

public class UnknownUnitException extends Exception {
    public UnknownUnitException(String unit) {
        super("Unknown unit: " + unit);
    }
}

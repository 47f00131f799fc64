/*
 * A single getter, so callers can read an activity's ad key without knowing the activity's class.
 */
package com.rennenia.applib.activity;

/**
 * Implemented by a base activity that has an ad key to register.
 */
public interface AdKeyProvider {
    String getAdKey();
}

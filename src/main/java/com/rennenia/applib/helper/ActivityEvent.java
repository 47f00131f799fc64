/*
 * Immutable holder of one string id, which AdManagerCallback compares against the configured SKUs.
 */
package com.rennenia.applib.helper;

/**
 * A store item event; the id is the item's SKU.
 */
public class ActivityEvent {
    private final String id;

    public ActivityEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

/*
 * Holds one ad placement's four settings as immutable fields. AppConfig.readAdConfig fills them in
 * array order and parses the timeout from the fourth entry.
 */
package com.rennenia.applib.a4u;

/**
 * One ad placement: provider ("AM" or "VM"), type ("BN" banner, "IN" interstitial), ad unit id and
 * load timeout in milliseconds.
 */
public class AdConfig {
    public final String provider;
    public final String type;
    public final String adUnitId;
    public final long timeout;

    public AdConfig(String provider, String type, String adUnitId, long timeout) {
        this.provider = provider;
        this.type = type;
        this.adUnitId = adUnitId;
        this.timeout = timeout;
    }
}

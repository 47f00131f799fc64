// Stand-in for com.Pinkamena, the call that stands where the ad loads and shows were: it does nothing.
package com;

public final class Pinkamena {
    private Pinkamena() {
    }

    public static void DianePie() {
    }
}

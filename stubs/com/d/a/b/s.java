// Stand-in for the "VM" ad SDK's interstitial load callback: a(ad, error) on failure, a(ad) when loaded.
package com.d.a.b;

public interface s {
    void a(b ad, a error);

    void a(b ad);
}

// Stand-in for the "VM" ad SDK's loaded interstitial; d() shows it.
package com.d.a.b;

public interface b {
    void d();
}

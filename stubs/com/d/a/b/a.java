// Stand-in for the "VM" ad SDK's load error.
package com.d.a.b;

public enum a {
    NO_FILL
}

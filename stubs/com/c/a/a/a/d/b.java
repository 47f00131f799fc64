// Stand-in for the billing SDK's result: a() is the status code, 0 for success.
package com.c.a.a.a.d;

public final class b {
    private final int code;

    public b(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}

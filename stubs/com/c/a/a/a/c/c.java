// Stand-in for the billing SDK's setup callback: the status of the store connection (0 = ready).
package com.c.a.a.a.c;

public interface c {
    void a(int status);
}

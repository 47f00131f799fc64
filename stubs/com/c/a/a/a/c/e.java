// Stand-in for the billing SDK's payment callback: the result and the purchase (null when none was made).
package com.c.a.a.a.c;

public interface e {
    void a(com.c.a.a.a.d.b result, com.c.a.a.a.d.e purchase);
}

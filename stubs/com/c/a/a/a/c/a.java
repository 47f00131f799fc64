// Stand-in for the billing SDK's purchase-list callback: the result and the list of purchases (d.c).
package com.c.a.a.a.c;

import java.util.ArrayList;

public interface a {
    void a(com.c.a.a.a.d.b result, ArrayList list);
}

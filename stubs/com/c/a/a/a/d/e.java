// Stand-in for the billing SDK's completed payment.
package com.c.a.a.a.d;

public final class e {
}

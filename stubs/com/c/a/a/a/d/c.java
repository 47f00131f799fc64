// Stand-in for the billing SDK's purchase record: a() is the item id.
package com.c.a.a.a.d;

public final class c {
    private final String itemId;

    public c(String itemId) {
        this.itemId = itemId;
    }

    public String a() {
        return itemId;
    }
}

// Stand-in for the billing SDK's helper: nothing is ever bought, unless a test's own call sets a purchase.
package com.c.a.a.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> PURCHASED = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingHelper() {
    }

    public static BillingHelper getInstance(Context context, int mode) {
        return new BillingHelper();
    }

    /** For tests only: marks an item as bought (or not). */
    public static void setPurchased(String itemId, boolean bought) {
        if (bought) {
            PURCHASED.add(itemId);
        } else {
            PURCHASED.remove(itemId);
        }
    }

    /** Connects to the store and reports status 0 (ready). */
    public void queryInventory(final com.c.a.a.a.c.c listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(0);
            }
        });
    }

    /** Lists the purchases of the group made between the two dates (yyyyMMdd). */
    public void a(String groupId, int startNum, int endNum, String fromDate, String toDate,
                  final com.c.a.a.a.c.a listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<com.c.a.a.a.d.c> list = new ArrayList<>();
                for (String itemId : PURCHASED) {
                    list.add(new com.c.a.a.a.d.c(itemId));
                }
                listener.a(new com.c.a.a.a.d.b(0), list);
            }
        });
    }

    /** The payment is not made (status 1), unless a test marked the item bought. */
    public void startPayment(String groupId, final String itemId, boolean showDialog,
                             final com.c.a.a.a.c.e listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean bought = PURCHASED.contains(itemId);
                listener.a(new com.c.a.a.a.d.b(bought ? 0 : 1), bought ? new com.c.a.a.a.d.e() : null);
            }
        });
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}

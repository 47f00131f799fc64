/*
 * Handles the list from the query started in InventoryQueryListener. Only when result.a() is 0
 * does it scan for entries whose a() equals getItemId(). For each match it marks ads removed and
 * refreshes the banner, then it flags purchases as restored.
 */
package com.rennenia.applib.activity;

import java.util.ArrayList;
import java.util.Iterator;

import com.rennenia.applib.utils.AppHelper;

class PurchaseQueryCallback implements com.c.a.a.a.c.a {
    final InventoryQueryListener queryListener;

    PurchaseQueryCallback(InventoryQueryListener listener) {
        this.queryListener = listener;
    }

    @Override
    public void a(com.c.a.a.a.d.b result, ArrayList list) {
        String adsProductId = this.queryListener.host.getItemId();
        // Any other result stores nothing, so the restore flag stays unset and a later
        // InventoryQueryListener callback queries again.
        if (result.a() == 0) {
            Iterator iterator = list.iterator();
            com.c.a.a.a.d.c purchase;
            while (iterator.hasNext()) {
                purchase = (com.c.a.a.a.d.c) iterator.next();
                // Each duplicate match repeats the same write and refresh, which changes nothing
                // further.
                if (purchase.a().equals(adsProductId)) {
                    AppHelper.setAdsRemoved(this.queryListener.host.getApplicationContext(), true);
                    this.queryListener.host.refreshAdBanner();
                }
            }
            AppHelper.setPurchasesRestored(this.queryListener.host.getApplicationContext(), true);
        }
    }
}

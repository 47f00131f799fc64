// Stand-in for the applib's store-client listener, through which the ad manager reports a purchase flow.
package com.rennenia.applib.billing;

import com.rennenia.applib.helper.ActivityEvent;

public interface BillingListener {
    void onBillingStart();

    void onPurchaseStatus(String sku, boolean isPurchase);

    void onItemDetails(ActivityEvent event);

    void onBillingFinished(boolean add);
}

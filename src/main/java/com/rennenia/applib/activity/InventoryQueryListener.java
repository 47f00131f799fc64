/*
 * Callback that, while purchases are not yet flagged as restored, calls the host's billingHelper
 * with getGroupId(), 1, 15, a fixed "20130101" and today's date. The results go to
 * PurchaseQueryCallback.
 */
package com.rennenia.applib.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.rennenia.applib.utils.AppHelper;

class InventoryQueryListener implements com.c.a.a.a.c.c {
    final BaseActivity host;

    InventoryQueryListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void a(int status) {
        if (!AppHelper.isPurchasesRestored(this.host.getApplicationContext())) {
            String groupId = this.host.getGroupId();
            Date now = new Date();
            // Today is formatted as eight digits: year, then month, then day.
            String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(now);
            this.host.billingHelper.a(groupId, 1, 15, "20130101", today, new PurchaseQueryCallback(this));
        }
    }
}

/*
 * Two store callbacks on the host's iapHelper. The status callback asks for the game group's
 * purchased items only while restoration has not yet succeeded, and passes itself as the listener
 * for the answer. The list callback acts only when result.a() is 0. It stores ads as removed for
 * every item whose id equals the game item id, then marks purchases restored so that later status
 * callbacks skip the query.
 */
package com.rennenia.applib.activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import com.rennenia.applib.utils.AppHelper;

/**
 * Restores purchases: once the store answers, queries the purchased items and applies the ad-free one.
 */
class StoreQueryCallback implements com.c.a.a.a.c.c, com.c.a.a.a.c.a {
    final BaseActivity2 host;

    StoreQueryCallback(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void a(int status) {
        if (!AppHelper.isPurchasesRestored(this.host.getApplicationContext())) {
            String groupId = this.host.getGameGroupId();
            String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            // This object receives the answer through the second a method.
            this.host.iapHelper.a(groupId, 1, 15, "20130101", today, this);
        }
    }

    @Override
    public void a(com.c.a.a.a.d.b result, ArrayList list) {
        String adsProductId = this.host.getGameItemId();
        if (result.a() == 0) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (((com.c.a.a.a.d.c) iterator.next()).a().equals(adsProductId)) {
                    AppHelper.setAdsRemoved(this.host.getApplicationContext(), true);
                    this.host.showBanner();
                }
            }
            // The flag is set after any 0 result, even when no item matched. Any other result
            // leaves it clear, so the query runs again on the next status callback.
            AppHelper.setPurchasesRestored(this.host.getApplicationContext(), true);
        }
    }
}

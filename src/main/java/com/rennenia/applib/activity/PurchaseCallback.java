/*
 * Purchase-result callback. When result.a() returns 0, it stores ads as removed and refreshes the
 * banner. Any other value leaves both the stored flag and the banner untouched.
 */
package com.rennenia.applib.activity;

import com.rennenia.applib.utils.AppHelper;

class PurchaseCallback implements com.c.a.a.a.c.e {
    final BaseActivity2 host;

    PurchaseCallback(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void a(com.c.a.a.a.d.b result, com.c.a.a.a.d.e purchase) {
        if (result.a() == 0) {
            AppHelper.setAdsRemoved(this.host.getApplicationContext(), true);
            this.host.showBanner();
        }
    }
}

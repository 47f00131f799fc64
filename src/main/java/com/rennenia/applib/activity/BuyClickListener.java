/*
 * Buy button handler whose action depends on the host's bannerLoaded flag and on premium status.
 */
package com.rennenia.applib.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rennenia.applib.utils.AppHelper;

class BuyClickListener implements View.OnClickListener {
    final BaseActivity host;

    BuyClickListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        // With no banner loaded, non-premium users get the premium dialog, and premium users get
        // getStoreUrl() opened with ACTION_VIEW.
        if (!this.host.bannerLoaded) {
            if (!AppHelper.isPremium(this.host.getApplicationContext())) {
                AppHelper.showPremiumDialog(this.host);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(this.host.getStoreUrl()));
                this.host.startActivity(intent);
            }
        } else if (!AppHelper.isPremium(this.host.getApplicationContext())) {
            this.host.soundOn = false;
            AppHelper.showPremiumDialog(this.host);
        }
    }
}

/*
 * Receives billing events for the host activity and turns them into dialogs, stored flags and host
 * hooks. onBillingStart shows a progress dialog; when online it resumes the ad manager, and when
 * offline it cancels the dialog and shows the offline message. onPurchaseStatus matches the SKU
 * against the remote config's ads, paid and promo SKUs and stores the matching flag, which
 * AppHelper.isPremium reads. onItemDetails routes item events by the same three SKUs, and
 * onBillingFinished dismisses the dialog.
 */
package com.rennenia.applib.activity;

import android.app.ProgressDialog;

import com.rennenia.applib.R;
import com.rennenia.applib.billing.BillingListener;
import com.rennenia.applib.helper.ActivityEvent;
import com.rennenia.applib.utils.AnalyticsTracker;
import com.rennenia.applib.utils.AppHelper;

class AdManagerCallback implements BillingListener {
    final BaseActivity2 host;

    AdManagerCallback(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onBillingStart() {
        // A new dialog replaces any earlier one in the shared host field, so onBillingFinished
        // dismisses only the latest. It is not cancelable, so only code can close it.
        this.host.progressDialog = new ProgressDialog(this.host);
        this.host.progressDialog.setMessage(this.host.getString(R.string.applib_purchase_loading));
        this.host.progressDialog.setIndeterminate(false);
        this.host.progressDialog.setCancelable(false);
        this.host.progressDialog.show();
        if (this.host.hasInternet()) {
            this.host.adManager.resume();
            return;
        }
        this.host.progressDialog.cancel();
        this.host.showOfflineMessage();
    }

    @Override
    public void onPurchaseStatus(String sku, boolean isPurchase) {
        // Only the first matching SKU is handled, and a SKU matching none of the three is ignored.
        // A null sku throws here before any check.
        if (sku.equals(this.host.getRemoteConfig().getAdsSku())) {
            AppHelper.setAdsRemoved(this.host.getApplicationContext(), isPurchase);
            // showBanner runs whether the flag was just set or cleared, so the banner is refreshed
            // after both a purchase and a revoked one.
            this.host.showBanner();
            if (isPurchase) {
                this.host.openStoreScreen();
            }
        } else if (sku.equals(this.host.getRemoteConfig().getPaidSku())) {
            AppHelper.setPaid(this.host.getApplicationContext(), isPurchase);
            this.host.showBanner();
            if (isPurchase) {
                this.host.onPrepareContent();
                // The analytics event is sent only when hasFeature(2048) holds; the stored flag
                // and onPrepareContent do not depend on it.
                if (this.host.hasFeature(2048)) {
                    AnalyticsTracker.getInstance(this.host).sendEvent("Premium", "PAID", "purchased", 1L);
                }
            }
        } else if (sku.equals(this.host.getRemoteConfig().getPromoSku())) {
            AppHelper.setPaidPromo(this.host.getApplicationContext(), isPurchase);
            this.host.showBanner();
            if (isPurchase) {
                this.host.onContentReady();
                if (this.host.hasFeature(2048)) {
                    AnalyticsTracker.getInstance(this.host).sendEvent("Premium", "PAID_PROMO", "purchased", 1L);
                }
            }
        }
    }

    @Override
    public void onItemDetails(ActivityEvent event) {
        // Each SKU goes to a different host hook: the ads SKU to onEventStart, the paid SKU to
        // onEventCancel and the promo SKU to onEventEnd.
        if (event.getId().equals(this.host.getRemoteConfig().getAdsSku())) {
            this.host.onEventStart(event);
        } else if (event.getId().equals(this.host.getRemoteConfig().getPaidSku())) {
            this.host.onEventCancel(event);
        } else if (event.getId().equals(this.host.getRemoteConfig().getPromoSku())) {
            this.host.onEventEnd(event);
        }
    }

    @Override
    public void onBillingFinished(boolean add) {
        // The dialog is null when billing finishes on a host where onBillingStart never ran.
        if (this.host.progressDialog != null) {
            this.host.progressDialog.dismiss();
        }
    }
}

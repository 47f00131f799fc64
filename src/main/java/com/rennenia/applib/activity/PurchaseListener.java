/*
 * Billing callbacks for BaseActivity. They show a non-cancelable progress dialog while billing
 * runs and apply purchase status for three SKUs from getSettings(). Item details for the same
 * three SKUs go to three host hooks. SKUs are tested in order (ads, paid, promo) and the first
 * match wins, so each callback touches only one flag. onBillingFinished dismisses the dialog that
 * onBillingStart opened.
 */
package com.rennenia.applib.activity;

import android.app.ProgressDialog;
import android.content.Context;

import com.rennenia.applib.R;
import com.rennenia.applib.billing.BillingListener;
import com.rennenia.applib.helper.ActivityEvent;
import com.rennenia.applib.utils.AnalyticsTracker;
import com.rennenia.applib.utils.AppHelper;

class PurchaseListener implements BillingListener {
    final BaseActivity host;

    PurchaseListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onBillingStart() {
        // The dialog is stored on the host so that onBillingFinished can dismiss it later.
        this.host.progressDialog = new ProgressDialog(this.host);
        this.host.progressDialog.setMessage(this.host.getString(R.string.applib_purchase_loading));
        this.host.progressDialog.setIndeterminate(false);
        this.host.progressDialog.setCancelable(false);
        this.host.progressDialog.show();
        // overlayManager.resume runs only when online. Without a connection, the dialog is
        // cancelled at once and the no-connection dialog is shown.
        if (this.host.hasConnection()) {
            this.host.overlayManager.resume();
            return;
        }
        this.host.progressDialog.cancel();
        this.host.showNoConnectionDialog();
    }

    @Override
    public void onPurchaseStatus(String sku, boolean isPurchase) {
        // Each flag is written with isPurchase, so a false status clears it just as a true one
        // sets it. refreshAdBanner runs in both cases.
        if (sku.equals(this.host.getSettings().getAdsSku())) {
            AppHelper.setAdsRemoved(this.host.getApplicationContext(), isPurchase);
            this.host.refreshAdBanner();
            if (isPurchase) {
                this.host.openStore();
                return;
            }
            return;
        }
        if (sku.equals(this.host.getSettings().getPaidSku())) {
            AppHelper.setPaid(this.host.getApplicationContext(), isPurchase);
            this.host.refreshAdBanner();
            if (isPurchase) {
                this.host.onAdsRefreshed();
                // The analytics event, with value 1, is sent only when hasFeature(2048) holds.
                if (this.host.hasFeature(2048)) {
                    AnalyticsTracker.getInstance((Context) this.host).sendEvent("Premium", "PAID", "purchased", 1L);
                    return;
                }
                return;
            }
            return;
        }
        // A SKU matching none of the three changes nothing.
        if (sku.equals(this.host.getSettings().getPromoSku())) {
            AppHelper.setPaidPromo(this.host.getApplicationContext(), isPurchase);
            this.host.refreshAdBanner();
            if (isPurchase) {
                this.host.onAppResumed();
                if (this.host.hasFeature(2048)) {
                    AnalyticsTracker.getInstance((Context) this.host).sendEvent("Premium", "PAID_PROMO", "purchased", 1L);
                }
            }
        }
    }

    @Override
    public void onItemDetails(ActivityEvent event) {
        // Details for a SKU that matches none of the three are dropped.
        if (event.getId().equals(this.host.getSettings().getAdsSku())) {
            this.host.onEnterEvent(event);
        } else if (event.getId().equals(this.host.getSettings().getPaidSku())) {
            this.host.onHideEvent(event);
        } else if (event.getId().equals(this.host.getSettings().getPromoSku())) {
            this.host.onEventCompleted(event);
        }
    }

    @Override
    public void onBillingFinished(boolean add) {
        // The null check covers a finish with no dialog ever created.
        if (this.host.progressDialog != null) {
            this.host.progressDialog.dismiss();
        }
    }
}

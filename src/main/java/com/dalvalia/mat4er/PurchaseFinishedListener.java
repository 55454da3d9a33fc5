/*
 * Purchase callback that sets the full-version flag in Settings when a successful purchase matches
 * the expected product id, or when the response code is 7.
 */
package com.dalvalia.mat4er;

import com.dalvalia.mat4er.billing.BillingResult;
import com.dalvalia.mat4er.billing.OnPurchaseFinishedListener;
import com.dalvalia.mat4er.billing.Purchase;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {
    final GameActivity activity;
    final String productId;

    PurchaseFinishedListener(GameActivity gameActivity, final String productId) {
        activity = gameActivity;
        this.productId = productId;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Logger.log("onIabPurchaseFinished " + result + " " + purchase);
        // The SKU is read only on success, because of short-circuiting; response 7 is accepted
        // without looking at the purchase at all.
        if ((result.isSuccess() && purchase.getSku().equals(productId)) ||
                result.getResponse() == 7) {
            Settings.setFullVersion(activity, true);
        }

    }
}

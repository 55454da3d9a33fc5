// Stand-in for Google Play in-app billing's helper package, which can't be had here.
package com.dalvalia.mat4er.billing;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}

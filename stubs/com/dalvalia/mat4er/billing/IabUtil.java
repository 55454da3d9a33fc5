// Stand-in for Google Play in-app billing's helper package, which can't be had here. There is no
// store behind it: it answers as for a user who has bought nothing and cannot pay.
package com.dalvalia.mat4er.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Sets up, queries the user's inventory and runs purchase flows, answering each listener at once.
 */
public class IabUtil {
    /** Response codes, as the store gives them */
    static final int OK = 0, BILLING_UNAVAILABLE = 3, DEVELOPER_ERROR = 5;

    final Context context;
    final String publicKey;
    boolean setupDone;

    public IabUtil(Context context, String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }

    public void startSetup(OnSetupFinishedListener listener) {
        setupDone = true;
        listener.onSetupFinished(new BillingResult(OK, "Setup successful."));
    }

    /** The inventory holds no purchase. */
    public void queryInventory(boolean querySkuDetails, OnQueryInventoryFinishedListener listener) {
        if (!setupDone) {
            listener.onQueryInventoryFinished(new BillingResult(DEVELOPER_ERROR, "Billing is not set up."), null);
            return;
        }
        listener.onQueryInventoryFinished(new BillingResult(OK, "Inventory refresh successful."), new Inventory());
    }

    /** No purchase can be made: the flow ends at once with no purchase. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnPurchaseFinishedListener listener, String payload) {
        listener.onPurchaseFinished(new BillingResult(BILLING_UNAVAILABLE,
                "Billing is not available here: " + sku + " was not bought."), null);
    }

    /** No flow waits for an activity result, so none is handled here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
    }
}

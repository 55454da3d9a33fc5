/*
 * Billing setup callback. On failure it shows the result message as a toast; on success it queries
 * the inventory through activity.iabHelper, passing itself so QueryInventoryListener can reach the
 * activity.
 */
package com.dalvalia.mat4er;

import android.widget.Toast;

import com.dalvalia.mat4er.billing.BillingResult;
import com.dalvalia.mat4er.billing.OnSetupFinishedListener;

class SetupFinishedListener implements OnSetupFinishedListener {
    final GameActivity activity;

    SetupFinishedListener(GameActivity gameActivity) {
        activity = gameActivity;
    }

    /**
     * Launch query when setup finished
     */
    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            Logger.log("Problem setting up In-app Billing: " + result);
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            activity.iabHelper.queryInventory(false, new QueryInventoryListener(this));
        }
    }
}

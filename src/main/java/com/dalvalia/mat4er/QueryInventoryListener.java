/*
 * Inventory callback that syncs the stored full-version flag with the billing inventory. A
 * purchase under "unlock" whose payload is "unlock" sets the flag, while any other successful
 * result clears it. A failed query or a null inventory leaves the flag untouched.
 */
package com.dalvalia.mat4er;

import android.widget.Toast;

import com.dalvalia.mat4er.billing.BillingResult;
import com.dalvalia.mat4er.billing.Inventory;
import com.dalvalia.mat4er.billing.OnQueryInventoryFinishedListener;
import com.dalvalia.mat4er.billing.Purchase;
import com.dalvalia.mat4er.free.R;

class QueryInventoryListener implements OnQueryInventoryFinishedListener {

    final SetupFinishedListener parent;

    QueryInventoryListener(SetupFinishedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        Logger.logWithTag("dalvalia", result.toString());
        if (result.isSuccess() && inventory != null) {
            Purchase purchase = inventory.getPurchase("unlock");
            Logger.log(purchase);
            if (purchase != null && purchase.getPayload().equals("unlock")) {
                // purchased
                if (!Settings.isFullVersion(parent.activity)) { // restore purchase
                    Toast.makeText(parent.activity, parent.activity.getString(R.string.restore), Toast.LENGTH_SHORT).show();
                    Settings.setFullVersion(parent.activity, true);
                }
            } else {
                Settings.setFullVersion(parent.activity, false);
            }
        }
    }
}

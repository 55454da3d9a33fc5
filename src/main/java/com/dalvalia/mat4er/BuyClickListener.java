/*
 * Dialog positive-button handler that asks GameActivity to start the unlock purchase.
 */
package com.dalvalia.mat4er;

import android.content.DialogInterface;

final class BuyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameActivity.requestUnlock();
    }
}

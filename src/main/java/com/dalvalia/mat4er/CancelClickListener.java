/*
 * Dialog negative-button handler that only cancels the dialog it belongs to.
 */
package com.dalvalia.mat4er;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}

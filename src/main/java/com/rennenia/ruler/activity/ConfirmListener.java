/*
 * Dialog button handler for the ruler's MainActivity. It opens the system application-details
 * settings for this package through a package-scheme URI built from getPackageName. The dialog and
 * button arguments are not used.
 */
package com.rennenia.ruler.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class ConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ConfirmListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens this app's system settings page, where the denied permission can be granted.
     * permissionRationaleShown stays set, so the rationale is not shown again.
     */
    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}

/*
 * Opens the URI parsed from getDefaultTitle() with ACTION_VIEW when hasConnection() is true.
 * Otherwise it shows the host's no-connection dialog; the return keeps the two paths exclusive.
 */
package com.rennenia.applib.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BuyOrOpenClickListener implements View.OnClickListener {
    final BaseActivity host;

    BuyOrOpenClickListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.host.hasConnection()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.host.getDefaultTitle()));
            this.host.startActivity(intent);
            return;
        }
        this.host.showNoConnectionDialog();
    }
}

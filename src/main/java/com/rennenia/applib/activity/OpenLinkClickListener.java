/*
 * Opens the URI parsed from getAppName() with ACTION_VIEW when hasInternet() is true. Otherwise it
 * shows the host's offline message; the return keeps the paths exclusive.
 */
package com.rennenia.applib.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
    final BaseActivity2 host;

    OpenLinkClickListener(BaseActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.host.hasInternet()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.host.getAppName()));
            this.host.startActivity(intent);
            return;
        }
        this.host.showOfflineMessage();
    }
}

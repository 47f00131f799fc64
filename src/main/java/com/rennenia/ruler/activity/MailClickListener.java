/*
 * Opens an email chooser addressed to the given mail address. The subject is the app name, and the
 * body holds the app name and version, the Android release and the device model below a separator
 * line.
 */
package com.rennenia.ruler.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.exatools.ruler.R;

class MailClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    final String mailAddress;

    MailClickListener(final SettingsActivity activity, String mail) {
        this.activity = activity;
        mailAddress = mail;
    }

    @Override
    public void onClick(View v) {

        String appDetail = "App: " + activity.getString(R.string.app_name);
        String androidVersion = "Version: " + Build.VERSION.RELEASE;
        String deviceName = "Model: " + Build.MODEL;
        try {
            // If the package lookup fails, the app line is sent without the version suffix.
            appDetail += " v." + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception ignore) {
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser mostly to email apps.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{mailAddress});
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));

        String metaBody = "\n\n--------------------------------------------------";
        metaBody += "\n" + appDetail;
        metaBody += "\n" + androidVersion;
        metaBody += "\n" + deviceName;

        email.putExtra(Intent.EXTRA_TEXT, metaBody);

        activity.startActivity(Intent.createChooser(email, ""));
    }

}

/*
 * Static helpers whose only static state is adKey, held in memory. The purchase flags are three
 * independent booleans in the default shared preferences, and isPremium ORs them, so clearing one
 * leaves premium on while another is still set. Writes use apply, so later reads in the process
 * see them at once while the disk write happens asynchronously. The dialog helpers report choices
 * through broadcasts rather than callbacks, and every link they open goes through openUrl.
 */
package com.rennenia.applib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.rennenia.applib.R;

/**
 * Preferences, purchase flags, connection state and the common dialogs of the applib. Everything is
 * kept in the default shared preferences, which the app reads and writes as well.
 */
public final class AppHelper {
    /**
     * Last key passed to setAdKey or verifyAdKey. Being static, it is lost when the process ends,
     * and isAdKeyVerified stays false until it is set again.
     */
    private static String adKey;

    private AppHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Every key in this class lives in this one preferences file. Any Context of the app
        // yields the same file.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return true when ads were removed or the paid or promo version was bought
     */
    public static boolean isPremium(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // A missing key counts as false. For example, ADS_REMOVED false, PAID false and PAID_PROMO
        // true gives true.
        return prefs.getBoolean("ADS_REMOVED", false) || prefs.getBoolean("PAID", false)
                || prefs.getBoolean("PAID_PROMO", false);
    }

    public static void setAdsRemoved(Context context, boolean removed) {
        getPreferences(context).edit().putBoolean("ADS_REMOVED", removed).apply();
    }

    public static void setPaid(Context context, boolean paid) {
        getPreferences(context).edit().putBoolean("PAID", paid).apply();
    }

    public static void setPaidPromo(Context context, boolean paid) {
        getPreferences(context).edit().putBoolean("PAID_PROMO", paid).apply();
    }

    public static boolean isPurchasesRestored(Context context) {
        // Defaults to false, so StoreQueryCallback keeps querying the store until a 0 result sets
        // this flag.
        return getPreferences(context).getBoolean("PURCHASES_RESTORED", false);
    }

    public static void setPurchasesRestored(Context context, boolean restored) {
        getPreferences(context).edit().putBoolean("PURCHASES_RESTORED", restored).apply();
    }

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline. A network that exists but
        // is not yet connected also gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return true once the rate-us dialog was answered with a rating or a low rating
     */
    public static boolean isRateUsDisabled(Context context) {
        return getPreferences(context).getBoolean("dont_show_rate", false);
    }

    public static boolean isAnalyticsEnabled(Context context, boolean defaultValue) {
        // The caller's default decides until the key has been stored once.
        return getPreferences(context).getBoolean("ANALYTICS_ENABLED", defaultValue);
    }

    /**
     * @return whether the Google +1 button is shown in place of the buy button
     */
    public static boolean isPlusOneEnabled(Context context) {
        return getPreferences(context).getBoolean("PLUS_ONE_ENABLED", false);
    }

    public static void setAdKey(String key) {
        adKey = key;
    }

    public static boolean isAdKeyVerified(Context context) {
        // True only when the in-memory key has been set and equals the stored AD_KEY. With nothing
        // stored, getString returns null and the check fails.
        return adKey != null && adKey.equals(getPreferences(context).getString("AD_KEY", null));
    }

    /**
     * Stores the key as the verified one; an empty key is not stored.
     */
    public static void verifyAdKey(Context context, String key) {
        // The in-memory key is replaced before the check. A null key therefore makes
        // isAdKeyVerified false while the stored AD_KEY is left as it was.
        adKey = key;
        if (key != null && !key.equals("")) {
            getPreferences(context).edit().putString("AD_KEY", key).apply();
        }
    }

    /**
     * The applib plays no sound of its own; nothing is left playing when an activity stops.
     */
    public static void stopSound() {
    }

    public static void showNoConnectionDialog(Activity activity) {
        // The only button is OK, and it just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.applib_no_connection_title)
                .setMessage(R.string.applib_no_connection_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Offers the ad-free version; the buy button asks the running activity to start the purchase.
     */
    public static void showPremiumDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.applib_premium_title)
                .setMessage(R.string.applib_premium_message)
                .setPositiveButton(R.string.applib_premium_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The purchase is started by whatever receives this broadcast. With no
                        // receiver registered, the tap only closes the dialog.
                        activity.sendBroadcast(new Intent("com.rennenia.applib.activity.AlertActivity.BUY_ADBLOCK"));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Lists the given links under the given name; a picked link is opened.
     */
    public static void showAboutDialog(final Activity activity, String name, final String... links) {
        // The links serve both as the shown labels and as the URIs opened, so each entry should be
        // a URI some app can handle.
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setItems(links, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sent before the link is opened, so it goes out even when openUrl then
                        // finds no handler.
                        activity.sendBroadcast(new Intent("SHARE_SELECTED"));
                        openUrl(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(links[which])));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The rate-us prompt: rate opens the store page, a low rating writes to the support address
     * and cancel closes it. Each answer is broadcast.
     */
    public static void showRateUsDialog(final Activity activity, String appName, final String subject,
                                        final String storeUrl, final String supportEmail) {
        // The dialog is not cancelable, so back and outside taps do not close it; it closes only
        // through one of the three buttons, each of which sends a broadcast.
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage(R.string.applib_rate_message)
                .setCancelable(false)
                .setPositiveButton(R.string.applib_rate_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same tap sends two broadcasts, so receivers registered for either
                        // action are told.
                        activity.sendBroadcast(new Intent("RATE_US_CLICKED"));
                        activity.sendBroadcast(new Intent("broadcast_rate_us_rated_clicked"));
                        openUrl(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                    }
                })
                .setNeutralButton(R.string.applib_rate_low_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.sendBroadcast(new Intent("broadcast_rate_us_low_rate_clicked"));
                        // Builds a mailto URI for the support address and puts the subject in
                        // EXTRA_SUBJECT. When no mail app is installed, openUrl shows the error
                        // toast.
                        openUrl(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail))
                                .putExtra(Intent.EXTRA_SUBJECT, subject));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.sendBroadcast(new Intent("broadcast_rate_us_cancel_clicked"));
                    }
                })
                .show();
    }

    private static void openUrl(Activity activity, Intent intent) {
        // Only ActivityNotFoundException is caught: the RateErrorText toast replaces a crash when
        // no app handles the intent. Any other exception still propagates.
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.RateErrorText, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Hosts a subclass's screens inside a shared layout with a side drawer, a banner ad slot and a
 * splash screen. It drives ads, purchases, game sign-in, analytics and recommendations from two
 * bit sets: featureMask, passed to initActivity and tested by hasFeature, and features, read from
 * preference "Feat" with defaultFeatures as the fallback. initActivity must run first, since it
 * creates the handler, appConfig and contentRoot that later methods use; it then either plays the
 * splash with delayed tasks or calls initSession at once. getPlatform picks between the AdManager
 * path (0) and the BillingHelper path (1) in the init, start, stop and buy methods.
 */
package com.rennenia.applib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.c.a.a.a.b.BillingHelper;
import com.bannerads.sdk.BannerSize;
import com.bannerads.sdk.InAppAdView;
import com.bannerads.sdk.loader.AdLoader;
import com.rennenia.games.helper.GameHelper;
import com.rennenia.games.helper.GameHelperListener;
import com.rennenia.applib.R;
import com.rennenia.applib.ads.AdManager;
import com.rennenia.applib.a4u.A4UDownloader;
import com.rennenia.applib.a4u.AdConfig;
import com.rennenia.applib.interstitial.InterstitialAd2;
import com.rennenia.applib.utils.AnalyticsTracker;
import com.rennenia.applib.utils.AppConfig;
import com.rennenia.applib.utils.AppHelper;
import com.rennenia.applib.util.AppSettings;
import com.rennenia.applib.menu.DialogBuilder;
import com.rennenia.applib.menu.DrawerMenu;
import com.rennenia.applib.menu.HeaderDataBuilder;
import com.rennenia.applib.menu.HeaderInfo;
import com.rennenia.applib.menu.HeaderViews;
import com.rennenia.applib.menu.MenuDialog;
import com.rennenia.applib.helper.ActivityEvent;
import com.rennenia.applib.helper.ActivityLifecycleHelper;
import com.rennenia.applib.recom.RecomGenerator;
import com.rennenia.applib.recom.RecomUpdater;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Timeout in milliseconds for ad loading. tryShowAd overwrites it, and the fallback AdConfig
     * objects copy its current value.
     */
    long adTimeout = 10000;
    long lastAdTime = 0;
    /**
     * While true, onPause, onStop and onDestroy call AppHelper.stopSound. Dialog methods set it
     * false so the pause that follows leaves sound alone; onStart, onResume and onRestart set it
     * back to true.
     */
    protected boolean soundOn = true;
    /**
     * Stays false while the splash sequence runs, and onBackPressed ignores presses until it
     * becomes true.
     */
    protected boolean backEnabled = true;
    protected boolean windowFocused = true;
    /**
     * One-shot flag that onPostResume consumes to schedule the update check.
     */
    protected boolean scheduleUpdateCheckOnResume = false;
    protected boolean adShown = false;
    boolean bannerLoaded;
    /**
     * When true, refreshAdBanner treats the activity like a premium one: it removes the banner and
     * hides the store toggle.
     */
    private boolean adsBlocked;
    ImageView adToggleView;
    AdListener adListener;
    AdManager overlayManager;
    ProgressDialog progressDialog;
    /**
     * Bits from preference "Feat", reread on every onStart. The is...Enabled methods test them,
     * mostly combined with a featureMask bit.
     */
    int features;
    int defaultFeatures;
    InterstitialAd interstitialAd;
    protected GameHelper gameHelper;
    /**
     * Keeps the value 1 (banner bit only) until initActivity replaces it.
     */
    private int featureMask = 1;
    /**
     * Pending popup that dismissSplash shows once and then clears. loadAdsAsync clears it when
     * offline or premium.
     */
    InterstitialAd2 popupDialog = null;
    /**
     * Cached by getBannerSize on first use, so later orientation changes within this instance keep
     * the first size.
     */
    private BannerSize bannerSize;
    private Dialog loadingDialog;
    protected boolean loaded = false;
    private long lastBackPress;
    /**
     * Null until initActivity. Most getters below fall back to fixed values while it is null.
     */
    private AppConfig appConfig;
    BillingHelper billingHelper = null;
    protected boolean debugLog;
    protected int gameClientFlags = 1;
    private SharedPreferences prefs;
    /**
     * Container for subclass content. The overridden setContentView methods inflate into it
     * instead of into the window.
     */
    protected View contentRoot;
    private DrawerMenu sideMenuAdapter;
    private DrawerLayout drawerLayout;
    private View footerView;
    private AnalyticsTracker analyticsTracker;
    private HeaderViews menuHeader;
    /**
     * Created in initActivity; the splash tasks and scheduleUpdateCheck post to it.
     */
    private Handler handler;
    private AdLoader adLoader;
    /**
     * Registered in initSession and unregistered in onDestroy. It stays null if initSession never
     * ran.
     */
    private ActionBroadcastReceiver actionReceiver;


    @SuppressWarnings("WeakerAccess")
    public BaseActivity() {
        super();
        // Attaches at construction time, before onCreate runs.
        ActivityLifecycleHelper.attach(this);
    }

    /**
     * Builds a smart-size banner with its own listener, adds it as the container's child, then
     * loads it. An exception from loadAd is swallowed, which leaves an empty banner in place.
     */
    private void addBannerAd(RelativeLayout adView, String adUnit) {
        AdView adBanner = new AdView(this);
        adBanner.setAdUnitId(adUnit);
        adBanner.setAdSize(AdSize.SMART_BANNER);
        adBanner.setAdListener(new AdEventListener(this));
        adView.addView(adBanner);
        try {
            adBanner.loadAd(createBannerAdRequest());
        } catch (Exception e) {
            //
        }
    }

    @SuppressWarnings("deprecation")
    private void applyMenuHeader(HeaderInfo info) {
        menuHeader.background.setBackgroundColor(info.getBackgroundColor());
        menuHeader.title.setText(info.getTitle());
        menuHeader.title.setTextColor(info.getTextColor());
        menuHeader.icon.setImageDrawable(info.getIcon());
        // -1 means keep the layout's text size; any other value is applied in raw pixels.
        if (info.getTextSize() != -1) {
            menuHeader.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.getTextSize());
        }
        Log.d("AppLib230", "Set side menu header contentt");
        menuHeader.background.invalidate();
    }

    /**
     * Replaces any earlier loader. onDestroy destroys only the loader held here.
     */
    void loadCustomAd(String adUnit, final AdListener listener) {
        adLoader = new AdLoader(this, adUnit, new InterstitialLoadCallback(this, listener),
                false,
                false,
                false);
        adLoader.load();
    }

    /**
     * Start step of platform 1. Nothing happens when billingHelper is null, for example when
     * initPlatform did not run because mask bit 4 is unset.
     */
    private void restorePurchases() {
        if (billingHelper != null) {
            //noinspection NullableProblems
            billingHelper.queryInventory(new InventoryQueryListener(this));
        }
    }

    private void disposeBilling() {
        if (billingHelper != null) {
            billingHelper.dispose();
        }
    }

    private void buyItem() {
        if (billingHelper != null) {
            String groupId = getGroupId();
            String itemId = getItemId();

            Log.d("DUMP", "buying: \n groupID:" + groupId + " \nItemID:" + itemId);
            // Payment starts only when both ids are non-empty. While appConfig is null both
            // getters return "", so the call silently does nothing.
            if (!groupId.equals("") && !itemId.equals("")) {
                //noinspection NullableProblems
                billingHelper.startPayment(groupId, itemId, true, new PurchaseResultListener(this));
            }
        }
    }

    /**
     * Compares time since the stored stamp with the timeout. With no stamp stored the default 0
     * makes the elapsed time the whole epoch time, so with the default one-day timeout this is
     * true whenever recommendations are enabled.
     */
    final boolean shouldGenerateRecom() {
        return isRecomEnabled() && System.currentTimeMillis() - getPrefs().getLong(
                "LAST_RECOM_GENERATION", 0) > getAutoRecomTimeout();
    }

    private long getAutoRecomTimeout() {
        return getPrefs().getLong("AutoRecomTimeout", DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Uruchamia service RecomUpdater
     */
    @SuppressWarnings("unused")
    final void startRecomUpdate() {
        // Stamps before starting the service, so shouldGenerateRecom stays false for the next
        // timeout period. commit writes synchronously.
        getPrefs().edit().putLong("LAST_RECOM_GENERATION", System.currentTimeMillis()).commit();
        startService(new Intent(this, RecomUpdater.class));
    }

    /**
     * Tworzy obiekt rozmiaru banera
     *
     * @return rozmiar banera
     */
    @SuppressWarnings({"deprecation", "SuspiciousNameCombination"})
    private BannerSize getBannerSize() {
        BannerSize result = bannerSize;
        if (result == null) {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            display.getMetrics(displaymetrics);
            int orient = getResources().getConfiguration().orientation;
            // In landscape the two arguments swap places. Example: width 1080 px at density 2.0
            // gives (1080, 180) in portrait and (180, 1080) in landscape.
            if (orient == Configuration.ORIENTATION_LANDSCAPE) {
                result = new BannerSize((int) (90 * getResources().getDisplayMetrics().density), displaymetrics.widthPixels);
            } else {
                result = new BannerSize(displaymetrics.widthPixels, (int) (90 * getResources().getDisplayMetrics().density));
            }
            bannerSize = result;
        }
        return result;
    }

    /**
     * Only the first child of adLayout is checked. A native view is refreshed rather than paused.
     * Any exception, including a missing adLayout, is printed and ignored.
     */
    private void pauseAds() {
        try {
            RelativeLayout bannerAdView = (RelativeLayout) findViewById(R.id.adLayout);

            if (bannerAdView.getChildCount() > 0) {
                if (bannerAdView.getChildAt(0) instanceof InAppAdView) {
                    ((InAppAdView) bannerAdView.getChildAt(0)).refresh();
                } else if (bannerAdView.getChildAt(0) instanceof AdView) {
                    ((AdView) bannerAdView.getChildAt(0)).pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("ConstantConditions")
    void initSession() {

        // The ad key is set before any other setup. onResume and onWindowFocusChanged verify it
        // later.
        if (this instanceof AdKeyProvider) {
            AppHelper.setAdKey(((AdKeyProvider) this).getAdKey());
        }
        soundOn = true;


        // Only subclasses implementing GameHelperListener get a game helper. Connect-on-start
        // follows the sign-in state that onStop saved last time.
        if (this instanceof GameHelperListener) {
            if (gameHelper == null) {
                getGameHelper();
            }
            gameHelper.setConnectOnStart(getSharedPreferences("APPLIB_PREFS", MODE_PRIVATE)
                    .getBoolean("GooglePlusLoggedIN", false));
            gameHelper.setup((GameHelperListener) this);
        }
        // Platform objects (ad manager or billing) are created only with mask bit 4, and
        // onStart/onStop use the same bit.
        if (hasFeature(4)) {
            initPlatform();
        }
        // ActionBroadcastReceiver handles these actions until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rennenia.applib.activity.AlertActivity.FINISH_REQUEST");
        filter.addAction("com.rennenia.applib.activity.AlertActivity.BUY_ADBLOCK");
        filter.addAction("com.rennenia.applib.activity.AlertActivity.A4UCLOSING");
        filter.addAction("SHARE_SELECTED");
        filter.addAction("RATE_US_CLICKED");
        filter.addAction("a4u_config_updated");
        actionReceiver = new ActionBroadcastReceiver(this);
        registerReceiver(actionReceiver, filter);
        initDrawer();
    }

    @SuppressWarnings("ConstantConditions")
    void dismissSplash() {
        // Goes straight to the content when there is no pending popup or the user is premium.
        // Otherwise it shows the popup with DismissHideListener, clears only the splash image and
        // leaves contentRoot hidden; popupDialog is cleared only when the popup was shown, so a
        // finishing activity keeps it.
        if (popupDialog == null || isPremium()) {
            contentRoot.setVisibility(View.VISIBLE);
            View splash = findViewById(R.id.splashScreen);
            if (splash != null) {
                splash.clearAnimation();
                splash.setVisibility(View.GONE);
            }
            scheduleUpdateCheck();
        } else {
            popupDialog.setOnDismissListener(new DismissHideListener(this));
            if (!isFinishing()) {
                popupDialog.show();

                popupDialog = null;
            }

            View splash = findViewById(R.id.splashScreen);
            if (splash != null) {
                splash.clearAnimation();
                ImageView iv = (ImageView) splash;
                iv.setImageDrawable(null);
            }

        }
    }


    void scheduleUpdateCheck() {
        // Requires handler, so initActivity must have run before this.
        handler.postDelayed(new UpdateCheckRunnable(this), 500);
    }

    private boolean isInterstitialEnabled() {
        // Needs mask bit 512, features bit 4 and a non-premium user, because isSplashAdEnabled
        // adds the last two.
        return hasFeature(512) && isSplashAdEnabled();
    }

    private boolean isSplashAdEnabled() {
        return (features & 4) == 4 && !isPremium();
    }

    @SuppressWarnings("ConstantConditions")
    private boolean isExitDialogEnabled() {
        // Needs mask bit 32 plus isBannerEnabled, which means features bit 2 and a non-premium
        // user.
        return hasFeature(32)
                && isBannerEnabled();
    }

    @SuppressWarnings("ConstantConditions")
    private void initAdManager() {
        // getSettings dereferences appConfig, so this needs initActivity to have loaded it.
        overlayManager = new AdManager(this, getSettings(), new PurchaseListener(this));
    }

    private void startManager() {
        if (overlayManager != null) {
            overlayManager.resume();
        }
    }

    private void pauseManager() {
        if (overlayManager != null) {
            overlayManager.pause();
        }
    }

    private void resetManager() {
        if (overlayManager != null) {
            // Resets the manager before starting its purchase flow.
            overlayManager.reset();
            overlayManager.purchase();
        }
    }

    private void initBilling() {
        // The helper comes from BillingHelper.getInstance; restorePurchases, buyItem and
        // disposeBilling use it.
        billingHelper = BillingHelper.getInstance(this, 0);

    }

    private void addNativeAd(RelativeLayout adView, String adUnit) {
        adView.addView(new InAppAdView(this, adUnit, getBannerSize()));
    }

    protected static void logWarning(String message) {
        Log.w("Applib BaseActivity ", "AppLib Warning: " + message);
    }

    void loadInterstitialAd(String adUnit, final AdListener listener) {

        // Each call replaces the previous interstitial. The request comes from
        // createInterstitialAdRequest, so subclasses can customise it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnit);
        AdRequest request = createInterstitialAdRequest();

        interstitialAd.setAdListener(new InterstitialAdListener(this, listener));
        interstitialAd.loadAd(request);
    }

    void loadAdsAsync(boolean loadingOverlay) {
        // Loads the config only for an online, non-premium user. Otherwise it clears popupDialog
        // so that dismissSplash takes the direct path.
        if (hasConnection() && !isPremium()) {
            new ConfigLoadCallback(this, this, loadingOverlay).execute();
        } else {
            popupDialog = null;
        }
    }

    protected AdConfig getDefaultAdConfig() {
        // The fallback config uses the current adTimeout, so a value stored earlier by tryShowAd
        // carries into it.
        return appConfig == null ? new AdConfig("AM", "IN", "0", adTimeout) : appConfig.getInterstitialAdConfig();
    }

    protected String getStoreUrl() {
        // This getter and those below return appConfig values once it is loaded, and fixed strings
        // or resources before that.
        return appConfig == null ?
                getString(R.string.Rate_URL) : appConfig.getStoreUrl();
    }

    protected String getPublisherName() {
        return appConfig == null ?
                "Sample Studio" : appConfig.getPublisherName();
    }

    protected String getSupportEmail() {
        return appConfig == null ?
                "help@mail.example" : appConfig.getSupportEmail();
    }

    protected String getShareUrl() {
        return appConfig == null ?
                "nolink" : appConfig.getShareUrl();
    }

    protected String getWebsiteUrl() {
        return appConfig == null ?
                "nolink" : appConfig.getWebsiteUrl();
    }

    protected String getGooglePlusUrl() {
        return appConfig == null ?
                "nolink" : appConfig.getGooglePlusUrl();
    }

    protected String getFacebookUrl() {
        return appConfig == null ?
                "nolink" : appConfig.getFacebookUrl();
    }

    @SuppressWarnings("unused")
    protected String getMenuTitle() {
        return appConfig == null ?
                getString(R.string.app_name) : appConfig.getMenuTitle();
    }

    protected String getShareTitle() {
        return appConfig == null ?
                getString(R.string.Rate_URL) : appConfig.getShareTitle();
    }

    protected String getGroupId() {
        return appConfig == null ?
                "" : appConfig.getGroupId();
    }

    protected String getItemId() {
        return appConfig == null ?
                "" : appConfig.getItemId();
    }

    public AppSettings getSettings() {
        // Unlike the getters above, this has no null fallback and needs appConfig.
        return appConfig.getSettings();
    }

    protected void initPlatform() {
        // Platform 0 creates the ad manager and platform 1 the billing helper. Any other value
        // sets up nothing.
        switch (getPlatform()) {
            case 0:
                initAdManager();
                break;
            case 1:
                initBilling();
                break;
        }
    }

    protected void startPlatform() {
        // Skipped when offline; stopPlatform below runs whatever the connection state.
        if (hasConnection()) {
            switch (getPlatform()) {
                case 0:
                    startManager();
                    break;
                case 1:
                    restorePurchases();
                    break;
            }
        }
    }

    protected void stopPlatform() {
        switch (getPlatform()) {
            case 0:
                pauseManager();
                break;
            case 1:
                disposeBilling();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onBuyRequested() {
        // Checks run in order: connection, existing premium, then the platform-specific purchase.
        if (!hasConnection()) {
            showNoConnectionDialog();
        } else if (AppHelper.isPremium(getApplicationContext())) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.AppAlreadyPurchased);
            alertDialog.setMessage(getResources().getString(R.string.RedownloadApp));
            alertDialog.show();
        } else {
            switch (getPlatform()) {
                case 0:
                    resetManager();
                    break;
                case 1:
                    buyItem();
                    break;
            }
        }
    }

    @SuppressWarnings("unused")
    protected void onAppPaused() {
        // override this
    }

    @SuppressWarnings("unused")
    protected void onAppResumed() {
        // override this
    }

    protected void openStore() {
        // Goes through the drawer adapter with the same id as the "remove ads" item. Nothing
        // happens if the drawer was not built.
        selectMenuItem(1100);
    }

    @SuppressWarnings("unused")
    protected void onMoreAppsOpened() {
        // override this
    }

    @SuppressWarnings("unused")
    protected void onResumeAds() {
        // override this
    }

    @SuppressWarnings("unused")
    protected void onAdsClosed() {
        // override this
    }

    @SuppressWarnings("unused")
    protected void onAdsRefreshed() {
        // override this
    }

    public GameHelper getGameHelper() {
        if (this instanceof GameHelperListener) {
            // Created lazily with the gameClientFlags and debugLog values at the time of the first
            // call. Later changes to either do not reach an existing helper.
            if (gameHelper == null) {
                gameHelper = new GameHelper(this, gameClientFlags);
                gameHelper.enableDebugLog(debugLog);
            }
            return gameHelper;
        } else {
            logWarning("This Class is not implementing GameHelperListener " +
                    "the method getGameHelper will always return null");
            return null;
        }
    }

    protected View.OnClickListener createAdClickListener() {
        return new BuyClickListener(this);
    }

    /**
     * Keeps a banner child of the type the provider needs, replaces one of the wrong type, and
     * fills an empty container. Example: provider "VM" with an AdView child gives removeAllViews,
     * then a native InAppAdView; any other provider with an AdView child keeps it untouched.
     */
    protected void refreshAdBanner() {
        if (hasFeature(1)) {
            RelativeLayout bannerAdView = (RelativeLayout) findViewById(R.id.adLayout);
            adToggleView = (ImageView) findViewById(R.id.open_store_button);
            if (adToggleView != null)
                adToggleView.setImageResource(getLogoRes());

            if (!isPremium() && !adsBlocked) {
                AdConfig bannerConfig = getBannerAdConfig();


                if (bannerAdView != null) {
                    if (bannerConfig.provider.equals("VM")) {
                        if (bannerAdView.getChildCount() > 0) {
                            if (bannerAdView.getChildAt(0) instanceof AdView) {
                                bannerAdView.removeAllViews();
                                addNativeAd(bannerAdView, bannerConfig.adUnitId);
                            }
                        } else {
                            addNativeAd(bannerAdView, bannerConfig.adUnitId);
                        }
                    } else {
                        if (bannerAdView.getChildCount() > 0) {
                            if (bannerAdView.getChildAt(0) instanceof InAppAdView) {
                                bannerAdView.removeAllViews();
                                addBannerAd(bannerAdView, bannerConfig.adUnitId);
                            }

                        } else {
                            addBannerAd(bannerAdView, bannerConfig.adUnitId);
                        }

                    }
                }
                if (adToggleView != null) {
                    adToggleView.setOnClickListener(createAdClickListener());
                }

            } else {
                // Premium or blocked ads: the banner container is emptied and the store toggle
                // hidden.
                if (bannerAdView != null) {
                    if (bannerAdView.getChildCount() > 0) bannerAdView.removeAllViews();
                }
                if (adToggleView != null) {
                    adToggleView.setVisibility(View.GONE);
                }
            }
            // Subclasses can hide the toggle even for non-premium users by overriding
            // shouldHideAds.
            if (shouldHideAds() && adToggleView != null) {
                adToggleView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("unused")
    protected MenuDialog buildMenuItem(int iconId, int title) {
        return buildMenuItem(iconId, title, false);
    }

    @SuppressWarnings("unused")
    protected MenuDialog buildMenuItem(int iconId, int title, boolean isActive) {
        return new DialogBuilder(this, iconId, title)
                .setActive(isActive)
                .build();
    }

    @SuppressWarnings("unused")
    protected void onPurchaseResult(int requestCode, boolean isPurchased) {


    }


    protected void initActivity(Bundle savedInstanceState, int featureMask, int gameClientFlags) {
        // Reuses the current defaultFeatures, which stays 0 unless set earlier.
        initActivity(savedInstanceState, featureMask, gameClientFlags, defaultFeatures);
    }

    @SuppressLint("MissingSuperCall")
    protected void initActivity(Bundle savedInstanceState, int featureMask, int gameClientFlags, int defaultFeat) {
        // Calls super.onCreate itself, so subclasses call initActivity instead of super.onCreate.
        // The mask and defaults are set before the "Feat" read, and the handler and appConfig are
        // created before anything posts to or reads them.
        super.onCreate(savedInstanceState);
        backEnabled = false;
        this.featureMask = featureMask;
        defaultFeatures = defaultFeat;
        handler = new Handler();
        features = getPrefs().getInt("Feat", defaultFeatures);
        setGameFlags(gameClientFlags);
        appConfig = AppConfig.getInstance(getApplicationContext());
        // Uses the superclass method because the overridden setContentView would inflate into
        // contentRoot, which is not yet found.
        super.setContentView(R.layout.base_content_layout);
        contentRoot = findViewById(R.id.applib_activity_content);
        // Only a launcher start shows the splash. Any other start initialises the session at once
        // and leaves the update check to onPostResume.
        if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            if (isSplashEnabled()) {
                if (isInterstitialEnabled()) {

                    // Interstitial splash timeline: 300 ms fade-in, RefreshTask at 600 ms,
                    // ConfigLoadTask at 3000 ms. initSession is not called directly in either
                    // splash branch.
                    AlphaAnimation in = new AlphaAnimation(0f, 1f);
                    in.setDuration(300);
                    in.setFillAfter(true);
                    findViewById(R.id.splashScreen).startAnimation(in);

                    handler.postDelayed(new RefreshTask(this), 600);


                    handler.postDelayed(new ConfigLoadTask(this), 3000);
                } else {
                    AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(getApplicationContext(), R.anim.materialize_out);
                    animation.setAnimationListener(new FadeOutEndListener(this));
                    findViewById(R.id.splashScreen).startAnimation(animation);
                    // Without an interstitial the splash fades using materialize_out, and the reload
                    // task runs after 300 ms.
                    handler.postDelayed(new ReloadTask(this), 300);
                }
                // Both splash branches post the banner task at 3700 ms. backEnabled stays false
                // here.
                handler.postDelayed(new ShowBannerRunnable(this), 3700);
            } else {
                if (isInterstitialEnabled()) {
                    // Without a splash the interstitial loads right away behind the loading
                    // overlay.
                    loadAdsAsync(true);
                } else {
                    // Makes onPostResume schedule the update check once.
                    scheduleUpdateCheckOnResume = true;
                }
                contentRoot.setVisibility(View.VISIBLE);
                initSession();
                backEnabled = true;
            }
        } else {
            contentRoot.setVisibility(View.VISIBLE);
            initSession();
            backEnabled = true;
            scheduleUpdateCheckOnResume = true;
        }

        if (hasFeature(2048)) {
            // Sent on every creation when mask bit 2048 is set.
            AnalyticsTracker.getInstance(this).sendEvent("Premium", "Enter", "Entered", 1);
        }
    }

    @SuppressWarnings("unused")
    protected void onEnterEvent(ActivityEvent event) {
        // override this
    }

    protected void logDebug(String message) {
        if (debugLog) Log.d("Applib BaseActivity ", message);
    }

    @SuppressWarnings("SameParameterValue")
    protected void showToast(String message, int lenght) {
        Toast.makeText(this, message, lenght).show();
    }

    protected boolean setupPlusOneButtons(View layoutView, boolean plusToggle) {
        boolean itemFound = false;
        // Searches the view tree for lyot_promoted. A matching RelativeLayout is configured and
        // its children are not searched further.
        if ((layoutView.getId() == R.id.lyot_promoted) && (layoutView instanceof RelativeLayout)) {
            PlusOneButton button;
            RelativeLayout actionLayout = ((RelativeLayout) layoutView);
            if (plusToggle) {
                // Reuses a PlusOneButton at child index 1. Otherwise it creates one and appends
                // it; a failure while creating leaves button null and skips the init.
                if (actionLayout.getChildCount() > 1 && actionLayout.getChildAt(1) instanceof com.google.android.gms.plus.PlusOneButton) {
                    button = (PlusOneButton) actionLayout.getChildAt(1);
                } else {
                    button = null;
                    try {

                        button = new PlusOneButton(this);
                        actionLayout.addView(button);

                    } catch (Exception e) {
                        //
                    }
                }
                if (button != null) {
                    runOnUiThread(new PlusOneInitTask(this, button));
                }
            } else {
                // Without plusToggle the promotion button is shown with an enabled or disabled
                // background depending on connectivity, but the click listener is set either way.
                Button buyButton = (Button) layoutView.findViewById(R.id.button_promotion);
                buyButton.setVisibility(View.VISIBLE);
                if (hasConnection()) {
                    buyButton.setBackgroundResource(R.drawable.small_transparent_button);
                } else {
                    buyButton.setBackgroundResource(R.drawable.btn_check_off_disabled);
                }
                buyButton.setOnClickListener(new BuyOrOpenClickListener(this));
            }
        } else if (layoutView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) layoutView;
            int childCount = root.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                if (setupPlusOneButtons(root.getChildAt(i), plusToggle))
                    itemFound = true;
            }
        }
        return itemFound;
    }

    protected boolean tryShowAd(boolean withOverlay, AdListener listener, long adTimeout) {
        // Returns false and posts nothing for premium or offline users. Otherwise the timeout
        // runnable is posted adTimeout ms later (10000 by default) and the load on the next loop
        // pass, after lastAdTime and adShown are reset.
        if (!AppHelper.isPremium(getApplicationContext()) && hasConnection()) {
            this.adTimeout = adTimeout;
            // new Handler() binds to the calling thread's looper, so callers must be on a looper
            // thread such as the UI thread.
            new Handler().postDelayed(new AdTimeoutRunnable(this, listener), adTimeout);
            if (withOverlay) {
                showLoadingOverlay();
            }
            lastAdTime = System.currentTimeMillis();
            adShown = false;
            new Handler().post(new AdLoadRunnable(this, listener));
            return true;
        }
        return false;
    }


    protected AdRequest createAdRequest() {
        // Shared plain request. The banner and interstitial hooks below return it unless a
        // subclass overrides them.
        com.google.android.gms.ads.AdRequest.Builder adRequestBuilder =
                new com.google.android.gms.ads.AdRequest.Builder();
        return adRequestBuilder.build();
    }

    @SuppressWarnings("unused")
    protected AdRequest createBannerAdRequest() {
        return createAdRequest();
    }

    @SuppressWarnings("unused")
    protected AdRequest createInterstitialAdRequest() {
        return createAdRequest();
    }

    /**
     * Mirror of pauseAds: AdView children resume, native views refresh, and errors are printed.
     */
    protected void resumeBannerAd() {
        try {
            RelativeLayout bannerAdView = (RelativeLayout) findViewById(R.id.adLayout);
            if (bannerAdView.getChildCount() > 0) {
                if (bannerAdView.getChildAt(0) instanceof InAppAdView) {
                    ((InAppAdView) bannerAdView.getChildAt(0)).refresh();
                } else if (bannerAdView.getChildAt(0) instanceof AdView) {
                    ((AdView) bannerAdView.getChildAt(0)).resume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openMarketPage() {
        if (AppHelper.isOnline(getApplicationContext())) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(getStoreUrl()));
            try {
                startActivity(myIntent);
            } catch (Exception e) {
                // Appending "" turns a null message into "null" before the substring checks. The
                // error text is chosen by markers in the message, with a generic text as the
                // fallback.
                String message = e.getMessage() + "";
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message.contains("samsungapps") ? getString(R.string.RateErrorTextSamsung) :
                        message.contains("amzn://") ? getString(R.string.RateErrorTextAmazon) :
                                getString(R.string.RateErrorText));
                builder.setTitle(R.string.ErrorTile);
                builder.setNeutralButton("OK", new DismissDialogClickListener(this));
                builder.setCancelable(false);
                builder.show();
            }
        } else {
            // Skips the soundOn change that showNoConnectionDialog makes.
            AppHelper.showNoConnectionDialog(this);
        }
    }

    @SuppressWarnings("unused")
    protected boolean isPremium() {
        return AppHelper.isPremium(getApplicationContext());
    }

    public void showRateUsDialog() {
        AppHelper.showRateUsDialog(
                this,
                getAppName(),
                getShareTitle(),
                getShareUrl(),
                getSupportEmail());
    }

    public String getAppName() {
        final ApplicationInfo applicationInfo = this.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        // labelRes 0 means the manifest label is a literal string, not a resource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : this.getString(stringId);
    }


    protected void showAboutDialog() {
        // Cleared so that the pause caused by the dialog leaves sound running.
        soundOn = false;
        AppHelper.showAboutDialog(
                this,
                getPublisherName(),
                getShareUrl(),
                getWebsiteUrl(),
                getFacebookUrl(),
                getGooglePlusUrl()
        );

    }

    protected void openMoreApps() {
        // The connection is checked before launching the page; onMoreAppsOpened runs only after
        // startActivity returns.
        if (hasConnection()) {
            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse(getString(R.string.web_page_url)));
            startActivity(myIntent);
            onMoreAppsOpened();
        } else {
            soundOn = false;
            showNoConnectionDialog();
        }
    }

    @SuppressWarnings("unused")
    protected boolean hasConnection() {
        return AppHelper.isOnline(getApplicationContext());
    }

    protected void showNoConnectionDialog() {
        soundOn = false;
        AppHelper.showNoConnectionDialog(this);
    }

    protected void showLoadingOverlay() {
        // Creates a new full-screen transparent dialog only when none is showing, so repeated
        // calls do not stack overlays.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.loading_screen);
            loadingDialog.show();
        }
    }

    protected void hideLoadingOverlay() {
        // Errors from dismiss are ignored, and the reference is cleared whether or not it was
        // showing.
        if (loadingDialog != null) {

            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    //
                }
            }
            loadingDialog = null;
        }
    }

    protected SharedPreferences getPrefs() {
        // Cached on first call; later calls return the same instance.
        if (prefs == null) {
            SharedPreferences prefs = AppHelper.getPreferences(getApplicationContext());
            this.prefs = prefs;
            return prefs;
        } else return prefs;
    }

    @SuppressWarnings("unused")
    protected void onHideEvent(ActivityEvent event) {
        // override this
    }

    protected boolean showAdIfReady(boolean hideImage) {
        // hideImage is passed on as withOverlay, together with the current adTimeout.
        return tryShowAd(hideImage, null, adTimeout);
    }

    protected void onMenuItemSelected(int itemId) {
        // Ids 1100, 1200 and 1300 match createMenuItems. Other ids, such as 1000 and 1400, only
        // close the drawer unless a subclass overrides this.
        switch (itemId) {
            case 1100:
                onBuyRequested();
                break;
            case 1200:
                openMarketPage();
                break;
            case 1300:
                showAboutDialog();
                break;
        }
        closeDrawer();
    }

    @SuppressWarnings("unused")
    protected void onEventCompleted(ActivityEvent event) {
        // override this
    }


    protected void selectMenuItem(final int itemId) {
        if (sideMenuAdapter != null)
            sideMenuAdapter.selectItem(itemId);
    }

    @SuppressWarnings("SameParameterValue")
    protected boolean hasFeature(int feature) {
        // All bits of the argument must be set. Example: with mask 1 from onCreate, hasFeature(1)
        // is true, hasFeature(4) is false, and hasFeature(5) is also false.
        return (featureMask & feature) == feature;
    }

    @SuppressWarnings("SameParameterValue")
    protected void setGameFlags(int flags) {
        gameClientFlags = flags;
    }

    protected void refreshAdViews() {
        if (hasFeature(1)) {
            // Offline, no banner is built. The listener gets a failed-load callback, and the
            // toggle still gets its logo and click handler, hidden for premium users or when
            // shouldHideAds says so.
            if (hasConnection()) {
                refreshAdBanner();
            } else {
                if (adListener != null)
                    adListener.onAdFailedToLoad(8960);
                adToggleView = (ImageView) findViewById(R.id.open_store_button);
                if (adToggleView != null) {
                    adToggleView.setImageResource(getLogoRes());
                    if (isPremium() || shouldHideAds()) {
                        adToggleView.setVisibility(View.GONE);
                    }
                    adToggleView.setOnClickListener(createAdClickListener());
                }
            }
        }
    }

    protected View getRootView() {
        return getWindow().getDecorView();
    }

    protected String getDefaultTitle() {
        return getString(R.string.app_name);
    }

    @SuppressWarnings("unused")
    protected boolean shouldConfirmExit() {
        return false;
    }

    /**
     * Uruchamia downloader z A4U
     *
     * @return czy się udało uruchomić
     */
    @SuppressWarnings("unused")
    protected boolean startAppDownloader() {
        // Passes the platform byte as APP_TYPE. Returns false without starting anything when
        // offline.
        if (AppHelper.isOnline(this)) {
            startService(new Intent(this, A4UDownloader.class)
                    .putExtra("APP_TYPE", getPlatform()));
            return true;
        }
        return false;
    }

    /**
     * Czy usługa recomendacji jest włączona
     *
     * @return czy usługa recomendacji jest włączona
     */
    protected final boolean isRecomEnabled() {
        // Needs mask bit 128 and features bit 1.
        return hasFeature(128) &&
                (features & 1) == 1;
    }

    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 986 and 987 are reported as purchase results, with success meaning RESULT_OK. The
        // game helper and ad manager see every result after that.
        if (requestCode == 986 || requestCode == 987) {
            onPurchaseResult(requestCode, resultCode == Activity.RESULT_OK);
        }
        if (gameHelper != null) {
            gameHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (getPlatform() == 0) {
            // The ad manager is called only on platform 0 and only when data is non-null.
            if (overlayManager != null && data != null) {
                overlayManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @SuppressWarnings("Deprecation")
    @Override
    public void onBackPressed() {
        // Order: close an open drawer, show the exit dialog, exit, or ask for a second press.
        // Example: with shouldConfirmExit true, a press at t shows the toast; another before
        // t+2000 exits, while one at t+2500 shows the toast again and restarts the window.
        if (backEnabled) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawer();
            } else if (isExitDialogEnabled()) {
                new ActivityCloseListener(this, this).show();
            } else if (!shouldConfirmExit()
                    || System.currentTimeMillis() - lastBackPress < 2000) {
                super.onBackPressed();
            } else {
                lastBackPress = System.currentTimeMillis();
                showToast(getString(R.string.press_back), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Passes each configuration change to the helper attached in the constructor.
        ActivityLifecycleHelper.applyConfiguration(getApplication(),configuration);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Default mask 1 enables only the banner bit; subclasses wanting more pass their own mask
        // to initActivity.
        initActivity(savedInstanceState, 1, 1);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only if initSession registered it.
        if (actionReceiver != null) unregisterReceiver(actionReceiver);
        if (soundOn) {
            AppHelper.stopSound();
        }

        if (adLoader != null) {
            adLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only with mask bit 1.
        if (hasFeature(1)) {
            pauseAds();
        }
        if (soundOn) {
            AppHelper.stopSound();
            logDebug("onStop - Sound");
        }

        super.onPause();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The flag is cleared before scheduling, so each set produces one check.
        if (scheduleUpdateCheckOnResume) {
            scheduleUpdateCheckOnResume = false;
            scheduleUpdateCheck();
        }

    }

    @Override
    protected void onRestart() {
        soundOn = true;
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (hasFeature(2)) {
            // Thread.run executes the runnable on the current thread; no new thread starts.
            new Thread(new PlusOneDelayedPoster(this)).run();
        }
        if (hasFeature(1)) {
            resumeBannerAd();

        }
        // Verification runs only while the window has focus and the key is not yet verified.
        if (windowFocused && !AppHelper.isAdKeyVerified(this) && this instanceof AdKeyProvider) {
            AppHelper.verifyAdKey(this, ((AdKeyProvider) this).getAdKey());
        }

        soundOn = true;
    }

    @Override
    protected void onStart() {
        // Platform start and game helper start run before super.onStart.
        if (hasFeature(4)) {
            startPlatform();
        }
        if (gameHelper != null) {
            gameHelper.onStart(this);
        }
        soundOn = true;
        if (AppHelper.isAnalyticsEnabled(this, true)) {
            analyticsTracker = AnalyticsTracker.getInstance(this);
            analyticsTracker.reportActivityStart(this);
        }
        super.onStart();

        // Rereads "Feat" so that stored feature changes apply from this start on.
        features = getPrefs().getInt("Feat", defaultFeatures);
        if (isRecomEnabled()) {
            if (hasConnection()) {
                RecomGenerator rg = new RecomGenerator(this);
                rg.generate();
            }
        }
    }

    @Override
    protected void onStop() {
        if (hasFeature(4)) {
            stopPlatform();
        }
        if (soundOn) {
            AppHelper.stopSound();
            logDebug("onStop - Sound");
        }
        if (gameHelper != null) {
            // Saves the sign-in state that initSession reads as connect-on-start next time.
            SharedPreferences.Editor editor = getSharedPreferences("APPLIB_PREFS", MODE_PRIVATE).edit();
            //noinspection ConstantConditions
            editor.putBoolean("GooglePlusLoggedIN", gameHelper.isSignedIn());

            editor.apply();
            gameHelper.onStop();
        }
        // The off event is sent only when a tracker was created at start and analytics has been
        // disabled since.
        if (analyticsTracker != null && !AppHelper.isAnalyticsEnabled(this, true)) {
            analyticsTracker.sendEvent("ui_action", "AnalyticsOFF", "TurnedOFF", 0);
        }
        if (analyticsTracker != null) {
            analyticsTracker.reportActivityStop(this);
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        // Same verification as onResume, repeated when focus returns.
        if (windowFocused && !AppHelper.isAdKeyVerified(this) && this instanceof AdKeyProvider) {
            AppHelper.verifyAdKey(getApplicationContext(), ((AdKeyProvider) this).getAdKey());
        }
        super.onWindowFocusChanged(hasFocus);
    }

    protected final boolean isSplashEnabled() {
        // Needs mask bit 256 and features bit 8.
        return hasFeature(256) && (features & 8) == 8;
    }

    protected final boolean isBannerEnabled() {
        // Needs features bit 2 and a non-premium user; no mask bit is checked.
        return (features & 2) == 2 && !isPremium();
    }

    protected final boolean isRateEnabled() {
        // Needs mask bit 16 and features bit 0x40.
        return hasFeature(16) &&
                (features & 0x40) == 64;
    }

    @SuppressWarnings("ConstantConditions")
    protected void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Mask bit 1024 unlocks the drawer and builds its content; without it the drawer stays
        // locked closed.
        if (hasFeature(1024)) {
            // unlocked
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            ListView drawerList = (ListView) findViewById(R.id.left_drawer);
            this.footerView = findViewById(R.id.drawerFooter);
            // An existing footer in the layout is used; otherwise one is inflated and added to the
            // list.
            if (this.footerView == null) {
                this.footerView = getLayoutInflater().inflate(R.layout.menu_footer, drawerList, false);
                drawerList.addFooterView(this.footerView);
            }

            if (this.footerView != null) {
                View foView = this.footerView.findViewById(R.id.lyot_footer);
                if (foView != null) {
                    foView.setOnClickListener(new ButtonClickListener(this));
                }
            }

            // The header is inflated only once per instance, and added to the list only while the
            // list has no header.
            if (menuHeader == null) {
                View inflated = getLayoutInflater().inflate(R.layout.menu_header, drawerList, false);
                if (inflated != null) {

                    menuHeader = new HeaderViews();
                    menuHeader.background = inflated.findViewById(R.id.lyot_drawer_header_appbutton);
                    menuHeader.title = (TextView) inflated.findViewById(R.id.drawer_header_app_name);
                    menuHeader.icon = (ImageView) inflated.findViewById(R.id.drawer_header_app_Icon);
                }
                if (drawerList.getHeaderViewsCount() == 0) {
                    drawerList.addHeaderView(inflated);
                }
            }
            HeaderInfo header = createHeaderData();
            if (header != null) applyMenuHeader(header);
            // The adapter gets the item map from createMenuItems, which subclasses can override.
            sideMenuAdapter = new IndexSelectListener(this, this, createMenuItems());

            drawerList.setAdapter(sideMenuAdapter);


        } else {
            // locked closed
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void setContentView(int layoutResID) {
        // Replaces only contentRoot's children, so the drawer and ad slot stay in place. Requires
        // initActivity to have found contentRoot.
        ViewGroup parent = (ViewGroup) contentRoot;
        parent.removeAllViewsInLayout();
        getLayoutInflater().inflate(layoutResID, parent, true);
        refreshAdViews();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void setContentView(View view) {
        // Same as the resource variant, but adds a ready-made view.
        ViewGroup parent = (ViewGroup) contentRoot;
        parent.removeAllViews();
        parent.addView(view);
        refreshAdViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        ViewGroup parent = (ViewGroup) contentRoot;
        parent.removeAllViews();
        parent.addView(view, layoutParams);
        refreshAdViews();
    }

    protected SparseArray createMenuItems() {
        // Keys match the ids used by onMenuItemSelected and openStore. 1000 is marked active, and
        // 1100 appears only with mask bit 4 for non-premium users.
        SparseArray items = new SparseArray();
        items.put(1000, buildMenuItem(R.drawable.icon_promoted, R.string.applib_sidemenu_main_button, true));
        if (hasFeature(4) && !AppHelper.isPremium(this))
            items.put(1100, buildMenuItem(R.drawable.icon_remove_ad, R.string.applib_sidemenu_removeads_button));
        items.put(1200, buildMenuItem(R.drawable.icon_rate_us, R.string.applib_sidemenu_rateus_button));
        items.put(1300, buildMenuItem(R.drawable.icon_send_feedback, R.string.applib_sidemenu_about_button));
        items.put(1400, buildMenuItem(R.drawable.icon_like_us, R.string.applib_sidemenu_settings_button));
        return items;
    }

    protected HeaderInfo createHeaderData() {
        return new HeaderDataBuilder(this, R.drawable.ic_launcher, R.string.facebook_info).build();
    }

    protected void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    protected byte getPlatform() {
        // Before appConfig is loaded the platform defaults to 0, the ad manager path.
        return appConfig == null ? (byte) 0 : appConfig.getPlatform();
    }

    protected boolean shouldHideAds() {
        return false;
    }

    protected int getLogoRes() {
        return appConfig == null ? R.drawable.edice_logo_60 : appConfig.getLogoRes();
    }

    protected AdConfig getBannerAdConfig() {
        // Same fallback pattern as getDefaultAdConfig, with the current adTimeout.
        return appConfig == null ? new AdConfig("AM", "BN", "0", adTimeout) : appConfig.getBannerAdConfig();
    }


}

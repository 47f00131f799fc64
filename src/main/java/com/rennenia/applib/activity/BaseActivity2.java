package com.rennenia.applib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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

import com.bannerads.sdk.BannerSize;
import com.bannerads.sdk.InAppAdView;
import com.bannerads.sdk.loader.AdLoader;
import com.c.a.a.a.b.BillingHelper;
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
import com.google.android.gms.plus.PlusOneButton;

/**
 * Base activity that hosts subclass layouts inside the container of base_content_layout. It gates
 * the banner, store, drawer, splash and game services on two bit sets: featureFlags, passed by the
 * subclass at creation, and features, read from the "Feat" preference.
 */
public class BaseActivity2 extends Activity {
	
	
    /**
	 * Timeout passed to the fallback ad config
	 */
	private long adTimeout=10000;

	private long startTime=0;

	
	
	ProgressDialog progressDialog;	
	/**
	 * Flag indicating that sound are on on this screen
	 */
	protected boolean soundEnabled=true;

	
	/**
	 * Denotes that initialization is completed
	 */
	protected boolean ready=true;
	
	/**
	 * Denotes whether window has focus
	 */
	protected boolean focused=true;
	
	/**
	 * Schedules the update check on next resume
	 */
	protected boolean scheduleUpdateCheckOnResume=false;
	
	protected boolean rateShown=false;
	/**
	 * State of enabled features
	 */
	private int featureFlags=1;
	
	/**
	 * Interstitial for splash
	 */
	
	InterstitialAd2 interstitial=null;
	
	boolean adsVisible;
	/**
	 * Icon shown in the ad area
	 */
	
	ImageView floatingIcon;
	/**
	 * Time of the last back key press
	 */
	private long lastBackPressTime;
	
	private boolean adLoadPending;
	
	protected boolean promoShown=false;
	
	private SharedPreferences prefs;
	
	private Handler handler;
	
	AdManager adManager;
	AdListener adListener;
	BillingHelper iapHelper = null;
	private AppConfig appConfig;
	
	protected View contentContainer;
	
	private DrawerLayout drawerLayout;
	
	private View footerView;

	private ActionReceiver receiver;
	
	private BannerSize adSize;
	private Dialog loadingDialog;
	
	private DrawerMenu menuAdapter;
	
	private HeaderViews headerViews;
	
	private AnalyticsTracker analyticsTracker;
	
	private AdLoader adLoader;
	/**
	 * Flag that denotes whether the debug information should be written to the log
	 */
	protected boolean debugEnabled;
	
	/**
	 * The current features for this version of the app
	 */
	int features;
	
	int defaultFeatures;
	
	
	
	/**
	 * Helper class handling game services such as signing in to Google+
	 * 
	 */
	
	protected GameHelper gameHelper;
	
	protected int gameHelperMode=1;
	
	
	
	public BaseActivity2()
	{
		super();
		ActivityLifecycleHelper.attach(this);
	}
	
	/**
	 * Sets up services
	 */
	void setUpServices()
	{
		// The ad key is set before any other service is set up.
		if(this instanceof AdKeyProvider)
		{
			AppHelper.setAdKey(((AdKeyProvider)this).getAdKey());
		}
		
		soundEnabled=true;
		
		if(this instanceof GameHelperListener)
		{
			// The helper is created lazily with the mode stored by setGameHelperMode in
			// initActivity.
			if(gameHelper==null) getGameHelper();
			SharedPreferences activityPrefs=this.getSharedPreferences("APPLIB_PREFS",Context.MODE_PRIVATE);
			
			gameHelper.setConnectOnStart(activityPrefs.getBoolean("GooglePlusLoggedIN",false));
			gameHelper.setup((GameHelperListener)this);
		}
		// store feature
		if(hasFeature(4))
		{
			initStore();
		}

		// These actions are handled by ActionReceiver. The receiver is registered only here, so it
		// stays null when this method never ran, and onDestroy checks for that.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.rennenia.applib.activity.AlertActivity.FINISH_REQUEST");
		filter.addAction("com.rennenia.applib.activity.AlertActivity.BUY_ADBLOCK");	
		filter.addAction("com.rennenia.applib.activity.AlertActivity.A4UCLOSING");
		filter.addAction("SHARE_SELECTED");
		filter.addAction("RATE_US_CLICKED");
		filter.addAction("a4u_config_updated");

		receiver=new ActionReceiver(this);
		registerReceiver(receiver, filter);
		setUpDrawer();
	}

	
	/**
	 * Hides the splash screen, showing the interstitial first if one is loaded
	 */
	void hideSplash()
	{
		// A premium user or no loaded interstitial goes straight to the content, with the update check
		// scheduled 500 ms later.
		if(interstitial!=null && !isPremium())
		{
		
			
			interstitial.setOnDismissListener(new InterstitialDismissListener(this));

			// The reference is cleared after showing so the same interstitial is never shown
			// twice. When finishing it is kept and not shown.
			if(!isFinishing())
			{
				interstitial.show();
				interstitial=null;
			}
			

			 View splash=findViewById(R.id.splashScreen);
			if(splash!=null)
			{
				splash.clearAnimation();
				((ImageView)splash).setImageDrawable(null);
			}
			
		}
		else
		{
			contentContainer.setVisibility(View.VISIBLE);
			View splash=findViewById(R.id.splashScreen);
			if(splash!=null)
			{
				splash.clearAnimation();
				
				splash.setVisibility(View.GONE );
			}
			scheduleUpdateCheck();
		}
	}

	
	/** Builds an ad request. */
	protected AdRequest buildAdRequest() {
		return new AdRequest.Builder()
	    .build();
	  }
	/** Builds an ad request for the default ad. */
	protected AdRequest buildDefaultAdRequest() {
		return buildAdRequest();
	}

	/**
	 * Adds Google banner ad
	 */
	private void addBannerAd(RelativeLayout layout,String adID)
	{

		AdView adView=new AdView(this);
		adView.setAdUnitId(adID);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListener(this));
		layout.addView(adView);
		try
		{
			adView.loadAd(buildDefaultAdRequest());
		}
		catch (Exception exc)
		{
		}
	}

	
	/**
	 * Applies header info to the view
	 * 
	 * @param hInfo data object
	 */
	private void applyHeader(HeaderInfo hInfo) {
		headerViews.background.setBackgroundColor(hInfo.getBackgroundColor());
		headerViews.title.setText(hInfo .getTitle());
		headerViews.title.setTextColor(hInfo.getTextColor());
		headerViews.icon.setImageDrawable(hInfo.getIcon());
		// -1 keeps the layout's text size. Any other value is applied in pixels.
		if(hInfo.getTextSize()!=-1)
		{
			headerViews.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, hInfo.getTextSize());
		}
	}

	
	/**
	 * Loads the interstitial unit
	 * 
	 * @param showWhenLoaded flag passed to the loader task
	 */
	void loadInterstitial (boolean showWhenLoaded)
	{
		// Offline or premium drops any held interstitial instead of loading one.
		if(hasInternet() && !isPremium())
		{
			new AdLoaderTask(this, this, showWhenLoaded).execute();
		}
		else
		{
			interstitial=null;
		}
		
	}

	void scheduleUpdateCheck() {
		handler.postDelayed(new AdShowRunnable(this), 500);
	}
	
	
	/**
	 * Tests if splash ads should be shown
	 * 
	 * @return
	 */
	private boolean shouldShowSplashAd() {
		// Splash needs bit 512 of featureFlags plus bit 4 of features, and no premium.
		return (hasFeature(512) && hasSplashAdFeature()); 
	}
	/**
	 * 
	 * @return
	 */
	private boolean hasSplashAdFeature() {
		return (features & 4)==4 && !isPremium();
	}

	/**
	 * 
	 * @return
	 */
	private boolean shouldShowExitAd()
	{
		return hasFeature(32) && hasExitAdFeature();
	}
	
	/**
	 * Initializes ad manager for application type
	 */
	private void initAdManager ()
	{
		adManager=new AdManager(this,getRemoteConfig(), new AdManagerCallback(this));
	}
	
	/**
	 * Resumes ad manager for application type
	 */
	private void resumeAdManager ()
	{
		if(adManager!=null)
		{
			adManager.resume();
		}
	}
	
	/**
	 * Pauses ad manager for application type
	 */
	private void pauseAdManager ()
	{
		if(adManager!=null)
		{
			adManager.pause();
		}
	}
	
	
	/**
	 * Used by purchaseProduct for ad based apps
	 */
	private void releaseAdManager ()
	{
		if(adManager!=null)
		{
			adManager.reset();
			adManager.purchase();
		}
	}
	
	/**
	 * Initializes the Billing helper
	 */
	private void initBilling()
	{
		iapHelper=BillingHelper.getInstance(this,0);
		
	}
	
	
	/**
	 * Queries the store for purchases
	 */
	private void queryPurchases()
	{
		
		if(iapHelper!=null)
		{
			iapHelper.queryInventory(new StoreQueryCallback(this));
		
			
		}

	}

	
	/**
	 * Disposes the Billing helper
	 */
	private void disposeBilling()
	{
		if(iapHelper!=null)
		{
			iapHelper.dispose();
		}
	}
	
	/**
	 * Buys the item given by the configured group id and item id
	 */
	
	private void buyItem()
	{
		
		if(iapHelper!=null)
		{

			String groupID=getGameGroupId();
			String itemID=getGameItemId();
			
			Log.d("DUMP","buying: \n groupID:"+groupID+" \nItemID:"+itemID);

			// Nothing is bought unless both ids are non-empty. Without an AppConfig both ids are
			// "", so the purchase is skipped.
			if(!groupID.equals("") && !itemID.equals(""))
			{
				iapHelper.startPayment(groupID,itemID,true, new PurchaseCallback(this));
			}
		}
		
		
		
	}
	
    
    /**
     * Checks if the recommendations should be generated again
     * 
     * Returns <code>true</code> when the recom feature is enabled and the timeout since the last generation has passed
     * 
     * @return
     */
    final boolean shouldShowRecom()
    {
    	 
    	// This is true only when the recom feature is on and more than the timeout has passed
    	// since the stored generation time. With the one-day default (86,400,000 ms) and a last
    	// run at T, it turns true after T+86,400,000. With no stored time, 0 is used, so the first
    	// check passes.
    	return hasRecomFeature() && System.currentTimeMillis()-getPrefs().getLong("LAST_RECOM_GENERATION", 0)>getRecomTimeout();
    }

    /**
     * Returns timeout after which new recommendations should be generated.
     * 
     * Information is taken from shared preferences
     * 
     * @return
     */
	private long getRecomTimeout() {
		return getPrefs().getLong("AutoRecomTimeout", DateUtils.DAY_IN_MILLIS);
	}
    
	
    /**
     * Starts service that will download recommendation information
     */
    final void generateRecom()
    {
    	// The timestamp is written synchronously before the service starts. A second check within
    	// the timeout therefore returns false even if the service does nothing.
    	getPrefs().edit().putLong("LAST_RECOM_GENERATION", System.currentTimeMillis()).commit();
    	Intent intent=new Intent(this,RecomUpdater.class);
    	startService(intent);    	
    }    

    /**
     * The size is computed once per activity instance. Later orientation changes in the same
     * instance reuse the first result.
     */
    private BannerSize getAdSize()
    {
    	if (adSize==null)
    	{
    		Display display = getWindowManager().getDefaultDisplay();	
    		DisplayMetrics metrics = new DisplayMetrics();
    		display.getMetrics(metrics);
    		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    		{
    	    	// 90 dp is converted to pixels; at density 2.0 that is 180 px. In landscape the
    	    	// arguments are swapped relative to portrait.
    	    	adSize= new BannerSize( (int)(90.f*getResources().getDisplayMetrics().density), metrics.widthPixels );
    		}
    		else
    		{
    	    	adSize=  new BannerSize( metrics.widthPixels, (int)(90.f*getResources().getDisplayMetrics().density) );
    		}
    	}
    	return adSize;
    }
    
    
    
	@SuppressLint("NewApi")
	private void resumeBannerAd()
	{
		try
		{                
			RelativeLayout adLayout=(RelativeLayout)findViewById(R.id.adLayout);
			if(adLayout.getChildCount()>0)
			{
				if(adLayout.getChildAt(0) instanceof InAppAdView)
				{
					((InAppAdView) adLayout.getChildAt(0)).refresh();
				}
				else if(adLayout.getChildAt(0) instanceof AdView)
				{
					((AdView)adLayout.getChildAt(0)).resume();
				}
				
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	private void pauseBannerAd()
	{
		try
		{               
			RelativeLayout adLayout=(RelativeLayout)findViewById(R.id.adLayout);
			if(adLayout.getChildCount()>0)
			{
				if(adLayout.getChildAt(0) instanceof InAppAdView)
				{
					((InAppAdView) adLayout.getChildAt(0)).refresh();
				}
				else if(adLayout.getChildAt(0) instanceof AdView)
				{
					((AdView)adLayout.getChildAt(0)).pause();
				}
				
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Adds the custom banner view to the layout
	 */
	private void addCustomBanner(RelativeLayout rl,String adID) {

		rl.addView(new InAppAdView(this,adID,getAdSize()));
	}
	
	
	/**
	 * Writes warning into the app log
	 * 
	 * @param warningMessage
	 */
	protected static void logWarning(String warningMessage)
	{
		Log.w("Applib BaseActivity ","AppLib Warning: "+warningMessage);
	}
	
	/**
	 * Performs initialization of selected billing service 
	 */
	protected void initStore()
	{
		// App type 0 uses the ad manager and 1 uses billing. Any other value initialises nothing.
		switch(getAppType())
		{
			
			case 0: // AD STRUCTURE
				initAdManager();
				break;
			case 1: // IAP STRUCTURE
				initBilling();
				break;
		}
	}
	
	
	/**
	 * Performs billing services to request queries 
	 */
	protected void startStore()
	{
		// Offline starts skip both resuming the ad manager and querying purchases.
		if(hasInternet())
		{
			switch(getAppType())
			{
				case 0: // AD STRUCTURE
					resumeAdManager();
					break;
				case 1: // IAP STRUCTURE
					queryPurchases();
				break;
			}
		}
	}
	
	/**
	 * Stops selected billing service
	 */
	protected void stopStore()
	{
		switch(getAppType())
		{	
			case 0: // AD STRUCTURE
				pauseAdManager();
				break;
			case 1: // IAP STRUCTURE
				disposeBilling();
				break;
		}

	}
	
	/**
	 * Starts purchase proccess
	 */
	protected void purchaseProduct()
	{
		if(!hasInternet())
		{
			showOfflineMessage();
		}
		else if(AppHelper.isPremium(getApplicationContext()))
			{
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		        // Setting Dialog Title
				alertDialog.setTitle(R.string.AppAlreadyPurchased);

		        // Setting Dialog Message
				alertDialog.setMessage(getResources().getString(R.string.RedownloadApp));

		        alertDialog.show();
			}
			else
			{
				switch(getAppType())
				{	
					case 0: // AD STRUCTURE
					{
						releaseAdManager();
						break;
					}	
					case 1: // IAP STRUCTURE
					{
						buyItem();
						break;
					}
				}
			}

	}
	
	/**
	 * Hook for subclasses
	 */
	protected void onPrepareContent()
	{
		
	}
	
	/**
	 * Hook for subclasses
	 */
	protected void onContentReady()
	{
		
	}
	
	
	/**
	 * Marks the store item as selected in the drawer menu
	 */
	protected void openStoreScreen()
	{
		updateMenuSelection(1100);
	}
	
	
	/**
	 * Called after the web page link is opened
	 */
	protected void onWebPageOpened()
	{
		
	}
	
	/**
	 * Hook for subclasses
	 */
	public void onResumeContent() 
	{

	}
	
	/**
	 * Hook for subclasses
	 */
	public void onPauseContent()
	{
		
	}

	public GameHelper getGameHelper()
    {
    	if(this instanceof GameHelperListener)
    	{
    		if(gameHelper==null)
    		{
    			gameHelper = new GameHelper(this, gameHelperMode);            
    			gameHelper.enableDebugLog(debugEnabled);
    		}
    	}
    	else
    	{
    		// Activities not implementing GameHelperListener always get null here.
    		logWarning("This Class is not implementing GameHelperListener the method getGameHelper will always return null");
    		return null;
    	}
		return gameHelper;
    }


	protected View.OnClickListener createIconClickListener ()
	{
		return new IconClickListener(this);
	}
	
	
	/**
     * Loads and displays the ad banner
     *  
     */
    protected void showBanner ()
    {
    	if(hasFeature(1))
		{    		
    		RelativeLayout adLayout=(RelativeLayout) findViewById(R.id.adLayout);
			floatingIcon = (ImageView) findViewById(R.id.open_store_button);
			
			if(floatingIcon!=null)
			{
				floatingIcon.setImageResource(getAdIconRes());
			}
			
			if(!isPremium() && !adLoadPending)
			{
				AdConfig cfg=getAdConfig();
				if(adLayout!=null)	
				{
					 // Provider "VM" gets the in-app banner and any other provider gets AdMob. An
					 // existing banner is replaced only when its type differs, so a banner of the
					 // right type is kept as is.
					 if(cfg.provider.equals("VM"))
     				 {
						 if(adLayout.getChildCount()>0)
						 {
							if(adLayout.getChildAt(0) instanceof AdView)
							{
								adLayout.removeAllViews();
								addCustomBanner(adLayout,cfg.adUnitId);
							}
						 }
						else 	addCustomBanner(adLayout,cfg.adUnitId);
      						
     				 }
					 else // It is Admob
					 {
						 if(adLayout.getChildCount()>0)
						 {
							 if(adLayout.getChildAt(0) instanceof InAppAdView)
							 {
								 adLayout.removeAllViews();
								 addBannerAd(adLayout,cfg.adUnitId);
								 
							 }
						 }
						 else 
							 addBannerAd(adLayout,cfg.adUnitId);
					 }

				}
				
					
				if( floatingIcon!=null)
				{
					 	floatingIcon.setOnClickListener(createIconClickListener());
				}
			} 
			else
			{
				// Premium users or a pending load leave no banner in the layout and hide the icon.
				if(adLayout!=null && adLayout.getChildCount()>0)
				{
					adLayout.removeAllViews();
				}
				if(floatingIcon!=null) floatingIcon.setVisibility(View.GONE);
				
			}
			
			if(hideAdsOnThisScreen())
			{
				if(floatingIcon!=null)
				{
					floatingIcon.setVisibility(View.GONE);
				}
			}
		}

    }
    
    /**
     * Method that opens store link
     */
    protected void openStoreLink()
    {
    	if(AppHelper.isOnline(getApplicationContext()))
		{

			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getRateUrl()));

			try{
				startActivity(intent);
			}catch(Exception e)
			{
				String exMsg=""+e.getMessage();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity2.this);

				final String rateErrorMessage;
				// The error text is picked from the exception message. A store URL scheme that the
				// device cannot open gets a store-specific message.
				if(exMsg.contains("samsungapps"))
					rateErrorMessage=getString(R.string.RateErrorTextSamsung);
				else if(exMsg.contains("amzn://"))
					rateErrorMessage=getString(R.string.RateErrorTextAmazon);
				else 
					rateErrorMessage=getString(R.string.RateErrorText);
				alertDialogBuilder.setMessage(rateErrorMessage);
				alertDialogBuilder.setTitle(R.string.ErrorTile);
				alertDialogBuilder.setNeutralButton("OK", new DismissOnClickListener(BaseActivity2.this));
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.show();
			}
		}
		else
		{
			AppHelper.showNoConnectionDialog(this);
		}
    }

    protected boolean isPremium()
    {
    	return AppHelper.isPremium(getApplicationContext());
    }

    /**
     * Method that shows the company about dialog with its links
     */
    protected void showAboutDialog()
    {
    	soundEnabled=false;
    	AppHelper.showAboutDialog(BaseActivity2.this,getCompanyName(),getAppLink(),getFacebookLink(),getGooglePlusLink(),getTwitterLink());
    }

    /**
     * Opens the web page link defined in resources, or shows the offline message
     */
    protected void openWebPage()
    {
    	if(hasInternet())
    	{
    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.web_page_url))));
    		onWebPageOpened();
    	}
    	else
    	{
    		soundEnabled=false;
    		showOfflineMessage();
    	}
    }

    /**
     * Display message informing user to connect device to network if he wishes to access store
     */
    protected void showOfflineMessage()
    {
    	soundEnabled=false;
    	AppHelper.showNoConnectionDialog(BaseActivity2.this);
    }
    
    /**
     * Checks if internet connection is available
     * 	
     * @return
     */
    protected boolean hasInternet()
    {
    	return AppHelper.isOnline(getApplicationContext());
    }
    
    
	/**
     * Shows loading screen
     * 
     * Override this method to provide your UI
     * 
     */
	protected void showLoadingScreen()
    {
    	// A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
    	if(loadingDialog==null || !loadingDialog.isShowing())
    	{
    		loadingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        	loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        	loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	loadingDialog.setCancelable(false);
        	loadingDialog.setContentView(R.layout.loading_screen);
        	loadingDialog.show();
    	}
    }
    
    /**
     * Hides loading screen
     */
    protected void hideLoadingScreen()
    {
    	if(loadingDialog!=null)
    	{
    		if(loadingDialog.isShowing())
    		{
    			try {
	        		loadingDialog.dismiss();
    			} catch (Exception e) {
				}
    		}
    		// The reference is cleared even when dismiss throws, so the next showLoadingScreen
    		// builds a fresh dialog.
    		loadingDialog=null;
    	}
    }

	
    /**
     * Returns shared preference object containing settings interesting for this application
     * 
     * @return
     */
    protected SharedPreferences getPrefs ()
    {
		if (prefs==null)
		{
			
			prefs = AppHelper.getPreferences(getApplicationContext());
		}
		
		return prefs;
    }
    
    
    /**
     * Returns simple menu item
     * 
     * This menu item is used to display basic info for slider menu
     * 
     * @param icon
     * @param stringRes
     * @return
     */
    protected MenuDialog createMenuItem (int icon, int stringRes)
    {
    	return createMenuItem(icon, stringRes, false);
    }
    
    protected MenuDialog createMenuItem (int icon, int stringRes, boolean highlited)
    {
    	return new DialogBuilder(this,icon, stringRes).setActive(highlited).build();
    }

   
    /**
     * Loads the banner into the view
     */
    protected void loadBanner()
    {

		if(hasFeature(1))
		{
			// When offline the banner is not loaded, but the store icon is still set up. It is
			// hidden for premium users or on screens that hide ads.
			if(hasInternet())
				showBanner();
			else
			{
				if(adListener!=null)
				{
					adListener.onAdFailedToLoad(8960);
				}
				floatingIcon = (ImageView) findViewById(R.id.open_store_button);
				if(floatingIcon!=null)
				{
					floatingIcon.setImageResource(getAdIconRes());
					if(isPremium() || hideAdsOnThisScreen() )
					{
						floatingIcon.setVisibility(View.GONE);
					}
					floatingIcon.setOnClickListener(createIconClickListener());
				}
			}
		}
    }

    
    /**
     * Called when item in the drawer menu is chosen
     * 
     * @param itemId item key as used in <code>buildMenuItems</code>
     */
	protected void onMenuItemSelected(int itemId)
	{   
		// Every selection closes the drawer afterwards, including keys not handled here.
		switch(itemId)
		{
			case 1100:
				purchaseProduct();
				break;
			case 1200:
				openStoreLink();
				break;
			case 1300:
				showAboutDialog();
				break;
		}

		closeDrawer();
	}

	
	/**
	 * Called with the result of billing requests 986 and 987
	 * 
	 * @param requestCode the request code
	 * @param visibility true if the result was OK
	 */
	protected void onAdVisibilityChanged(int requestCode, boolean visibility)
	{
		
	}


	/**
	 * This function is Called when the activity is first created.
	 * 
	 * @param savedInstanceState - saved instance state
	 * @param extraFeatures - features beyond standard set
	 * @param gpgsMode - game helper mode
	 */
	protected void onCreateWithFeatures(Bundle savedInstanceState, int extraFeatures, int gpgsMode)
	{
		// This passes the current value of the defaultFeatures field. It stays 0 unless a subclass
		// assigns it before calling, and it becomes the fallback for "Feat" in the preferences.
		initActivity(savedInstanceState,extraFeatures,gpgsMode, defaultFeatures);
	}
	
	/**
	 * This function is Called when the activity is first created. 
	 */
	protected void initActivity(Bundle savedInstanceState, int extraFeatures, int gpgsMode, int defaultFeatures)
	{
		super.onCreate(savedInstanceState);
		// While ready is false, back presses are ignored. The news branch below leaves it false.
		// The other branches set it true only after setUpServices.
		ready=false;
		// featureFlags must be assigned before any hasFeature call in this method, including those
		// reached through shouldShowSplashAd and setUpServices.
		featureFlags=extraFeatures;
		this.defaultFeatures=defaultFeatures;

		handler=new Handler();
		features=getPrefs().getInt("Feat",this.defaultFeatures);
		setGameHelperMode(gpgsMode);

		appConfig=AppConfig.getInstance(getApplicationContext());
		

		// The base class's setContentView is used because this class overrides setContentView to
		// inflate into contentContainer. At this point contentContainer is still null, so the
		// override would fail on the cast.
		super.setContentView(R.layout.base_content_layout);

		contentContainer = findViewById(R.id.applib_activity_content);
			
		// Only a launcher start can show the splash. Other entries show the content at once and
		// defer the update check to onPostResume.
		if(getIntent().hasCategory(Intent.CATEGORY_LAUNCHER))
		{
			if(hasNewsFeature())
			{
				if(shouldShowSplashAd())
				{
					AlphaAnimation fadeIn= new AlphaAnimation(0.0f, 1.0f);
					fadeIn.setDuration(300);
					fadeIn.setFillAfter(true);
					
					View splashView=findViewById(R.id.splashScreen);
								
					
					splashView.startAnimation(fadeIn);
					
					// The fade-in lasts 300 ms, so this runs 300 ms after it completes. The
					// timeout follows at 3000 ms.
					handler.postDelayed(new SplashStartRunnable(this),600);
					handler.postDelayed(new SplashTimeoutRunnable(this),3000);
					
				}
				else
				{
					AnimationSet set = (AnimationSet)AnimationUtils.loadAnimation(getApplicationContext(), R.anim.materialize_out);
					set.setAnimationListener(new AnimationEndListener(this));

					

					View splashView=findViewById(R.id.splashScreen);
					splashView.startAnimation(set);
					
					handler.postDelayed(new RefreshRunnable(this),300);
				}
				// This is posted in both splash branches, 700 ms after the 3000 ms timeout and
				// 3400 ms after the 300 ms refresh.
				handler.postDelayed(new ShowViewRunnable(this),3700);
			}
			else
			{
				if(shouldShowSplashAd())
				{
					loadInterstitial(true);
				}
				else
				{
					scheduleUpdateCheckOnResume=true;
				}
				contentContainer.setVisibility(View.VISIBLE);
				setUpServices();
				ready=true;
			}
		}
		else
		{
			contentContainer.setVisibility(View.VISIBLE);
			setUpServices();
			ready=true;
			scheduleUpdateCheckOnResume=true;
		}
		if(hasFeature(2048))
		{
			// Bit 2048 sends this event on every creation, not once per install.
			AnalyticsTracker.getInstance(this).sendEvent("Premium", "Enter", "Entered", 1);
		}
		

	}
	
	
	
	/**
	 * Hook for subclasses
	 * 
	 * @param event the event
	 */
	protected void onEventStart(ActivityEvent event)
	{
	}
	/**
	 * Used to display debug information
	 * 
	 * This function will write to log only when <code>debugEnabled</code> is set to <code>true</code>
	 * 
	 * @param message the message to be displayed
	 */
	protected void debugLog(String message)
	{
		if (debugEnabled) Log.d("Applib BaseActivity ",message);
	}


	protected void showToast(String message, int duration)
	{
		Toast.makeText(this, message, duration).show();
	}

	protected boolean setupPlusOne(View v, boolean show)
	{
		//Check if we are searching for container
		boolean result=false;
		// The search stops descending at lyot_promoted. Other view groups are searched through all
		// their children recursively.
		if(v.getId()==R.id.lyot_promoted && v instanceof RelativeLayout)
		{
			final RelativeLayout lyot=(RelativeLayout) v;

			if(show)
			{

				PlusOneButton button=null;
				// An existing button at index 1 is reused, so repeated calls do not add another
				// one.
				if(lyot.getChildCount()>1 && lyot.getChildAt(1) instanceof PlusOneButton)
				{
					button = (PlusOneButton) lyot.getChildAt(1);

				}
				else
				{
					try
					{
						button = new PlusOneButton(this);
						lyot.addView(button);
					}
					catch(Exception e)
					{

					}
				}
				if (button == null) return false;
				runOnUiThread(new PlusOneInitRunnable(this,button));
				result=false;
			}
			else
			{
				Button promotionButton=(Button) v.findViewById(R.id.button_promotion);
				promotionButton.setVisibility(View.VISIBLE);
				if(hasInternet())
					promotionButton.setBackgroundResource(R.drawable.small_transparent_button);
				else 
					promotionButton.setBackgroundResource(R.drawable.btn_check_off_disabled);
				promotionButton.setOnClickListener(new OpenLinkClickListener(this));
				result=false;
			}
		}
		else
		{
			if(v instanceof ViewGroup)
			{
				ViewGroup p=(ViewGroup)v;
				int count=p.getChildCount();
				for(int ii=0;ii<count;ii++)
				{
					if(setupPlusOne(p.getChildAt(ii),show)) result=true;
				}
			}
		}
		return result;
	}


	protected View getRootView()
	{
		return getWindow().getDecorView();
	}

	
	
	protected void updateMenuSelection(int itemId)
	{
		if(menuAdapter!=null) menuAdapter.selectItem(itemId);
	}
	
	protected void onEventEnd(ActivityEvent event)
    {
    	
    }
	
	protected String getAppName()
    {
    	return getString(R.string.app_name);
    }
	
	
	/**
     * Hook for subclasses
     * 
     * @param event
     */
    protected void onEventCancel(ActivityEvent event)
    {
    	
    }

	
	protected boolean hasFeature(int flag)
	{
		// A value is true only when every bit of the mask is set. For example, with
		// featureFlags=5, hasFeature(4) is true and hasFeature(6) is false.
		return (featureFlags & flag)==flag;
	}
	
	protected void setGameHelperMode(int mode)
	{
		gameHelperMode=mode;
	}
	
	
	protected boolean shouldShowExitPrompt()
	{
		return false;
	}
	
	
	
	protected boolean startDownloader()
	{
		boolean result=false;
		// Returns true only when the download service was started, which requires a connection.
		if(AppHelper.isOnline(this))
		{
			Intent downloaderIntent=new Intent(BaseActivity2.this, A4UDownloader.class);
			downloaderIntent.putExtra("APP_TYPE", getAppType());
			startService(downloaderIntent);
			result=true;
		}
		return result;
	}
		
	/**
	 * Returns whether this app has recom feature enabled
	 * 
	 * @return
	 */
	protected final boolean hasRecomFeature()
	{
		// Needs bit 128 of featureFlags and bit 1 of the stored features.
		return hasFeature(128) && (features & 1)==1;
	}
	
	/**
	 * Returns whether this app has news/splash feature enabled flags.
	 * 
	 * @return
	 */
	protected final boolean hasNewsFeature()
	{
		// Needs bit 256 of featureFlags and bit 8 of the stored features.
		return hasFeature(256) && (features & 8)==8;
	}

	
	/**
	 * 
	 * @return
	 */
	final protected boolean hasExitAdFeature()
	{
		// Bit 2 of the stored features, ignored for premium users. shouldShowExitAd also requires
		// bit 32 of featureFlags.
		return  (features & 2)==2 
				&& !isPremium();
	}
	
	
	/**
	 * Sets up drawer based on features
	 */
	protected void setUpDrawer()
	{
		drawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);
		
		if(hasFeature(1024))
		{
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			
			ListView list=(ListView) findViewById(R.id.left_drawer);

			footerView=findViewById(R.id.drawerFooter);
			// A footer present in the layout is used as is. Otherwise one is inflated and added to
			// the list.
			if(footerView==null)
			{
				footerView= getLayoutInflater().inflate(R.layout.menu_footer, list, false);
				list.addFooterView(footerView);
			}
			
			if(footerView!=null)
			{
				View lit=footerView.findViewById(R.id.lyot_footer);
				if(lit!=null) lit.setOnClickListener(new FooterClickListener(this));
			}
			
			
			// The header is built once per activity and added only while the list has no header,
			// so repeated setUpDrawer calls do not duplicate it.
			if(headerViews==null)
			{
				View listHeader=getLayoutInflater().inflate(R.layout.menu_header,list,false);
				
				
				if(listHeader!=null)
				{
					headerViews = new HeaderViews();
					headerViews.background=listHeader.findViewById(R.id.lyot_drawer_header_appbutton);
					headerViews.title=(TextView) listHeader.findViewById(R.id.drawer_header_app_name);
					headerViews.icon=(ImageView) listHeader.findViewById(R.id.drawer_header_app_Icon);
					
					
				}

				if(list.getHeaderViewsCount()==0) list.addHeaderView(listHeader);
			}
			
			HeaderInfo hInfo=createHeader();
			if(hInfo!=null)
			{
				applyHeader(hInfo);
			}
			
			// menuAdapter is kept for updateMenuSelection. Keys 1100, 1200 and 1300 are handled by
			// onMenuItemSelected. Other keys only close the drawer unless a subclass handles them.
			list.setAdapter(menuAdapter=new MenuAdapter(this,this,buildMenuItems()));
		}
		else
		{
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	/**
	 * Creates the data for the drawer menu
	 * 
	 * Object built by this method is used by MenuAdapter for the built-in drawer. 
	 * 
	 * @return Object containing data added to the menu adapter
	 */
	protected SparseArray buildMenuItems()
	{
		SparseArray result=new SparseArray();
		
		result.put(1000, createMenuItem(R.drawable.icon_promoted,R.string.current_promotion,true));
					
		// The purchase item is added only with the store feature and without premium
		if(hasFeature(4) && !AppHelper.isPremium(this) )
		{
			

			result.put(1100, createMenuItem(R.drawable.icon_remove_ad,R.string.buy_product));
		}
			
		result.put(1200, createMenuItem(R.drawable.icon_rate_us,R.string.rate_us));
		

		result.put(1300, createMenuItem(R.drawable.icon_send_feedback,R.string.contact_us));


		result.put(1400, createMenuItem(R.drawable.icon_like_us,R.string.like_us));


	
		return result;
		
	}
	
	protected HeaderInfo createHeader()
	{
		return new HeaderDataBuilder(this, R.drawable.ic_launcher,R.string.facebook_info).build();
		
	}
	protected void closeDrawer()
	{
		if(drawerLayout!=null) drawerLayout.closeDrawer(GravityCompat.START);
	}
	
	
	/**
	 * @return the type of billing system of this app (0 ad based, 1 in-app purchase)
	 */
	protected byte getAppType()
	{
		// Without an AppConfig the app is treated as ad based (0). The getters below likewise fall
		// back to fixed defaults.
		return appConfig==null?(byte)0:appConfig.getPlatform();
	}
	
	/**
	 * Provide possibility to hide the ad icon only for specific layouts
	 * 
	 * @return
	 */
	protected boolean hideAdsOnThisScreen ()
	{
		return false;
	}
	
	/**
	 * Returns resource id for the ad icon
	 * 
	 * @return
	 */
	protected int getAdIconRes()
	{
		return appConfig==null?R.drawable.edice_logo_60:appConfig.getLogoRes();
	}
	
    
	
    @Override
    protected void onActivityResult(final int requestCode, final int responseCode, final Intent intent) {

    	super.onActivityResult(requestCode, responseCode, intent);

		if((requestCode == 986) || (requestCode == 987))
		{
			onAdVisibilityChanged(requestCode, responseCode==Activity.RESULT_OK);
		}	

        if (gameHelper != null)
        {

        	gameHelper.onActivityResult(requestCode, responseCode, intent);

		}
        // The ad manager receives results only in the ad-based app type and only when an intent is
        // present.
        if(getAppType()==0 && adManager!=null && intent!=null)
        {
        	adManager.onActivityResult(requestCode, responseCode, intent);
        }
    }
    
    
	@Override
	public void onBackPressed() {
		if(ready)
		{
			// Order of handling: close an open drawer, then the exit ad, then the double-press
			// prompt, then the default back action.
			if(drawerLayout!=null && drawerLayout.isDrawerOpen(GravityCompat.START))
			{
				closeDrawer();
			}
			else if(shouldShowExitAd())
			{
				new FinishOnCloseListener(this,this).show();
			}
			else if(shouldShowExitPrompt() && System.currentTimeMillis()-lastBackPressTime>=2000)
			{
				lastBackPressTime = System.currentTimeMillis();
				showToast(getString(R.string.press_back), Toast.LENGTH_SHORT);
			}
			else
			{
				super.onBackPressed();
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		ActivityLifecycleHelper.applyConfiguration(getApplication(),newConfig);
		
	}
	
	/**
	 * super.onCreate is not called here. initActivity calls it, and calling it here as well would
	 * run it twice. Subclasses that override onCreate should go through onCreateWithFeatures or
	 * initActivity. The defaults are flag 1 only (banner) and game helper mode 1.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		onCreateWithFeatures(savedInstanceState, 1, 1);
	}
	
	@Override
	protected void onDestroy() {
		
		// receiver is null when setUpServices never ran.
		if(receiver!=null)
		{
			unregisterReceiver(receiver);
		}
		if(soundEnabled)
		{
			AppHelper.stopSound();
		}
		
		if(adLoader!=null) adLoader.destroy();
		
		super.onDestroy();
	}

	
	@Override
	protected void onPause()
	{
		if(hasFeature(1))
		{
			pauseBannerAd();
		}

		
		// Methods that send the user to an external page set soundEnabled to false, which skips
		// stopping sound here. onRestart, onStart and onResume set it back to true.
		if(soundEnabled)
		{
			AppHelper.stopSound();
			debugLog("onStop - Sound");
		}
		super.onPause();

	}

	@Override
	protected void onPostResume() {

		super.onPostResume();
		
		// The flag is cleared before scheduling, so each time it is set yields one scheduled check.
		if(scheduleUpdateCheckOnResume)
		{
			scheduleUpdateCheckOnResume=false;
			scheduleUpdateCheck();
		}
		
	}
	@Override
	protected void onRestart() {
		
		soundEnabled=true;
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if(hasFeature(2))
		{
			new Thread(new PlusOneDelayPoster(this)).run();
		}
		if(hasFeature(1))
		{
			resumeBannerAd();
		}
		// Ad key registration is retried on each focused resume and on each focus gain until
		// AppHelper reports it registered.
		if(focused && (!AppHelper.isAdKeyVerified(this)) && this instanceof AdKeyProvider)
		{
			AppHelper.verifyAdKey(this,((AdKeyProvider)this).getAdKey());
		}
		soundEnabled=true;
	}
	
	
	@Override
	protected void onStart() {
		if(hasFeature(4))
		{
			startStore();
		}
		if (gameHelper!=null)
		{
			gameHelper.onStart(this);
		}
		soundEnabled=true;
		

		if(AppHelper.isAnalyticsEnabled(this,true) )
		{
			analyticsTracker = AnalyticsTracker.getInstance(this);
			analyticsTracker.reportActivityStart(this);
		}
		super.onStart();
        // Features are re-read on every start, so a "Feat" value changed while stopped applies to
        // the recom check below and to later gates.
        features = getPrefs().getInt("Feat",defaultFeatures);	

        if(hasRecomFeature() && hasInternet() )
        {
        	new RecomGenerator(this).generate();
        }
	}
	
	@Override
	protected void onStop() {
		if(hasFeature(4))
		{
			stopStore();
		}
		if(soundEnabled)
		{
			AppHelper.stopSound();
			debugLog("onStop - Sound");
		}
		if(gameHelper!=null)
		{
			SharedPreferences activityPrefs=this.getSharedPreferences("APPLIB_PREFS",Context.MODE_PRIVATE);
			// Sign-in state is saved here, so setUpServices reconnects on the next creation only
			// if the user was signed in when last stopped.
			activityPrefs.edit().putBoolean("GooglePlusLoggedIN", gameHelper.isSignedIn()).apply();
			gameHelper.onStop();
		}
		// The tracker exists only if analytics was enabled at start. This reports the switch-off
		// when analytics was turned off during the visit.
		if (analyticsTracker!=null && !AppHelper.isAnalyticsEnabled(this,true))
		{
			analyticsTracker.sendEvent("ui_action", "AnalyticsOFF", "TurnedOFF", 0);

		}
		if (analyticsTracker!=null)
		{
			analyticsTracker.reportActivityStop(this);
		}
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)  
	{
		
		
		focused=hasFocus;
		if(focused && (!AppHelper.isAdKeyVerified(this)))
		{
			if(this instanceof AdKeyProvider)
			{
				AppHelper.verifyAdKey(getApplicationContext(),((AdKeyProvider)this).getAdKey());
			}
		}

		super.onWindowFocusChanged(hasFocus);
		
	}
	////////////////// Methods that override the defaults
	protected AdConfig getAdConfig()
	{
		// The fallback config carries adTimeout, 10000 ms.
		return appConfig==null?new AdConfig("AM", "BN", "0",adTimeout):appConfig.getBannerAdConfig();
	}
	
	
	protected String getRateUrl()
	{
		return appConfig==null?getString(R.string.Rate_URL):appConfig.getStoreUrl();
	}
	protected String getCompanyName()
	{
		return appConfig==null?"Sample Company":appConfig.getPublisherName();
	}
	protected String getAppLink()
	{
		return appConfig==null?"nolink":appConfig.getShareUrl();
	}
	
	@Override
	public void setContentView(int layoutResId)
	{
		((ViewGroup)contentContainer).removeAllViewsInLayout();
		// Each setContentView replaces the container's children and then loads the banner again
		// for the new layout.
		getLayoutInflater().inflate(layoutResId,(ViewGroup)contentContainer, true);
		loadBanner();
	}
	
	@Override
	public void setContentView(View view)
	{
		((ViewGroup)contentContainer).removeAllViews();
		((ViewGroup)contentContainer).addView(view);
		loadBanner();
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		((ViewGroup)contentContainer).removeAllViews();
		((ViewGroup)contentContainer).addView(view, params);
		loadBanner();
	}
	
	
	protected String getFacebookLink()
	{
		return appConfig==null?"nolink":appConfig.getFacebookUrl();
	}
	protected String getTwitterLink()
	{
		return appConfig==null?"nolink":appConfig.getTwitterLink();
	}
	protected String getGooglePlusLink()
	{
		return appConfig==null?"nolink":appConfig.getGooglePlusUrl();
	}
	protected String getContactTitle()
	{
		return appConfig==null?getString(R.string.app_name):appConfig.getMenuTitle();
	}
	protected String getGameGroupId()
	{
		return appConfig==null?"":appConfig.getGroupId();
	}
	protected String getGameItemId()
	{
		return appConfig==null?"":appConfig.getItemId();
	}
	
	public AppSettings getRemoteConfig() {
		// appConfig is not checked here, so this must only be called after initActivity has set
		// it. initAdManager is reached through setUpServices, which runs after that.
		return appConfig.getSettings();
	}

}

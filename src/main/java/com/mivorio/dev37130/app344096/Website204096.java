/*
 * Shows a web page or a bundled asset page in a WebView inside an action-bar activity, and
 * connects navigation, menus, dialogs and lifecycle events to shared helper classes. onCreate
 * gives the WebView its own chrome, page and download clients. It then picks what to load, in this
 * order: a page named in the intent, the saved history, or a string resource. The refresh menu
 * item is shared state: onCreateOptionsMenu captures it, and showProgress and hideProgress swap a
 * spinner into it. Lifecycle callbacks forward to ActivityLifecycleHelper and pause or resume both
 * the WebView and cookie syncing, while onSaveInstanceState stores the WebView history for the
 * next onCreate.
 */
package com.mivorio.dev37130.app344096;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website204096 extends SherlockActivity {    
   	WebView webView;
    private MenuItem refreshItem;
    
    /**
     * The value -1 means no index has been chosen yet; onCreate fills it from NavigationUtils, and
     * onStart uses it to select the spinner entry.
     */
    int navigationIndex = -1;	// set to -1 unless explicitly set
    private int unusedStyle = -1;	// set to -1 unless explicitly set
    boolean unusedFlag = false;	// set to false unless explicitly set
    /**
     * Read only in onCreateOptionsMenu, so a spinner requested before the menu existed is applied
     * once the refresh item is available.
     */
    boolean progressVisible = false;
    /**
     * Checked once in onCreate; changing it afterwards does not affect the WebView that is already
     * configured.
     */
    boolean geolocationEnabled = false;
    /**
     * One switch drives all four zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    
    private void invokeWebViewMethod(String methodName) {
    	/* Invokes a no-argument WebView method by reflection;
		 * failures are silently ignored.
		 */
    	if (webView != null) {
    		try {
    			// getMethod finds only public methods, inherited ones included; if this platform's
    			// WebView lacks the named method, NoSuchMethodException is caught and the call
    			// does nothing, and an exception thrown by the method itself arrives wrapped in
    			// InvocationTargetException.
    			Method method = WebView.class.getMethod(methodName);
    			method.invoke(webView);
    		} catch (NoSuchMethodException e) {
    			// ignored
    		} catch (IllegalAccessException e) {
    			// ignored
    		} catch (InvocationTargetException e) {
    			// ignored
    		}
    	}
    }
    
	protected final void showProgress() {
		// refreshItem stays null until onCreateOptionsMenu runs, so a call made earlier does
		// nothing here.
		if (refreshItem != null) refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	}
	
	protected final void hideProgress() {
		// A null action view puts the plain refresh item back in place of the spinner.
		if (refreshItem != null) refreshItem.setActionView(null);
	}
    
	@Override
	public void onBackPressed() {
		// The helper is told first because the default super.onBackPressed finishes the activity.
		ActivityLifecycleHelper.onActivityBackPressed(this);
        super.onBackPressed();
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.website204096);
        
        // Must run before the spinner setup below, which is given this index.
        if(navigationIndex == -1) navigationIndex = NavigationUtils.getCurrentIndex(this);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
        	NavigationUtils.configureHomeButton(actionbar, false);
            	NavigationUtils.setupNavigationSpinner(actionbar, navigationIndex);
        }
        
        // Has to come before the getInstance calls in onResume and onPause, which throw
        // IllegalStateException if no instance has been created.
        CookieSyncManager.createInstance(this);
        
        webView = (WebView) this.findViewById(R.id.webView1);
        webView.setWebChromeClient(new Website204096ChromeClient(this));
        if (geolocationEnabled) {
        	webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new Website204096WebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        
        webView.getSettings().setLightTouchEnabled(true);
        
        webView.getSettings().setDatabaseEnabled(true); 
		// Puts web databases in the databases folder under this app's package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        
        webView.getSettings().setDomStorageEnabled(true);
    
        // ECLAIR_MR1 is API 7, so plugins are turned on only from API 8 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        // With zoomEnabled true, pages get pinch zoom and a wide viewport and open zoomed out to
        // fit the screen.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        
        webView.getSettings().setUseWideViewPort(zoomEnabled);
    
        webView.setDownloadListener(new Website204096DownloadListener(this));
        
        // getStringExtra returns null when the extra is absent, so both null and an empty string
        // count as no page in the test below.
        String navigationPage = "";
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
        	navigationPage = activityIntent.getStringExtra("com.mivorio.dev37130.app344096.NAVIGATION_PAGE");
        }
        
		// An extra of "/about.html" gives the asset path Website204096/about.html, while
		// "about.html" gives Website204096about.html because no separator is added; a page extra
		// also takes priority over saved history.
		if (navigationPage != null && !navigationPage.equals("")) {
        	StringBuilder sb = new StringBuilder();
        	sb.append("file:///android_asset/");
        	sb.append("Website204096");
        	sb.append(navigationPage);
        	webView.loadUrl(sb.toString());
			} else if (savedInstanceState != null) {       	
				// Restores the page history written by onSaveInstanceState, so a recreated
				// activity returns to its pages instead of reloading the start page.
				webView.restoreState(savedInstanceState);            
			} else {
	        // Used on a fresh launch with no page extra; the start address comes from the string
	        // resource.
	        webView.loadUrl(getString(R.string.Website204096_webview_content));
	        }

        ActivityLifecycleHelper.setupAds(this, (LinearLayout)findViewById(R.id.contentLayout), AdPosition.NONE, false);
        
        // Runs last, after the content view, action bar and WebView exist.
        ActivityInitializer.initialize(this);
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
    	switch (id) {
    		case 0:
      		// Only id 0 is built here; every other id is handled by the superclass.
      		dialog = DialogFactory.createDialog(this);
      		break;
    		default:
    			dialog = super.onCreateDialog(id);
    	}
    	
    	return dialog;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		NavigationUtils.inflateMenus(inflater, menu);
		// Kept so that showProgress and hideProgress can swap its action view.
		refreshItem = menu.findItem(R.id.refresh);
		if (progressVisible) showProgress();
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    protected void onDestroy() {
		ActivityLifecycleHelper.onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
    	// Back steps through the page history first and reaches the activity only when no history
    	// is left.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
    		webView.goBack();
    		// Returning true consumes the key, so the activity does not also act on Back.
    		result = true;
    	} else {
    		result = super.onKeyDown(keyCode, event);
    	}
    	return result; 
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = true;
		switch (item.getItemId()) {
			case R.id.refresh:
    	    	// Refresh is reported as consumed even when webView is null.
    	    	if (webView != null) webView.reload();
				break;
			default:
				// Other items go to the navigation helper first, and reach the superclass only if
				// the helper declines them.
				consumed = NavigationUtils.handleOptionsItem(this, item);
				if (!consumed) consumed = super.onOptionsItemSelected(item);
		}
		return consumed;
	}
	
    @Override
	protected void onPause() {
    	ActivityLifecycleHelper.pause();
    	ActivityLifecycleHelper.onActivityPause(this);
		super.onPause();
		// Pauses the WebView only after the helpers and super.onPause have run.
		invokeWebViewMethod("onPause");
		// Pairs with startSync in onResume, so cookies are synced only while the activity is in
		// the foreground.
		CookieSyncManager.getInstance().stopSync();
    }
    
    @Override
	protected void onPrepareDialog(int id, Dialog dialog) {
    	 switch (id) {
    	 default:
    		 super.onPrepareDialog(id, dialog);
    	 }
    }
    
    @Override
	protected void onResume() {
    	// Mirrors onPause in reverse: super first, then the WebView, then cookie sync, and the
    	// helper last.
    	super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onActivityResume(this);
    }
    
    @Override
	protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Writes the WebView history into outState; onCreate passes this bundle to restoreState
    	// when there is no page extra.
    	webView.saveState(outState);
    }
        
    @Override
	protected void onStart() {
		super.onStart();
        ActivityLifecycleHelper.onActivityStart(this);        
      
		// Selects this screen's spinner entry again on every start, including returns from other
		// activities.
		NavigationUtils.selectNavigationItem(getSupportActionBar(), navigationIndex);
    }
    
    @Override
	protected void onStop() {
    	super.onStop();
    	// The helper is stopped only after super.onStop has run.
    	ActivityLifecycleHelper.stop();
    }
}

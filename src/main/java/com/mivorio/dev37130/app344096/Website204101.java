/*
 * Runs a single WebView screen that loads, in order of preference, a bundled asset page named by a
 * navigation extra, the WebView's saved history, or a default address from string resources.
 * onCreate prepares the WebView, creates the cookie sync manager and configures action-bar
 * navigation. onCreateOptionsMenu then records the refresh item that the progress methods change.
 * The lifecycle callbacks work in pairs: pause and resume stop and restart the WebView and cookie
 * syncing, and start reselects this screen in the spinner. onKeyDown and onSaveInstanceState touch
 * webView without checking for null and depend on onCreate having run.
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

public class Website204101 extends SherlockActivity {
	
    WebView webView;
    /**
     * -1 means not yet determined; onCreate asks NavigationUtils for the index once, and onStart
     * reselects that spinner entry on every start.
     */
    int navigationIndex = -1;
    private int index = -1;
    boolean share = false;
    boolean showProgressOnMenu = false;
    boolean geolocationEnabled = false;

	private boolean zoomControlsEnabled = true;
    /**
     * Null until onCreateOptionsMenu assigns it, so progress calls made before then change
     * nothing.
     */
    private MenuItem refreshItem;
    
    /**
     * Invokes a no-argument WebView method by name, ignoring it if unavailable.
     */
    private void invokeWebViewMethod(String methodName) {
    	if (webView != null) {
			try {
				// Reflection lets this compile and run even where WebView has no such method. A
				// missing method, an illegal access, or an exception thrown by the invoked method
				// is quietly dropped.
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException nsme) {
				// noop
			} catch (IllegalAccessException iae) {
				// noop
			} catch (InvocationTargetException ite) {
				// noop
			}
    	}
    }
    
    /**
     * Shows an indeterminate progress view on the refresh item.
     */
    protected final void showProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
    /**
     * Removes the progress view from the refresh item.
     */
    protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	public void onBackPressed() {
		ActivityLifecycleHelper.onActivityBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be in place before the findViewById call below, or webView would be
		// null and the settings calls would throw.
		setContentView(R.layout.website204101);
        
        // Determine navigation index.
        if (navigationIndex == -1) {
        	navigationIndex = NavigationUtils.getCurrentIndex(this);
        }
        
        // Configure action bar.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            NavigationUtils.configureHomeButton(ab, false);
            NavigationUtils.setupNavigationSpinner(ab, navigationIndex);
        }
        
		// Create cookie manager instance (required).
		CookieSyncManager.createInstance(this);
		
		// Set up web view.
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient204101(this));
		// Geolocation stays disabled unless geolocationEnabled is true here; it is initialised to
		// false.
		if(geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new WebClient204101(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		// Set up database functionality.
		webView.getSettings().setDatabaseEnabled(true);
		// The database path comes from the package name, resolving to
		// /data/data/com.mivorio.dev37130.app344096/databases/ for this app.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Turn on plugins where available.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1){
			// Taken only on API level 8 or newer, because ECLAIR_MR1 is level 7 and the comparison
			// is strictly greater.
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// Zoom and viewport settings.
		webView.getSettings().setBuiltInZoomControls(zoomControlsEnabled);
		// zoomControlsEnabled feeds all four zoom and viewport settings, so switching it off also
		// turns off overview mode and the wide viewport.
		webView.getSettings().setSupportZoom(zoomControlsEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomControlsEnabled);
		webView.getSettings().setUseWideViewPort(zoomControlsEnabled);

		webView.setDownloadListener(new DownloadListener204101(this));
		// Load page based on action bar menu navigation.
		String pageAddress = "";
		Intent data = getIntent();
		if (data != null) {
			// If the extra is absent this yields null, which the next check treats the same as an
			// empty string.
			pageAddress = data.getStringExtra("com.mivorio.dev37130.app344096.NAVIGATION_PAGE");
		}
		
		if (pageAddress != null && !pageAddress.equals("")) {
			webView.loadUrl("file:///android_asset/Website204101" + pageAddress);
		} else if (savedInstanceState != null) {
			// Load from previous state if possible.
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Website204101_webview_content));
		}
		// Set up ads.
		ActivityLifecycleHelper.setupAds(this, (LinearLayout)findViewById(R.id.contentLayout), AdPosition.NONE, false);
		
		// Perform additional initialisation.
		ActivityInitializer.initialize(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch(id) {
		// This screen creates only dialog 0 itself; all other ids go to the default Activity
		// handling.
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
        default:
            dialog = super.onCreateDialog(id);
		}

		return(dialog);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getSupportMenuInflater();
		mi.inflate(R.menu.webview_options_menu, menu);

		NavigationUtils.inflateMenus(mi, menu);

		refreshItem = menu.findItem(R.id.refresh);
        // Honours a progress request that was made before refreshItem could be found.
        if (showProgressOnMenu) {
        	showProgress();
        }
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		ActivityLifecycleHelper.onActivityDestroy(this);
		super.onDestroy();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // While the WebView can go back, the back key moves one page back and is consumed. With no
      // history left, the superclass handles it, which leads to onBackPressed and its helper call.
      if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
        webView.goBack();
        return true;
      } 
      return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					webView.reload();
				}
				break;
			default:
				// NavigationUtils is tried before the superclass for other items, and false
				// results only when neither handles the item.
				if (!NavigationUtils.handleOptionsItem(this, item)) {
					if (!super.onOptionsItemSelected(item)) {
						handled = false;
					}
				}
				
		}
				
		return handled;
	}
	
	@Override
	protected void onPause() {
		// The helper is told first, then the superclass, then the WebView, the opposite of the
		// order in onResume.
		ActivityLifecycleHelper.pause();
		ActivityLifecycleHelper.onActivityPause(this);
		super.onPause();
		
        invokeWebViewMethod("onPause");
		// getInstance works only because onCreate already called createInstance.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
        default:
            super.onPrepareDialog(id, dialog);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		ActivityLifecycleHelper.onActivityResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// WebView history goes into the bundle too; onCreate restores it when no navigation extra
		// is set.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityLifecycleHelper.onActivityStart(this);
		// Runs on every start so the spinner shows this screen again after coming back from
		// another.
		NavigationUtils.selectNavigationItem(getSupportActionBar(), navigationIndex);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.stop();
	}
}

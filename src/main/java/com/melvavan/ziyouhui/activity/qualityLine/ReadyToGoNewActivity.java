/*
 * Shows the web page named by the launching intent's "url" extra in a WebView under a title bar
 * with a back button. onCreate reads the extra, sets up the title and WebView, picks a cache mode
 * from the network type, starts the load with a loading dialog, attaches a JavaScript bridge named
 * "imagelistner", and registers with EventBus. bindImageClickHandler wires page images to that
 * bridge. A "MainFragment" string posted on the bus closes the screen, and onDestroy unregisters.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.NetWorkUtils;

import de.greenrobot.event.EventBus;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class ReadyToGoNewActivity extends Activity implements
		View.OnClickListener {
	
	private TextView titleText;
	private String url;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readytogo_new);
		// If any step throws, the rest of setup, including EventBus registration, is skipped and
		// only a stack trace is printed.
		try {
			
			readUrlExtra();
			initTitleBar();
			
			// The webView field is assigned here, so applyCacheMode and enableWebStorage must run
			// after this line.
			webView = (WebView) findViewById(R.id.webview);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	        applyCacheMode();
	        webView.loadUrl(url);
	        showLoadingDialog();
	        webView.setWebChromeClient(new ReadyToGoWebChromeClient(this));
	        // The name must match window.imagelistner in the script injected by
	        // bindImageClickHandler.
	        webView.addJavascriptInterface(new ReadyToGoHolder(this,this), "imagelistner");
	        webView.setWebViewClient(new ReadyToGoWebViewClient(this));
	        EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Exceptions here are swallowed, which covers the case where onCreate failed before
			// registering.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}
	
	private WebView webView = null;
	private void applyCacheMode() {
		
		// Types 0 and 2 give LOAD_CACHE_ELSE_NETWORK, while 1, 3 and 4 give LOAD_DEFAULT. Any
		// other value leaves both the cache mode and the storage settings untouched.
		switch ( NetWorkUtils.getNetWorkType(this.getApplicationContext()) ) {
		case 0 :
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			enableWebStorage();
			break;
		case 1 :
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			enableWebStorage();
			break;
		case 2:
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			enableWebStorage();
			break;
		case 3 : 
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			enableWebStorage();
			break;
		case 4 : 
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			enableWebStorage();
		default:
			break;
		}
		
	}
	
	private void enableWebStorage() {
		webView.getSettings().setDatabaseEnabled(true);  
		String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		  
		webView.getSettings().setAllowFileAccess(true);
	}
	
	ProgressDialog loadingDialog;

	private void showLoadingDialog() {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载...");
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.show();
	}
	
	private void readUrlExtra() {
		// This is null when the extra is absent, and it is passed to loadUrl as is.
		url = getIntent().getStringExtra("url");
	}
	
	private void initTitleBar() {
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("启程准备");
		// onClick handles only iv_back, so clicks on the title do nothing.
		titleText.setOnClickListener(this);
	}
	
	final void bindImageClickHandler() {
		try {
			// The script sets a handler only on img elements present when it runs, so images added
			// later get none.
			webView.loadUrl("javascript:(function(){"
					+ "var objs = document.getElementsByTagName(\"img\"); "
					+ "for(var i=0;i<objs.length;i++)  " + "{"
					+ "    objs[i].onclick=function()  " + "    {  "
					+ "        window.imagelistner.openImage(this.src);  "
					+ "    }  " + "}" + "})()");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// EventBus 2.x delivers posted String events to this method because of its name.
	public void onEvent(String msg) {
	    if(msg.equals("MainFragment")){
	    	finish();
	    }
	}
	
}

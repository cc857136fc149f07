/*
 * Shows either a web page or an HTML fragment passed in the launching Intent as "title", "url" and
 * "content". onCreate reads the extras, then configures the WebView: its settings, a cache mode
 * picked by network type, a progress dialog, a chrome client, a JavaScript bridge and a view
 * client. A url is loaded directly; otherwise the content is loaded as HTML. The back icon
 * finishes the activity.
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
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.utils.Utils;

import org.jsoup.Jsoup;

@SuppressLint("JavascriptInterface")
public class WebActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	ProgressDialog progressDialog;
	private TextView titleView;
	private String title = "", url = "", content = "";
	
	private void loadIntentData() {
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		content = getIntent().getStringExtra("content");
		Toast.makeText(this, "data:" + url, Toast.LENGTH_LONG).show();
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView1);
		configWebView();
		
		if(!StringUtil.isNullOrEmpty(title)) {
			titleView.setText(title);
		}
		
		if(!StringUtil.isNullOrEmpty(url)) {
			webView.loadUrl(url);
		}
		else if(!StringUtil.isNullOrEmpty(content)) {
			// jsoup wraps the fragment in a full html/body document and styles each img at
			// width:100%, so the serialized page scales pictures to the view's width.
			org.jsoup.nodes.Element doc = Jsoup.parse(content);
			//获得img集合，设置样式
			org.jsoup.select.Elements all = doc.select("img");
			if(all.size()!=0){
				for (org.jsoup.nodes.Element img : all) {
					img.attr("style", "width:100%");
				}
			}
			//更改后的html：
			String updeWeb= doc.toString();
			// A null base URL makes the page's relative links resolve against about:blank.
			webView.loadDataWithBaseURL(null, updeWeb, "text/html", "utf-8", null);
		}
		findViewById(R.id.iv_back).setOnClickListener(this);
	}
	
	private void configWebView() {
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		// 支持通过JS打开新窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		// 设置编码格式
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		applyCacheMode();

		showProgressDialog();
		webView.setWebChromeClient(new WebProgressChromeClient(this));

		// Registers the bridge under the name the script in injectImageClickScript calls, so page
		// scripts can reach window.imagelistner.openImage.
		webView.addJavascriptInterface(new WebJsInterface(this, this), "imagelistner");
		webView.setWebViewClient(new ViewClient(this));
	}

	@SuppressWarnings("deprecation")
	private void applyCacheMode() {
		// Network types -1, 1, 2 and 3 each turn on database and file access. Type -1 prefers
		// cached content over the network, while the others use the default cache policy. Any
		// other result leaves the cache settings unchanged.
		switch (Utils.GetNetype(this)) {
		case -1:
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			enableAppCache();
			break;
		case 1:
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			enableAppCache();
			break;
		case 2:
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			enableAppCache();
			break;
		case 3:
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			enableAppCache();
			break;
		default:
			break;
		}
	}

	private void enableAppCache() {
		webView.getSettings().setDatabaseEnabled(true);
		String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setAllowFileAccess(true);
	}

	final void injectImageClickScript() {
		try {
			// Gives each img already in the page an onclick that passes its src to the
			// imagelistner bridge. Images added later get no handler, so this only covers content
			// present when it runs.
			webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); " + "for(var i=0;i<objs.length;i++)  " + "{"
					+ "    objs[i].onclick=function()  " + "    {" + "          window.imagelistner.openImage(this.src);  " + "    }  " + "}" + "})()");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 进度条 */
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		loadIntentData();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}
}

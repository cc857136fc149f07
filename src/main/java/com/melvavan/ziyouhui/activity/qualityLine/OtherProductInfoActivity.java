/*
 * Shows another product's detail page. onCreate reads the product id and title from the launching
 * intent, sets up the title bar and a WebView with DOM storage and JavaScript enabled, then posts
 * the id to a configured URL with a callback that holds this activity. renderHtml parses the
 * htmlContent field with Jsoup, stretches every image to full width and loads the result into the
 * WebView.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 其他产品详细信息页面
  */
public class OtherProductInfoActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private final int stateLoading = 1, stateError = 2;
	private WebView webView;
	String htmlContent = "";
	boolean loaded = false;
	private String productId, title = "";

	private void readIntentExtras() {
		// The intent extra key "setOtherProductID" is also sent as the request parameter name in
		// loadProductDetail.
		productId = getIntent().getStringExtra("setOtherProductID");
		title = getIntent().getStringExtra("title");
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setDomStorageEnabled(true);// 设置适应Html5
		webView.getSettings().setJavaScriptEnabled(true);// 支持JS方法
		titleView.setText(title);
	}
	
	/*
	 * 处理从联网获得的Html内容，调整图片宽度后加载到webView
	 */
	@SuppressWarnings("deprecation")
	final void renderHtml() {
		Element doc = Jsoup.parse(htmlContent);
		// 修改图片大小
		Elements imgElements = doc.select("img");
		if(imgElements.size() == 0) {
		} else {
			for (final Element img : imgElements) {
				// Setting style overwrites any inline style the image already had, so its original
				// sizing is dropped.
				img.attr("style", "width:100%");
			}
		}
		String html = doc.toString();
		// The HTML is loaded from a string as UTF-8 rather than by navigating to a URL.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
	
	/*
	 * 开始联网获取产品详细内容
	 */
	private void loadProductDetail() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("setOtherProductID", productId);
		// Adds the current time in milliseconds, so no two requests carry identical parameters.
		param.put("tick", "" + System.currentTimeMillis());
		HttpUtilsBase.httpPostProgress(AppConfig.otherProductInfoUrl, param, new OtherProductInfoCallback(
				this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 头部返回按钮，返回上一个页面
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		// Extras must be read first: initViews shows the title and loadProductDetail sends
		// productId.
		readIntentExtras();
		initViews();
		loadProductDetail();
	}

	/**
	 * The handler is built with this activity as a field initializer, before onCreate runs.
	 */
	Handler handler = new ProductInfoHandler(this);
}

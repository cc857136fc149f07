/*
 * Shows the same HTML travel note in a WebView with a support-library fragment: a Jsoup pass
 * widens every img to 100% and loadDataWithBaseURL shows the result. The view is cached per
 * instance, so the "html" argument is read only on the first onCreateView of each instance, and a
 * changed argument is never reloaded into it. onDestroy drops the static WebView reference.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class  YouJiFragmentNew extends Fragment{
	private Document doc_Dis;
	private boolean isScale;
	public  View rootView;
	public static WebView contentWebView;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike YouJiFragment, rootView is an instance field, so the caching only holds while
		// this fragment object lives. contentWebView is still static and shared across instances;
		// it is released when an instance is destroyed.
		if (rootView == null) {
			System.out.println("------------------------rootview 为空");
			// Inflate the layout for this fragment
			rootView = inflater.inflate(R.layout.main_youji, null);
			// WebView setting*****************************************************
			contentWebView = null;
			contentWebView = (WebView) rootView.findViewById(R.id.webview);
			// clear cache
			contentWebView.clearCache(false);
			 contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			
			String josnString=getArguments().getString("html");
			System.out.println("++++++++++++++游记="+josnString);
			// The emptiness test below checks the value read back from preferences, while Jsoup
			// parses the argument string directly.
			SharePrefUtil.saveString(getActivity(), "youjiHtml", josnString);
			String youjiHtml = SharePrefUtil.getString(getActivity(), "youjiHtml", null);
			
			if (!TextUtils.isEmpty(youjiHtml)) {
			doc_Dis=Jsoup.parse(josnString);
			Elements ele_Img=doc_Dis.getElementsByTag("img");
			if (ele_Img.size()!=0) {
				for (Element element : ele_Img) {
					// Overwrites any existing inline style so each image fits the WebView width.
					element.attr("style","width:" + "100%");
				}
			}
			String newHtmlContent=doc_Dis.toString();
			// A null base URL leaves relative paths in the HTML unresolvable.
			contentWebView.loadDataWithBaseURL(null, newHtmlContent, "text/html", "utf-8", null);
		}else{
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(getActivity(), "无网络连接", 0).show();
		}
		}
		// A view reused from an earlier call may still sit in its old container, and a view can
		// have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is static, so this clears the reference for every instance, not only this one.
		contentWebView = null;
	}
	

}

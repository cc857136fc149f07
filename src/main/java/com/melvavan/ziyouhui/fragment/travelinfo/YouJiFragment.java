/*
 * Shows a travel note, passed as HTML in the "html" argument, inside a WebView. onCreateView
 * parses the HTML with Jsoup, sets every img to full width and loads the result. The inflated
 * view, its WebView and the last loaded HTML are static, so all instances share one cached page.
 * onDestroyView clears that shared state only when the view being destroyed is the cached one.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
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
public class  YouJiFragment extends Fragment{
	private Document doc_Dis;
	private boolean isScale;
	// Static, so shared by every instance and kept beyond a single fragment until onDestroyView
	// resets it.
	public static View rootView;
	public static WebView contentWebView;
	private static String loadedHtml;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is static, so the HTML is parsed and loaded again only when the "html"
		// argument differs from the page already cached.
		if (rootView == null || !TextUtils.equals(loadedHtml, getArguments().getString("html"))) {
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
			// Recorded before the emptiness test, so a later call with the same argument reuses
			// this view even if the toast branch ran.
			loadedHtml = josnString;
			// The emptiness test below uses the value read back from preferences under
			// "youjiHtml", while parsing uses the argument string itself.
			SharePrefUtil.saveString(getActivity(), "youjiHtml", josnString);
			String youjiHtml = SharePrefUtil.getString(getActivity(), "youjiHtml", null);
			
			if (!TextUtils.isEmpty(youjiHtml)) {
			doc_Dis=Jsoup.parse(josnString);
			Elements ele_Img=doc_Dis.getElementsByTag("img");
			if (ele_Img.size()!=0) {
				for (Element element : ele_Img) {
					// Replaces any existing inline style on each image, so images scale to the
					// WebView width.
					element.attr("style","width:" + "100%");
				}
			}
			String newHtmlContent=doc_Dis.toString();
			// With a null base URL the page has no origin, so relative image or link paths have
			// nothing to resolve against.
			contentWebView.loadDataWithBaseURL(null, newHtmlContent, "text/html", "utf-8", null);
		}else{
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(getActivity(), "无网络连接", 0).show();
		}
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Another instance may have replaced the static view in the meantime; clearing only on a
		// match leaves that newer cache intact.
		if (rootView == getView()) {
			rootView = null;
			contentWebView = null;
			loadedHtml = null;
		}
	}
	

}

/*
 * Shows HTML from the fragment argument "html" in a WebView, with every img widened to full width
 * through Jsoup. The root view is built only once and kept in rootView, so later onCreateView
 * calls reuse it. They only detach it from any old parent. The HTML is saved under "youjiHtml" in
 * shared preferences, and the emptiness test reads back that saved value.
 */
package com.melvavan.ziyouhui.fragment;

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
public class YouJiFragmentNew extends Fragment {

    public WebView webView;
    public View rootView;
    private Document document;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflating only while rootView is null keeps the loaded page across repeated view
            // creation for the same fragment instance.
            if (rootView == null) {

                rootView = inflater.inflate(R.layout.main_youji, null);


                webView = null;
                webView = (WebView) rootView.findViewById(R.id.webview);
                webView.clearCache(false);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                // ----显示网页--------
                String html = getArguments().getString("html");
                System.out.println("++++++++++++++游记=" +html);
                SharePrefUtil.saveString(getActivity(), "youjiHtml", html);

                // The test reads back the value saved just above, so it checks the current html;
                // null or empty shows the no-network toast instead.
                if (!TextUtils.isEmpty( SharePrefUtil.getString(getActivity(), "youjiHtml", null))) {
                    // The local html is parsed, not the stored copy. Each img gets its style
                    // replaced outright, which drops any style it had.
                    document = Jsoup.parse(html);
                    Elements eleImg = document.select("img");
                    if(eleImg.size() != 0){
                        for (Element element : eleImg) {
                            // 图片宽度撑满屏幕
                            element.attr("style", "width:100%");
                        }
                    }
                    String result = document.toString();
                    // With a null base URL, relative src or href values in the page cannot
                    // resolve.
                    webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
                } else {
                    Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }

            // A view can have only one parent, so the reused rootView must leave its old container
            // before the caller attaches it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            // Failures here, such as missing arguments, are printed, and whatever rootView holds
            // is returned.
            e.printStackTrace();
        }

        return rootView;
    }



}

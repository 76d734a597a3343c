/*
 * Shows one page in a WebView built from the fragment's arguments, choosing by the url's prefix
 * whether to load an address or render markup.
 */
package com.dorrivik.tcmj.ui.fragment.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

/**
 * A web page: "url" is loaded when it is an address and shown as HTML otherwise; "title" is
 * the title.
 */
public class WebFra extends TitleFragment {

    @Override
    public String getTitleName() {
        return getArguments().getString("title", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_web, container, false);
        WebView webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getArguments().getString("url", "");
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url);
        } else {
            // Anything without an http or https prefix, including "", is rendered as HTML; with a
            // null base URL, relative links have nothing to resolve against.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
        return rootView;
    }
}

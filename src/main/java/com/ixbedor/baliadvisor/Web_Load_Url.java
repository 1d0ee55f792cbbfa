/*
 * Keeps every followed link inside the same WebView and closes the loading dialog it was given
 * once a page finishes.
 */
package com.ixbedor.baliadvisor;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages in the WebView and dismisses the loading dialog when a page has finished.
 */
public class Web_Load_Url extends WebViewClient {

	private ProgressDialog pd;

	public Web_Load_Url(ProgressDialog pd) {
		this.pd = pd;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loadUrl tells the WebView the link was handled here, so no other
		// app is asked to open it.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		pd.dismiss();
	}
}

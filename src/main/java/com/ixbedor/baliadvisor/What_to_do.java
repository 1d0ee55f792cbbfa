/*
 * Hosts the app's web screens. Its own onCreate, Advice_Activity and HotelWebView all call
 * showPage, which sets the layout, builds a custom action bar with a title and a back image that
 * finishes the activity, shows a loading dialog and loads the url into webView1. The dialog goes
 * to Web_Load_Url, which dismisses it when the page has finished, so it is shown before the load
 * starts.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the location's what-to-do page, given in the "whattodo_url" extra.
 */
public class What_to_do extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showPage(this, R.layout.what_to_do, "What to do", getIntent().getStringExtra("whattodo_url"));
	}

	/**
	 * Sets the layout and the custom action bar of a web screen, then loads the url into its
	 * webView1 through Web_Load_Url.
	 */
	static void showPage(final Activity activity, int layout, String title, String url) {
		// Must come first, because webView1 is looked up in this layout at the end.
		activity.setContentView(layout);

		// The activity's theme must provide an action bar, since getActionBar gives null otherwise
		// and the calls below need it.
		ActionBar mActionBar = activity.getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(activity);

		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
		// The back control is the location_image view inside custom_actionbar, which is where the
		// tests look for it.
		ImageView backbutton = (ImageView) mCustomView.findViewById(R.id.location_image);
		mTitleTextView.setText(title);
		backbutton.setImageResource(R.drawable.back);
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		//Back Button Click Events
		backbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		ProgressDialog pd = new ProgressDialog(activity);
		pd.setMessage("Loading...");
		pd.show();
		WebView wv = (WebView) activity.findViewById(R.id.webView1);
		wv.setWebViewClient(new Web_Load_Url(pd));
		wv.loadUrl(url);
	}
}

/*
 * Passes the hotel_url extra unchanged to What_to_do.showPage, which shows that page under the
 * title Hotels.
 */
package com.ixbedor.baliadvisor;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the location's hotel booking page, given in the "hotel_url" extra.
 */
public class HotelWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		What_to_do.showPage(this, R.layout.activity_hotel_web_view, "Hotels", getIntent().getStringExtra("hotel_url"));
	}
}

/*
 * Builds the advice service url by appending the location_id extra to its query and hands it to
 * What_to_do.showPage under the title Advice.
 */
package com.ixbedor.baliadvisor;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the advice page of the location given in the "location_id" extra.
 */
public class Advice_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		What_to_do.showPage(this, R.layout.advice_activity, "Advice",
				"http://islandtrips.example/webservices/advice.php?location_id="+getIntent().getStringExtra("location_id"));
	}
}

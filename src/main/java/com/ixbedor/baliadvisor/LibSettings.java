/*
 * Answers one question for a given context: whether the system ConnectivityManager reports an
 * active network that is connected.
 */
package com.ixbedor.baliadvisor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the loading screens whether the device has a connected network.
 */
public class LibSettings {

	private Context context;

	public LibSettings(Context context) {
		this.context = context;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable, and a network that is present
		// but not yet connected counts as unavailable too.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}

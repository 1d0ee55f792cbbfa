/*
 * Sets up the shared ImageLoader singleton with default settings as the process starts, before any
 * activity, so LocationAdapter's displayImage calls find it ready.
 */
package com.ixbedor.baliadvisor;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises ImageLoader once when the app starts, so that any screen can be the first to show
 * images.
 */
public class BaliAdvisorApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}
}

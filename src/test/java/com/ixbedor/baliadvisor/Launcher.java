package com.ixbedor.baliadvisor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (README): launches the activity that the manifest names as
 * launcher, waits for its load and prints what the main screen lists. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity main = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		ListView list = (ListView) main.findViewById(R.id.location_listView);
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter rows = list.getAdapter();
		System.out.println(main.getClass().getSimpleName() + " lists " + (rows == null ? 0 : rows.getCount()) + " locations:");
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			LocationModel location = (LocationModel) rows.getItem(i);
			System.out.println("  " + location.GetLtitle() + " - " + location.GetLdescription());
		}
	}
}

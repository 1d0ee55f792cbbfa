/*
 * Checks how the screens behave at their edges, reusing JobsTest's helpers: no network, bad input,
 * empty or missing entries, failed replies and screens left while loading. Where the services
 * can't produce a case, a test builds the screen's inner load task and calls doInBackground or
 * onPostExecute itself with made-up input. That tests the task's handling of the input alone.
 */
package com.ixbedor.baliadvisor;

import static com.ixbedor.baliadvisor.JobsTest.loaded;
import static com.ixbedor.baliadvisor.JobsTest.locations;
import static com.ixbedor.baliadvisor.JobsTest.row;
import static com.ixbedor.baliadvisor.JobsTest.search;
import static com.ixbedor.baliadvisor.JobsTest.start;
import static com.ixbedor.baliadvisor.JobsTest.text;
import static com.ixbedor.baliadvisor.JobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and error paths that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void withoutANetworkNothingLoads() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) JobsTest.context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, LibSettings reports none. Both screens must then start no load:
		// after half a second there is no dialog and no adapter.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity main = start(MainActivity.class, new Intent());
		Activity activities = start(Activity_list.class, new Intent().putExtra("location_id", "1"));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(((ListView) main.findViewById(R.id.location_listView)).getAdapter());
		assertNull(((ListView) activities.findViewById(R.id.activity_cat_list)).getAdapter());
	}

	@Test
	public void anInvalidEmailIsRefusedAndNothingIsSent() throws Exception {
		Contact contact = start(Contact.class, new Intent());
		((EditText) contact.findViewById(R.id.nameid)).setText("Ann");
		((EditText) contact.findViewById(R.id.emailid)).setText("ann@mail");
		contact.findViewById(R.id.submitbtn).performClick();
		assertEquals("Email not valid!", ShadowToast.getTextOfLatestToast());
		assertTrue(contact.findViewById(R.id.submitbtn).isClickable());
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Email not valid!", ShadowToast.getTextOfLatestToast());
		assertEquals("Ann", ((EditText) contact.findViewById(R.id.nameid)).getText().toString());
	}

	@Test
	public void aSearchWithNoMatchEmptiesTheListAndClearingItBringsAllBack() throws Exception {
		Villa villa = start(Villa.class, new Intent().putExtra("location_id", "1"));
		ListView villas = loaded(villa, R.id.villa_cat_list, 2);
		// The villa list filters at once and shows nothing for a search with no match. The hotel
		// list filters later, hence waitFor. An empty search brings both entries back in either
		// list.
		search(villa, "zzz");
		assertEquals(0, villas.getAdapter().getCount());
		search(villa, "");
		assertEquals(2, villas.getAdapter().getCount());

		Hotels hotels = start(Hotels.class, new Intent().putExtra("location_id", "1"));
		ListView hotelList = loaded(hotels, R.id.hotels_cat_list, 2);
		search(hotels, "zzz");
		waitFor(() -> hotelList.getAdapter().getCount() == 0);
		search(hotels, "");
		waitFor(() -> hotelList.getAdapter().getCount() == 2);
	}

	@Test
	public void descriptionsAreCut() throws Exception {
		ListView list = (ListView) locations().findViewById(R.id.location_listView);
		// Canggu's description is only 26 characters, yet it still gets three dots after its own
		// full stop.
		assertEquals("Surf town with black sand....", text(row(list, 1), R.id.text_description));

		Villa villa = start(Villa.class, new Intent().putExtra("location_id", "1"));
		loaded(villa, R.id.villa_cat_list, 2);
		// The expected text is the first 110 characters, ending in a space, with no dots. The
		// shorter description is kept whole.
		assertEquals("Three bedrooms over the rice fields, a private pool and breakfast served on the terrace every morning of your ",
				villa.GetSpaVillaHotelRestaurentDataModel(0).Getdescription());
		assertEquals("A house of bamboo by the river.", villa.GetSpaVillaHotelRestaurentDataModel(1).Getdescription());
	}

	@Test
	public void aLocationWithoutAnEntryPassesASpace() throws Exception {
		MainActivity main = locations();
		LocationModel canggu = main.GetLocationList(1);
		// Canggu has a what-to-do page but no hotel url, and Munduk has neither. A missing url
		// arrives as a single space, not as null or empty.
		assertEquals("http://guide.example/apphtml/bali/Changgu/WhatToDo/changgu_what_to_do.html", canggu.GetWhattodo_url());
		assertEquals(" ", canggu.GetHotel_url());
		LocationModel munduk = main.GetLocationList(3);
		assertEquals(" ", munduk.GetWhattodo_url());
		assertEquals(" ", munduk.GetHotel_url());
	}

	@Test
	public void anUnknownLocationListsNothing() throws Exception {
		Activity activities = start(Activity_list.class, new Intent().putExtra("location_id", "99"));
		// Id 99 has no activities, so the load must still end with an empty adapter rather than
		// none.
		loaded(activities, R.id.activity_cat_list, 0);
	}

	@Test
	public void placesWithoutCoordinatesOrOfAnUnknownTypeGetNoMarker() throws Exception {
		AroundMe aroundMe = start(AroundMe.class, new Intent().putExtra("location_id", "99"));
		GoogleMap map = ((MapFragment) aroundMe.getFragmentManager().findFragmentById(R.id.map)).getMap();
		// Latitude and longitude arrive as strings. The villa gets a marker; type X and the empty
		// latitude are skipped without stopping the others.
		aroundMe.new AroundMeLoad().onPostExecute("{\"destinations\":["
				+ "{\"type\":\"V\",\"location_id\":\"1\",\"name\":\"Villa\",\"latitude\":\"-8.5\",\"longitude\":\"115.2\"},"
				+ "{\"type\":\"X\",\"location_id\":\"1\",\"name\":\"Unknown\",\"latitude\":\"-8.6\",\"longitude\":\"115.3\"},"
				+ "{\"type\":\"H\",\"location_id\":\"1\",\"name\":\"Nowhere\",\"latitude\":\"\",\"longitude\":\"115.3\"}]}");
		assertEquals(1, map.getMarkers().size());
		assertEquals("Villa", map.getMarkers().get(0).getTitle());
	}

	@Test
	public void aFailedRequestShowsNoStaleAnswerAndCrashesNoScreen() throws Exception {
		Details details = start(Details.class, new Intent().putExtra("Activityid", "12").putExtra("imageurl", "x"));
		waitFor(() -> "Monkey Forest".equals(text(details.getWindow().getDecorView(), R.id.maintext)));
		// An unreachable url must give null rather than throw. A null reply must then leave the
		// text already shown unchanged.
		assertNull(details.new DetailsLoad("activities").doInBackground("", "http://nowhere.example/"));
		details.new DetailsLoad("activities").onPostExecute(null);
		assertEquals("Monkey Forest", text(details.getWindow().getDecorView(), R.id.maintext));

		Activity_list activities = start(Activity_list.class, new Intent().putExtra("location_id", "99"));
		// Every other load task gets a null reply. This passes if none throws, and Contact must
		// keep what was typed.
		activities.new ActivityLoad().onPostExecute(null);
		Spiritual_list spirituals = start(Spiritual_list.class, new Intent().putExtra("location_id", "99"));
		spirituals.new SpiritualLoad().onPostExecute(null);
		Villa villa = start(Villa.class, new Intent().putExtra("location_id", "99"));
		villa.new VillaLoad().onPostExecute(null);
		Weekly_Special weekly = start(Weekly_Special.class, new Intent());
		weekly.new WeeklyLoad().onPostExecute(null);
		AroundMe aroundMe = start(AroundMe.class, new Intent().putExtra("location_id", "99"));
		aroundMe.new AroundMeLoad().onPostExecute(null);
		Contact contact = start(Contact.class, new Intent());
		((EditText) contact.findViewById(R.id.nameid)).setText("Ann");
		contact.new ContactLoad().onPostExecute(null);
		assertEquals("Ann", ((EditText) contact.findViewById(R.id.nameid)).getText().toString());
	}

	@Test
	public void leavingAScreenWhileItLoadsClosesItsDialog() throws Exception {
		Class<?>[] screens = {MainActivity.class, Activity_list.class, Spiritual_list.class, Villa.class,
				Spa.class, Restaurents.class, Weekly_Special.class};
		// The paused executor holds every load, so each screen is still loading when destroyed,
		// and its dialog must close with it.
		PausedExecutorService loads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loads);
		for (Class<?> screen : screens) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					screen.asSubclass(Activity.class), new Intent().putExtra("location_id", "1")).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			controller.destroy();
			// A failure names the screen whose dialog stayed open.
			assertFalse(screen.getSimpleName(), loading.isShowing());
		}
		// Running the held loads after the screens are gone checks that late replies don't crash.
		loads.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Drives the app end to end under Robolectric. Screens are built from the same intents the app
 * fires: a click or list tap returns the next started intent, and open starts the component it
 * names. Background loads are polled with waitFor, which runs the main looper until their results
 * arrive. locations() and hub() give each test the loaded main list and the Ubud hub. From there a
 * test opens a screen and checks its rows, extras, loaded urls, map markers or toasts against the
 * data the services return.
 */
package com.ixbedor.baliadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * One test a job of the app, each started the way the app starts it, against the stub web
 * services (stubs/with-services.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Ubud's what-to-do page as the location service returns it. The hub must pass it on unchanged
	 * from both the what-to-do and the info and guide buttons.
	 */
	static final String UBUD_WHATTODO = "http://guide.example/apphtml/bali/Ubud/whatTodo/ubud_whatToDo.html";
	/**
	 * Ubud's hotel booking url. It is expected in the location list, in the hub's hotel extra, and
	 * as the page the hotel screen loads.
	 */
	static final String UBUD_HOTELS = "http://www.agoda.com/ubud/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER";

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * setClass keeps the intent's extras but replaces any component it named. setup runs create
	 * through resume, so a screen's load has already begun when this returns.
	 */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(context(), screen)).setup().get();
	}

	/** Starts the screen that the intent names, as Android would. */
	static Activity open(Intent intent) throws Exception {
		// An intent without a component, such as a view intent, fails here on getComponent. One
		// naming a class that isn't an Activity fails at asSubclass.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/**
	 * Each call takes one intent off the shadow's queue of started activities, so it gives null if
	 * the click started nothing. If a click starts two, the second is left for the next call.
	 */
	static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * The condition is checked before any sleep. Otherwise it polls up to 200 rounds of 50 ms,
	 * about 10 seconds, idling the main looper each round so results posted from background loads
	 * are delivered. If the condition is still false after that, the test fails with timed out.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Waits for an adapter with exactly rows entries, so more or fewer time out. With rows 0 it
	 * waits for an empty adapter, not for a missing one.
	 */
	static ListView loaded(Activity screen, int listId, int rows) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, so this doesn't depend on the
		// list being laid out.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Intent tap(ListView list, int position) {
		// The position doubles as the row id. The started intent is read from the activity that
		// owns the list.
		list.performItemClick(row(list, position), position, position);
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	/**
	 * Only sets the text; any filtering comes from the screen reacting to it. The villa and
	 * activity lists are read right after, while the hotel list is waited for.
	 */
	static void search(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.searchtextbox)).setText(text);
	}

	static String title(Activity screen) {
		// Reads title_text from the custom action bar that showPage or the hub installs.
		return text(screen.getActionBar().getCustomView(), R.id.title_text);
	}

	static String page(Activity screen) {
		// Gives the url last passed to loadUrl on webView1, as Robolectric's shadow records it; no
		// page is fetched or followed.
		return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	static MainActivity locations() throws InterruptedException {
		// The launcher intent supplies the action and category only, because start replaces its
		// component with MainActivity.
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		MainActivity main = start(MainActivity.class, launch);
		// The service lists four locations. The tests rely on Ubud at row 0, Canggu at 1 and
		// Munduk at 3.
		loaded(main, R.id.location_listView, 4);
		return main;
	}

	/** The hub of Ubud, opened by tapping its row on the main screen. */
	static Location_Details hub() throws Exception {
		ListView list = (ListView) locations().findViewById(R.id.location_listView);
		// Row 0's tap yields the intent MainActivity builds for Ubud, which is started as
		// Location_Details whatever component it named.
		Intent intent = tap(list, 0);
		return start(Location_Details.class, intent);
	}

	@Test
	public void locationsAreListedFromTheService() throws Exception {
		MainActivity main = locations();
		View ubud = row((ListView) main.findViewById(R.id.location_listView), 0);
		assertEquals("Ubud", text(ubud, R.id.head_title));
		// The description is cut after 50 characters and given three dots: "gree" ends at
		// character 50.
		assertEquals("Rice terraces, palaces and art markets in the gree...", text(ubud, R.id.text_description));
		assertEquals("1", text(ubud, R.id.location_id));
		assertEquals(UBUD_WHATTODO, main.GetLocationList(0).GetWhattodo_url());
		assertEquals(UBUD_HOTELS, main.GetLocationList(0).GetHotel_url());
	}

	@Test
	public void hubOpensEachJobWithTheLocation() throws Exception {
		Location_Details hub = hub();
		assertEquals("Ubud", title(hub));
		// Each of these buttons must start its own screen with location_id 1, the id Ubud's row
		// carries.
		Object[][] buttons = {
				{R.id.activity, Activity_list.class}, {R.id.spiritual, Spiritual_list.class},
				{R.id.advice, Advice_Activity.class}, {R.id.aroundme, AroundMe.class},
				{R.id.villa, Villa.class}, {R.id.spa, Spa.class}, {R.id.restaurant, Restaurents.class}};
		for (Object[] button : buttons) {
			Intent intent = click(hub, (Integer) button[0]);
			assertEquals(((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
			assertEquals("1", intent.getStringExtra("location_id"));
		}
		// Both the what-to-do and the info and guide buttons carry the same what-to-do url, and
		// the hotel button carries the booking url.
		assertEquals(UBUD_WHATTODO, click(hub, R.id.whattodo).getStringExtra("whattodo_url"));
		assertEquals(UBUD_WHATTODO, click(hub, R.id.infoandguide).getStringExtra("whattodo_url"));
		assertEquals(UBUD_HOTELS, click(hub, R.id.hotel).getStringExtra("hotel_url"));
		assertEquals(Weekly_Special.class.getName(), click(hub, R.id.weeklyspecial).getComponent().getClassName());
		// The back image in the hub's custom action bar only finishes the hub.
		hub.getActionBar().getCustomView().findViewById(R.id.location_image).performClick();
		assertTrue(hub.isFinishing());
	}

	@Test
	public void whatToDoShowsTheLocationsPage() throws Exception {
		Location_Details hub = hub();
		// The hub's intent is started as Android would start it, and its web view must load the
		// url unchanged.
		assertEquals(UBUD_WHATTODO, page(open(click(hub, R.id.whattodo))));
	}

	@Test
	public void activitiesAreSearchedAndOpened() throws Exception {
		Location_Details hub = hub();
		Activity screen = open(click(hub, R.id.activity));
		// Ubud has two activities, and the search box must be enabled once they have loaded.
		// Searching monk leaves one row, whose intent carries id 12 and the full image url rather
		// than the thumbnail.
		ListView list = loaded(screen, R.id.activity_cat_list, 2);
		assertTrue(screen.findViewById(R.id.searchtextbox).isEnabled());
		search(screen, "monk");
		assertEquals(1, list.getAdapter().getCount());
		Intent details = tap(list, 0);
		assertEquals("12", details.getStringExtra("Activityid"));
		assertEquals("http://islandtrips.example/activity_image/monkeys.png", details.getStringExtra("imageurl"));
	}

	@Test
	public void spiritualPlacesAreSearchedAndOpened() throws Exception {
		Location_Details hub = hub();
		Activity screen = open(click(hub, R.id.spiritual));
		ListView list = loaded(screen, R.id.spiritual_cat_list, 2);
		// Row titles are expected at 11 characters, so "Pura Tirta " keeps its trailing space, and
		// the weekly "Sunset Dinn" stops mid-word.
		assertEquals("Pura Tirta ", text(row(list, 0), R.id.head_title));
		search(screen, "goa");
		Intent details = tap(list, 0);
		assertEquals("22", details.getStringExtra("Spiritualid"));
		assertEquals("http://tourguide.example/spiritual_image/goagajah.png", details.getStringExtra("imageurl"));
	}

	@Test
	public void detailsShowTheGivenOrFetchedPage() throws Exception {
		// Given a static_url, Details shows the name and loads that url at once.
		Details given = start(Details.class, new Intent().putExtra("static_url", "http://tourguide.example/pages/villa-sawah.html")
				.putExtra("imageurl", "http://tourguide.example/destination_image/sawah.png").putExtra("name", "Villa Sawah"));
		assertEquals("Villa Sawah", text(given.getWindow().getDecorView(), R.id.maintext));
		assertEquals("http://tourguide.example/pages/villa-sawah.html", page(given));

		// Given only an Activityid or a Spiritualid, Details fetches the entry first, so the page
		// and name arrive later and need waitFor.
		Details activity = start(Details.class, new Intent().putExtra("Activityid", "12").putExtra("imageurl", "x"));
		waitFor(() -> "http://islandtrips.example/pages/monkey-forest.html".equals(page(activity)));
		assertEquals("Monkey Forest", text(activity.getWindow().getDecorView(), R.id.maintext));

		Details spiritual = start(Details.class, new Intent().putExtra("Spiritualid", "23").putExtra("imageurl", "x"));
		waitFor(() -> "http://tourguide.example/pages/petitenget.html".equals(page(spiritual)));
		// A details screen's contact button opens Contact.
		assertEquals(Contact.class.getName(), click(spiritual, R.id.contactbutton).getComponent().getClassName());
	}

	@Test
	public void adviceShowsTheLocationsAdvicePage() throws Exception {
		Location_Details hub = hub();
		// The advice url ends with the hub's location_id, 1 for Ubud.
		assertEquals("http://islandtrips.example/webservices/advice.php?location_id=1", page(open(click(hub, R.id.advice))));
	}

	@Test
	public void aroundMeMarksThePlacesWithCoordinates() throws Exception {
		Location_Details hub = hub();
		Activity screen = open(click(hub, R.id.aroundme));
		GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
		// The service gives Ubud nine places with coordinates.
		waitFor(() -> map.getMarkers().size() == 9);
		// Icons must follow each place's type in service order: villas, a spa, restaurants,
		// hotels, then others.
		int[] icons = {R.drawable.villa_a, R.drawable.villa_a, R.drawable.spa_a, R.drawable.restaurant_a,
				R.drawable.restaurant_a, R.drawable.hotel, R.drawable.hotel, R.drawable.others, R.drawable.others};
		for (int i = 0; i < 9; i++) {
			assertEquals(icons[i], map.getMarkers().get(i).getIcon().resourceId);
		}
		MarkerOptions last = map.getMarkers().get(8);
		assertEquals("Campuhan Ridge", last.getTitle());
		// The camera ends on the last marker placed, at zoom 10.
		assertEquals(last.getPosition().latitude, map.getCamera().target.latitude, 0);
		assertEquals(10f, map.getCamera().zoom, 0);
	}

	@Test
	public void weeklySpecialsAreListedAndBackOpensTheHub() throws Exception {
		Location_Details hub = hub();
		Activity screen = open(click(hub, R.id.weeklyspecial));
		ListView list = loaded(screen, R.id.weekly_cat_list, 3);
		assertEquals("Sunset Dinn", text(row(list, 0), R.id.head_title));
		// Unlike a web screen's back image, this one starts Location_Details and also finishes the
		// list.
		screen.getActionBar().getCustomView().findViewById(R.id.location_image).performClick();
		assertEquals(Location_Details.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void infoAndGuideOpensItsPages() throws Exception {
		Location_Details hub = hub();
		Activity guide = open(click(hub, R.id.infoandguide));
		// The weekly special button opens its screen, and page1 and page2 fire view intents
		// carrying their store urls.
		assertEquals(Weekly_Special.class.getName(), click(guide, R.id.weeklyspecial).getComponent().getClassName());
		assertEquals("http://www.amazon.com/dp/B008KOJTQE", click(guide, R.id.page1).getDataString());
		assertEquals("http://www.amazon.com/dp/B0094A9PVW", click(guide, R.id.page2).getDataString());
		// The what-to-do button passes Ubud's url and finishes the guide.
		Intent whattodo = click(guide, R.id.whattodo);
		assertEquals(UBUD_WHATTODO, whattodo.getStringExtra("whattodo_url"));
		assertTrue(guide.isFinishing());
		// A fresh guide is opened because the first one has finished; its info button finishes it
		// too.
		Activity again = open(click(hub, R.id.infoandguide));
		click(again, R.id.info);
		assertTrue(again.isFinishing());
	}

	/** The destination lists: search by name, then the first row shown opens its own entry. */
	static Intent searchAndTap(Activity screen, int listId, String search) throws Exception {
		// Every destination list loads two entries for Ubud. The search must leave exactly one,
		// which is waited for because some lists filter later, and the tapped row's intent is
		// returned.
		ListView list = loaded(screen, listId, 2);
		search(screen, search);
		waitFor(() -> list.getAdapter().getCount() == 1);
		return tap(list, 0);
	}

	@Test
	public void villasAreSearchedAndOpened() throws Exception {
		Location_Details hub = hub();
		Intent details = searchAndTap(open(click(hub, R.id.villa)), R.id.villa_cat_list, "bamboo");
		// A villa's intent carries the static_url, imageurl and name that Details shows without
		// fetching.
		assertEquals("http://tourguide.example/pages/bamboo-house.html", details.getStringExtra("static_url"));
		assertEquals("http://tourguide.example/destination_image/bamboo.png", details.getStringExtra("imageurl"));
		assertEquals("Bamboo House", details.getStringExtra("name"));
	}

	@Test
	public void spasAreSearchedAndOpened() throws Exception {
		Location_Details hub = hub();
		Intent details = searchAndTap(open(click(hub, R.id.spa)), R.id.spa_cat_list, "jungle");
		assertEquals("http://listings.example/pages/jungle-spa.html", details.getStringExtra("static_url"));
		assertEquals("http://listings.example/destination_image/junglespa.png", details.getStringExtra("imageurl"));
	}

	@Test
	public void restaurantsAreSearchedAndOpened() throws Exception {
		Location_Details hub = hub();
		Intent details = searchAndTap(open(click(hub, R.id.restaurant)), R.id.restaurent_cat_list, "sari");
		assertEquals("http://listings.example/pages/sari-organik.html", details.getStringExtra("static_url"));
		assertEquals("Sari Organik", details.getStringExtra("name"));
	}

	@Test
	public void hotelsAreSearchedThroughTheFilterAndOpened() throws Exception {
		// Started directly with location_id 1, since the hub's hotel button opens the booking page
		// instead.
		Hotels hotels = start(Hotels.class, new Intent().putExtra("location_id", "1"));
		Intent details = searchAndTap(hotels, R.id.hotels_cat_list, "alam");
		assertEquals("http://islandguide.example/pages/alam-indah.html", details.getStringExtra("static_url"));
		assertEquals("http://islandguide.example/destination_image/alam.png", details.getStringExtra("imageurl"));
	}

	@Test
	public void hotelButtonShowsTheBookingPage() throws Exception {
		Location_Details hub = hub();
		assertEquals(UBUD_HOTELS, page(open(click(hub, R.id.hotel))));
	}

	@Test
	public void contactSendsTheQueryAndShowsTheReply() throws Exception {
		Contact contact = start(Contact.class, new Intent());
		((EditText) contact.findViewById(R.id.nameid)).setText("Ann");
		((EditText) contact.findViewById(R.id.emailid)).setText("ann@example.com");
		((EditText) contact.findViewById(R.id.queryid)).setText("Is the temple open?");
		contact.findViewById(R.id.submitbtn).performClick();
		// The reply arrives later as a toast built from the name and email. After it, the email
		// field must be cleared.
		waitFor(() -> "Thank you Ann, we will answer you at ann@example.com.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", ((EditText) contact.findViewById(R.id.emailid)).getText().toString());
	}
}

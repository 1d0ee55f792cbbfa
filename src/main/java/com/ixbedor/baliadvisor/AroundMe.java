/*
 * Plots the places around one location as map markers. onCreate takes the GoogleMap from the
 * layout's MapFragment, reads the location id from the intent and, when a network is available,
 * starts AroundMeLoad. The task fetches a JSON list of destinations in the background, then on the
 * UI thread adds one marker per entry with usable coordinates, choosing its icon from the entry's
 * type code. The camera follows each marker as it is added.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundMe extends Activity{

	/**
	 * Reset to null at the start of each fetch, so a failed request hands null to onPostExecute.
	 */
	static String response=null;
	private ArrayList<SpaVillaHotelRestaurentDataModel> aroundMeDataModelsList;
	private String locationId;
	private GoogleMap googleMap;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.around_me);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		
		LayoutInflater mInflater = LayoutInflater.from(this);
		
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
		ImageView backbutton=(ImageView) mCustomView.findViewById(R.id.location_image);
		mTitleTextView.setText("Around Me");
		backbutton.setImageResource(R.drawable.back);
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		//Back Button Click Events
		backbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		try{
		// Any failure here leaves googleMap null; addMarker then throws NullPointerException,
		// which the per-entry catch absorbs, so no markers appear.
		if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
        }
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// getting intent data
		Intent i = getIntent();
		//getting location id
		locationId = i.getStringExtra("location_id");
		
		LibSettings libSettings = new LibSettings(this);
		if(libSettings.isNetworkAvailable()){
			//Start async task using parameters
			new AroundMeLoad().execute("Aroundme Loading", locationId);
		}
		
	}//on create end
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
public class AroundMeLoad extends AsyncTask<String, Void, String> {
			
			/**
			 * Task fields rewritten for each entry in the loop rather than kept per entry.
			 */
			String type,latitude,longitude;
			HashMap<String, Integer> map;
			//get response using HTTP GET Method
			@Override
			protected String doInBackground(String... params){
				response=null;
				try{
					HttpClient client=new DefaultHttpClient();
					HttpGet httpGet=new HttpGet("http://islandtrips.example/webservices/around.php?location_id="+params[1]+"");
					HttpResponse response1=client.execute(httpGet);
					HttpEntity response_entity=response1.getEntity();
					response=EntityUtils.toString(response_entity);
				}catch(ClientProtocolException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
				return response;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// With no response no marker is added
				if (result == null) {
					return;
				}
				try{
					JSONObject jsonObject=new JSONObject(result);
					String listJson=jsonObject.getString("destinations");
					JSONArray jsonArray=new JSONArray(listJson);
					aroundMeDataModelsList=new ArrayList<SpaVillaHotelRestaurentDataModel>();
					
					 // Type codes map to marker icons; a code not listed gives null from map.get.
					 map = new HashMap<String, Integer>();
				        map.put("V", R.drawable.villa_a);
				        map.put("R", R.drawable.restaurant_a);
				        map.put("H", R.drawable.hotel);
				        map.put("SP", R.drawable.spa_a);
				        map.put("O", R.drawable.others);
					
					for(int i=0;i<jsonArray.length();i++){
						JSONObject reader=jsonArray.getJSONObject(i);
						Log.d("Data", reader.getString("type"));
						type=reader.getString("type");
						// The value is not kept, but a missing "location_id" key throws
						// JSONException, which ends the whole loop through the outer catch.
						reader.getString("location_id");
						String latname=reader.getString("name");
						latitude=reader.getString("latitude");
						longitude=reader.getString("longitude");
						
						// Entries with an empty latitude or longitude get no marker.
						if (!(latitude.equals("") || longitude.equals(""))) {
							try{
							// For an unmapped type, toString on the null lookup throws
							// NullPointerException before any marker is built, so that entry is
							// skipped and the loop continues.
							Log.d(type,  map.get(type).toString());
							double lati= Double.parseDouble(latitude);
							double longLat= Double.parseDouble(longitude);

							googleMap.addMarker(new MarkerOptions()
							.position(new LatLng(lati, longLat))
							.title(latname)
							.snippet(latname)
							.icon(BitmapDescriptorFactory.fromResource(map.get(type))));
							// The camera moves to each new marker at zoom 10, so it ends centred
							// on the last one plotted.
							googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
									new LatLng(Double.parseDouble(latitude),
											Double.parseDouble(longitude)), 10));
							}catch(NumberFormatException e){
								e.printStackTrace();
							}catch(NullPointerException e){
								e.printStackTrace();
							}
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}

	}//Ends Async Task

}

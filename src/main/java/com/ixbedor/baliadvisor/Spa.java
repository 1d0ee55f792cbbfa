/*
 * Shows a searchable list of spa listings for one location, fetched from a web service, and opens
 * the detail screen for a tapped entry. onCreate builds the custom action bar and reads the
 * location id from the intent. It starts SpaLoad only when LibSettings reports a network. SpaLoad
 * shows the progress dialog, runs the HTTP GET off the main thread, then parses the JSON on the
 * main thread into the full model list, installs an adapter and loads the header image. The search
 * box and item clicks depend on that list and adapter, so they do nothing useful until a load has
 * finished.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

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

public class Spa extends Activity{


	private ListView SpaListView;
	/**
	 * Null when the intent carries no "location_id" extra.
	 */
	String locationId;
	/**
	 * Full, unfiltered list from the last parse, null until SpaLoad's onPostExecute runs. The
	 * search filter always reads from this list, never from a filtered one.
	 */
	private ArrayList<SpaVillaHotelRestaurentDataModel> SpaVillaHotelRestaurentDataModelList;
	/**
	 * Replaced on each search change and each load, so it always matches what the ListView shows.
	 * This is why the click handler reads items from it.
	 */
	SpaVillaHotelRestaurentAdapter adapter;
	/**
	 * Static, so every instance of this activity shares this value. Each load clears it first.
	 */
	static String response = null;
	EditText searchbox;
	/**
	 * Created once in onCreate and shared by SpaLoad's callbacks and onDestroy.
	 */
	private ProgressDialog pDialog;
	/**
	 * Header image, filled with the first item's full-size image after a load.
	 */
	private ImageView Mainimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spa);
		
		
		pDialog = new ProgressDialog(Spa.this);
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(Spa.this);

		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.title_text);
		// The action bar's location_image view is reused here as a back button that finishes the
		// activity.
		ImageView backbutton=(ImageView)mCustomView.findViewById(R.id.location_image);
		mTitleTextView.setText("SPA");
		backbutton.setImageResource(R.drawable.back);
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
		Mainimage=(ImageView)findViewById(R.id.mainimage);
		backbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		SpaListView = (ListView)findViewById(R.id.spa_cat_list);

		//Receiving the location id from the calling activity
		try{
			locationId= getIntent().getStringExtra("location_id");
			
		}catch(NullPointerException ed){
			ed.printStackTrace();
		}
		LibSettings libSettings=new LibSettings(Spa.this); 
		// With no network no load starts, so the model list and adapter stay null.
		if(libSettings.isNetworkAvailable()){
			// SpaLoad reads only params[1], the location id, and params[2], the type "S".
			// params[0] is never read.
			new SpaLoad().execute( "Activity Loading",locationId, "S");
		}
		
		SpaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//The adapter may hold a filtered list, so take the item it shows
				SpaVillaHotelRestaurentDataModel selected = adapter.getItem(position);
				//Creating Intent for moving to next activity Details.java
				Intent details = new Intent(Spa.this,Details.class);
				//Putting Additional Information to Intent
				details.putExtra("static_url", selected.getstatic_url());
				// The detail screen gets the full-size image path, while list rows use the /thumb/
				// path.
				details.putExtra("imageurl", "http://listings.example/destination_image/"+selected.Getimage());
				details.putExtra("name", selected.Getname());
				
				
				//Start the activity "Details.java" from this activity
				startActivity(details);
			
			}
		});
		
		// Keeps the keyboard closed when the screen opens, even though the search box is present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		searchbox =(EditText)findViewById(R.id.searchtextbox);
		// If text changes before a load finishes, the loop below hits the null list. The catch
		// then leaves the ListView as it was.
		searchbox.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				try{
					ArrayList<SpaVillaHotelRestaurentDataModel> tempArrayList = new ArrayList<SpaVillaHotelRestaurentDataModel>();
					//go through all the values of the list which is fixed coming from Json
					for(SpaVillaHotelRestaurentDataModel c: SpaVillaHotelRestaurentDataModelList){
						// Case-insensitive substring match on the name. For example, "SPA" matches
						// "Bali Spa House". An empty query matches every item, so clearing the box
						// restores the full list.
						if(c.Getname().toLowerCase().contains(cs.toString().toLowerCase())) {
							// Add qualifying names
							tempArrayList.add(c);
						}
					}
					// A new adapter is built on each change. The full list given to the earlier
					// adapter is not modified.
					adapter = new SpaVillaHotelRestaurentAdapter(
							getApplicationContext(),tempArrayList,"destination_image");

					SpaListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}catch(NullPointerException e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	
	}
		
	
	/**
	 * Indexes the full list, not the adapter's filtered one. It throws if the list is null or the
	 * position is out of range.
	 */
	public SpaVillaHotelRestaurentDataModel GetSpaVillaHotelRestaurentDataModel(int position){
		return SpaVillaHotelRestaurentDataModelList.get(position);
	}

	
	// A load still running when the screen goes would leave its dialog on the dead window
	@Override
	protected void onDestroy() {
		pDialog.dismiss();
		super.onDestroy();
	}
	public class SpaLoad extends AsyncTask<String, Void, String> {

		/**
		 * Holds the last parsed item's "destinations" text and is only used inside the parse loop.
		 */
		String destinationJson;
        
            @Override
            protected void onPreExecute() {
            	// Runs on the main thread before doInBackground starts.
            	pDialog.setMessage("Loading...");
        		pDialog.show();
            	
            }

            @Override
            protected String doInBackground(String... params) {
            	//Fetching the destination JSON from the web service
            	response = null;
            	try {
					 
		            // http request
		            HttpClient httpClient = new DefaultHttpClient();
		            // For example, location id 7 produces the query location_id=7&type=S.
		            HttpGet httpGet = new HttpGet("http://listings.example/webservices/destinations.php?location_id=" + params[1] +"&type="+params[2]);
		            HttpResponse httpResponse = httpClient.execute(httpGet);
		            HttpEntity response_entity = httpResponse.getEntity();
		            // Reads the whole response body into one string.
		            response = EntityUtils.toString(response_entity);
		        } catch (ClientProtocolException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
            	
            	
            	// If the request threw, this returns null.
            	return response;
            }

            @Override
            protected void onPostExecute(String result) {
            	super.onPostExecute(result);
            	// Dismissed before the null check, so a failed request still clears the dialog. A
            	// null result leaves the previous list and adapter in place.
            	pDialog.dismiss();
            	if (result == null) {
            		return;
            	}
            	
            	//Parsing the JSON string
					try {
						
						JSONObject jsonObject = new JSONObject(result);
						
						// Expected shape: "destination" holds an array whose items each have a
						// "destinations" object with id, name, description, image, option_id and
						// static_url. Reading with getString and then re-parsing accepts either a
						// nested JSON value or JSON text stored as a string.
						String destinationArray=jsonObject.getString("destination");
						JSONArray jsonArray = new JSONArray(destinationArray);
						
						// The field is reassigned before the loop. A parse error partway through
						// leaves a partial list here while the ListView keeps showing the old
						// adapter.
						SpaVillaHotelRestaurentDataModelList = new ArrayList<SpaVillaHotelRestaurentDataModel>();
						 for (int i=0; i<jsonArray.length(); i++) {
							 JSONObject getObject = jsonArray.getJSONObject(i);
							 destinationJson=getObject.getString("destinations");
							 
							 JSONObject getjsonObject = new JSONObject(destinationJson);
							 Log.d("Data",getjsonObject.getString("name"));
							 
							 String id=getjsonObject.getString("id");
							 String Title=getjsonObject.getString("name");
							 // With Math.min below, short text is not cut: a 50-character
							 // description stays whole, while a 200-character one keeps its first
							 // 110 characters.
							 String Description=getjsonObject.getString("description");
							 //Shorten the description to at most 110 characters
							 Description=Description.substring(0, Math.min(110, Description.length()));
							 String ImageUrl=getjsonObject.getString("image");
							 String OptionsId=getjsonObject.getString("option_id");
							 String StaticUrl=getjsonObject.getString("static_url");
							 // Argument order must match the constructor: id, option id, name,
							 // image, description, static url.
							 SpaVillaHotelRestaurentDataModel model = new SpaVillaHotelRestaurentDataModel(id , OptionsId, Title, ImageUrl ,Description,StaticUrl);
							 
							 SpaVillaHotelRestaurentDataModelList.add(model);
							}
						//Populating the list with the destinations from the JSON response
						adapter = new SpaVillaHotelRestaurentAdapter(
								getApplicationContext(),SpaVillaHotelRestaurentDataModelList,"destination_image");

						// Replacing the adapter here drops any filter typed before the load
						// finished. Text already in the search box is not reapplied.
						SpaListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();

						//Showing the first destination's image as the header image
						if (!SpaVillaHotelRestaurentDataModelList.isEmpty()) {
							// Uses the full-size image path, without /thumb/.
							ImageLoader.getInstance().displayImage("http://listings.example/destination_image/"+GetSpaVillaHotelRestaurentDataModel(0).Getimage(), Mainimage);
						}
						} catch (JSONException e) {
						// A missing key or malformed JSON ends parsing here, and only a log entry
						// is produced.
						e.printStackTrace();
					}
        
            }
	
    


}
}

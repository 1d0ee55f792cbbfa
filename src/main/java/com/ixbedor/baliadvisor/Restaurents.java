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

/**
 * Lists the restaurants of one location: loads them from the web service with type "R", filters
 * them by name as the user types, and opens Details for the tapped row.
 */
public class Restaurents extends Activity{


	private ListView RestaurentListView;
	String locationId;
	private ArrayList<SpaVillaHotelRestaurentDataModel> SpaVillaHotelRestaurentDataModelList;
	SpaVillaHotelRestaurentAdapter adapter;
	/**
	 * Static, so one value is shared by every instance of this activity. Each load clears it first.
	 */
	static String response = null;
	EditText searchbox;
	private ProgressDialog pDialog;
	private ImageView Mainimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurents);

		// Created here because onPreExecute shows it when the load starts.
		pDialog = new ProgressDialog(Restaurents.this);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(Restaurents.this);

		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.title_text);
		ImageView backbutton=(ImageView)mCustomView.findViewById(R.id.location_image);
		mTitleTextView.setText("RESTAURANT");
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

		RestaurentListView = (ListView)findViewById(R.id.restaurent_cat_list);
		
		//Receiving the location id from the calling activity
		try{
			// getStringExtra returns null when the caller sent no "location_id", so locationId can
			// be null.
			locationId= getIntent().getStringExtra("location_id");
			
		}catch(NullPointerException ed){
			ed.printStackTrace();
		}
		LibSettings libSettings=new LibSettings(Restaurents.this); 
		// With no network, nothing is loaded and the list field stays null until a later load sets
		// it.
		if(libSettings.isNetworkAvailable()){
			// params[1] is the location id and params[2] the type code. doInBackground never reads
			// params[0].
			new RestaurentLoad().execute( "Activity Loading",locationId, "R");
		}
		
		RestaurentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//The adapter may hold a filtered list, so take the item it shows
				SpaVillaHotelRestaurentDataModel selected = adapter.getItem(position);
				//Creating Intent for moving to next activity Details.java
				Intent details = new Intent(Restaurents.this,Details.class);
				//Putting Additional Information to Intent
				details.putExtra("static_url", selected.getstatic_url());
				// Details gets the full-size image path. The adapter rows use the "/thumb/" path
				// under the same directory.
				details.putExtra("imageurl", "http://listings.example/destination_image/"+selected.Getimage());
				details.putExtra("name", selected.Getname());
				
				//Start the activity "Details.java" from this activity
				startActivity(details);
			
			}
		});
		
		// Keeps the keyboard closed when the screen opens, even though the search box is on it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		searchbox =(EditText)findViewById(R.id.searchtextbox);
		searchbox.addTextChangedListener(new TextWatcher() {
			
			//Filter the list while text is changing
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// The list is null until a load succeeds, so typing before then throws here and is
				// only logged.
				try{
					ArrayList<SpaVillaHotelRestaurentDataModel> tempArrayList = new ArrayList<SpaVillaHotelRestaurentDataModel>();
					//go through all the values of the list which is fixed coming from Json
					for(SpaVillaHotelRestaurentDataModel c: SpaVillaHotelRestaurentDataModelList){
						// Case-insensitive substring match. Empty text matches every item and
						// brings back the full list.
						if(c.Getname().toLowerCase().contains(cs.toString().toLowerCase())) {
							// Add qualifying names
							tempArrayList.add(c);
						}
					}
					// A new adapter over a new list leaves the full list untouched for the next
					// filter.
					adapter = new SpaVillaHotelRestaurentAdapter(
							getApplicationContext(),tempArrayList,"destination_image");
					RestaurentListView.setAdapter(adapter);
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
	 * Reads from the full loaded list, not the filtered list the adapter may show. An out-of-range
	 * position throws.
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
	/**
	 * doInBackground runs on a worker thread. onPreExecute and onPostExecute run on the UI thread,
	 * so only those touch views.
	 */
	public class RestaurentLoad extends AsyncTask<String, Void, String> {

		String destinationJson;
        
            @Override
            protected void onPreExecute() {
            	//Showing a loading pop up.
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
		            // params[1] and params[2] go into the query string exactly as given.
		            HttpGet httpGet = new HttpGet("http://listings.example/webservices/destinations.php?location_id=" + params[1] +"&type="+params[2]);
		            HttpResponse httpResponse = httpClient.execute(httpGet);
		            HttpEntity response_entity = httpResponse.getEntity();
		            // Stores the whole body as one string in the static field.
		            response = EntityUtils.toString(response_entity);
		        } catch (ClientProtocolException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
            	
            	
            	// When the request throws, this returns null.
            	return response;
            }

            @Override
            protected void onPostExecute(String result) {
            	super.onPostExecute(result);
            	//Dismissing the pop up 
            	pDialog.dismiss();
            	// With no response the dialog is closed and the list is left as it was.
            	if (result == null) {
            		return;
            	}
				
					try {
						
						//Parse the returned JSON string
						JSONObject jsonObject = new JSONObject(result);
						// "destination" is read as a string and parsed again as an array. Any
						// missing key or bad value below throws JSONException, which skips the
						// rest, including the adapter update.
						String destinationArray=jsonObject.getString("destination");
						JSONArray jsonArray = new JSONArray(destinationArray);
						
						SpaVillaHotelRestaurentDataModelList = new ArrayList<SpaVillaHotelRestaurentDataModel>();
						 for (int i=0; i<jsonArray.length(); i++) {
							 JSONObject getObject = jsonArray.getJSONObject(i);
							 // Each element holds its data as a JSON string under "destinations",
							 // so it is parsed a second time.
							 destinationJson=getObject.getString("destinations");
							 
							 JSONObject getjsonObject = new JSONObject(destinationJson);
							 Log.d("Data",getjsonObject.getString("name"));
							 //Getting the destination data and filling up the SpaVillaHotelRestaurentDataModel List
							 
							 String id=getjsonObject.getString("id");
							 String Title=getjsonObject.getString("name");
							 String Description=getjsonObject.getString("description");
							 //Shorten the description to at most 110 characters
							 Description=Description.substring(0, Math.min(110, Description.length()));
							 String ImageUrl=getjsonObject.getString("image");
							 String OptionsId=getjsonObject.getString("option_id");
							 String StaticUrl=getjsonObject.getString("static_url");
							 SpaVillaHotelRestaurentDataModel model = new SpaVillaHotelRestaurentDataModel(id ,OptionsId, Title, ImageUrl ,Description,StaticUrl);
							 //Adding the newly created object(Location Model) to an ArrayList
							 SpaVillaHotelRestaurentDataModelList.add(model);
							}
						//Populating the list with the destinations from the JSON response
						adapter = new SpaVillaHotelRestaurentAdapter(
								getApplicationContext(),SpaVillaHotelRestaurentDataModelList,"destination_image");

						RestaurentListView.setAdapter(adapter);
						//Notifying the adapter of the new data
						adapter.notifyDataSetChanged();
						
						//Showing the first destination's image as the header image
						if (!SpaVillaHotelRestaurentDataModelList.isEmpty()) {
							 // Index 0 needs the isEmpty check above. The header uses the
							 // full-size image, not the thumbnail.
							 ImageLoader.getInstance().displayImage("http://listings.example/destination_image/"+GetSpaVillaHotelRestaurentDataModel(0).Getimage(), Mainimage);
						}
						 } catch (JSONException e) {
						e.printStackTrace();
					}
        
            }
	
    


}
}

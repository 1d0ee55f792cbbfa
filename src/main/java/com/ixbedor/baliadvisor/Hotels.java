/*
 * Shows a searchable list of one location's destinations, fetched as JSON from a web service.
 * onCreate sets up a custom action bar, reads the "location_id" extra and starts HotelLoad with
 * that id and the type "H". HotelLoad downloads on a background thread, then in onPostExecute
 * parses the reply into models, attaches a new adapter and shows the first entry's image in the
 * header. The adapter stays null until that load succeeds, so the search watcher checks for null.
 * Item clicks open Details with the name, static URL and image URL of the item the adapter shows.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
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

public class Hotels extends Activity {
	
	private ListView HotelListView;
	/**
	 * Static, so every instance and task shares it; doInBackground resets it to null first, so a
	 * failed request returns null rather than an earlier body.
	 */
	static String response = null;
	/**
	 * Full parsed list in server order, built afresh by onPostExecute and null until then;
	 * filtering the adapter does not change it.
	 */
	private ArrayList<SpaVillaHotelRestaurentDataModel> SpaVillaHotelRestaurentDataModelList;
	/**
	 * Null until the first successful load, which is why the text watcher checks it before
	 * filtering.
	 */
	SpaVillaHotelRestaurentAdapter adapter;
	EditText searchbox;
private ImageView Mainimage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotels);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		// Inflated with no parent because setCustomView attaches it to the action bar.
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        ImageView backbutton=(ImageView) mCustomView.findViewById(R.id.location_image);         
        mTitleTextView.setText("HOTEL");   
        backbutton.setImageResource(R.drawable.back);   
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        
        Mainimage=(ImageView) findViewById(R.id.mainimage);
		
		
		/*
		 * Back button click listener...
		 */
		backbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		HotelListView=(ListView) findViewById(R.id.hotels_cat_list);
		Intent i=getIntent();
		
		String locationId = i.getStringExtra("location_id");
		// doInBackground ignores params[0] and sends params[1] and params[2] as query values, so
		// location "7" gives location_id=7&type=H; a missing extra is concatenated as the text
		// "null".
		new HotelLoad().execute("Activity Loading",locationId,"H");
		
		HotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				//The adapter may hold a filtered list, so take the item it shows
				SpaVillaHotelRestaurentDataModel selected = adapter.getItem(position);
				Intent details=new Intent(Hotels.this, Details.class);
				details.putExtra("static_url", selected.getstatic_url());
				// The full image address is this fixed prefix plus the item's image name.
				String imageUrl="http://islandguide.example/destination_image/";
				details.putExtra("imageurl", imageUrl+selected.Getimage());
				details.putExtra("name", selected.Getname());
				startActivity(details);
				
				
			}
		});
		
		// Keeps the soft keyboard closed when the screen opens, even though the search box is on
		// it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		/*
		 * Search box filtering... 
		 */
				searchbox=(EditText) findViewById(R.id.searchtextbox);
				
				searchbox.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable arg0) {
						
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
						
					}

					@Override
					public void onTextChanged(CharSequence cs, int arg1, int arg2,
							int arg3) {
						
						// the adapter only exists once the list has loaded
						if (adapter != null) {
							adapter.getFilter().filter(cs);
						}
					}
				});	
		
		
		
		
	}


	/**
	 * Indexes the full unfiltered list, not the adapter's filtered view; it throws before the
	 * first load, while the list is null, and for any position outside the list.
	 */
	public SpaVillaHotelRestaurentDataModel GetSpaVillaHotelRestaurentDataModel(int position) {
		return SpaVillaHotelRestaurentDataModelList.get(position);
	}
	
	
	/**
	 * Inner rather than static, so onPostExecute, which runs on the UI thread, can set the
	 * activity's list, adapter and header image.
	 */
	public class HotelLoad extends AsyncTask<String, Void, String>
    {
    	String destinationJson;

		@Override
		protected String doInBackground(String... params) {
			response = null;
			try {
                HttpClient  httpClient = new DefaultHttpClient();
                 // Both parameters go into the query exactly as given.
                 HttpGet httpGet = new HttpGet("http://islandguide.example/webservices/destinations.php?location_id="+params[1]+"&type="+params[2]+"");
                 HttpResponse httpResponse = httpClient.execute(httpGet); 
                 HttpEntity response_entity = httpResponse.getEntity();
                 response = EntityUtils.toString(response_entity);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
			// Exceptions are only printed, and a failed request returns null.
			return response;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// nothing to show when the request failed
			if (result == null) {
				return;
			}
			
			try {
				  
				  
				  // Expects a top object whose "destination" value, read as text and parsed again,
				  // is an array; each element's "destinations" value is itself JSON text for an
				  // object with id, name, description, image, option_id and static_url.
				  JSONObject JO = new JSONObject(result);
					String Lo = JO.getString("destination");
					JSONArray jsonArray = new JSONArray(Lo);	
					// A new list on each load, so an earlier result is replaced, not appended to.
					SpaVillaHotelRestaurentDataModelList = new ArrayList<SpaVillaHotelRestaurentDataModel>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
					    	 destinationJson = jsonObject.getString("destinations");
					     JSONObject jsonObject3 = new JSONObject(destinationJson);
					     Log.d("Data", jsonObject3.getString("name"));
					     String id = jsonObject3.getString("id");
					     String Title=jsonObject3.getString("name");
					     String Description=jsonObject3.getString("description");
					     // Keeps at most the first 110 characters: a 250-character description
					     // becomes characters 0 to 109, while a 40-character one is kept whole
					     // because of Math.min.
					     Description=Description.substring(0, Math.min(110, Description.length()));
					     String ImageUrl=jsonObject3.getString("image");
					     String OptionsId=jsonObject3.getString("option_id");
					     String StaticUrl=jsonObject3.getString("static_url");
					     
					     SpaVillaHotelRestaurentDataModel model = new SpaVillaHotelRestaurentDataModel(id,OptionsId,Title,ImageUrl,Description,StaticUrl);
					     SpaVillaHotelRestaurentDataModelList.add(model);
					     
				}
					adapter=new SpaVillaHotelRestaurentAdapter(getApplicationContext(), SpaVillaHotelRestaurentDataModelList,"destination_image");
					HotelListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// An empty array still gets an adapter, but there is no entry 0 to take the
					// header image from.
					if (!SpaVillaHotelRestaurentDataModelList.isEmpty()) {
						ImageLoader.getInstance().displayImage("http://islandguide.example/destination_image/" +GetSpaVillaHotelRestaurentDataModel(0).Getimage(), Mainimage);
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
				
		}
		
    	
    }
	
	

}

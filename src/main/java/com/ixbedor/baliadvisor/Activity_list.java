/*
 * Shows the activities for one location as a searchable list and opens the chosen one in Details.
 * onCreate reads the location id from the intent and, when LibSettings reports a network, starts
 * ActivityLoad. ActivityLoad fetches the list over HTTP off the UI thread, then on the UI thread
 * parses the JSON into LocationModel items, installs a LocationAdapter and enables the search box.
 * Typing in the box rebuilds the adapter from the full list, and a list tap resolves its position
 * through the current adapter, so clicks always match what is on screen.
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

public class Activity_list extends Activity{
	/**
	 * Holds the body of the last fetch; doInBackground clears it to null first, so a failed
	 * request returns null instead of an earlier body.
	 */
	static String response=null;
	private ProgressDialog pDialog;
	private ListView ActivityListView;
	/**
	 * The full, unfiltered list from the last successful load; the search filter always reads from
	 * here, so each keystroke filters from scratch rather than narrowing an earlier result.
	 */
	private ArrayList<LocationModel> ActivityModelList;
	/**
	 * The adapter currently shown, which is either the full list or a filtered copy.
	 */
	LocationAdapter adapter;
	EditText searchbox;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		
		pDialog = new ProgressDialog(this);
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		
		LayoutInflater mInflater = LayoutInflater.from(this);
		
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
		ImageView backbutton=(ImageView) mCustomView.findViewById(R.id.location_image);
		mTitleTextView.setText("Activity");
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
		
		
		ActivityListView = (ListView)findViewById(R.id.activity_cat_list);
		 
		// getting intent data
		Intent i = getIntent();
		//getting location id
	    final String locationId = i.getStringExtra("location_id");
	    
	    
	    LibSettings libSettings = new LibSettings(this);
		  // With no network nothing is fetched, the list stays empty and the search box stays
		  // disabled.
		  if(libSettings.isNetworkAvailable()){
			  //Start async task using parameters
			  new ActivityLoad().execute("Activity Loading", locationId);
		  }
		  
				  
		//Listview Item Click Events
		  ActivityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			  
			  Intent i = new Intent(Activity_list.this, Details.class); 
			  // The position indexes the adapter now on the list, so after filtering position 0 is
			  // the first match, not the first loaded item.
			  String Activityid =GetActivityList(position).GetLid();
			  i.putExtra("Activityid", Activityid );
			 
			  //Image URL
			  String imageUrl="http://islandtrips.example/activity_image/";
			  // The extra is the base address followed by the item's image value, which Details
			  // displays as its main image.
			  i.putExtra("imageurl",imageUrl + GetActivityList(position).GetLimage_url());
			  startActivity(i);
		  }
		  });
		  
		// Keeps the soft keyboard hidden.
		  getWindow().setSoftInputMode(
			        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		  
		//Search textbox
			searchbox=(EditText) findViewById(R.id.searchtextbox);
			// Kept disabled until onPostExecute has filled ActivityModelList, so filtering has a
			// list to read.
			searchbox.setEnabled(false);
			searchbox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence terms, int index , int oldText, int newText) {
					try {
						// Matching is a case-insensitive substring test on the title: typing "sur"
						// keeps "Surfing Lesson", and an empty box matches every item, restoring
						// the full list.
						final ArrayList<LocationModel> tempArrayList = new ArrayList<LocationModel>();
						 for(LocationModel j:ActivityModelList)
						 { if(j.GetLtitle().toLowerCase().contains(terms.toString().toLowerCase()))
						 	tempArrayList.add(j);
						 }
						 
						 adapter = new LocationAdapter(getApplicationContext(),tempArrayList,"activity_image");
						 ActivityListView.setAdapter(adapter);
						 adapter.notifyDataSetChanged();
					}catch(NullPointerException e){
						e.printStackTrace();
					}
				}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
			}
			});

	}//End of OnCreate
	
	/**
	 * Returns at most number characters from the start; truncate("abc", 50) gives "abc", and a
	 * null input gives null.
	 */
	public String truncate(String str, int number) {
        return (str == null) ? null : str.substring(0, Math.min(number, str.length()));
    }
	public LocationModel GetActivityList(int position){
		  // The adapter may hold a filtered list, so take the item it shows
		  return adapter.getItem(position);
	  }
	// A load still running when the screen goes would leave its dialog on the dead window
	@Override
	protected void onDestroy() {
		pDialog.dismiss();
		super.onDestroy();
	}
	public class ActivityLoad extends AsyncTask<String, Void, String> {
		String activityJson;
		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the fetch starts; onPostExecute dismisses it on every
			// outcome, including a null result.
			pDialog.setMessage("Loading...");
			pDialog.show();
		}
		//get response using HTTP GET Method
		@Override
		protected String doInBackground(String... params){
			response=null;
			try{
				HttpClient client=new DefaultHttpClient();
				HttpGet httpGet=new HttpGet("http://islandtrips.example/webservices/activities.php?location_id="+params[1]+"");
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
		protected void onCancelled() {
			super.onCancelled();
		}
		 //initialize listview
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// With no response the dialog is closed and the list is left as it was.
			if (result == null) {
				return;
			}
			try{
				// Expects an object whose "activities" value is an array; each element wraps one
				// record under its own "activities" key.
				JSONObject jsonObject=new JSONObject(result);
				String listJson=jsonObject.getString("activities");
				JSONArray jsonArray=new JSONArray(listJson);
				ActivityModelList=new ArrayList<LocationModel>();
				
				for(int i=0;i<jsonArray.length();i++){
					JSONObject reader=jsonArray.getJSONObject(i);
					activityJson=reader.getString("activities");
					// getString returns the nested value as text, which is parsed again to reach
					// id, name, description and image.
					JSONObject jsonObject2=new JSONObject(activityJson);
					
					Log.d("Data", jsonObject2.getString("name"));
					String id=jsonObject2.getString("id");
					String Title=jsonObject2.getString("name");
					// The ellipsis is always appended: a 120-character description becomes its
					// first 50 characters plus "...", and a 10-character one gains "..."
					// unchanged.
					String Description=truncate(jsonObject2.getString("description"),50)+"...";
					String ImageUrl=jsonObject2.getString("image");
					LocationModel locationModel=new LocationModel(id, Title, Description, ImageUrl);
					ActivityModelList.add(locationModel);
				}
				//LocationAdapter class to load list view
				adapter=new LocationAdapter(getApplicationContext(), ActivityModelList,"activity_image");
				ActivityListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Enabled only after a successful parse; a JSONException leaves the box disabled.
				searchbox.setEnabled(true);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
}

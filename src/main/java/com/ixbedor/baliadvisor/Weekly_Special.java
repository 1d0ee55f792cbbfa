/*
 * Shows the weekly specials list, fetched without any location filter. onCreate sets up the custom
 * action bar and starts WeeklyLoad when the network check passes. The action bar's back image
 * opens Location_Details and closes this screen. WeeklyLoad shows the progress dialog and fetches
 * JSON over HTTP on a worker thread. Back on the UI thread it parses the JSON into LocationModel
 * entries and sets a LocationAdapter on the list. The list has no click handler and no search.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class Weekly_Special extends Activity{
	private ProgressDialog pDialog;
	private ListView WeeklyListView;
	/**
	 * Shared by every instance of this class; reset to null before each request, so a failure
	 * returns null instead of a previous body.
	 */
	static String response = null;
	private ArrayList<LocationModel> WeeklyModelList;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekly__special);
		
		pDialog = new ProgressDialog(this);
		
		//Set Custom ActionBar Icon
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        ImageView backbutton = (ImageView)mCustomView.findViewById(R.id.location_image);
        
        mTitleTextView.setText("Weeky Special");
        backbutton.setImageResource(R.drawable.back);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        
        backbutton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
 
            	// Back starts Location_Details and then finishes this screen, instead of only
            	// returning to whatever launched it.
            	Intent loc_details = new Intent(Weekly_Special.this, Location_Details.class);
    			startActivity(loc_details);
    			finish();
                
            }
        });
        		
		//GETTING THE REFRENCE AND FIND THE LISTVIEW ID FROM THE LAYOUT ACTIVITY
		WeeklyListView = (ListView)findViewById(R.id.weekly_cat_list);
		
		getIntent().getStringExtra("location_id");				
		LibSettings libSettings=new LibSettings(this);
    	if(libSettings.isNetworkAvailable())
    	{
    		// doInBackground reads no parameters; the request URL is fixed.
    		new WeeklyLoad().execute("Weekly Loading");
    	}
	}
	
	/**
	 * Returns the first length characters, or the value unchanged if it is null or no longer than
	 * length; "Sacred Temple Walk" with 11 gives "Sacred Temp". A negative length passes the check
	 * and makes substring throw.
	 */
	public String truncate(String value, int length)
	   {
	      if (value != null && length < value.length())
	        value = value.substring(0, Math.min(length, value.length()));
	          
	      return value;
	  }
	
	// A load still running when the screen goes would leave its dialog on the dead window
	@Override
	protected void onDestroy() {
		pDialog.dismiss();
		super.onDestroy();
	}
	public class WeeklyLoad extends AsyncTask<String, Void, String>
	{
		
		String weeklyJson;
		
		@Override
		protected void onPreExecute()
		{
			 pDialog.setMessage("Loading...");
	         pDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			//// Start Background Code /////
			response = null;
			// Protocol and I/O failures are printed and leave response null, which onPostExecute
			// treats as nothing to show.
			try {
			    HttpClient client = new DefaultHttpClient();  
			    String getURL = "http://tourguide.example/webservices/weekly_specials.php";
			    HttpGet get = new HttpGet(getURL);
			    HttpResponse responseGet = client.execute(get);  
			    HttpEntity resEntityGet = responseGet.getEntity();  
			    response = EntityUtils.toString(resEntityGet);
			} catch (ClientProtocolException e) {  
			    e.printStackTrace();
			} catch (IOException e) {  
			    e.printStackTrace();
			}
			//// End Background Code /////
			return response;
		}	
		
		//After Execution We Reach Here Again
		protected void onPostExecute(String result)
		{
		    super.onPostExecute(result);
			pDialog.dismiss(); 
			// A null result means the request failed; the dialog is already dismissed and the list
			// keeps its earlier contents.
			if (result == null) {
				return;
			}
			// Start Parsing Code //	
		    try
		    {		    	
		    	// Expected shape: a "weekly_specials" array whose elements each wrap an object
		    	// under a second "weekly_specials" key, holding id, name, description and image.
		    	// Nested values come back from getString as JSON text, so each level is parsed
		    	// again.
		    	JSONObject object=new JSONObject(result);
		        String Lo=object.getString("weekly_specials");
		                		                   
		    	JSONArray jsonArray=new JSONArray(Lo);	    	
		    	// Replaced before the loop, so a JSONException partway through leaves this field
		    	// with only the entries parsed so far, while the list keeps its earlier adapter.
		    	WeeklyModelList=new ArrayList<LocationModel>();
			    for(int i=0;i<jsonArray.length();i++)
			    {
			    	weeklyJson=jsonArray.getJSONObject(i).getString("weekly_specials");
		    		JSONObject object3=new JSONObject(weeklyJson);
		    		Log.d("Data", object3.getString("name"));
		    		
		    		String id=object3.getString("id");
		    		String Title=truncate(object3.getString("name"),11);   		
		    		// "..." is appended even when the description is 50 characters or fewer.
		    		String Description=truncate(object3.getString("description"),50)+"...";
		    		String ImageUrl=object3.getString("image");
		    		
		    		LocationModel model=new LocationModel( id, Title, Description, ImageUrl); 
		    		 
		                   
		    		WeeklyModelList.add(model);			    		
		    	}		    	
		    	// A local adapter is enough here, since nothing later in this screen needs to
		    	// reach it.
		    	LocationAdapter adapter = new LocationAdapter(getApplicationContext(),WeeklyModelList,"weekly_special_image");	    	    
		    	WeeklyListView.setAdapter(adapter);
		    	
		    	adapter.notifyDataSetChanged();
		    	
		    	
		    } 
		    catch (JSONException e) 
		    {
		        // Malformed JSON or any missing key ends parsing here, before a new adapter is
		        // set.
		        e.printStackTrace();
		    }
		}
	}

}

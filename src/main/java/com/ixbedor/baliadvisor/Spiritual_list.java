/*
 * Shows a searchable list of spiritual places for the location id passed in the launching intent.
 * onCreate sets up the custom action bar, starts SpiritualLoad if the network check passes, and
 * wires item clicks and the search box. SpiritualLoad shows the shared progress dialog and fetches
 * JSON over HTTP on a worker thread. Back on the UI thread it parses the JSON into LocationModel
 * entries, installs a LocationAdapter and enables searching. Each keystroke replaces the adapter
 * field with one over the matching subset, and clicks read from that field, so a click position
 * always refers to the rows currently shown.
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
import java.net.URLEncoder;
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

public class Spiritual_list extends Activity {
	private ProgressDialog pDialog;
	private ListView SpiritualListView;
	/**
	 * Shared by every instance of this class; doInBackground resets it to null first, so a failed
	 * request returns null instead of an earlier body.
	 */
	static String response = null;
	/**
	 * Stays null until the first successful parse in onPostExecute. The search handler reads it.
	 */
	private ArrayList<LocationModel> SpiritualModelList;	
	/**
	 * Set on every load and every keystroke, and always the adapter currently on the list view.
	 */
	LocationAdapter adapter;
	EditText searchbox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spiritual_list);
		
		pDialog = new ProgressDialog(this);
		
		//Set Custom ActionBar Icon
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        ImageView backbutton = (ImageView)mCustomView.findViewById(R.id.location_image);
        
        mTitleTextView.setText("Spiritual");
        backbutton.setImageResource(R.drawable.back);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        
        backbutton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
 
            	finish();
                
            }
        });
        		
		//GETTING THE REFRENCE AND FIND THE LISTVIEW ID FROM THE LAYOUT ACTIVITY
		SpiritualListView = (ListView)findViewById(R.id.spiritual_cat_list);
		
		// May be null when the intent lacks the extra; String.valueOf in doInBackground then sends
		// the text "null" as the id.
		String locationId = getIntent().getStringExtra("location_id");				
		LibSettings libSettings=new LibSettings(this);
    	// Without a network the load never starts, so the list stays empty and the search box
    	// stays disabled.
    	if(libSettings.isNetworkAvailable())
    	{
    		new SpiritualLoad().execute("Spiritual Loading",locationId);
    	}
		//SETTING AN ONITEMCLICK LISTENER AND DO 
    	// WHAT OPERATION THE APPLICATION SHOULD DO
    	// AFTER CLICK.
		SpiritualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				
				Intent details = new Intent(Spiritual_list.this,Details.class);
				details.putExtra("Spiritualid", GetSpiritualList(position).GetLid());
                String imageUrl="http://tourguide.example/spiritual_image/";
                // Details receives a full URL: the folder prefix joined with the bare image file
                // name the JSON gave for this entry.
                details.putExtra("imageurl", imageUrl+GetSpiritualList(position).GetLimage_url());
                Spiritual_list.this.startActivity(details);
			}
   		});
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
    	searchbox=(EditText)findViewById(R.id.searchtextbox);  
    	// Kept off until onPostExecute parses a list, because the filter loop iterates
    	// SpiritualModelList, which is null before then.
    	searchbox.setEnabled(false);
		searchbox.addTextChangedListener(new TextWatcher() 
		{

			public void onTextChanged(CharSequence cs, int arg1, int arg2,int arg3)
			{
				try
				{
					// Abstract Method of TextWatcher Interface. 
					ArrayList<LocationModel> tempArrayList=new ArrayList<LocationModel>(); 
					// Case-insensitive substring match on the stored title, which is already cut
					// to 11 characters: "Sacred Temple Walk" is stored as "Sacred Temp", so
					// searching "walk" drops it. An empty query matches every entry and restores
					// the full list.
					for(LocationModel c:SpiritualModelList){		
						// check if the entered search text matches with any entry in the list.
						if(c.GetLtitle().toLowerCase().contains(cs.toString().toLowerCase()))
						{								
							tempArrayList.add(c);								
						}
					}							
					// The full list is never modified, only a new adapter over the subset is set,
					// so deleting text widens the results again.
					adapter = new LocationAdapter(getApplicationContext(), tempArrayList,"spiritual_image");
					SpiritualListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}catch(NullPointerException e)
				{
					e.printStackTrace();
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) 
			{
				// Abstract Method of TextWatcher Interface.
			}

			public void afterTextChanged(Editable arg0) {
				// Abstract Method of TextWatcher Interface.
			}
			
		});		
	}
	
	/**
	 * Returns the first length characters, or the value unchanged if it is null or no longer than
	 * length. With "Sacred Temple Walk" and 11 the result is "Sacred Temp". A negative length
	 * passes the test and makes substring throw.
	 */
	public String truncate(String value, int length)
	   {
	      if (value != null && length < value.length())
	        value = value.substring(0, Math.min(length, value.length()));
	          
	      return value;
	  }
	//A CUSTOM METHOD TO GET A MODEL CLASS OBJECT. 

			public LocationModel GetSpiritualList(int position)
			{
				// The adapter may hold a filtered list, so take the item it shows
				return adapter.getItem(position);
			}
	
	
	// A load still running when the screen goes would leave its dialog on the dead window
	@Override
	protected void onDestroy() {
		pDialog.dismiss();
		super.onDestroy();
	}
	public class SpiritualLoad extends AsyncTask<String, Void, String>
	{
		
		String spiritualJson;
		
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
			try {
			    HttpClient client = new DefaultHttpClient();  
			    // Only params[1], the location id, goes into the query, URL-encoded as UTF-8.
			    // Protocol and I/O failures are printed and leave response null.
			    String getURL = "http://tourguide.example/webservices/spirituals.php?location_id="+URLEncoder.encode(String.valueOf(params[1]), "UTF-8");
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
			// A null result means the request failed; the dialog is already dismissed and any
			// earlier list stays shown.
			if (result == null) {
				return;
			}
			// Start Parsing Code //	
		    try
		    {		    	
		    	// Expected shape: a "spirituals" array whose elements each wrap an object under a
		    	// second "spirituals" key, holding id, name, description and image. getString
		    	// returns nested values as JSON text, so each level is parsed again.
		    	JSONObject object=new JSONObject(result);
		        String Lo=object.getString("spirituals");
		                		                   
		    	JSONArray jsonArray=new JSONArray(Lo);	    	
		    	// Replaced before the loop, so a JSONException partway through leaves this field
		    	// with only the entries parsed so far, while the adapter keeps the earlier data.
		    	SpiritualModelList=new ArrayList<LocationModel>();
			    for(int i=0;i<jsonArray.length();i++)
			    {
			    	spiritualJson=jsonArray.getJSONObject(i).getString("spirituals");
		    		JSONObject object3=new JSONObject(spiritualJson);
		    		Log.d("Data", object3.getString("name"));
		    		
		    		String id=object3.getString("id");
		    		String Title=truncate(object3.getString("name"),11);   		
		    		// "..." is appended even when the description is 50 characters or fewer.
		    		String Description=truncate(object3.getString("description"),50)+"...";
		    		String ImageUrl=object3.getString("image");
		    		
		    		LocationModel model=new LocationModel( id, Title, Description, ImageUrl); 
		    		 
		                   
		    		SpiritualModelList.add(model);			    		
		    	}		    	
		    	adapter = new LocationAdapter(getApplicationContext(),SpiritualModelList,"spiritual_image");	    	    
		    	SpiritualListView.setAdapter(adapter);
		    	
		    	adapter.notifyDataSetChanged();
		    	searchbox.setEnabled(true);
		    	
		    	
		    } 
		    catch (JSONException e) 
		    {
		        // Malformed JSON or any missing key stops parsing here, before the adapter is set
		        // or the search box is enabled.
		        e.printStackTrace();
		    }
		}
	}

}

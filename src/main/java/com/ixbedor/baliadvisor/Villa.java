/*
 * Lists villas for the location id in the launching intent, with a header image and a name search.
 * onCreate sets up the custom action bar, starts VillaLoad when the network check passes, and
 * wires item clicks and the search box. VillaLoad fetches destinations of type "V" over HTTP on a
 * worker thread. Back on the UI thread it parses them into SpaVillaHotelRestaurentDataModel
 * entries, installs an adapter and shows the first entry's image in the header. The search handler
 * replaces the adapter with one over the matching subset, and the click handler reads from
 * whichever adapter is current.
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

public class Villa extends Activity{
	private ProgressDialog pDialog;
	 String locationId;
	 private ListView VillaListView ;
	 private ImageView Mainimage;
	 
	/**
	 * Shared by every instance of this class; reset to null at the start of each request, so a
	 * failure returns null rather than an earlier body.
	 */
	static String response = null;
	/**
	 * Stays null until the first successful parse in onPostExecute. The search handler and the
	 * header image read it.
	 */
	private ArrayList<SpaVillaHotelRestaurentDataModel> SpaVillaHotelRestaurentDataModelList ;
	/**
	 * Set on every load and every keystroke, so it always matches the rows on screen.
	 */
	SpaVillaHotelRestaurentAdapter adapter;
	EditText searchbox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_villa);
		
		pDialog = new ProgressDialog(this);
		
		//Set Custom ActionBar Icon
        ActionBar mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        ImageView backbutton = (ImageView)mCustomView.findViewById(R.id.location_image);
        
        mTitleTextView.setText("VILLA");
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
        
		//Get Reference and find list view id from the layout.
		VillaListView = (ListView) findViewById(R.id.villa_cat_list);		
		try
		{
		locationId=getIntent().getStringExtra("location_id");
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
				
		LibSettings libSettings=new LibSettings(this);
    	if(libSettings.isNetworkAvailable())
    	{
			// doInBackground puts params[1] and params[2] into the query as location_id and type;
			// "V" selects villas.
			new VillaLoad().execute("Activity Loading",locationId,"V");
    	}
		VillaListView.setTextFilterEnabled(true);

		
		//SETTING AN ONITEMCLICK LISTENER AND DO 
    	// WHAT OPERATION THE APPLICATION SHOULD DO
    	// AFTER CLICK.
		VillaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
	            //The adapter may hold a filtered list, so take the item it shows
	            SpaVillaHotelRestaurentDataModel selected = adapter.getItem(position);
	            Intent details = new Intent(Villa.this,Details.class);
	            // Details gets the entry's static_url, a full image URL built from the folder
	            // prefix and the entry's file name, and the entry's name.
	            details.putExtra("static_url", selected.getstatic_url());
                String imageUrl="http://tourguide.example/destination_image/";
                details.putExtra("imageurl", imageUrl+selected.Getimage());
                details.putExtra("name", selected.Getname());
	            Villa.this.startActivity(details);		

			}
   		});
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
    	searchbox=(EditText)findViewById(R.id.searchtextbox);  
		// The box is usable before loading finishes; typing while the list is still null throws
		// inside the loop, and the catch below leaves the display unchanged.
		searchbox.addTextChangedListener(new TextWatcher() 
		{

			public void onTextChanged(CharSequence cs, int arg1, int arg2,int arg3)
			{
				try
				{
					// Abstract Method of TextWatcher Interface. 
					ArrayList<SpaVillaHotelRestaurentDataModel> tempArrayList=new ArrayList<SpaVillaHotelRestaurentDataModel>(); 
					for(SpaVillaHotelRestaurentDataModel c:SpaVillaHotelRestaurentDataModelList){		
						// check if the entered search text matches with any entry in the list.
						if(c.Getname().toLowerCase().contains(cs.toString().toLowerCase()))
						{								
							tempArrayList.add(c);								
						}
					}							
					// A new adapter over the subset replaces the old one; the parsed list itself
					// is never modified, so clearing the text brings every entry back.
					adapter = new SpaVillaHotelRestaurentAdapter(getApplicationContext(), tempArrayList,"destination_image");
					VillaListView.setAdapter(adapter);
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
	 * Reads the full parsed list rather than the adapter; onPostExecute calls it with position 0
	 * to pick the header image.
	 */
	public SpaVillaHotelRestaurentDataModel GetSpaVillaHotelRestaurentDataModel(int position)
	{
		
		return SpaVillaHotelRestaurentDataModelList.get(position);
	}
	
	// A load still running when the screen goes would leave its dialog on the dead window
	@Override
	protected void onDestroy() {
		pDialog.dismiss();
		super.onDestroy();
	}
	public class VillaLoad extends AsyncTask<String, Void, String>
	{
		
		String destinationJson;
		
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
			    // Both values are URL-encoded as UTF-8; a null location id is sent as the text
			    // "null". I/O and protocol failures are printed and leave response null.
			    String getURL = "http://tourguide.example/webservices/destinations.php?location_id="+URLEncoder.encode(String.valueOf(params[1]), "UTF-8")+"&type="+URLEncoder.encode(String.valueOf(params[2]), "UTF-8");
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
			// Null means the request failed; the list and the header keep whatever they showed
			// before.
			if (result == null) {
				return;
			}
			// Start Parsing Code //	
		    try
		    {		    	
		    	// Expected shape: a "destination" array whose elements each wrap the real object
		    	// under "destinations", holding id, name, description, image, option_id and
		    	// static_url. getString yields nested values as JSON text, hence the second parse.
		    	// Any missing key throws JSONException and stops parsing.
		    	JSONObject object=new JSONObject(result);
		        String Lo=object.getString("destination");
		                		                   
		    	JSONArray jsonArray=new JSONArray(Lo);	    	
		    	// Replaced before the loop, so a failure partway leaves this field with only the
		    	// entries parsed so far while the adapter still shows the older list.
		    	SpaVillaHotelRestaurentDataModelList=new ArrayList<SpaVillaHotelRestaurentDataModel>();
			    for(int i=0;i<jsonArray.length();i++)
			    {
			    	destinationJson=jsonArray.getJSONObject(i).getString("destinations");
		    		JSONObject object3=new JSONObject(destinationJson);
		    		Log.d("Data", object3.getString("name"));
		    		
		    		String id=object3.getString("id");
		    		String Title=object3.getString("name");   		
		    		String fullDescription=object3.getString("description");
		    		// Keeps at most 110 characters and adds no ellipsis: a 300-character
		    		// description becomes its first 110, and a 40-character one stays whole.
		    		String Description=fullDescription.substring(0, Math.min(110, fullDescription.length()));
		    		String ImageUrl=object3.getString("image");
		    		String OptionsId=object3.getString("option_id");
		    		String StaticUrl=object3.getString("static_url");	    			
		    		
		    		// The constructor takes id, option id, name, image, description and static
		    		// url, an order that differs from the order the values were read.
		    		SpaVillaHotelRestaurentDataModel model=new SpaVillaHotelRestaurentDataModel( id, OptionsId, Title, ImageUrl, Description,StaticUrl); 

		    		SpaVillaHotelRestaurentDataModelList.add(model);			    		
		    	}		    	
		    	adapter = new SpaVillaHotelRestaurentAdapter(getApplicationContext(),SpaVillaHotelRestaurentDataModelList,"destination_image");	    	    
		    	VillaListView.setAdapter(adapter);
		    	adapter.notifyDataSetChanged();
		    	// The header needs entry 0, so an empty array leaves the header image as it was.
		    	if (!SpaVillaHotelRestaurentDataModelList.isEmpty())
		    	{
		    		// The header URL uses the same destination_image prefix as the click handler,
		    		// applied to the first parsed entry.
		    		ImageLoader.getInstance().displayImage("http://tourguide.example/destination_image/"+GetSpaVillaHotelRestaurentDataModel(0).Getimage(), Mainimage);
		    	}
		    } 
		    catch (JSONException e) 
		    {
		        e.printStackTrace();
		    }
		}
	}

	
}

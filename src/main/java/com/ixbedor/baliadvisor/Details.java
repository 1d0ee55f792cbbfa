/*
 * Shows one detail page: a main image plus a web page loaded into a WebView. onCreate reconfigures
 * the shared image loader and displays the "imageurl" extra. It then picks a page source from the
 * extras: a direct "static_url" with "name", or an activity or spiritual id that DetailsLoad
 * resolves over HTTP into a page address and title. Extras that are absent make that branch throw
 * NullPointerException, which is caught, so only the branches with data run.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;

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

public class Details extends Activity {
	private WebView wv;
	static String response=null;
	/**
	 * Hold the extras read in onCreate and the request address built from them.
	 */
	private String Spiritualid,Activityid,urllink,url,hname;
	ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		 setContentView(R.layout.activity_details);
		 
		 pd = new ProgressDialog(this);
		 // The shared loader is torn down first so the configuration built below is the one that
		 // takes effect.
		 ImageLoader.getInstance().destroy();
		 
		 DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).build();
		 ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
			.defaultDisplayImageOptions(defaultOptions)
			.build();
		 ImageLoader.getInstance().init(config);
			
		 //getting image url
		String ImageUrl=getIntent().getExtras().getString("imageurl");
		ImageView MainImage=(ImageView) findViewById(R.id.mainimage);
		ImageLoader.getInstance().displayImage(ImageUrl, MainImage);
		
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		
		LayoutInflater mInflater = LayoutInflater.from(this);
		
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
		ImageView backbutton=(ImageView) mCustomView.findViewById(R.id.location_image);
		mTitleTextView.setText("Details");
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
        
		LibSettings libSettings = new LibSettings(this);
		// All page loading, and also the contact button's listener, is set up only when a network
		// is available.
		if(libSettings.isNetworkAvailable()){
			try{
				url=getIntent().getExtras().getString("static_url");
				hname=getIntent().getExtras().getString("name");
				//if value not entered or is null
			   if(!url.equals("")){
				   TextView maintextdetails1=(TextView) findViewById(R.id.maintext);
					maintextdetails1.setText(hname);
					WebView wv=(WebView)findViewById(R.id.webView1);
					pd.setMessage("Loading...");
			            pd.show();
			        // Web_Load_Url is handed the dialog shown just above.
			        wv.setWebViewClient(new Web_Load_Url(pd));          
			        wv.loadUrl(url);
			   }
			}catch(NullPointerException e){
				e.printStackTrace();
			}
				
			try{
			Activityid=getIntent().getExtras().getString("Activityid");
			if(!Activityid.equals("")){
				urllink="http://islandtrips.example/webservices/activities_details.php?activity_id="+Activityid;
			   // The constructor argument is the key DetailsLoad reads inside the returned record.
			   new DetailsLoad("activities").execute("ActvityDetails", urllink);}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
			
		try{
		Spiritualid=getIntent().getExtras().getString("Spiritualid");
		if(!Spiritualid.equals("")){
			urllink="http://islandtrips.example/webservices/spiritual_details.php?spiritual_id="+Spiritualid;
		   // Uses the same task as the activity branch, reading the record under "spirituals"
		   // instead.
		   new DetailsLoad("spirituals").execute("spiritualDetails", urllink);}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		
		ImageView contactbtn=(ImageView) findViewById(R.id.contactbutton);
		   
		 contactbtn.setOnClickListener(new View.OnClickListener() {
			 
			 public void onClick(View v) {
				 Intent contact_intent=new Intent(Details.this, Contact.class);
				startActivity(contact_intent);
			}
		});
	   }	
	}
	
	public class DetailsLoad extends AsyncTask<String, Void, String> {
		
		/**
		 * Key of the record inside the response, "activities" or "spirituals", chosen by the
		 * branch that started the task.
		 */
		String DetailsType;
		
		
		public DetailsLoad(String strdetails){
			DetailsType=strdetails;
		}
		//get response using HTTP GET Method
		@Override
		protected String doInBackground(String... params){
			response=null;
			try{
				HttpClient client=new DefaultHttpClient();
				// params[1] is the complete request address built in onCreate; params[0] is only a
				// label.
				HttpGet httpGet=new HttpGet(params[1]);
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
		//using URL in WEBVIEW
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// With no response the page is left as it was
			if (result == null) {
				return;
			}
			try {
				// Expected shape: "all" holds an array whose first element is an array whose first
				// object holds the record, as text, under DetailsType; only that first record is
				// used.
				JSONObject jObj = new JSONObject(result);
				String allJson=jObj.getString("all");
				JSONArray jsonarray1=new JSONArray(allJson);
				JSONArray jarray2=jsonarray1.getJSONArray(0);
				JSONObject result1 = jarray2.getJSONObject(0);
				String detailsJson=result1.getString(DetailsType);
				JSONObject finaljsonob=new JSONObject(detailsJson);
		        String staticurl=finaljsonob.getString("static_url");
		        String name=finaljsonob.getString("name");
		        
		        TextView maintextdetails=(TextView) findViewById(R.id.maintext);
		        maintextdetails.setText(name);
					wv=(WebView)findViewById(R.id.webView1);
					pd.setMessage("Loading...");
			            pd.show();
			        wv.setWebViewClient(new Web_Load_Url(pd));          
			        // Shows the same dialog as the direct branch, then loads the page address
			        // taken from the record's "static_url".
			        wv.loadUrl(staticurl);
			    
			}catch(JSONException e){
				e.printStackTrace();
				}
		}
	}
}

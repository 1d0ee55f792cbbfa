/*
 * Sends a contact query to the web service and shows its reply. The submit tap reads name, email
 * and query, checks them, then starts ContactLoad with all three and disables the button.
 * ContactLoad builds a GET request with each value URL-encoded, and on the UI thread re-enables
 * the button, shows the "reply" text in a toast and clears the form.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends Activity{
	static String response=null;

	ImageView btnsubmit;
	private EditText Ename;
	private EditText Eemail;
	private EditText Equery;
	private String tname;
	private String temail;
	private String tquery;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		ActionBar mActionBar = getActionBar();		
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		
		LayoutInflater mInflater = LayoutInflater.from(this);		
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		
		
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
		ImageView backbutton=(ImageView) mCustomView.findViewById(R.id.location_image);
		mTitleTextView.setText("Contact Us");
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
		
		//initializing controls
		Ename=(EditText) findViewById(R.id.nameid);
		Eemail=(EditText) findViewById(R.id.emailid);
		Equery=(EditText) findViewById(R.id.queryid);
		btnsubmit=(ImageView) findViewById(R.id.submitbtn);
			
		btnsubmit.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			tname=Ename.getText().toString();
			temail=Eemail.getText().toString();
			tquery=Equery.getText().toString();
			//Email validations
			String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
			
			//email entered validation
			
				if(temail.matches(EMAIL_REGEX) && !tname.equals("") && !tquery.equals(""))
					{
						//Start ContactLoad async task using parameters
					  new ContactLoad().execute("Contact Submit", tname,temail,tquery);
					  // Disabled so repeated taps cannot send the same query again while the
					  // request is running; onPostExecute turns it back on.
					  btnsubmit.setClickable(false);
				  }else{
					Toast.makeText(getApplicationContext(), "Email not valid!", 2000).show();  
				  }
			}//on click ends	
		});//submit button ends
		
		}//on create ends
	
	//Contact async task starts
	public class ContactLoad extends AsyncTask<String, Void, String> {
	//get response using HTTP GET Method
	@Override
	protected String doInBackground(String... params){
	response=null;
	try{
		HttpClient client=new DefaultHttpClient();
		// Each value is UTF-8 URL-encoded so spaces and separators in the text cannot break the
		// query string; a query "a&b" is sent as "a%26b".
		HttpGet httpGet=new HttpGet("http://islandtrips.example/webservices/bali_contact_us.php?email="+URLEncoder.encode(params[2], "UTF-8")+"&name="+URLEncoder.encode(params[1],"UTF-8")+"&query="+URLEncoder.encode(params[3], "UTF-8"));
		HttpResponse response1=client.execute(httpGet);
		HttpEntity response_entity=response1.getEntity();
		// On any exception response stays null, so onPostExecute receives null.
		response=EntityUtils.toString(response_entity);}catch(ClientProtocolException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	return response;
	}
		//show the reply and clear the form
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Re-enabled before the null check, so the user can resend after a failure.
			btnsubmit.setClickable(true);
			// With no reply the form keeps what was typed, to be sent again
			if (result == null) {
				return;
			}
			try{
					JSONObject jsonObject=new JSONObject(result);
					// A reply without a "reply" key throws JSONException, which skips the toast
					// and leaves the fields filled.
					String replymsg=jsonObject.getString("reply");
					Toast.makeText(getApplicationContext(), replymsg, Toast.LENGTH_LONG).show();
					Ename.setText("");
					Eemail.setText("");
					Equery.setText("");
			}catch(JSONException e){
			e.printStackTrace();
			}
		}
	}
}

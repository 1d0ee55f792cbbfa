/*
 * Hub screen for one location: it reads the location id, image name, title and two URLs from the
 * starting intent, shows the title and a header image, and wires each image button to another
 * screen. Most buttons pass the location id on as "location_id". The what-to-do and info buttons
 * pass the what-to-do URL as "whattodo_url", and the hotel button passes the hotel URL as
 * "hotel_url" to HotelWebView. The incoming keys "whattodourl" and "hotelurl" differ from these
 * outgoing ones.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class Location_Details extends Activity {

	private TextView mTitleTextView;
	/**
	 * Kept in fields because the click listeners run after onCreate returns and read these values
	 * at click time.
	 */
	private String loc_id;
	private String whattodo;
	private String hotelurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location__details);

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        ImageView backbutton=(ImageView) mCustomView.findViewById(R.id.location_image);
        
        // Default title, replaced below when the intent carries a title.
        mTitleTextView.setText("Locations Details");
        
        backbutton.setImageResource(R.drawable.back);
        
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        
       
        Intent i=getIntent();
         loc_id=i.getStringExtra("location_id");
        String loc_image= i.getStringExtra("location_image");
        String loc_title=i.getStringExtra("location_Title");
        whattodo=i.getStringExtra("whattodourl");
        hotelurl=i.getStringExtra("hotelurl");
         
        
        // Without a "location_Title" extra the default title stays.
        if (loc_title!=null) {
			
        	mTitleTextView.setText(loc_title);
		}
        
        
        ImageView headerImage=(ImageView) findViewById(R.id.heading_image);
        // The header address is a fixed prefix plus the image name; a missing extra is appended as
        // the text "null".
        ImageLoader.getInstance().displayImage("http://islandguide.example/location_image/"+loc_image, headerImage);
      
        /*
         * Whattodo  description listener..
         */
        
        ImageView btnwhattodo= (ImageView) findViewById(R.id.whattodo);
        btnwhattodo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent what_todo_intent=new Intent(Location_Details.this, What_to_do.class);
				// Sent under "whattodo_url", while this screen received the same value under
				// "whattodourl".
				what_todo_intent.putExtra("whattodo_url", whattodo);
				startActivity(what_todo_intent);
								
			}
		});
        
        
        
        
        /*
         * Back button click listener...
         */
        backbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        
        /*
         * Activity list button click listener...
         */
        ImageView activity_list= (ImageView) findViewById(R.id.activity);
        activity_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The activity list, spiritual, advice, around-me, villa, spa and restaurant
				// buttons all follow this pattern: one target screen and the location id as
				// "location_id".
				Intent activity_list_intent=new Intent(Location_Details.this, Activity_list.class);
				activity_list_intent.putExtra("location_id", loc_id);	
				
				startActivity(activity_list_intent);
												
			}
		});
        
        
        /*
         * Spiritual and cultral Hittery list button click listener...
         */
        ImageView spirituallist=(ImageView) findViewById(R.id.spiritual);
        spirituallist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent spirituallist_intent=new Intent(Location_Details.this, Spiritual_list.class);
				spirituallist_intent.putExtra("location_id", loc_id);
				startActivity(spirituallist_intent);
				
			}
		});
        
        /*
         * Advice Activity button click listener
         * 
         * 
         */
        
        ImageView adviceActivity=(ImageView) findViewById(R.id.advice);
        adviceActivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent adviceActivity_intent=new Intent(Location_Details.this, Advice_Activity.class);
				adviceActivity_intent.putExtra("location_id", loc_id);
				startActivity(adviceActivity_intent);
				
			}
		});
        
        /*
         * AroundMe button click listener
         * 
         * 
         */
        
        ImageView aroundmebtn=(ImageView) findViewById(R.id.aroundme);
        aroundmebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent aroundme_intent=new Intent(Location_Details.this, AroundMe.class);
				aroundme_intent.putExtra("location_id", loc_id);
				startActivity(aroundme_intent);
				
			}
		});
        
        /*
         * Weekly Special click lister
         */
        
        ImageView weeklySpecialBtn=(ImageView) findViewById(R.id.weeklyspecial);
        weeklySpecialBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent weeklySpecial_intent= new Intent(Location_Details.this, Weekly_Special.class);
				// Weekly_Special is started with no extras.
				startActivity(weeklySpecial_intent);
				
				
			}
		});
        
        ImageView infoandguideBtn=(ImageView) findViewById(R.id.infoandguide);
        infoandguideBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent infoandguide_intent=new Intent(Location_Details.this, Info_and_guide.class);	
				// Info_and_guide reads its extras without a null check, so this put also keeps it
				// from failing.
				infoandguide_intent.putExtra("whattodo_url",whattodo);
				startActivity(infoandguide_intent);
							
			}
		});
        
        
        //Health buttons click lister..
        
        ImageView btnvilla=(ImageView) findViewById(R.id.villa);
        btnvilla.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent villa_intent=new Intent(Location_Details.this, Villa.class);
				villa_intent.putExtra("location_id", loc_id);
				startActivity(villa_intent);
								
			}
		});
        
         ImageView btnspa=(ImageView) findViewById(R.id.spa);
         btnspa.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				Intent spa_intent=new Intent(Location_Details.this, Spa.class);
 				spa_intent.putExtra("location_id", loc_id);
 				startActivity(spa_intent);
 				
 				
 							
 			}
 		});
         
              
         ImageView	btnhotels=(ImageView) findViewById(R.id.hotel);
         btnhotels.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				 				
 				// Unlike the other category buttons, hotels open HotelWebView with the URL from
 				// the intent, not a list screen with the location id.
 				Intent hotels_intent=new Intent(Location_Details.this, HotelWebView.class);
 				hotels_intent.putExtra("hotel_url", hotelurl);
 				
 				startActivity(hotels_intent);
 				
 				
 										
 			}
 		});
         
         
         ImageView	btnrestaurents=(ImageView) findViewById(R.id.restaurant);
         btnrestaurents.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				Intent restaurent_intent=new Intent(Location_Details.this, Restaurents.class);
 				restaurent_intent.putExtra("location_id", loc_id);
 				startActivity(restaurent_intent);
 				
 				
 							
 			}
 		});
        
              
   } 
        
        
    
}

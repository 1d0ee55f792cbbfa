/*
 * Menu screen with a custom action bar whose image buttons lead to other screens. It reads the
 * "whattodo_url" extra once in onCreate and passes it on to What_to_do; the other buttons open
 * Weekly_Special with no extras, open fixed web pages in an external viewer, or close the screen.
 */
package com.ixbedor.baliadvisor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Info_and_guide extends Activity {
	/**
	 * Value of the "whattodo_url" extra, kept so the what-to-do click listener can forward it
	 * unchanged.
	 */
	private String Whattodourl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_and_guide);
		
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        ImageView backbutton=(ImageView) mCustomView.findViewById(R.id.location_image);         
        mTitleTextView.setText("Info and Guide");   
        backbutton.setImageResource(R.drawable.back);   
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        /*
         *Getting intent extras from previous activity..  
         */
        Bundle bundle_info=getIntent().getExtras();
        Whattodourl=bundle_info.getString("whattodo_url");
        
        
        /*
		 * Back button click listener...
		 */
		backbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        
        
        
        
        ImageView weeklySpecialBtn=(ImageView) findViewById(R.id.weeklyspecial);
        weeklySpecialBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent weeklySpecial_intent= new Intent(Info_and_guide.this, Weekly_Special.class);
				startActivity(weeklySpecial_intent);
				
				
			}
		});
        
        ImageView infoBtn=(ImageView) findViewById(R.id.info);
        infoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The info button closes this screen and goes back to the one that opened it.
				finish();
			}
		});
        
        ImageView btnwhattodo= (ImageView) findViewById(R.id.whattodo);
        btnwhattodo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent what_todo_intent=new Intent(Info_and_guide.this, What_to_do.class);
				what_todo_intent.putExtra("whattodo_url", Whattodourl);
				startActivity(what_todo_intent);
				// Finishing after the start means pressing back in What_to_do skips this screen.
				finish();
				
			}
		});
        
       
        
        ImageView btnpage1= (ImageView) findViewById(R.id.page1);
        btnpage1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_VIEW passes this fixed address to whichever installed app handles it;
				// startActivity throws ActivityNotFoundException if none can.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/dp/B008KOJTQE"));
				startActivity(browserIntent);
				
			}
		});
        
        ImageView btnpage2= (ImageView) findViewById(R.id.page2);
        btnpage2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/dp/B0094A9PVW"));
				startActivity(browserIntent);
				
			}
		});
        
        
        
	}

}

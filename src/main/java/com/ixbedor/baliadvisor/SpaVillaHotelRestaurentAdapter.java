/*
 * Turns each model into a list row showing its name and a thumbnail loaded by the shared
 * ImageLoader. Rows are recycled through convertView, so the row layout is inflated only when the
 * list offers no view to reuse. The directory passed in selects the folder segment of each
 * thumbnail URL.
 */
package com.ixbedor.baliadvisor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SpaVillaHotelRestaurentAdapter extends ArrayAdapter<SpaVillaHotelRestaurentDataModel> {

	/**
	 * Folder segment placed before "/thumb/" in each thumbnail URL.
	 */
	private String ServerImageDirectory;
	
	public SpaVillaHotelRestaurentAdapter(Context context, ArrayList<SpaVillaHotelRestaurentDataModel> spaVillaHotelRestaurentDataModel,String ServerImageDirectory) {
		// A resource id of 0 works here because getView always supplies its own layout and never
		// calls the superclass view creation.
		super(context, 0, spaVillaHotelRestaurentDataModel);
		this.ServerImageDirectory = ServerImageDirectory;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//Getting the data model for this row
		SpaVillaHotelRestaurentDataModel spaVillaHotelRestaurentDataModel = getItem(position);

		
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.single_spa_villa_hotel_restarent_list, parent,
					false);
		}
		ImageView locationImage = (ImageView) convertView
				.findViewById(R.id.headingimage);
		
		TextView headTitle = (TextView) convertView.findViewById(R.id.headingtext);
		headTitle.setText(spaVillaHotelRestaurentDataModel.Getname());
        //Loading the thumbnail image for this row
        ImageLoader.getInstance().displayImage("http://listings.example/"+ServerImageDirectory+"/thumb/"+spaVillaHotelRestaurentDataModel.Getimage(), locationImage);

		
		return convertView;
		
		
	}// getView Method

	
}

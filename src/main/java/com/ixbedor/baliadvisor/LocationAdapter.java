/*
 * Binds LocationModel entries to single_locations rows: the title, the description, the entry's id
 * and a thumbnail that ImageLoader fetches from an image directory the caller picks for each list.
 * The id written into each row is what the list's row click reads back.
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

/**
 * Row adapter of the location, activity, spiritual and weekly special lists. Each row keeps the
 * entry's id in a hidden text view, which MainActivity's row click reads.
 */
public class LocationAdapter extends ArrayAdapter<LocationModel> {

	private String ServerImageDirectory;

	public LocationAdapter(Context context, ArrayList<LocationModel> locationModels, String ServerImageDirectory) {
		// Resource 0 is harmless because getView below inflates its own layout, so ArrayAdapter's
		// default row view is never built.
		super(context, 0, locationModels);
		this.ServerImageDirectory = ServerImageDirectory;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationModel locationModel = getItem(position);

		// A recycled row is reused as it is, so every text must be set again below or it would
		// keep the previous entry's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.single_locations, parent, false);
		}
		ImageView locationImage = (ImageView) convertView.findViewById(R.id.location_image);
		TextView headTitle = (TextView) convertView.findViewById(R.id.head_title);
		TextView description = (TextView) convertView.findViewById(R.id.text_description);
		TextView locationId = (TextView) convertView.findViewById(R.id.location_id);

		headTitle.setText(locationModel.GetLtitle());
		description.setText(locationModel.GetLdescription());
		locationId.setText(locationModel.GetLid());
		//Loading the thumbnail image for this row
		ImageLoader.getInstance().displayImage("http://listings.example/"+ServerImageDirectory+"/thumb/"+locationModel.GetLimage_url(), locationImage);

		return convertView;
	}
}

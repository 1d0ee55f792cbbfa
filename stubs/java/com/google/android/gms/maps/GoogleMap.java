// Stand-in for Google Maps' GoogleMap: draws nothing, keeps the markers added and the last camera
// update so that a run can read them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private CameraUpdate camera;

	public MarkerOptions addMarker(MarkerOptions options) {
		markers.add(options);
		// Returns the options themselves, whereas Google Maps' addMarker returns a Marker.
		return options;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public CameraUpdate getCamera() {
		return camera;
	}
}

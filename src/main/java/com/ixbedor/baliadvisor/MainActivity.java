/*
 * Shows a list of Bali areas fetched from a web service and opens a details screen for the one
 * tapped. onCreate fills two URL tables keyed by area name, then, if the network check passes,
 * starts LocationLoad. Its background step downloads the JSON. Its UI-thread step parses each area
 * into a LocationModel, attaches the matching URLs by exact name and installs the adapter. The
 * click handler reads back from locationModelList by position, and the progress dialog is shared
 * by the task and onDestroy.
 */
package com.ixbedor.baliadvisor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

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

public class MainActivity extends Activity {

    private ProgressDialog pDialog;

    /**
     * Keyed by the exact area name the service returns; a name that differs by any character or
     * space gets no link from this table.
     */
    HashMap<String, String> whattodo;
    /**
     * Has the same keys as whattodo except Canggu, which has no entry here, so that area's hotel
     * link falls back to a single space.
     */
    HashMap<String, String> Hotel_url;
    /**
     * Returns at most max leading characters: "Hello world" with max 5 gives "Hello", and with max
     * 50 it gives the whole string. Null passes through unchanged, and a negative max makes
     * substring throw.
     */
    public String truncate(String val, int max)
    {
        if(val == null)
        {
            return null;
        }
        return val.substring(0, Math.min(max, val.length()));
    }


    /**
     * Assigned only in onPostExecute, so it is null until the first successful load. Clicks cannot
     * reach it earlier because the list view has no adapter, and so no rows, before then.
     */
    private ArrayList<LocationModel> locationModelList;
    // Response JSON
    static String response = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        whattodo = new HashMap<String, String>();
        whattodo.put("Lovina - North Bali",
                "http://guide.example/apphtml/bali/Lovina-North-Bali/WhatToDo/lovina_what_to_do.html");
        whattodo.put("Canggu",
                "http://guide.example/apphtml/bali/Changgu/WhatToDo/changgu_what_to_do.html");
        whattodo.put("Candidasa | Amed | Sideman",
                "http://guide.example/apphtml/bali/Candidasa/WhatToDo/candidasa_what_to_do.html");
        whattodo.put("Nusa Dua",
                "http://guide.example/apphtml/bali/Nusa-Dua/WhatToDo/nasadua_what_to_do.html");
        whattodo.put("Kuta - Legian",
                "http://guide.example/apphtml/bali/Kuta-Legian/whattodo/kuta_whatToDo.html");
        whattodo.put("Ubud",
                "http://guide.example/apphtml/bali/Ubud/whatTodo/ubud_whatToDo.html");
        whattodo.put("Sanur Beach",
                "http://guide.example/apphtml/bali/sanurBeach/whatToDo/sanurBeach_what_to_do.html");
        whattodo.put("Uluwatu - Jimbaran",
                "http://guide.example/apphtml/bali/uluwatu/whatToDo/uluwatu_what_to_do.html");
        whattodo.put("Seminyak",
                "http://guide.example/apphtml/bali/Seminyak/whatToDo/seminyak_what_to_do.html");
        Hotel_url = new HashMap<String, String>();
        Hotel_url.put("Lovina - North Bali",
                "http://www.agoda.com/lovina-beach/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER");
        Hotel_url.put("Candidasa | Amed | Sideman",
                "http://www.agoda.com/candidasa/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER");
        Hotel_url.put("Nusa Dua",
                "http://www.agoda.com/uluwatu/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER");
        Hotel_url.put("Kuta - Legian",
                "http://www.agoda.com/kuta/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER");
        Hotel_url.put("Ubud",
                "http://www.agoda.com/ubud/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER");
        Hotel_url.put("Sanur Beach",
                "http://www.agoda.com/sanur/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER");
        Hotel_url.put("Uluwatu - Jimbaran",
                "http://www.agoda.com/uluwatu/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER");
        Hotel_url.put("Seminyak",
                "http://www.agoda.com/seminyak/maps/bali-id.html?cid=AGODA_CID_PLACEHOLDER ");

        // Created before the task starts because onPreExecute shows it and onDestroy dismisses it
        // unconditionally.
        pDialog = new ProgressDialog(this);
        Loc_ListView = (ListView) findViewById(R.id.location_listView);


        LibSettings libSettings=new LibSettings(this);

        // With no network the task never runs, so the list stays empty with no message and no
        // retry.
        if(libSettings.isNetworkAvailable()){
            new LocationLoad().execute("Location Loading");
        }
        // click event listener for List Item that are in listView Creates a
        // new Intent for Details of locations
        Loc_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id comes from the row's text view, while the other extras come from the
                // model at the same position, so both must describe the same row.
                TextView locationid = (TextView) view.findViewById(R.id.location_id);
                ImageView imageView = (ImageView) view.findViewById(R.id.location_image);
                Intent loc_details = new Intent(MainActivity.this, Location_Details.class);
                // getting Location details from Single List item
                String location_id = locationid.getText().toString();

                loc_details.putExtra("location_id", location_id);
                loc_details.putExtra("location_image", GetLocationList(position).GetLimage_url());
                loc_details.putExtra("location_Title", GetLocationList(position).GetLtitle());
                loc_details.putExtra("whattodourl", GetLocationList(position).GetWhattodo_url());
                loc_details.putExtra("hotelurl", GetLocationList(position).GetHotel_url());

                startActivity(loc_details);

            }

        });

    }

    private ListView Loc_ListView;

    // returns the location at the given list position
    public LocationModel GetLocationList(int position) {
        return locationModelList.get(position);

    }


    // A load still running when the screen goes would leave its dialog on the dead window
    @Override
    protected void onDestroy() {
        pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Background Async Task to get Base Location data by making HTTP Request
     * */
    public class LocationLoad extends AsyncTask<String, Void, String> {

        String locationJson;
        String WhattodoUrl;
        String hotelUrl;

        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Fetching locations...");
            pDialog.show();

        }

        /** Fetches the locations JSON from the web service */
        @Override
        protected String doInBackground(String... url) {

            // response is static and shared by every run; clearing it first makes a failed request
            // return null instead of an earlier run's text.
            response = null;
            try {

                HttpClient client = new DefaultHttpClient();

                HttpGet httpGet = new HttpGet("http://guide.example/webservices/locations.php");
                // Any status code is accepted here; whatever body comes back is handed to
                // onPostExecute, where a non-JSON body ends in the caught JSONException.
                HttpResponse httpResponse = client.execute(httpGet);
                HttpEntity response_entity = httpResponse.getEntity();

                response = EntityUtils.toString(response_entity);

            } catch (ClientProtocolException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            }

            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the null check so a failed fetch still closes the dialog; on null
            // the list keeps whatever adapter it already had.
            pDialog.dismiss();
            if (result == null) {
                return;
            }

            try {

                // Expected shape is an object whose locations value holds the array, where each
                // element again has a locations value holding one area object with id, name,
                // description and image. Each value is read as text and parsed again.
                JSONObject obj = new JSONObject(result);
                String Lo = obj.getString("locations");
                JSONArray Loc = new JSONArray(Lo);
                // A fresh list replaces the old one, so a reload does not duplicate areas; a
                // JSONException on any element stops the loop before the adapter is set.
                locationModelList = new ArrayList<LocationModel>();

                for (int i = 0; i < Loc.length(); i++) {
                    JSONObject loc_obj = Loc.getJSONObject(i);
                    locationJson = loc_obj.getString("locations");

                    JSONObject dataObj = new JSONObject(locationJson);
                    Log.d("Data", dataObj.getString("name"));
                    String id = dataObj.getString("id");
                    String FullName = dataObj.getString("name");
                    Log.i("FullName", FullName);
                    // Always appends the dots, even to a description shorter than 50 characters;
                    // an 80-character description becomes its first 50 characters plus three dots,
                    // 53 in all.
                    String full_description = truncate(dataObj.getString("description") , 50) + "..." ;

                    // getBytes encodes with the platform default charset, and the next line
                    // decodes those bytes as UTF-8; that constructor is what declares the
                    // UnsupportedEncodingException caught below.
                    byte[] bytes = full_description.getBytes();
                    String desc = new String(bytes, "UTF-8");

                    String image_url = dataObj.getString("image");


                    // These task fields are overwritten on every pass, so each model gets the URL
                    // for its own name, or a single space when the name is not a key.
                    if (whattodo.containsKey(FullName)) {
                        WhattodoUrl = whattodo.get(FullName);
                    } else {
                        WhattodoUrl = " ";

                    }
                    if (Hotel_url.containsKey(FullName)) {
                        hotelUrl = Hotel_url.get(FullName);
                    } else {
                        hotelUrl = " ";

                    }
                    LocationModel mLoc = new LocationModel(id, FullName, desc, image_url,
                            WhattodoUrl,hotelUrl);
                    locationModelList.add(mLoc);

                }
                // The adapter is built from the same list that GetLocationList reads, which keeps
                // click positions and displayed rows aligned.
                LocationAdapter locadp = new LocationAdapter(getApplicationContext(),
                        locationModelList, "location_image");
                Loc_ListView.setAdapter(locadp); // Set the Adapter for ListView
                locadp.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    }
}

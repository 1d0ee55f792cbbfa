/*
 * Plain holder of one location's id, title, description, image address and two optional URLs, set
 * only by a constructor and read through getters.
 */
package com.ixbedor.baliadvisor;

public class LocationModel {
	private String Lid;
	private String Ltitle;
	private String Ldescription;
	private String Limage_url;
	private String Whattodo_url;
	private String Hotel_url;
	
	public LocationModel(String ID,String Title,String Description,String ImageUrl,String WhattodoUrl,String HotelUrl){
		Lid=ID;
		Ltitle=Title;
		Ldescription =Description;
		Limage_url=ImageUrl;
		Whattodo_url=WhattodoUrl;
		Hotel_url =HotelUrl;
	}
	/**
	 * This form leaves both URLs null, so GetWhattodo_url and GetHotel_url return null for objects
	 * built with it.
	 */
	public LocationModel(String ID,String Title,String Description,String ImageUrl){
		Lid=ID;
		Ltitle=Title;
		Ldescription =Description;
		Limage_url=ImageUrl;
	}
	public String GetLid(){
		return Lid;
	}
	public String GetLtitle(){
		return Ltitle;
	}
	public String GetLdescription(){
		return Ldescription;
	}
	public String GetLimage_url(){
		return Limage_url;	
	}
	public String GetWhattodo_url(){
		return Whattodo_url;	
	}
	public String GetHotel_url(){
		return Hotel_url;	
	}

}

package com.ixbedor.baliadvisor;

/**
 * Holds one destination as parsed from the service. Fields are set only in the constructor and
 * never changed.
 */
public class SpaVillaHotelRestaurentDataModel {


	//Declaring Variables
	private String id;
	private String option_id;
	private String name;
	/**
	 * A file name, not a URL. Callers add a base URL in front of it.
	 */
	private String image;
	private String description;
	private String static_url;
	


	//Public SpaVillaHotelRestaurentDataModel Constructor
	public SpaVillaHotelRestaurentDataModel(String idIn,String optionIdIn,String nameIn,String ImageIn ,String descriptionIn,String StaticIn  ){
		// All six arguments are strings, so swapping two of them still compiles.
		this.id = idIn;
		this.option_id = optionIdIn;
		this.name = nameIn;
		this.image = ImageIn;
		this.description = descriptionIn;
		this.static_url = StaticIn;
	}

	//Public SpaVillaHotelRestaurentDataModel Constructor end here





	//Starting Getters of  SpaVillaHotelRestaurentDataModel
	public String Getid(){
		return this.id;
	}

	public String Getoption_id(){
		return this.option_id;
	}

	public String Getname(){
		return this.name;
	}

	public  String Getimage(){
		return this.image;
	}
	public String Getdescription(){
		return this.description;

	}

	public String getstatic_url(){
		return this.static_url;

	}
	//Getters of  SpaVillaHotelRestaurentDataModel Ends Here

	// The adapter's filter matches items by this text
	@Override
	public String toString(){
		return this.name;
	}

}

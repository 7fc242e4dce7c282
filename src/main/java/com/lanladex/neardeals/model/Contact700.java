package com.lanladex.neardeals.model;

/**
 * Holds a name and registration number; the id defaults to 0 when a constructor without it is
 * used.
 */
public class Contact700 {
	//private variables
	int _id;
	String _name;
	String _registration_no;

	// Empty constructor
	public Contact700(){

	}
	// constructor
	public Contact700(int id, String name, String _registration_no){
		this._id = id;
		this._name = name;
		this._registration_no = _registration_no;
	}

	// constructor
	public Contact700(String name, String _registration_no){
		this._name = name;
		this._registration_no = _registration_no;
	}
	// constructor
	public Contact700(String _registration_no){
		this._registration_no = _registration_no;
	}
	// getting ID
	public int getID(){
		return this._id;
	}

	// setting id
	public void setID(int id){
		this._id = id;
	}

	// getting name
	public String getName(){
		return this._name;
	}

	// setting name
	public void setName(String name){
		this._name = name;
	}

	// getting registration number
	public String getRegistationNo(){
		return this._registration_no;
	}

	// setting registration number
	public void setRegistrationNo(String registration_no){
		this._registration_no = registration_no;
	}
}

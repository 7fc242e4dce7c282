package com.lanladex.neardeals.model;

/**
 * Holds the logged-in matrimony member: id, name and card number.
 */
public class Contact {
	//private variables
	int _id;
	String _name;
	String _card_no;

	// Empty constructor
	public Contact(){

	}
	// constructor
	public Contact(int id, String name, String _card_no){
		this._id = id;
		this._name = name;
		this._card_no = _card_no;
	}

	// getting ID
	public int getID(){
		return this._id;
	}

	// getting name
	public String getName(){
		return this._name;
	}

	// getting card number
	public String get_card_no(){
		return this._card_no;
	}
}

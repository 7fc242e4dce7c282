/*
 * Immutable value object for one member record. The constructor sets all six string fields once,
 * the getters return them, and nothing is checked, so null or empty arguments are stored and
 * returned unchanged.
 */
package com.lanladex.neardeals.model;

/**
 * Holds one member row of LanladexMitraAdapter: id, name, details, address, contact number and
 * photo path.
 */
public class LanladexMitra {

	private String MemberId;
	private String MemberName;
	private String Details;
	private String Address;
	private String ContactNo;
	private String PhotoPath;

	/**
	 * Arguments are assigned in parameter order. Because all six are strings, two swapped
	 * arguments at a call site would compile and silently mislabel fields.
	 */
	public LanladexMitra(String memberId, String memberName, String details,
	String address, String contactNo, String photoPath){
		MemberId=memberId;
		MemberName=memberName;
		Details=details;
		Address=address;
		ContactNo=contactNo;
		PhotoPath=photoPath;
	}
	public String getMemberId(){
		return MemberId;
	}
	public String getMemberName(){
		return MemberName;
	}
	public String getDetails(){
		return Details;
	}
	public String getAddress(){
		return Address;
	}
	public String getContactNo(){
		return ContactNo;
	}
	public String getPhotoPath(){
		return PhotoPath;
	}
}

/*
 * Mutable record of one member: id, name, current and original address, and contact number, all
 * strings. The five-argument constructor or the setters fill it and the getters return the values
 * as given, with no formatting or checks.
 */
package com.lanladex.neardeals.model;

public class LanladexMembers {
	
	private String MemberId;
	private String MemberName;
	private String CurrentAddress;
	private String OriginalAddress;
	private String ContactNo;

	/**
	 * Arguments map in order to MemberId, MemberName, CurrentAddress, OriginalAddress and
	 * ContactNo, so callers must not swap the two addresses.
	 */
	public LanladexMembers(String memberId, String memberName,
	String currentAddress, String originalAddress,String contactNo){
		MemberId=memberId;
		MemberName=memberName;
		CurrentAddress=currentAddress;
		OriginalAddress=originalAddress;
		ContactNo=contactNo;
	}
	public String getMemberId(){ 
		return MemberId;
	}
	public void setMemberId(String memberId){ 
		MemberId = memberId;
	}
	
	public String getMemberName(){ 
		return MemberName;
	}
	public void setMemberName(String memberName){ 
		MemberName = memberName;
	}
	public String getCurrentAddress(){ 
		return CurrentAddress;
	}
	public void setCurrentAddress(String currentAddress){ 
		CurrentAddress = currentAddress;
	}
	public String getOriginalAddress(){ 
		return OriginalAddress;
	}
	public void setOriginalAddress(String originalAddress){ 
		OriginalAddress = originalAddress;
	}
	public String getContactNo(){ 
		return ContactNo;
	}
	public void setContactNo(String contactNo){ 
		ContactNo = contactNo;
	}
	
	/**
	 * Leaves every field null.
	 */
	public LanladexMembers(){}
}

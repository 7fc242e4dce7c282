/*
 * Mutable pair of a serial number SrNo and a PinNo, both strings, kept exactly as given.
 */
package com.lanladex.neardeals.model;

public class MemberPins {
	
	private String SrNo;
    private String PinNo;
    
    public String getSrNo() {
        return SrNo ;
    }
    
    public void setSrNo(String srNo) {
    	SrNo  = srNo;
    }
    public String getPinNo() {
        return PinNo;
    }
    
    public void setPinNo(String pinNo) {
    	PinNo = pinNo;
    }
    
    
    /**
     * Leaves both fields null.
     */
    public MemberPins(){}
	/**
	 * The SrNo parameter shadows the field, which is why this.SrNo is needed, while pinNo has a
	 * different name and can be assigned directly.
	 */
	public MemberPins(String SrNo,String pinNo) {
		this.SrNo = SrNo;
		PinNo = pinNo; 
	}

}

/*
 * Mutable record of a serial number, pin type and pin number, all strings; unlike the used-pin
 * record it has no usage or date fields.
 */
package com.lanladex.neardeals.model;

public class PinUnusedList {
	
	private String SrNo;
    private String PinType;
    private String PinNo;
    
    
	/**
	 * Arguments map in order to SrNo, PinType and PinNo.
	 */
	public PinUnusedList(String srNo,String pinType,
			String pinNo) {
		SrNo  = srNo;
		PinType   = pinType;
		PinNo = pinNo;
	}
	
	public String getSrNo() {
        return SrNo ;
    }
    
    public void setSrNo(String srNo) {
    	SrNo  = srNo;
    }
	
	public String getPinType() {
        return PinType ;
    }
    public void setPinType(String pinType) {
    	PinType   = pinType;
    }
    
    public String getPinNo() {
        return PinNo;
    }
    
    public void setPinNo(String pinNo) {
    	PinNo = pinNo;
    }
   
    
    
    /**
     * Leaves all three fields null.
     */
    public PinUnusedList(){}
}

/*
 * Mutable record of a serial number, pin type, pin number and Status, all strings, returned
 * exactly as they were stored.
 */
package com.lanladex.neardeals.model;

public class ReceivedPinList 
{
	private String SrNo;
    private String PinType;
    private String PinNo;
    private String Status;
    
	/**
	 * Arguments map in order to SrNo, PinType, PinNo and Status; Status is free text and is not
	 * checked against any set of values.
	 */
	public ReceivedPinList(String srNo,String pinType,
			String pinNo,String status) {
		SrNo  = srNo;
		PinType   = pinType;
		PinNo = pinNo;
		Status = status;
		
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
    
    public String getStatus() {
        return Status;
    }
    
    public void setStatus(String status) {
    	Status = status;
    }
   
    /**
     * Leaves all four fields null.
     */
    public ReceivedPinList(){}
}

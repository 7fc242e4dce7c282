/*
 * Mutable record of a used pin: serial number, type, number, usage details and date of use, all
 * strings. The five-argument constructor or the setters fill it, and the getters return the values
 * as given. The date is never parsed, so any ordering or comparison must be done by the caller.
 */
package com.lanladex.neardeals.model;

public class PinUsedList {
	
	private String SrNo;
    private String PinType;
    private String PinNo;
    private String UsedDetails;
    private String PinUsedDate;
	/**
	 * Arguments map in order to SrNo, PinType, PinNo, UsedDetails and PinUsedDate.
	 */
	public PinUsedList(String srNo,String pinType,
			String pinNo,String usedDetails,String pinUsedDate) {
		SrNo  = srNo;
		PinType   = pinType;
		PinNo = pinNo;
		UsedDetails = usedDetails;
		PinUsedDate = pinUsedDate;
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
    
    public String getUsedDetails() {
        return UsedDetails;
    }

    public void setUsedDetails(String usedDetails) {
    	UsedDetails = usedDetails;
    }
    
    public String getPinUsedDate() {
        return PinUsedDate;
    }

    public void setPinUsedDate(String pinUsedDate) {
    	PinUsedDate = pinUsedDate;
    }
    /**
     * Leaves every field null.
     */
    public PinUsedList(){}
}

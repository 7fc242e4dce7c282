/*
 * Mutable record of one pin's type, number, Status and UsedBy, all plain strings with no checks.
 * The four-argument constructor or the setters fill it, so Status is free text rather than a fixed
 * set of values.
 */
package com.lanladex.neardeals.model;

public class PinList {
	
	private String PinType;
    private String PinNo;
    private String Status;
    private String UsedBy;
    
    /**
     * Leaves all four fields null.
     */
    public PinList(){}
	/**
	 * The by argument is stored in UsedBy; arguments otherwise map in declaration order.
	 */
	public PinList(String pinType,
			String pinNo,String status,String by) {
		PinType  = pinType;
		PinNo = pinNo;
		Status = status;
		UsedBy = by;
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
    public String getUsedBy() {
        return UsedBy;
    }

    public void setUsedBy(String by) {
    	UsedBy = by;
    }
    
   
}

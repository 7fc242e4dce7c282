/*
 * Mutable record of a Stage, Lock, BV and Amount, all strings with no numeric parsing or checks.
 * The four-argument constructor or the setters fill it, and the getters return the values as
 * given.
 */
package com.lanladex.neardeals.model;

public class SingleLegIncentiveList {
	private String Stage;
    private String Lock;
    private String BV;
    private String Amount;
    
    /**
     * Leaves all four fields null.
     */
    public SingleLegIncentiveList(){}
	/**
	 * The BV parameter has the same name as the field, so this.BV is needed; the other fields take
	 * differently named parameters.
	 */
	public SingleLegIncentiveList(String stage, String lock,
			String BV,String amount) {
		Stage  = stage;
		Lock = lock;
		this.BV = BV;
		Amount = amount;
	}
	public String getStage() {
        return Stage ;
    }
    public void setStage(String stage) {
    	Stage   = stage;
    }
    
    public String getLock() {
        return Lock;
    }
    
    public void setLock(String lock) {
    	Lock = lock;
    }
    
    public String getBV() {
        return BV;
    }
    
    /**
     * this.BV is needed here because the parameter shadows the field.
     */
    public void setBV(String BV) {
    	this.BV = BV;
    }
    
    public String getAmount() {
        return Amount;
    }
    
    public void setAmount(String amount) {
    	Amount = amount;
    }

}

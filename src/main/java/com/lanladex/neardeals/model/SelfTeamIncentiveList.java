/*
 * Mutable pair of a Stage and an Amount, both strings, passed through unchanged.
 */
package com.lanladex.neardeals.model;

public class SelfTeamIncentiveList {
	private String Stage;
    /**
     * Amount is text, so any sum or comparison needs parsing by the caller.
     */
    private String Amount;
    
    /**
     * Leaves both fields null.
     */
    public SelfTeamIncentiveList(){}
	public SelfTeamIncentiveList(String stage,
			String amount) {
		Stage  = stage;
		Amount = amount;
	}
	public String getStage() {
        return Stage ;
    }
    public void setStage(String stage) {
    	Stage   = stage;
    }
    
    public String getAmount() {
        return Amount;
    }
    
    public void setAmount(String amount) {
    	Amount = amount;
    }

}

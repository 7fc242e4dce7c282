/*
 * Mutable record of a StateId, a HasDistrict flag and a StateName, all strings. The constructor or
 * the setters fill it and the getters return the values unchanged.
 */
package com.lanladex.neardeals.model;

public class StateList {
	
	private String StateId;
    /**
     * HasDistrict is a string, not a boolean, so callers must compare its text themselves.
     */
    private String HasDistrict;
    private String StateName;
    
    /**
     * Leaves all three fields null.
     */
    public StateList() {}
    
    /**
     * Arguments map in order to StateId, HasDistrict and StateName.
     */
    public StateList(String stateId, String hasDistrict,
			String stateName) 
    {
    	StateId  = stateId;
		HasDistrict = hasDistrict;
		StateName = stateName;
	}
    

    
    public String getStateId(){
    	return StateId;
    }
    
    public void setStateId(String stateId) {
    	StateId  = stateId;
    }
    
    public String getHasDistrict(){
    	return HasDistrict;
    }
    
    public void setHasDistrict(String hasDistrict) {
    	HasDistrict = hasDistrict;
    }
    
    public String getStateName(){
    	return StateName;
    }
    
    public void setStateName(String stateName) {
    	StateName = stateName;
    }
    
}

/*
 * Mutable wrapper around a single REGION_NAME string.
 */
package com.lanladex.neardeals.model;

public class LanladexRegionList {

	//Private variables
	private String REGION_NAME;
	
	/**
	 * Leaves REGION_NAME null.
	 */
	public LanladexRegionList(){}
	public LanladexRegionList(String REGION_NAME){
		this.REGION_NAME = REGION_NAME;
	}
	public String getREGION_NAME(){
		return this.REGION_NAME;
	}
	public void setREGION_NAME(String REGION_NAME){
		this.REGION_NAME = REGION_NAME;
	}
	
}

/*
 * Mutable pair of a DealId and a PhotoPath string, both passed through unchanged.
 */
package com.lanladex.neardeals.model;

public class NearMeList {
	/**
	 * Package access lets same-package code read these fields directly.
	 */
	String DealId;
	String PhotoPath;
	
	public NearMeList(){}
	
	/**
	 * The first argument becomes DealId.
	 */
	public NearMeList(String id,String photoPath){
		DealId=id;
		PhotoPath=photoPath;
		
	}
	public String getDealId() {
		return DealId;
	}
	public void setDealId(String dealId) {
		DealId = dealId;
	}
	public String getPhotoPath() {
		return PhotoPath;
	}
	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}
	

}

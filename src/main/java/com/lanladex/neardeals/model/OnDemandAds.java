/*
 * Mutable pair of a PhotoPath and a BrandId string, passed through unchanged.
 */
package com.lanladex.neardeals.model;

public class OnDemandAds {

	String PhotoPath;
	String BrandId;
	
	public OnDemandAds(){}
	
	/**
	 * The photo path comes first and the id second, the reverse of most other holders here.
	 */
	public OnDemandAds(String photoPath,String id){
		PhotoPath=photoPath;
		BrandId=id;
	}
	public String getPhotoPath() {
		return PhotoPath;
	}
	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}
	public String getBrandId() {
		return BrandId;
	}
	public void setBrandId(String brandId) {
		BrandId = brandId;
	}
	

}

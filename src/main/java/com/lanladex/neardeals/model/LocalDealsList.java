/*
 * Outlet record with three string fields. The no-argument constructor leaves all three null, and
 * the other constructor fills them for the getters.
 */
package com.lanladex.neardeals.model;

/**
 * Holds one local outlet: id, name and photo path.
 */
public class LocalDealsList {
	String OutletId;
	String OutletName;
	String PhotoPath;

	public LocalDealsList(){}

	public LocalDealsList(String outletId,String outletName,String photoPath){
		OutletId=outletId;
		OutletName=outletName;
		PhotoPath=photoPath;
	}
	public String getOutletId() {
		return OutletId;
	}
	public String getOutletName() {
		return OutletName;
	}
	public String getPhotoPath() {
		return PhotoPath;
	}
}

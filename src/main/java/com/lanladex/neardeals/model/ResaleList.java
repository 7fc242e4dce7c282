/*
 * Mutable wrapper around a single PhotoPath string.
 */
package com.lanladex.neardeals.model;

public class ResaleList {
	
	private String PhotoPath;
    
    public ResaleList(String photoPath) {
        PhotoPath = photoPath;
    }
    
    public String getPhotoPath() {
        return PhotoPath ;
    }
    
    public void setPhotoPath(String photoPath) {
    	PhotoPath = photoPath;
    }
    
    /**
     * Leaves PhotoPath null.
     */
    public ResaleList(){}
}

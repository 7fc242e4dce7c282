/*
 * Mutable holder for four strings: NewsId, NewsHeading, NewsMatter and PhotoPath. Values come in
 * through a constructor or the setters and go out through the getters, with no checks, so null or
 * empty text passes through unchanged.
 */
package com.lanladex.neardeals.model;

public class AdsList {
	
	private String NewsId ;
    private String NewsHeading;
    private String NewsMatter; 
    private String PhotoPath;
    
    public String getNewsId() {
        return NewsId ;
    }
    
    public void setNewsId(String newsId) {
    	NewsId  = newsId;
    }
    public String getNewsHeading() {
        return NewsHeading;
    }
    
    public void setNewsHeading(String newsHeading) {
    	NewsHeading = newsHeading;
    }
    
    public String getNewsMatter() {
        return NewsMatter;
    }
    
    public void setNewsMatter(String newsMatter) {
    	NewsMatter = newsMatter;
    }
    
    public String getPhotoPath() {
        return PhotoPath ;
    }
    
    public void setPhotoPath(String photoPath) {
    	PhotoPath = photoPath;
    }
    
	public AdsList(String newsId, String newsHeading,
			String newsMatter,String photoPath) {
		NewsId  = newsId;
		NewsHeading = newsHeading;
		NewsMatter = newsMatter;
		PhotoPath = photoPath;
	}

	/**
	 * Three-argument form never assigns PhotoPath, so getPhotoPath returns null for objects built
	 * this way.
	 */
	public AdsList(String newsId, String newsHeading,
			String newsMatter) {
		NewsId  = newsId;
		NewsHeading = newsHeading;
		NewsMatter = newsMatter;
	}
	/**
	 * No-argument form leaves all four fields null until the setters fill them.
	 */
	public AdsList(){}
}

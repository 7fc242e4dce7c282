/*
 * Mutable holder for four strings: NewsId, NewsHeading, NewsMatter and PhotoPath. The constructors
 * or the setters fill them and the getters read them back unchanged, with no checks on null or
 * empty text.
 */
package com.lanladex.neardeals.model;

public class NewsList 
{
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
    
	public NewsList(String newsId, String newsHeading,
			String newsMatter,String photoPath) {
		NewsId  = newsId;
		NewsHeading = newsHeading;
		NewsMatter = newsMatter;
		PhotoPath = photoPath;
	}

	/**
	 * Three-argument form never sets PhotoPath, so getPhotoPath returns null for these objects.
	 */
	public NewsList(String newsId, String newsHeading,
			String newsMatter) {
		NewsId  = newsId;
		NewsHeading = newsHeading;
		NewsMatter = newsMatter;
	}
	/**
	 * Leaves all four fields null.
	 */
	public NewsList(){}
}

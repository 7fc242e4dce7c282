/*
 * Mutable holder pairing a banner id with a Logo string and a BrandId string, read and written
 * through plain accessors with no validation.
 */
package com.lanladex.neardeals.model;

public class BannerListing {

	// private variables
	private String BannerId;
	private String Logo;
	private String BrandId;

	/**
	 * The ImageUrl argument is stored in Logo and referance in BrandId.
	 */
	public BannerListing(String id, String ImageUrl,String referance)
	{
		this.BannerId=id;
		this.Logo=ImageUrl;
		this.BrandId=referance;
	}

	public String getBannerId()
	{
		return this.BannerId;
	}
	public void setBannerId(String id)
	{
		this.BannerId=id;
	}
	public String getLogo()
	{
		return this.Logo;
	}
	public void setLogo(String ImageUrl)
	{
		this.Logo=ImageUrl;
	}
	
	public String getBrandId()
	{
		return this.BrandId;
	}
	public void setBrandId(String brandId)
	{
		this.BrandId=brandId;
	}
	/**
	 * Leaves all three fields null.
	 */
	public BannerListing(){}
}

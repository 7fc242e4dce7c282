/*
 * Mutable holder of a brand's id, Logo string and display name, passed through unchanged by plain
 * accessors.
 */
package com.lanladex.neardeals.model;

public class HotDealsClass {
	
	private String BrandId;
	private String Logo;
	private String BrandName; 
	
	public HotDealsClass(String brandId,String logo,String brandName){
		BrandId=brandId;
		Logo=logo;
		BrandName=  brandName;
	}
	public String getBrandId(){ 
		return BrandId;
	}
	public void setBrandId(String brandId){ 
		BrandId=brandId;
	}
	public String getLogo(){ 
		return Logo;
	}
	public void setLogo(String logo){ 
		Logo=logo;
	}
	public String getBrandName(){ 
		return BrandName;
	}
	public void setBrandName(String brandName){ 
		BrandName=brandName;
	}
	/**
	 * Leaves all three fields null.
	 */
	public HotDealsClass(){}
	}

/*
 * Mutable pair of a discount id and its display text, both strings, stored and returned as given.
 */
package com.lanladex.neardeals.model;

public class DiscountList {
	
	//Private variables
	private String DiscountId;
	private String DiscountText;
	
	/**
	 * Leaves both fields null.
	 */
	public DiscountList(){}
	public DiscountList(String discountId,String discountText){
		DiscountId=discountId;
		DiscountText=discountText;
	}
	public String getDiscountId(){ 
		return DiscountId;
	}
	public void setDiscountId(String discountId){ 
		DiscountId=discountId;
	}
	public String getDiscountText(){ 
		return DiscountText;
	}
	public void setDiscountText(String discountText){ 
		DiscountText=discountText;
	}
	
}

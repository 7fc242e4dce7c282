/*
 * Mutable record of an int UNIQUE_ID with a CustomerId and a MobileNo, both strings. The full
 * constructor or the setters fill it, and the getters return the values with no checks.
 */
package com.lanladex.neardeals.model;

public class FirstRegistration 
{

	//private variables
		private int UNIQUE_ID ;
		private String CustomerId ;
		private String MobileNo ;
		
		/**
		 * Arguments map in order to UNIQUE_ID, CustomerId and MobileNo; the mobile number stays
		 * text, so leading zeros are kept.
		 */
		public FirstRegistration(int UNIQUE_ID,String customerId,String mobileNo)
		{
			this.UNIQUE_ID = UNIQUE_ID;
			this.CustomerId = customerId;
			this.MobileNo = mobileNo;
		}

		public int getUNIQUE_ID(){
			return this.UNIQUE_ID;
		}

		public void setUNIQUE_ID(int UNIQUE_ID){
			this.UNIQUE_ID = UNIQUE_ID;
		}

		public String getCustomerId(){
			return this.CustomerId;
		}

		public void setCustomerId(String customerId){
			this.CustomerId = customerId;
		}

		// getting phone number
		public String getMobileNo(){
			return this.MobileNo;
		}

		// setting phone number
		public void setMobileNo(String mobileNo){
			this.MobileNo = mobileNo;
		}
		
		/**
		 * Leaves UNIQUE_ID at 0 and both strings null.
		 */
		public FirstRegistration()
		{
			
		}
}

/*
 * Mutable record of a signed-in user: an int user id, customer name, user name, mobile number,
 * LoginCode and SecurityToken. It is filled by the six-argument constructor or the setters and
 * read back through the getters, with nothing checked or transformed.
 */
package com.lanladex.neardeals.model;

public class Login {
	
	//private variables
		int _user_id;
		/**
		 * These fields have package access, so classes in the same package can reach them without
		 * the accessors.
		 */
		String _customer_name;
		String _user_name;
		String _mobile_no;
		String LoginCode;
		String SecurityToken; 
		
		// Empty constructor
		public Login(){

		}
		// constructor
		public Login(int _user_id, String _mobile_no,String _user_name, String _customer_name,String LoginCode,String SecurityToken){
			// The parameter order is id, mobile, user name, customer name, code, token, which
			// differs from the field order; callers must pass values in parameter order or the
			// names and number end up in the wrong fields.
			this._user_id = _user_id;
			this._customer_name = _customer_name;
			this._user_name = _user_name;
			this._mobile_no = _mobile_no;
			this.LoginCode=LoginCode;
			this.SecurityToken=SecurityToken;
		}

		public String getSecurityToken() {
			return SecurityToken;
		}
		public void setSecurityToken(String SecurityToken) {
			this.SecurityToken = SecurityToken;
		}
		public String getLoginCode() {
			return LoginCode;
		}
		public void setLoginCode(String LoginCode) {
			this.LoginCode = LoginCode;
		}
		// getting ID
		public int getUserId(){
			// Returns 0 if the object came from the empty constructor and setUserId was never
			// called.
			return this._user_id;
		}

		// setting id
		public void setUserId(int user_id){
			this._user_id = user_id;
		}

		// getting name
		public String getCustomerName(){
			return this._customer_name;
		}

		// setting name
		public void setCustomerName(String customer_name){
			this._customer_name = customer_name;
		}

		// getting user name
		public String getUserName(){
			return this._user_name;
		}

		// setting user name
		public void setUserName(String user_name){
			this._user_name = user_name;
		}
		
		// getting phone number
		public String getMobileNo(){
			return this._mobile_no;
		}

		// setting phone number
		public void setMobileNo(String mobile_no){
			this._mobile_no = mobile_no;
		}
}

/*
 * Mutable profile record of eleven string fields, keyed in practice by RegistrationNo, with a
 * matching getter and setter for each field. Values come from the eleven-argument constructor or
 * the setters and go back out unchanged. DateOfBirth and Married are plain text, so nothing here
 * parses dates or enforces a yes/no value, and null or empty input is stored as given.
 */
package com.lanladex.neardeals.model;

public class ScrollingPictures {

	// private variables

		private String RegistrationNo;
		/**
		 * The constructor fills these fields, but its parameters follow a different order from
		 * this list.
		 */
		private String Name;
		private String Logo;
		private String Gender;
		private String Married;
		private String DateOfBirth;
		private String Religion;
		private String Cast;
		private String Education;
		private String Occupation;
		private String FileName;

		/**
		 * Leaves every field null.
		 */
		public ScrollingPictures(){}
		/**
		 * The last parameter, ImageUrl, is stored in Logo even though Logo is the third field, and
		 * _FileName, the tenth parameter, goes to FileName; a caller passing values in field order
		 * would swap these two.
		 */
		public ScrollingPictures(String _RegistrationNo,String _Name, String _Gender,String _Married,String _DateOfBirth,
				String _Religion,String _Cast,String _Education,String _Occupation,String _FileName,String ImageUrl)
		{
			this.RegistrationNo=_RegistrationNo;
			this.Name=_Name;
			this.Logo=ImageUrl;
			this.Gender=_Gender;
			this.Married=_Married;
			this.DateOfBirth=_DateOfBirth;
			this.Religion=_Religion;
			this.Cast=_Cast;
			this.Education=_Education;
			this.Occupation=_Occupation;
			this.FileName=_FileName;
		}

		public String getRegistrationNo()
		{
			return this.RegistrationNo;
		}
		public void setRegistrationNo(String _RegistrationNo)
		{
			this.RegistrationNo=_RegistrationNo;
		}
		public String getName()
		{
			return this.Name;
		}
		public void setName(String _Name)
		{
			this.Name=_Name;
		}

		public String getLogo()
		{
			return this.Logo;
		}
		/**
		 * The parameter is named ImageUrl, but it sets the same Logo field that the constructor's
		 * last argument fills.
		 */
		public void setLogo(String ImageUrl)
		{
			this.Logo=ImageUrl;
		}

		public String getGender()
		{
			return this.Gender;
		}
		public void setGender(String _Gender)
		{
			this.Gender=_Gender;
		}

		public String getMarried()
		{
			return this.Married;
		}
		public void setMarried(String _Married)
		{
			this.Married=_Married;
		}

		public String getDateOfBirth()
		{
			return this.DateOfBirth;
		}
		public void setDateOfBirth(String _DateOfBirth)
		{
			this.DateOfBirth=_DateOfBirth;
		}

		public String getReligion()
		{
			return this.Religion;
		}
		public void setReligion(String _Religion)
		{
			this.Religion=_Religion;
		}

		public String getCast()
		{
			return this.Cast;
		}
		public void setCast(String _Cast)
		{
			this.Cast=_Cast;
		}

		public String getEducation()
		{
			return this.Education;
		}
		public void setEducation(String _Education)
		{
			this.Education=_Education;
		}

		public String getOccupation()
		{
			return this.Occupation;
		}
		public void setOccupation(String _Occupation)
		{
			this.Occupation=_Occupation;
		}
		
		public String getFileName()
		{
			return this.FileName;
		}
		public void setFileName(String _FileName)
		{
			this.FileName=_FileName;
		}
		
}

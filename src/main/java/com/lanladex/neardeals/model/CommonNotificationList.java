/*
 * Mutable holder for one notification's id, Heading, Matter, PhotoPath and issue date, all kept as
 * strings. Values are set by the five-argument constructor or the setters and read back unchanged,
 * so the date is never parsed or checked here.
 */
package com.lanladex.neardeals.model;

public class CommonNotificationList {
	/**
	 * Fields have package access, so other classes in this package can read or assign them without
	 * going through the accessors.
	 */
	String NotificationId;
	String Heading;
	String Matter;
	String PhotoPath;
	String NotificationIssuedDate;
	
 public String getNotificationIssuedDate() {
		return NotificationIssuedDate;
	}
	public void setNotificationIssuedDate(String notificationIssuedDate) {
		NotificationIssuedDate = notificationIssuedDate;
	}
/**
 * Leaves every field null until the setters are called.
 */
public  CommonNotificationList(){} 
 
 public CommonNotificationList(String notificationId,String heading,String matter,String photoPath,String notificationIssuedDate){
	 NotificationId=notificationId;
	 Heading=heading;
	 Matter=matter;
	 PhotoPath=photoPath;
	 NotificationIssuedDate = notificationIssuedDate;
 }
	public String getNotificationId() {
	return NotificationId;
}
public void setNotificationId(String notificationId) {
	NotificationId = notificationId;
}
public String getHeading() {
	return Heading;
}
public void setHeading(String heading) {
	Heading = heading;
}
public String getMatter() {
	return Matter;
}
public void setMatter(String matter) {
	Matter = matter;
}
public String getPhotoPath() {
	return PhotoPath;
}
public void setPhotoPath(String photoPath) {
	PhotoPath = photoPath;
}


}

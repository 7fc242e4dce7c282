/*
 * Wraps one photo path; its field is private, unlike the other records here, so only the getter
 * and setter reach it.
 */
package com.lanladex.neardeals.model;

public class VyaktiVisheshList {

    private String PhotoPath;


    public VyaktiVisheshList(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public VyaktiVisheshList() {
    }
}

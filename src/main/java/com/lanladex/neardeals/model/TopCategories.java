/*
 * Pairs a category name with a photo path as two Strings, set through the two-argument constructor
 * or the setters; the no-argument constructor leaves both null.
 */
package com.lanladex.neardeals.model;

public class TopCategories {

    String Category;
    String PhotoPath;

    public TopCategories() {
    }

    public TopCategories(String category, String photoPath) {
        Category = category;
        PhotoPath = photoPath;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
}

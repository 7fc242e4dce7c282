/*
 * Holds one deal record as fifteen package-private String fields with a getter and setter for
 * each, none validated. The eleven-argument constructor fills the core deal, owner and like data;
 * the fifteen-argument one also fills contact number, photo path, rating and verified flag, which
 * otherwise stay null until set. Unlike SuperSaverDealsList, it carries location and owner type
 * but no deal thumbnail, offer price or MRP.
 */
package com.lanladex.neardeals.model;

public class TopDealsList {

    String DealId;
    String DealBy;
    String Catyegory;
    String DealByThumbnil;
    String Offer;
    String OfferText;
    String RedirectURL;
    String DealByType;
    String Location;
    /**
     * LikeCount and MyLike are text, so a caller changing the count must parse it, adjust it and
     * store it back as a string.
     */
    String LikeCount;
    String MyLike;
    String PhotoPath;
    String ContactNo;
    String Rating;
    String IsVerified;

    /**
     * The type parameter is stored in DealByType. PhotoPath, ContactNo, Rating and IsVerified
     * remain null here, so readers of those getters must handle null for records built this way.
     */
    public TopDealsList(String dealId, String dealBy, String catyegory,
                        String dealByThumbnil, String offer, String offerText, String redirectURL, String type, String location, String like_count, String my_like) {
        DealId = dealId;
        DealBy = dealBy;
        Catyegory = catyegory;
        DealByThumbnil = dealByThumbnil;
        Offer = offer;
        OfferText = offerText;
        RedirectURL = redirectURL;
        DealByType = type;
        Location = location;
        LikeCount=like_count;
        MyLike=my_like;

    }
    /**
     * The four extra arguments come in the order contactNo, photoPath, rating, verified, which
     * differs from SuperSaverDealsList where verified precedes rating; all are Strings, so a
     * swapped call compiles and stores each value in the other's field.
     */
    public TopDealsList(String dealId, String dealBy, String catyegory,
                        String dealByThumbnil, String offer, String offerText, String redirectURL, String type, String location, String like_count, String my_like,String contactNo,String photoPath,String rating,String verified) {
        DealId = dealId;
        DealBy = dealBy;
        Catyegory = catyegory;
        DealByThumbnil = dealByThumbnil;
        Offer = offer;
        OfferText = offerText;
        RedirectURL = redirectURL;
        DealByType = type;
        Location = location;
        LikeCount=like_count;
        MyLike=my_like;
        PhotoPath=photoPath;
        ContactNo=contactNo;
        Rating=rating;
        IsVerified=verified;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    /**
     * Leaves all fields null, for code that fills the record through the setters.
     */
    public TopDealsList() {
    }

    public String getDealId() {
        return DealId;
    }

    public void setDealId(String dealId) {
        DealId = dealId;
    }

    public String getDealBy() {
        return DealBy;
    }

    public void setDealBy(String dealBy) {
        DealBy = dealBy;
    }

    public String getCatyegory() {
        return Catyegory;
    }

    public void setCatyegory(String catyegory) {
        Catyegory = catyegory;
    }

    public String getDealByThumbnil() {
        return DealByThumbnil;
    }

    public void setDealByThumbnil(String dealByThumbnil) {
        DealByThumbnil = dealByThumbnil;
    }

    public String getOffer() {
        return Offer;
    }

    public void setOffer(String offer) {
        Offer = offer;
    }

    public String getOfferText() {
        return OfferText;
    }

    public void setOfferText(String offerText) {
        OfferText = offerText;
    }

    public String getRedirectURL() {
        return RedirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        RedirectURL = redirectURL;
    }

    public String getDealByType() {
        return DealByType;
    }

    public void setDealByType(String dealByType) {
        DealByType = dealByType;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getMyLike() {
        return MyLike;
    }

    public void setMyLike(String myLike) {
        MyLike = myLike;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String isVerified) {
        IsVerified = isVerified;
    }
}

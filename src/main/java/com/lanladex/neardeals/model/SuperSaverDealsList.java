/*
 * Holds one deal record as fifteen String fields, filled either through one of two positional
 * constructors or field by field through the setters. Nothing is parsed or checked: price, like
 * count, rating and verified values stay as the text given, and unset fields stay null. Fields
 * have package access, so code in this package can read them without the getters.
 */
package com.lanladex.neardeals.model;

public class SuperSaverDealsList {

    String DealId;
    String DealBy;
    String Catyegory;
    String DealByThumbnil;
    String DealThumbnil;
    String Offer;
    String OfferText;
    /**
     * OfferPrice, MRP, LikeCount and Rating are kept as strings, so any arithmetic or sorting on
     * them needs parsing by the caller, and a non-numeric value is stored without complaint.
     */
    String OfferPrice;
    String MRP;
    String LikeCount;
    String MyLike;
    String RedirectURL;
    String IsVerified;
    String Rating;
    String ContactNo;

    /**
     * Leaves every field null; callers building a record this way must set whatever they later
     * read.
     */
    public SuperSaverDealsList() {
    }

    /**
     * This fourteen-argument form leaves ContactNo null, so getContactNo returns null for records
     * built here. All arguments are positional Strings, so swapping two, such as verified and
     * rating, still compiles and silently stores each in the other's field.
     */
    public SuperSaverDealsList(String dealId, String dealBy, String catyegory,
                             String dealByThumbnil, String dealThumbnil, String offer, String offerText, String offerPrice,
                             String MRP, String likeCount, String my_like,String redirectURL,String verified,String rating) {
        DealId = dealId;
        DealBy = dealBy;
        Catyegory = catyegory;
        DealByThumbnil = dealByThumbnil;
        DealThumbnil = dealThumbnil;
        Offer = offer;
        OfferText = offerText;
        OfferPrice = offerPrice;
        // The this. prefix is required because the parameter MRP shadows the field; a bare MRP =
        // MRP would assign the parameter to itself and leave the field null.
        this.MRP = MRP;
        LikeCount = likeCount;
        MyLike = my_like;
        RedirectURL = redirectURL;
        IsVerified = verified;
        Rating = rating;
    }
    /**
     * Same as the form above but with contactNo inserted between redirectURL and verified, so a
     * call site moving between the two must shift its last three arguments.
     */
    public SuperSaverDealsList(String dealId, String dealBy, String catyegory,
                             String dealByThumbnil, String dealThumbnil, String offer, String offerText, String offerPrice,
                             String MRP, String likeCount, String my_like,String redirectURL,String contactNo,String verified,String rating) {
        DealId = dealId;
        DealBy = dealBy;
        Catyegory = catyegory;
        DealByThumbnil = dealByThumbnil;
        DealThumbnil = dealThumbnil;
        Offer = offer;
        OfferText = offerText;
        OfferPrice = offerPrice;
        this.MRP = MRP;
        LikeCount = likeCount;
        MyLike = my_like;
        RedirectURL = redirectURL;
        ContactNo = contactNo;
        IsVerified = verified;
        Rating = rating;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public String getRedirectURL() {
        return RedirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        RedirectURL = redirectURL;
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

    public String getDealThumbnil() {
        return DealThumbnil;
    }

    public void setDealThumbnil(String dealThumbnil) {
        DealThumbnil = dealThumbnil;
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

    public String getOfferPrice() {
        return OfferPrice;
    }

    public void setOfferPrice(String offerPrice) {
        OfferPrice = offerPrice;
    }

    public String getMRP() {
        return MRP;
    }

    public void setMRP(String MRP) {
        this.MRP = MRP;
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

    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String isVerified) {
        IsVerified = isVerified;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }
}

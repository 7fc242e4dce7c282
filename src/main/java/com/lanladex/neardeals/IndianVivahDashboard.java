package com.lanladex.neardeals;

/** Opened from "view address" without a logged-in member: the same matrimony login as PopupLogin. */
public class IndianVivahDashboard extends PopupLogin {
}

package com.lanladex.neardeals;

public class FragmentChangePassword700 extends Plain700Fragment {
    public FragmentChangePassword700() {
        super("Change Password", R.color.ChangePasswordColor);
    }
}

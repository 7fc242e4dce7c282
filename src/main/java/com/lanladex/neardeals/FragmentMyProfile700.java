package com.lanladex.neardeals;

public class FragmentMyProfile700 extends Plain700Fragment {
    public FragmentMyProfile700() {
        super("My Profile", R.color.MyProfileColor);
    }
}

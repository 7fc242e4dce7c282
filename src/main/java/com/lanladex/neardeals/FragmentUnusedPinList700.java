package com.lanladex.neardeals;

public class FragmentUnusedPinList700 extends Plain700Fragment {
    public FragmentUnusedPinList700() {
        super("Unused Pin List", R.color.UnusedPinColor);
    }
}

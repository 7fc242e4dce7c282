package com.lanladex.neardeals;

public class FragmentUsedPinList700 extends Plain700Fragment {
    public FragmentUsedPinList700() {
        super("Used Pin List", R.color.UsedPinColor);
    }
}

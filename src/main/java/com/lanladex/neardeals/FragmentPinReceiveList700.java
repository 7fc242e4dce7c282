package com.lanladex.neardeals;

public class FragmentPinReceiveList700 extends Plain700Fragment {
    public FragmentPinReceiveList700() {
        super("Pin Receive List", R.color.PinReceiedListColor);
    }
}

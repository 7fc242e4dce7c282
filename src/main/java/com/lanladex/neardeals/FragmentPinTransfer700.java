package com.lanladex.neardeals;

public class FragmentPinTransfer700 extends Plain700Fragment {
    public FragmentPinTransfer700() {
        super("Pin Transfer", R.color.PinTransferColor);
    }
}

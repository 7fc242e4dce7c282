package com.lanladex.neardeals;

public class FragmentEPinRequest700 extends Plain700Fragment {
    public FragmentEPinRequest700() {
        super("Generate Wallet pin", R.color.GenerateWalletPinColor);
    }
}

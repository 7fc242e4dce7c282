package com.lanladex.neardeals;

public class FragmentTopUp700 extends Plain700Fragment {
    public FragmentTopUp700() {
        super("Top Up", R.color.TopUpColor);
    }
}

package com.lanladex.neardeals;

/**
 * The registration's pickers: the same lists as the search filters. Its clear row returns
 * "NOVALUE", which ProfileRegistrationActivity turns into an empty field (a "" would put the
 * placeholder text in the field, and that text would be saved with the profile).
 */
public class RegistrationOptionsActivity extends OptionsActivity {
    public RegistrationOptionsActivity() {
        // This is set in the constructor, before onCreate runs, so every tap on the clear row
        // returns NOVALUE.
        CLEAR_VALUE = "NOVALUE";
    }
}

/*
 * Shows the policy page on the shared matrimony text-page layout, using the policy title string
 * for both the window title and the page heading and the policy text string for the body.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** Plain text page. */
public class UniversalPolicy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrimony_text_page);
        setTitle(R.string.matrimony_policy_title);
        ((TextView) findViewById(R.id.txtPageHeading)).setText(R.string.matrimony_policy_title);
        ((TextView) findViewById(R.id.txtPageText)).setText(R.string.matrimony_policy_text);
    }
}

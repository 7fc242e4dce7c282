/*
 * Shows the plan's terms on the 700 text-page layout, filling the heading and body views from the
 * mlm700 terms strings; unlike TermsAndConditions, it leaves the window title unchanged.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Plain text page with the plan's terms, opened from Dashboard700Activity's drawer.
 */
public class TermsAndConditions700 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page_700);
        ((TextView) findViewById(R.id.txtHeading)).setText(R.string.mlm700_terms_heading);
        ((TextView) findViewById(R.id.txtText)).setText(R.string.mlm700_terms_text);
    }
}

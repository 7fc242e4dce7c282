/*
 * Shows a fixed text page by putting the about-title string in the window title and the heading,
 * and the about-text string in the body, using a shared text-page layout.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** Plain text page. */
public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrimony_text_page);
        setTitle(R.string.matrimony_about_title);
        ((TextView) findViewById(R.id.txtPageHeading)).setText(R.string.matrimony_about_title);
        ((TextView) findViewById(R.id.txtPageText)).setText(R.string.matrimony_about_text);
    }
}

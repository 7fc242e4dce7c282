package com.lanladex.neardeals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shown after a profile registration: the new profile's Registration No and Password, which the
 * member logs in with.
 */
public class UploadPhotoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        Intent i = getIntent();
        ((TextView) findViewById(R.id.txtRegisteredName)).setText(
                i.getStringExtra("FirstName") + " " + i.getStringExtra("LastName"));
        ((TextView) findViewById(R.id.txtRegistrationNo)).setText("Registration No : " + i.getStringExtra("RegistrationNo"));
        ((TextView) findViewById(R.id.txtPassword)).setText("Password : " + i.getStringExtra("Password"));
    }
}

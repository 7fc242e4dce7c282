/*
 * Fetches one notification by the id in the "NotificationId" extra and fills the layout with its
 * photo, issue date, heading and matter. onCreate builds the query URL and queues a Volley GET on
 * the app-wide queue. The success listener parses the reply and fills the views. Every failure is
 * only logged, so the screen keeps whatever the layout showed.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.lanladex.neardeals.app.AppController;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Shows the one notification passed as "NotificationId".
 */
public class CommonNotificationActivity extends AppCompatActivity {
    private static final String TAG = CommonNotificationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_notification);
        String url;
        // The id is URL-encoded so that spaces or ampersands survive in the query string. If the
        // extra is absent, encode throws, the catch logs it, and onCreate returns before any
        // request is queued.
        try {
            url = "https://backend.example/app9/getNotification.php?NotificationId="
                    + URLEncoder.encode(getIntent().getStringExtra("NotificationId"), "UTF-8");
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the first element of the "Result" array is read. An empty
                            // array, or a reply that is not a JSON object, throws into the catch
                            // below.
                            JSONObject r = (JSONObject) new JSONObject(response).getJSONArray("Result").get(0);
                            // A "ResultMsg" key marks a reply that carries a message instead of a
                            // notification. The message is shown as a toast and no view is filled.
                            if (r.has("ResultMsg")) {
                                Toast.makeText(CommonNotificationActivity.this, r.getString("ResultMsg"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            ImageView photo = (ImageView) findViewById(R.id.PhotoPath);
                            // An empty photo path hides the image view so it takes no space.
                            // Otherwise Glide loads the path using the application context.
                            if (r.getString("PhotoPath").equals("")) {
                                photo.setVisibility(View.GONE);
                            } else {
                                Glide.with(getApplicationContext()).load(r.getString("PhotoPath")).into(photo);
                            }
                            ((TextView) findViewById(R.id.NotificationIssuedDate)).setText("Date : " + r.getString("NotificationIssuedDate"));
                            ((TextView) findViewById(R.id.Heading)).setText(r.getString("Heading"));
                            ((TextView) findViewById(R.id.Matter)).setText(r.getString("Matter"));
                        } catch (Exception e) {
                            // A missing key or a malformed reply lands here. Views filled before
                            // the failing lookup keep the text they were given.
                            Log.d(TAG, e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                });
        AppController.getInstance().addToRequestQueue(request);
    }
}

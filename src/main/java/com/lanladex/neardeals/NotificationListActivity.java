/*
 * Fetches the notification list once, when the screen is created, and shows it in a ListView. The
 * adapter is bound to notification_list before the request goes out, and the response callback
 * fills that same list and tells the adapter to redraw.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.adapter.NotificationAdapter;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.CommonNotificationList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists every notification.
 */
public class NotificationListActivity extends AppCompatActivity {
    private static final String TAG = NotificationListActivity.class.getSimpleName();
    /**
     * Shared with the adapter; rows are appended in place, so the adapter must keep this same list
     * object.
     */
    ArrayList<CommonNotificationList> notification_list = new ArrayList<>();
    NotificationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        adapter = new NotificationAdapter(this, notification_list);
        ((ListView) findViewById(R.id.LstNotifications)).setAdapter(adapter);
        StringRequest request = new StringRequest(Request.Method.GET, "https://backend.example/app9/getNotifications.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a "Notifications" array; each object needs all five keys, or
                            // parsing stops at that row.
                            JSONArray rows = new JSONObject(response).getJSONArray("Notifications");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                notification_list.add(new CommonNotificationList(obj.getString("NotificationId"), obj.getString("Heading"), obj.getString("Matter"), obj.getString("PhotoPath"), obj.getString("NotificationIssuedDate")));
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        // Outside the try, so rows parsed before a bad row still appear; with an
                        // empty or unparsable response the list stays empty.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged, leaving an empty list on screen.
                        Log.d("Error.Response", error.toString());
                    }
                });
        AppController.getInstance().addToRequestQueue(request);
    }
}

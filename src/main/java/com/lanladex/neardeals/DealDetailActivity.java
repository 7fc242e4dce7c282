/*
 * Lists the deals of one brand, identified by the "BrandId" extra, in a vertical RecyclerView.
 * onCreate wires the adapter to the deal_list field first. loadDeals then queues a Volley GET and
 * appends each returned deal to that same list before notifying the adapter.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.adapter.NearDealsAdapter;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.NearMeList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The deals of the brand (or outlet) passed as "BrandId"; a tap on a deal opens it.
 */
public class DealDetailActivity extends AppCompatActivity {
    private static final String TAG = DealDetailActivity.class.getSimpleName();
    /**
     * The adapter reads this list directly, so new rows appear only after notifyDataSetChanged.
     */
    ArrayList<NearMeList> deal_list = new ArrayList<>();
    NearDealsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        RecyclerView list = (RecyclerView) findViewById(R.id.LstBrandDeals);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NearDealsAdapter(this, deal_list);
        list.setAdapter(adapter);
        // A missing extra makes URLEncoder.encode throw. The catch logs it and no request is sent,
        // leaving the list empty.
        try {
            loadDeals("https://backend.example/app9/getBrandDeals.php?BrandId="
                    + URLEncoder.encode(getIntent().getStringExtra("BrandId"), "UTF-8"));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    void loadDeals(String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a "Deals" array of objects that each have DealId and
                            // PhotoPath. A missing key throws and stops the loop, and the rows
                            // added so far are kept.
                            JSONArray rows = new JSONObject(response).getJSONArray("Deals");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                deal_list.add(new NearMeList(obj.getString("DealId"), obj.getString("PhotoPath")));
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        // This runs after the catch as well, so a partly parsed reply still shows
                        // the rows that were added. Rows are appended and never cleared, so a
                        // second loadDeals call adds to the existing ones.
                        adapter.notifyDataSetChanged();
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

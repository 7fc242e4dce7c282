/*
 * Searches deals by free text. The button checks the field, and searchDeals URL-encodes the text
 * into a Volley GET. The response replaces the contents of deal_list, which the vertical
 * RecyclerView's adapter displays. Only the rows from the reply handled last remain on screen.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * Lists the deals whose text matches what is typed; a tap on a deal opens it.
 */
public class DealsSearchActivity extends AppCompatActivity {
    private static final String TAG = DealsSearchActivity.class.getSimpleName();
    /**
     * The adapter reads this list directly, and only the response listener changes it.
     */
    ArrayList<NearMeList> deal_list = new ArrayList<>();
    NearDealsAdapter adapter;
    EditText edtSearchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_search);
        edtSearchText = (EditText) findViewById(R.id.edtSearchText);
        RecyclerView list = (RecyclerView) findViewById(R.id.LstSearchDeals);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NearDealsAdapter(this, deal_list);
        list.setAdapter(adapter);
        Button btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made only of spaces passes and is
                // sent as it is. On rejection the error shows on the field and no request is made.
                String text = edtSearchText.getText().toString();
                if (text.equals("")) {
                    edtSearchText.setError("Compulsary");
                } else {
                    searchDeals(text);
                }
            }
        });
    }

    void searchDeals(String text) {
        String url;
        try {
            // URLEncoder turns spaces into plus signs and escapes reserved characters, so "tea &
            // cake" becomes "tea+%26+cake". An encoding failure returns quietly without sending a
            // request.
            url = "https://backend.example/app9/searchDeals.php?Text=" + URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each search replaces the previous results.
                        deal_list.clear();
                        // If parsing fails after the clear, the list is left empty or partly
                        // filled. The adapter is still notified, so old results do not linger.
                        try {
                            JSONArray rows = new JSONObject(response).getJSONArray("Deals");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                deal_list.add(new NearMeList(obj.getString("DealId"), obj.getString("PhotoPath")));
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                });
        // Earlier requests are not cancelled, so when two searches are in flight the one answered
        // last decides the list.
        AppController.getInstance().addToRequestQueue(request);
    }
}

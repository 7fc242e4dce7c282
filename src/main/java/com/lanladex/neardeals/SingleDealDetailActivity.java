/*
 * Fetches one deal from the backend by the id passed in the launching intent and fills the detail
 * layout with it. onCreate builds a GET URL from the URL-encoded id and queues a Volley
 * StringRequest on the shared application queue. Volley later runs the response listener on the
 * main thread. It unwraps the first element of the "Result" array and either toasts that element's
 * ResultMsg or builds a SuperSaverDealsList and hands it to showDeal. Any parse or network failure
 * is only logged, so the screen keeps its layout defaults.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.SuperSaverDealsList;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Shows the one deal passed as "DealId".
 */
public class SingleDealDetailActivity extends AppCompatActivity {
    private static final String TAG = SingleDealDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_deal_detail);
        // If the DealId extra is missing, URLEncoder.encode throws on the null string and the
        // catch below returns early: the empty layout stays up and no request is sent. Encoding
        // turns an id such as "12 A" into "12+A".
        String url;
        try {
            url = "https://backend.example/app9/getDeal.php?DealId="
                    + URLEncoder.encode(getIntent().getStringExtra("DealId"), "UTF-8");
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the first element of "Result" is read. An empty array, or an
                            // element that is not an object, throws and ends in the catch below.
                            JSONObject r = (JSONObject) new JSONObject(response).getJSONArray("Result").get(0);
                            // A reply that carries ResultMsg is treated as a message rather than a
                            // deal: it is toasted and nothing is bound.
                            if (r.has("ResultMsg")) {
                                Toast.makeText(SingleDealDetailActivity.this, r.getString("ResultMsg"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // getString throws on any missing key, so every one of these fifteen
                            // keys must be in the reply, spelled exactly as written here,
                            // "Catyegory" and "DealThumbnil" included.
                            showDeal(new SuperSaverDealsList(r.getString("DealId"), r.getString("DealBy"), r.getString("Catyegory"),
                                    r.getString("DealByThumbnil"), r.getString("DealThumbnil"), r.getString("Offer"), r.getString("OfferText"),
                                    r.getString("OfferPrice"), r.getString("MRP"), r.getString("LikeCount"), r.getString("MyLike"),
                                    r.getString("RedirectURL"), r.getString("ContactNo"), r.getString("IsVerified"), r.getString("Rating")));
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are only logged; the user sees no message.
                        Log.d("Error.Response", error.toString());
                    }
                });
        // AppController tags the request with its own TAG and adds it to the single app-wide
        // queue.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Binds each deal field to the view of the same id. Glide loads the two thumbnails
     * asynchronously with the application context, so those loads are not tied to this activity's
     * lifecycle. The text fields are set at once, and the numeric ones get a label in front: an
     * MRP of "499" shows as "MRP : 499".
     */
    void showDeal(SuperSaverDealsList deal) {
        Glide.with(getApplicationContext()).load(deal.getDealThumbnil()).into((ImageView) findViewById(R.id.DealThumbnil));
        Glide.with(getApplicationContext()).load(deal.getDealByThumbnil()).into((ImageView) findViewById(R.id.DealByThumbnil));
        ((TextView) findViewById(R.id.DealBy)).setText(deal.getDealBy());
        ((TextView) findViewById(R.id.Catyegory)).setText(deal.getCatyegory());
        ((TextView) findViewById(R.id.Offer)).setText(deal.getOffer());
        ((TextView) findViewById(R.id.OfferText)).setText(deal.getOfferText());
        ((TextView) findViewById(R.id.OfferPrice)).setText("Offer Price : " + deal.getOfferPrice());
        ((TextView) findViewById(R.id.MRP)).setText("MRP : " + deal.getMRP());
        ((TextView) findViewById(R.id.LikeCount)).setText("Likes : " + deal.getLikeCount());
        ((TextView) findViewById(R.id.Rating)).setText("Rating : " + deal.getRating());
        ((TextView) findViewById(R.id.IsVerified)).setText("Verified : " + deal.getIsVerified());
        ((TextView) findViewById(R.id.ContactNo)).setText(deal.getContactNo());
        ((TextView) findViewById(R.id.RedirectURL)).setText(deal.getRedirectURL());
    }
}

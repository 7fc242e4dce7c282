/*
 * Runs a matrimony profile search from the intent's filter extras and lists the results. onCreate
 * binds a ProfileAdapter to profileList, opens a progress dialog and calls searchProfiles. The
 * POST reply is parsed into ScrollingPictures rows appended to that same list, the adapter is told
 * to redraw, and the empty-result text is shown or hidden. A tapped row passes its RegistrationNo
 * to ProfileDetailActivity.
 */
package com.lanladex.neardeals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.ScrollingPictures;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the filters handed over by IndianVivahSearchPanel to the profile search and lists the
 * matching profiles; a tap opens ProfileDetailActivity for that RegistrationNo.
 */
public class SearchResultActivity extends AppCompatActivity {
    /**
     * Each name is both the intent extra read and the form field sent, so a new filter belongs
     * here under the same name the search panel puts in the intent.
     */
    static final String[] FILTERS = {"Married", "Occupation", "Religion", "Cast", "Education", "Gender",
            "District", "FromAge", "ToAge", "FromHeight", "ToHeight"};
    /**
     * Shared by reference with the adapter; rows are only appended, and ListView positions match
     * indices here, which the click handler relies on.
     */
    List<ScrollingPictures> profileList = new ArrayList<ScrollingPictures>();
    ListView LstProfiles;
    TextView txtNoProfiles;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        LstProfiles = (ListView) findViewById(R.id.LstProfiles);
        txtNoProfiles = (TextView) findViewById(R.id.txtNoProfiles);
        LstProfiles.setAdapter(new ProfileAdapter(this, profileList));
        LstProfiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(SearchResultActivity.this, ProfileDetailActivity.class);
                i.putExtra("RegistrationNo", profileList.get(position).getRegistrationNo());
                startActivity(i);
            }
        });
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        // Dismissed by either callback, so it covers the whole request.
        progress.show();
        searchProfiles();
    }

    public void searchProfiles() {
        String url = "https://backend.example/app9/search_profiles.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            // Expects a "SearchResult" array; each row needs all eleven keys, and
                            // a row missing one stops the loop, keeping the rows before it.
                            JSONArray rows = new JSONObject(response).getJSONArray("SearchResult");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject r = rows.getJSONObject(i);
                                profileList.add(new ScrollingPictures(r.getString("RegistrationNo"), r.getString("Name"),
                                        r.getString("Gender"), r.getString("Married"), r.getString("DateOfBirth"),
                                        r.getString("Religion"), r.getString("Cast"), r.getString("Education"),
                                        r.getString("Occupation"), r.getString("FileName"), r.getString("Logo")));
                            }
                        } catch (Exception e) {
                            Log.d("SearchResult", e.toString());
                        }
                        ((BaseAdapter) LstProfiles.getAdapter()).notifyDataSetChanged();
                        // Runs after the try, so a reply that fails to parse or has no rows shows
                        // the no-profiles text; otherwise the text is hidden.
                        txtNoProfiles.setVisibility(profileList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        // A failed request shows the same no-profiles text as an empty result.
                        txtNoProfiles.setVisibility(View.VISIBLE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // A filter absent from the intent is sent as "", e.g. a search with only Religion
                // set posts ten empty fields and that one value.
                for (String name : FILTERS) {
                    String value = getIntent().getStringExtra(name);
                    params.put(name, value == null ? "" : value);
                }
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Row view for one profile: name with registration number, a three-line summary, and a photo.
     */
    static class ProfileAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<ScrollingPictures> listarray;

        ProfileAdapter(Activity activity, List<ScrollingPictures> listarray) {
            this.activity = activity;
            this.listarray = listarray;
        }

        @Override
        public int getCount() {
            // Reads the shared list live, so appended rows count as soon as notifyDataSetChanged
            // runs.
            return listarray.size();
        }

        @Override
        public Object getItem(int location) {
            return listarray.get(location);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Fetched on the first call and kept for later rows.
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as is; each field below is set again, so nothing from its
            // last profile is left showing.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.search_result_item, null);
            ScrollingPictures sp = listarray.get(position);
            ((TextView) convertView.findViewById(R.id.txtProfileName)).setText(sp.getName() + " (" + sp.getRegistrationNo() + ")");
            ((TextView) convertView.findViewById(R.id.txtProfileDetails)).setText(sp.getGender() + ", " + sp.getMarried()
                    + ", born " + sp.getDateOfBirth() + "\n" + sp.getReligion() + " / " + sp.getCast()
                    + "\n" + sp.getEducation() + " / " + sp.getOccupation());
            ImageView imgProfile = (ImageView) convertView.findViewById(R.id.imgProfile);
            // An empty Logo falls back to the bundled logo image; otherwise Glide loads Logo with
            // a cross-fade.
            if (!sp.getLogo().equals("")) {
                Glide.with(activity).load(sp.getLogo()).crossFade().into(imgProfile);
            } else {
                imgProfile.setImageResource(R.drawable.logo);
            }
            return convertView;
        }
    }
}

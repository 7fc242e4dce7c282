/*
 * Shared base of the 700 plan's pin pages. A subclass passes heading, colour resource and endpoint
 * to the constructor and supplies the row adapter and the JSON-to-row mapping. onCreateView draws
 * the heading, reads the stored member's credentials, binds the adapter to pins and starts
 * loadPins, which posts those credentials and refills pins from the reply. loadPins may be called
 * again later to refresh the same list.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Login;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pin list page of Dashboard700Activity: its heading in its tab colour, and the logged-in member's
 * pins that its endpoint gives, one row each.
 */
public abstract class PinList700Fragment<T> extends Fragment {
    private final String heading, endpoint;
    /**
     * A colour resource id, resolved when the view is created.
     */
    private final int color;
    /**
     * The one list the adapter shows; loadPins only clears and refills it in place, so the adapter
     * keeps seeing the current rows.
     */
    ArrayList<T> pins = new ArrayList<T>();
    BaseAdapter adapter;
    /**
     * Taken from the local user store in onCreateView and sent with each load.
     */
    String UserName, SecurityToken;

    PinList700Fragment(String heading, int color, String endpoint) {
        this.heading = heading;
        this.color = color;
        this.endpoint = endpoint;
    }

    abstract BaseAdapter adapter(List<T> pins);

    abstract T pin(JSONObject obj) throws JSONException;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_list_700, container, false);
        TextView txtTopHeading = (TextView) view.findViewById(R.id.txtTopHeading);
        txtTopHeading.setText(heading);
        txtTopHeading.setBackgroundColor(view.getResources().getColor(color));

        // Needs at least one stored user, normally written by LoginActivity; the first one is
        // taken, and an empty store throws here.
        List<Login> loginList = new DatabaseHandler(getActivity()).getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        adapter = adapter(pins);
        ((ListView) view.findViewById(R.id.LstPins)).setAdapter(adapter);
        loadPins();
        return view;
    }

    public void loadPins() {
        String url = "https://backend.example/mlm_app9_700/" + endpoint;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONObject(response).getJSONArray("Result");
                            // Cleared only after the reply parses as an object with a Result
                            // array, so a repeat load replaces rows instead of adding to them, and
                            // an unparsable reply leaves the old rows.
                            pins.clear();
                            for (int i = 0; i < array.length(); i++) {
                                pins.add(pin(array.getJSONObject(i)));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            Log.d("Error.Response", ex.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is only logged; the rows on screen stay as they were.
                        Log.d("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }
}

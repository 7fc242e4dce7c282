package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.adapter.PinUsedListAdapter;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Login;
import com.lanladex.neardeals.model.PinUsedList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the logged-in member's used pins: what each was used for and when.
 */
public class FragmentUsedPinList700 extends Fragment {
    ArrayList<PinUsedList> pins = new ArrayList<PinUsedList>();
    PinUsedListAdapter adapter;
    String UserName, SecurityToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_list_700, container, false);
        TextView txtTopHeading = (TextView) view.findViewById(R.id.txtTopHeading);
        txtTopHeading.setText("Used Pin List");
        txtTopHeading.setBackgroundColor(view.getResources().getColor(R.color.UsedPinColor));

        List<Login> loginList = new DatabaseHandler(getActivity()).getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        adapter = new PinUsedListAdapter(getActivity(), pins);
        ((ListView) view.findViewById(R.id.LstPins)).setAdapter(adapter);
        loadPins();
        return view;
    }

    public void loadPins() {
        String url = "https://backend.example/mlm_app9_700/getUsedPinList.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONObject(response).getJSONArray("Result");
                            pins.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                pins.add(new PinUsedList(obj.getString("SrNo"), obj.getString("PinType"),
                                        obj.getString("PinNo"), obj.getString("UsedDetails"), obj.getString("PinUsedDate")));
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

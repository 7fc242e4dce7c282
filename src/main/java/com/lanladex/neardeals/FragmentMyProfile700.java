/*
 * Fetches the member's profile and shows it. onCreateView reads the stored user name and token and
 * calls loadInfo with the inflated view. loadInfo posts the credentials and writes eight labelled
 * fields from the first Result record into TextViews. Each time the view is created, one request
 * is sent.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Login;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the logged-in member's stored details, read only.
 */
public class FragmentMyProfile700 extends Fragment {
    /**
     * Taken from the first stored login and sent by getParams.
     */
    String UserName, SecurityToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile_700, container, false);
        TextView txtTopHeading = (TextView) view.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(view.getResources().getColor(R.color.MyProfileColor));

        // An empty login list throws here, so a stored login is a precondition.
        List<Login> loginList = new DatabaseHandler(getActivity()).getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        // The view is passed so the listener can fill it later; until the reply arrives, the
        // fields show their layout defaults.
        loadInfo(view);
        return view;
    }

    /**
     * Posts the credentials and fills the profile TextViews from the reply.
     */
    public void loadInfo(final View view) {
        String url = "https://backend.example/mlm_app9_700/getMyProfile.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the first record is read. The fields are set in order, and a
                            // missing key throws at that field. For example, a reply lacking
                            // "PanNo" fills Member Id, Name, Mobile No and Email Id, then stops
                            // with the rest unchanged.
                            JSONObject newrecord = (JSONObject) new JSONObject(response).getJSONArray("Result").get(0);
                            ((TextView) view.findViewById(R.id.ProfileMemberId)).setText("Member Id : " + newrecord.getString("MemberId"));
                            ((TextView) view.findViewById(R.id.ProfileMemberName)).setText("Name : " + newrecord.getString("MemberName"));
                            ((TextView) view.findViewById(R.id.ProfileMobileNo)).setText("Mobile No : " + newrecord.getString("MobileNo"));
                            ((TextView) view.findViewById(R.id.ProfileEmailId)).setText("Email Id : " + newrecord.getString("EmailId"));
                            ((TextView) view.findViewById(R.id.ProfilePanNo)).setText("PAN No : " + newrecord.getString("PanNo"));
                            ((TextView) view.findViewById(R.id.ProfileSponserId)).setText("Sponser Id : " + newrecord.getString("SponserId"));
                            ((TextView) view.findViewById(R.id.ProfileJoiningDate)).setText("Joining Date : " + newrecord.getString("JoiningDate"));
                            ((TextView) view.findViewById(R.id.ProfileStatus)).setText("Status : " + newrecord.getString("Status"));
                        } catch (Exception ex) {
                            // A parse failure is only logged.
                            Log.d("Error.Response", ex.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error is logged, and the view keeps whatever it showed.
                        Log.d("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Only the credentials are sent; the server picks the profile from them.
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }
}

/*
 * Shows a change-password form and sends it to the server. When the view is built, the stored user
 * name and security token are read from the local database. The button checks the three fields,
 * shows a progress dialog, then calls changePassword. The reply's first "Result" record decides
 * whether the form is cleared or the server's message is shown. The progress field must be set
 * before changePassword runs, because both of its listeners dismiss it.
 */
package com.lanladex.neardeals;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * Changes the member's login password: old, new and confirm; the server checks the old one.
 */
public class FragmentChangePassword700 extends Fragment {
    /**
     * These fields are read again in getParams when Volley builds the request body, not copied at
     * click time.
     */
    EditText OldPassword, NewPassword, ConfirmPassword;
    /**
     * Taken from the first stored login and sent with the request.
     */
    String UserName, SecurityToken;
    /**
     * A new dialog is created for each submit, and whichever one the field holds is dismissed by
     * the callbacks.
     */
    private ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_change_password_700, container, false);
        TextView txtTopHeading = (TextView) rootView.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(rootView.getResources().getColor(R.color.ChangePasswordColor));

        // Only the first stored login is used, so an empty list throws IndexOutOfBoundsException;
        // a stored login is a precondition for this page.
        List<Login> loginList = new DatabaseHandler(getActivity()).getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        OldPassword = (EditText) rootView.findViewById(R.id.edtOldPassword);
        NewPassword = (EditText) rootView.findViewById(R.id.edtNewPassword);
        ConfirmPassword = (EditText) rootView.findViewById(R.id.edtConfirmPassword);
        rootView.findViewById(R.id.btnChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean allright = true;
                // Each check runs even if an earlier one failed, so every bad field shows its
                // error at once.
                if (OldPassword.getText().toString().equals("")) {
                    allright = false;
                    OldPassword.setError("Compulsary");
                }
                if (NewPassword.getText().toString().equals("")) {
                    allright = false;
                    NewPassword.setError("Compulsary");
                }
                // This compares confirm with new. For example, new "abc" and confirm "abd" flags
                // only ConfirmPassword, while both left empty passes here and is caught by the
                // check above.
                if (!ConfirmPassword.getText().toString().equals(NewPassword.getText().toString())) {
                    allright = false;
                    ConfirmPassword.setError("Password do not match");
                }
                if (allright) {
                    // A touch outside cannot close the dialog; only the response or error listener
                    // does.
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("Please wait...");
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    // The root view is passed so the reply can find error_txt.
                    changePassword(rootView);
                }
            }
        });
        return rootView;
    }

    /**
     * Sends old and new password; "S" clears the form and toasts the ResultMsg, anything else
     * shows the ResultMsg in error_txt.
     */
    public void changePassword(final View sentView) {
        String url = "https://backend.example/mlm_app9_700/change_password.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so a malformed reply still
                        // closes it.
                        progress.dismiss();
                        try {
                            // Only the first element of the Result array is read; an empty array
                            // or a missing key throws and is caught below.
                            JSONObject newrecord = (JSONObject) new JSONObject(response).getJSONArray("Result").get(0);
                            TextView txtErrorText = (TextView) sentView.findViewById(R.id.error_txt);
                            // Any value other than "S" is treated as a failure.
                            if (newrecord.getString("Result").equals("S")) {
                                txtErrorText.setVisibility(View.GONE);
                                OldPassword.setText("");
                                NewPassword.setText("");
                                ConfirmPassword.setText("");
                                Toast.makeText(getActivity(), newrecord.getString("ResultMsg"), Toast.LENGTH_SHORT).show();
                            } else {
                                txtErrorText.setVisibility(View.VISIBLE);
                                txtErrorText.setText(newrecord.getString("ResultMsg"));
                            }
                        } catch (Exception ex) {
                            // A parse failure is only logged, and the form and error text stay as
                            // they were.
                            Log.d("Error.Response", ex.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        // A network error is logged and the dialog closed, with no message shown
                        // to the member.
                        progress.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("OldPassword", OldPassword.getText().toString());
                params.put("NewPassword", NewPassword.getText().toString());
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);
                return params;
            }
        };
        // The request joins the app-wide queue, so the method returns at once and the outcome
        // arrives through the listeners.
        AppController.getInstance().addToRequestQueue(postRequest);
    }
}

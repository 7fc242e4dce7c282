/*
 * Shows a member registration form, checks that the required fields are filled and both boxes are
 * ticked, and posts the entries as a form request through the app's shared Volley queue.
 * onCreateView reads the security token of the first stored login from the local database, binds
 * the views to fields and installs the click handlers. The register handler shows a progress
 * dialog before it validates, then calls new_joining, whose getParams reads the form when the
 * queue sends the request. The reply listener parses the first object of a JSON "Result" array. A
 * "Result" of "S" swaps the form card for a success card that shows the new credentials; any other
 * value shows the server message under the form.
 */
package com.lanladex.neardeals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Login;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentNewJoining extends Fragment {

    /**
     * Used only in onCreateView, to read the stored logins once.
     */
    DatabaseHandler db;
    String UserName;
    /**
     * Taken from the first stored login and sent as the SecurityToken parameter of every
     * registration request.
     */
    String SecurityToken;

    CheckBox chkTerms;
    CheckBox chkAboveAge;
    EditText edtFirstName, edtLastName, edtEmailId, edtMobileNo, edtPassword, edtSponserId;


    /**
     * Shown only after a successful reply. It and new_joining are switched so that one card is
     * visible and the other is gone.
     */
    CardView registration_success_window;
    CardView new_joining;
    TextView txt_registration_success;
    TextView new_registration_click;

    /**
     * Created again on each register click while online. The field is shared with the Volley
     * callbacks, which dismiss the instance that was current when the reply arrives.
     */
    private ProgressDialog progress;
    Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_joining, container, false);

        TextView txtTopHeading = (TextView) view.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(view.getResources().getColor(R.color.NewJoiningColor));

        db = new DatabaseHandler(getActivity());
        // The code requires at least one stored login: on an empty list, get(0) throws
        // IndexOutOfBoundsException and the view is never built.
        List<Login> loginList = db.getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        // cards
        registration_success_window = (CardView) view.findViewById(R.id.registration_success_window);
        new_joining = (CardView) view.findViewById(R.id.new_joining);

        //text views
        txt_registration_success = (TextView) view.findViewById(R.id.txt_registration_success);
        new_registration_click = (TextView) view.findViewById(R.id.new_registration_click);
        TextView txtTerms = (TextView) view.findViewById(R.id.terms);

        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadTerms();
            }
        });

        chkTerms = (CheckBox) view.findViewById(R.id.TermsAndConditions);
        chkAboveAge = (CheckBox) view.findViewById(R.id.AboveAge);

        edtFirstName = (EditText) view.findViewById(R.id.edtFirstName);
        edtLastName = (EditText) view.findViewById(R.id.edtLastName);
        edtEmailId = (EditText) view.findViewById(R.id.edtEmailId);
        edtMobileNo = (EditText) view.findViewById(R.id.edtMobileNo);
        edtPassword = (EditText) view.findViewById(R.id.edtPassword);
        edtSponserId = (EditText) view.findViewById(R.id.edtSponserId);

        Button btnRegister = (Button) view.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a toast is shown: no spinner, no validation and no request.
                if (isNetworkAvailable()) {

                    // The spinner is shown before validation so it already covers the request in
                    // flight; the failing branch below closes it again because no callback will
                    // follow.
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("Please wait...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();

                    // All checks run instead of stopping at the first failure, so every missing
                    // entry is marked in one pass. For example, an empty first name plus an
                    // unticked terms box marks both and leaves allright false.
                    boolean allright = true;

                    if (!chkTerms.isChecked()) {
                        allright = false;
                        chkTerms.setError("Compulsary");
                    }
                    if (!chkAboveAge.isChecked()) {
                        allright = false;
                        chkAboveAge.setError("Compulsary");
                    }
                    // Only an exact empty string fails. A field holding only spaces passes and is
                    // sent as typed.
                    if (edtFirstName.getText().toString().equals("")) {
                        allright = false;
                        edtFirstName.setError("Compulsary");
                    }
                    if (edtSponserId.getText().toString().equals("")) {
                        allright = false;
                        edtSponserId.setError("Compulsary");
                    }
                    if (edtLastName.getText().toString().equals("")) {
                        allright = false;
                        edtLastName.setError("Compulsary");
                    }
                    if (edtEmailId.getText().toString().equals("")) {
                        allright = false;
                        edtEmailId.setError("Compulsary");
                    }
                    if (edtMobileNo.getText().toString().equals("")) {
                        allright = false;
                        edtMobileNo.setError("Compulsary");
                    }
                    if (edtPassword.getText().toString().equals("")) {
                        allright = false;
                        edtPassword.setError("Compulsary");
                    }

                    // The request is sent only when every check above passed.
                    if (allright)
                        new_joining();
                    else {
                        // On failure, all six text fields get the error marker whether or not they
                        // hold text; the check boxes keep only the markers set above.
                        edtFirstName.setError("Compulsary");
                        edtLastName.setError("Compulsary");
                        edtEmailId.setError("Compulsary");
                        edtMobileNo.setError("Compulsary");
                        edtPassword.setError("Compulsary");
                        edtSponserId.setError("Compulsary");
                        progress.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), "Network not available, please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    /**
     * Builds a new dialog on every call, with the terms layout and a transparent window
     * background, and stores it in the dialog field before showing it.
     */
    public void LoadTerms() {
        dialog = new Dialog(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog);
        dialog.setContentView(R.layout.options_terms);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        ListView LstTerms = (ListView) dialog.findViewById(R.id.LstTerms);
        dialog.show();

    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, such as in airplane mode, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Only queues the request and returns at once. The outcome arrives later in the listener or
     * the error listener, which Volley delivers on the main thread.
     */
    public void new_joining() {

        String url = "https://shop-portal.example/mlm_app9/join_user.php";
        StringRequest postRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // the response carries the new member's passwords, so its body is not logged
                        Log.d("Response", "Registration response received");

                        // A non-null reply is required before it is parsed as JSON.
                        if (response != null) {
                            try {
                                // A body that is not JSON makes this constructor throw
                                // JSONException, which the catch below turns into a dismissed
                                // spinner and a toast.
                                JSONObject record_details = new JSONObject(response);
                                if (record_details != null) {
                                    // The spinner is closed as soon as the body parses. A missing
                                    // key further down still lands in the catch, which dismisses
                                    // it again.
                                    progress.dismiss();
                                    // The expected reply shape is {"Result":[{"Result":...,
                                    // "ResultMsg":..., ...}]}; only element 0 is read. getString
                                    // throws when a key is absent, so ResultMsg must be present
                                    // even on success.
                                    JSONObject newrecord = (JSONObject) record_details
                                            .getJSONArray("Result").get(0);

                                    String Result = newrecord.getString("Result");
                                    String ResultMsg = newrecord.getString("ResultMsg");
                                    // getView() is null if the fragment's view was destroyed
                                    // before the reply arrived. The resulting NullPointerException
                                    // is caught by the generic catch below.
                                    TextView txtErrorText = (TextView) getView().findViewById(R.id.error_txt);

                                    // Only the exact string "S" counts as success. Any other
                                    // value, such as "F", shows ResultMsg.
                                    if (Result.equals("S")) {


                                        registration_success_window.setVisibility(View.VISIBLE);
                                        new_joining.setVisibility(View.GONE);

                                        // Html.fromHtml turns the <br> tags into line breaks. The
                                        // server's UserName, Password and TransactionPassword
                                        // values are inserted into the markup as they are.
                                        txt_registration_success.setText(Html.fromHtml("Registration Successfull<br>" +
                                                "Your Member Id : " + newrecord.getString("UserName") + "<br>" +
                                                "Your Password : " + newrecord.getString("Password") + "<br>" +
                                                "Your Trans. Password : " + newrecord.getString("TransactionPassword")));

                                        // The listener is reinstalled on each success. A click
                                        // hides the credentials and brings the form back for
                                        // another registration.
                                        new_registration_click.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                registration_success_window.setVisibility(View.GONE);
                                                new_joining.setVisibility(View.VISIBLE);
                                                txt_registration_success.setText("");
                                            }
                                        });

                                        // Clears the form for the next entry. The sponsor id field
                                        // is not cleared, so it carries over to the next
                                        // registration.
                                        chkTerms.setChecked(false);
                                        chkAboveAge.setChecked(false);
                                        edtFirstName.setText("");
                                        edtLastName.setText("");
                                        edtMobileNo.setText("");
                                        edtEmailId.setText("");
                                        edtPassword.setText("");

                                        // The error view is hidden, so the text set on the next
                                        // line is not visible until a later failure overwrites it.
                                        txtErrorText.setVisibility(View.GONE);
                                        txtErrorText.setText("Regisration succesful...");
                                    } else {

                                        // A failed registration keeps the typed values and returns
                                        // to the form card in case the success card was still
                                        // open.
                                        registration_success_window.setVisibility(View.GONE);
                                        new_joining.setVisibility(View.VISIBLE);
                                        txt_registration_success.setText("");

                                        txtErrorText.setVisibility(View.VISIBLE);
                                        txtErrorText.setText(ResultMsg);
                                    }
                                }
                            } catch (Exception ex) {
                                // Any parsing or view error ends here; the toast uses the
                                // application context, which stays valid even if getActivity() no
                                // longer does.
                                progress.dismiss();
                                Toast.makeText(AppController.getInstance(), "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Result is null", Toast.LENGTH_SHORT).show();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are only logged and close the spinner; the user
                        // gets no message.
                        Log.d("Error.Response", error.toString());
                        progress.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the form-encoded body, so the values are
                // those in the fields at send time.
                Map<String, String> params = new HashMap<>();
                params.put("FirstName", edtFirstName.getText().toString());
                params.put("LastName", edtLastName.getText().toString());
                params.put("EmailId", edtEmailId.getText().toString());
                params.put("MobileNo", edtMobileNo.getText().toString());
                params.put("SponserId", edtSponserId.getText().toString());
                params.put("Password", edtPassword.getText().toString());
                params.put("SecurityToken", SecurityToken);
                return params;
            }

        };
        // Adds the request to the app-wide queue held by AppController, which runs it in the
        // background.
        AppController.getInstance().addToRequestQueue(postRequest);
    }

}

/*
 * Shows a bank-details form for the first stored login, loads the saved details from the server
 * into it, and posts edits back. onCreateView reads UserName and SecurityToken from the local
 * DatabaseHandler, queues loadInfo when a network is up, then binds the six EditText fields and
 * the submit button. The button checks connectivity, shows the shared spinner and validates every
 * field, and only a fully filled form reaches updateInfo. A success reply from updateInfo runs
 * loadInfo again, which refills the fields and makes any field holding a stored value
 * non-focusable. Both requests go through the AppController queue with the same two credential
 * parameters.
 */
package com.lanladex.neardeals;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class FragmentBankDetails extends Fragment {
    private static final String TAG = DashboardActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    Dialog dialog;
    /**
     * The six inputs are bound in onCreateView after loadInfo is queued; getParams in updateInfo
     * and the loadInfo listener read them later, once the view exists.
     */
    EditText AccountNo,BankAccountHolderName,BankName, IFSCCode,BranchName, PanNo;
    /**
     * Credentials copied from the first stored login and sent with every request; UserName starts
     * empty and SecurityToken null until onCreateView fills them.
     */
    String UserName="",SecurityToken;
    DatabaseHandler db;
    /**
     * Spinner shared across methods: the click handler creates and shows it, and whichever
     * updateInfo listener fires, success or error, dismisses it.
     */
    private ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_bank_details, container, false);
        TextView txtTopHeading = (TextView) rootView.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(rootView.getResources().getColor(R.color.BankDetailColor));

        db = new DatabaseHandler(getActivity());
        // Assumes at least one stored login row; the first row supplies both credentials, and an
        // empty list makes get(0) throw IndexOutOfBoundsException.
        List<Login> loginList = db.getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        // loadInfo only queues the request; Volley delivers the reply on the main thread after
        // onCreateView returns, so its listener finds the fields bound below. Offline, no fetch
        // happens and the form starts empty.
        if(isNetworkAvailable()){
            this.loadInfo();
        }

        AccountNo = (EditText) rootView.findViewById(R.id.AccountNo);
        BankAccountHolderName = (EditText) rootView.findViewById(R.id.BankAccountHolderName);
        BankName = (EditText) rootView.findViewById(R.id.BankName);
        IFSCCode = (EditText) rootView.findViewById(R.id.IFSCCode);
        BranchName = (EditText) rootView.findViewById(R.id.BranchName);
        PanNo = (EditText) rootView.findViewById(R.id.PanNo);
        Button btnRegister = (Button) rootView.findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isNetworkAvailable()){

                    // A new dialog per click, kept in the field so updateInfo's listeners can
                    // close it; touching outside does not cancel it.
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("Please wait...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();

                    // Each check runs without short-circuiting, so every empty field gets its own
                    // error mark. Example: leaving AccountNo and PanNo blank marks both, allright
                    // ends false, and no request is sent. Only the exact empty string fails; a
                    // field of spaces passes.
                    boolean allright=true;
                    if(AccountNo.getText().toString().equals("")){
                        allright=false;
                        AccountNo.setError("Compulsary");
                    }
                    if(BankAccountHolderName.getText().toString().equals("")){
                        allright=false;
                        BankAccountHolderName.setError("Compulsary");
                    }
                    if(IFSCCode.getText().toString().equals("")){
                        allright=false;
                        IFSCCode.setError("Compulsary");
                    }
                    if(BranchName.getText().toString().equals("")){
                        allright=false;
                        BranchName.setError("Compulsary");
                    }
                    if(PanNo.getText().toString().equals("")){
                        allright=false;
                        PanNo.setError("Compulsary");
                    }
                    if(BankName.getText().toString().equals("")){
                        allright=false;
                        BankName.setError("Compulsary");
                    }
                    if(allright){
                        updateInfo(rootView);
                    }else{
                        // No request will run on a failed validation, so the spinner shown above
                        // must be closed here or it would stay up.
                        progress.dismiss();
                    }

                }else{
                    Toast.makeText(getActivity(), "Network not available, please check internet connection",Toast.LENGTH_SHORT).show();

                }
            }
        });

        return rootView;
    }


    /**
     * Posts the six field values with the credentials and reports the outcome; sentView is the
     * fragment's root view, used to find the inline error text. The spinner from the click handler
     * must already exist, because both listeners dismiss it.
     */
    public void updateInfo(final View sentView) {

        String url = "https://api-host.example/mlm_app9/update_user_bank_details.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST,  url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        if(response!=null){
                            try {
                                JSONObject record_details = new JSONObject(response);
                                if(record_details!=null) {
                                    // Expects a reply shaped like
                                    // {"Result":[{"Result":"S","ResultMsg":"..."}]}; a missing
                                    // key, an empty array or non-JSON text throws and lands in the
                                    // catch below.
                                    JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);
                                    String Result = newrecord.getString("Result");
                                    String ResultMsg = newrecord.getString("ResultMsg");
                                    final TextView txtErrorText = (TextView) sentView.findViewById(R.id.error_txt);

                                    // Only the code "S" is success: the message is toasted and
                                    // loadInfo refetches so the form shows, and locks, what the
                                    // server now holds. Any other code puts ResultMsg in the
                                    // inline error view, which nothing here hides again.
                                    if (Result.equals("S")) {
                                        Toast.makeText(getActivity(), ResultMsg, Toast.LENGTH_SHORT).show();
                                        loadInfo();
                                    }
                                    else
                                    {
                                        txtErrorText.setVisibility(View.VISIBLE);
                                        txtErrorText.setText(ResultMsg);
                                    }

                                }
                            }
                            catch (Exception e){
                                Toast.makeText(AppController.getInstance(), "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), "Result is null", Toast.LENGTH_SHORT).show();
                        }

                        // This runs after the try block, so the dialog closes even when the
                        // response is not the expected JSON.
                        progress.dismiss();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        // Network and HTTP failures are only logged; the spinner closes but the
                        // user gets no message.
                        progress.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley calls this when it builds the request body, so the values are read from
                // the fields at send time rather than when updateInfo was called.
                Map<String, String> params = new HashMap<>();
                params.put("BankAccountHolderName", BankAccountHolderName.getText().toString());
                params.put("AccountNo",  AccountNo.getText().toString());
                params.put("BankName",  BankName.getText().toString());
                params.put("IFSCCode", IFSCCode.getText().toString());

                params.put("BranchName", BranchName.getText().toString());
                params.put("PanNo", PanNo.getText().toString());
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);


                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Fetches the saved bank details for the stored credentials and copies them into the form. It
     * shows no spinner, and a failed request is only logged, so the fields keep whatever they held
     * before.
     */
    public void loadInfo() {

        String url = "https://api-host.example/mlm_app9/getBankDetails.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST,  url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        if(response!=null){
                            try {
                                JSONObject record_details = new JSONObject(response);
                                if(record_details!=null) {
                                    // Takes the first object of the Result array; each of the six
                                    // keys must be present, or getString throws and the catch
                                    // toasts, leaving fields locked or filled up to that point.
                                    JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);

                                    // A non-empty stored value makes its field non-focusable so it
                                    // can no longer be edited; empty ones stay editable. Example:
                                    // AccountNo "1234" with PanNo "" locks only the account field.
                                    // Nothing in this class makes a field focusable again.
                                    if(!newrecord.getString("BankAccountHolderName").equals("")){
                                        BankAccountHolderName.setFocusable(false);
                                    }
                                    if(!newrecord.getString("AccountNo").equals("")){
                                        AccountNo.setFocusable(false);
                                    }
                                    if(!newrecord.getString("BankName").equals("")){
                                        BankName.setFocusable(false);
                                    }
                                    if(!newrecord.getString("IFSCCode").equals("")){
                                        IFSCCode.setFocusable(false);
                                    }
                                    if(!newrecord.getString("BranchName").equals("")){
                                        BranchName.setFocusable(false);
                                    }
                                    if(!newrecord.getString("PanNo").equals("")){
                                        PanNo.setFocusable(false);
                                    }

                                    ((TextView)getActivity().findViewById(R.id.AccountNo)).setText(newrecord.getString("AccountNo"));
                                    ((TextView)getActivity().findViewById(R.id.BankAccountHolderName)).setText(newrecord.getString("BankAccountHolderName"));
                                    ((TextView)getActivity().findViewById(R.id.BranchName)).setText(newrecord.getString("BranchName"));
                                    ((TextView)getActivity().findViewById(R.id.IFSCCode)).setText(newrecord.getString("IFSCCode"));
                                    ((TextView)getActivity().findViewById(R.id.BankName)).setText(newrecord.getString("BankName"));
                                    ((TextView)getActivity().findViewById(R.id.PanNo)).setText(newrecord.getString("PanNo"));

                                }
                            }
                            catch (Exception e){
                                // The application context from AppController backs this toast, so
                                // it does not depend on the fragment still having an activity.
                                Toast.makeText(AppController.getInstance(), "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), "Result is null", Toast.LENGTH_SHORT).show();
                        }




                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * True only when an active network exists and reports connected; getActivity() must be
     * non-null, which holds in onCreateView and the click handler while the fragment is attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

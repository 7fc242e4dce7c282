/*
 * Presents a bank-details form for the first stored login, fills it from the server and sends
 * edits back. onCreateView takes UserName and SecurityToken from the local DatabaseHandler, queues
 * loadInfo if connected, then binds six EditText fields and the submit button. Clicking checks
 * connectivity, shows the shared spinner and validates all fields; updateInfo runs only when none
 * are empty. After a success reply, updateInfo calls loadInfo to refill the form from the server.
 * Both requests go through the AppController queue carrying the same two credential parameters.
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

public class FragmentBankDetails700 extends Fragment {
    private static final String TAG = Dashboard700Activity.class.getSimpleName();
    private ProgressDialog pDialog;
    Dialog dialog;
    /**
     * Bound in onCreateView after loadInfo is queued; the request parameters and the loadInfo
     * listener read them only later, once the view is built.
     */
    EditText AccountNo,BankAccountHolderName,BankName, IFSCCode,BranchName, PanNo;
    /**
     * Copied from the first stored login and sent with both requests; before onCreateView runs
     * UserName is empty and SecurityToken null.
     */
    String UserName="",SecurityToken;
    DatabaseHandler db;
    /**
     * Created and shown by the click handler, then closed by whichever updateInfo listener runs,
     * so one request's dialog is dismissed by its own reply.
     */
    private ProgressDialog progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_bank_details_700, container, false);
        TextView txtTopHeading = (TextView) rootView.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(rootView.getResources().getColor(R.color.BankDetailColor));

        db = new DatabaseHandler(getActivity());
        // Needs at least one stored login row: the first row provides the credentials, and with no
        // rows get(0) throws IndexOutOfBoundsException.
        List<Login> loginList = db.getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        // loadInfo only enqueues a request; its reply is delivered on the main thread after
        // onCreateView returns, so the fields bound below exist by then. With no network the form
        // simply starts empty.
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

                    // Built fresh on every click and stored in the field for updateInfo's
                    // listeners; touching outside it does not dismiss it.
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("Please wait...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();

                    // All six checks run, so each blank field shows its own error at once.
                    // Example: blank IFSCCode and BranchName flag both, allright is false, and no
                    // request is made. A value of only spaces is not the empty string and passes.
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
                        // Validation failed and no listener will ever fire for this click, so the
                        // spinner has to be dismissed here.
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
     * Sends the form values with the credentials and handles the reply; sentView is the root view
     * holding the inline error text. Both listeners call dismiss on progress, so the click handler
     * must have created it first.
     */
    public void updateInfo(final View sentView) {

        String url = "https://api-host.example/mlm_app9_700/update_user_bank_details.php";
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
                                    // The reply must look like
                                    // {"Result":[{"Result":"S","ResultMsg":"..."}]}; a missing
                                    // key, an empty array or text that is not JSON throws into the
                                    // catch below.
                                    JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);
                                    String Result = newrecord.getString("Result");
                                    String ResultMsg = newrecord.getString("ResultMsg");
                                    final TextView txtErrorText = (TextView) sentView.findViewById(R.id.error_txt);

                                    // "S" is the only success code: the message is toasted and
                                    // loadInfo reloads the form from the server. Any other code
                                    // writes ResultMsg to the inline error view and makes it
                                    // visible; nothing here hides it again.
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

                        // Because this sits outside the try block, the spinner closes whether or
                        // not the reply parsed.
                        progress.dismiss();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        // On a transport or HTTP failure the error is logged and the spinner
                        // closed, with no message to the user.
                        progress.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley invokes this while building the request body, so the field contents are
                // captured when the request is sent, not when updateInfo was called.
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
     * Loads the saved bank details for the stored credentials and writes them into the form. No
     * spinner is involved, and a failed request is only logged, so the fields keep their previous
     * text.
     */
    public void loadInfo() {

        String url = "https://api-host.example/mlm_app9_700/getBankDetails.php";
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
                                    // Uses the first object of the Result array; every one of the
                                    // six keys must exist, or getString throws and the catch shows
                                    // a toast.
                                    JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);

                                    if(!newrecord.getString("BankAccountHolderName").equals("")){
                                    }
                                    if(!newrecord.getString("AccountNo").equals("")){
                                    }
                                    if(!newrecord.getString("BankName").equals("")){
                                    }
                                    if(!newrecord.getString("IFSCCode").equals("")){
                                    }
                                    if(!newrecord.getString("BranchName").equals("")){
                                    }
                                    if(!newrecord.getString("PanNo").equals("")){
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
                                // The toast uses the application context from AppController, so it
                                // does not depend on the fragment still having an activity.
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
     * True only when an active network exists and is connected; getActivity() must be non-null, as
     * it is in onCreateView and the click handler while attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

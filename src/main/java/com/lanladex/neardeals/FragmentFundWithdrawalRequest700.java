/*
 * Shows a fund withdrawal screen that loads the wallet balance and charge rates, previews the
 * charges while the user types an amount, and posts a withdrawal request. onCreateView reads the
 * first stored user's name and security token from the local database, then calls loadInfo, which
 * posts them and fills the balance, charge percentages and messages. A TextWatcher on the amount
 * field works out the preview from fields that loadInfo sets. The send button checks a Rs.200
 * minimum, then calls sendWithdrawalRequest, which on success calls loadInfo again and clears the
 * field. Both requests go through the app-wide Volley queue, and their callbacks update views
 * found on the root view passed in.
 */
package com.lanladex.neardeals;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields here are shared between the Volley callbacks and the input listeners. The charge and
 * balance fields stay null until a balance load parses successfully.
 */
public class FragmentFundWithdrawalRequest700 extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    DatabaseHandler db;
    String UserName="";
    String SecurityToken;
    TextView txtWalletAmountText,txtother_text,txtpan_updation_message;
    /**
     * Holds the last parsed amount across clicks. getParams reads it when Volley builds the
     * request body, so the click handler must set it before sendWithdrawalRequest is called.
     */
    Double WithdrawalAmount=0.0;
    /**
     * Only the last two get a starting value of 0.0. AdminCharges, TDSCharges and both percentages
     * are null until loadInfo parses them.
     */
    Double AdminCharges,TDSCharges,AdminChargesPercentage,TDSChargesPercentage,ApplicablePanCardAdminCharges=0.0,ApplicablePanCardTDSCharges=0.0;
    String PanUpdationMessage,PanUpdated;
    /**
     * A null value means no balance is known yet, and the TextWatcher checks for this before it
     * uses any charge field.
     */
    Double TotalEWalletAmount;
    SwipeRefreshLayout swipeLayout;
    EditText edtAmount;
    TextView txtAdminCharges,txtTDSCharges,txtAmountInHand;
    /**
     * A new dialog is created on each send click. The success listener in sendWithdrawalRequest
     * dismisses it without a null check, so it relies on the click handler having shown it first.
     */
    private ProgressDialog progress;
    /**
     * Only used in the text that loadInfo builds. The send button's validation does not compare
     * against it.
     */
    Double MaximumWithdrawalAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_fund_withdrawal_request_700, container, false);
        TextView txtTopHeading = (TextView)view.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(view.getResources().getColor(R.color.FundWithdrawalColor));

        txtAdminCharges = (TextView)view.findViewById(R.id.AdminCharges);
        txtTDSCharges = (TextView)view.findViewById(R.id.TDS);
        txtAmountInHand = (TextView)view.findViewById(R.id.AmountInHand);

        // These three lookups search the hosting activity's views, not the fragment view, which is
        // not attached yet at this point. loadInfo does its own lookups on the fragment view
        // instead.
        txtWalletAmountText = (TextView)this.getActivity().findViewById(R.id.wallet_amount_text);
        txtother_text = (TextView)this.getActivity().findViewById(R.id.other_text);
        txtpan_updation_message = (TextView)this.getActivity().findViewById(R.id.pan_updation_message);

        edtAmount = (EditText)view.findViewById(R.id.Amount);
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides all three breakdown views.
                if (!edtAmount.getText().toString().equals("")){
                    Double AmountTemp;
                    try {
                        AmountTemp = Double.parseDouble(edtAmount.getText().toString());
                    } catch (NumberFormatException e) {
                        // a lone "." or "-" is no amount yet: NaN is below nothing, so no breakdown shows
                        AmountTemp = Double.NaN;
                    }

                    // TotalEWalletAmount stays null until loadInfo succeeds, and no breakdown shows
                    // before that. The comparison is strict, so an amount equal to the full balance
                    // hides the breakdown.
                    if (TotalEWalletAmount != null && AmountTemp < TotalEWalletAmount){
                        // Example: with an amount of 1000 and AdminChargesPercentage 10, the admin
                        // charge is 100.0. TDS is then forced to 0.0, so the amount in hand shows
                        // 900.0.
                        Double AdminChargesTemp = AmountTemp * AdminChargesPercentage / 100;
                        Double TDSChargesTemp = AmountTemp * TDSChargesPercentage / 100;

                        // TDS is not deducted from the displayed amount
                        TDSChargesTemp = 0.0;

                        // The TDS view's text is updated below, but its visibility is not changed
                        // in this branch.
                        txtAdminCharges.setVisibility(View.VISIBLE);
                        txtAmountInHand.setVisibility(View.VISIBLE);
                        txtAdminCharges.setText("Admin Charges : " + AdminChargesTemp);
                        txtTDSCharges.setText("TDS Charges : " + TDSChargesTemp);
                        // Concatenating a Double prints its default form, so 900 shows as "900.0".
                        txtAmountInHand.setText("Amount In Hand : " + String.valueOf(AmountTemp - AdminChargesTemp - TDSChargesTemp));
                    }else{
                        txtAdminCharges.setVisibility(View.GONE);
                        txtTDSCharges.setVisibility(View.GONE);
                        txtAmountInHand.setVisibility(View.GONE);
                    }
                }else{
                    txtAdminCharges.setVisibility(View.GONE);
                    txtTDSCharges.setVisibility(View.GONE);
                    txtAmountInHand.setVisibility(View.GONE);
                }
            }
        });

        // The first stored login is taken. getAllUser must return at least one entry, or get(0)
        // throws and the screen never builds.
        db = new DatabaseHandler(this.getActivity());

        List<Login> loginList = db.getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        // With no network, the balance is never loaded, so TotalEWalletAmount stays null and the
        // typed amount never shows a breakdown until the fragment is rebuilt.
        if(isNetworkAvailable()){
            loadInfo(view);
        }else{
            Toast.makeText(getActivity(),"No network connection...", Toast.LENGTH_SHORT).show();
        }

        Button btnSendRequest = (Button)view.findViewById(R.id.btnSendRequest);
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // The dialog is shown before validation, so each failing path below must
                    // dismiss it. On the valid path, the request callbacks dismiss it.
                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("Please wait...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();

                    boolean allright = true;

                    // view is the layout from onCreateView captured by this listener. The local
                    // edtAmount shadows the field but finds the same widget by the same id.
                    TextView txtErrorText = (TextView) view.findViewById(R.id.error_txt);

                    EditText edtAmount = (EditText) view.findViewById(R.id.Amount);

                    // On an empty field, WithdrawalAmount keeps its previous value, but allright
                    // is already false, so nothing is sent.
                    if (edtAmount.getText().toString().equals("")){
                        allright = false;
                        edtAmount.setError("Compulsary");
                    }else{
                        try {
                            WithdrawalAmount = Double.parseDouble(edtAmount.getText().toString());
                        } catch (NumberFormatException e) {
                            // a lone "." or "-" counts as no amount, below the minimum
                            WithdrawalAmount = 0.0;
                        }
                    }

                    // Example: 150 fails and shows the error, while 200 passes. The upper bound is
                    // left to the server.
                    if (WithdrawalAmount < 200){
                        allright = false;
                        edtAmount.setError("Minimum withdrawal amount is Rs.200/-");
                    }


                    if (allright){
                        txtErrorText.setText("");
                        txtErrorText.setVisibility(View.GONE);
                        sendWithdrawalRequest(view);
                    }else{
                        txtErrorText.setText("Minimum withdrawal amount is Rs.200/-");
                        txtErrorText.setVisibility(View.VISIBLE);
                        progress.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(),"Network not available, please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        swipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        // The second setOnRefreshListener call replaces this fragment as the listener, because
        // SwipeRefreshLayout holds a single listener. The onRefresh method of this class is
        // therefore not triggered by this layout.
        swipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload the fragment by detaching and re-attaching it
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // Detaching and re-attaching in one transaction destroys and recreates the view,
                // so onCreateView runs again. That rereads the stored user, reloads the balance
                // and resets all input.
                fragmentTransaction.detach(FragmentFundWithdrawalRequest700.this).attach(FragmentFundWithdrawalRequest700.this).commit();

                swipeLayout.setRefreshing(false);
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        // The Handler binds to the calling thread's looper and hides the spinner after 3000 ms,
        // whatever the state of any request.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                },
                3000);
    }

    /**
     * Posts the user name, token and WithdrawalAmount. The Volley callbacks run on the main thread
     * and update views found on sentView. The server's reply is read from the first element of its
     * "Result" array.
     */
    public void sendWithdrawalRequest(final View sentView) {
        String url = "https://portal.example/mlm_app9_700/fund_withdrawal_request.php";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

                if (response != null) {
                    try{
                        JSONObject record_details = new JSONObject(response);
                        // The JSONObject constructor either returns an object or throws, so this
                        // check never fails; parse errors and missing keys go to the catch, which
                        // tells the user.
                        if (record_details != null){
                            JSONArray arr = record_details.getJSONArray("Result");
                            JSONObject newrecord = (JSONObject) arr.get(0);
                            String Result = newrecord.getString("Result");
                            String ResultMsg = newrecord.getString("ResultMsg");

                            TextView txtErrorText = (TextView) sentView.findViewById(R.id.error_txt);

                            // On "S", loadInfo refreshes the balance and charges after the
                            // withdrawal. Clearing the field fires the TextWatcher, which hides
                            // the breakdown. Any other code shows ResultMsg under the form.
                            if (Result.equals("S")){
                                loadInfo(sentView);
                                edtAmount.setText("");
                            }else{
                                txtErrorText.setVisibility(View.VISIBLE);
                                txtErrorText.setText(ResultMsg);
                            }
                        }
                    }catch(Exception ex){
                        Toast.makeText(AppController.getInstance(), "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(),"Result is null",Toast.LENGTH_SHORT).show();
                }
                // Reached after both a parsed reply and a caught parse failure, so the dialog
                // closes either way.
                progress.dismiss();
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        // The null check means this path does not depend on a dialog having been
                        // created.
                        if (progress != null) {
                            progress.dismiss();
                        }
                        Toast.makeText(AppController.getInstance(), "Could not reach the server", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", UserName);
                params.put("SecurityToken", SecurityToken);
                params.put("Amount", String.valueOf(WithdrawalAmount));
                return params;
            }
        };
        // The request is queued on the application-wide queue, so its callbacks can outlive this
        // fragment's view.
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Fetches the balance, limits and charge rates for the stored user. Only the result codes "S",
     * "F" and "F1" change the screen; any other code leaves it as it was.
     */
    public void loadInfo(final View sentView) {
        String url = "https://portal.example/mlm_app9_700/getWalletBalance.php";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);

                if (response != null) {
                    try{

                        JSONObject record_details = new JSONObject(response);

                        if (record_details != null){

                            JSONArray arr = record_details.getJSONArray("Result");
                            JSONObject newrecord = (JSONObject) arr.get(0);
                            String Result = newrecord.getString("Result");
                            String ResultMsg = newrecord.getString("ResultMsg");

                            TextView txtErrorText = (TextView) sentView.findViewById(R.id.error_txt);
                            TextView txtTopErrorMsg = (TextView) sentView.findViewById(R.id.top_error_msg);
                            LinearLayout linMainLayout = (LinearLayout) sentView.findViewById(R.id.main_layout);

                            // "S" shows the form, clears both error views and fills the balance,
                            // PAN message and charge summary.
                            if (Result.equals("S")){
                                linMainLayout.setVisibility(View.VISIBLE);
                                txtTopErrorMsg.setVisibility(View.GONE);

                                txtErrorText.setVisibility(View.GONE);
                                txtErrorText.setText("");

                                TextView txtWalletAmountText = (TextView) sentView.findViewById(R.id.wallet_amount_text);
                                // The balance text uses the server's string as sent, before it is
                                // parsed below.
                                txtWalletAmountText.setText("Your Wallet Amount : Rs. " + newrecord.getString("TotalEWalletAmount") + "/-");

                                // These values feed the TextWatcher breakdown. Any missing or
                                // non-numeric field aborts the whole update, and the catch below
                                // clears the balance so that no breakdown is worked from them.
                                TotalEWalletAmount = Double.parseDouble(newrecord.getString("TotalEWalletAmount"));
                                MaximumWithdrawalAmount = Double.parseDouble(newrecord.getString("MaximumWithdrawalAmount"));
                                AdminCharges = Double.parseDouble(newrecord.getString("AdminCharges"));
                                TDSCharges = Double.parseDouble(newrecord.getString("TDSCharges"));
                                AdminChargesPercentage = Double.parseDouble(newrecord.getString("AdminChargesPercentage"));
                                TDSChargesPercentage = Double.parseDouble(newrecord.getString("TDSChargesPercentage"));
                                PanUpdationMessage = newrecord.getString("PanUpdationMessage");
                                PanUpdated = newrecord.getString("PanUpdated");

                                // Only the exact value "NO" shows the HTML PAN message. Any other
                                // value hides it.
                                if (PanUpdated.equals("NO")){
                                    TextView txtpan_updation_message = (TextView) sentView.findViewById(R.id.pan_updation_message);
                                    txtpan_updation_message.setText(Html.fromHtml(PanUpdationMessage));
                                    txtpan_updation_message.setVisibility(View.VISIBLE);
                                }else{
                                    TextView txtpan_updation_message = (TextView) sentView.findViewById(R.id.pan_updation_message);
                                    txtpan_updation_message.setText("");
                                    txtpan_updation_message.setVisibility(View.GONE);
                                }

                                TextView txtother_text = (TextView) sentView.findViewById(R.id.other_text);
                                // Example: a maximum of 5000, a percentage of 10 and AdminCharges
                                // of 50 give "You can withdrawal Rs.5000.0/-", then a line break,
                                // then "Admin Charges  (10.0%) - Rs.50.0".
                                txtother_text.setText(Html.fromHtml("You can withdrawal Rs." + MaximumWithdrawalAmount + "/-<br>Admin Charges  (" + AdminChargesPercentage + "%) - Rs." + AdminCharges));
                            }else if (Result.equals("F")){
                                // "F" keeps the form usable and shows the message under it.
                                linMainLayout.setVisibility(View.VISIBLE);
                                txtTopErrorMsg.setVisibility(View.GONE);
                                txtErrorText.setVisibility(View.VISIBLE);
                                txtErrorText.setText(ResultMsg);
                            }else if (Result.equals("F1")){
                                // "F1" hides the whole form and shows the message as HTML at the
                                // top instead.
                                linMainLayout.setVisibility(View.GONE);

                                txtTopErrorMsg.setVisibility(View.VISIBLE);
                                txtErrorText.setVisibility(View.GONE);
                                txtTopErrorMsg.setText(Html.fromHtml(ResultMsg));


                            }
                        }
                    }catch(Exception ex){
                        TotalEWalletAmount = null;
                        Toast.makeText(AppController.getInstance(), "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(),"Result is null",Toast.LENGTH_SHORT).show();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed balance load leaves the charge fields unset, so no breakdown shows.
                        Log.d("Error.Response", error.toString());
                        Toast.makeText(AppController.getInstance(), "Could not reach the server", Toast.LENGTH_SHORT).show();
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

    public boolean isNetworkAvailable() {
        // getActivity must be non-null here, so this works only while the fragment is attached. A
        // network counts only if it exists and reports itself connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

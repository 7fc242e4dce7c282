/*
 * Lets the logged-in user ask to withdraw money from a wallet, and previews the deductions before
 * the request is sent. On creation it reads the stored login, and loadInfo posts the user name and
 * token to the server. On success, loadInfo stores the balance and charge percentages in fields
 * and fills the labels. A text watcher on the amount field reads those fields to preview admin
 * charges, TDS and the amount left, while the send button checks the amount and calls
 * sendWithdrawalRequest, which calls loadInfo again on success. A swipe refresh rebuilds the whole
 * fragment, repeating that sequence.
 */
package com.lanladex.neardeals;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import org.json.JSONObject;

/**
 * Fields hold state shared across callbacks: the login read in onCreateView feeds both requests,
 * the values set by a successful loadInfo feed the live preview, and WithdrawalAmount set by the
 * send button is what sendWithdrawalRequest posts.
 */
public class FragmentFundWithdrawalRequest extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * A new dialog is made on each tap of the send button while a network is up, and it is
     * dismissed by whichever path ends that tap: local rejection or either Volley callback of
     * sendWithdrawalRequest.
     */
    private ProgressDialog progress;

    String UserName="";
    String SecurityToken;
    DatabaseHandler db;

    TextView txtWalletAmountText,txtother_text,txtpan_updation_message;
    EditText edtAmount;

    /**
     * Written only by the send button's validation and read in the withdrawal request's getParams.
     */
    Double WithdrawalAmount=0.0;
    Double ApplicablePanCardAdminCharges=0.0;
    Double ApplicablePanCardTDSCharges=0.0;


    TextView txtAdminCharges;
    TextView txtTDSCharges;
    TextView txtAmountInHand;

    /**
     * Null until a successful loadInfo parses it, and set back to null when a reply cannot be
     * read; an F or F1 reply keeps the previous value.
     */
    Double TotalEWalletAmount;
    Double MaximumWithdrawalAmount;
    Double AdminCharges;
    Double TDSCharges;

    /**
     * These are percentages, not fractions: the preview multiplies the amount by one and divides
     * by 100.
     */
    Double AdminChargesPercentage;
    Double TDSChargesPercentage;


    String PanUpdationMessage;
    String PanUpdated;

    SwipeRefreshLayout swipeLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {




        final View view= inflater.inflate(R.layout.fragment_fund_withdrawal_request,container,false);

        TextView txtTopHeading = (TextView)view.findViewById(R.id.txtTopHeading);
        txtTopHeading.setBackgroundColor(view.getResources().getColor(R.color.FundWithdrawalColor));

        txtAdminCharges=(TextView)view.findViewById(R.id.AdminCharges);
        txtTDSCharges=(TextView)view.findViewById(R.id.TDS);
        txtAmountInHand=(TextView)view.findViewById(R.id.AmountInHand);

        txtWalletAmountText = (TextView)getActivity().findViewById(R.id.wallet_amount_text);
        txtother_text = (TextView)getActivity().findViewById(R.id.other_text);
        txtpan_updation_message = (TextView)getActivity().findViewById(R.id.pan_updation_message);
        edtAmount = (EditText) view.findViewById(R.id.Amount);


        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview is recomputed after every edit, and an empty field hides all three
                // labels.
                if (!edtAmount.getText().toString().equals("")) {

                    Double AmountTemp;
                    try {
                        AmountTemp = Double.parseDouble(edtAmount.getText().toString());
                    } catch (NumberFormatException e) {
                        // a lone "." or "-" is no amount yet: NaN is below nothing, so no preview shows
                        AmountTemp = Double.NaN;
                    }

                    // The preview shows only for an amount strictly below the loaded balance; an
                    // equal or larger amount, NaN or a null balance hides it. The percentages are
                    // parsed in the same success branch, and any failure there nulls the balance,
                    // so they are set whenever the balance is not null.
                    if(TotalEWalletAmount != null && AmountTemp < TotalEWalletAmount)
                    {
                        // Example: an amount of 1000 with 10 percent admin and 5 percent TDS gives
                        // 100.0 and 50.0, so the in-hand label reads 850.0.
                        Double AdminChargesTemp = (AmountTemp * AdminChargesPercentage) / 100;
                        Double TDSChargesTemp = (AmountTemp * TDSChargesPercentage) / 100;

                        txtAdminCharges.setVisibility(View.VISIBLE);
                        txtTDSCharges.setVisibility(View.VISIBLE);
                        txtAmountInHand.setVisibility(View.VISIBLE);

                        txtAdminCharges.setText("Admin Charges : "+AdminChargesTemp);
                        txtTDSCharges.setText("TDS Charges : "+TDSChargesTemp);
                        // The amount in hand subtracts the charges computed from the typed amount,
                        // not the flat AdminCharges and TDSCharges that loadInfo shows.
                        txtAmountInHand.setText("Amount In Hand : "+String.valueOf(AmountTemp-AdminChargesTemp-TDSChargesTemp));
                    }
                    else
                    {
                        txtAdminCharges.setVisibility(View.GONE);
                        txtTDSCharges.setVisibility(View.GONE);
                        txtAmountInHand.setVisibility(View.GONE);
                    }
                }
                else{
                    txtAdminCharges.setVisibility(View.GONE);
                    txtTDSCharges.setVisibility(View.GONE);
                    txtAmountInHand.setVisibility(View.GONE);
                }
            }
        });


        // getAllUser must return at least one stored login, because an empty list throws here; the
        // first entry supplies the name and token that both requests send.
        db = new DatabaseHandler(getActivity());
        List<Login> loginList = db.getAllUser();
        UserName = loginList.get(0).getUserName();
        SecurityToken = loginList.get(0).getSecurityToken();

        // Without a network only a toast appears, so the balance stays null and the preview stays
        // hidden until a refresh.
        if (isNetworkAvailable()) {
            loadInfo(view);
        } else {
            Toast.makeText(getActivity(), "No network connection...", Toast.LENGTH_SHORT).show();
        }

        Button btnSendRequest = (Button) view.findViewById(R.id.btnSendRequest);
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // The dialog is shown before the amount is checked, so each rejection path has to
                // dismiss it again.
                if (isNetworkAvailable()) {

                    progress = new ProgressDialog(getActivity());
                    progress.setMessage("Please wait...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();

                    boolean allright=true;

                    TextView txtErrorText = (TextView) view.findViewById(R.id.error_txt);
                    // This looks up the same Amount widget as the field of that name, since both
                    // come from this fragment's view.
                    EditText edtAmount = (EditText) view.findViewById(R.id.Amount);

                    // An empty field leaves WithdrawalAmount as it was, but allright is already
                    // false, so nothing is sent whatever that older value is.
                    if(edtAmount.getText().toString().equals("")) {
                        allright=false;
                        edtAmount.setError("Compulsary");
                    }
                    else
                    {
                        try {
                            WithdrawalAmount = Double.parseDouble(edtAmount.getText().toString());
                        } catch (NumberFormatException e) {
                            // a lone "." or "-" counts as no amount, below the minimum
                            WithdrawalAmount = 0.0;
                        }
                    }

                    // The minimum is inclusive: 500 passes and 499.99 fails. Only this lower bound
                    // is checked on the device, and the server's Result then decides the outcome.
                    if(WithdrawalAmount<500) {
                        allright=false;
                        edtAmount.setError("Minimum withdrawal amount is Rs.500/-");
                    }

                    if(allright)
                    {
                        txtErrorText.setText("");
                        txtErrorText.setVisibility(View.GONE);
                        // The dialog stays up here, and sendWithdrawalRequest dismisses it when
                        // Volley answers.
                        sendWithdrawalRequest(view);
                    }
                    else
                    {
                        // The same message is shown for an empty amount and for one that is too
                        // small.
                        txtErrorText.setText("Minimum withdrawal amount is Rs.500/-");
                        txtErrorText.setVisibility(View.VISIBLE);
                        progress.dismiss();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Network not available, please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.GREEN,
                android.graphics.Color.BLUE, android.graphics.Color.CYAN);
        // A pull detaches and reattaches this fragment, which destroys its view and runs
        // onCreateView again, so the login is read again and loadInfo posts afresh.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-attach the fragment so its view and data are rebuilt
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.detach(FragmentFundWithdrawalRequest.this).attach(FragmentFundWithdrawalRequest.this).commit();


                // The transaction commits asynchronously, so this stops the spinner on the current
                // layout at once rather than after the reload.
                swipeLayout.setRefreshing(false);
            }
        });


        return view;

    }

    /**
     * Stops the refresh spinner after a 3000 ms delay without loading anything.
     */
    @Override
    public void onRefresh() {
        // A Handler made here binds to the calling thread's looper, so when called on the main
        // thread the delayed stop runs on the UI thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                swipeLayout.setRefreshing(false);
            }
        }, 3000);
    }

    /**
     * Posts the user name, token and WithdrawalAmount, and expects a JSON object whose Result
     * array holds, in its first entry, Result and ResultMsg. Every path through both listeners
     * dismisses the progress dialog, so this must be called only after the button has created it.
     */
    public void sendWithdrawalRequest(final View sentView)
    {

        String url="https://backend.example/mlm_app9/fund_withdrawal_request.php";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        if(response != null)
                        {
                            try {
                                // A body that is not valid JSON, or that lacks the expected keys,
                                // throws and is told to the user below.
                                JSONObject record_details = new JSONObject(response);
                                if(record_details != null){

                                    JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);

                                    String Result = newrecord.getString("Result");
                                    String ResultMsg = newrecord.getString("ResultMsg");


                                    TextView txtErrorText = (TextView) sentView.findViewById(R.id.error_txt);

                                    // Only the exact code S counts as success. A failure message
                                    // stays visible until a valid tap or a successful loadInfo
                                    // hides it.
                                    if(Result.equals("S"))
                                    {
                                        // loadInfo is queued before the field is cleared, and
                                        // clearing fires the text watcher with an empty string,
                                        // which hides the preview labels.
                                        loadInfo(sentView);
                                        edtAmount.setText("");
                                    }
                                    else
                                    {
                                        txtErrorText.setVisibility(View.VISIBLE);
                                        txtErrorText.setText(ResultMsg);
                                    }
                                }
                            } catch (Exception e){
                                Toast.makeText(AppController.getInstance(), "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getActivity(), "Result is null", Toast.LENGTH_SHORT).show();
                        }
                        progress.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Error.Response", error.toString());
                        progress.dismiss();
                        Toast.makeText(AppController.getInstance(), "Could not reach the server", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            // Volley calls getParams when it builds the POST body, after this method has returned,
            // so the field values at that moment are sent.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap();
                params.put("UserName",UserName);
                params.put("SecurityToken", SecurityToken);
                // String.valueOf on a Double keeps a decimal part, so an entry of 1000 is posted
                // as 1000.0.
                params.put("Amount", String.valueOf(WithdrawalAmount));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Fetches the balance, limits and charges for the stored user, then redraws the form from the
     * first entry of the reply's Result array. A Result other than S, F or F1 changes nothing on
     * screen. It never touches the progress dialog, which stays with the withdrawal flow.
     */
    public void loadInfo(final View sentView)
    {

        String url="https://backend.example/mlm_app9/getWalletBalance.php";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        if(response != null)
                        {
                            try {
                                JSONObject record_details = new JSONObject(response);
                                if(record_details != null){

                                    JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);

                                    String Result = newrecord.getString("Result");
                                    String ResultMsg = newrecord.getString("ResultMsg");


                                    TextView txtErrorText = (TextView) sentView.findViewById(R.id.error_txt);
                                    TextView txtTopErrorMsg = (TextView) sentView.findViewById(R.id.top_error_msg);
                                    LinearLayout linMainLayout = (LinearLayout) sentView.findViewById(R.id.main_layout);

                                    if(Result.equals("S"))
                                    {
                                        linMainLayout.setVisibility(View.VISIBLE);
                                        txtTopErrorMsg.setVisibility(View.GONE);
                                        txtErrorText.setVisibility(View.GONE);
                                        txtErrorText.setText("");

                                        TextView txtWalletAmountText = (TextView) sentView.findViewById(R.id.wallet_amount_text);
                                        // The label shows the balance text as the server sent it,
                                        // while the next line parses it; a value that is not a
                                        // number throws, and the catch clears the balance.
                                        txtWalletAmountText.setText("Your Wallet Amount : Rs. " + newrecord.getString("TotalEWalletAmount") + "/-");

                                        // The balance is parsed before the percentages. If a later
                                        // parse throws, the catch resets it to null, and the
                                        // watcher never reaches a null percentage.
                                        TotalEWalletAmount = Double.parseDouble(newrecord.getString("TotalEWalletAmount"));
                                        MaximumWithdrawalAmount=Double.parseDouble(newrecord.getString("MaximumWithdrawalAmount"));
                                        AdminCharges=Double.parseDouble(newrecord.getString("AdminCharges"));
                                        TDSCharges=Double.parseDouble(newrecord.getString("TDSCharges"));
                                        AdminChargesPercentage=Double.parseDouble(newrecord.getString("AdminChargesPercentage"));
                                        TDSChargesPercentage=Double.parseDouble(newrecord.getString("TDSChargesPercentage"));
                                        PanUpdationMessage=newrecord.getString("PanUpdationMessage");
                                        PanUpdated=newrecord.getString("PanUpdated");

                                        // Only the exact value NO shows the PAN message, rendered
                                        // as HTML; any other value empties and hides it.
                                        if(PanUpdated.equals("NO"))
                                        {
                                            ((TextView) sentView.findViewById(R.id.pan_updation_message)).setText(Html.fromHtml(PanUpdationMessage));
                                            ((TextView) sentView.findViewById(R.id.pan_updation_message)).setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            ((TextView) sentView.findViewById(R.id.pan_updation_message)).setText("");
                                            ((TextView) sentView.findViewById(R.id.pan_updation_message)).setVisibility(View.GONE);
                                        }

                                        ((TextView) sentView.findViewById(R.id.other_text)).setText(Html.fromHtml
                                                (
                                                        "You can withdrawal Rs."+MaximumWithdrawalAmount+"/-"+
                                                                "<br>"+
                                                                "Admin Charges  ("+AdminChargesPercentage+"%) - Rs."+AdminCharges+"/-"+
                                                                "<br>"+
                                                                "TDS   ("+TDSChargesPercentage+"%) - Rs."+TDSCharges
                                                )
                                        );
                                    }
                                    else if(Result.equals("F"))
                                    {
                                        // F keeps the form in view with ResultMsg as plain text
                                        // under it, and leaves the balance and charges from the
                                        // last success in the fields.
                                        linMainLayout.setVisibility(View.VISIBLE);
                                        txtTopErrorMsg.setVisibility(View.GONE);
                                        txtErrorText.setVisibility(View.VISIBLE);
                                        txtErrorText.setText(ResultMsg);
                                    }
                                    else if(Result.equals("F1"))
                                    {
                                        // F1 hides the whole main layout and shows ResultMsg,
                                        // rendered as HTML, in the top message instead.
                                        linMainLayout.setVisibility(View.GONE);
                                        txtTopErrorMsg.setVisibility(View.VISIBLE);
                                        txtErrorText.setVisibility(View.GONE);
                                        txtTopErrorMsg.setText(Html.fromHtml(ResultMsg));


                                    }

                                }
                            } catch (Exception e){
                                // an unreadable balance leaves no preview to work from
                                TotalEWalletAmount = null;
                                Toast.makeText(AppController.getInstance(), "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getActivity(), "Result is null", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Error.Response", error.toString());
                        // A network or server error shows only a toast, so the form and the stored
                        // values keep their previous state.
                        Toast.makeText(AppController.getInstance(), "Could not reach the server", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap();
                params.put("UserName",UserName);
                params.put("SecurityToken", SecurityToken);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Reports whether an active network is connected, not whether the server can be reached. A
     * null active network counts as unavailable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager=(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}

/*
 * Registers a new member by posting a form with Volley, then swaps the form card for a success
 * card showing the member id and passwords the server returns. The register click checks
 * connectivity, shows the progress dialog, validates the checkboxes and required fields, and only
 * then calls new_joining. The dialog is then dismissed by the validation failure branch, by the
 * response handler or by the error listener. getParams reads the fields when Volley builds the
 * request body, so the values sent are those present at send time. A terms link opens a dialog
 * built from its own layout.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewJoiningActivity extends AppCompatActivity {

    TextView txt_registration_success;
    TextView new_registration_click;

    CheckBox chkTerms;

    CheckBox chkAboveAge;

    EditText edtFirstName;
    EditText edtLastName;
    EditText edtEmailId;
    EditText edtMobileNo;
    EditText edtPanNo;
    EditText edtSponserId;
    EditText edtPassword;

    /**
     * Two cards share the screen; each parsed server reply makes one of them visible and hides the
     * other.
     */
    CardView registration_success_window;
    CardView new_joining;


    DatabaseHandler db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_joining);

        registration_success_window = (CardView)findViewById(R.id.registration_success_window);
        new_joining = (CardView) findViewById(R.id.new_joining);

        txt_registration_success =(TextView)findViewById(R.id.txt_registration_success);
        new_registration_click =(TextView) findViewById(R.id.new_registration_click);


        TextView txtTerms = (TextView)findViewById(R.id.terms);
        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoadTerms();
            }
        });


        chkTerms = (CheckBox)findViewById(R.id.TermsAndConditions);
        chkAboveAge = (CheckBox)findViewById(R.id.AboveAge);


        edtFirstName = (EditText)findViewById(R.id.edtFirstName);
        edtLastName = (EditText)findViewById(R.id.edtLastName);
        edtEmailId = (EditText)findViewById(R.id.edtEmailId);
        edtMobileNo = (EditText)findViewById(R.id.edtMobileNo);
        edtPassword = (EditText)findViewById(R.id.edtPassword);
        edtSponserId = (EditText)findViewById(R.id.edtSponserId);
        edtPanNo = (EditText)findViewById(R.id.edtPanNo);

        Button btnRegister = (Button)findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked first; with no connected network no dialog is shown and
                // only a toast appears.
                if (isNetworkAvailable()) {

                    // The dialog is shown before validation; the invalid branch below dismisses
                    // it, and a valid submit leaves it to the Volley callbacks.
                    progress = new ProgressDialog(NewJoiningActivity.this);
                    progress.setMessage("Please wait...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();

                    // Every check runs whatever the earlier ones found, so all missing entries are
                    // marked at once; email has no check here.
                    boolean allright = true;

                    if(!chkTerms.isChecked())
                    {
                        allright = false;
                        chkTerms.setError("Compulsary");
                    }
                    if(!chkAboveAge.isChecked())
                    {
                        allright = false;
                        chkAboveAge.setError("Compulsary");
                    }

                    if(edtFirstName.getText().toString().equals(""))
                    {
                        allright = false;
                        edtFirstName.setError("Compulsary");
                    }
                    if(edtSponserId.getText().toString().equals(""))
                    {
                        allright = false;
                        edtSponserId.setError("Compulsary");
                    }
                    if(edtLastName.getText().toString().equals(""))
                    {
                        allright = false;
                        edtLastName.setError("Compulsary");
                    }
                    if(edtPanNo.getText().toString().equals(""))
                    {
                        allright = false;
                        edtPanNo.setError("Compulsary");
                    }
                    if(edtMobileNo.getText().toString().equals(""))
                    {
                        allright = false;
                        edtMobileNo.setError("Compulsary");
                    }
                    if(edtPassword.getText().toString().equals(""))
                    {
                        allright = false;
                        edtPassword.setError("Compulsary");
                    }
                    if(allright)
                    {
                        new_joining();
                    }
                    else
                    {
                        // On any failure these six fields are all marked, whatever their content;
                        // the PAN field is marked only by its own check above.
                        edtFirstName.setError("Compulsary");
                        edtLastName.setError("Compulsary");
                        edtEmailId.setError("Compulsary");
                        edtMobileNo.setError("Compulsary");
                        edtPassword.setError("Compulsary");
                        edtSponserId.setError("Compulsary");
                        progress.dismiss();
                    }
                }
                else
                {
                    Toast.makeText(NewJoiningActivity.this, "Network not available, please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    Dialog dialog;
    /**
     * Each call builds and shows a new dialog with a transparent window background, keeping only
     * the latest one in the field.
     */
    public void LoadTerms() {

        dialog = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog);

        dialog.setContentView(R.layout.options_terms);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView view = (ListView)dialog.findViewById(R.id.LstTerms);

        dialog.show();
    }

    public void new_joining() {
        {

            String url = "https://backend.example/mlm_app9_700/join_user_from_outside.php";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // The response carries the new account's passwords, so its body is not logged
                            Log.d("Response", "Response received");

                            if (response != null) {

                                try {
                                    JSONObject record_details = new JSONObject(response);
                                    if (record_details != null) {
                                        // Dismissed once the body parses as JSON; the catch below
                                        // dismisses it for bodies that fail to parse or lack the
                                        // expected keys.
                                        progress.dismiss();
                                        // Only the first entry of the Result array is read; it
                                        // must hold Result and ResultMsg, and on success also
                                        // UserName, Password and TransactionPassword.
                                        JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);

                                        String Result = newrecord.getString("Result");
                                        String ResultMsg = newrecord.getString("ResultMsg");

                                        TextView txtErrorText = (TextView )findViewById(R.id.error_txt);
                                        if (Result.equals("S"))
                                        {
                                            registration_success_window.setVisibility(View.VISIBLE);
                                            new_joining.setVisibility(View.GONE);

                                            // Html.fromHtml turns the br tags into line breaks,
                                            // putting the member id and each password on its own
                                            // line.
                                            txt_registration_success.setText(Html.fromHtml("Registration Successfull<br>Your Member Id : "+ newrecord.getString("UserName")+"<br>Your Password : "+newrecord.getString("Password")+"<br>Your Trans. Password : "+newrecord.getString("TransactionPassword")));

                                            // The listener is set again on each success; a click
                                            // returns to the form and clears the credentials text.
                                            new_registration_click.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    registration_success_window.setVisibility(View.GONE);
                                                    new_joining.setVisibility(View.VISIBLE);
                                                    txt_registration_success.setText("");

                                                }
                                            });

                                            // Clears the form for another registration; the
                                            // sponsor and PAN fields keep their values.
                                            chkTerms.setChecked(false);
                                            chkAboveAge.setChecked(false);
                                            edtFirstName.setText("");
                                            edtLastName.setText("");
                                            edtMobileNo.setText("");
                                            edtEmailId.setText("");
                                            edtPassword.setText("");
                                            // The error view is hidden, so the success text set on
                                            // it stays unseen until a failed reply shows the view
                                            // and replaces the text.
                                            txtErrorText.setVisibility(View.GONE);
                                            txtErrorText.setText("Regisration succesful...");
                                        }
                                        else
                                        {
                                            // On failure the form card is shown again and the
                                            // server's message appears in the error text.
                                            registration_success_window.setVisibility(View.GONE);
                                            new_joining.setVisibility(View.VISIBLE);
                                            txt_registration_success.setText("");

                                            txtErrorText.setVisibility(View.VISIBLE);
                                            txtErrorText.setText(ResultMsg);
                                        }
                                    }
                                } catch (Exception e) {
                                    progress.dismiss();
                                    Toast.makeText(NewJoiningActivity.this, "Could not read the server's reply", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(NewJoiningActivity.this, "Result is null", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("Error.Response", error.toString());
                            progress.dismiss();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("FirstName",edtFirstName.getText().toString());
                    params.put("LastName",edtLastName.getText().toString());
                    params.put("EmailId",edtEmailId.getText().toString());
                    params.put("MobileNo",edtMobileNo.getText().toString());
                    params.put("PanNo",edtPanNo.getText().toString());
                    params.put("SponserId",edtSponserId.getText().toString());
                    params.put("Password",edtPassword.getText().toString());


                    return params;
                }
            };
            // Queued on the app-wide queue; Volley delivers both listeners on the main thread,
            // where they can touch views.
            AppController.getInstance().addToRequestQueue(postRequest);


        }
    }
    /**
     * True only when an active network exists and reports itself connected; this says nothing
     * about whether the server can be reached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Set on each register click and shared by the validation branch and both Volley listeners
     * that dismiss it.
     */
    private ProgressDialog progress;
}

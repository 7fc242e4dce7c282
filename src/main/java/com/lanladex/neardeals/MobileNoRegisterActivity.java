/*
 * Collects a mobile number and an optional referral number, posts them to the registration
 * endpoint, and on success stores the returned customer record locally before opening the deals
 * dashboard. The register click builds a JSON string with getItemsSignUp, shows the progress
 * dialog and starts SendPostRequestSignUp. The background step wraps that string under a DATA key
 * and form-encodes it with getPostDataStringSignUp. onPostExecute dismisses the dialog and reads
 * the reply, so the dialog field must be set before the task starts. Skip opens the dashboard
 * without registering and without calling finish.
 */
package com.lanladex.neardeals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanladex.neardeals.model.FirstRegistration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileNoRegisterActivity extends AppCompatActivity {

    EditText edtMobileNo,edtReferalMobileNo;
    Button btnRegister;
    TextView btnSkip;
    /**
     * Local store; a successful registration replaces its first-registration rows with the one
     * returned by the server.
     */
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_no_register);

        db = new DatabaseHandler(this);

        edtMobileNo = (EditText)findViewById(R.id.edtMobileNo);
        edtReferalMobileNo = (EditText)findViewById(R.id.edtReferalMobileNo);

        btnSkip = (TextView)findViewById(R.id.btnSkip);
        btnRegister = (Button)findViewById(R.id.btnRegister);


        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dash = new Intent(MobileNoRegisterActivity.this, DealsDashboardActivity.class);
                MobileNoRegisterActivity.this.startActivity(dash);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected; blanks or any other text are sent exactly as
                // typed.
                String mobile_number = edtMobileNo.getText().toString();

                boolean noerror = true;
                if(mobile_number.equals(""))
                {
                    noerror =  false;
                    edtMobileNo.setError("Compulsary");
                }
                if(noerror)
                {
                    // A new dialog is created on each valid click and stored in the field that
                    // onPostExecute later dismisses.
                    progress = new ProgressDialog(MobileNoRegisterActivity.this);
                    progress.setMessage("Please wait...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();

                    SendPostRequestSignUp sendrequestsignup = new SendPostRequestSignUp();
                    // The referral text is sent even when empty, so the payload always carries
                    // both keys.
                    sendrequestsignup.execute(getItemsSignUp(mobile_number,edtReferalMobileNo.getText().toString()));
                }
            }
        });
    }

    /**
     * Shared between the click handler that shows it and the task callback that dismisses it.
     */
    private ProgressDialog progress;

    /**
     * Builds the inner payload, e.g. {"MobileNo":"98765","ReferalMobileNo":""}. If put throws, the
     * catch logs it and whatever keys were already added are still returned as a string.
     */
    private String getItemsSignUp(String mobile_number,String ReferalMobileNo) {
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("MobileNo", mobile_number);
            dataObj.put("ReferalMobileNo", ReferalMobileNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (dataObj.toString());
    }

    /**
     * Runs the HTTP POST off the UI thread and hands the raw body, or an error string, to
     * onPostExecute on the UI thread.
     */
    public class SendPostRequestSignUp extends AsyncTask<String, Void, String> {

        public SendPostRequestSignUp() {
        }

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            String response = "";
            try {
                URL url = new URL("https://backend.example/app9/mobile_no_registration.php");

                JSONObject postDataParams = new JSONObject();
                // The whole JSON payload travels as one form field, so {"MobileNo":"98765"}
                // becomes the body DATA=%7B%22MobileNo%22%3A%2298765%22%7D.
                postDataParams.put("DATA", params[0]);

                Log.e("params", postDataParams.toString());

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15 seconds; on expiry an exception is thrown and turned into
                // an "Exception:" string by the catch below.
                conn.setReadTimeout(15000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The body must be written before getResponseCode, which is the call that
                // completes the request and waits for the reply.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataStringSignUp(postDataParams));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // Only HTTP 200 is read as a reply; every other code, including other 2xx codes,
                // goes to the else branch.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));

                    StringBuffer sb = new StringBuffer("");
                    // Only the first line of the body is kept, so the server's JSON must fit on
                    // one line to parse.
                    String line = in.readLine();

                    if (line != null) {
                        sb.append(line);

                    }

                    in.close();

                    response = sb.toString();
                } else {
                    // Non-200 replies and exceptions become plain strings, not JSON, so
                    // onPostExecute fails to parse them and tells the user.
                    response = new String("false : " + responseCode);
                }
            } catch (Exception e) {
                response = new String("Exception: " + e.getMessage());
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before parsing so the spinner closes on every outcome, including replies
            // that fail to parse.
            progress.dismiss();
            try {
                if (result != null) {
                    JSONObject record_details = new JSONObject(result);
                    if (record_details != null) {
                        // The server is expected to wrap its answer in a "Result" array and only
                        // the first entry is read; a reply without it, or a non-JSON error string
                        // from doInBackground, throws and is told to the user below.
                        JSONObject newrecord = (JSONObject) record_details.getJSONArray("Result").get(0);

                        String Result = newrecord.getString("Result");
                        String ResultMsg = newrecord.getString("ResultMsg");

                        TextView txtSignUpErrorMsg = (TextView)findViewById(R.id.sign_up_error_text);

                        // Any Result other than "S" counts as a failure and shows the server's
                        // message in a toast and in the error text.
                        if (Result.equals("S"))
                        {
                            // Deleting before adding keeps one registration row, stored under id 1
                            // with the server's CustomerId and MobileNo.
                            db.deleteAllFirstRegistration();

                            db.addFirstRegistration(new FirstRegistration(1,newrecord.getString("CustomerId"), newrecord.getString("MobileNo")));

                            txtSignUpErrorMsg.setVisibility(View.GONE);
                            txtSignUpErrorMsg.setText("");

                            Intent intent = new Intent(MobileNoRegisterActivity.this, DealsDashboardActivity.class);
                            // The number passed on is the field's current text, not the MobileNo
                            // echoed back by the server.
                            intent.putExtra("MobileNo",edtMobileNo.getText().toString());
                            MobileNoRegisterActivity.this.startActivity(intent);
                            // finish closes this screen after the dashboard starts, so it is not
                            // kept behind the dashboard.
                            MobileNoRegisterActivity.this.finish();

                        }
                        else
                        {
                            Toast.makeText(MobileNoRegisterActivity.this, "" + ResultMsg, Toast.LENGTH_SHORT).show();
                            txtSignUpErrorMsg.setText(ResultMsg);
                            txtSignUpErrorMsg.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
            catch (Exception ex)
            {
                Toast.makeText(MobileNoRegisterActivity.this, "Could not read the server's reply", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Form-encodes each key and value and joins the pairs with &, e.g. {DATA: "a b"} gives
     * DATA=a+b. Pair order follows the JSONObject key iterator, and encoding or lookup errors
     * propagate to the caller's catch.
     */
    public String getPostDataStringSignUp(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }
}

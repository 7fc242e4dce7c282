/*
 * Logs an MLM member in against the member login endpoint. A tap on the login button checks both
 * fields, shows a progress dialog and calls login, which posts the user name and password through
 * the shared Volley queue. The response callback dismisses the dialog and then either stores the
 * member and opens a dashboard, or shows the server's message. The stored user is the one
 * PinList700Fragment later reads for its requests.
 */
package com.lanladex.neardeals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Login;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * MLM member login: on success the member replaces the stored users, the dashboard of the
 * member's plan opens and RESULT_OK goes back to a screen that asked for it.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edtUserName, edtPassword;
    TextView txtErrorText;
    DatabaseHandler db;
    /**
     * Created anew on each valid tap and dismissed by whichever callback runs, success or network
     * error.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        db = new DatabaseHandler(this);
        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        txtErrorText = (TextView) findViewById(R.id.error_txt);

        TextView txtNewJoining = (TextView) findViewById(R.id.txtNewJoining);
        txtNewJoining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, NewJoiningActivity.class));
            }
        });

        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked before deciding, so an empty user name and an empty
                // password are flagged together rather than one at a time.
                boolean allright = true;
                if (edtUserName.getText().toString().equals("")) {
                    allright = false;
                    edtUserName.setError("Compulsary");
                }
                if (edtPassword.getText().toString().equals("")) {
                    allright = false;
                    edtPassword.setError("Compulsary");
                }
                if (allright) {
                    // Not cancelable by touching outside, so the screen stays blocked until a
                    // response or an error dismisses it.
                    progress = new ProgressDialog(LoginActivity.this);
                    progress.setMessage("Please wait...");
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    login();
                }
            }
        });
    }

    public void login() {
        String url = "https://backend.example/app9/member_login.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so the dialog closes even when the parsing below
                        // throws.
                        progress.dismiss();
                        try {
                            JSONObject newrecord = (JSONObject) new JSONObject(response).getJSONArray("Result").get(0);
                            if (newrecord.getString("Result").equals("S")) {
                                // Cleared before adding, so the new member is not stored beside an
                                // earlier one.
                                db.deleteAllUser();
                                db.addLoginUser(new Login(Integer.parseInt(newrecord.getString("UserId")),
                                        newrecord.getString("MobileNo"), newrecord.getString("UserName"),
                                        newrecord.getString("CustomerName"), "", newrecord.getString("SecurityToken")));
                                // A Plan of "mlm_app9_700" opens Dashboard700Activity; any other
                                // plan value opens DashboardActivity.
                                Intent i = new Intent(LoginActivity.this, newrecord.getString("Plan").equals("mlm_app9_700")
                                        ? Dashboard700Activity.class : DashboardActivity.class);
                                startActivity(i);
                                // Set before finish so a caller that started this screen for a
                                // result sees RESULT_OK; the dashboard has already been started.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                txtErrorText.setVisibility(View.VISIBLE);
                                txtErrorText.setText(newrecord.getString("ResultMsg"));
                            }
                        } catch (Exception e) {
                            // Malformed JSON, a missing key or a non-numeric UserId all land here
                            // and are only logged; the user sees no message.
                            Log.d("Error.Response", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error is only logged; the error text is left as it
                        // was.
                        Log.d("Error.Response", error.toString());
                        progress.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the form-encoded POST body, so both fields are
                // read off the screen at that moment.
                Map<String, String> params = new HashMap<>();
                params.put("UserName", edtUserName.getText().toString());
                params.put("Password", edtPassword.getText().toString());
                return params;
            }
        };
        // Volley delivers both callbacks on the main thread, which is why they can touch views
        // directly.
        AppController.getInstance().addToRequestQueue(postRequest);
    }
}

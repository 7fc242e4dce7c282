/*
 * Logs a matrimony member in: the button checks that both fields are filled and calls login, which
 * posts them through the shared Volley queue. On success the callback replaces the stored contacts
 * with one Contact built from the reply's Name and RegistrationNo, then finishes with RESULT_OK. A
 * refusal shows the server's ResultMsg in a toast and keeps the screen open for another try.
 * IndianVivahDashboard runs this same screen unchanged.
 */
package com.lanladex.neardeals;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Contact;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Matrimony member login (registration number or mobile, and password). On success the member is
 * stored as the one Contact whose card no the matrimony screens read, and RESULT_OK goes back.
 */
public class PopupLogin extends AppCompatActivity {
    EditText edtLoginId, edtLoginPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_login);
        edtLoginId = (EditText) findViewById(R.id.edtLoginId);
        edtLoginPassword = (EditText) findViewById(R.id.edtLoginPassword);
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before deciding, so two empty fields get both errors at once.
                boolean allright = true;
                if (edtLoginId.getText().toString().equals("")) {
                    allright = false;
                    edtLoginId.setError("Compulsary");
                }
                if (edtLoginPassword.getText().toString().equals("")) {
                    allright = false;
                    edtLoginPassword.setError("Compulsary");
                }
                if (allright) {
                    login();
                }
            }
        });
    }

    public void login() {
        String url = "https://backend.example/app9/matrimony_login.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be an object with a Result array; its first object
                            // holds Result, with "S" meaning success.
                            JSONObject newrecord = new JSONObject(response).getJSONArray("Result").getJSONObject(0);
                            if (newrecord.getString("Result").equals("S")) {
                                DatabaseHandler db = new DatabaseHandler(PopupLogin.this);
                                // Cleared first so the new member's Contact replaces any earlier
                                // one rather than sitting beside it; the id given is always 1.
                                db.deleteAllContacts();
                                db.addContact(new Contact(1, newrecord.getString("Name"), newrecord.getString("RegistrationNo")));
                                // The caller sees RESULT_OK only after the contact has been
                                // written.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Toast.makeText(PopupLogin.this, newrecord.getString("ResultMsg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing key is only logged; no toast appears and
                            // the screen stays open.
                            Log.d("PopupLogin", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors give this fixed message instead of one from
                        // the server.
                        Toast.makeText(PopupLogin.this, "Unable to login. Please try again", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Whatever was typed, registration number or mobile, goes under the RegistrationNo
                // key.
                params.put("RegistrationNo", edtLoginId.getText().toString());
                params.put("Password", edtLoginPassword.getText().toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postRequest);
    }
}

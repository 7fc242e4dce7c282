/*
 * Lets the user type a key twice and, when both entries are non-empty and equal, saves it as the
 * login code of the locally stored user, then opens the dashboard. The stored user list is read
 * once when the screen is created. Its first entry supplies every other field of the rewritten
 * record. The cancel button closes the screen and leaves the database untouched.
 */
package com.lanladex.neardeals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanladex.neardeals.model.Login;

import java.util.List;

public class AddSekretKey extends Activity {
    EditText edt_sekret_key;
    EditText edt_confirm_key;
    String LoginId = "";
    String Password = "";
    String LoggedInToken = "";
    ProgressDialog progress;
    TextView txterror_msg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.content_add_sekret_key);
        Button dismissbutton = (Button) findViewById(R.id.btn_cancel);

        // Closing here skips the save, so the stored user keeps whatever key it had.
        dismissbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();

            }
        });

        edt_sekret_key = (EditText) findViewById(R.id.edt_sekret_key);
        edt_confirm_key = (EditText) findViewById(R.id.edt_confirm_key);
        final DatabaseHandler db = new DatabaseHandler(this);
        // Loaded once at creation; the save handler reads from this list and does not query the
        // database again.
        final List<Login> loginList = db.getAllUser();
        txterror_msg = (TextView) findViewById(R.id.txterror_msg);
        Button  btnAddSekretKey= (Button) findViewById(R.id.btnAddSekretKey);
        btnAddSekretKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check runs even if an earlier one failed, so several errors can show
                // together. With both fields empty, both get "Compulsary" and the match check
                // passes, because two empty strings are equal.
                boolean error = false;

                if(edt_sekret_key.getText().toString().equals("")){
                    edt_sekret_key.setError( "Compulsary" );
                    error = true;
                }
                if(edt_confirm_key.getText().toString().equals("")){
                    edt_confirm_key.setError( "Compulsary" );
                    error = true;
                }
                // Exact String.equals, so case and spaces count. With key "abc" and an empty
                // confirm, confirm first gets "Compulsary" and this check then replaces it with
                // "Key do not match".
                if(!edt_sekret_key.getText().toString().equals(edt_confirm_key.getText().toString())){
                    edt_confirm_key.setError( "Key do not match" );
                    error = true;
                }

                if(!error){
                    // Assumes at least one stored user; with an empty list get(0) throws and
                    // nothing is saved.
                    String UserName= loginList.get(0).getUserName();
                    int UserId= loginList.get(0).getUserId();
                    String MobileNo= loginList.get(0).getMobileNo();
                    String CustomerName= loginList.get(0).getCustomerName();
                    String SecurityToken= loginList.get(0).getSecurityToken();
                    String LoginCode= edt_confirm_key.getText().toString();
                    // Replace the stored user with a copy that carries the new key
                    db.deleteAllUser();
                    db.addLoginUser(new Login(UserId,MobileNo,UserName,CustomerName,LoginCode,SecurityToken));
                    db.getAllUser();
                    Intent i = new Intent(AddSekretKey.this, DashboardActivity.class);
                    startActivity(i);
                    // Finishing takes this form off the back stack, so Back from the dashboard
                    // does not reopen it.
                    finish();

                }

            }
        });
    }


}

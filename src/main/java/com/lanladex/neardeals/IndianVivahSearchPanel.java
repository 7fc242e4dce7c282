/*
 * Search screen for profile filters: each filter field's click handler opens OptionsActivity under
 * request code 1, and onActivityResult stores the returned string in the matching Passed field and
 * its EditText. The search button reads gender from the radio group and forwards all eleven values
 * as extras to SearchResultActivity. When the local database holds a contact, the counters panel
 * is shown and the first contact's card number is posted to a server whose JSON reply fills three
 * count labels. The drawer opens other screens, and a successful login (request code 2) swaps its
 * login item for logout.
 */
package com.lanladex.neardeals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.Contact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IndianVivahSearchPanel extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Current filter values, each starting as an empty string; gender is set by the search click
     * handler and every other one only by onActivityResult, so a filter never picked is sent to
     * the results screen as "".
     */
    String PassedMarried="",PassedOccupation="",PassedReligion="",PassedCast="",PassedEducation="",PassedGender="",PassedDistrict="",PassedFromAge="",PassedToAge="",PassedFromHeight="",PassedToHeight="";
    /**
     * LoggedInCardNo is taken from the first stored contact in onCreate and posted as CardNo by
     * getContactCount; it stays null when the database has no contacts.
     */
    String LoggedInCardNo ,LoggedInName="";
    /**
     * Context used for the intents built in the navigation drawer handler.
     */
    Activity thisactivity = this;
    /**
     * The counters panel is hidden when no contact is stored, and its three labels are filled only
     * by a successful counters reply.
     */
    LinearLayout LinCounts;
    TextView txtTotalCount,txtUsedCount,txtRemainingCount;
    private static final String TAG = IndianVivahSearchPanel.class.getSimpleName();
    /**
     * Local database handler, read once in onCreate to decide whether a card number is available.
     */
    DatabaseHandler db;
    private ProgressDialog progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_search_panel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's menu icon; syncState after adding the
        // listener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        //creating database handler object
        db = new DatabaseHandler(this);
        //getting navigation drawer view
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.Primerycolor));
        // setStatusBarColor exists only from Lollipop on, and it takes effect only once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.PrimeryDarkcolor));
        }
        Button btnRegister = (Button)findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IndianVivahSearchPanel.this, ProfileRegistrationActivity.class);
                startActivity(i);
                // Finishing here removes the search screen, so backing out of registration does
                // not return to it.
                finish();
            }
        });
        Button searchbtn = (Button) findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Gender, unlike the other filters, is read at click time from the label text of
                // whichever radio button is checked, not from a picker result.
                RadioGroup radgendergroup = (RadioGroup) findViewById(R.id.gendergroup);
                int selectedId = radgendergroup.getCheckedRadioButtonId();
                RadioButton radioSexButton = (RadioButton) findViewById(selectedId);
                PassedGender = radioSexButton.getText().toString();
                // Eleven values go out under fixed keys; for example, a search made after picking
                // only a district sends that district plus the chosen gender, and empty strings
                // for the other nine.
                Intent searchDetails = new Intent(getApplicationContext(), SearchResultActivity.class);
                searchDetails.putExtra("Married", PassedMarried);
                searchDetails.putExtra("Occupation", PassedOccupation);
                searchDetails.putExtra("Religion", PassedReligion);
                searchDetails.putExtra("Cast", PassedCast);
                searchDetails.putExtra("Education", PassedEducation);
                searchDetails.putExtra("Gender", PassedGender);
                searchDetails.putExtra("District", PassedDistrict);
                searchDetails.putExtra("FromAge", PassedFromAge);
                searchDetails.putExtra("ToAge", PassedToAge);
                searchDetails.putExtra("FromHeight", PassedFromHeight);
                searchDetails.putExtra("ToHeight", PassedToHeight);
                startActivity(searchDetails);
            }
        });
        LinCounts = (LinearLayout) findViewById(R.id.LinCounts);
        txtTotalCount = (TextView) findViewById(R.id.TotalCount);
        txtRemainingCount = (TextView) findViewById(R.id.RemainingCount);
        txtUsedCount = (TextView) findViewById(R.id.UsedCount);
        // A non-empty contact table is taken to mean an account is stored: the counters panel is
        // shown and the first row's card number is used; with no rows the panel is hidden.
        List<Contact> contactList = db.getAllContacts();
        if (contactList.size() > 0) {
            LinCounts.setVisibility(View.VISIBLE);
            // The card number is assigned on the next line, after this call; the POST body reads
            // LoggedInCardNo only when Volley builds it from getParams, not when the request is
            // queued.
            getContactCount();
            LoggedInCardNo = contactList.get(0).get_card_no();
        } else {
            LinCounts.setVisibility(View.GONE);
        }
        getContactCount();
    }
    /**
     * Fetches the contact counters for the logged-in card and shows them
     * */
    public void getContactCount() {
        // Counters are fetched by a form POST carrying only the card number; the reply handler and
        // error handler below both run on the main thread, so they may touch views directly.
        String url = "http://matchmaking.example/app9/get_contact_count.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        if (response != null) {
                            try {
                                // Any parse failure, such as non-JSON text, a missing key or an
                                // empty Counters array, is caught below and ignored, leaving the
                                // labels with their previous text.
                                JSONObject record_details = new JSONObject(response);
                                if (record_details != null) {
                                    // Expected reply shape, e.g.
                                    // {"Counters":[{"TotalCount":"10","UsedCount":"3","RemainingCount":"7"}]},
                                    // which yields "Total Count : 10", "Used Count : 3" and
                                    // "Remaining : 7"; only the first array element is read.
                                    JSONObject newrecord = record_details.getJSONArray("Counters").getJSONObject(0);
                                    String TotalCount = newrecord.getString("TotalCount");
                                    String UsedCount = newrecord.getString("UsedCount");
                                    String RemainingCount = newrecord.getString("RemainingCount");
                                    txtTotalCount.setText("Total Count : "+TotalCount);
                                    txtUsedCount.setText("Used Count : " +UsedCount);
                                    txtRemainingCount.setText("Remaining : " +RemainingCount);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(IndianVivahSearchPanel.this, "Result is null", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures are only logged; no message is shown and the
                        // labels keep their current text.
                        Log.d("Error.Response", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The single form field CardNo carries the value LoggedInCardNo holds at the
                // moment the body is built.
                params.put("CardNo", LoggedInCardNo);
                return params;
            }
        };
        // Requests go onto the application-wide Volley queue held by AppController rather than a
        // queue owned by this activity.
        AppController.getInstance().addToRequestQueue(postRequest);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by all ten option pickers, which are told apart by the extra
        // key in the result; request code 2 is the login screen.
        if (requestCode == 1) {


            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // "NOVALUE" leaves the field's text unchanged
                if (data.hasExtra("Married")) {
                    // The branches form an else-if chain keyed on the extra name, so only the
                    // first matching key in a result is handled. The value is stored before the
                    // NOVALUE check, so a NOVALUE reply is still what the search button later
                    // sends.
                    PassedMarried = data.getStringExtra("Married");
                    String SelectedValue = PassedMarried;
                    EditText edtMarried = (EditText) findViewById(R.id.sp_married);
                    if (!SelectedValue.equals("NOVALUE")) {
                        // An empty choice resets the field to its placeholder prompt; any other
                        // value is shown as returned, e.g. "Married" appears as "Married".
                        if (SelectedValue.equals("")) {
                            edtMarried.setText("--- Select Marritial Status ---");
                        } else {
                            edtMarried.setText(SelectedValue);
                        }
                    }
                }  else if (data.hasExtra("Education")) {
                    // Education, religion, caste, occupation and district follow the marital
                    // status pattern, each with its own placeholder text.
                    PassedEducation = data.getStringExtra("Education");
                    String SelectedValue = PassedEducation;
                    EditText edtEducation = (EditText) findViewById(R.id.sp_education);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edtEducation.setText("--- Select Education ---");
                        } else {
                            edtEducation.setText(SelectedValue);
                        }
                    }
                }  else if (data.hasExtra("Religion")) {
                    PassedReligion = data.getStringExtra("Religion");
                    String SelectedValue = PassedReligion;
                    EditText edtReligion = (EditText) findViewById(R.id.sp_religion);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edtReligion.setText("--- Select Religion ---");
                        } else {
                            edtReligion.setText(SelectedValue);
                        }
                    }
                }  else if (data.hasExtra("Cast")) {
                    PassedCast = data.getStringExtra("Cast");
                    String SelectedValue = PassedCast;
                    EditText edtCast = (EditText) findViewById(R.id.sp_cast);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edtCast.setText("--- Select Caste ---");
                        } else {
                            edtCast.setText(SelectedValue);
                        }
                    }
                } else if (data.hasExtra("Occupation")) {
                    PassedOccupation = data.getStringExtra("Occupation");
                    String SelectedValue = PassedOccupation;
                    EditText edtOccupation = (EditText) findViewById(R.id.sp_occupation);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edtOccupation.setText("--- Select Occupation ---");
                        } else {
                            edtOccupation.setText(SelectedValue);
                        }
                    }
                }  else if (data.hasExtra("District")) {
                    PassedDistrict = data.getStringExtra("District");
                    String SelectedValue = PassedDistrict;
                    EditText edtdistrct = (EditText) findViewById(R.id.sp_district);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edtdistrct.setText("--- Select District ---");
                        } else {
                            edtdistrct.setText(SelectedValue);
                        }
                    }
                }
                else if (data.hasExtra("FromAge")) {
                    // The age and height bounds are picked and stored as independent strings and
                    // forwarded to the search unchanged; their placeholders are "--- From ---" and
                    // "--- To ---" for age and "-- From --" and "-- To --" for height.
                    PassedFromAge = data.getStringExtra("FromAge");
                    String SelectedValue = PassedFromAge;
                    EditText edtfromage = (EditText) findViewById(R.id.sp_from_age);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edtfromage.setText("--- From ---");
                        } else {
                            edtfromage.setText(SelectedValue);
                        }
                    }
                }
                else if (data.hasExtra("ToAge")) {
                    PassedToAge = data.getStringExtra("ToAge");
                    String SelectedValue = PassedToAge;
                    EditText edttoage = (EditText) findViewById(R.id.sp_to_age);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edttoage.setText("--- To ---");
                        } else {
                            edttoage.setText(SelectedValue);
                        }
                    }
                }
                else if (data.hasExtra("FromHeight")) {
                    PassedFromHeight = data.getStringExtra("FromHeight");
                    String SelectedValue = PassedFromHeight;
                    EditText edtFromheight = (EditText) findViewById(R.id.sp_from_height);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edtFromheight.setText("-- From --");
                        } else {
                            edtFromheight.setText(SelectedValue);
                        }
                    }
                }
                else if (data.hasExtra("ToHeight")) {
                    PassedToHeight = data.getStringExtra("ToHeight");
                    String SelectedValue = PassedToHeight;
                    EditText edttoheight = (EditText) findViewById(R.id.sp_to_height);
                    if (!SelectedValue.equals("NOVALUE")) {
                        if (SelectedValue.equals("")) {
                            edttoheight.setText("-- To --");
                        } else {
                            edttoheight.setText(SelectedValue);
                        }
                    }
                }
            }
        }else if (requestCode == 2) {
            // After a successful login the drawer hides the login item and shows logout; a
            // cancelled login leaves the menu as it was.
            if (resultCode == RESULT_OK) {
                NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
                Menu menu = navigationView.getMenu();
                MenuItem nav_login = menu.findItem(R.id.nav_login);
                MenuItem nav_logout = menu.findItem(R.id.nav_logout);
                nav_login.setVisible(false);
                nav_logout.setVisible(true);
            }
        }
    }
    /**
     * Each picker method has the public void name(View) form that a layout onClick attribute
     * needs; it sends one Option code, here MARRIED, and the choice returns through
     * onActivityResult under request code 1.
     */
    public void getMarritialStatusData(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "MARRIED");
        startActivityForResult(option, 1);
    }
    public void getReligion(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "RELIGION");
        startActivityForResult(option, 1);
    }
    public void getCast(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "CAST");
        startActivityForResult(option, 1);
    }
    public void getOccupation(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "OCCUPATION");
        startActivityForResult(option, 1);
    }
    public void getEducation(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "EDUCATION");
        startActivityForResult(option, 1);
    }
    public void getDistrict(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "DISTRICT");
        startActivityForResult(option, 1);
    }
    /**
     * The from and to bounds are separate pickers, so each bound is chosen and returned on its
     * own.
     */
    public void getFromAge(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "FROMAGE");
        startActivityForResult(option, 1);
    }
    public void getToAge(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "TOAGE");
        startActivityForResult(option, 1);
    }
    public void getFromHeight(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "FROMHEIGHT");
        startActivityForResult(option, 1);
    }
    public void getToHeight(View Vw){
        Intent option = new Intent(getApplicationContext(), OptionsActivity.class);
        option.putExtra("Option", "TOHEIGHT");
        startActivityForResult(option, 1);
    }
    /**
     * Returns true only when an active network exists and reports itself connected; with no
     * network at all, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    protected void onResume(){
        super.onResume();
    }
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.deals_dashboard, menu);
        // Returning true lets the inflated action bar menu be displayed.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        boolean flagCheck = true;
        // The search action opens the deals search screen and reports the click as handled; every
        // other item is passed to the superclass.
        if (id == R.id.action_search) {
            Intent i = new Intent(this, DealsSearchActivity.class);
            startActivity(i);
            flagCheck = true;
        } else {
            flagCheck = super.onOptionsItemSelected(item);
        }
        return flagCheck;
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Only the login item is started for a result, with request code 2, so that
        // onActivityResult can swap the login and logout menu items.
        if (id == R.id.nav_deals_dashboard) {
            Intent i = new Intent(thisactivity, DealsDashboardActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_about_nearDeals) {
            Intent i = new Intent(thisactivity, AboutUsActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_login) {
            Intent i = new Intent(thisactivity, LoginActivity.class);
            startActivityForResult(i, 2);
        } else if (id == R.id.nav_terms_conditions1) {
            Intent i = new Intent(thisactivity, TermsAndConditions.class);
            startActivity(i);
        } else if (id == R.id.nav_universal_policy1) {
            Intent i = new Intent(thisactivity, UniversalPolicy.class);
            startActivity(i);
        } else if (id == R.id.nav_share_app) {
            // Sharing sends a plain-text store link through the system chooser.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanladex.neardeals");
            startActivity(Intent.createChooser(shareIntent, "Near Deals"));
        }

        // The drawer is closed after every item, and returning true marks the tapped item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}

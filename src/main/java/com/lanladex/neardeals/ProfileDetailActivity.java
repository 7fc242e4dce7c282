/*
 * Shows one member profile, fetched by the registration number passed in the launching Intent,
 * across five tabbed sections, and lets the user like it, favourite it, dial its number or reveal
 * its address. onCreate wires the drawer, the tabs and the buttons, shows a spinner dialog and
 * starts DownloadTask. That task's onPostExecute fills the many String fields from the first entry
 * of the "SearchResult" array and writes HTML-formatted text into the section views. Each action
 * reads the first stored Contact's card number from DatabaseHandler, appends it to a GET query and
 * runs an AsyncTask that calls downloadUrl on a worker thread and reacts on the UI thread. All
 * tasks share the progress dialog and the profile fields, so dialing relies on MobileNo having
 * been filled by the profile download first.
 */
package com.lanladex.neardeals;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanladex.neardeals.model.Contact;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the drawer's item listener in onCreate, so onNavigationItemSelected receives
 * every drawer tap.
 */
public class ProfileDetailActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private TabLayout tabLayout;
    /**
     * Spinner created and shown once in onCreate; the onPostExecute of every task calls dismiss on
     * this same instance.
     */
    private ProgressDialog progress;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    /**
     * Profile values copied from the JSON keys of the same name by DownloadTask.onPostExecute;
     * each stays null until that download succeeds and parses.
     */
    String FirstName, MiddleName, LastName, Gender, DateOfBirth, BirthTime, City, Religion, Cast, SubCast;
    String Height, BodyType, Complexions, Married, MobileNo, ampm, Spectacles, Physical_Status, Weight;
    String BirthPlace, Diet, Gotra, Nadi, Charan, Raas, Gan, BloodGroup, ClientType, WantSecond, Expectation;
    String PhotoPath, Nakshatra, Manglik, Kulswami, Devak, Kuli, NavrasNav, Relatives, Education, EducationDetails;
    String Buisness, BuisnessName, BuisnessDetails, MonthlyIncome, WorkPlace, Email, FatherName, FatherBuisness;
    String MotherName, MotherBuisness, Phone, Mobile, Address, CityId1, District, NumberOfBrother;
    String NumberOfSister, OwnHome, FatherCast, MotherCast, Land, Acer, MotherFatherIntercast, MotherCastId;
    String FatherCastId, Asset, Taluka, FamilyIncome, AboutMe,SangliClickCertifiedstr;
    /**
     * RegistrationNo first comes from the launching Intent and is then overwritten with the value
     * the server returns for the same profile.
     */
    String RegistrationNo, MobileNoToCall, LandlineNoToCall, MobileNoNExt;
    DatabaseHandler db;
    String  imeinumber = null;
    EditText edtShareMobileNo;
    private PopupWindow sharepopup;
    private PopupWindow pwindo;
    Button btnshare_business, btnsaveRatingBar, btnCreatePopup, btnClosePopup;
    private RatingBar ratingBar;
    LinearLayout personal_details, educational_details, family_details, horo_details, expectation_details;
    ImageView img_user4324;
    RatingBar ratingBar1;
    private TextView txtRatingValue;
    TextView txterror_box;
    View v123;
    ListView list;
    ListView mListView;
    private Button btnSubmit;

    String BusinessIdToPass = "";
    String IsForPhone = "N";
    /**
     * Holds the activity as a Context for the Intents built in onNavigationItemSelected.
     */
    Activity thisactivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or those calls return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer indicator match the drawer's current open or closed
        // state.
        toggle.syncState();
        db = new DatabaseHandler(this);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.Primerycolor));
        // setStatusBarColor exists only from API 21, and the system applies it only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the flag is added first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.PrimeryDarkcolor));
        }

        personal_details = (LinearLayout) findViewById(R.id.personal_details_container);
        educational_details = (LinearLayout) findViewById(R.id.education_details_container);
        family_details = (LinearLayout) findViewById(R.id.family_details_container);
        horo_details = (LinearLayout) findViewById(R.id.horo_details_container);
        expectation_details = (LinearLayout) findViewById(R.id.expectation_container);

        // Initial visibility matches the tab selected by the first addTab call, so the screen is
        // consistent before any tab event fires.
        personal_details.setVisibility(View.VISIBLE);
        educational_details.setVisibility(View.GONE);
        family_details.setVisibility(View.GONE);
        horo_details.setVisibility(View.GONE);
        expectation_details.setVisibility(View.GONE);

        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The order of these addTab calls fixes the positions 0 to 4 that the switch below maps to
        // containers; passing true selects only the first tab.
        tabLayout.addTab(tabLayout.newTab().setText("Personal Details"), true);
        tabLayout.addTab(tabLayout.newTab().setText("Educational/Career Details"), false);
        tabLayout.addTab(tabLayout.newTab().setText("Family Details"), false);
        tabLayout.addTab(tabLayout.newTab().setText("Horo Details"), false);
        tabLayout.addTab(tabLayout.newTab().setText("Expectation"), false);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Exactly one container is visible after each branch; for example, tapping "Family
                // Details" gives position 2, which shows family_details and hides the other four.
                switch (tab.getPosition()) {
                    case 0 :
                        personal_details.setVisibility(View.VISIBLE);
                        educational_details.setVisibility(View.GONE);
                        family_details.setVisibility(View.GONE);
                        horo_details.setVisibility(View.GONE);
                        expectation_details.setVisibility(View.GONE);
                        break;
                    case 1 :
                        personal_details.setVisibility(View.GONE);
                        educational_details.setVisibility(View.VISIBLE);
                        family_details.setVisibility(View.GONE);
                        horo_details.setVisibility(View.GONE);
                        expectation_details.setVisibility(View.GONE);
                        break;
                    case 2 :
                        personal_details.setVisibility(View.GONE);
                        educational_details.setVisibility(View.GONE);
                        family_details.setVisibility(View.VISIBLE);
                        horo_details.setVisibility(View.GONE);
                        expectation_details.setVisibility(View.GONE);
                        break;
                    case 3 :
                        personal_details.setVisibility(View.GONE);
                        educational_details.setVisibility(View.GONE);
                        family_details.setVisibility(View.GONE);
                        horo_details.setVisibility(View.VISIBLE);
                        expectation_details.setVisibility(View.GONE);
                        break;
                    case 4 :
                        personal_details.setVisibility(View.GONE);
                        educational_details.setVisibility(View.GONE);
                        family_details.setVisibility(View.GONE);
                        horo_details.setVisibility(View.GONE);
                        expectation_details.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Nothing to undo here, because the next onTabSelected call sets all five visibilities
            // itself.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the visible tab leaves the layout as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // The spinner blocks outside touches until DownloadTask.onPostExecute dismisses it, which
        // it does even when the download returns null.
        progress = new ProgressDialog(this);
        progress.setMessage("Please wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        Intent i = getIntent();
        // If the extra is absent this is null, and string concatenation below then puts the text
        // "null" into the query.
        RegistrationNo = i.getStringExtra("RegistrationNo");
        Menu menu = navigationView.getMenu();
        MenuItem nav_login_item = menu.findItem(R.id.nav_login);
        MenuItem nav_logout = menu.findItem(R.id.nav_logout);

        DatabaseHandler db = new DatabaseHandler(ProfileDetailActivity.this);
        // The registration number is appended to the query string exactly as received.
        String strUrl = "http://api.example/app9/getProfileDetailsNearDeals.php?RegistrationNo=" + RegistrationNo;
        DownloadTask downloadTask = new DownloadTask();
        // execute runs doInBackground on a worker thread and delivers its result to onPostExecute
        // on the UI thread, so the views are only touched there.
        downloadTask.execute(strUrl);
        // Ask for Read Phone State Permission
        if (ContextCompat.checkSelfPermission(ProfileDetailActivity.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, this branch shows nothing and does not
            // request, so the permission stays ungranted on this run.
            if (ActivityCompat.shouldShowRequestPermissionRationale(ProfileDetailActivity.this,
                    Manifest.permission.READ_PHONE_STATE)) {

                // No explanation is shown; the permission is not requested in this case.

            } else {
                // The user's answer arrives asynchronously in onRequestPermissionsResult with
                // MY_PERMISSIONS_REQUEST_READ_PHONE_STATE as the code.
                ActivityCompat.requestPermissions(ProfileDetailActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        } else {
            // Reached only when READ_PHONE_STATE was already granted before this screen opened.
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        }
        ImageView call_phone = (ImageView) findViewById(R.id.btn_call);
        call_phone.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialing needs a stored login; the card number is sent to the counters
                        // query and callProfile decides from the reply whether to open the dialer.
                        DatabaseHandler db = new DatabaseHandler(ProfileDetailActivity.this);
                        List<Contact> contacts = db.getAllContacts();
                        String LoggedInCardNo = "";
                        if (contacts.size() > 0) {
                            // The loop stops after its first pass, so only the first stored
                            // contact's card number is used, the same as taking element 0.
                            for (Contact cn : contacts) {
                                LoggedInCardNo = cn.get_card_no();
                                break;
                            }
                            String strUrl = "http://api.example/app9/getMyCoutersNearDeals.php?CardNo=" + LoggedInCardNo;
                            callProfile callphone = new callProfile();
                            callphone.execute(strUrl);
                        }else{
                            // With no stored contact the login popup is opened with request code
                            // 1; onActivityResult does not resume the dial, so the user taps again
                            // after logging in.
                            Intent i = new Intent(getApplicationContext(), PopupLogin.class);
                            startActivityForResult(i,1);
                        }
                    }
                }
        );
        ImageView btnlike  = (ImageView)findViewById(R.id.btn_like);
        btnlike.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RegistrationNo holds the Intent value until the profile loads and the
                        // server value afterwards.
                        likeprofile(RegistrationNo);
                    }
                }
        );
        ImageView btnfav  = (ImageView)findViewById(R.id.btn_favourate);
        btnfav.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        add_to_fav(RegistrationNo);
                    }
                }
        );
        ImageView btnshare  = (ImageView) findViewById(R.id.btn_share);
        btnshare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareprofile(RegistrationNo);
                    }
                }
        );
        ImageView btn_gallery  = (ImageView)findViewById(R.id.btn_gallery);
        btn_gallery.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        );
        Button btnviewaddress  = (Button)findViewById(R.id.btn_view_address);
        btnviewaddress.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends both the logged-in card number and the viewed profile's number, so
                        // the server can charge the reveal against this viewer for this profile.
                        DatabaseHandler db = new DatabaseHandler(ProfileDetailActivity.this);
                        List<Contact> contacts = db.getAllContacts();
                        String LoggedInCardNo = "";
                        if (contacts.size() > 0) {
                            for (Contact cn : contacts) {
                                LoggedInCardNo = cn.get_card_no();
                                break;
                            }
                            String strUrl = "http://api.example/app9/getProfileContactNearDeals.php?CardNo="+
                                    LoggedInCardNo + "&DetailedProfileRegNo=" + RegistrationNo;
                            getProfileCounter getprofilecounter = new getProfileCounter();
                            getprofilecounter.execute(strUrl);
                        }else{
                            // Unlike the other actions, a missing login here opens
                            // IndianVivahDashboard rather than PopupLogin, again with request code
                            // 1.
                            Intent i = new Intent(getApplicationContext(), IndianVivahDashboard.class);
                            startActivityForResult(i,1);
                        }
                    }
                }
        );
    }
    /**
     * Builds a single-button alert titled "Please Note : "; the OK listener is empty because an
     * AlertDialog button closes the dialog on its own.
     */
    private void showmessage(String message)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(getApplicationContext()).create();
        alertDialog.setTitle("Please Note : ");
        alertDialog.setMessage(message);
        alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();

    }
    /**
     * Only the READ_PHONE_STATE request code is handled; any other code falls out of the switch
     * with no effect.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

                }
                return;
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from PopupLogin or the dashboard are only passed to the superclass; no action is
        // retried here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Requires a stored login, like the other profile actions, and otherwise opens PopupLogin for
     * result.
     */
    private void likeprofile(String LikedRegistrationNo)
    {
        DatabaseHandler db = new DatabaseHandler(this);
        List<Contact> contacts = db.getAllContacts();
        String LoggedInCardNo = "";

        if (contacts.size() > 0) {
            for (Contact cn : contacts) {
                LoggedInCardNo = cn.get_card_no();
                break;
            }
            // The server's RegistrationNo parameter receives the viewer's card number, while
            // LikedRegistrationNo receives the profile being viewed.
            String strUrl = "http://api.example/app9/like_profile.php?RegistrationNo=" + LoggedInCardNo
                    + "&LikedRegistrationNo=" + LikedRegistrationNo;
            LikeTask liketask = new LikeTask();
            // LikeTask shows the server's message on success and a generic error toast otherwise.
            liketask.execute(strUrl);
        }else{
            Intent i = new Intent(getApplicationContext(), PopupLogin.class);
            startActivityForResult(i,1);
        }
    }
    private void shareprofile(String SharedRegistrationNo)
    {
    }
    /**
     * Same login gate and first-contact lookup as likeprofile, but posts to the express-interest
     * query and hands the reply to ExpressTask.
     */
    private void express_interest(String ExpressIntrestForRegistrationNo)
    {
        DatabaseHandler db = new DatabaseHandler(this);
        List<Contact> contacts = db.getAllContacts();
        String LoggedInCardNo = "";
        if (contacts.size() > 0) {
            for (Contact cn : contacts) {
                LoggedInCardNo = cn.get_card_no();
                break;
            }
            String strUrl = "http://api.example/app9/express_interest.php?RegistrationNo=" + LoggedInCardNo
                    + "&ExpressedInterestForRegistrationNo=" + ExpressIntrestForRegistrationNo;
            ExpressTask expresstask = new ExpressTask();
            expresstask.execute(strUrl);
        }else{
            Intent i = new Intent(getApplicationContext(), PopupLogin.class);
            startActivityForResult(i,1);
        }
    }
    /**
     * Same login gate as likeprofile; the reply is handled by FavTask, which shows a toast only
     * when the server answers with a parsable result.
     */
    private void add_to_fav(String FavRegistrationNo)
    {
        DatabaseHandler db = new DatabaseHandler(this);
        List<Contact> contacts = db.getAllContacts();
        String LoggedInCardNo = "";
        if (contacts.size() > 0) {
            for (Contact cn : contacts) {
                LoggedInCardNo = cn.get_card_no();
                break;
            }
            String strUrl = "http://api.example/app9/add_to_fav.php?RegistrationNo=" + LoggedInCardNo
                    + "&FavRegistrationNo=" + FavRegistrationNo;
            FavTask favtask = new FavTask();
            favtask.execute(strUrl);
        }else{
            Intent i = new Intent(getApplicationContext(), PopupLogin.class);
            startActivityForResult(i,1);
        }
    }
    /**
     * getActiveNetworkInfo returns null when no default network exists, so the null check must
     * come before isConnected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // Three outcomes reach callers: null when offline, "" when opening or reading the
        // connection throws, because the catch keeps the initial value, and the full body
        // otherwise. Callers skip null, while "" fails JSON parsing in their own try blocks.
        String data = "";
        if(isNetworkAvailable()) {
            InputStream iStream = null;
            HttpURLConnection urlConnection = null;

            try {
                // MalformedURLException from a bad string is caught by the catch below, so the
                // method returns "" rather than throwing.
                URL url = new URL(strUrl);

                // Creating an http connection to communicate with url
                urlConnection = (HttpURLConnection) url.openConnection();

                // Connecting to url
                urlConnection.connect();

                // Reading data from url
                iStream = urlConnection.getInputStream();

                BufferedReader br = new BufferedReader(new InputStreamReader(
                        iStream));

                StringBuffer sb = new StringBuffer();

                String line = "";
                // readLine drops line terminators, so a body spread over several lines is joined
                // without separators, which JSON parsing tolerates.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                data = sb.toString();

                br.close();

            } catch (Exception e) {
                Log.d("Exception while downl",
                        e.toString());
            } finally {
                // The finally block closes the stream on success and failure alike; an IOException
                // from close is the only error this method lets escape, and every caller catches
                // it.
                if (iStream != null) {
                    iStream.close();
                }
            }
        }else{
            // null, not "", signals "no network" to the tasks, whose onPostExecute then does
            // nothing beyond dismissing the spinner.
            data=null;
        }

        return data;
    }
    /**
     * Fetches a URL synchronously and decodes it as a Drawable, returning null on any exception,
     * so it must run off the main thread.
     */
    public static Drawable LoadImageFromWebOperations(String url) {
        try {
            InputStream is = (InputStream) new URL(url).getContent();
            Drawable d = Drawable.createFromStream(is, "src name");
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * A back press first closes an open drawer and only leaves the activity when the drawer is
     * already closed.
     */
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
        getMenuInflater().inflate(R.menu.deals_dashboard, menu);
        return true;
    }

    /**
     * Only the search action is handled here; every other id, including the toolbar's up button,
     * goes to the superclass and its return value is passed back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selectedOptionReturned = false;
        if (item.getItemId() == R.id.action_search) {
            Intent i = new Intent(this, DealsSearchActivity.class);
            startActivity(i);
            selectedOptionReturned = true;
        }
        else {
            selectedOptionReturned = super.onOptionsItemSelected(item);
        }
        return selectedOptionReturned;
    }

    /**
     * Unknown item ids start nothing but still close the drawer, and returning true marks the
     * tapped item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_deals_dashboard) {
            Intent i = new Intent(thisactivity, DealsDashboardActivity.class);
            startActivity(i);
        } else  if (id == R.id.nav_about_nearDeals) {
            Intent i = new Intent(thisactivity, AboutUsActivity.class);
            startActivity(i);
        } else  if (id == R.id.nav_login) {
            Intent i = new Intent(thisactivity, LoginActivity.class);
            startActivity(i);
        } else  if (id == R.id.nav_terms_conditions1) {

            Intent i = new Intent(thisactivity, TermsAndConditions.class);
            startActivity(i);
        }
        else  if (id == R.id.nav_universal_policy1) {

            Intent i = new Intent(thisactivity, UniversalPolicy.class);
            startActivity(i);
        }
        else  if (id == R.id.nav_share_app) {
            // The app's store listing is shared as plain text; createChooser lets the user pick
            // the receiving app each time.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanladex.neardeals");
            startActivity(Intent.createChooser(share, "Near Deals"));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Fetches the profile JSON on a worker thread and fills every section view from it on the UI
     * thread.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        String data = null;

        /**
         * Returns null when downloadUrl throws, because data keeps its initial value.
         */
        protected String doInBackground(String...url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any parsing, so the spinner goes away whether the result is null,
            // malformed or valid.
            progress.dismiss();
            if(result!=null)
            {
                try {
                    JSONObject record_details = new JSONObject(result);
                    if(record_details!=null) {
                        // Expects a body like {"SearchResult":[{...}]}; an empty array makes
                        // get(0) throw and a missing key makes getString throw. Either jumps to
                        // the error toast before any view is updated.
                        JSONArray jrecord = record_details.getJSONArray("SearchResult");
                        JSONObject newrecord = (JSONObject) jrecord.get(0);
                        RegistrationNo = newrecord.getString("RegistrationNo");
                        FirstName = newrecord.getString("FirstName");
                        MiddleName = newrecord.getString("MiddleName");
                        LastName = newrecord.getString("LastName");
                        Gender = newrecord.getString("Gender");
                        DateOfBirth = newrecord.getString("DateOfBirth");
                        BirthTime = newrecord.getString("BirthTime");

                        City = newrecord.getString("City");
                        Religion = newrecord.getString("Religion");
                        Cast = newrecord.getString("Cast");
                        SubCast = newrecord.getString("SubCast");
                        Height = newrecord.getString("Height");
                        BodyType = newrecord.getString("BodyType");
                        Complexions = newrecord.getString("Complexions");
                        Married = newrecord.getString("Married");
                        MobileNo = newrecord.getString("MobileNo");
                        ampm = newrecord.getString("ampm");
                        Spectacles = newrecord.getString("Spectacles");
                        Physical_Status = newrecord.getString("Physical_Status");
                        Weight = newrecord.getString("Weight");
                        BirthPlace = newrecord.getString("BirthPlace");
                        Diet = newrecord.getString("Diet");
                        Gotra = newrecord.getString("Gotra");
                        Nadi = newrecord.getString("Nadi");
                        Charan = newrecord.getString("Charan");
                        Raas = newrecord.getString("Raas");
                        Gan = newrecord.getString("Gan");
                        BloodGroup = newrecord.getString("BloodGroup");
                        ClientType = newrecord.getString("ClientType");
                        WantSecond = newrecord.getString("WantSecond");
                        Expectation = newrecord.getString("Expectation");
                        PhotoPath = newrecord.getString("PhotoPath");
                        Nakshatra = newrecord.getString("Nakshatra");
                        Manglik = newrecord.getString("Manglik");
                        Kulswami = newrecord.getString("Kulswami");
                        Devak = newrecord.getString("Devak");
                        Kuli = newrecord.getString("Kuli");
                        NavrasNav = newrecord.getString("NavrasNav");
                        Relatives = newrecord.getString("Relatives");
                        Education = newrecord.getString("Education");
                        Education = newrecord.getString("Education");
                        EducationDetails = newrecord.getString("EducationDetails");
                        BuisnessName = newrecord.getString("BuisnessName");
                        BuisnessDetails = newrecord.getString("BuisnessDetails");
                        MonthlyIncome = newrecord.getString("MonthlyIncome");
                        WorkPlace = newrecord.getString("WorkPlace");
                        Email = newrecord.getString("Email");
                        FatherName = newrecord.getString("FatherName");
                        FatherBuisness = newrecord.getString("FatherBuisness");
                        MotherName = newrecord.getString("MotherName");
                        MotherBuisness = newrecord.getString("MotherBuisness");
                        Phone = newrecord.getString("Phone");
                        Mobile = newrecord.getString("Mobile");
                        Address = newrecord.getString("Address");
                        CityId1 = newrecord.getString("CityId1");
                        District = newrecord.getString("District");
                        NumberOfBrother = newrecord.getString("NumberOfBrother");
                        NumberOfSister = newrecord.getString("NumberOfSister");
                        OwnHome = newrecord.getString("OwnHome");
                        Land = newrecord.getString("Land");
                        Acer = newrecord.getString("Acer");
                        MotherFatherIntercast = newrecord.getString("MotherFatherIntercast");
                        MotherCastId = newrecord.getString("MotherCastId");
                        FatherCastId = newrecord.getString("FatherCastId");
                        Asset = newrecord.getString("Asset");
                        Taluka = newrecord.getString("Taluka");
                        AboutMe = newrecord.getString("AboutMe");

                        // Views are filled only after every field above was read, so a partial
                        // record never reaches the screen.
                        TextView txtRegNo = (TextView) findViewById(R.id.registration_no1);
                        txtRegNo.setText("Registration No : " + RegistrationNo);

                        TextView txtPersonalDetails = (TextView) findViewById(R.id.personal_details);
                        // Labels are bold via <b> and lines split by <br>; for example Gender "F"
                        // and Married "No" render as "Gender : F" and "Married : No" on two lines.
                        // Field values are inserted into the markup as they are, so any tags
                        // inside them are also interpreted by Html.fromHtml.
                        String PersonalDetails = "<b>Gender : </b>" + Gender + "<br><b>Married : </b>" + Married +
                                "<br><b>Birth Date : </b>" + DateOfBirth + " " + BirthTime +" "+ampm+
                                "<br><b>Birth Place : </b>" + BirthPlace + "<br><b>Height : </b>" + Height+
                                "<br><b>Blood Group : </b>" + BloodGroup + "<br><b>Religion/Cast/Subcast : </b>" +
                                Religion + "/" + Cast  +"/"+SubCast+
                                "<br><b>Complexions : </b>" + Complexions + "<br><b>Body Type : </b>" + BodyType +
                                "<br><b>Physical Status : </b>" + Physical_Status+
                                "<br><b>District : </b>" + District;
                        txtPersonalDetails.setText(Html.fromHtml(PersonalDetails));
                        TextView txtEducationalDetails = (TextView) findViewById(R.id.education_details);
                        String EducationalDetails = "<b>Education : </b>" + Education + "<br><b>Details : </b>" + EducationDetails +
                                "<br><b>Occupation : </b>" + BuisnessName+ "<br><b>Details : </b>" + BuisnessDetails+
                                "<br><b>Work Place : </b>" + WorkPlace+ "<br><b>Annual Income : </b>" + MonthlyIncome;
                        txtEducationalDetails.setText(Html.fromHtml(EducationalDetails));
                        TextView txtFamilyDetails = (TextView) findViewById(R.id.family_details);
                        String FamilyDetails = "<b>Father Name : </b>" + FatherName + "<br><b>Mother Name : </b>" + MotherName +
                                "<br><b>Brothers : </b>" + NumberOfBrother+ "<br><b>Sisters : </b>" + NumberOfSister+
                                "<br><b>Relatives : </b>" + Relatives;
                        txtFamilyDetails.setText(Html.fromHtml(FamilyDetails));
                        TextView txtHoroDetails = (TextView) findViewById(R.id.horo_details);
                        // Pairs that share one label are joined with "/", for example Kuli "A" and
                        // Gotra "B" render as "Kuli/Gotra : A/B".
                        String HoroDetails ="<b>Kuli/Gotra : </b>" + Kuli +"/"+Gotra+
                                "<br><b>Devak/Gan : </b>" + Devak +"/"+ Gan+
                                "<br><b>Naadi/Charan : </b>" + Nadi +"/"+ Charan+
                                "<br><b>Nakshatra/Rashi : </b>" + Nakshatra +"/"+ Raas;
                        TextView txtaddressdetails = (TextView) findViewById(R.id.address_details);
                        // MobileNo and Mobile are joined with a comma; getProfileCounter later
                        // replaces this text with values from its own reply.
                        String addressdetails = "<b>Address : </b>" + Address +
                                "<br><b>Mobile No : </b>" + MobileNo+","+Mobile;
                        txtHoroDetails.setText(Html.fromHtml(HoroDetails));
                        TextView txtExpectation = (TextView) findViewById(R.id.expectation);
                        String ExpectationDetails = "<b>Expectation : </b>" + Expectation;
                        txtExpectation.setText(Html.fromHtml(ExpectationDetails));
                        TextView txtName = (TextView) findViewById(R.id.profile_name);
                        // Only first and last names are shown; MiddleName is read but not
                        // displayed here.
                        String ProfileName = FirstName + " " + LastName;
                        txtName.setText(Html.fromHtml(ProfileName));
                        TextView txtAbout = (TextView) findViewById(R.id.about_me);
                        txtAbout.setText(Html.fromHtml(AboutMe));
                        txtaddressdetails.setText(Html.fromHtml(addressdetails));
                        // An empty PhotoPath skips the image download and leaves the layout's
                        // default image.
                        if (!PhotoPath.equals("")) {
                            new DownloadImageTask((ImageView) findViewById(R.id.profile_image))
                                    .execute(PhotoPath);
                        }
                    }
                }
                catch(Exception ex)
                {
                    Toast.makeText(ProfileDetailActivity.this, "Some error occured. Please try after some time", Toast.LENGTH_LONG).show();
                }
            }
        }

    }
    /**
     * Downloads one bitmap on a worker thread and sets it on the ImageView given to the
     * constructor.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL argument is used.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                // decodeStream returns null for data it cannot decode, and any exception also
                // leaves the result null.
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // A null bitmap clears the ImageView rather than keeping a previous picture.
            bmImage.setImageBitmap(result);
        }
    }
    /**
     * Handles the like reply, expected as {"Result":[{"Result":"S","ResultMsg":"..."}]}, where "S"
     * shows the server's message.
     */
    private class LikeTask extends AsyncTask<String, Integer, String> {
        String data = null;
        @Override
        protected String doInBackground(String...url) {
            try {
                // A thrown IOException leaves data null, which onPostExecute treats as "show
                // nothing".
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            try {
                if(result!=null)
                {
                    JSONObject record_details = new JSONObject(result);
                    if(record_details!=null)
                    {
                        JSONArray jrecord = record_details.getJSONArray("Result");
                        JSONObject newrecord= (JSONObject) jrecord.get(0);
                        String Result = newrecord.getString("Result");
                        String ResultMsg = newrecord.getString("ResultMsg");
                        // Any code other than "S" shows the generic error rather than the server's
                        // message.
                        if(Result.equals("S"))
                        {
                            Toast.makeText(ProfileDetailActivity.this, ResultMsg, Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(ProfileDetailActivity.this, "Some error occured. Please try after some time", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            catch(Exception ex)
            {
                // Parse failures, such as the "" that downloadUrl returns after a failed read, end
                // here with the generic toast.
                Toast.makeText(ProfileDetailActivity.this, "Some error occured. Please try after some time", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Same reply format and branching as LikeTask, except that parse failures are caught without
     * any toast.
     */
    private class ExpressTask extends AsyncTask<String, Integer, String> {
        String data = null;
        @Override
        protected String doInBackground(String...url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            try {
                if(result!=null)
                {
                    JSONObject record_details = new JSONObject(result);
                    if(record_details!=null)
                    {
                        JSONArray jrecord = record_details.getJSONArray("Result");
                        JSONObject newrecord= (JSONObject) jrecord.get(0);
                        String Result = newrecord.getString("Result");
                        String ResultMsg = newrecord.getString("ResultMsg");
                        if(Result.equals("S"))
                        {
                            Toast.makeText(ProfileDetailActivity.this, ResultMsg, Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(ProfileDetailActivity.this, "Some error occured. Please try after some time", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            catch(Exception ex)
            {
            }
        }
    }
    /**
     * Handles the favourite reply in the same format as LikeTask; a reply that fails to parse
     * produces no toast.
     */
    private class FavTask extends AsyncTask<String, Integer, String> {
        String data = null;
        @Override
        protected String doInBackground(String...url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            try {
                if(result!=null)
                {
                    JSONObject record_details = new JSONObject(result);
                    if(record_details!=null)
                    {
                        JSONArray jrecord = record_details.getJSONArray("Result");
                        JSONObject newrecord= (JSONObject) jrecord.get(0);
                        String Result = newrecord.getString("Result");
                        String ResultMsg = newrecord.getString("ResultMsg");
                        if(Result.equals("S"))
                        {
                            Toast.makeText(ProfileDetailActivity.this, ResultMsg, Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(ProfileDetailActivity.this, "Some error occured. Please try after some time", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            catch(Exception ex)
            {
            }
        }
    }
    /**
     * Gates dialing on the viewer's counters: the reply's first "Counters" entry must have IsPaid
     * "Y" and a RemainingCount above zero.
     */
    private class callProfile extends AsyncTask<String, Integer, String> {
        String data = null;
        @Override
        protected String doInBackground(String...url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            try {
                if(result!=null)
                {
                    JSONObject record_details = new JSONObject(result);
                    if(record_details!=null)
                    {
                        JSONArray jrecord = record_details.getJSONArray("Counters");
                        JSONObject newrecord= (JSONObject) jrecord.get(0);
                        if(newrecord.getString("IsPaid").equals("Y"))
                        {
                            // RemainingCount arrives as a string; for example "3" opens the dialer
                            // and "0" shows the limit toast. A non-numeric value throws
                            // NumberFormatException, which the empty catch swallows.
                            if(Integer.parseInt(newrecord.getString("RemainingCount"))>0)
                            {
                                // ACTION_DIAL only pre-fills the dialer and needs no call
                                // permission; the number comes from the profile download, not from
                                // this reply.
                                Intent callinetnt = new Intent(Intent.ACTION_DIAL);
                                callinetnt.setData(Uri.parse("tel:" + MobileNo));
                                startActivity(callinetnt);
                            }
                            else
                            {
                                Toast.makeText(ProfileDetailActivity.this, "Sorry, You have reached your max contact limit. Please contact administrator to increase contact limit... ", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            // Any IsPaid value other than "Y", including a different case, is
                            // treated as unpaid.
                            Toast.makeText(ProfileDetailActivity.this, "Sorry, you are not paid member to view contact details. Please pay as early as possible to get fill benifits. Thank you  ", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            catch(Exception ex)
            {
            }
        }
    }

    /**
     * Same paid and remaining-count gate as callProfile, but on success it reveals the address and
     * numbers carried in this reply.
     */
    private class getProfileCounter extends AsyncTask<String, Integer, String> {
        String data = null;
        @Override
        protected String doInBackground(String...url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }
        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();
            try {
                if(result!=null)
                {
                    JSONObject record_details = new JSONObject(result);
                    if(record_details!=null)
                    {
                        JSONArray jrecord = record_details.getJSONArray("Counters");
                        JSONObject newrecord= (JSONObject) jrecord.get(0);
                        if(newrecord.getString("IsPaid").equals("Y"))
                        {
                            if(Integer.parseInt(newrecord.getString("RemainingCount"))>0)
                            {
                                // Address, MobileNo and Phone are read from the counters reply, so
                                // the shown contact comes from this reply and not from the profile
                                // fields; a missing key throws and is swallowed.
                                String addressdetails = "<b>Address : </b>" + newrecord.getString("Address") +
                                        "<br><b>Mobile No : </b>" +newrecord.getString("MobileNo")
                                        +","+newrecord.getString("Phone");

                                ((Button) findViewById(R.id.btn_view_address)).setVisibility(View.GONE);
                                // The view-address button is hidden just before this, so a
                                // successful reveal cannot be requested a second time from the
                                // same screen.
                                TextView txtaddress = (TextView) findViewById(R.id.address_details);
                                txtaddress.setText(Html.fromHtml(addressdetails));
                                txtaddress.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                Toast.makeText(ProfileDetailActivity.this, "Sorry, You have reached your max contact limit. Please contact administrator to increase contact limit... ", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            // Shown when IsPaid is not "Y"; the address view and its button stay
                            // as they were.
                            Toast.makeText(ProfileDetailActivity.this, "Sorry, you are not paid member to view contact details. Please pay as early as possible to get fill benifits. Thank you  ", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            catch(Exception ex)
            {
            }
        }
    }

}

/*
 * Collects a long personal-profile form, checks a few required fields and sends every value to a
 * remote script as one URL-encoded GET request. Most fields are typed directly. The list-style
 * fields are filled by starting RegistrationOptionsActivity with request code 1, and
 * onActivityResult writes the returned value back into the matching EditText. Birth date and time
 * come from dialogs that showDialog creates lazily through onCreateDialog. On submit, save_Data
 * copies the form into String fields and starts DownloadTask. The task fetches the reply off the
 * main thread, then parses the JSON on the main thread and, on success, hands the returned
 * registration data to UploadPhotoActivity and closes this screen.
 */
package com.lanladex.neardeals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the drawer's item listener. Its fields are the state shared between the click handlers,
 * the dialog callbacks, onActivityResult and the background task.
 */
public class ProfileRegistrationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in onCreate with this activity as its context.
     */
    DatabaseHandler db;
    /**
     * Bound by findViewById in onCreate, which runs before any handler, so every handler may
     * assume they are non-null. save_Data reads them all; the picker results are written to the
     * same views through fresh lookups by id.
     */
    EditText edtFirstName,edtLastName,edtMarritialStatus,edtBirthDate,edtBirthTime,edtBirthPlace,edtHeight,edtBloodGroup,edtHandicaped,edtCity,edtDistrict,
            edtTaluka,edtMobileNo,edtEducation,edtEducationDetails,edtOccupation,edtOccupatinDetails,edtWorkPlace,edtAnnualIncome,edtReligion,edtCast,
            edtPhysicalStatus,edtEmailId,edtMiddleName,edtFatherName,edtFatherOccupation,edtMotherName,edtMotherOccupation,edtAddress,edtNativePlace,
            edtBrothers,edtSisters,edtRelatives,edtKuli,edtGotra,edtDevak,edtGan,edtNadi,edtCharane,edtNakshtra,edtRashi,edtNaavrasNaav,edtExpectedDetails,edtAboutMe;
    ImageView img_user4324;
    private ProgressDialog progress;
    String AddressStr,EstimatedCostStr,StartDatestr,EndDateStr,ProjectNameStr,OwnerNameStr,MobileNostr,PercentageStr,StartDateStr;
    int selectedfirm,FirmIdint;
    Spinner spFirm,spProjectType;
    ArrayAdapter<String> ADFirm;
    String[] StrFirmName;
    int[] IntFirmId,IntProjectTypeId;
    /**
     * Used as the Context for the drawer navigation intents, where a bare this would refer to the
     * listener's own method scope only by coincidence of the enclosing class.
     */
    Activity thisactivity = this;

    /**
     * save_Data fills these from the form just before sending. DownloadTask later reads FirstName
     * and LastName for the next screen, so they must still hold the submitted values when the
     * reply arrives.
     */
    String FirstName = "";
    String MiddleName = "";
    String LastName = "";
    String Gender = "";
    String DateOfBirth = "";
    String BirthTime = "";
    String Height = "";
    String Complexions = "";
    String Married = "";
    String MobileNo = "";
    String PhysicalStatus = "";
    String Handicaped = "";
    String BirthPlace = "";
    String Education = "";
    String EducationDetails = "";
    String Religion = "";
    String Cast = "";
    String Buisness = "";
    String BuisnessDetails = "";
    String MonthlyIncome = "";
    String WorkPlace = "";
    String Email = "";
    String BloodGroup = "";
    String City = "";
    String Taluka = "";
    String District = "";
    /**
     * calendar's year, month and day seed the date dialog; month is Calendar's zero-based value,
     * which DatePickerDialog also expects.
     */
    private DatePicker datePicker;
    private Calendar calendar,calendar1;
    private EditText dateView,dateView1;
    private int year, month, day,year1,month1,day1;

    boolean IsUpdate = false;

    /**
     * Each holds the last value returned from the options screen for one field. It is kept even
     * when the value is the NOVALUE marker or empty, so it does not always match the text shown.
     */
    String PassedMarried = "";
    String PassedOccupation = "";
    String PassedEducation = "";
    String PassedGender = "";
    String PassedDistrict = "";
    String PassedTaluka = "";
    String PassedBloodGroup = "";
    String PassedHandicaped = "";
    String PassedFromAge = "";
    String PassedToAge = "";
    String PassedFromHeight = "";
    String PassedToHeight = "";
    String PassedRashi = "";
    String PassedCharan = "";
    String PassedNadi = "";
    String PassedGan = "";
    String PassedNakshtra = "";
    String PassedReligion = "";
    String PassedCast = "";
    String PassedPhysicalStatus = "";
    String AssetStr = "";
    String PassedFatherOccupation = "";
    String PassedMotherOccupation = "";

    /**
     * Dialog ids are shared by showDialog and onCreateDialog; the date dialog uses the literal
     * 999, so the two ids must stay distinct.
     */
    static final int TIME_DIALOG_ID = 0;
    /**
     * Hour in 24-hour form (0 to 23) and minute, seeded with the current time in onCreate and
     * replaced by each time-dialog selection.
     */
    private int pHour;
    private int pMinute;
    private int mhour,mmin,mampm;

    /**
     * The dialog reports hourOfDay in 24-hour form even though it is built to show a 12-hour
     * clock, so no AM/PM conversion is needed before storing.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    pHour = hourOfDay;
                    pMinute = minute;
                    updateDisplay();
                }
            };

    /**
     * Writes the time as HH:MM using pad. For example, hour 9 and minute 5 become "09:05", and
     * hour 21 with minute 30 becomes "21:30".
     */
    private void updateDisplay() {
        edtBirthTime.setText(new StringBuilder().append(pad(pHour)).append(":").append(pad(pMinute)));
    }

    /**
     * Form-encodes a value as UTF-8 so characters such as & = ? and spaces inside user text cannot
     * split or end a query parameter; a space becomes "+". UTF-8 is a charset every Java runtime
     * must support, so the fallback that returns the raw value is not reached in practice.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Left-pads to two digits for values 0 to 99. For example, 7 gives "07" and 10 or more is
     * returned unchanged.
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Public handler taking a View, in the form used for layout onClick bindings. The 999 id
     * routes to the DatePickerDialog case in onCreateDialog.
     */
    public void setDate(View view) {
        showDialog(999);
    }

    /**
     * Opens the time picker through the managed-dialog path with TIME_DIALOG_ID.
     */
    public void setTime(View view) {
        showDialog(TIME_DIALOG_ID);
    }

    /**
     * Called by the framework only the first time each id is shown; later showDialog calls reuse
     * the same dialog instance, so it reopens at the last selection rather than at the seed
     * values. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                // The false flag selects a 12-hour display; the initial values are the stored
                // 24-hour fields.
                return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute, false);
            case 999:
                // Opens on the year, month and day captured in onCreate, which is the date the
                // screen was created.
                return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        return null;
    }

    /**
     * The picker's month is zero-based, so one is added before display. For example, choosing 5
     * March 2000 arrives as 2000, 2, 5 and is shown as "5/3/2000".
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0,
                                      int arg1, int arg2, int arg3) {
                    // arg1 = year
                    // arg2 = month
                    // arg3 = day
                    showDate(arg1, (arg2+1), arg3);
                }
            };

    /**
     * Produces day/month/year without zero padding, such as "5/3/2000". This text is what
     * save_Data later sends as DateOfBirth.
     */
    private void showDate(int year, int month, int day) {
        dateView.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network yields false. The ConnectivityManager query requires the network-state permission in
     * the manifest.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns null when no network is available, an empty string if opening or reading the
     * connection throws (the exception is caught and logged), and otherwise the whole response
     * body. readLine drops line terminators and lines are appended directly, so a body of "a",
     * newline, "b" comes back as "ab". Called only from the background task, since it performs
     * blocking network I/O.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        if (isNetworkAvailable()) {
            InputStream iStream = null;
            try {
                URL url = new URL(strUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                iStream = urlConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                data = sb.toString();
                br.close();
            } catch (Exception e) {
                Log.d("Exception while downl", e.toString());
            } finally {
                // Runs on both the success and failure paths. An IOException from close itself is
                // not caught here and propagates to the caller, which the throws clause declares.
                if (iStream != null) iStream.close();
            }
            return data;
        }
        return null;
    }

    /**
     * doInBackground runs on a worker thread and only fetches the text; onPostExecute runs on the
     * main thread, so all view, dialog and navigation work happens there.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Stays null if downloadUrl throws, which makes onPostExecute treat the case like having
         * no network.
         */
        String data = null;

        @Override
        protected String doInBackground(String... url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // progress is created in save_Data before the task starts, so it is set here. It is
            // dismissed first so that every outcome below leaves the spinner closed.
            progress.dismiss();
            try {
                // Null means downloadUrl saw no network or threw, and nothing further is shown. An
                // empty string passes this check but makes the JSONObject constructor throw, which
                // ends in the toast below.
                if (result != null) {
                    JSONObject record_details = null;
                    record_details = new JSONObject(result);
                    if (record_details != null) {
                        // Expects a reply shaped like {"Result":[{...}]} and reads only the first
                        // array element. A missing key or an empty array throws a JSONException,
                        // which is handled by the catch block.
                        JSONArray result_array = record_details.getJSONArray("Result");
                        JSONObject newrecord = (JSONObject) result_array.get(0);

                        String ResultMsg = newrecord.getString("ResultMsg");
                        String Result = newrecord.getString("Result");
                        String RegistrationNo = newrecord.getString("RegistrationNo");
                        // This local shadows the activity field of the same name, so the intent
                        // below carries the number echoed by the server.
                        String MobileNo = newrecord.getString("MobileNo");
                        String Password = newrecord.getString("Password");
                        // "S" is the only success code checked. Any other value, including a
                        // lowercase "s", shows the Snackbar instead.
                        if(Result.equals("S")){
                            Intent successreg = new Intent(getApplicationContext(),UploadPhotoActivity.class);
                            successreg.putExtra("RegistrationNo",RegistrationNo);
                            successreg.putExtra("MobileNo",MobileNo);
                            successreg.putExtra("Password",Password);
                            // FirstName and LastName here are the activity fields from the
                            // submitted form, not values from the reply.
                            successreg.putExtra("FirstName",FirstName);
                            successreg.putExtra("LastName",LastName);
                            startActivity(successreg);

                            // Finishing removes the form from the back stack, so pressing Back on
                            // the upload screen does not return to it.
                            ProfileRegistrationActivity.this.finish();
                        }
                        else
                        {
                            // Anchored on the view stored by the save button's click listener,
                            // which is assigned before save_Data runs.
                            Snackbar.make(saveButtonView , "Unable to save. Please try again", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }
                }

            } catch (Exception e) {
                // Reached for any exception while parsing or launching, such as malformed JSON,
                // missing keys or an empty result array.
                showToast("Unable to save. Please try again");
            }
        }
    }
    /**
     * Set by the save button listener on each click and used only as the Snackbar anchor.
     */
    View saveButtonView;
    /**
     * Gender is always sent as "Male", regardless of the form contents.
     */
    public void save_Data(View v) {
        Gender = "Male";
        FirstName = edtFirstName.getText().toString();
        MiddleName = edtMiddleName.getText().toString();
        LastName = edtLastName.getText().toString();
        Married = edtMarritialStatus.getText().toString();
        DateOfBirth = edtBirthDate.getText().toString();
        BirthTime = edtBirthTime.getText().toString();
        BirthPlace = edtBirthPlace.getText().toString();
        Height = edtHeight.getText().toString();
        BloodGroup = edtBloodGroup.getText().toString();
        Handicaped = edtHandicaped.getText().toString();
        City = edtCity.getText().toString();
        Taluka = edtTaluka.getText().toString();
        District = edtDistrict.getText().toString();
        MobileNo = edtMobileNo.getText().toString();
        Email = edtEmailId.getText().toString();
        Education = edtEducation.getText().toString();
        EducationDetails = edtEducationDetails.getText().toString();
        Buisness = edtOccupation.getText().toString();
        BuisnessDetails = edtOccupatinDetails.getText().toString();
        WorkPlace = edtWorkPlace.getText().toString();
        MonthlyIncome = edtAnnualIncome.getText().toString();
        Religion = edtReligion.getText().toString();
        Cast = edtCast.getText().toString();
        PhysicalStatus = edtPhysicalStatus.getText().toString();
        AddressStr = edtAddress.getText().toString();

        // Each check runs even after an earlier one fails, so all invalid fields show their error
        // at once instead of stopping at the first.
        boolean errorflag = false;
        if (FirstName.equals("")) {
            edtFirstName.setError("Compulsary");
            errorflag = true;
        }else {
            edtFirstName.setError(null);
        }

        if (LastName.equals("")) {
            edtLastName.setError("Compulsary");
            errorflag = true;
        }else {
            edtLastName.setError(null);
        }

        if (MobileNo.equals("")) {
            edtMobileNo.setError("Compulsary");
            errorflag = true;
        }else {
            edtMobileNo.setError(null);
        }

        // This check runs after the emptiness check and overwrites its message. An empty number
        // therefore ends with "please add valid mobile number...", and "98765" (5 characters)
        // fails. Only the character count is compared.
        if (MobileNo.length() != 10) {
            edtMobileNo.setError("please add valid mobile number...");
            errorflag = true;
        }else {
            edtMobileNo.setError(null);
        }


        // Nothing is sent while any check has failed. Network availability is checked here for the
        // user message and again inside downloadUrl on the worker thread.
        if(errorflag == false) {
            if(isNetworkAvailable()){
                // A new dialog is created per submission. setCanceledOnTouchOutside(false) blocks
                // only outside touches; the Back key can still cancel it.
                progress = new ProgressDialog(ProfileRegistrationActivity.this);
                progress.setMessage("Please wait...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCanceledOnTouchOutside(false);
                progress.show();
                // Every value passes through enc, so user text containing & or = stays inside its
                // own parameter. Several parameters are read straight from the EditTexts rather
                // than from the fields copied above, but at this point both hold the same text.
                String finalurl = "https://registration.example/mlm_app9_700/save_data.php?FirstName=" + enc(FirstName) +
                        "&MiddleName=" + enc(MiddleName) +
                        "&LastName=" + enc(LastName) +
                        "&Gender=" + enc(Gender) +
                        "&DateOfBirth=" + enc(DateOfBirth) +
                        "&BirthTime=" + enc(BirthTime) +
                        "&Height=" + enc(Height) +
                        "&Married=" + enc(Married) +
                        "&MobileNo=" + enc(MobileNo) +
                        "&City=" + enc(City) + "&Taluka=" + enc(Taluka) + "&District=" + enc(District) + "&BloodGroup=" + enc(BloodGroup) +
                        "&Handicaped=" + enc(Handicaped) +
                        "&Address" + enc(AddressStr) +
                        "&BirthPlace=" + enc(BirthPlace) +
                        "&Education=" + enc(Education) +
                        "&EducationDetails=" + enc(EducationDetails) +
                        "&Buisness=" + enc(Buisness) +
                        "&BuisnessDetails=" + enc(BuisnessDetails) +
                        "&MonthlyIncome=" + enc(MonthlyIncome) +
                        "&WorkPlace=" + enc(WorkPlace) +
                        "&Email=" + enc(Email) +
                        "&FatherName=" + enc(edtFatherName.getText().toString()) +
                        "&FatherOccupation=" + enc(edtFatherOccupation.getText().toString()) +
                        "&MotherName=" + enc(edtMotherName.getText().toString()) +
                        "&MotherOccupation=" + enc(edtMotherOccupation.getText().toString()) +
                        "&Address=" + enc(edtAddress.getText().toString()) +
                        "&NativePlace=" + enc(edtNativePlace.getText().toString()) +
                        "&Brothers=" + enc(edtBrothers.getText().toString()) +
                        "&Sisters=" + enc(edtSisters.getText().toString()) +
                        "&Relatives=" + enc(edtRelatives.getText().toString()) +
                        "&Kuli=" + enc(edtKuli.getText().toString()) +
                        "&Gotra=" + enc(edtGotra.getText().toString()) +
                        "&Devak=" + enc(edtDevak.getText().toString()) +
                        "&Gan=" + enc(edtGan.getText().toString()) +
                        "&Nadi=" + enc(edtNadi.getText().toString()) +
                        "&Charan=" + enc(edtCharane.getText().toString()) +
                        "&Nakshatra=" + enc(edtNakshtra.getText().toString()) +
                        "&Rashi=" + enc(edtRashi.getText().toString()) +
                        "&NaavrasNaav=" + enc(edtNaavrasNaav.getText().toString()) +
                        "&ExpectedDetails=" + enc(edtExpectedDetails.getText().toString()) +
                        "&AboutMe=" + enc(edtAboutMe.getText().toString()) +
                        "&Religion=" + enc(edtReligion.getText().toString()) +
                        "&Cast=" + enc(edtCast.getText().toString()) +
                        "&Physical_Status=" + enc(edtPhysicalStatus.getText().toString());
                finalurl = finalurl.replaceAll(" ", "%20");
                Log.e("Save URL : ", finalurl);
                // A new task is created for each submission because an AsyncTask instance can be
                // executed only once.
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.execute(finalurl);
            }else{
                // Without a network no dialog is shown and no task is started; the user only sees
                // a short toast.
                Context context = getApplicationContext();
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(context, "No Internet connection available...", duration);
                toast.show();
            }
        }
    }

    /**
     * Every picker uses request code 1, so the extra name in the returned intent decides which
     * field is updated. The else-if chain means only the first matching key in this order is
     * applied per result. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.hasExtra("Married")) {
                PassedMarried = data.getStringExtra("Married");
                String s = PassedMarried;
                // Looks the view up again by id; it is the same view bound to edtMarritialStatus
                // in onCreate, so save_Data will read whatever text is set here.
                EditText edtMarried = (EditText) findViewById(R.id.marritial_status);
                // The three outcomes apply to every branch below. "NOVALUE" clears the field, an
                // empty string shows a prompt text, and anything else is shown as returned. For
                // example, "Married" is displayed as is, while "" shows "--- Select Marritial
                // Status ---".
                if (PassedMarried.equals("NOVALUE")) {
                    edtMarried.setText("");
                } else if (PassedMarried.equals("")) {
                    edtMarried.setText("--- Select Marritial Status ---");
                } else {
                    edtMarried.setText(PassedMarried);
                }
            } else if (data.hasExtra("Religion")) {
                PassedReligion = data.getStringExtra("Religion");
                String s = PassedReligion;
                EditText edtReligion = (EditText) findViewById(R.id.religion);
                if (PassedReligion.equals("NOVALUE")) {
                    edtReligion.setText("");
                } else if (PassedReligion.equals("")) {
                    edtReligion.setText("--- Select Religion ---");
                } else {
                    edtReligion.setText(PassedReligion);
                }
            } else if (data.hasExtra("Cast")) {
                PassedCast = data.getStringExtra("Cast");
                String s = PassedCast;
                EditText edtCast = (EditText) findViewById(R.id.cast);
                if (PassedCast.equals("NOVALUE")) {
                    edtCast.setText("");
                } else if (PassedCast.equals("")) {
                    edtCast.setText("--- Select Caste ---");
                } else {
                    edtCast.setText(PassedCast);
                }
            } else if (data.hasExtra("PhysicalStatus")) {
                PassedPhysicalStatus = data.getStringExtra("PhysicalStatus");
                String s = PassedPhysicalStatus;
                EditText edtPhysicalStatus = (EditText) findViewById(R.id.physical_status);
                if (PassedPhysicalStatus.equals("NOVALUE")) {
                    edtPhysicalStatus.setText("");
                } else if (PassedPhysicalStatus.equals("")) {
                    edtPhysicalStatus.setText("--- Select Physical Status ---");
                } else {
                    edtPhysicalStatus.setText(PassedPhysicalStatus);
                }
            }
            else if (data.hasExtra("Height")) {
                // The single returned height is kept in PassedFromHeight; this branch's prompt is
                // "Select Height", without the dashes used elsewhere.
                PassedFromHeight = data.getStringExtra("Height");
                String s = PassedFromHeight;
                EditText edtheight = (EditText) findViewById(R.id.height);

                if (PassedFromHeight.equals("NOVALUE")) {
                    edtheight.setText("");
                } else if (PassedFromHeight.equals("")) {
                    edtheight.setText("Select Height");
                } else {
                    edtheight.setText(PassedFromHeight);
                }
            } else if (data.hasExtra("Education")) {
                PassedEducation = data.getStringExtra("Education");
                EditText edtEducation = (EditText) findViewById(R.id.education_group);
                if (PassedEducation.equals("NOVALUE")) {
                    edtEducation.setText("");
                } else if (PassedEducation.equals("")) {
                    edtEducation.setText("--- Select Education ---");
                } else {
                    edtEducation.setText(PassedEducation);
                }
                String s = PassedEducation;
            } else if (data.hasExtra("Occupation")) {
                PassedOccupation = data.getStringExtra("Occupation");
                EditText edtOccupation = (EditText) findViewById(R.id.occupation);
                if (PassedOccupation.equals("NOVALUE")) {
                    edtOccupation.setText("");
                } else if (PassedOccupation.equals("")) {
                    edtOccupation.setText("--- Select Occupation ---");
                } else {
                    edtOccupation.setText(PassedOccupation);
                }
                String s = PassedOccupation;
            } else if (data.hasExtra("District")) {
                PassedDistrict = data.getStringExtra("District");
                EditText edtdistrct = (EditText) findViewById(R.id.district);
                if (PassedDistrict.equals("NOVALUE")) {
                    edtdistrct.setText("");
                } else if (PassedDistrict.equals("")) {
                    edtdistrct.setText("--- Select District ---");
                } else {
                    edtdistrct.setText(PassedDistrict);
                }
                String s = PassedDistrict;
            } else if (data.hasExtra("Taluka")) {
                PassedTaluka = data.getStringExtra("Taluka");
                EditText edttaluka = (EditText) findViewById(R.id.taluka);
                if (PassedTaluka.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedTaluka.equals("")) {
                    edttaluka.setText("--- Select Taluka ---");
                } else {
                    edttaluka.setText(PassedTaluka);
                }
                String s = PassedTaluka;
            }else if (data.hasExtra("BloodGroup")) {
                PassedBloodGroup = data.getStringExtra("BloodGroup");
                // The local name edttaluka is reused in this and the following branches, but each
                // one looks up its own view id; here it is the blood group field.
                EditText edttaluka = (EditText) findViewById(R.id.blood_group);
                if (PassedBloodGroup.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedBloodGroup.equals("")) {
                    edttaluka.setText("--- Blood Group ---");
                } else {
                    edttaluka.setText(PassedBloodGroup);
                }
                String s = PassedBloodGroup;
            }else if (data.hasExtra("Handicaped")) {
                PassedHandicaped = data.getStringExtra("Handicaped");
                EditText edttaluka = (EditText) findViewById(R.id.handicapped);
                if (PassedHandicaped.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedHandicaped.equals("")) {
                    edttaluka.setText("--- Is Handicaped ---");
                } else {
                    edttaluka.setText(PassedHandicaped);
                }
                String s = PassedHandicaped;
            }else if (data.hasExtra("MotherOccupation")) {
                PassedMotherOccupation = data.getStringExtra("MotherOccupation");
                EditText edttaluka = (EditText) findViewById(R.id.mother_occupation);
                if (PassedMotherOccupation.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedMotherOccupation.equals("")) {
                    edttaluka.setText("--- Mother Occupation ---");
                } else {
                    edttaluka.setText(PassedMotherOccupation);
                }
                String s = PassedMotherOccupation;
            }else if (data.hasExtra("FatherOccupation")) {
                PassedFatherOccupation = data.getStringExtra("FatherOccupation");
                EditText edttaluka = (EditText) findViewById(R.id.father_occupation);
                if (PassedFatherOccupation.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedFatherOccupation.equals("")) {
                    edttaluka.setText("--- Father Occupation ---");
                } else {
                    edttaluka.setText(PassedFatherOccupation);
                }
                String s = PassedFatherOccupation;
            }
            else if (data.hasExtra("Nakshtra")) {
                PassedNakshtra = data.getStringExtra("Nakshtra");
                EditText edttaluka = (EditText) findViewById(R.id.nakshatra);
                if (PassedNakshtra.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedNakshtra.equals("")) {
                    edttaluka.setText("--- Nakshtra ---");
                } else {
                    edttaluka.setText(PassedNakshtra);
                }
                String s = PassedNakshtra;
            }else if (data.hasExtra("Gan")) {
                PassedGan = data.getStringExtra("Gan");
                EditText edttaluka = (EditText) findViewById(R.id.gan);
                if (PassedGan.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedGan.equals("")) {
                    edttaluka.setText("--- Gan ---");
                } else {
                    edttaluka.setText(PassedGan);
                }
                String s = PassedGan;
            }else if (data.hasExtra("Nadi")) {
                PassedNadi = data.getStringExtra("Nadi");
                EditText edttaluka = (EditText) findViewById(R.id.nadi);
                if (PassedNadi.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedNadi.equals("")) {
                    edttaluka.setText("--- Nadi ---");
                } else {
                    edttaluka.setText(PassedNadi);
                }
                String s = PassedNadi;
            }else if (data.hasExtra("Charan")) {
                PassedCharan = data.getStringExtra("Charan");
                EditText edttaluka = (EditText) findViewById(R.id.charan);
                if (PassedCharan.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedCharan.equals("")) {
                    edttaluka.setText("--- Charan ---");
                } else {
                    edttaluka.setText(PassedCharan);
                }
                String s = PassedCharan;
            }else if (data.hasExtra("Rashi")) {
                PassedRashi = data.getStringExtra("Rashi");
                EditText edttaluka = (EditText) findViewById(R.id.rashi);
                if (PassedRashi.equals("NOVALUE")) {
                    edttaluka.setText("");
                } else if (PassedRashi.equals("")) {
                    edttaluka.setText("--- Rashi ---");
                } else {
                    edttaluka.setText(PassedRashi);
                }
                String s = PassedRashi;
            }
        }
    }

    /**
     * Each picker opens the same options screen with a different Option value and request code 1.
     * The result is routed in onActivityResult by the returned extra name, not by this Option
     * value: "MARRIED" is answered under the key "Married".
     */
    public void getMarritialStatusData(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "MARRIED");
        startActivityForResult(option, 1);

    }

    /**
     * Answered under the "Occupation" extra, which fills the occupation field.
     */
    public void getOccupation(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "OCCUPATION");
        startActivityForResult(option, 1);
    }

    public void getEducation(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "EDUCATION");
        startActivityForResult(option, 1);
    }

    public void getReligion(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "RELIGION");
        startActivityForResult(option, 1);
    }

    public void getCast(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "CAST");
        startActivityForResult(option, 1);
    }

    /**
     * The Option value "PHYSICAL" differs from the returned key "PhysicalStatus" that
     * onActivityResult checks.
     */
    public void getPhysicalStatus(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "PHYSICAL");
        startActivityForResult(option, 1);
    }

    /**
     * Answered under "District"; the taluka picker below is independent, and nothing here clears
     * the taluka when the district changes.
     */
    public void getDistrict(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "DISTRICT");
        startActivityForResult(option, 1);
    }

    public void getTaluka(View view) {
        Intent option = new Intent(getApplicationContext(),RegistrationOptionsActivity.class);
        option.putExtra("Option","TALUKA");
        startActivityForResult(option,1);
    }
    public void getBloodGroup(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "BLOODGROUP");
        startActivityForResult(option, 1);
    }
    public void getHandicaped(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "HANDICAPED");
        startActivityForResult(option, 1);
    }

    /**
     * The returned "Height" value is shown as sent and submitted as typed text by save_Data.
     */
    public void getHeight(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "HEIGHT");
        startActivityForResult(option, 1);
    }
    public void getFatherOccupation(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "FATHEROCCUPATION");
        startActivityForResult(option, 1);
    }    public void getMotherOccupation(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "MOTHEROCCUPATION");
        startActivityForResult(option, 1);
    }
    /**
     * The Option value is spelled "NAKSHATRA", while onActivityResult expects the returned key
     * "Nakshtra".
     */
    public void getNakshatra(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "NAKSHATRA");
        startActivityForResult(option, 1);
    }
    public void getNadi(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "NADI");
        startActivityForResult(option, 1);
    }
    public void getGan(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "GAN");
        startActivityForResult(option, 1);
    }
    public void getCharan(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "CHARAN");
        startActivityForResult(option, 1);
    }
    public void getRashi(View view) {
        Intent option = new Intent(getApplicationContext(), RegistrationOptionsActivity.class);
        option.putExtra("Option", "RASHI");
        startActivityForResult(option, 1);
    }
    /**
     * Order matters here. The layout must be set before any findViewById call, and the toolbar
     * must be installed as the action bar before getSupportActionBar is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_registration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        db = new DatabaseHandler(this);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.Primerycolor));

        // setStatusBarColor exists only from API 21, hence the version guard; the flag lets the
        // window draw the status bar background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.PrimeryDarkcolor));
        }

        edtFirstName =(EditText)findViewById(R.id.first_name);
        edtMiddleName =(EditText)findViewById(R.id.middle_name);
        edtLastName =(EditText)findViewById(R.id.last_name);
        edtMarritialStatus = (EditText) findViewById(R.id.marritial_status);
        edtBirthDate =(EditText)findViewById(R.id.birth_date);
        edtBirthTime = (EditText) findViewById(R.id.birth_time);
        edtBirthPlace = (EditText) findViewById(R.id.birth_place);
        edtHeight =(EditText)findViewById(R.id.height);
        edtBloodGroup = (EditText) findViewById(R.id.blood_group);
        edtHandicaped =(EditText)findViewById(R.id.handicapped);

        edtCity =(EditText)findViewById(R.id.city);
        edtTaluka=(EditText)findViewById(R.id.taluka);
        edtDistrict=(EditText)findViewById(R.id.district);
        edtMobileNo =(EditText)findViewById(R.id.mobile_no);
        edtEmailId =(EditText)findViewById(R.id.email_id);
        edtEducation =(EditText)findViewById(R.id.education_group);
        edtEducationDetails =(EditText)findViewById(R.id.education_details);

        edtOccupation=(EditText)findViewById(R.id.occupation);
        edtOccupatinDetails=(EditText)findViewById(R.id.occupation_details);
        edtWorkPlace =(EditText)findViewById(R.id.work_place);
        edtAnnualIncome=(EditText)findViewById(R.id.annual_income);
        edtFatherName=(EditText)findViewById(R.id.father_name);
        edtFatherOccupation=(EditText)findViewById(R.id.father_occupation);
        edtMotherName=(EditText)findViewById(R.id.mother_name);
        edtMotherOccupation=(EditText)findViewById(R.id.mother_occupation);
        edtAddress=(EditText)findViewById(R.id.address);
        edtNativePlace=(EditText)findViewById(R.id.native_place);
        edtBrothers=(EditText)findViewById(R.id.brother);
        edtSisters=(EditText)findViewById(R.id.sister);

        edtRelatives=(EditText)findViewById(R.id.relatives);
        edtKuli=(EditText)findViewById(R.id.kuli);
        edtGotra=(EditText)findViewById(R.id.gotra);
        edtDevak=(EditText)findViewById(R.id.devak);
        edtGan =(EditText)findViewById(R.id.gan);
        edtNadi =(EditText)findViewById(R.id.nadi);
        edtCharane=(EditText)findViewById(R.id.charan);
        edtNakshtra=(EditText)findViewById(R.id.nakshatra);
        edtRashi=(EditText)findViewById(R.id.rashi);
        edtNaavrasNaav=(EditText)findViewById(R.id.navras_naav);
        edtExpectedDetails = (EditText) findViewById(R.id.expected_details);
        edtAboutMe = (EditText) findViewById(R.id.about_me);
        edtReligion = (EditText) findViewById(R.id.religion);
        edtCast = (EditText) findViewById(R.id.cast);
        edtPhysicalStatus = (EditText) findViewById(R.id.physical_status);

        // The same view as edtBirthDate; showDate writes the picked date through this reference.
        dateView = (EditText) findViewById(R.id.birth_date);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Seeds the time picker with the current hour and minute. The following updateDisplay call
        // puts that time into the birth-time field, so it is non-empty unless the user clears it.
        final Calendar cal = Calendar.getInstance();
        pHour = cal.get(Calendar.HOUR_OF_DAY);
        pMinute = cal.get(Calendar.MINUTE);

        updateDisplay();


        // The listener stores the clicked view before calling save_Data, because the failure
        // Snackbar in DownloadTask needs a view to anchor on.
        Button btnSaveData = (Button)findViewById(R.id.registerbtn);
        btnSaveData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveButtonView = v;
                save_Data(v);
            }
        });
    }


    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Short toast on this activity; used when the server reply cannot be handled.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * With the drawer open, Back only closes it; otherwise normal Back handling finishes the
     * activity.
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

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.deals_dashboard, menu);
        return true;
    }

    /**
     * The search item opens DealsSearchActivity; other items, including Home/Up, fall through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            Intent i = new Intent(this,DealsSearchActivity.class);
            startActivity(i);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each recognised item opens its screen, or a share chooser with plain text. The drawer is
     * closed afterwards in every case, and true is returned even for unrecognised ids.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_deals_dashboard) {
            Intent i = new Intent(thisactivity,DealsDashboardActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_about_nearDeals) {
            Intent i = new Intent(thisactivity,AboutUsActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_login) {
            Intent i = new Intent(thisactivity,LoginActivity.class);
            startActivity(i);
        } else if (id == R.id.nav_terms_conditions1) {
            Intent i = new Intent(thisactivity,TermsAndConditions.class);
            startActivity(i);
        }else if (id == R.id.nav_universal_policy1) {
            Intent i = new Intent(thisactivity,UniversalPolicy.class);
            startActivity(i);
        }
        else if (id == R.id.nav_share_app) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Adds the text to share
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanladex.neardeals");

            startActivity(Intent.createChooser(shareIntent,"Near Deals"));
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}

/*
 * Robolectric tests of the matrimony screens: search panel, search results, registration, photo
 * upload, profile detail and the two logins. setUp seeds six profiles whose gender, religion,
 * district and birth date are chosen so that one search for Hindu women in Sangli aged from 21
 * matches 1001 alone. login() makes a member by writing a Contact straight into DatabaseHandler.
 * pick drives the options screen a picker field starts for a result, and clickForToast ties a
 * click to the toast it must raise. MatrimonyApi.markPaid sets the paid contact total that the
 * counter and call checks read.
 */
package com.lanladex.neardeals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanladex.neardeals.model.Contact;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.MatrimonyApi;

@RunWith(RobolectricTestRunner.class)
public class MatrimonyTest {
    /**
     * This must match the app's toast exactly, trailing spaces included, because clickForToast
     * compares with equals.
     */
    static final String NOT_PAID = "Sorry, you are not paid member to view contact details. Please pay as early as possible to get fill benifits. Thank you  ";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        profile("1001", "Priya", "Female", "Hindu", "Sangli", "12/4/1996", "5ft 3in");
        profile("1002", "Rahul", "Male", "Hindu", "Sangli", "3/11/1993", "5ft 9in");
        profile("1003", "Sneha", "Female", "Hindu", "Pune", "25/7/1998", "5ft 1in");
        profile("1004", "Ayesha", "Female", "Muslim", "Sangli", "1/1/1997", "5ft 2in");
        // Kavya's birth year is computed from today, so she is always under 21 and falls outside
        // the from-age picked in the search test, whatever the year.
        profile("1005", "Kavya", "Female", "Hindu", "Sangli", "1/1/" + (java.time.LocalDate.now().getYear() - 19), "5ft 0in");
        // 2001 is the member used by login(). Being in Satara, she never matches the Sangli
        // search.
        profile("2001", "Asha", "Female", "Hindu", "Satara", "5/5/1995", "5ft 4in");
    }

    private static void profile(String no, String name, String gender, String religion, String district, String dob,
                                String height) throws Exception {
        // Every profile shares the last name Patil, the password "pw" plus its number, and the
        // mobile "98000" plus its number plus "0". For example 1001 gives 9800010010, which the
        // dial test expects, and 2001 gives 9800020010, which the login test types.
        Backend.table("MatrimonyProfiles").add(new JSONObject().put("RegistrationNo", no).put("Password", "pw" + no)
                .put("FirstName", name).put("LastName", "Patil").put("Gender", gender).put("Religion", religion)
                .put("District", district).put("DateOfBirth", dob).put("Height", height).put("Married", "Unmarried")
                .put("MobileNo", "98000" + no + "0").put("Address", "Lane " + no).put("FatherName", "Father " + no));
    }

    private static void login(String cardNo) {
        // Writes the member with id 1 and name Asha Patil straight into the local store, bypassing
        // any login screen. Only the card number varies between callers.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addContact(new Contact(1, "Asha Patil", cardNo));
    }

    /** Taps a picker field, picks the value in the options screen it opens, hands the result back. */
    private static void pick(Activity a, int field, String value) {
        a.findViewById(field).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // Registration uses its own options screen, and every other caller uses OptionsActivity.
        Class<? extends Activity> screen = a instanceof ProfileRegistrationActivity
                ? RegistrationOptionsActivity.class : OptionsActivity.class;
        assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
        Activity options = Robolectric.buildActivity(screen, asked.intent).setup().get();
        ListView list = options.findViewById(R.id.LstOptions);
        int pos = 0;
        // An empty value skips the search and clicks position 0, which clears a field. A value
        // missing from the adapter runs past the end and throws.
        while (value.length() > 0 && !value.equals(list.getAdapter().getItem(pos))) {
            pos++;
        }
        list.performItemClick(null, pos, pos);
        assertTrue(options.isFinishing());
        // Hands the options screen's result code and data back to the caller, as the system would
        // on return.
        shadowOf(a).receiveResult(asked.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static void clickForToast(Activity a, int id, String toast) {
        int n = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        // The count is taken before the click, so a toast shown earlier cannot satisfy the check.
        Wait.until(() -> ShadowToast.shownToastCount() > n);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    // Filters picked in OptionsActivity fill their fields; Search lists exactly the matching
    // profiles and a tap opens the profile; Register opens the registration.
    @Test
    public void searchPanelFiltersSearchAndRegister() {
        IndianVivahSearchPanel panel = Robolectric.buildActivity(IndianVivahSearchPanel.class).setup().get();
        pick(panel, R.id.sp_religion, "Hindu");
        pick(panel, R.id.sp_district, "Sangli");
        pick(panel, R.id.sp_from_age, "21");
        pick(panel, R.id.sp_cast, "Maratha");
        // Picking the empty value after Maratha clicks position 0, which puts the caste prompt
        // back.
        pick(panel, R.id.sp_cast, "");
        assertEquals("Hindu", text(panel, R.id.sp_religion));
        assertEquals("Sangli", text(panel, R.id.sp_district));
        assertEquals("--- Select Caste ---", text(panel, R.id.sp_cast));

        panel.findViewById(R.id.searchbtn).performClick();
        Intent search = next(panel);
        // The search intent carries Gender Female although no gender was picked here.
        assertEquals("Female", search.getStringExtra("Gender"));
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        ListView list = results.findViewById(R.id.LstProfiles);
        Wait.until(() -> list.getAdapter().getCount() > 0);
        // Only 1001 passes: 1005 is under 21, and each of the others differs in gender, religion
        // or district.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent detail = next(results);
        assertEquals(ProfileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("RegistrationNo"));

        // Religion Jain matches no seeded profile, so the no-profiles label must appear.
        Intent none = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("Religion", "Jain");
        SearchResultActivity empty = Robolectric.buildActivity(SearchResultActivity.class, none).setup().get();
        Wait.until(() -> empty.findViewById(R.id.txtNoProfiles).getVisibility() == View.VISIBLE);

        panel.findViewById(R.id.btnRegister).performClick();
        assertEquals(ProfileRegistrationActivity.class.getName(), next(panel).getComponent().getClassName());
        // Register starts registration and also finishes the panel.
        assertTrue(panel.isFinishing());
    }

    // The counters show for a logged-in member and are hidden without one.
    @Test
    public void contactCountersShowOnlyForMember() throws Exception {
        IndianVivahSearchPanel guest = Robolectric.buildActivity(IndianVivahSearchPanel.class).setup().get();
        // Without a stored Contact, the counters row is GONE.
        assertEquals(View.GONE, guest.findViewById(R.id.LinCounts).getVisibility());

        login("2001");
        // Five paid contacts with none used give "Remaining : 5", the total minus the used count.
        MatrimonyApi.markPaid("2001", 5);
        IndianVivahSearchPanel panel = Robolectric.buildActivity(IndianVivahSearchPanel.class).setup().get();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.LinCounts).getVisibility());
        // The counters have no text right after setup, so the test holds until TotalCount is
        // filled.
        Wait.until(() -> text(panel, R.id.TotalCount).length() > 0);
        assertEquals("Total Count : 5", text(panel, R.id.TotalCount));
        assertEquals("Used Count : 0", text(panel, R.id.UsedCount));
        assertEquals("Remaining : 5", text(panel, R.id.RemainingCount));
    }

    // Pickers, date and time fill the form; bad names/mobile are marked; a good form is stored
    // (sent over https) and UploadPhotoActivity shows the new Registration No and Password.
    @Test
    public void profileRegistration() throws Exception {
        ProfileRegistrationActivity reg = Robolectric.buildActivity(ProfileRegistrationActivity.class).setup().get();
        pick(reg, R.id.marritial_status, "Divorced");
        pick(reg, R.id.district, "Kolhapur");
        pick(reg, R.id.nakshatra, "Rohini");
        pick(reg, R.id.handicapped, "Yes");
        pick(reg, R.id.religion, "Jain");
        // Unlike the search panel's caste field, clearing religion here leaves empty text rather
        // than a prompt.
        pick(reg, R.id.religion, "");
        assertEquals("", text(reg, R.id.religion));
        reg.findViewById(R.id.birth_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 5 is June, and the field reads 15/6/1995 with
        // day and month unpadded.
        date.updateDate(1995, 5, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's listener write the field before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        reg.findViewById(R.id.birth_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:05 is shown as 07:05, with both parts padded to two digits.
        time.updateTime(7, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15/6/1995", text(reg, R.id.birth_date));
        assertEquals("07:05", text(reg, R.id.birth_time));

        EditText mobile = reg.findViewById(R.id.mobile_no);
        // With five digits and empty names, one click marks all three fields.
        mobile.setText("98765");
        reg.findViewById(R.id.registerbtn).performClick();
        assertEquals("Compulsary", ((EditText) reg.findViewById(R.id.first_name)).getError().toString());
        assertEquals("Compulsary", ((EditText) reg.findViewById(R.id.last_name)).getError().toString());
        assertEquals("please add valid mobile number...", mobile.getError().toString());

        ((EditText) reg.findViewById(R.id.first_name)).setText("Meera");
        ((EditText) reg.findViewById(R.id.last_name)).setText("Shinde");
        mobile.setText("9123456780");
        reg.findViewById(R.id.registerbtn).performClick();
        Wait.until(reg::isFinishing);
        // The row is looked up by mobile number because the registration number is only known once
        // read from the saved row.
        JSONObject saved = Backend.find("MatrimonyProfiles", "MobileNo", "9123456780");
        // Joins seven saved fields with "|" so one assertion covers every picked and typed value.
        // The handicapped value is stored under the key Handicaped.
        assertEquals("Meera|Divorced|Kolhapur|Rohini|15/6/1995|07:05|Yes", saved.getString("FirstName") + "|"
                + saved.getString("Married") + "|" + saved.getString("District") + "|" + saved.getString("Nakshatra")
                + "|" + saved.getString("DateOfBirth") + "|" + saved.getString("BirthTime") + "|" + saved.getString("Handicaped"));
        // The first log entry under the tag "Save URL : " must be an https address.
        assertTrue(ShadowLog.getLogsForTag("Save URL : ").get(0).msg.startsWith("https://"));
        // Registration starts the upload screen, and the intent it passes supplies the number and
        // password that screen shows.
        Intent done = next(reg);
        UploadPhotoActivity upload = Robolectric.buildActivity(UploadPhotoActivity.class, done).setup().get();
        assertEquals("Registration No : " + saved.getString("RegistrationNo"), text(upload, R.id.txtRegistrationNo));
        assertEquals("Password : " + saved.getString("Password"), text(upload, R.id.txtPassword));
    }

    private static int width(ImageView v) {
        // Returns the width of the shown bitmap, or 0 when the view holds no BitmapDrawable,
        // including a null drawable.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() : 0;
    }

    // UploadPhotoActivity sends nothing before a picture is picked; the picked picture is shown,
    // uploaded and stored, and the profile's detail page loads it from its PhotoPath.
    @Test
    public void uploadPhotoShowsOnProfile() throws Exception {
        ProfileRegistrationActivity reg = Robolectric.buildActivity(ProfileRegistrationActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.first_name)).setText("Meera");
        ((EditText) reg.findViewById(R.id.last_name)).setText("Shinde");
        ((EditText) reg.findViewById(R.id.mobile_no)).setText("9123456780");
        reg.findViewById(R.id.registerbtn).performClick();
        Wait.until(reg::isFinishing);
        UploadPhotoActivity upload = Robolectric.buildActivity(UploadPhotoActivity.class, next(reg)).setup().get();
        String no = upload.getIntent().getStringExtra("RegistrationNo");
        // Uploading before choosing raises a toast and leaves PhotoPath empty on the profile row.
        clickForToast(upload, R.id.btnUploadPhoto, "Please choose a photo");
        assertEquals("", Backend.find("MatrimonyProfiles", "RegistrationNo", no).getString("PhotoPath"));

        upload.findViewById(R.id.btnChoosePhoto).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(upload).getNextStartedActivityForResult();
        // The chooser asks for any image through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", asked.intent.getAction() + " " + asked.intent.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 PNG gives a width of 3 to look for on screen and exact bytes to compare after
        // the upload.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes for the content URI so the screen can read the picked picture
        // through its content resolver.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(upload).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(3, width(upload.findViewById(R.id.imgPhoto)));
        clickForToast(upload, R.id.btnUploadPhoto, "Photo uploaded");

        String url = Backend.find("MatrimonyProfiles", "RegistrationNo", no).getString("PhotoPath");
        // The stored PhotoPath is a full address. Stripping the host part gives the key the bytes
        // were saved under, and they must match exactly.
        assertArrayEquals(png.toByteArray(), Backend.files.get(url.replace("https://backend.example/", "")));
        // The detail screen loads the photo from that PhotoPath, so a width of 3 shows the
        // uploaded picture came back.
        ImageView photo = detail(no).findViewById(R.id.profile_image);
        Wait.until(() -> width(photo) == 3);
    }

    private static ProfileDetailActivity detail(String no) {
        // Grants READ_PHONE_STATE before building the screen. The method then returns only once
        // profile_name has text, so callers always get a loaded profile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfileDetailActivity.class).putExtra("RegistrationNo", no);
        ProfileDetailActivity d = Robolectric.buildActivity(ProfileDetailActivity.class, i).setup().get();
        Wait.until(() -> text(d, R.id.profile_name).length() > 0);
        return d;
    }

    // ProfileDetailActivity without a member: the sections fill, the tabs switch them, and each action opens the login.
    @Test
    public void profileDetailSectionsAndLoginFirst() {
        ProfileDetailActivity d = detail("1001");
        assertEquals("Priya Patil", text(d, R.id.profile_name));
        assertEquals("Registration No : 1001", text(d, R.id.registration_no1));
        // The empty caste and subcaste leave a double slash after Hindu.
        assertTrue(text(d, R.id.personal_details).contains("Religion/Cast/Subcast : Hindu//"));
        assertTrue(text(d, R.id.family_details).contains("Father Name : Father 1001"));
        TabLayout tabs = d.findViewById(R.id.tabs);
        // Tab 2 shows only the family section and hides both the personal details and the address.
        tabs.getTabAt(2).select();
        assertEquals(View.GONE, d.findViewById(R.id.personal_details_container).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.family_details_container).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.address_details).getVisibility());

        int[] buttons = {R.id.btn_like, R.id.btn_favourate, R.id.btn_call, R.id.btn_view_address};
        List<String> opened = new ArrayList<>();
        // Each button starts its screen for a result, so getNextStartedActivityForResult reads it.
        // getShortClassName gives names relative to the app package, which is why they start with
        // a dot.
        for (int id : buttons) {
            d.findViewById(id).performClick();
            opened.add(shadowOf(d).getNextStartedActivityForResult().intent.getComponent().getShortClassName());
        }
        // Without a member, like, favourite and call open PopupLogin, while view address opens
        // IndianVivahDashboard.
        assertEquals("[.PopupLogin, .PopupLogin, .PopupLogin, .IndianVivahDashboard]", opened.toString());
    }

    // ProfileDetailActivity with a member: like/favourite toast the server's message; call and address are refused
    // unpaid, dial / show the address when paid with contacts left, and refused when none are left.
    @Test
    public void profileDetailActionsForMember() throws Exception {
        login("2001");
        ProfileDetailActivity d = detail("1001");
        clickForToast(d, R.id.btn_like, "Profile liked");
        clickForToast(d, R.id.btn_favourate, "Profile added to favourites");
        // Favouriting stores a row keyed by the member's number, with the viewed profile as
        // FavRegistrationNo.
        assertEquals("1001", Backend.find("MatrimonyFavourites", "RegistrationNo", "2001").getString("FavRegistrationNo"));
        // Before markPaid, both contact actions are refused with the unpaid text.
        clickForToast(d, R.id.btn_call, NOT_PAID);
        clickForToast(d, R.id.btn_view_address, NOT_PAID);

        // Grants one paid contact, which the call below uses up.
        MatrimonyApi.markPaid("2001", 1);
        d.findViewById(R.id.btn_call).performClick();
        // The dial intent is queued some time after the click, so the test peeks until one exists
        // and only then removes it with next.
        Wait.until(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent dial = next(d);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800010010", dial.getData().toString());
        d.findViewById(R.id.btn_view_address).performClick();
        Wait.until(() -> d.findViewById(R.id.address_details).getVisibility() == View.VISIBLE);
        // The address and mobile lines are separated by a newline, which is flattened to spaces
        // for the comparison.
        assertEquals("Address : Lane 1001 Mobile No : 9800010010,", text(d, R.id.address_details).replace('\n', ' '));
        // Once the address is shown, the view-address button is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.btn_view_address).getVisibility());

        // Once the single paid contact has been used, another call is refused with the limit
        // message.
        clickForToast(d, R.id.btn_call, "Sorry, You have reached your max contact limit. Please contact administrator to increase contact limit... ");
    }

    // The login refuses a wrong password, stores the member and returns RESULT_OK; the screen
    // that asked then works for the member.
    @Test
    public void matrimonyLoginStoresMember() {
        ProfileDetailActivity d = detail("1001");
        d.findViewById(R.id.btn_like).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(d).getNextStartedActivityForResult();
        PopupLogin login = Robolectric.buildActivity(PopupLogin.class, asked.intent).setup().get();
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btnLogin).performClick();
        Wait.until(() -> true);
        // Empty fields are caught on the screen: both fields get an error.
        assertEquals("Compulsary", String.valueOf(((EditText) login.findViewById(R.id.edtLoginId)).getError()));
        assertEquals("Compulsary", String.valueOf(((EditText) login.findViewById(R.id.edtLoginPassword)).getError()));
        // The unchanged toast count shows the empty form raised no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        ((EditText) login.findViewById(R.id.edtLoginId)).setText("9800020010");
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText("wrong");
        // The login id is 2001's mobile number, 9800020010, typed with a wrong password.
        clickForToast(login, R.id.btnLogin, "Invalid Registration No / Mobile No or Password");
        // A failed login stores no member locally.
        assertTrue(new DatabaseHandler(login).getAllContacts().isEmpty());

        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText("pw2001");
        login.findViewById(R.id.btnLogin).performClick();
        Wait.until(login::isFinishing);
        // Success finishes with RESULT_OK and stores the member under card number 2001.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Contact member = new DatabaseHandler(login).getAllContacts().get(0);
        assertEquals("Asha Patil/2001", member.getName() + "/" + member.get_card_no());

        // Passing the result back lets the detail screen pick up the stored member, so the same
        // like now succeeds.
        shadowOf(d).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        clickForToast(d, R.id.btn_like, "Profile liked");
    }

    // The drawer and the options menu of the three screens open their screens; a login through
    // the search panel's drawer puts Logout in its place.
    @Test
    public void drawerAndMenuOpenTheirScreens() throws Exception {
        // The three screens share one drawer and menu, so one expected list is checked against
        // each.
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(IndianVivahSearchPanel.class).setup().get());
        screens.add(Robolectric.buildActivity(ProfileRegistrationActivity.class).setup().get());
        screens.add(detail("1001"));
        int[] items = {R.id.nav_deals_dashboard, R.id.nav_about_nearDeals, R.id.nav_login,
                R.id.nav_terms_conditions1, R.id.nav_universal_policy1, R.id.nav_share_app};
        for (Activity a : screens) {
            NavigationView nav = a.findViewById(R.id.nav_view);
            List<String> opened = new ArrayList<>();
            for (int id : items) {
                nav.getMenu().performIdentifierAction(id, 0);
                Intent i = next(a);
                // Share has no component, so its action, the chooser, is recorded instead.
                opened.add(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction());
            }
            shadowOf(a).clickMenuItem(R.id.action_search);
            opened.add(next(a).getComponent().getShortClassName());
            assertEquals("[.DealsDashboardActivity, .AboutUsActivity, .LoginActivity, .TermsAndConditions, "
                    + ".UniversalPolicy, android.intent.action.CHOOSER, .DealsSearchActivity]", opened.toString());
        }
        IndianVivahSearchPanel panel = Robolectric.buildActivity(IndianVivahSearchPanel.class).setup().get();
        NavigationView drawer = panel.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_login, 0);
        ShadowActivity.IntentForResult asked = shadowOf(panel).getNextStartedActivityForResult();
        // The Members table holds the credentials LoginActivity checks, and it is seeded only for
        // this part of the test.
        Backend.table("Members").add(new JSONObject().put("UserId", "1").put("UserName", "M1").put("Password", "pw1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("M1");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pw1");
        login.findViewById(R.id.btnLogin).performClick();
        Wait.until(login::isFinishing);
        // Returning the login's result to the panel makes its drawer show Logout.
        shadowOf(panel).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(drawer.getMenu().findItem(R.id.nav_logout).isVisible());
        // Each static page must show more than 20 characters of text.
        for (Class<? extends Activity> page : new Class[]{AboutUsActivity.class, TermsAndConditions.class, UniversalPolicy.class}) {
            Activity a = Robolectric.buildActivity(page).setup().get();
            assertTrue(text(a, R.id.txtPageText).length() > 20);
        }
    }
}

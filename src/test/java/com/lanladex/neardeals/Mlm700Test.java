/*
 * Robolectric tests for the plan-700 member screens. Each test seeds member and pin rows into
 * Backend tables, stores one local login, opens Dashboard700Activity on a drawer item, and reads
 * the fragment the ViewPager is showing. The test then drives that page's fields and buttons and
 * checks three things: the text shown, the errors set on the fields, and the rows Backend holds
 * afterwards. The helpers below share one flow: open picks the page, page finds its view, and
 * submit or list wait for the asynchronous reply before anything is asserted.
 */
package com.lanladex.neardeals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanladex.neardeals.model.Login;
import com.lanladex.neardeals.model.PinList;
import com.lanladex.neardeals.model.PinUnusedList;
import com.lanladex.neardeals.model.PinUsedList;
import com.lanladex.neardeals.model.ReceivedPinList;
import com.lanladex.neardeals.model.SelfTeamIncentiveList;
import com.lanladex.neardeals.model.SingleLegIncentiveList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Plan 700: Dashboard700Activity, its pages and AddSekretKey700 against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Mlm700Test {
    /**
     * The order of these colours is the order of the pages in the pager and of the first drawer
     * items. The drawer test reads entry i as the colour of page i, so a page added or moved means
     * this array must change with it.
     */
    private static final int[] PAGE_COLORS = {R.color.DashboardColor, R.color.NewJoiningColor,
            R.color.DirectReferalColor, R.color.FundWithdrawalColor, R.color.MyProfileColor, R.color.BankDetailColor,
            R.color.ChangePasswordColor, R.color.GenerateWalletPinColor, R.color.PinReceiedListColor,
            R.color.UsedPinColor, R.color.UnusedPinColor, R.color.TopUpColor, R.color.PinTransferColor};

    /**
     * Backend is started and then reset, so each test begins with empty tables. The local login
     * store is also cleared, so a login written by an earlier test cannot stay behind.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // M1 is the logged-in member and carries every figure the dashboard, bank and profile
        // pages read. With this data the withdrawal page starts from a wallet of 1000.
        member("1", "M1", "", "GREEN", "WalletAmount", "1000", "SingleLegIncome", "75", "Rank2FinalTotalBV", "900",
                "Rank2FinalTotal", "120", "Level3IA", "30", "BankAccountHolderName", "Meena", "AccountNo", "222",
                "BankName", "Bank", "IFSCCode", "IF2", "BranchName", "Camp", "PanNo", "PAN1", "JoiningDate", "03-01-2024");
        member("2", "M2", "M1", "RED", "CurrentAddress", "Pune", "OriginalAddress", "Nashik");
        member("3", "M3", "M1", "GREEN");
        member("4", "M4", "M2", "GREEN");
        // M5 names a sponsor, M9, that has no row, so M5 falls outside M1's team. The new-joining
        // and top-up tests use M9 as their unknown id.
        member("5", "M5", "M9", "RED");
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.deleteAllUser();
        // The local login matches member 1: its token t1 equals M1's SecurityToken, and its login
        // code is empty. The secret-key test checks for that empty code before it stores one.
        db.addLoginUser(new Login(1, "9000000001", "M1", "Name1 L", "", "t1"));
    }

    /**
     * Each member's credentials come from its id, so member 2 gets password pw2, token t2,
     * transaction password tp2 and mobile 9000000002. The tests use these derived values to build
     * logins and give right or wrong passwords.
     */
    private static void member(String id, String user, String sponsor, String status, String... more) throws Exception {
        JSONObject m = new JSONObject().put("UserId", id).put("UserName", user).put("Password", "pw" + id)
                .put("SecurityToken", "t" + id).put("FirstName", "Name" + id).put("LastName", "L")
                .put("MobileNo", "900000000" + id).put("SponserId", sponsor).put("Plan", "mlm_app9_700").put("Status", status);
        m.put("TransactionPassword", "tp" + id);
        // The extra arguments are read as key and value pairs, so they must come in even numbers.
        // An odd count would index past the end of the array.
        for (int i = 0; i < more.length; i += 2) {
            m.put(more[i], more[i + 1]);
        }
        Backend.table("Members").add(m);
    }

    /**
     * Each pin starts Unused, with empty transfer and usage fields, and belongs to the given
     * owner. The transfer and top-up tests then watch these fields change.
     */
    private static void pin(String srNo, String pinNo, String owner) throws Exception {
        Backend.table("Pins").add(new JSONObject().put("SrNo", srNo).put("PinNo", pinNo).put("PinType", "700")
                .put("UserName", owner).put("Status", "Unused").put("ReceivedFrom", "").put("UsedBy", "")
                .put("UsedDetails", "").put("PinUsedDate", ""));
    }

    /**
     * The activity is built and taken through setup first, then the drawer action is run by menu
     * id. The always-true Wait.until call runs before the activity is returned.
     */
    private static Dashboard700Activity open(int navId) {
        Dashboard700Activity a = Robolectric.buildActivity(Dashboard700Activity.class).setup().get();
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        Wait.until(() -> true);
        return a;
    }

    /**
     * The view comes from the adapter's fragment for the current item. The test relies on that
     * fragment being the one shown, since a fragment with no view would give null here.
     */
    private static View page(Dashboard700Activity a) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((Dashboard700Activity.ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * The returned list can be read at once, because the call waits until the adapter reports
     * exactly the expected count.
     */
    private static ListView list(View p, int id, int count) {
        ListView list = p.findViewById(id);
        Wait.until(() -> list.getAdapter().getCount() == count);
        return list;
    }

    // Fills the page's fields (id, text, ...), clicks the button, waits for the reply (the "Please
    // wait" dialog closes) and gives the error shown, "" for none.
    private static String submit(View p, int button, Object... fields) {
        // The arguments alternate between an Integer view id and a String text. Fields set by an
        // earlier call keep their text, so later calls pass only what changes, as the password and
        // pin tests do.
        for (int i = 0; i < fields.length; i += 2) {
            tv(p, (Integer) fields[i]).setText((String) fields[i + 1]);
        }
        p.findViewById(button).performClick();
        // The wait reads the latest dialog, so the click must have shown one. The error text is
        // read only once that dialog has closed.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return p.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE ? text(p, R.id.error_txt) : "";
    }

    private static TextView tv(View v, int id) {
        return (TextView) v.findViewById(id);
    }

    private static String text(View v, int id) {
        return tv(v, id).getText().toString();
    }

    /**
     * The error comes back as null when the field has none, so a test can tell "no error" apart
     * from an empty message.
     */
    private static String error(View v, int id) {
        CharSequence e = tv(v, id).getError();
        return e == null ? null : e.toString();
    }

    /**
     * The cast only works for views whose background is a plain ColorDrawable: the toolbar, the
     * tabs and the headings checked here.
     */
    private static int bg(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    public void dashboardShowsFiguresIncentivesAndStatusColour() {
        // The member id is the last field waited on. After it appears, the other figures are read
        // without waiting again.
        View p = page(open(R.id.nav_dashboard));
        Wait.until(() -> text(p, R.id.MemberId).equals("Member Id : M1"));
        assertEquals("Name1 L", text(p, R.id.MemberName));
        assertEquals("1000", text(p, R.id.WalletAmount));
        assertEquals("75", text(p, R.id.SingleLegIncome));
        // Green joinings count M3 and M4, where M4 comes in through M2. The red direct count is M2
        // alone, and M5 is left out because its sponsor M9 does not exist.
        assertEquals("2", text(p, R.id.TotalGreenJoining));
        assertEquals("1", text(p, R.id.TotalDirectIdsRed));
        assertEquals(Color.parseColor("#3ebe0c"), bg(tv(p, R.id.CurrentStatus)));
        ListView single = p.findViewById(R.id.LstSingleLegInsentive);
        ListView self = p.findViewById(R.id.LstSelfTeamInsentive);
        // The single-leg incentive list has 4 rows, and row 1 carries Rank2FinalTotal (120). The
        // self-team list has 7 rows, and row 2 carries Level3IA (30).
        assertEquals(4, single.getAdapter().getCount());
        assertEquals(7, self.getAdapter().getCount());
        assertEquals("120", ((SingleLegIncentiveList) single.getAdapter().getItem(1)).getAmount());
        assertEquals("30", ((SelfTeamIncentiveList) self.getAdapter().getItem(2)).getAmount());

        // MlmTest.unreadable gets the dashboard endpoint twice, first with an HTML body and then
        // with null, each time with the action that opens the page again.
        MlmTest.unreadable("mlm_app9_700/getDashboardData.php", "<html>busy</html>", () -> open(R.id.nav_dashboard));
        MlmTest.unreadable("mlm_app9_700/getDashboardData.php", null, () -> open(R.id.nav_dashboard));
    }

    @Test
    public void newJoiningRefusesEmptyFormShowsServerMessageAndTheNewMember() throws Exception {
        View p = page(open(R.id.nav_new_joining));
        p.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> true);
        // An empty form stops at the first field, and no request goes out. The member count stays
        // at the five seeded rows.
        assertEquals("Compulsary", error(p, R.id.edtFirstName));
        assertEquals(5, Backend.table("Members").size());

        // The same text goes into mobile, PAN and password as well, so these checks only need the
        // fields to be non-empty. Both checkboxes must be ticked before the request is sent.
        for (int id : new int[]{R.id.edtFirstName, R.id.edtLastName, R.id.edtMobileNo, R.id.edtPanNo, R.id.edtPassword}) {
            tv(p, id).setText("Asha");
        }
        ((CheckBox) p.findViewById(R.id.TermsAndConditions)).setChecked(true);
        ((CheckBox) p.findViewById(R.id.AboveAge)).setChecked(true);
        // M9 has no member row, so the server refuses the sponsor. Its message appears in
        // error_txt.
        tv(p, R.id.edtSponserId).setText("M9");
        p.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> p.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
        assertEquals("Invalid Sponser Id", text(p, R.id.error_txt));
        MlmTest.unreadable("mlm_app9_700/join_user.php", "<html>busy</html>", () -> p.findViewById(R.id.btnRegister).performClick());

        tv(p, R.id.edtSponserId).setText("M1");
        p.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> p.findViewById(R.id.registration_success_window).getVisibility() == View.VISIBLE);
        // The new member is looked up by first name, since Backend assigns the user name. The
        // success text must quote that user name and the generated transaction password.
        JSONObject m = Backend.find("Members", "FirstName", "Asha");
        assertEquals("M1", m.getString("SponserId"));
        assertTrue(text(p, R.id.txt_registration_success).contains("Your Member Id : " + m.getString("UserName")));
        assertTrue(text(p, R.id.txt_registration_success).contains("Your Trans. Password : " + m.getString("TransactionPassword")));
        // After a success the form is cleared and hidden. The new-registration link brings the
        // form back and closes the success window.
        assertEquals("", text(p, R.id.edtFirstName));
        assertEquals(View.GONE, p.findViewById(R.id.new_joining).getVisibility());
        p.findViewById(R.id.new_registration_click).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.new_joining).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.registration_success_window).getVisibility());
    }

    @Test
    public void bankDetailsLoadRefuseEmptyAndStoreAnUpdate() {
        View p = page(open(R.id.nav_bank_details));
        // The bank details load into fields that can be edited. Waiting for the account number
        // ensures the reply has filled the form.
        Wait.until(() -> text(p, R.id.AccountNo).equals("222"));
        assertEquals("Meena", text(p, R.id.BankAccountHolderName));
        assertEquals("PAN1", text(p, R.id.PanNo));
        assertTrue(tv(p, R.id.AccountNo).isEnabled());

        tv(p, R.id.AccountNo).setText("");
        p.findViewById(R.id.btnRegister).performClick();
        assertEquals("Compulsary", error(p, R.id.AccountNo));

        // The spaces around 333 are trimmed, both in the field after the reply and in the stored
        // AccountNo.
        tv(p, R.id.AccountNo).setText(" 333 ");
        tv(p, R.id.BankName).setText("New Bank");
        p.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> text(p, R.id.AccountNo).equals("333"));
        JSONObject m = Backend.find("Members", "UserName", "M1");
        assertEquals("333", m.optString("AccountNo"));
        assertEquals("New Bank", m.optString("BankName"));
    }

    @Test
    public void fundWithdrawalPreviewsChargesKeepsTheMinimumAndTakesTheRequestOffTheBalance() {
        View p = page(open(R.id.nav_fund_withdrawal_request));
        Wait.until(() -> text(p, R.id.wallet_amount_text).equals("Your Wallet Amount : Rs. 1000/-"));
        tv(p, R.id.Amount).setText("500");
        // The preview takes a tenth of the amount as charges: 500 gives 50.0 in charges and 450.0
        // in hand. It updates on each text change, before anything is sent.
        assertEquals("Admin Charges : 50.0", text(p, R.id.AdminCharges));
        assertEquals("Amount In Hand : 450.0", text(p, R.id.AmountInHand));
        assertEquals(View.VISIBLE, p.findViewById(R.id.AmountInHand).getVisibility());

        tv(p, R.id.Amount).setText("150");
        p.findViewById(R.id.btnSendRequest).performClick();
        // 150 is below the 200 minimum, so the request is refused on the device with a field error
        // and a visible error_txt.
        assertEquals("Minimum withdrawal amount is Rs.200/-", error(p, R.id.Amount));
        assertEquals(View.VISIBLE, p.findViewById(R.id.error_txt).getVisibility());

        tv(p, R.id.Amount).setText("300");
        assertEquals("Amount In Hand : 270.0", text(p, R.id.AmountInHand));
        p.findViewById(R.id.btnSendRequest).performClick();
        // 300 is sent and 270 is kept in hand, so the wallet drops from 1000 to 700. One
        // Withdrawals row records both figures.
        Wait.until(() -> text(p, R.id.wallet_amount_text).equals("Your Wallet Amount : Rs. 700/-"));
        assertEquals("", text(p, R.id.Amount));
        assertEquals(1, Backend.table("Withdrawals").size());
        assertEquals("300", Backend.table("Withdrawals").get(0).optString("Amount"));
        assertEquals("270", Backend.table("Withdrawals").get(0).optString("AmountInHand"));

        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.deleteAllUser();
        db.addLoginUser(new Login(2, "9000000002", "M2", "Name2 L", "", "t2"));
        // M2 has no bank fields, so the page hides its main layout and shows a top message
        // pointing to Bank Details.
        View f1 = page(open(R.id.nav_fund_withdrawal_request));
        Wait.until(() -> f1.findViewById(R.id.top_error_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f1.findViewById(R.id.main_layout).getVisibility());
        assertTrue(text(f1, R.id.top_error_msg).contains("Bank Details"));

        // a refused balance (a stale token) leaves none to work the breakdown from
        db.deleteAllUser();
        // The token "old" does not match M1's t1, so the balance request is refused. With no
        // balance loaded, the in-hand line stays hidden even for a valid amount.
        db.addLoginUser(new Login(1, "9000000001", "M1", "Name1 L", "", "old"));
        View f2 = page(open(R.id.nav_fund_withdrawal_request));
        Wait.until(() -> text(f2, R.id.error_txt).equals("Invalid member or security token"));
        tv(f2, R.id.Amount).setText("300");
        assertEquals(View.GONE, f2.findViewById(R.id.AmountInHand).getVisibility());
        // A lone dot does not parse as a number, so the amount fails the same 200 minimum check.
        tv(f2, R.id.Amount).setText(".");
        f2.findViewById(R.id.btnSendRequest).performClick();
        assertEquals("Minimum withdrawal amount is Rs.200/-", error(f2, R.id.Amount));
    }

    @Test
    public void secretKeyRefusesEmptyAndMismatchAndStoresAMatch() {
        AddSekretKey700 a = Robolectric.buildActivity(AddSekretKey700.class).setup().get();
        View v = a.getWindow().getDecorView();
        a.findViewById(R.id.btnAddSekretKey).performClick();
        // Both key fields are checked on one click, so each shows its own error.
        assertEquals("Compulsary", error(v, R.id.edt_sekret_key));
        assertEquals("Compulsary", error(v, R.id.edt_confirm_key));
        tv(v, R.id.edt_sekret_key).setText("1234");
        tv(v, R.id.edt_confirm_key).setText("4321");
        a.findViewById(R.id.btnAddSekretKey).performClick();
        assertEquals("Key do not match", error(v, R.id.edt_confirm_key));
        // A mismatched confirmation leaves the stored login code empty, as seeded in setUp.
        assertEquals("", new DatabaseHandler(a).getAllUser().get(0).getLoginCode());

        tv(v, R.id.edt_confirm_key).setText("1234");
        a.findViewById(R.id.btnAddSekretKey).performClick();
        Login l = new DatabaseHandler(a).getAllUser().get(0);
        // A match stores the code and keeps the token already stored. It then starts the dashboard
        // and finishes this screen.
        assertEquals("1234", l.getLoginCode());
        assertEquals("t1", l.getSecurityToken());
        assertEquals(Dashboard700Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void drawerOpensEachPageInItsColourAndTheScreensAndLogsOut() {
        Dashboard700Activity a = Robolectric.buildActivity(Dashboard700Activity.class).setup().get();
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(PAGE_COLORS.length, pager.getAdapter().getCount());
        assertEquals(PAGE_COLORS.length + 1, menu.size());
        // The loop walks from the last page down to the first, so each drawer action moves the
        // pager away from where it was. For each page it checks the toolbar, the tabs and the page
        // heading for that page's colour.
        for (int i = PAGE_COLORS.length - 1; i >= 0; i--) {
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            Wait.until(() -> true);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(menu.getItem(i).getTitle(), pager.getAdapter().getPageTitle(i));
            assertEquals(color(PAGE_COLORS[i]), bg(a.findViewById(R.id.toolbar)));
            assertEquals(color(PAGE_COLORS[i]), bg(a.findViewById(R.id.tabs)));
            assertEquals(color(PAGE_COLORS[i]), bg(tv(page(a), R.id.txtTopHeading)));
        }
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(6).select();
        // Selecting a tab recolours the toolbar just as a drawer item does. Tab 6 gives the colour
        // of page 6.
        assertEquals(6, pager.getCurrentItem());
        assertEquals(color(PAGE_COLORS[6]), bg(a.findViewById(R.id.toolbar)));

        // These drawer items start other activities instead of switching pages. Each one is
        // checked through the next started intent.
        int[] screens = {R.id.nav_sekret_key, R.id.nav_terms_conditions, R.id.nav_universal_policy};
        Class<?>[] opened = {AddSekretKey700.class, TermsAndConditions700.class, UniversalPolicy700.class};
        for (int i = 0; i < opened.length; i++) {
            menu.performIdentifierAction(screens[i], 0);
            assertEquals(opened[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Logout empties the local login store, starts LoginActivity and finishes the dashboard.
        menu.performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(new DatabaseHandler(a).getAllUser().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void directReferralsListTheMembersWhoJoinedUnderThisMember() {
        View p = page(open(R.id.nav_my_direct_refrals));
        ListView list = p.findViewById(R.id.LstDirectRefrals);
        // Only members whose sponsor is M1 are listed, in the order M2 then M3. M4 comes in under
        // M2, and M5 has an unknown sponsor.
        Wait.until(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("M2", text(row, R.id.MemberId));
        assertEquals("Name2 L", text(row, R.id.MemberName));
        // The address row carries a label in front of the value, so only the end of the text is
        // compared.
        assertTrue(text(row, R.id.CurrentAddress).endsWith("Pune"));
        assertEquals("M3", text(list.getAdapter().getView(1, null, list), R.id.MemberId));
    }

    // The dashboard made again while the referrals page is shown writes the member into its own fields.
    @Test
    public void dashboardMadeAgainBesideDirectRefralsShowsTheMemberInItsOwnFields() {
        // The referral rows use the same view ids (MemberId, MemberName) as the dashboard. This
        // test checks that filling one page does not write into the other.
        Dashboard700Activity a = open(R.id.nav_my_direct_refrals);
        ListView list = page(a).findViewById(R.id.LstDirectRefrals);
        Wait.until(() -> list.getChildCount() == 2);
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_new_joining, 0);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Switching to new joining brings the dashboard fragment at item 0 into being while the
        // referral list is still on screen.
        View dashboard = ((Dashboard700Activity.ViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
        Wait.until(() -> text(dashboard, R.id.MemberId).equals("Member Id : M1"));
        assertEquals("Name1 L", text(dashboard, R.id.MemberName));
        // The first referral row still shows M2 after the dashboard has written M1, so each page
        // kept its own views.
        assertEquals("M2", text(list.getChildAt(0), R.id.MemberId));
    }

    @Test
    public void myProfileShowsTheMembersDetails() {
        View p = page(open(R.id.nav_my_profile));
        // Each profile line puts its label in front of the value, for example "Status : GREEN".
        Wait.until(() -> text(p, R.id.ProfileMemberId).equals("Member Id : M1"));
        assertEquals("Name : Name1 L", text(p, R.id.ProfileMemberName));
        assertEquals("PAN No : PAN1", text(p, R.id.ProfilePanNo));
        assertEquals("Joining Date : 03-01-2024", text(p, R.id.ProfileJoiningDate));
        assertEquals("Status : GREEN", text(p, R.id.ProfileStatus));
    }

    @Test
    public void changePasswordMarksMismatchRefusesWrongOldAndLoginTakesTheNew() {
        View p = page(open(R.id.nav_change_password));
        tv(p, R.id.edtOldPassword).setText("pw9");
        tv(p, R.id.edtNewPassword).setText("new1");
        tv(p, R.id.edtConfirmPassword).setText("new2");
        // The mismatch between new and confirm is caught on the device before any request, even
        // though the old password pw9 is also wrong.
        p.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("Password do not match", error(p, R.id.edtConfirmPassword));
        // Once the confirmation matches, the request reaches the server, which refuses pw9. A
        // second submit with pw1 then succeeds and stores new1.
        assertEquals("Invalid old password", submit(p, R.id.btnChangePassword, R.id.edtConfirmPassword, "new1"));
        assertEquals("", submit(p, R.id.btnChangePassword, R.id.edtOldPassword, "pw1"));
        assertEquals("new1", Backend.find("Members", "UserName", "M1").optString("Password"));

        // After the change the old password must fail and the new one must log in. A successful
        // login is detected by the activity finishing.
        for (String pw : new String[]{"pw1", "new1"}) {
            LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tv(a.getWindow().getDecorView(), R.id.edtUserName).setText("M1");
            tv(a.getWindow().getDecorView(), R.id.edtPassword).setText(pw);
            a.findViewById(R.id.btnLogin).performClick();
            Wait.until(() -> a.isFinishing() || a.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
            assertEquals(pw.equals("new1"), a.isFinishing());
        }
    }

    @Test
    public void generatePinsRefusesWrongTransPasswordListsThePinsAndTheDashboardFollows() {
        View p = page(open(R.id.nav_e_pin_request));
        // tp2 is M2's transaction password, so it is refused for M1. The second call keeps the pin
        // count of 1 and only corrects the password.
        assertEquals("Invalid Trans. Password",
                submit(p, R.id.btnGeneratePin, R.id.edtNoOfPins, "1", R.id.edtPinTransPassword, "tp2"));
        assertEquals("", submit(p, R.id.btnGeneratePin, R.id.edtPinTransPassword, "tp1"));
        PinList pin = (PinList) list(p, R.id.LstPinList, 1).getAdapter().getItem(0);
        assertEquals(Backend.table("Pins").get(0).optString("PinNo"), pin.getPinNo());
        assertEquals("Unused", pin.getStatus());

        // One pin takes 700 from the wallet of 1000, so the dashboard shows 300 left and 700 used
        // for pin generation.
        View d = page(open(R.id.nav_dashboard));
        Wait.until(() -> text(d, R.id.WalletAmount).equals("300"));
        assertEquals("700", text(d, R.id.WalletAmountUsedForPinGeneration));
    }

    @Test
    public void pinTransferRefusesTooManyAndMovesPinsToTheReceiver() throws Exception {
        pin("1", "11111111", "M1");
        pin("2", "22222222", "M1");
        View p = page(open(R.id.nav_pin_transfer));
        // M1 owns two unused pins, so asking to transfer 3 is refused with that count in the
        // message.
        assertEquals("You have only 2 unused pins", submit(p, R.id.btnPinTransfer, R.id.edtTransferMemberId, "M2",
                R.id.edtTransferNoOfPins, "3", R.id.edtTransferTransPassword, "tp1"));
        // One pin is moved, and it is the first seeded one (SrNo 1). M1 keeps 22222222 in its
        // unused list.
        assertEquals("", submit(p, R.id.btnPinTransfer, R.id.edtTransferNoOfPins, "1"));
        ListView mine = list(page(open(R.id.nav_pin_unused_list)), R.id.LstPins, 1);
        assertEquals("22222222", ((PinUnusedList) mine.getAdapter().getItem(0)).getPinNo());

        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.deleteAllUser();
        db.addLoginUser(new Login(2, "9000000002", "M2", "Name2 L", "", "t2"));
        // Logged in as M2, the moved pin appears both as received and as unused.
        ListView received = list(page(open(R.id.nav_pin_receive_list)), R.id.LstPins, 1);
        assertEquals("11111111", ((ReceivedPinList) received.getAdapter().getItem(0)).getPinNo());
        ListView unused = list(page(open(R.id.nav_pin_unused_list)), R.id.LstPins, 1);
        assertEquals("11111111", ((PinUnusedList) unused.getAdapter().getItem(0)).getPinNo());
    }

    @Test
    public void topUpUsesThePinTurnsTheMemberGreenForTheSponsorAndRefusesAnUnknownId() throws Exception {
        pin("1", "11111111", "M1");
        Dashboard700Activity a = open(R.id.nav_top_up);
        View p = page(a);
        Spinner pins = p.findViewById(R.id.spnTopUpPin);
        // The top-up request needs a pin chosen in the spinner, so the test waits until the pin
        // list has loaded.
        Wait.until(() -> pins.getSelectedItem() != null);
        assertEquals("Invalid Member Id", submit(p, R.id.btnTopUp, R.id.edtTopUpMemberId, "M9",
                R.id.edtTopUpTransPassword, "tp1"));
        // The pin and transaction password stay from the refused call, and only the member id
        // changes to M2. M2's status is then GREEN.
        assertEquals("", submit(p, R.id.btnTopUp, R.id.edtTopUpMemberId, "M2"));
        assertEquals("GREEN", Backend.find("Members", "UserName", "M2").optString("Status"));
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_pin_unused_list, 0);
        // The only pin is now used, so M1's unused list empties. The used list shows it with the
        // detail "Top up of M2".
        list(page(a), R.id.LstPins, 0);

        PinUsedList used = (PinUsedList) list(page(open(R.id.nav_pin_used_list)), R.id.LstPins, 1).getAdapter().getItem(0);
        assertEquals("11111111", used.getPinNo());
        assertEquals("Top up of M2", used.getUsedDetails());
        View d = page(open(R.id.nav_dashboard));
        // M2 is now green, so M1's green direct count becomes 2: M2 and M3.
        Wait.until(() -> text(d, R.id.TotalDirectIdsGreen).equals("2"));
    }
}

package com.lanladex.neardeals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanladex.neardeals.model.Login;
import com.lanladex.neardeals.util.AlarmReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.Endpoint;

/** Plan mlm_app9 and the MLM login, through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MlmTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        member("1", "M1", "", "mlm_app9", "GREEN", "WalletAmount", "2000", "Rank1FinalTotalBV", "1200",
                "Rank1FinalTotal", "150", "Level1IA", "40", "BankAccountHolderName", "Asha", "AccountNo", "111",
                "BankName", "Bank", "IFSCCode", "IF1", "BranchName", "Main", "JoiningDate", "01-01-2024");
        member("2", "M2", "M1", "mlm_app9", "GREEN", "BankName", "Old Bank");
        member("3", "M3", "M1", "mlm_app9", "RED");
        member("4", "M4", "M2", "mlm_app9", "GREEN");
        member("5", "M5", "M1", "mlm_app9_700", "GREEN");
        member("7", "M7", "", "mlm_app9_700", "GREEN");
        Backend.table("Withdrawals").add(row("UserName", "M1", "Plan", "mlm_app9", "Amount", "500", "AmountInHand", "425"));
    }

    private static JSONObject row(String... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    // Password "pw" + id, token "t" + id.
    private static void member(String id, String user, String sponsor, String plan, String status, String... more)
            throws Exception {
        JSONObject m = row(more).put("UserId", id).put("UserName", user).put("Password", "pw" + id)
                .put("SecurityToken", "t" + id).put("FirstName", "Name" + id).put("LastName", "L")
                .put("MobileNo", "900000000" + id).put("SponserId", sponsor).put("Plan", plan).put("Status", status);
        Backend.table("Members").add(m);
    }

    private static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    private static DashboardActivity dashboard(String user) {
        JSONObject m = Backend.find("Members", "UserName", user);
        db().deleteAllUser();
        db().addLoginUser(new Login(m.optInt("UserId"), m.optString("MobileNo"), user, "N", "", m.optString("SecurityToken")));
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Opens the page through the drawer item and gives that page's view. */
    private static View page(DashboardActivity a, int item, Class<?> page) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Wait.until(() -> true);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void type(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }

    private static String error(View v, int id) {
        CharSequence e = ((TextView) v.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static int color(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Has the stand-in answer the path with a body the app can't read (or fail, for a null body), runs the
     * step, and checks that the spinner closes and that the user is told of an unreadable body.
     */
    static void unreadable(String path, String body, Runnable step) {
        Endpoint real = Backend.route(path, p -> {
            if (body == null) {
                throw new Exception("down");
            }
            return body;
        });
        try {
            step.run();
            Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Backend.route(path, real);
        }
        if (body != null) {
            assertEquals("Could not read the server's reply", ShadowToast.getTextOfLatestToast());
        }
    }

    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    public void loginRefusesEmptyAndWrongAndOpensThePlansDashboard() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View v = root(a);
        v.findViewById(R.id.btnLogin).performClick();
        assertEquals("Compulsary", error(v, R.id.edtUserName));
        assertEquals("Compulsary", error(v, R.id.edtPassword));

        type(v, R.id.edtUserName, "M1");
        type(v, R.id.edtPassword, "wrong");
        v.findViewById(R.id.btnLogin).performClick();
        Wait.until(() -> v.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
        assertEquals("Invalid Member Id or Password", text(v, R.id.error_txt));
        assertTrue(db().getAllUser().isEmpty());

        type(v, R.id.edtPassword, "pw1");
        v.findViewById(R.id.btnLogin).performClick();
        Wait.until(a::isFinishing);
        assertEquals(DashboardActivity.class.getName(), started(a));
        Login l = db().getAllUser().get(0);
        assertEquals(1, l.getUserId());
        assertEquals("M1", l.getUserName());
        assertEquals("Name1 L", l.getCustomerName());
        assertEquals("9000000001", l.getMobileNo());
        assertEquals("t1", l.getSecurityToken());

        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View vb = root(b);
        type(vb, R.id.edtUserName, "M7");
        type(vb, R.id.edtPassword, "pw7");
        vb.findViewById(R.id.btnLogin).performClick();
        Wait.until(b::isFinishing);
        assertEquals(Dashboard700Activity.class.getName(), started(b));
        assertEquals(1, db().getAllUser().size());
        assertEquals("M7", db().getAllUser().get(0).getUserName());

        LoginActivity c = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View vc = root(c);
        vc.findViewById(R.id.txtNewJoining).performClick();
        assertEquals(NewJoiningActivity.class.getName(), started(c));
    }

    @Test
    public void dashboardShowsTheMembersFiguresAndIncentives() {
        DashboardActivity a = dashboard("M1");
        View v = page(a, R.id.nav_dashboard, FragmentDashboard.class);
        Wait.until(() -> !text(v, R.id.WalletAmount).isEmpty());
        assertEquals("Member Id : M1", text(v, R.id.MemberId));
        assertEquals("Name1 L", text(v, R.id.MemberName));
        assertEquals("01-01-2024", text(v, R.id.JoiningDate));
        assertEquals("2", text(v, R.id.TotalGreenJoining));
        assertEquals("1", text(v, R.id.TotalRedJoining));
        assertEquals("1", text(v, R.id.TotalDirectIdsGreen));
        assertEquals("1", text(v, R.id.TotalDirectIdsRed));
        assertEquals("2000", text(v, R.id.WalletAmount));
        assertEquals("500", text(v, R.id.TotalWithdrawalAmount));
        assertEquals("425", text(v, R.id.TotalPayoutAmount));
        assertEquals("GREEN", text(v, R.id.CurrentStatus));
        assertEquals(Color.parseColor("#3ebe0c"), color(v.findViewById(R.id.CurrentStatus)));

        ListView single = v.findViewById(R.id.LstSingleLegInsentive);
        ListView team = v.findViewById(R.id.LstSelfTeamInsentive);
        assertEquals(7, single.getAdapter().getCount());
        assertEquals(7, team.getAdapter().getCount());
        View first = single.getAdapter().getView(0, null, single);
        assertEquals("BV 1200", ((TextView) first.findViewById(R.id.txtBV)).getText().toString());
        assertEquals("Rs. 150", ((TextView) first.findViewById(R.id.txtAmount)).getText().toString());
        View level1 = team.getAdapter().getView(0, null, team);
        assertEquals("Rs. 40", ((TextView) level1.findViewById(R.id.txtAmount)).getText().toString());

        View vr = page(dashboard("M3"), R.id.nav_dashboard, FragmentDashboard.class);
        Wait.until(() -> !text(vr, R.id.CurrentStatus).isEmpty());
        assertEquals(Color.parseColor("#FF0000"), color(vr.findViewById(R.id.CurrentStatus)));

        unreadable("mlm_app9/getDashboardData.php", "<html>busy</html>", () -> dashboard("M1"));
    }

    @Test
    public void newJoiningChecksTheFormAndShowsTheNewMember() throws Exception {
        DashboardActivity d = dashboard("M1");
        // from Bank Details, the Fund Withdrawal page (with its own error_txt) is first in the view tree
        page(d, R.id.nav_bank_details, FragmentBankDetails.class);
        View v = page(d, R.id.nav_new_joining, FragmentNewJoining.class);
        int members = Backend.table("Members").size();
        v.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> true);
        assertEquals("Compulsary", error(v, R.id.edtFirstName));
        assertEquals(members, Backend.table("Members").size());

        type(v, R.id.edtSponserId, "NOBODY");
        type(v, R.id.edtFirstName, "Kiran");
        type(v, R.id.edtLastName, "Rao");
        type(v, R.id.edtEmailId, "k@mail.example");
        type(v, R.id.edtMobileNo, "9111111111");
        type(v, R.id.edtPassword, "secret");
        v.<android.widget.CheckBox>findViewById(R.id.TermsAndConditions).setChecked(true);
        v.<android.widget.CheckBox>findViewById(R.id.AboveAge).setChecked(true);
        v.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> v.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
        assertEquals("Invalid Sponser Id", text(v, R.id.error_txt));
        unreadable("mlm_app9/join_user.php", "<html>busy</html>", () -> v.findViewById(R.id.btnRegister).performClick());

        type(v, R.id.edtSponserId, "M1");
        v.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> v.findViewById(R.id.registration_success_window).getVisibility() == View.VISIBLE);
        JSONObject m = Backend.table("Members").get(members);
        assertEquals("M1", m.getString("SponserId"));
        assertEquals("mlm_app9", m.getString("Plan"));
        assertTrue(text(v, R.id.txt_registration_success).contains("Your Member Id : " + m.getString("UserName")));
        assertTrue(text(v, R.id.txt_registration_success).contains("Your Password : secret"));
        assertEquals("", text(v, R.id.edtFirstName));
        assertEquals(View.GONE, v.findViewById(R.id.new_joining).getVisibility());

        v.findViewById(R.id.new_registration_click).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.new_joining).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.registration_success_window).getVisibility());
    }

    @Test
    public void newJoiningWithoutLoginJoinsPlan700() throws Exception {
        NewJoiningActivity a = Robolectric.buildActivity(NewJoiningActivity.class).setup().get();
        View v = root(a);
        int members = Backend.table("Members").size();
        v.findViewById(R.id.btnRegister).performClick();
        assertEquals("Compulsary", error(v, R.id.edtPanNo));
        assertEquals(members, Backend.table("Members").size());

        type(v, R.id.edtSponserId, "M1");
        type(v, R.id.edtFirstName, "Kiran");
        type(v, R.id.edtLastName, "Rao");
        type(v, R.id.edtMobileNo, "9111111111");
        type(v, R.id.edtPanNo, "ABCDE1234F");
        type(v, R.id.edtPassword, "secret");
        v.<android.widget.CheckBox>findViewById(R.id.TermsAndConditions).setChecked(true);
        v.<android.widget.CheckBox>findViewById(R.id.AboveAge).setChecked(true);
        v.findViewById(R.id.btnRegister).performClick();
        // M1 is a member of the other plan
        Wait.until(() -> v.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
        assertEquals("Invalid Sponser Id", text(v, R.id.error_txt));
        unreadable("mlm_app9_700/join_user_from_outside.php", "<html>busy</html>",
                () -> v.findViewById(R.id.btnRegister).performClick());

        type(v, R.id.edtSponserId, "M7");
        v.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> v.findViewById(R.id.registration_success_window).getVisibility() == View.VISIBLE);
        JSONObject m = Backend.table("Members").get(members);
        assertEquals("mlm_app9_700", m.getString("Plan"));
        assertEquals("ABCDE1234F", m.getString("PanNo"));
        assertTrue(text(v, R.id.txt_registration_success).contains("Your Member Id : " + m.getString("UserName")));
        v.findViewById(R.id.new_registration_click).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.new_joining).getVisibility());
    }

    @Test
    public void bankDetailsLoadLockAndUpdate() throws Exception {
        View v = page(dashboard("M2"), R.id.nav_bank_details, FragmentBankDetails.class);
        Wait.until(() -> text(v, R.id.BankName).equals("Old Bank"));
        assertFalse(v.findViewById(R.id.BankName).isFocusable());
        assertTrue(v.findViewById(R.id.AccountNo).isFocusable());

        v.findViewById(R.id.btnRegister).performClick();
        assertEquals("Compulsary", error(v, R.id.AccountNo));

        type(v, R.id.AccountNo, "222");
        type(v, R.id.BankAccountHolderName, "Name2");
        type(v, R.id.IFSCCode, "IF2");
        type(v, R.id.BranchName, "West");
        type(v, R.id.PanNo, "PAN2");
        v.findViewById(R.id.btnRegister).performClick();
        Wait.until(() -> !v.findViewById(R.id.AccountNo).isFocusable());
        JSONObject m = Backend.find("Members", "UserName", "M2");
        assertEquals("222", m.getString("AccountNo"));
        assertEquals("PAN2", m.getString("PanNo"));
        assertEquals("222", text(v, R.id.AccountNo));
        assertFalse(v.findViewById(R.id.PanNo).isFocusable());
    }

    @Test
    public void fundWithdrawalPreviewsChecksAndTakesOffTheBalance() {
        View v = page(dashboard("M1"), R.id.nav_fund_withdrawal_request, FragmentFundWithdrawalRequest.class);
        Wait.until(() -> text(v, R.id.wallet_amount_text).equals("Your Wallet Amount : Rs. 2000/-"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.pan_updation_message).getVisibility());

        type(v, R.id.Amount, "1000");
        assertEquals("Admin Charges : 100.0", text(v, R.id.AdminCharges));
        assertEquals("TDS Charges : 50.0", text(v, R.id.TDS));
        assertEquals("Amount In Hand : 850.0", text(v, R.id.AmountInHand));
        type(v, R.id.Amount, ".");
        assertEquals(View.GONE, v.findViewById(R.id.AmountInHand).getVisibility());
        v.findViewById(R.id.btnSendRequest).performClick();
        assertEquals("Minimum withdrawal amount is Rs.500/-", error(v, R.id.Amount));

        type(v, R.id.Amount, "300");
        v.findViewById(R.id.btnSendRequest).performClick();
        assertEquals("Minimum withdrawal amount is Rs.500/-", error(v, R.id.Amount));
        assertEquals(1, Backend.table("Withdrawals").size());

        type(v, R.id.Amount, "1000");
        v.findViewById(R.id.btnSendRequest).performClick();
        Wait.until(() -> text(v, R.id.wallet_amount_text).equals("Your Wallet Amount : Rs. 1000/-"));
        assertEquals(2, Backend.table("Withdrawals").size());
        assertEquals("", text(v, R.id.Amount));

        type(v, R.id.Amount, "1500");
        assertEquals(View.GONE, v.findViewById(R.id.AdminCharges).getVisibility());
        v.findViewById(R.id.btnSendRequest).performClick();
        Wait.until(() -> v.findViewById(R.id.error_txt).getVisibility() == View.VISIBLE);
        assertEquals("Insufficient wallet balance", text(v, R.id.error_txt));
        assertEquals("1000", Backend.find("Members", "UserName", "M1").optString("WalletAmount"));

        View vn = page(dashboard("M3"), R.id.nav_fund_withdrawal_request, FragmentFundWithdrawalRequest.class);
        Wait.until(() -> vn.findViewById(R.id.top_error_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vn.findViewById(R.id.main_layout).getVisibility());
        assertTrue(text(vn, R.id.top_error_msg).contains("Bank Details"));
    }

    @Test
    public void secretKeyMustMatchAndIsStoredAsLoginCode() {
        db().addLoginUser(new Login(1, "9000000001", "M1", "Name1 L", "", "t1"));
        AddSekretKey a = Robolectric.buildActivity(AddSekretKey.class).setup().get();
        View v = root(a);
        v.findViewById(R.id.btnAddSekretKey).performClick();
        assertEquals("Compulsary", error(v, R.id.edt_sekret_key));
        assertEquals("Compulsary", error(v, R.id.edt_confirm_key));

        type(v, R.id.edt_sekret_key, "1234");
        type(v, R.id.edt_confirm_key, "1235");
        v.findViewById(R.id.btnAddSekretKey).performClick();
        assertEquals("Key do not match", error(v, R.id.edt_confirm_key));
        assertNull(shadowOf(a).getNextStartedActivity());

        type(v, R.id.edt_confirm_key, "1234");
        v.findViewById(R.id.btnAddSekretKey).performClick();
        assertTrue(a.isFinishing());
        assertEquals(DashboardActivity.class.getName(), started(a));
        List<Login> users = db().getAllUser();
        assertEquals(1, users.size());
        assertEquals("1234", users.get(0).getLoginCode());
        assertEquals("t1", users.get(0).getSecurityToken());
    }

    @Test
    public void drawerOpensEachPageAndScreenAndTabsColourTheBars() {
        DashboardActivity a = dashboard("M1");
        View v = root(a);
        Menu menu = ((NavigationView) v.findViewById(R.id.nav_view)).getMenu();
        ViewPager pager = v.findViewById(R.id.viewpager);
        int[] items = {R.id.nav_dashboard, R.id.nav_new_joining, R.id.nav_fund_withdrawal_request, R.id.nav_bank_details};
        int[] colors = {R.color.DashboardColor, R.color.NewJoiningColor, R.color.FundWithdrawalColor, R.color.BankDetailColor};
        for (int i = 3; i >= 0; i--) {
            menu.performIdentifierAction(items[i], 0);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(color(colors[i]), color(v.findViewById(R.id.tabs)));
            assertEquals(color(colors[i]), color(v.findViewById(R.id.toolbar)));
        }
        menu.performIdentifierAction(R.id.nav_sekret_key, 0);
        assertEquals(AddSekretKey.class.getName(), started(a));
        menu.performIdentifierAction(R.id.nav_terms_conditions, 0);
        assertEquals(TermsAndConditions700.class.getName(), started(a));
        menu.performIdentifierAction(R.id.nav_universal_policy, 0);
        assertEquals(UniversalPolicy700.class.getName(), started(a));
        assertFalse(a.isFinishing());

        menu.performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(LoginActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        assertTrue(db().getAllUser().isEmpty());
    }

    // The alarm's notification opens the plan's dashboard, which sends a member with no login to log in.
    @Test
    public void alarmNotificationOpensTheDashboardWhichAsksForALogin() {
        Context app = RuntimeEnvironment.getApplication();
        db().deleteAllUser();
        new AlarmReceiver().onReceive(app, new Intent());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class, opens).setup().get();
        assertEquals(LoginActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }
}

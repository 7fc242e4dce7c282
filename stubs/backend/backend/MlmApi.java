/*
 * MLM part of the server stand-in (both plans, paths mlm_app9/ and mlm_app9_700/): members in one
 * table "Members" (field Plan), their bank details and wallet on the member's row, and the
 * withdrawals made in "Withdrawals". Everything is in memory; see Backend.
 * Plan 700's pins are in "Pins" (SrNo, PinNo, PinType, owner UserName, Status Unused/Used,
 * ReceivedFrom, UsedBy, UsedDetails, PinUsedDate).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

final class MlmApi {
    static final String APP9 = "mlm_app9";
    static final String P700 = "mlm_app9_700";
    static final String[] BANK = {"BankAccountHolderName", "AccountNo", "BankName", "IFSCCode", "BranchName", "PanNo"};
    static final double ADMIN_PERCENT = 10, TDS_PERCENT = 5;
    private static final Random random = new Random();

    static void register() {
        Backend.route("app9/member_login.php", MlmApi::login);
        for (String plan : new String[]{APP9, P700}) {
            Backend.route(plan + "/join_user.php", p -> join(plan, p, true));
            Backend.route(plan + "/getDashboardData.php", p -> dashboard(plan, p));
            Backend.route(plan + "/getBankDetails.php", p -> bankDetails(plan, p));
            Backend.route(plan + "/update_user_bank_details.php", p -> updateBankDetails(plan, p));
            Backend.route(plan + "/getWalletBalance.php", p -> walletBalance(plan, p));
            Backend.route(plan + "/fund_withdrawal_request.php", p -> withdraw(plan, p));
        }
        Backend.route(P700 + "/join_user_from_outside.php", p -> join(P700, p, false));
        Backend.route(P700 + "/getDirectReferrals.php", MlmApi::directReferrals);
        Backend.route(P700 + "/getMyProfile.php", MlmApi::profile);
        Backend.route(P700 + "/change_password.php", MlmApi::changePassword);
        Backend.route(P700 + "/generate_pin.php", MlmApi::generatePins);
        Backend.route(P700 + "/getPinList.php", p -> pinList(p, pin -> true));
        Backend.route(P700 + "/getReceivedPinList.php", p -> pinList(p, pin -> !pin.optString("ReceivedFrom").isEmpty()));
        Backend.route(P700 + "/getUsedPinList.php", p -> pinList(p, pin -> pin.optString("Status").equals("Used")));
        Backend.route(P700 + "/getUnusedPinList.php", p -> pinList(p, MlmApi::unused));
        Backend.route(P700 + "/top_up.php", MlmApi::topUp);
        Backend.route(P700 + "/pin_transfer.php", MlmApi::transferPins);
        Backend.route("app9/getSingleLegIncentiveList.php", p -> singleLeg(APP9, p));
        Backend.route("app9/getSelfTeamIncentiveList.php", p -> selfTeam(APP9, p));
        Backend.route(APP9 + "/getSingleLegIncentiveList.php", p -> singleLeg(APP9, p));
        Backend.route(APP9 + "/getSelfTeamIncentiveList.php", p -> selfTeam(APP9, p));
        Backend.route(P700 + "/getSingleLegIncentiveList.php", p -> singleLeg(P700, p));
        Backend.route(P700 + "/getSelfTeamIncentiveList.php", p -> selfTeam(P700, p));
    }

    // app9/member_login.php: UserName, Password -> the member's Login fields, token and Plan.
    static synchronized String login(Map<String, String> p) throws Exception {
        JSONObject m = Backend.find("Members", "UserName", p.getOrDefault("UserName", ""));
        if (m == null || !m.optString("Password").equals(p.getOrDefault("Password", ""))) {
            return Backend.fail("Invalid Member Id or Password");
        }
        if (m.optString("SecurityToken").isEmpty()) {
            m.put("SecurityToken", UUID.randomUUID().toString().replace("-", ""));
        }
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Login successful")
                .put("UserId", m.optString("UserId")).put("UserName", m.optString("UserName"))
                .put("CustomerName", name(m)).put("MobileNo", m.optString("MobileNo"))
                .put("SecurityToken", m.getString("SecurityToken")).put("Plan", m.optString("Plan")));
    }

    // join_user.php (FirstName, LastName, EmailId, MobileNo, [PanNo], SponserId, Password, SecurityToken)
    // and join_user_from_outside.php (no token): a new RED member of the plan under the sponsor.
    static synchronized String join(String plan, Map<String, String> p, boolean token) throws Exception {
        if (token && !tokenOfPlan(plan, p.getOrDefault("SecurityToken", ""))) {
            return Backend.fail("Invalid security token");
        }
        for (String k : new String[]{"FirstName", "SponserId", "Password"}) {
            if (p.getOrDefault(k, "").trim().isEmpty()) {
                return Backend.fail("Please fill all compulsory fields");
            }
        }
        JSONObject sponsor = member(plan, p.get("SponserId"));
        if (sponsor == null) {
            return Backend.fail("Invalid Sponser Id");
        }
        int id = 1;
        for (JSONObject m : rows("Members")) {
            id = Math.max(id, Integer.parseInt(m.optString("UserId", "0")) + 1);
        }
        String transactionPassword = String.valueOf(100000 + random.nextInt(900000));
        JSONObject m = new JSONObject().put("UserId", String.valueOf(id)).put("UserName", "M" + (1000 + id))
                .put("Password", p.get("Password")).put("TransactionPassword", transactionPassword)
                .put("FirstName", p.get("FirstName")).put("LastName", p.getOrDefault("LastName", ""))
                .put("EmailId", p.getOrDefault("EmailId", "")).put("MobileNo", p.getOrDefault("MobileNo", ""))
                .put("PanNo", p.getOrDefault("PanNo", "")).put("SponserId", sponsor.getString("UserName"))
                .put("Plan", plan).put("Status", "RED").put("WalletAmount", "0")
                .put("JoiningDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        Backend.table("Members").add(m);
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Registration successful")
                .put("UserName", m.getString("UserName")).put("Password", m.getString("Password"))
                .put("TransactionPassword", transactionPassword));
    }

    // getDashboardData.php: UserName, SecurityToken -> the member's figures; counts from the stored
    // members, wallet and withdrawal totals from the wallet and the Withdrawals table.
    static synchronized String dashboard(String plan, Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(plan, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        List<JSONObject> direct = referrals(plan, m.getString("UserName"));
        List<JSONObject> team = new ArrayList<>(direct);
        for (int i = 0; i < team.size(); i++) {
            team.addAll(referrals(plan, team.get(i).getString("UserName")));
        }
        double withdrawn = 0, paid = 0;
        for (JSONObject w : withdrawals(m)) {
            withdrawn += num(w, "Amount");
            paid += num(w, "AmountInHand");
        }
        JSONObject r = new JSONObject().put("Result", "S").put("ResultMsg", "")
                .put("MemberId", m.getString("UserName")).put("MemberName", name(m))
                .put("JoiningDate", m.optString("JoiningDate")).put("SponserId", m.optString("SponserId"))
                .put("CurrentStatus", m.optString("Status", "RED"))
                .put("TotalGreenJoining", count(team, "GREEN")).put("TotalRedJoining", count(team, "RED"))
                .put("TotalDirectIdsGreen", count(direct, "GREEN")).put("TotalDirectIdsRed", count(direct, "RED"))
                .put("DirectGreenSponser", count(direct, "GREEN")).put("DirectRedSponser", count(direct, "RED"))
                .put("WalletAmount", fmt(num(m, "WalletAmount")))
                .put("TotalWithdrawalAmount", fmt(withdrawn)).put("TotalPayoutAmount", fmt(paid));
        for (String k : new String[]{"TotalAdsIncome", "SingleLegIncome", "SelfTeamIncome",
                "WalletAmountUsedForPinGeneration", "FundTransferToAnother", "TotalFundReceived"}) {
            r.put(k, fmt(num(m, k)));
        }
        for (int i = 1; i <= (plan.equals(P700) ? 4 : 7); i++) {
            r.put("Rank" + i + "FinalTotalBV", fmt(num(m, "Rank" + i + "FinalTotalBV")));
            r.put("Rank" + i + "FinalTotal", fmt(num(m, "Rank" + i + "FinalTotal")));
        }
        for (int i = 1; i <= 7; i++) {
            r.put("Level" + i + "IA", fmt(num(m, "Level" + i + "IA")));
        }
        return Backend.result(r);
    }

    // getBankDetails.php: UserName, SecurityToken -> the six bank fields ("" where none stored).
    static synchronized String bankDetails(String plan, Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(plan, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        JSONObject r = new JSONObject().put("Result", "S").put("ResultMsg", "");
        for (String k : BANK) {
            r.put(k, m.optString(k));
        }
        return Backend.result(r);
    }

    // update_user_bank_details.php: the six bank fields, UserName, SecurityToken -> stored.
    static synchronized String updateBankDetails(String plan, Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(plan, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        for (String k : BANK) {
            if (p.getOrDefault(k, "").trim().isEmpty()) {
                return Backend.fail("Please fill all compulsory fields");
            }
        }
        for (String k : BANK) {
            m.put(k, p.get(k).trim());
        }
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Bank details updated successfully"));
    }

    // getWalletBalance.php: UserName, SecurityToken -> balance, maximum, charges; F1 without bank details.
    static synchronized String walletBalance(String plan, Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(plan, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        if (m.optString("AccountNo").isEmpty()) {
            return Backend.result(new JSONObject().put("Result", "F1")
                    .put("ResultMsg", "Please update your <b>Bank Details</b> before a withdrawal request."));
        }
        double balance = num(m, "WalletAmount"), tdsPercent = tdsPercent(plan);
        boolean pan = !m.optString("PanNo").isEmpty();
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "")
                .put("TotalEWalletAmount", fmt(balance)).put("MaximumWithdrawalAmount", fmt(balance))
                .put("AdminCharges", fmt(balance * ADMIN_PERCENT / 100)).put("TDSCharges", fmt(balance * tdsPercent / 100))
                .put("AdminChargesPercentage", fmt(ADMIN_PERCENT)).put("TDSChargesPercentage", fmt(tdsPercent))
                .put("PanUpdated", pan ? "YES" : "NO")
                .put("PanUpdationMessage", pan ? "" : "Your <b>PAN</b> is not updated. Please update it in Bank Details."));
    }

    // Plan 700 takes no TDS; mlm_app9 takes TDS_PERCENT.
    static double tdsPercent(String plan) {
        return P700.equals(plan) ? 0 : TDS_PERCENT;
    }

    // fund_withdrawal_request.php: UserName, SecurityToken, Amount -> recorded and taken off the wallet.
    static synchronized String withdraw(String plan, Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(plan, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        if (m.optString("AccountNo").isEmpty()) {
            return Backend.fail("Please update your bank details first");
        }
        double amount;
        try {
            amount = Double.parseDouble(p.getOrDefault("Amount", ""));
        } catch (NumberFormatException e) {
            return Backend.fail("Invalid amount");
        }
        double balance = num(m, "WalletAmount");
        if (amount <= 0 || amount > balance) {
            return Backend.fail("Insufficient wallet balance");
        }
        double admin = amount * ADMIN_PERCENT / 100, tds = amount * tdsPercent(plan) / 100;
        Backend.table("Withdrawals").add(new JSONObject().put("UserName", m.getString("UserName")).put("Plan", plan)
                .put("Amount", fmt(amount)).put("AdminCharges", fmt(admin)).put("TDSCharges", fmt(tds))
                .put("AmountInHand", fmt(amount - admin - tds))
                .put("RequestDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date())));
        m.put("WalletAmount", fmt(balance - amount));
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Withdrawal request sent successfully"));
    }

    // mlm_app9_700/getDirectReferrals.php: UserName, SecurityToken -> {"Result":[members it sponsored]}.
    static synchronized String directReferrals(Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(P700, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : referrals(P700, m.getString("UserName"))) {
            out.add(new JSONObject().put("MemberId", d.getString("UserName")).put("MemberName", name(d))
                    .put("CurrentAddress", d.optString("CurrentAddress")).put("OriginalAddress", d.optString("OriginalAddress"))
                    .put("ContactNo", d.optString("MobileNo")).put("JoiningDate", d.optString("JoiningDate"))
                    .put("Status", d.optString("Status", "RED")));
        }
        return Backend.list("Result", out);
    }

    // mlm_app9_700/getMyProfile.php: UserName, SecurityToken -> the member's stored details.
    static synchronized String profile(Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(P700, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "")
                .put("MemberId", m.getString("UserName")).put("MemberName", name(m))
                .put("MobileNo", m.optString("MobileNo")).put("EmailId", m.optString("EmailId"))
                .put("PanNo", m.optString("PanNo")).put("SponserId", m.optString("SponserId"))
                .put("JoiningDate", m.optString("JoiningDate")).put("Status", m.optString("Status", "RED")));
    }

    // mlm_app9_700/change_password.php: UserName, SecurityToken, OldPassword, NewPassword -> stored.
    static synchronized String changePassword(Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(P700, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        if (!m.optString("Password").equals(p.getOrDefault("OldPassword", ""))) {
            return Backend.fail("Invalid old password");
        }
        if (p.getOrDefault("NewPassword", "").isEmpty()) {
            return Backend.fail("Please fill all compulsory fields");
        }
        m.put("Password", p.get("NewPassword"));
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Password changed successfully"));
    }

    static final double PIN_AMOUNT = 700;

    // mlm_app9_700/generate_pin.php: UserName, SecurityToken, NoOfPins, TransactionPassword -> that
    // many new Unused pins of the member, each paid with PIN_AMOUNT from the wallet.
    static synchronized String generatePins(Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(P700, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        if (!transactionPasswordMatches(m, p)) {
            return Backend.fail("Invalid Trans. Password");
        }
        int n = pinCount(p);
        double cost = n * PIN_AMOUNT, balance = num(m, "WalletAmount");
        if (n <= 0) {
            return Backend.fail("Invalid number of pins");
        }
        if (cost > balance) {
            return Backend.fail("Insufficient wallet balance");
        }
        List<JSONObject> pins = Backend.table("Pins");
        for (int i = 0; i < n; i++) {
            String no;
            do {
                no = String.valueOf(10000000 + random.nextInt(90000000));
            } while (Backend.find("Pins", "PinNo", no) != null);
            pins.add(new JSONObject().put("SrNo", String.valueOf(pins.size() + 1)).put("PinNo", no)
                    .put("PinType", fmt(PIN_AMOUNT)).put("UserName", m.getString("UserName")).put("Status", "Unused")
                    .put("ReceivedFrom", "").put("UsedBy", "").put("UsedDetails", "").put("PinUsedDate", ""));
        }
        m.put("WalletAmount", fmt(balance - cost));
        m.put("WalletAmountUsedForPinGeneration", fmt(num(m, "WalletAmountUsedForPinGeneration") + cost));
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", n + " pin(s) generated successfully"));
    }

    // getPinList.php, getReceivedPinList.php, getUsedPinList.php, getUnusedPinList.php: UserName,
    // SecurityToken -> {"Result":[the member's pins that the endpoint picks]}.
    static synchronized String pinList(Map<String, String> p, Predicate<JSONObject> which) throws Exception {
        JSONObject m = loggedIn(P700, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        return Backend.list("Result", pins(m, which));
    }

    // mlm_app9_700/top_up.php: UserName, SecurityToken, MemberId, PinNo (one of this member's unused
    // pins), TransactionPassword -> the pin is used for that member, who turns GREEN.
    static synchronized String topUp(Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(P700, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        if (!transactionPasswordMatches(m, p)) {
            return Backend.fail("Invalid Trans. Password");
        }
        JSONObject t = member(P700, p.getOrDefault("MemberId", "").trim());
        if (t == null) {
            return Backend.fail("Invalid Member Id");
        }
        String id = t.getString("UserName");
        if (t.optString("Status").equals("GREEN")) {
            return Backend.fail("Member " + id + " is already GREEN");
        }
        for (JSONObject pin : pins(m, MlmApi::unused)) {
            if (pin.optString("PinNo").equals(p.get("PinNo"))) {
                pin.put("Status", "Used").put("UsedBy", id).put("UsedDetails", "Top up of " + id)
                        .put("PinUsedDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                t.put("Status", "GREEN");
                return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Top up of " + id + " done successfully"));
            }
        }
        return Backend.fail("Please select one of your unused pins");
    }

    // mlm_app9_700/pin_transfer.php: UserName, SecurityToken, MemberId, NoOfPins, TransactionPassword
    // -> that many of this member's unused pins now belong to that member, received from this one.
    static synchronized String transferPins(Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(P700, p);
        if (m == null) {
            return Backend.fail("Invalid member or security token");
        }
        if (!transactionPasswordMatches(m, p)) {
            return Backend.fail("Invalid Trans. Password");
        }
        JSONObject t = member(P700, p.getOrDefault("MemberId", "").trim());
        if (t == null) {
            return Backend.fail("Invalid Member Id");
        }
        int n = pinCount(p);
        List<JSONObject> unused = pins(m, MlmApi::unused);
        if (n <= 0) {
            return Backend.fail("Invalid number of pins");
        }
        if (n > unused.size()) {
            return Backend.fail("You have only " + unused.size() + " unused pins");
        }
        for (JSONObject pin : unused.subList(0, n)) {
            pin.put("UserName", t.getString("UserName")).put("ReceivedFrom", m.getString("UserName"));
        }
        return Backend.result(new JSONObject().put("Result", "S")
                .put("ResultMsg", n + " pin(s) transferred to " + t.getString("UserName")));
    }

    // getSingleLegIncentiveList.php / getSelfTeamIncentiveList.php (GET, a plain JSON array): the
    // stages with the figures of the member named by UserName and SecurityToken, if given, else 0.
    static synchronized String singleLeg(String plan, Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(plan, p);
        String[] locks = plan.equals(P700) ? new String[]{"5000", "15000", "30000", "100000"}
                : new String[]{"1000", "3000", "7500", "15000", "35000", "75000", "100000"};
        JSONArray a = new JSONArray();
        for (int i = 1; i <= locks.length; i++) {
            a.put(new JSONObject().put("Stage", String.valueOf(i)).put("Lock", locks[i - 1])
                    .put("BV", fmt(m == null ? 0 : num(m, "Rank" + i + "FinalTotalBV")))
                    .put("Amount", fmt(m == null ? 0 : num(m, "Rank" + i + "FinalTotal"))));
        }
        return a.toString();
    }

    static synchronized String selfTeam(String plan, Map<String, String> p) throws Exception {
        JSONObject m = loggedIn(plan, p);
        JSONArray a = new JSONArray();
        for (int i = 1; i <= 7; i++) {
            a.put(new JSONObject().put("Stage", String.valueOf(i))
                    .put("Amount", fmt(m == null ? 0 : num(m, "Level" + i + "IA"))));
        }
        return a.toString();
    }

    private static List<JSONObject> rows(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    private static JSONObject member(String plan, String userName) {
        for (JSONObject m : rows("Members")) {
            if (m.optString("UserName").equals(userName) && m.optString("Plan").equals(plan)) {
                return m;
            }
        }
        return null;
    }

    // The member of this plan named by UserName whose stored token is the SecurityToken sent.
    private static JSONObject loggedIn(String plan, Map<String, String> p) {
        JSONObject m = member(plan, p.getOrDefault("UserName", ""));
        String token = p.getOrDefault("SecurityToken", "");
        return m != null && !token.isEmpty() && token.equals(m.optString("SecurityToken")) ? m : null;
    }

    private static boolean tokenOfPlan(String plan, String token) {
        for (JSONObject m : rows("Members")) {
            if (!token.isEmpty() && m.optString("Plan").equals(plan) && token.equals(m.optString("SecurityToken"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> referrals(String plan, String userName) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : rows("Members")) {
            if (m.optString("SponserId").equals(userName) && m.optString("Plan").equals(plan)) {
                out.add(m);
            }
        }
        return out;
    }

    private static List<JSONObject> withdrawals(JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : rows("Withdrawals")) {
            if (w.optString("UserName").equals(m.optString("UserName")) && w.optString("Plan").equals(m.optString("Plan"))) {
                out.add(w);
            }
        }
        return out;
    }

    private static List<JSONObject> pins(JSONObject m, Predicate<JSONObject> which) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pin : rows("Pins")) {
            if (pin.optString("UserName").equals(m.optString("UserName")) && which.test(pin)) {
                out.add(pin);
            }
        }
        return out;
    }

    private static boolean transactionPasswordMatches(JSONObject m, Map<String, String> p) {
        return m.optString("TransactionPassword").equals(p.getOrDefault("TransactionPassword", ""));
    }

    private static boolean unused(JSONObject pin) {
        return pin.optString("Status").equals("Unused");
    }

    private static int pinCount(Map<String, String> p) {
        try {
            return Integer.parseInt(p.getOrDefault("NoOfPins", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String count(List<JSONObject> members, String status) {
        int n = 0;
        for (JSONObject m : members) {
            if (m.optString("Status", "RED").equals(status)) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    private static String name(JSONObject m) {
        return (m.optString("FirstName") + " " + m.optString("LastName")).trim();
    }

    private static double num(JSONObject row, String key) {
        String v = row.optString(key, "").trim();
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static String fmt(double d) {
        double r = Math.round(d * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }
}

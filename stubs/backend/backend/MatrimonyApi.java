/*
 * Answers the matrimony app's server paths from in-memory tables reached through Backend: register
 * maps each path to a handler, and the handlers read and write rows of JSONObject. saveProfile
 * refuses a missing first or last name, a mobile number that is not ten digits, or one already
 * stored; otherwise it takes the lowest free RegistrationNo from 1001 upward and a random
 * six-digit password. login, search, profileDetails, uploadPhoto and the like, favourite and
 * interest recorders then find profiles by that number. counterRow reports an unpaid member with
 * zero counts until markPaid stores a row. profileContact gives a profile's address and phones
 * only to a paid member with contacts left, and uses one contact the first time that member views
 * that profile. search matches seven filters without regard to case and bounds age and height, and
 * a birth date or height that cannot be read fails any bound that is set.
 */
package backend;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The matrimony part of the stand-in: profiles (table MatrimonyProfiles, keyed by RegistrationNo, with
 * the keys ProfileDetailActivity reads plus Password and Handicaped), each member's contact counters (MatrimonyCounters,
 * keyed by CardNo = the member's RegistrationNo; unpaid unless a test calls markPaid), and the likes,
 * favourites, interests and viewed contacts. An uploaded photo goes into Backend.files, served at the
 * profile's PhotoPath.
 */
public final class MatrimonyApi {
    static final String PROFILES = "MatrimonyProfiles";
    static final String COUNTERS = "MatrimonyCounters";
    /** Every key that ProfileDetailActivity reads from a profile. */
    static final String[] DETAIL_KEYS = {"RegistrationNo", "FirstName", "MiddleName", "LastName", "Gender",
            "DateOfBirth", "BirthTime", "City", "Religion", "Cast", "SubCast", "Height", "BodyType", "Complexions",
            "Married", "MobileNo", "ampm", "Spectacles", "Physical_Status", "Weight", "BirthPlace", "Diet", "Gotra",
            "Nadi", "Charan", "Raas", "Gan", "BloodGroup", "ClientType", "WantSecond", "Expectation", "PhotoPath",
            "Nakshatra", "Manglik", "Kulswami", "Devak", "Kuli", "NavrasNav", "Relatives", "Education",
            "EducationDetails", "BuisnessName", "BuisnessDetails", "MonthlyIncome", "WorkPlace", "Email",
            "FatherName", "FatherBuisness", "MotherName", "MotherBuisness", "Phone", "Mobile", "Address", "CityId1",
            "District", "NumberOfBrother", "NumberOfSister", "OwnHome", "Land", "Acer", "MotherFatherIntercast",
            "MotherCastId", "FatherCastId", "Asset", "Taluka", "AboutMe"};
    /** save_data.php's params whose stored key differs: param, key. */
    static final String[][] SAVE_RENAMES = {{"Buisness", "BuisnessName"}, {"FatherOccupation", "FatherBuisness"},
            {"MotherOccupation", "MotherBuisness"}, {"Brothers", "NumberOfBrother"}, {"Sisters", "NumberOfSister"},
            {"Rashi", "Raas"}, {"NaavrasNaav", "NavrasNav"}, {"ExpectedDetails", "Expectation"}};
    private static final Random RANDOM = new Random();

    private MatrimonyApi() {
    }

    static void register() {
        Backend.route("app9/get_contact_count.php", p -> counters(p.get("CardNo")));
        Backend.route("app9/getMyCoutersNearDeals.php", p -> counters(p.get("CardNo")));
        Backend.route("app9/getProfileContactNearDeals.php", MatrimonyApi::profileContact);
        Backend.route("mlm_app9_700/save_data.php", MatrimonyApi::saveProfile);
        Backend.route("mlm_app9_700/upload_photo.php", MatrimonyApi::uploadPhoto);
        Backend.route("app9/getProfileDetailsNearDeals.php", MatrimonyApi::profileDetails);
        Backend.route("app9/like_profile.php", p -> record(p, "LikedRegistrationNo", "MatrimonyLikes", "Profile liked"));
        Backend.route("app9/add_to_fav.php", p -> record(p, "FavRegistrationNo", "MatrimonyFavourites",
                "Profile added to favourites"));
        Backend.route("app9/express_interest.php", p -> record(p, "ExpressedInterestForRegistrationNo",
                "MatrimonyInterests", "Interest expressed"));
        Backend.route("app9/matrimony_login.php", MatrimonyApi::login);
        Backend.route("app9/search_profiles.php", MatrimonyApi::search);
    }

    /** Test-only: marks the member paid with this many contacts, none used yet. */
    public static void markPaid(String cardNo, int contacts) throws Exception {
        List<JSONObject> rows = Backend.table(COUNTERS);
        synchronized (rows) {
            rows.remove(Backend.find(COUNTERS, "CardNo", cardNo));
            rows.add(new JSONObject().put("CardNo", cardNo).put("IsPaid", "Y")
                    .put("TotalCount", String.valueOf(contacts)).put("UsedCount", "0"));
        }
    }

    private static JSONObject counterRow(String cardNo) throws Exception {
        JSONObject c = Backend.find(COUNTERS, "CardNo", cardNo);
        int total = c == null ? 0 : Integer.parseInt(c.getString("TotalCount"));
        int used = c == null ? 0 : Integer.parseInt(c.getString("UsedCount"));
        return new JSONObject().put("IsPaid", c == null ? "N" : c.getString("IsPaid"))
                .put("TotalCount", String.valueOf(total)).put("UsedCount", String.valueOf(used))
                .put("RemainingCount", String.valueOf(Math.max(0, total - used)));
    }

    // CardNo -> {"Counters":[{IsPaid, TotalCount, UsedCount, RemainingCount}]}
    private static String counters(String cardNo) throws Exception {
        List<JSONObject> one = new ArrayList<>();
        one.add(counterRow(cardNo));
        return Backend.list("Counters", one);
    }

    // CardNo, DetailedProfileRegNo -> the counters (as before this view) and, for a paid member with
    // contacts left, the profile's Address, MobileNo and Phone; the first view of a profile uses a contact.
    private static synchronized String profileContact(Map<String, String> p) throws Exception {
        String cardNo = p.get("CardNo");
        JSONObject row = counterRow(cardNo);
        JSONObject profile = Backend.find(PROFILES, "RegistrationNo", p.get("DetailedProfileRegNo"));
        boolean allowed = row.getString("IsPaid").equals("Y") && Integer.parseInt(row.getString("RemainingCount")) > 0;
        row.put("Address", "").put("MobileNo", "").put("Phone", "");
        if (allowed && profile != null) {
            row.put("Address", profile.optString("Address", "")).put("MobileNo", profile.optString("MobileNo", ""))
                    .put("Phone", profile.optString("Phone", ""));
            List<JSONObject> views = Backend.table("MatrimonyContactViews");
            synchronized (views) {
                boolean seen = false;
                for (JSONObject v : views) {
                    seen |= v.getString("CardNo").equals(cardNo)
                            && v.getString("RegistrationNo").equals(profile.getString("RegistrationNo"));
                }
                if (!seen) {
                    views.add(new JSONObject().put("CardNo", cardNo).put("RegistrationNo", profile.getString("RegistrationNo")));
                    JSONObject c = Backend.find(COUNTERS, "CardNo", cardNo);
                    c.put("UsedCount", String.valueOf(Integer.parseInt(c.getString("UsedCount")) + 1));
                }
            }
        }
        List<JSONObject> one = new ArrayList<>();
        one.add(row);
        return Backend.list("Counters", one);
    }

    // The registration's fields (GET) -> {"Result":[{Result, ResultMsg, RegistrationNo, MobileNo, Password}]}
    private static synchronized String saveProfile(Map<String, String> p) throws Exception {
        String mobile = p.getOrDefault("MobileNo", "");
        String refusal = null;
        if (p.getOrDefault("FirstName", "").isEmpty() || p.getOrDefault("LastName", "").isEmpty()) {
            refusal = "First and last name are compulsory";
        } else if (!mobile.matches("[0-9]{10}")) {
            refusal = "Please enter a valid 10 digit mobile number";
        } else if (Backend.find(PROFILES, "MobileNo", mobile) != null) {
            refusal = "Mobile number already registered";
        }
        if (refusal != null) {
            return Backend.result(new JSONObject().put("Result", "F").put("ResultMsg", refusal)
                    .put("RegistrationNo", "").put("MobileNo", mobile).put("Password", ""));
        }
        JSONObject profile = new JSONObject();
        for (String key : DETAIL_KEYS) {
            profile.put(key, p.getOrDefault(key, ""));
        }
        for (String[] r : SAVE_RENAMES) {
            profile.put(r[1], p.getOrDefault(r[0], ""));
        }
        profile.put("Handicaped", p.getOrDefault("Handicaped", ""));
        int n = 1001;
        while (Backend.find(PROFILES, "RegistrationNo", String.valueOf(n)) != null) {
            n++;
        }
        String password = String.valueOf(100000 + RANDOM.nextInt(900000));
        profile.put("RegistrationNo", String.valueOf(n)).put("Password", password);
        Backend.table(PROFILES).add(profile);
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Profile registered")
                .put("RegistrationNo", String.valueOf(n)).put("MobileNo", mobile).put("Password", password));
    }

    // RegistrationNo, Photo (the picture's bytes, Base64) -> {"Result":[{Result, ResultMsg}]}; the bytes are
    // served at images/profile<RegistrationNo>.png on this host, which becomes the profile's PhotoPath.
    private static String uploadPhoto(Map<String, String> p) throws Exception {
        JSONObject profile = Backend.find(PROFILES, "RegistrationNo", p.get("RegistrationNo"));
        byte[] photo = Base64.getMimeDecoder().decode(p.getOrDefault("Photo", ""));
        if (profile == null) {
            return Backend.fail("No such profile");
        } else if (photo.length == 0) {
            return Backend.fail("No photo sent");
        }
        String path = "images/profile" + profile.getString("RegistrationNo") + ".png";
        Backend.files.put(path, photo);
        profile.put("PhotoPath", "https://backend.example/" + path);
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Photo uploaded"));
    }

    // RegistrationNo -> {"SearchResult":[the profile, every key ProfileDetailActivity reads]}
    private static String profileDetails(Map<String, String> p) throws Exception {
        JSONObject profile = Backend.find(PROFILES, "RegistrationNo", p.get("RegistrationNo"));
        List<JSONObject> one = new ArrayList<>();
        if (profile != null) {
            JSONObject out = new JSONObject();
            for (String key : DETAIL_KEYS) {
                out.put(key, profile.optString(key, ""));
            }
            one.add(out);
        }
        return Backend.list("SearchResult", one);
    }

    // RegistrationNo (the member) and the other profile's number -> Result S with msg, or F for an unknown profile
    private static String record(Map<String, String> p, String otherKey, String table, String msg) throws Exception {
        String other = p.get(otherKey);
        if (Backend.find(PROFILES, "RegistrationNo", other) == null) {
            return Backend.fail("No such profile");
        }
        Backend.table(table).add(new JSONObject().put("RegistrationNo", p.getOrDefault("RegistrationNo", ""))
                .put(otherKey, other));
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", msg));
    }

    // RegistrationNo (or MobileNo), Password -> {"Result":[{Result, ResultMsg, RegistrationNo, Name}]}
    private static String login(Map<String, String> p) throws Exception {
        String id = p.getOrDefault("RegistrationNo", "");
        JSONObject profile = Backend.find(PROFILES, "RegistrationNo", id);
        if (profile == null) {
            profile = Backend.find(PROFILES, "MobileNo", id);
        }
        if (profile == null || id.isEmpty() || !profile.optString("Password").equals(p.get("Password"))) {
            return Backend.fail("Invalid Registration No / Mobile No or Password");
        }
        return Backend.result(new JSONObject().put("Result", "S").put("ResultMsg", "Login successful")
                .put("RegistrationNo", profile.getString("RegistrationNo"))
                .put("Name", profile.optString("FirstName") + " " + profile.optString("LastName")));
    }

    // The search panel's eleven filters (empty = any) -> {"SearchResult":[ScrollingPictures' fields]}
    private static String search(Map<String, String> p) throws Exception {
        String[][] equal = {{"Married", "Married"}, {"Occupation", "BuisnessName"}, {"Religion", "Religion"},
                {"Cast", "Cast"}, {"Education", "Education"}, {"Gender", "Gender"}, {"District", "District"}};
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> rows = Backend.table(PROFILES);
        synchronized (rows) {
            for (JSONObject r : rows) {
                boolean match = true;
                for (String[] e : equal) {
                    String want = p.getOrDefault(e[0], "");
                    match &= want.isEmpty() || want.equalsIgnoreCase(r.optString(e[1], ""));
                }
                Integer age = age(r.optString("DateOfBirth", ""));
                Integer height = inches(r.optString("Height", ""));
                match &= within(age, p.get("FromAge"), p.get("ToAge"), false);
                match &= within(height, p.get("FromHeight"), p.get("ToHeight"), true);
                if (match) {
                    String photo = r.optString("PhotoPath", "");
                    found.add(new JSONObject().put("RegistrationNo", r.getString("RegistrationNo"))
                            .put("Name", r.optString("FirstName", "") + " " + r.optString("LastName", ""))
                            .put("Gender", r.optString("Gender", "")).put("Married", r.optString("Married", ""))
                            .put("DateOfBirth", r.optString("DateOfBirth", ""))
                            .put("Religion", r.optString("Religion", "")).put("Cast", r.optString("Cast", ""))
                            .put("Education", r.optString("Education", ""))
                            .put("Occupation", r.optString("BuisnessName", ""))
                            .put("FileName", photo.substring(photo.lastIndexOf('/') + 1)).put("Logo", photo));
                }
            }
        }
        return Backend.list("SearchResult", found);
    }

    /** An empty bound is no bound; a value that is unknown fails any bound. */
    private static boolean within(Integer value, String from, String to, boolean isHeight) {
        Integer lo = from == null || from.isEmpty() ? null : isHeight ? inches(from) : Integer.valueOf(from.trim());
        Integer hi = to == null || to.isEmpty() ? null : isHeight ? inches(to) : Integer.valueOf(to.trim());
        if (lo == null && hi == null) {
            return true;
        }
        return value != null && (lo == null || value >= lo) && (hi == null || value <= hi);
    }

    /** Age in whole years from a "d/M/yyyy" birth date (the registration's date picker), or null. */
    static Integer age(String dob) {
        Matcher m = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})").matcher(dob);
        if (!m.matches()) {
            return null;
        }
        LocalDate born = LocalDate.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
        return Period.between(born, LocalDate.now()).getYears();
    }

    /** Inches from "5ft 4in" (the height list), or null. */
    static Integer inches(String height) {
        Matcher m = Pattern.compile("(\\d+)ft (\\d+)in").matcher(height.trim());
        return m.matches() ? Integer.parseInt(m.group(1)) * 12 + Integer.parseInt(m.group(2)) : null;
    }
}

package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The deals part of the stand-in: the hub's sections, a brand's deals, one deal, deal search and the
 * notifications. Tables: DealBanners (BannerId, Logo, BrandId), DealBrands (BrandId, Logo,
 * BrandName), DealOutlets (OutletId, OutletName, PhotoPath), Deals (DealId, BrandId and the deal
 * fields the app reads), DealNews (NewsId, NewsHeading, NewsMatter, PhotoPath), Notifications
 * (NotificationId, Heading, Matter, PhotoPath, NotificationIssuedDate).
 */
final class DealsApi {
    private static final String[] SEARCHED = {"DealBy", "Catyegory", "Offer", "OfferText"};

    static void register() {
        // -> every section of the hub at once; a deal is listed as {DealId, PhotoPath}.
        Backend.route("app9/getDealsDashboard.php", p -> new JSONObject()
                .put("Banners", rows("DealBanners"))
                .put("HotDeals", rows("DealBrands"))
                .put("LocalDeals", rows("DealOutlets"))
                .put("NearMe", new JSONArray(dealItems(copy("Deals"))))
                .put("News", rows("DealNews"))
                .put("Notifications", rows("Notifications")).toString());
        // BrandId -> {"Deals":[{DealId, PhotoPath}]}, the deals of that brand or outlet.
        Backend.route("app9/getBrandDeals.php", p -> {
            String brand = p.getOrDefault("BrandId", "");
            if (brand.isEmpty()) {
                return Backend.fail("BrandId is required");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject deal : copy("Deals")) {
                if (brand.equals(deal.optString("BrandId"))) {
                    found.add(deal);
                }
            }
            return Backend.list("Deals", dealItems(found));
        });
        // DealId -> {"Result":[deal]}, or Result F when there is no such deal.
        Backend.route("app9/getDeal.php", p -> {
            JSONObject deal = Backend.find("Deals", "DealId", p.get("DealId"));
            return deal == null ? Backend.fail("Deal not found") : Backend.result(deal);
        });
        // Text -> {"Deals":[{DealId, PhotoPath}]}, the deals whose texts contain it (any case).
        Backend.route("app9/searchDeals.php", p -> {
            String text = p.getOrDefault("Text", "").trim().toLowerCase(Locale.ROOT);
            if (text.isEmpty()) {
                return Backend.fail("Text is required");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject deal : copy("Deals")) {
                for (String key : SEARCHED) {
                    if (deal.optString(key).toLowerCase(Locale.ROOT).contains(text)) {
                        found.add(deal);
                        break;
                    }
                }
            }
            return Backend.list("Deals", dealItems(found));
        });
        // -> {"Notifications":[...]}, every notification.
        Backend.route("app9/getNotifications.php", p -> Backend.list("Notifications", Backend.table("Notifications")));
        // NotificationId -> {"Result":[notification]}, or Result F when there is none.
        Backend.route("app9/getNotification.php", p -> {
            JSONObject n = Backend.find("Notifications", "NotificationId", p.get("NotificationId"));
            return n == null ? Backend.fail("Notification not found") : Backend.result(n);
        });
    }

    private static List<JSONObject> copy(String table) {
        List<JSONObject> rows = Backend.table(table);
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    private static JSONArray rows(String table) {
        return new JSONArray(copy(table));
    }

    private static List<JSONObject> dealItems(List<JSONObject> deals) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject deal : deals) {
            items.add(new JSONObject().put("DealId", deal.getString("DealId")).put("PhotoPath", deal.getString("DealThumbnil")));
        }
        return items;
    }
}

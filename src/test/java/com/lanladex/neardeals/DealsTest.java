/*
 * Robolectric tests of the deals side of the app. Each test seeds backend tables with JSON rows,
 * builds an activity, then checks list rows, started intents, toasts or posted notifications,
 * passing Wait.until a condition on the loaded views first. setUp gives every test two banners,
 * one brand, one outlet, three deals, one news item and two notifications. The picture test resets
 * these and reseeds with image addresses. The helpers find a row by the text it shows, tap a view,
 * and check the target class and extra of the next started intent.
 */
package com.lanladex.neardeals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.google.firebase.messaging.RemoteMessage;
import com.lanladex.neardeals.util.AlarmReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DealsTest {

    /**
     * reset follows start so each test sees only the rows added here. The ids matter: D1 and D3
     * share brand B1 and D2 belongs to outlet O1, which the brand and single-deal checks rely on.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Backend.table("DealBanners").add(row("BannerId", "1", "Logo", "", "BrandId", "B1"));
        // Banner 2 has an empty BrandId, and the hub test expects tapping it to start nothing.
        Backend.table("DealBanners").add(row("BannerId", "2", "Logo", "", "BrandId", ""));
        Backend.table("DealBrands").add(row("BrandId", "B1", "Logo", "", "BrandName", "Fresh Mart"));
        Backend.table("DealOutlets").add(row("OutletId", "O1", "OutletName", "Corner Bakery", "PhotoPath", ""));
        deal("D1", "B1", "Fresh Mart", "Fruit basket");
        deal("D2", "O1", "Corner Bakery", "Birthday cakes");
        deal("D3", "B1", "Fresh Mart", "Vegetables");
        Backend.table("DealNews").add(row("NewsId", "N1", "NewsHeading", "Outlets joined", "NewsMatter", "Three more", "PhotoPath", ""));
        // C1 has a photo path and C2 has none, which drives the VISIBLE versus GONE photo checks
        // on both list screens.
        Backend.table("Notifications").add(row("NotificationId", "C1", "Heading", "Weekend sale", "Matter", "Half price",
                "PhotoPath", "sale.png", "NotificationIssuedDate", "2024-01-05"));
        Backend.table("Notifications").add(row("NotificationId", "C2", "Heading", "Welcome", "Matter", "Thanks",
                "PhotoPath", "", "NotificationIssuedDate", "2024-01-01"));
    }

    /**
     * Pairs alternating key and value arguments, so row("A", "1", "B", "2") gives {A:1, B:2}. An
     * odd number of arguments throws ArrayIndexOutOfBoundsException at kv[i + 1].
     */
    private static JSONObject row(String... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * Every deal gets the same fixed offer fields, such as MRP 100, OfferPrice 90 and contact
     * 9000000001. Only the id, brand, seller name and offer text vary, so tests tell deals apart
     * by those.
     */
    private static void deal(String id, String brand, String by, String text) throws Exception {
        Backend.table("Deals").add(row("DealId", id, "BrandId", brand, "DealBy", by, "Catyegory", "Shop",
                "DealByThumbnil", "", "DealThumbnil", "", "Offer", "10% off", "OfferText", text, "OfferPrice", "90",
                "MRP", "100", "LikeCount", "4", "MyLike", "N", "RedirectURL", "", "ContactNo", "9000000001",
                "IsVerified", "Y", "Rating", "5"));
    }

    /** The stand-in's address of a picture that it serves with the bytes of stubs/data/images/NAME.png. */
    private static String picture(String name) throws Exception {
        // Reads the PNG from stubs/data/images relative to the working directory and registers it
        // in Backend.files under images/NAME.png. The returned address ends in that same key after
        // its host part.
        Backend.files.put("images/" + name + ".png", Files.readAllBytes(Paths.get("stubs/data/images", name + ".png")));
        return "https://backend.example/images/" + name + ".png";
    }

    /** Whether the list shows that many rows and the image view with that id in each holds a picture. */
    private static boolean pictured(ViewGroup list, int id, int rows) {
        // Returns false at the first row whose image view has no drawable or a drawable of
        // non-positive intrinsic width. The row count is compared only after every shown row has
        // passed.
        for (int i = 0; i < list.getChildCount(); i++) {
            Drawable picture = ((ImageView) list.getChildAt(i).findViewById(id)).getDrawable();
            if (picture == null || picture.getIntrinsicWidth() <= 0) {
                return false;
            }
        }
        // With rows set to 0, an empty list passes because the loop never runs.
        return list.getChildCount() == rows;
    }

    /** The row (child of a list) whose view with that id shows the text. */
    private static View rowWith(ViewGroup list, int id, String text) {
        // Rows without a view of that id are skipped and the first match wins. A null result makes
        // a following tap or findViewById call throw NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity a, View v) {
        // getNextStartedActivity removes and returns the oldest unread started intent, so each tap
        // is read before the next one. Null means the click started nothing.
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Intent i, Class<?> screen, String key, String value) {
        // Throws NullPointerException when the tap started nothing, so a missing navigation still
        // fails the test.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getStringExtra(key));
    }

    @Test
    public void hubShowsEachSectionAndItsTapsOpenTheDeals() {
        // setup() drives the activity through its lifecycle until it is visible.
        DealsDashboardActivity hub = Robolectric.buildActivity(DealsDashboardActivity.class).setup().get();
        ViewGroup hot = hub.findViewById(R.id.LstHotDeals);
        ViewGroup local = hub.findViewById(R.id.LstLocalDeals);
        RecyclerView near = hub.findViewById(R.id.LstNearDeals);
        ViewGroup banners = hub.findViewById(R.id.DealsBanners);
        ListView news = hub.findViewById(R.id.LstDealsNews);
        ListView notes = hub.findViewById(R.id.LstDealsNotifications);
        // Counts expected from setUp are one hot brand, three near deals, two banners, two
        // notifications and one news item. The near list uses the adapter count because a
        // RecyclerView's child count covers only laid-out rows.
        Wait.until(() -> hot.getChildCount() == 1 && near.getAdapter().getItemCount() == 3 && banners.getChildCount() == 2
                && notes.getChildCount() == 2 && news.getChildCount() == 1);

        assertNotNull(rowWith(news, R.id.NewsHeading, "Outlets joined"));
        assertNotNull(rowWith(local, R.id.OutletName, "Corner Bakery"));
        assertOpens(tap(hub, rowWith(hot, R.id.BrandId, "B1")), DealDetailActivity.class, "BrandId", "B1");
        // The outlet row opens DealDetailActivity with its OutletId under the BrandId key, so
        // brands and outlets share one detail screen.
        assertOpens(tap(hub, rowWith(local, R.id.OutletId, "O1")), DealDetailActivity.class, "BrandId", "O1");
        // Near deals open the single-deal screen keyed by DealId instead.
        assertOpens(tap(hub, rowWith(near, R.id.DealId, "D2")), SingleDealDetailActivity.class, "DealId", "D2");
        assertOpens(tap(hub, rowWith(banners, R.id.Refrence, "B1")), DealDetailActivity.class, "BrandId", "B1");
        // A banner without a brand does nothing.
        assertNull(tap(hub, rowWith(banners, R.id.Refrence, "")));

        // Photo visibility follows the notification's PhotoPath: C1 has sale.png and C2 has an
        // empty path.
        assertEquals(View.VISIBLE, rowWith(notes, R.id.Heading, "Weekend sale").findViewById(R.id.PhotoPath).getVisibility());
        assertEquals(View.GONE, rowWith(notes, R.id.Heading, "Welcome").findViewById(R.id.PhotoPath).getVisibility());
        // The issued date is shown behind a "Date : " prefix.
        assertEquals("Date : 2024-01-01", ((TextView) rowWith(notes, R.id.Heading, "Welcome")
                .findViewById(R.id.NotificationIssuedDate)).getText().toString());
    }

    @Test
    public void hubPicturesComeFromTheStandInAndTheNotificationPhotoStays() throws Exception {
        // reset drops the rows from setUp so every row here carries a served picture. Brand B2 and
        // its deal D2 make two hot brands and two near deals.
        Backend.reset();
        Backend.table("DealBanners").add(row("BannerId", "1", "Logo", picture("banner1"), "BrandId", "B1"));
        Backend.table("DealBanners").add(row("BannerId", "2", "Logo", picture("banner2"), "BrandId", ""));
        Backend.table("DealBrands").add(row("BrandId", "B1", "Logo", picture("brand1"), "BrandName", "Fresh Mart"));
        Backend.table("DealBrands").add(row("BrandId", "B2", "Logo", picture("brand2"), "BrandName", "City Shoes"));
        Backend.table("DealOutlets").add(row("OutletId", "O1", "OutletName", "Corner Bakery", "PhotoPath", picture("outlet1")));
        deal("D1", "B1", "Fresh Mart", "Fruit basket");
        deal("D2", "B2", "City Shoes", "Sports shoes");
        // Thumbnails are patched into rows already added, by index, because deal() always writes
        // an empty DealThumbnil. Index 0 is D1 and index 1 is D2.
        Backend.table("Deals").get(0).put("DealThumbnil", picture("deal1"));
        Backend.table("Deals").get(1).put("DealThumbnil", picture("deal2"));
        Backend.table("Notifications").add(row("NotificationId", "C1", "Heading", "Weekend sale", "Matter", "Half price",
                "PhotoPath", picture("sale"), "NotificationIssuedDate", "2024-01-05"));

        DealsDashboardActivity hub = Robolectric.buildActivity(DealsDashboardActivity.class).setup().get();
        ViewGroup notes = hub.findViewById(R.id.LstDealsNotifications);
        // Each list must show its expected row count, with every image view holding a drawable of
        // positive width.
        Wait.until(() -> pictured(hub.findViewById(R.id.DealsBanners), R.id.imageView, 2)
                && pictured(hub.findViewById(R.id.LstHotDeals), R.id.PhotoPath, 2)
                && pictured(hub.findViewById(R.id.LstLocalDeals), R.id.PhotoPath, 1)
                && pictured(hub.findViewById(R.id.LstNearDeals), R.id.PhotoPath, 2)
                && pictured(notes, R.id.PhotoPath, 1));

        // A further layout pass keeps the notification's photo.
        notes.requestLayout();
        // isLayoutRequested turns false once the pass has run, so the following check sees the
        // state after that pass.
        Wait.until(() -> !notes.isLayoutRequested());
        assertTrue(pictured(notes, R.id.PhotoPath, 1));
    }

    @Test
    public void dealAndNotificationScreensShowWhatTheirIdSelects() {
        // BrandId B1 selects D1 and D3 from the fixture. D2 belongs to O1, and the count of two
        // keeps it out.
        DealDetailActivity brand = Robolectric.buildActivity(DealDetailActivity.class,
                new Intent().putExtra("BrandId", "B1")).setup().get();
        RecyclerView brandDeals = brand.findViewById(R.id.LstBrandDeals);
        Wait.until(() -> brandDeals.getChildCount() == 2);
        assertNotNull(rowWith(brandDeals, R.id.DealId, "D1"));
        assertNotNull(rowWith(brandDeals, R.id.DealId, "D3"));

        SingleDealDetailActivity single = Robolectric.buildActivity(SingleDealDetailActivity.class,
                new Intent().putExtra("DealId", "D2")).setup().get();
        // D2's fields come from deal(): seller Corner Bakery and MRP shown with an "MRP : "
        // prefix.
        Wait.until(() -> text(single, R.id.DealBy).equals("Corner Bakery"));
        assertEquals("Birthday cakes", text(single, R.id.OfferText));
        assertEquals("MRP : 100", text(single, R.id.MRP));
        assertEquals("9000000001", text(single, R.id.ContactNo));
        // D9 is not in the Deals table, so the screen reports it with a toast instead of filling
        // fields.
        Robolectric.buildActivity(SingleDealDetailActivity.class, new Intent().putExtra("DealId", "D9")).setup();
        Wait.until(() -> "Deal not found".equals(ShadowToast.getTextOfLatestToast()));

        DealsSearchActivity search = Robolectric.buildActivity(DealsSearchActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.LstSearchDeals);
        ((EditText) search.findViewById(R.id.edtSearchText)).setText("CAKE");
        // CAKE matches "Birthday cakes", so matching ignores case. The later search for television
        // must leave the adapter empty rather than keep the earlier result.
        search.findViewById(R.id.btnSearch).performClick();
        Wait.until(() -> found.getChildCount() == 1);
        assertNotNull(rowWith(found, R.id.DealId, "D2"));
        ((EditText) search.findViewById(R.id.edtSearchText)).setText("television");
        search.findViewById(R.id.btnSearch).performClick();
        Wait.until(() -> found.getAdapter().getItemCount() == 0);

        // C2 has an empty PhotoPath, so this screen hides the photo view as well.
        CommonNotificationActivity note = Robolectric.buildActivity(CommonNotificationActivity.class,
                new Intent().putExtra("NotificationId", "C2")).setup().get();
        Wait.until(() -> text(note, R.id.Heading).equals("Welcome"));
        assertEquals("Thanks", text(note, R.id.Matter));
        assertEquals(View.GONE, note.findViewById(R.id.PhotoPath).getVisibility());

        // The full list shows both notifications and applies the same photo rule as the hub.
        NotificationListActivity all = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        ListView list = all.findViewById(R.id.LstNotifications);
        Wait.until(() -> list.getChildCount() == 2);
        assertNotNull(rowWith(list, R.id.Matter, "Half price"));
        assertEquals(View.GONE, rowWith(list, R.id.Heading, "Welcome").findViewById(R.id.PhotoPath).getVisibility());
    }

    @Test
    public void skipOnTheLauncherOpensTheHub() {
        // The launcher screen's skip button goes straight to the hub.
        MobileNoRegisterActivity start = Robolectric.buildActivity(MobileNoRegisterActivity.class).setup().get();
        assertEquals(DealsDashboardActivity.class.getName(),
                tap(start, start.findViewById(R.id.btnSkip)).getComponent().getClassName());
    }

    @Test
    public void pushMessageOfEachTypeOpensItsScreenOnTheChannel() {
        Context app = RuntimeEnvironment.getApplication();
        // The channel must already exist before any message arrives, so its creation does not wait
        // for the service.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(Constants.CHANNEL_ID));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Each case gives the TYPE value, the screen it must open, and the extra key under which
        // the message Id must travel.
        Object[][] cases = {
                {"SUPER_SAVER_DEALS", SingleDealDetailActivity.class, "DealId"},
                {"OTHER_DEALS", DealsDashboardActivity.class, "DealId"},
                {"COMMON_NOTIFICATION", CommonNotificationActivity.class, "NotificationId"}};
        // Every message is read from notification id 1 and its title must match the current case,
        // so each post replaces the one before.
        for (Object[] c : cases) {
            Bundle data = new Bundle();
            data.putString("title", "New " + c[0]);
            data.putString("body", "Tap to see");
            data.putString("TYPE", (String) c[0]);
            data.putString("Id", "7");
            // A RemoteMessage built from a Bundle carries title, body, TYPE and Id as data
            // entries.
            service.onMessageReceived(new RemoteMessage(data));
            Notification n = shadowOf(nm).getNotification(1);
            assertEquals(Constants.CHANNEL_ID, n.getChannelId());
            assertEquals("New " + c[0], shadowOf(n).getContentTitle().toString());
            // The content intent's saved intent must open the expected screen with Id 7 under the
            // case's key.
            assertOpens(shadowOf(n.contentIntent).getSavedIntent(), (Class<?>) c[1], (String) c[2], "7");
        }
        // a type the app does not know is still shown, and opens the hub
        Bundle other = new Bundle();
        // This message has no title, body or Id, yet it still posts under id 1 and falls back to
        // the hub.
        other.putString("TYPE", "NEWS");
        service.onMessageReceived(new RemoteMessage(other));
        assertEquals(DealsDashboardActivity.class.getName(),
                shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmBroadcastPostsNotificationOpeningTheMlmDashboard() {
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast is delivered on the main looper, so idling the looper runs the receiver
        // before the notification is read.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The alarm posts under notification id 0, apart from id 1 used by push messages.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void hubDrawerAndSearchOpenTheirScreens() {
        DealsDashboardActivity hub = Robolectric.buildActivity(DealsDashboardActivity.class).setup().get();
        NavigationView nav = hub.findViewById(R.id.nav_view);
        // Each drawer item is paired with the screen it must start.
        Object[][] items = {
                {R.id.nav_indian_vivah, IndianVivahSearchPanel.class},
                {R.id.nav_notifications, NotificationListActivity.class},
                {R.id.nav_about_nearDeals, AboutUsActivity.class},
                {R.id.nav_login, LoginActivity.class},
                {R.id.nav_terms_conditions1, TermsAndConditions.class},
                {R.id.nav_universal_policy1, UniversalPolicy.class}};
        for (Object[] item : items) {
            // performIdentifierAction runs the item's selection handler as a drawer tap would, and
            // each started intent is read before the next item.
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(),
                    shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        // Share starts a chooser that wraps an ACTION_SEND intent rather than naming a screen.
        nav.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The toolbar search action opens the search screen.
        shadowOf(hub).clickMenuItem(R.id.action_search);
        assertEquals(DealsSearchActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Builds the deals home screen from a banner pager, three horizontal RecyclerViews and two
 * ListViews. The horizontal lists show hot-deal brands, local outlets and nearby deals; the
 * ListViews show news and notifications. onCreate binds each adapter to its own list field before
 * calling loadDashboard. That lets one Volley GET fill all six lists from a single JSON reply and
 * then notify every adapter. The toolbar search item opens the search screen, and the navigation
 * drawer starts other screens or a share chooser.
 */
package com.lanladex.neardeals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.adapter.CommonNotificationAdapter;
import com.lanladex.neardeals.adapter.CustomPagerAdapter;
import com.lanladex.neardeals.adapter.HotDealsAdapter;
import com.lanladex.neardeals.adapter.LocalDealsAdapter;
import com.lanladex.neardeals.adapter.NearDealsAdapter;
import com.lanladex.neardeals.adapter.NewsListAdapterNew;
import com.lanladex.neardeals.app.AppController;
import com.lanladex.neardeals.model.BannerListing;
import com.lanladex.neardeals.model.CommonNotificationList;
import com.lanladex.neardeals.model.HotDealsClass;
import com.lanladex.neardeals.model.LocalDealsList;
import com.lanladex.neardeals.model.NearMeList;
import com.lanladex.neardeals.model.NewsList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The deals hub: banners, hot-deal brands, local outlets, deals near me, news and notifications,
 * all from one dashboard request; the drawer leads to the other parts of the app.
 */
public class DealsDashboardActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = DealsDashboardActivity.class.getSimpleName();
    /**
     * Refers to this activity and is used as the Intent context in the drawer handler.
     */
    Activity thisactivity = this;
    /**
     * Each list below belongs to this activity and is handed to its matching adapter in onCreate.
     * loadDashboard appends to them, so adapters show new rows only after notifyDataSetChanged.
     */
    ArrayList<BannerListing> banner_list = new ArrayList<>();
    ArrayList<HotDealsClass> hot_deals_list = new ArrayList<>();
    ArrayList<LocalDealsList> local_deals_list = new ArrayList<>();
    ArrayList<NearMeList> near_me_list = new ArrayList<>();
    ArrayList<NewsList> news_list = new ArrayList<>();
    ArrayList<CommonNotificationList> notification_list = new ArrayList<>();
    CustomPagerAdapter bannerAdapter;
    HotDealsAdapter hotDealsAdapter;
    LocalDealsAdapter localDealsAdapter;
    NearDealsAdapter nearDealsAdapter;
    NewsListAdapterNew newsAdapter;
    CommonNotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle ties the toolbar's navigation icon to the drawer. addDrawerListener keeps the
        // icon updated as the drawer opens or closes, and syncState sets it to the current state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // All adapters are created before loadDashboard queues the request, so the response
        // listener always finds them set.
        bannerAdapter = new CustomPagerAdapter(this, banner_list);
        ((ViewPager) findViewById(R.id.DealsBanners)).setAdapter(bannerAdapter);
        hotDealsAdapter = new HotDealsAdapter(this, hot_deals_list);
        horizontalList(R.id.LstHotDeals).setAdapter(hotDealsAdapter);
        localDealsAdapter = new LocalDealsAdapter(this, local_deals_list);
        horizontalList(R.id.LstLocalDeals).setAdapter(localDealsAdapter);
        nearDealsAdapter = new NearDealsAdapter(this, near_me_list);
        horizontalList(R.id.LstNearDeals).setAdapter(nearDealsAdapter);
        newsAdapter = new NewsListAdapterNew(this, news_list);
        ((ListView) findViewById(R.id.LstDealsNews)).setAdapter(newsAdapter);
        notificationAdapter = new CommonNotificationAdapter(this, notification_list);
        ((ListView) findViewById(R.id.LstDealsNotifications)).setAdapter(notificationAdapter);

        loadDashboard();
    }

    /**
     * Finds the RecyclerView and gives it a horizontal, non-reversed LinearLayoutManager. It
     * returns the view so the caller can attach an adapter in one expression.
     */
    private RecyclerView horizontalList(int id) {
        RecyclerView list = (RecyclerView) findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return list;
    }

    /**
     * Fetches every section of the hub in one request and fills the six lists.
     */
    public void loadDashboard() {
        String url = "https://backend.example/app9/getDealsDashboard.php";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Sections are parsed in a fixed order: Banners, HotDeals, LocalDeals,
                            // NearMe, News, Notifications. A missing array or key throws into the
                            // catch, so every section after the failing one stays empty while
                            // earlier ones keep their rows.
                            JSONObject record_details = new JSONObject(response);
                            JSONArray rows = record_details.getJSONArray("Banners");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                // Constructor argument order differs by model. Banners take id,
                                // logo, brand id, but hot deals below take brand id, logo, name.
                                banner_list.add(new BannerListing(obj.getString("BannerId"), obj.getString("Logo"), obj.getString("BrandId")));
                            }
                            rows = record_details.getJSONArray("HotDeals");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                hot_deals_list.add(new HotDealsClass(obj.getString("BrandId"), obj.getString("Logo"), obj.getString("BrandName")));
                            }
                            rows = record_details.getJSONArray("LocalDeals");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                // Outlet rows pass the name before the photo path.
                                local_deals_list.add(new LocalDealsList(obj.getString("OutletId"), obj.getString("OutletName"), obj.getString("PhotoPath")));
                            }
                            rows = record_details.getJSONArray("NearMe");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                // NearMe rows use the same NearMeList shape and NearDealsAdapter
                                // as the search and brand-deal screens.
                                near_me_list.add(new NearMeList(obj.getString("DealId"), obj.getString("PhotoPath")));
                            }
                            rows = record_details.getJSONArray("News");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                news_list.add(new NewsList(obj.getString("NewsId"), obj.getString("NewsHeading"), obj.getString("NewsMatter"), obj.getString("PhotoPath")));
                            }
                            rows = record_details.getJSONArray("Notifications");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject obj = rows.getJSONObject(i);
                                notification_list.add(new CommonNotificationList(obj.getString("NotificationId"), obj.getString("Heading"), obj.getString("Matter"), obj.getString("PhotoPath"), obj.getString("NotificationIssuedDate")));
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        // All six adapters are notified even after a parse failure, so whichever
                        // sections were filled are shown. Volley delivers this listener on the
                        // main thread, which is what allows the lists and adapters to be changed
                        // here directly.
                        bannerAdapter.notifyDataSetChanged();
                        hotDealsAdapter.notifyDataSetChanged();
                        localDealsAdapter.notifyDataSetChanged();
                        nearDealsAdapter.notifyDataSetChanged();
                        newsAdapter.notifyDataSetChanged();
                        notificationAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                    }
                });
        // Nothing clears the lists. A further call to this public method therefore appends a
        // second copy of every section.
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it can finish the activity.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here. It opens DealsSearchActivity and consumes the
        // event.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, DealsSearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each item starts a screen on top of this one, and none finishes this activity. The
        // drawer is closed afterwards whatever was chosen, and returning true shows the item as
        // selected.
        int id = item.getItemId();

        if (id == R.id.nav_indian_vivah) {
            startActivity(new Intent(thisactivity, IndianVivahSearchPanel.class));
        } else if (id == R.id.nav_notifications) {
            startActivity(new Intent(thisactivity, NotificationListActivity.class));
        } else if (id == R.id.nav_about_nearDeals) {
            startActivity(new Intent(thisactivity, AboutUsActivity.class));
        } else if (id == R.id.nav_login) {
            startActivity(new Intent(thisactivity, LoginActivity.class));
        } else if (id == R.id.nav_terms_conditions1) {
            startActivity(new Intent(thisactivity, TermsAndConditions.class));
        } else if (id == R.id.nav_universal_policy1) {
            startActivity(new Intent(thisactivity, UniversalPolicy.class));
        } else if (id == R.id.nav_share_app) {
            // Share sends a fixed app link as plain text through a system chooser, so the user
            // picks the receiving app.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanladex.neardeals");
            startActivity(Intent.createChooser(shareIntent, "Near Deals"));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}

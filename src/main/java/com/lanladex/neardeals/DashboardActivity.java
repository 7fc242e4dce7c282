/*
 * Hosts four member pages as swipeable tabs under a toolbar with a navigation drawer, but only
 * when a logged-in user is stored locally; otherwise it hands off to the login screen and
 * finishes. setupViewPager fixes the page order. That order is the index used both by the
 * tab-colour switch and by the drawer items that jump to a page. Selecting a tab recolours the tab
 * strip, the toolbar and, on Lollipop and later, the status bar. The logout item clears the stored
 * users before returning to login.
 */
package com.lanladex.neardeals;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard of plan mlm_app9: a navigation drawer and a tab strip over a ViewPager with the four
 * pages of this plan, added in setupViewPager.
 */
public class DashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Its pages need a stored member: with none, the member logs in first.
        if (new DatabaseHandler(this).getAllUser().isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            // finish removes this activity so that Back from the login screen does not return to a
            // dashboard with no user. return then skips all of the layout setup below.
            finish();
            return;
        }
        setContentView(R.layout.activity_dashboard);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow is enabled first. syncState below then sets the toolbar's navigation icon
        // to match whether the drawer is currently open or closed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, which builds one tab per adapter page
        // and labels it with getPageTitle.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Recolour tabs, toolbar and status bar to match the selected page
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case number is a page index from setupViewPager.
                int color;
                switch (tab.getPosition()) {
                    case 0: color = R.color.DashboardColor; break;
                    case 1: color = R.color.NewJoiningColor; break;
                    case 2: color = R.color.FundWithdrawalColor; break;
                    case 3: color = R.color.BankDetailColor; break;
                    // Any other position leaves the colours as they are. With four pages,
                    // positions stay within 0 to 3.
                    default: return;
                }
                tabLayout.setBackgroundColor(getResources().getColor(color));
                toolbar.setBackgroundColor(getResources().getColor(color));
                // setStatusBarColor exists only from API 21, and the window must draw system bar
                // backgrounds for that colour to appear.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = DashboardActivity.this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(color));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The order of the addFragment calls defines positions 0 to 3: Dashboard, New Joining, Fund
     * Withdrawal Request, Bank Details. Reordering them also means changing the colour switch and
     * the drawer handler, which use these indices.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentDashboard(), "Dashboard");
        adapter.addFragment(new FragmentNewJoining(), "New Joining");
        adapter.addFragment(new FragmentFundWithdrawalRequest(), "Fund Withdrawal Request");
        adapter.addFragment(new FragmentBankDetails(), "Bank Details");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is shut does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed without any action. Other items fall through to the
        // default handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Page adapter backed by two parallel lists. addFragment appends to both, so index i of the
     * fragments always pairs with index i of the titles. getItem and getPageTitle index the lists
     * directly, so a position at or beyond getCount throws.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Page items switch pages without animation because smoothScroll is false, and the other
        // items open separate screens. The drawer is closed in every case, and returning true
        // marks the item as handled.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            viewPager.setCurrentItem(0, false);
        } else if (id == R.id.nav_new_joining) {
            viewPager.setCurrentItem(1, false);
        } else if (id == R.id.nav_fund_withdrawal_request) {
            viewPager.setCurrentItem(2, false);
        } else if (id == R.id.nav_bank_details) {
            viewPager.setCurrentItem(3, false);
        } else if (id == R.id.nav_logout) {
            // Logging out removes every stored user and keeps the dashboard out of the back stack.
            DatabaseHandler db = new DatabaseHandler(this);
            db.deleteAllUser();
            Intent i = new Intent(DashboardActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_sekret_key) {
            Intent i = new Intent(DashboardActivity.this, AddSekretKey.class);
            startActivity(i);
        } else if (id == R.id.nav_terms_conditions) {
            Intent i = new Intent(DashboardActivity.this, TermsAndConditions700.class);
            startActivity(i);
        } else if (id == R.id.nav_universal_policy) {
            Intent i = new Intent(DashboardActivity.this, UniversalPolicy700.class);
            startActivity(i);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }
}

/*
 * Builds a dashboard screen from three parts: a toolbar, a side navigation drawer, and a swipeable
 * ViewPager of thirteen fragments with a linked tab strip. setupViewPager fixes each page's
 * position by the order of its addFragment calls. That position must stay in step with two other
 * places: the colour switch in the tab listener, and the index each drawer item passes to
 * setCurrentItem. A drawer item either jumps to a page, logs out by clearing the stored user and
 * opening the login screen, or opens a separate screen. Back closes an open drawer before it
 * leaves the activity.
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
import android.support.v4.widget.SwipeRefreshLayout;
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
 * Registered as the NavigationView's listener in onCreate, so drawer taps arrive at
 * onNavigationItemSelected.
 */
public class Dashboard700Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field because onNavigationItemSelected switches pages on it after onCreate has
     * finished.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_700);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Works only after setSupportActionBar, because until then getSupportActionBar does not
        // return the toolbar-backed bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button; the two strings are the
        // accessibility descriptions for opening and closing.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sets the toolbar indicator to match the drawer's current open or closed state; without
        // it the icon can show the wrong state at first.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must run before setupWithViewPager, which makes one tab per adapter page and uses
        // getPageTitle as that tab's label.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Keeps tabs and pages in step both ways. Swiping selects the matching tab, and selecting
        // a page from code (as the drawer does) also selects its tab, which fires the listener
        // below.
        tabLayout.setupWithViewPager(viewPager);

        // Recolour tabs, toolbar and status bar to match the selected page
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab){
                int tab_no = tab.getPosition();
                switch(tab_no)
                {
                    case 0:     tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.DashboardColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.DashboardColor));
                        // setStatusBarColor exists only from Lollipop (API 21), and the window
                        // paints the status bar only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                        // set. On older devices just the tab strip and the toolbar change colour.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.DashboardColor));

                        }
                        break;
                    case 1:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.NewJoiningColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.NewJoiningColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.NewJoiningColor));

                        }
                        break;
                    case 2:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.DirectReferalColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.DirectReferalColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.DirectReferalColor));

                        }
                        break;
                    case 3: tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.FundWithdrawalColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.FundWithdrawalColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.FundWithdrawalColor));

                        }
                        break;
                    case 4:tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.MyProfileColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.MyProfileColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.MyProfileColor));

                        }
                        break;
                    case 5:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.BankDetailColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.BankDetailColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.BankDetailColor));

                        }
                        break;
                    case 6:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.ChangePasswordColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.ChangePasswordColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.ChangePasswordColor));

                        }
                        break;
                    case 7:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.GenerateWalletPinColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.GenerateWalletPinColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.GenerateWalletPinColor));

                        }
                        break;
                    case 8:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.PinReceiedListColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.PinReceiedListColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.PinReceiedListColor));

                        }
                        break;
                    case 9:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.UsedPinColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.UsedPinColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.UsedPinColor));

                        }
                        break;
                    case 10:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.UnusedPinColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.UnusedPinColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.UnusedPinColor));

                        }
                        break;
                    case 11:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.TopUpColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.TopUpColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.TopUpColor));

                        }
                        break;
                    case 12:
                        tabLayout.setBackgroundColor(Dashboard700Activity.this.getResources().getColor(R.color.PinTransferColor));
                        toolbar.setBackgroundColor(getResources().getColor(R.color.PinTransferColor));
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = Dashboard700Activity.this.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(Dashboard700Activity.this.getResources().getColor(R.color.PinTransferColor));

                        }
                        break;


                    // A position with no case, such as 13 or above, leaves all three colours as
                    // they were.
                    default:
                        break;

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
     * Call order here sets each page's position, starting at 0 with Dashboard and ending at 12
     * with Pin Transfer. Inserting or moving a line shifts every later page, so the matching
     * switch cases and setCurrentItem indices must move with it.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentDashboard700(), "Dashboard");
        adapter.addFragment(new FragmentNewJoining700(), "New Joining");
        adapter.addFragment(new FragmentDirectRefrals700(), "My Direct Refrals");
        adapter.addFragment(new FragmentFundWithdrawalRequest700(), "Fund Withdrawal Request");
        adapter.addFragment(new FragmentMyProfile700(), "My Profile");
        adapter.addFragment(new FragmentBankDetails700(), "Bank Details");
        adapter.addFragment(new FragmentChangePassword700(), "Change Password");
        adapter.addFragment(new FragmentEPinRequest700(), "Generate Wallet pin");
        adapter.addFragment(new FragmentPinReceiveList700(), "Pin Receive List");
        adapter.addFragment(new FragmentUsedPinList700(), "Used Pin List");
        adapter.addFragment(new FragmentUnusedPinList700(), "Unused Pin List");
        adapter.addFragment(new FragmentTopUp700(), "Top Up");
        adapter.addFragment(new FragmentPinTransfer700(), "Pin Transfer");

        // Setting the adapter makes the pager ask getCount for the number of pages and getItem for
        // each one.
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes Back first. Only when it is closed does the default handling run,
        // which leaves this activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is treated as handled but does nothing; other items go to the default
            // handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds two parallel lists. addFragment appends to both at once, so a title's index always
     * matches its fragment's index, and both hold one entry per page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in setupViewPager; no new fragment is built here.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // This count sets how many pages and tabs exist: 13 after setupViewPager.
            return mFragmentList.size();
        }

        /**
         * Must be called before the adapter is attached, because the pager and tabs read the count
         * and titles when they are set up.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only called for positions below getCount, so the title list and the fragment list
            // must stay the same length.
            return mFragmentTitleList.get(position);
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {
            viewPager.setCurrentItem(0, false);
        } else if (id == R.id.nav_new_joining) {
            viewPager.setCurrentItem(1, false);
        } else if (id == R.id.nav_my_direct_refrals) {
            viewPager.setCurrentItem(2, false);
        } else if (id == R.id.nav_fund_withdrawal_request) {
            viewPager.setCurrentItem(3, false);
        } else if (id == R.id.nav_my_profile) {
            viewPager.setCurrentItem(4, false);
        } else if (id == R.id.nav_bank_details) {
            viewPager.setCurrentItem(5, false);
        } else if (id == R.id.nav_change_password) {
            viewPager.setCurrentItem(6, false);
        }
        else if (id == R.id.nav_e_pin_request) {
            viewPager.setCurrentItem(7, false);
        } else if (id == R.id.nav_pin_receive_list) {
            viewPager.setCurrentItem(8, false);
        } else if (id == R.id.nav_pin_used_list) {
            viewPager.setCurrentItem(9, false);
        } else if (id == R.id.nav_pin_unused_list) {
            viewPager.setCurrentItem(10, false);
        } else if (id == R.id.nav_top_up) {
            viewPager.setCurrentItem(11, false);
        } else if (id == R.id.nav_pin_transfer) {
            viewPager.setCurrentItem(12, false);
        }
        else if (id == R.id.nav_logout) {
            // Logout clears the stored user rows before opening the login screen. Finishing here
            // removes the dashboard, so Back from login does not return to it.
            DatabaseHandler db = new DatabaseHandler(this);
            db.deleteAllUser();
            Intent i = new Intent(Dashboard700Activity.this, LoginActivity.class);
            startActivity(i);
            finish();

        } else if (id == R.id.nav_sekret_key) {
            // Opened on top without finishing, so this dashboard stays underneath the key screen.
            Intent i = new Intent(Dashboard700Activity.this, AddSekretKey700.class);
            startActivity(i);
        } else if (id == R.id.nav_terms_conditions) {
            Intent i = new Intent(Dashboard700Activity.this, TermsAndConditions700.class);
            startActivity(i);
        } else if (id == R.id.nav_universal_policy) {
            Intent i = new Intent(Dashboard700Activity.this, UniversalPolicy700.class);
            startActivity(i);
        }
        // Runs for every item, even one that finished the activity, so the drawer is never left
        // open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }



}

/*
 * Runs the app's main screen, with a toolbar and drawer toggle, a side navigation drawer and a
 * bottom navigation bar. A tab selection builds or reuses a fragment and passes it to
 * switchFragment. switchFragment writes the bookmark flag and category id into the fragment's
 * arguments, then commits it into the content container on a later turn of the message loop.
 * onCreate wires the listeners and posts a delayed selection of the dashboard tab, so the first
 * fragment also arrives through the tab listener. Drawer items open other screens or helper
 * actions, log an event and close the drawer, while fragment slide callbacks hide or show the
 * bottom bar.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.pdfviewer.PDFViewer;

import updates.UpdatesFragment;
import app.ncert.browse.BoardResultFragment;
import app.ncert.browse.DefaultFragment;
import app.ncert.browse.HomeFragment;
import app.ncert.browse.ProfileFragment;
import app.ncert.browse.SlideEventsHolder;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.utils.AnimationUtil;
import letest.ncertbooks.utils.HomeDesignUtil;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

public class HomeDashboard extends BaseNavigationActivity implements
        NavigationView.OnNavigationItemSelectedListener
        , SlideEventsHolder.BottomBarSlideListener
{

    String logTag = "Home Dashboard Activity";
    private BottomNavigationView bottomNavigationView;
    /**
     * Opens a two-press exit window: set by the first back press and cleared by a posted runnable
     * two seconds later.
     */
    boolean backPressedOnce = false;
    /**
     * Decides between add and replace in switchFragment, so only the very first fragment is added
     * to the empty container.
     */
    private boolean isFirstTransaction = true;
    private int selectedTabIndex = 0;
    /**
     * Passed to UpdatesFragment and also written as "isbookmark" into the arguments of every
     * fragment that switchFragment shows.
     */
    private int bookmarkFlag = 0;
    private boolean pendingRefresh = false;
    /**
     * Assigned only when the updates tab is chosen, yet stamped onto every switched fragment, so
     * other tabs get the last value, or null before the updates tab has ever been picked.
     */
    String categoryId;
    private boolean keepBookmarkFlag = false;
    /**
     * Cached so that going back to the dashboard tab reuses one instance, which refreshHome also
     * reaches.
     */
    private HomeFragment homeFragment;
    private ProfileFragment profileFragment;
    private HomeDesignUtil designUtil;
    /**
     * Kept so that showUpdateMenuItem can later reveal the drawer item that styleUpdateMenuItem
     * hid.
     */
    private MenuItem appUpdateItem;

    /**
     * Maps each bottom tab to a fragment, a screen title and a highlight index for designUtil. An
     * unknown id leaves the fragment null, so it logs an empty title, switches nothing and still
     * returns true, which marks the item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            Fragment fragment = null;
            String title = "";
            switch (menuItem.getItemId()) {
                case R.id.app_navigation_home:
                    // The bookmark flag is reset to 0 on every visit to this tab unless
                    // keepBookmarkFlag is set. The flag is then cleared again after use, so it
                    // lasts for one selection at most.
                    if (!keepBookmarkFlag)
                        bookmarkFlag = 0;
                    categoryId = SupportUtil.getDailyUpdateIds();
                    fragment = UpdatesFragment.newInstance(bookmarkFlag, categoryId);
                    // The tracked name "Update" differs from the shown title "Updates"; only the
                    // tracked one goes to the event tracker.
                    title = "Update";
                    setScreenTitle("Updates");
                    setAdsEnabled(true);
                    keepBookmarkFlag = false;
                    designUtil.updateSelection(0);
                    break;

                case R.id.navigation_dashboard:
                    fragment = getHomeFragment();
                    setScreenTitle("Home");
                    setAdsEnabled(true);
                    title = "Home";
                    designUtil.updateSelection(1);
                    break;

                case R.id.navigation_board_result:
                    // A new result fragment is made on each selection. This case does not call
                    // setAdsEnabled, so the ads setting left by the previous tab stays in effect.
                    fragment = BoardResultFragment.newInstance();
                    setScreenTitle("Board Result");
                    title = "Result";
                    designUtil.updateSelection(3);
                    break;

                case R.id.navigation_profile:
                    // The cached profile fragment is put back into explore mode each time it is
                    // reused, matching the mode it was created with.
                    fragment = getProfileFragment();
                    setScreenTitle("Profile");
                    setAdsEnabled(false);
                    title = "Profile";
                    designUtil.updateSelection(4);
                    break;
            }
            getEventTracker().trackBottomNavigation(title);

            if (fragment != null)
                switchFragment(fragment);

            return true;
        }
    };

    /**
     * Starts BrowserActivity with the url and name extras only when a network is available;
     * otherwise it shows the no-internet toast.
     */
    private void openInBrowser(String url, String name) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent browserIntent = new Intent(this, BrowserActivity.class);
            browserIntent.putExtra("url", url);
            browserIntent.putExtra("name", name);
            startActivity(browserIntent);
        } else NetworkUtils.showToastInternet(this);
    }

    public static Fragment createDefaultFragment() {
        return new DefaultFragment();
    }

    private Fragment getHomeFragment() {
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
        }
        return homeFragment;
    }

    private Fragment getProfileFragment() {
        if (profileFragment == null) {
            profileFragment = ProfileFragment.newInstance(true);
        } else {
            profileFragment.setExploreMode(true);
        }
        return profileFragment;
    }

    /**
     * Hides the drawer's update entry and sets its title to "App Update" in red. The span covers
     * the whole string, from 0 to its length.
     */
    private void styleUpdateMenuItem(NavigationView navigationView) {
        appUpdateItem = navigationView.getMenu().findItem(R.id.nav_update);
        if (appUpdateItem != null) {
            appUpdateItem.setVisible(false);
            SpannableString s = new SpannableString("App Update");
            s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
            appUpdateItem.setTitle(s);
        }
    }

    /**
     * The dashboard tab is selected 100 ms later on the current thread's looper. Setting the id
     * fires navigationListener, so the home fragment goes through the normal switchFragment path.
     */
    private void selectDashboardTab() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomNavigationView.setSelectedItemId(R.id.navigation_dashboard);
            }
        }, 100);
    }

    @Override
    public void setBottomBarVisible(boolean isVisible) {
        if (isVisible)
            AnimationUtil.slideUp(bottomNavigationView);
        else
            AnimationUtil.slideDown(bottomNavigationView);
    }

    @Override
    protected void showUpdateMenuItem() {
        if (appUpdateItem != null) {
            appUpdateItem.setVisible(true);
        }
    }

    /**
     * When preferences are saved and fragments are on the back stack, back pops one entry.
     * Otherwise the first press shows a toast and the second press within two seconds finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (UserPreferenceManager.isPreferenceSaved(this) && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        if (backPressedOnce) {
            super.onBackPressed();
            finish();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();
            // Clears the flag after 2000 ms, so a second press after that restarts the two-press
            // cycle.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2 * 1000);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Logger.e(logTag, "Start");

        // Must be created before the bottom-bar listener can run, because every tab case calls
        // designUtil.updateSelection.
        designUtil = new HomeDesignUtil(this, 4);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setScreenTitle("Dashboard");

        bottomNavigationView = findViewById(R.id.app_navigation);
        // The listener is attached before selectDashboardTab posts its selection, so the delayed
        // selection reaches it.
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        bottomNavigationView.setItemIconTintList(SupportUtil.getNavColor(this));
        bottomNavigationView.setItemTextColor(SupportUtil.getNavColor(this));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Syncs the hamburger icon with the drawer's current open or closed state after the toggle
        // is registered.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        selectDashboardTab();

        SupportUtil.handleNotification(this);

        // Runs after the drawer listener is set and stores appUpdateItem, which showUpdateMenuItem
        // needs before it can reveal the entry.
        styleUpdateMenuItem(navigationView);
        initDashboardExtras();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        configureMenu(menu);
        return true;
    }

    @Override
    protected void setAdsEnabled(boolean isVisible) {

    }

    /**
     * Each drawer entry runs its action and logs a named event, except the preference entry, which
     * logs nothing. The drawer is closed and true is returned for every item, including unmatched
     * ones.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            SupportUtil.share("", this);
            getEventTracker().trackNavigationDrawer("share");
        } else if (id == R.id.nav_rate_us) {
            SupportUtil.rateUs(this);
            getEventTracker().trackNavigationDrawer("rateUs");
        } else if (id == R.id.nav_more_apps) {

            SupportUtil.accountAppOpens(this);

            getEventTracker().trackNavigationDrawer("moreApps");
        } else if (id == R.id.privacy_policy) {
            openInBrowser("https://books-app.example/privacy-policy", getResources().getString(R.string.title_policy));
            getEventTracker().trackNavigationDrawer("privacyPolicy");
        } else if (id == R.id.nav_bookmark) {
            SupportUtil.openUpdatesActivity(this, SupportUtil.getDailyUpdateIds(), "Article Bookmarks", 1);
            getEventTracker().trackNavigationDrawer("articleBookmark");
        } else if (id == R.id.nav_bookmark_que) {
            McqApplication.getInstance2().openBookmarks(this);
            getEventTracker().trackNavigationDrawer("MCQBookmark");
        } else if (id == R.id.nav_downloaded_books) {
            openDownloadedBooks();
            getEventTracker().trackNavigationDrawer("downloadedBooks");
        } else if (id == R.id.nav_update) {
            SupportUtil.updateApp(this);
            getEventTracker().trackNavigationDrawer("update");
        }else if (id == R.id.nav_bookmark_pdf) {
            PDFViewer.openPdfBookmarkActivity(this);
            getEventTracker().trackNavigationDrawer("PdfBookmark");
        }else if (id == R.id.nav_change_preferences) {
            UserPreferenceActivity.open(this);
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void openDownloadedBooks() {
        PDFViewer.openPdfDownloadedListActivity(this);
    }
    /**
     * After sharing or rating, the item still goes to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i==R.id.action_rateUs) {
            SupportUtil.rateUs(this);
            getEventTracker().trackOptionsMenu("RateUs");
        } else if (i==R.id.action_share) {
            SupportUtil.share("",this);
            getEventTracker().trackOptionsMenu("Share");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSlideDown() {
        setBottomBarVisible(false);
    }

    @Override
    public void onSlideUp() {
        setBottomBarVisible(true);
    }

    /**
     * The arguments are built fresh on each call, so a reused fragment gets the current bookmark
     * flag and category id. Any exception from setArguments is printed and the transaction still
     * goes ahead.
     */
    public void switchFragment(Fragment fragment) {

        try {
            Bundle bundle = new Bundle();
            bundle.putInt("isbookmark", bookmarkFlag);
            bundle.putString("cat_id", categoryId);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posting defers the transaction until the current callback has returned, for example the
        // tab listener or the delayed dashboard selection.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getSupportFragmentManager() != null) {
                        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                        if (t != null) {
                            // the first fragment is added, later ones replace it
                            if (isFirstTransaction) {
                                t.add(R.id.content, fragment).commit();
                                isFirstTransaction = false;
                            } else {
                                t.replace(R.id.content, fragment).commit();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing until the dashboard tab has created homeFragment at least once.
     */
    @Override
    public void refreshHome() {
        if (homeFragment != null) {
            homeFragment.reloadIfListEmpty();
        }
    }

}

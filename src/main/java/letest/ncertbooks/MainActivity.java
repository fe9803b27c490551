/*
 * Home screen. Four cards open ClassesActivity with a book type and a title, while the drawer and
 * the options menu handle share, rating and the policy page. Quotes flow from the network into the
 * database and from there into the pager. onCreate requests the newest nine quotes, and each
 * successful response triggers refreshQuotes. refreshQuotes reads the stored quotes into
 * fetchedQuotes in the background, then copies them into the pager's list in its completion
 * callback. The shouldLoadMore flag makes the first successful response after startup or after a
 * load-more request fetch one further page below the lowest stored id.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import base.BaseAppActivity;
import home.QuotePagerAdapter;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import database.AppDatabase;

public class MainActivity extends BaseAppActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, QuotePagerAdapter.QuoteLoadListener ,  NetworkUtil.OnCustomResponse{
    RelativeLayout rdSharmaButton, ncertBookButton, ncertSolutionButton, hcVermaButton;
    /**
     * Mirrors the pager's selected page through onPageSelected, and the prev and next buttons step
     * from it.
     */
    private int currentPage = 0;
    private ViewPager quotePager;
    private ImageView prevButton, nextButton;
    /**
     * The list the pager adapter holds. Only refreshQuotes' completion callback changes it,
     * followed by notifyDataSetChanged.
     */
    private ArrayList<QuoteData> quotes = new ArrayList<>();
    /**
     * The database read in refreshQuotes' background task fills this list before it is copied into
     * quotes, so the adapter's list is not touched during the read.
     */
    private ArrayList<QuoteData> fetchedQuotes = new ArrayList<>();
    private AppDatabase repository;
    /**
     * Starts true, so the first successful response after startup also fetches an older page.
     */
    private boolean shouldLoadMore = true;

    private void loadQuotes(int latestId) {
        if (AppNetworkStatus.getInstance(this).isOnline()) {
            // Asks for 9 quotes relative to latestId, and the outcome arrives in this activity's
            // onCustomResponse.
            NetworkUtil.fetchHomeQuotes(9, latestId, this);
        } else {
            SupportUtil.customToast(MainActivity.this, "Check Internet connection to Download Files");
        }
    }

    private void init() {

        ncertBookButton = findViewById(R.id.ll_ncert_book);
        ncertSolutionButton = findViewById(R.id.ll_ncert_solution);
        rdSharmaButton = findViewById(R.id.ll_rdsharma_solution);
        hcVermaButton = findViewById(R.id.ll_hc_verma_solution);


        // All click and pager wiring depends on this view existing in the layout. When it is
        // absent, quotePager stays null, which refreshQuotes checks before notifying.
        if (ncertBookButton != null) {
            ncertBookButton.setOnClickListener(this);
            ncertSolutionButton.setOnClickListener(this);
            rdSharmaButton.setOnClickListener(this);
            hcVermaButton.setOnClickListener(this);

        quotePager = findViewById(R.id.pager);
        prevButton = findViewById(R.id.iv_prev);
        nextButton = findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        quotePager.setAdapter(new QuotePagerAdapter(this, quotes, this));

        quotePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        }

    }

    public void refreshQuotes() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                repository.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        repository.fetchQuotes(fetchedQuotes);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                quotes.clear();
                quotes.addAll(fetchedQuotes);
                if (quotePager != null && quotePager.getAdapter() != null) {
                    quotePager.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only a closed drawer lets back leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_ncert_book:
                intent = new Intent(MainActivity.this, ClassesActivity.class);
                intent.putExtra("booktype", "NCERT Books");
                intent.putExtra("title", getString(R.string.NCERT_Books));
                startActivity(intent);
                break;
            case R.id.ll_ncert_solution:
                intent = new Intent(MainActivity.this, ClassesActivity.class);
                intent.putExtra("booktype", "NCERT Solution English");
                intent.putExtra("title", getString(R.string.NCERT_solution));
                startActivity(intent);
                break;
            case R.id.ll_rdsharma_solution:
                intent = new Intent(MainActivity.this, ClassesActivity.class);
                intent.putExtra("booktype", "RD SHARMA SOLUTION");
                intent.putExtra("title", getString(R.string.rd_sharma));
                startActivity(intent);
                break;
            case R.id.ll_hc_verma_solution:
                intent = new Intent(MainActivity.this, ClassesActivity.class);
                // Unlike the other three cards, this book type string is the view id's name.
                intent.putExtra("booktype", "ll_hc_verma_solution");
                intent.putExtra("title", getString(R.string.hc_verma_solution));
                startActivity(intent);
                break;
            case R.id.iv_prev:
                // One quote back from the pager's current item (onPageSelected keeps currentPage)
                quotePager.setCurrentItem(currentPage - 1, true);
                break;

            case R.id.iv_next:
                // ViewPager clamps the requested index to its range, so next on the last quote and
                // prev on the first one stay in place.
                quotePager.setCurrentItem(currentPage + 1, true);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        repository = NcertApplication.getInstance().getDatabase();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), MainActivity.this);
        init();
        // The first request passes 999999999 as latestId. onCustomResponse then follows with one
        // page below the lowest stored id.
        loadQuotes(999999999);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public void onCustomLoadMore() {
        // Re-arms the follow-up page fetch in onCustomResponse.
        shouldLoadMore = true;
        repository.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // With no unstored ids, this pages below the lowest stored quote id. Otherwise it
                // fetches those ids, and their response arrives in onCustomResponse.
                String ids[] = repository.getUnstoredQuoteIds();
                if (ids == null) {
                    int lastId = repository.getLowestQuoteId();
                    // Each paging step pairs fetchHomeLatestIds with loadQuotes from the same
                    // lowest stored id.
                    NetworkUtil.fetchHomeLatestIds(9, lastId, hashCode());
                    loadQuotes(lastId);
                } else {
                    Logger.e("IDS", ids + "");
                    NetworkUtil.fetchHomeArticleArrayId(ids, MainActivity.this);
                }
                return null;
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            SupportUtil.share("", this);
        } else if (id == R.id.nav_rate_us) {
            SupportUtil.rateUs(this);
        } else if (id == R.id.nav_more_apps) {
            SupportUtil.accountAppOpens(this);
        } else if (id == R.id.privacy_policy) {
            startActivity(new Intent(MainActivity.this, BrowserActivity.class));
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            // Home calls onBackPressed and then finish, so the screen closes even when back only
            // closed the drawer.
            finish();
        } else if (id == R.id.action_rateUs) {
            SupportUtil.rateUs(MainActivity.this);
        } else if (id == R.id.action_share) {
            SupportUtil.share("", MainActivity.this);
        }

        return super.onOptionsItemSelected(item);
    }


    protected void onResume() {
        super.onResume();
        // Reloads the pager from the database each time the screen returns to the foreground.
        refreshQuotes();
    }

    @Override
    public void onCustomResponse(boolean isSuccess, String errorMessage) {
        // Trace: the startup loadQuotes succeeds while shouldLoadMore is true, so one older page
        // is requested from the lowest stored id. The flag then drops to false, so that page's own
        // response only refreshes the pager.
        if (shouldLoadMore && isSuccess) {
            repository.callDBFunction(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    int lastId = repository.getLowestQuoteId();
                    NetworkUtil.fetchHomeLatestIds(9, lastId, hashCode());
                    loadQuotes(lastId);
                    return null;
                }
            });
        }
        // Cleared after any response, success or failure, so a failed first request also ends the
        // follow-up.
        shouldLoadMore = false;
        if(isSuccess) {
            // A failed response leaves the pager as it is.
            refreshQuotes();
        }
    }
}

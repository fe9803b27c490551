/*
 * Shows an ad banner and hosts one MCQ-browsing fragment, chosen from the intent's category id and
 * type. readIntentExtras fills the fields that showFragment copies into each new fragment's
 * arguments, so it must run before loadFragmentForType. The bookmark menu item flips a flag and
 * replaces the fragment with a fresh list that uses it, and each fragment goes on the back stack,
 * which the back handling takes into account.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.PageAdsAppCompactActivity;

import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

import app.ncert.browse.McqListFragment;
import app.ncert.browse.ClassListFragment;
import app.ncert.browse.CategoryListFragment;

public class NcertMcqActivity extends PageAdsAppCompactActivity {


    /**
     * Read from intent extras in readIntentExtras and passed on to every fragment by showFragment.
     */
    private int categoryId;
    private int contentType;
    private String title;
    private String tagDownload;
    private CategoryProperty categoryProperty;
    /**
     * Starts false, so lists opened on launch are not in bookmark mode until the menu item is
     * pressed.
     */
    private boolean bookmarked = false;
    private MenuItem favMenuItem;


    /**
     * True by default, both here and when the extra is absent.
     */
    private boolean showDate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncert_mcq);
        RelativeLayout adContainer = this.findViewById(R.id.adViewtop);
        SupportUtil.initAds(adContainer, this, "mcq_list");
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this, getSupportActionBar());

        }
        // With no extras the activity finishes, but loadFragmentForType still runs with categoryId
        // 0 and type 0, which matches no case, so nothing is shown.
        readIntentExtras();
        loadFragmentForType(categoryId);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            categoryId = extras.getInt("cat_id", 0);
            contentType = extras.getInt("type", 0);
            tagDownload = extras.getString("tag_download");
            title = extras.getString("title");
            showDate = extras.getBoolean("show_date", true);
            if (extras.getSerializable("data") != null) {
                categoryProperty = (CategoryProperty) extras.getSerializable("data");
                // The data object's title is used only when the title extra is empty.
                if (TextUtils.isEmpty(title)) {
                    title = categoryProperty.getTitle();
                }
            }
            if (!TextUtils.isEmpty(title) && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        } else {
            finish();
        }
    }

    // Picks the fragment for the category id; type 8 always opens the bookmarkable list
    private void loadFragmentForType(int i) {
        // Type 0 selects by category id; type 8 ignores the id; any other type shows nothing.
        // Example: cat_id 4542 with type 0 opens CategoryListFragment, while cat_id 4542 with type
        // 8 opens McqListFragment.
        if (contentType == 0) {
            switch (i) {
                case 1001:
                case 9999:
                case 15798:
                case 44543:
                case 966555999:
                case 967555999:
                case 968555999:
                    showFragment(ClassListFragment.newInstance(), false);
                    break;
                case 4518:
                case 4542:
                case 4549:
                case 4556:
                case 4615:
                case 4668:
                case 43506:
                case 43507:
                case 43508:
                    showFragment(CategoryListFragment.newInstance(), false);
                    break;
                case 4951:
                case 4952:
                case 7315:
                case 39373:
                case 43514:
                    showFragment(McqListFragment.newInstance(), bookmarked);
                    break;
                default:
                    break;
            }
        } else if (contentType == 8) {

            showFragment(McqListFragment.newInstance(), bookmarked);
        }

    }

    /**
     * Builds a new bundle from the current fields on each call and replaces the content container,
     * so toggling the bookmark repeatedly stacks one back-stack entry per toggle.
     */
    public void showFragment(Fragment fragment, Boolean isBookmark) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isbookmark", isBookmark);
        bundle.putInt("cat_id", categoryId);
        bundle.putString("tag_download", tagDownload);
        bundle.putString("title", title);
        bundle.putSerializable("data", categoryProperty);
        bundle.putSerializable("show_date", showDate);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTx = getSupportFragmentManager().beginTransaction();
        fragmentTx.replace(R.id.content, fragment);
        fragmentTx.addToBackStack(null);
        fragmentTx.commit();
    }

    @Override
    public void onBackPressed() {
        // With one back stack entry, back is applied twice instead of once.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // The first call pops the only fragment and the second leaves the activity, so the
            // empty container is never shown.
            super.onBackPressed();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }


    // The bookmark toggle's item, kept for its icon
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mcq_bookmark, menu);
        favMenuItem = menu.findItem(R.id.action_fav);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up button uses the same rule as onBackPressed.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                super.onBackPressed();
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else if (id == R.id.action_fav) {
            // favMenuItem is set in onCreateOptionsMenu, which runs before any item can be
            // selected; returning true keeps the event from the superclass.
            bookmarked = !bookmarked;
            favMenuItem.setIcon(bookmarked ? R.drawable.bookmark_gray : R.drawable.bookmark_non_fill);
            showFragment(McqListFragment.newInstance(), bookmarked);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

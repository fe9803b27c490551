/*
 * Shows a NewsFragment inside a holder layout with a back-enabled toolbar. onCreate sets the
 * layout first because the fragment goes into its R.id.content view. initFragment then reads the
 * launch extras and passes the same Bundle to the fragment as its arguments. It posts the fragment
 * transaction to the current looper, so the transaction runs after onCreate returns.
 */
package letest.ncertbooks.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import news.NewsFragment;

import com.midanix.PageAdsAppCompactActivity;

import letest.ncertbooks.R;

public class NcertNewsUpdatesActivity extends PageAdsAppCompactActivity {

    private String title;

    private void initFragment() {
        Bundle extras = getIntent().getExtras();
        // Without extras there is no title or fragment arguments, so the screen closes at once and
        // skips the toolbar setup.
        if (extras == null) {
            finish();
            return;
        }
        title = extras.getString("title");
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // A screen re-created (e.g. on rotation) already holds its restored fragment.
                if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
                    return;
                }
                Fragment fragment = new NewsFragment();
                fragment.setArguments(extras);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content, fragment);
                fragmentTransaction.commit();
            }
        };
        new Handler(Looper.myLooper()).post(myRunnable);
        // Runs before the posted fragment transaction, so the toolbar title is in place when the
        // fragment appears.
        setUpToolBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_holder);
        initFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolBar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // An empty or missing title leaves the action bar's default label.
            if (!TextUtils.isEmpty(title)) {
                supportActionBar.setTitle(title);
            }
        }
    }
}

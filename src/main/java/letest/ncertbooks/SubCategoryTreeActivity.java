package letest.ncertbooks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ncert.browse.SubCategoryFragment;
import app.ncert.browse.VideoListFragment;

/**
 * One level of a category tree (extras cat_id, title, host_type, sub_level). The entry level shows
 * VideoListFragment, which has its own title bar and opens every item one level deeper; the deeper
 * levels show SubCategoryFragment's grid under the action bar, where items play or go deeper again.
 */
public class SubCategoryTreeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_tree);
        boolean subLevel = getIntent().getBooleanExtra("sub_level", false);
        if (subLevel) {
            setTitle(getIntent().getStringExtra("title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            // The entry level hides the action bar, since VideoListFragment draws its own title
            // bar.
            getSupportActionBar().hide();
        }
        // After recreation the fragment manager restores the fragment, so adding one again would
        // stack a second.
        if (savedInstanceState == null) {
            Fragment fragment = subLevel ? new SubCategoryFragment() : new VideoListFragment();
            // All the extras (cat_id, title, host_type, sub_level) become the fragment's
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Hosts a CategoryListFragment for one CategoryBean passed in under the "title" extra, and titles
 * the toolbar with that bean's title. Without the bean it shows an error toast and finishes
 * instead of adding the fragment. The options menu's result item hands the same bean to
 * ResultListActivity under "data".
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ncert.browse.CategoryListFragment;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.SupportUtil;

public class MCQTestListActivity extends BaseToolbarActivity{
    private String title;
    private CategoryBean category;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_frame);
        initFragment();
        // Runs after initFragment even when initFragment has called finish, and it only shows a
        // toast.
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(MCQTestListActivity.this, "Check Internet connection to Download Files");
        }
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), MCQTestListActivity.this);
    }

    private void initFragment() {
        // MCQSubjectActivity puts the bean under this key when it opens this screen from a
        // notification.
        category =  (CategoryBean) getIntent().getSerializableExtra("title");
        if(category != null) {
            title = category.getTitle();
            setupToolbar();
            Fragment fragment = new CategoryListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("title",category);
            // A boolean true goes under "cat_id", next to the bean under "title".
            bundle.putBoolean("cat_id",true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        } else {
            SupportUtil.showToastCentre(MCQTestListActivity.this, "Error, please try later.");
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if(id == R.id.action_result) {
            openResultList();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    private void openResultList() {
        Intent intent = new Intent(this , ResultListActivity.class);
        // The bean is null here only if initFragment found none, and in that case the activity is
        // already finishing.
        intent.putExtra("data",category);
        startActivity(intent);
    }
}

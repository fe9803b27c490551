/*
 * Shows the MCQ subcategories of one parent category id as a single-column list. It reads from the
 * local database first, then refreshes from the network. Startup calls saveAndShowCategories with
 * null, which only reads stored rows. onCategoriesSaved shows those rows and then calls fetchData
 * once. fetchData loads from the network at once, or later when the config manager reports both a
 * loaded config and a connection. A non-empty network result goes back through
 * saveAndShowCategories to be written and reread, and a tap on a row opens the mock category
 * screen through McqApplication.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.network.ConnectivityListener;
import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.model.StatisticsLevel;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import home.CategoryAdapter2;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import database.AppDatabase;

public class MCQSubjectActivity extends BaseStatsAdsActivity implements CategoryAdapter2.CategoryClickListener {
    private int catId;
    private String title;
    private RecyclerView itemsRecyclerView;
    private TextView noDataText;
    private View noDataLayout;
    private View progressBar;
    /**
     * The adapter built in setUpList shares this list, and onCategoriesSaved refills it in place
     * on the main thread.
     */
    private ArrayList<CategoryBean> categories = new ArrayList<>();
    private AppDatabase repository;
    private CategoryAdapter2 categoryAdapter;
    /**
     * fetchData clears this flag. So the second pass through onCategoriesSaved, after the network
     * result is saved, does not fetch again, and the load cannot loop.
     */
    private boolean shouldFetch = true;
    private boolean fromNotification = false;
    /**
     * Read from the intent, defaulting to true, and passed to CategoryProperty.setSubCat on each
     * item tap.
     */
    private boolean isMcqSubCat = true;

    private void loadCategories() {
        NetworkUtil.getSubCatForMCQ(catId, new Response.Callback<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> categoryBeans) {
                // An empty or null reply only shows the no-data text, and any stored rows already
                // listed stay on screen.
                if (categoryBeans != null && categoryBeans.size() > 0) {
                    saveAndShowCategories(categoryBeans);
                } else {
                    showNoData();
                }
            }

            @Override
            public void onFailure(Exception e) {
                showNoData();
            }

            @Override
            public void onRetry(NetworkListener.Retry retryListener) {
                // The retry prompt appears only when nothing is listed. While stored rows are
                // showing, a retry request is ignored.
                if (categories == null || categories.size() <= 0) {
                    BaseUtil.showNoDataRetry(noDataLayout, retryListener);
                }
            }
        });

    }

    /**
     * The save runs off the main thread, and the result callback drives the UI. A null list skips
     * persisting and only reloads the stored rows, which replace categories on the main thread.
     */
    private void saveAndShowCategories(List<CategoryBean> list){
        TaskRunner.getInstance().executeAsync(() -> {
            return saveCategoriesAsync(list);
        }, result -> {
            onCategoriesSaved(result);
        });
    }

    private void openNotificationItem(CategoryBean category) {
        Intent intent = new Intent(this, MCQTestListActivity.class);
        intent.putExtra("title", category);
        startActivity(intent);
    }

    private ArrayList<CategoryBean> persistCategories(List list) throws Exception {
        if (list != null && list.size() > 0) {
            // Writing happens only for a non-empty list. Both calls take the same list and catId,
            // and the delete runs before the insert.
            repository.deleteExtraCategory(list, catId, BaseDatabaseHelper.DataType.CATEGORY);
            repository.insertCategories(list, catId);
        }
        // This runs even when list is null or empty. That is how the startup call with null still
        // reads the stored rows. They go to a new list: the adapter reads categories on the main
        // thread.
        ArrayList<CategoryBean> stored = new ArrayList<>();
        repository.fetchCategories(true, catId, stored);
        return stored;
    }

    private ArrayList<CategoryBean> saveCategoriesAsync(List list) throws Exception {
        // Whatever callDBFunction returns reaches onCategoriesSaved through the TaskRunner
        // callback.
        return repository.callDBFunction(() -> persistCategories(list));
    }

    private void onCategoriesSaved(ArrayList<CategoryBean> stored) {
        // A failed save or read (null) keeps the rows shown.
        if (stored != null) {
            categories.clear();
            categories.addAll(stored);
        }
        // Example: a first launch with an empty database reads an empty list, so nothing is shown
        // and only fetchData runs. After the network result is saved, the reread list is non-empty
        // and the adapter is built.
        if (categories != null && categories.size() > 0) {
            loadData();
        }
        if (shouldFetch) {
            fetchData();
        }
    }

    private void fetchData() {
        // Cleared before any branch, so even an offline start counts as the one fetch, and a later
        // save does not call the network again.
        shouldFetch = false;
        if (!SupportUtil.isNotConnected(MCQSubjectActivity.this)) {
            if (NcertApplication.getApp().getConfigManager().isConfigLoaded()) {
                loadCategories();
            } else {
                // The listener is keyed by this activity's hashCode. The handler below and
                // onDestroy use the same key to remove exactly this registration.
                NcertApplication.getApp().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
                        // One-shot listener: unregister before loading
                        NcertApplication.getApp().getConfigManager().getNetworkMonitor().removeConnectivityListener(MCQSubjectActivity.this.hashCode());
                        // An event with no connection or no config still uses up the listener, so
                        // this screen does no further network load.
                        if(isConnected && isConfigLoaded) {
                            loadCategories();
                        }
                    }
                });
            }
        } else {
            showNoData();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_cat);
        //init Ads
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), MCQSubjectActivity.this, "mcq_list");
        // This is only a toast; loading from the database goes ahead either way.
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(MCQSubjectActivity.this, "Check Internet connection to Download Files");
        }
        initDataFromArg();
        setupToolbar();
        initView();
        // Passing null makes this a read only, so stored rows are shown before any network call.
        saveAndShowCategories(null);
    }

    private void initDataFromArg() {
        title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is absent. This id scopes the database read, the network
        // request and the host choice on item tap.
        catId = getIntent().getIntExtra("cat_id", 0);
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        isMcqSubCat = getIntent().getBooleanExtra("is_mcq_sub_cat",true);
        addStatistics(new StatisticsLevel(catId, title));
        // The test list opens on top at once, while this activity still finishes its own setup
        // behind it.
        if(fromNotification) {
            //Handle notification item
            CategoryBean category =  (CategoryBean)getIntent().getSerializableExtra("notification");
            // The category travels under the "title" key, which MCQTestListActivity reads back as
            // a CategoryBean.
            openNotificationItem(category);
        }
        repository = NcertApplication.getInstance().getDatabase();
    }

    private void initView() {
        noDataLayout = findViewById(R.id.ll_no_data);
        noDataText = findViewById(R.id.tv_no_data);
        progressBar = findViewById(R.id.player_progressbar);
        itemsRecyclerView = findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void loadData() {
        noDataLayout.setVisibility(View.GONE);
        setUpList();
    }

    private void setUpList() {
        // Each call sets a new adapter over the same categories list, so every load redraws the
        // whole list.
        categoryAdapter = new CategoryAdapter2(this, categories, this);
        itemsRecyclerView.setAdapter(categoryAdapter);
    }

    @Override
    protected void onDestroy() {
        // A screen left before the config loaded stops waiting for it.
        NcertApplication.getApp().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
        super.onDestroy();
    }

    private void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showNoData() {
        progressBar.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        // The message depends on connectivity at the moment of the call, so a failure while online
        // reads "No Data".
        noDataText.setText(SupportUtil.isNotConnected(MCQSubjectActivity.this) ? "No internet connection." : "No Data");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomItemClick(int pos) {
        // This only warns; the mock category screen still opens below.
        if (SupportUtil.isNotConnected(MCQSubjectActivity.this)) {
            SupportUtil.showToastInternet(MCQSubjectActivity.this);
        }

        CategoryProperty categoryProperty = new CategoryProperty();
        // A catId of exactly 44543 selects "translater_host", and every other id selects
        // "translater_host_2".
        categoryProperty.setHost(catId == 44543 ? "translater_host": "translater_host_2");
        // pos indexes categories directly, the same list the adapter was built on.
        categoryProperty.setId(categories.get(pos).getId());
        categoryProperty.setSubCat(isMcqSubCat);
        categoryProperty.setImageResId(R.drawable.mcq_test);
        categoryProperty.setTitle(categories.get(pos).getTitle());
        McqApplication.getInstance2().openMockCategory(this, categoryProperty);
    }
}

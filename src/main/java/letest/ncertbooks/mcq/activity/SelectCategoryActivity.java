/*
 * Lists the subcategories of one category and starts a mock test from the ones the user picks.
 * onCreate reads the extras, binds the list and submit button, then fetches the category list
 * through the test handler; on success setUpList builds a fresh flag array parallel to categories.
 * In single-select mode a tap stores that one row's id and starts the download at once. In
 * multi-select mode taps toggle flags and the submit button gathers the checked ids. handleMCQ
 * turns selectedIds into an IN filter, downloads the questions and, on success, opens the test and
 * finishes.
 */
package letest.ncertbooks.mcq.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;

import gk.mokerlib.paid.util.DbHelper;

import java.util.ArrayList;

import adapter.SelectCategoryAdapter;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;

public class SelectCategoryActivity extends PageAdsAppCompactActivity implements SelectCategoryAdapter.OnCustomItemClick, View.OnClickListener {

    private SelectCategoryAdapter adapter;
    private int catId = 0;
    private int imageResId;
    /**
     * Read from the "data" extra: true enables checkbox toggling and the submit button, false
     * starts a test on a single tap.
     */
    private boolean multiSelect;
    private String title;
    /**
     * One flag per row, indexed like categories, and handed to the adapter, so a toggle made here
     * shows up when the list is redrawn.
     */
    private boolean[] selectedFlags;
    private RecyclerView recyclerView;
    private String query;
    private String hostKey;
    private ArrayList<MCQCategoryBean> categories;
    /**
     * Rebuilt on each submit or single tap; handleMCQ needs at least one entry because it passes
     * the first id to the download.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * True for every catId except 6, which picks hostKey "translater_host" instead of
     * "gk_main_host".
     */
    private boolean isMainHost;
    private String imageUrl;
    private CategoryProperty categoryProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cat);
        getDataFromArg();
        initViews();
        loadData();
    }


    /**
     * Same scoring as the intermediate screen (one mark per question, no negative marking, answers
     * shown), but always with test time 0.
     */
    private MCQMockHomeBean buildMockBean() {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0);
        mockHomeBean.setTestMarks(0);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setTestTime(0);
        mockHomeBean.setQuestMarks(1);
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(catId);
        return mockHomeBean;
    }

    /**
     * The lookup is null-checked, so the method does nothing when the layout has no such view.
     */
    private void hideNoDataView() {
        if (findViewById(R.id.ll_no_data) != null) {
            findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        }
    }

    private void startMCQ(String query) {
        McqApplication.getInstance2().openMockTest(categoryProperty,
                catId,
                query, buildMockBean(), false);
        // Finishing means Back from the test skips this list.
        finish();
    }

    //--CALL WHEN DATA LOADING FAILS
    private void showErrorState() {

        // Hides the progress bar and the submit button so no selection can be sent, then shows a
        // message chosen by connectivity.
        if (findViewById(R.id.player_progressbar) != null) {
            findViewById(R.id.player_progressbar).setVisibility(View.GONE);
        }

        if (findViewById(R.id.bt_submit) != null) {
            findViewById(R.id.bt_submit).setVisibility(View.GONE);
        }

        if (findViewById(R.id.tv_no_data) != null) {
            TextView tv = findViewById(R.id.tv_no_data);
            tv.setText(SupportUtil.isNotConnected(this) ? "No internet connection." :
                    "No data");
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);

        }

    }

    //-- GET DATA FROM PREVIOUS ACTIVITY
    private void getDataFromArg() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        multiSelect = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        int position = getIntent().getIntExtra("position", 0);
        // The extra is dereferenced here, so this line needs "cat_property" to be present.
        imageResId = categoryProperty.getImageResId();
        imageUrl = categoryProperty.getImageUrl();
        title = getIntent().getStringExtra("title");

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Only catId 6 is treated differently.
        isMainHost = catId != 6;
        hostKey = isMainHost ? "gk_main_host" : "translater_host";
    }

    //-- GET QUERY
    private String getQuery() {
        // With selectedIds [3, 7] the result is COLUMN_SUB_CAT_ID + " IN (3,7)".
        return DbHelper.COLUMN_SUB_CAT_ID + " IN "
                + toString(selectedIds.toArray());
    }

    //-- MCQ MODE CALL -------------
    private void handleMCQ() {
        // Stored in the field because the callback below starts the test with this field rather
        // than with its own argument.
        query = getQuery();
        BaseUtil.showDialog(this, "Downloading...", true);
        // The first selected id is sent with the catId; both callers add at least one id before
        // calling.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), //
                query, selectedIds.get(0), catId, new MCQTest.DownloadWithQuery() {
                    @Override
                    public void openMCQ(boolean isSuccess, String query) {
                        BaseUtil.hideDialog();
                        if (isSuccess) {
                            startMCQ(SelectCategoryActivity.this.query);
                        } else {
                            SupportUtil.showToastCentre(SelectCategoryActivity.this,
                                    "Error , Please try later");
                        }
                    }
                });
    }

    //-- INITIALIZE THE SKELETON OF VIEW
    private void initViews() {
        recyclerView = findViewById(R.id.itemsRecyclerView);
        // A one-column grid lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The submit button is wired and shown only in multi-select; single-select starts a test
        // from onCustomItemClick instead.
        if (multiSelect) {
            findViewById(R.id.bt_submit).setOnClickListener(this);
            findViewById(R.id.bt_submit).setVisibility(View.VISIBLE);
        }

    }

    // -- LOAD CATEGORY LIST
    private void loadData() {

        // Without a category property no fetch is made and the screen stays as first laid out.
        if (categoryProperty == null) {
            return;
        }

        MCQCategoryProperty catProperty = MCQUtil.getCatProperty(categoryProperty.getHost(),
                catId);
        // The image resource is cleared before the fetch; the adapter later gets imageUrl for row
        // images.
        catProperty.setImageRes(null);
        // With catId 4 this filter is "cat_id=4".
        String query = "cat_id=" + catId;
        McqApplication.getInstance2().getTestHandler()
                .fetchMockCategoryList(catProperty, catId,
                        imageResId, query,
                        categoryProperty.getHost(), "",
                        new MCQNetworkListListener<MCQCategoryBean>() {
                            @Override
                            public void onDataRefresh(boolean isLoading) {
                            }

                            @Override
                            public void onFailure(Exception exception) {
                                Logger.e(exception.toString());
                                showErrorState();
                            }

                            @Override
                            public void onSuccess(ArrayList<MCQCategoryBean> result) {

                                // A null or empty result leaves the list unset, and showErrorState
                                // is not called on this path.
                                if (result == null || result.size() <= 0) {
                                    return;
                                }

                                hideNoDataView();
                                categories = result;
                                setUpList();


                            }
                        });


    }

    //-- SET ADAPTER FOR DATA AFTER LOADING
    private void setUpList() {
        // Only multi-select has the submit button (single-select starts on a tap)
        if (multiSelect && findViewById(R.id.bt_submit) != null) {
            findViewById(R.id.bt_submit).setVisibility(View.VISIBLE);
        }
        // A new array sized to the result starts all rows unchecked, so flags never outlive the
        // list they index.
        selectedFlags = new boolean[categories.size()];
        for (int i = 0; i < selectedFlags.length; i++) {
            selectedFlags[i] = false;
        }
        adapter = new SelectCategoryAdapter(categories, this, selectedFlags, imageUrl);
        adapter.setMultiSelect(multiSelect);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onClick(View view) {
        // The ids are collected afresh on each press, so pressing submit again, for example after
        // a failed download, sends only the rows checked now.
        selectedIds.clear();
        // If submit is pressed before the list loads, selectedFlags is still null, nothing is
        // collected and the toast below is shown.
        if (selectedFlags != null && selectedFlags.length > 0) {
            for (int i = 0; i < selectedFlags.length; i++) {
                if (selectedFlags[i])
                    selectedIds.add(categories
                            .get(i).getCategoryId());

            }
        }

        if (selectedIds.size() > 0) {
            handleMCQ();
        } else {
            Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paid_share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCustomItemClick(int position) {

        if (multiSelect) {
            // Toggles the row's shared flag, then redraws so the adapter shows the new state.
            selectedFlags[position] = !selectedFlags[position];
            adapter.notifyDataSetChanged();
        } else {
            // Clearing first keeps exactly one id, so the tapped row alone becomes the filter.
            selectedIds.clear();
            selectedIds.add(categories
                    .get(position).getCategoryId());
            handleMCQ();
        }
    }

    // Builds a SQL IN list such as "(1,2,3)"
    public String toString(Object[] array) {
        // Null gives "null" and an empty array gives "()", so a query built from no ids still has
        // a syntactically complete IN list.
        if (array == null)
            return "null";

        final int iMax = array.length - 1;
        if (iMax == -1)
            return "()";

        StringBuilder b = new StringBuilder();
        b.append('(');
        // The loop has no condition; it ends only through the return after the last element, which
        // is why the empty case is handled first.
        for (int i = 0; ; i++) {
            b.append(array[i]);
            if (i == iMax)
                return b.append(')').toString();
            b.append(",");
        }
    }
}

/*
 * Offers three choice rows whose labels and icons depend on the "data" extra, then either hands
 * off to SelectCategoryActivity or downloads questions itself and opens a mock test. onCreate
 * reads the extras and derives the category filter before the views are bound and filled, because
 * dataMode decides which label set is shown. A row click either opens category selection or runs
 * handleMCQ. handleMCQ shows a progress dialog and starts the download; its callback hides the
 * dialog and either calls startMCQ, which opens the test and finishes this screen, or shows an
 * error toast.
 */
package letest.ncertbooks.mcq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;

import database.AppDatabase;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View.OnClickListener {

    private int position = 0, catId = 0;
    /**
     * True shows the Individual/Group/All choices; false shows the Beginner/Intermediate/Advanced
     * levels, each of which starts a timed test directly.
     */
    private boolean dataMode = true;

    private AppDatabase dataManager;
    private Activity hostActivity;
    private String title = "";
    /**
     * Set by a level row just before handleMCQ so createMockHomeBean picks it up; in data mode
     * nothing assigns it, so it stays 0.
     */
    private int testTime = 0;
    /**
     * Built once in getDataFromArg; the download callback uses this field rather than its own
     * query argument.
     */
    private String query = "";
    /**
     * The label and icon arrays are parallel: index i of each belongs to row i, matching the order
     * of tvArray and imageViewsArray.
     */
    private String[] textArray = new String[]{"Individual", "Group", "All"};
    private String[] text2Array = new String[]{"Beginner", "Intermediate", "Advanced"};
    private int[] imageArray = new int[]{R.drawable.ic_individual, R.drawable.ic_group, R.drawable.ic_all};
    private int[] image2Array = new int[]{R.drawable.ic_beginner, R.drawable.ic_intermediate, R.drawable.ic_advance};
    private TextView[] tvArray;
    private ImageView[] imageViewsArray;
    private CategoryProperty categoryProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_inter);

        hostActivity = this;
        // The extras must be read before setDataInView, and initView must fill the view arrays
        // first, or setDataInView would index null entries.
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();

        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_list");
    }


    /**
     * Fixed scoring for every test started here: no negative marking, one mark per question and
     * answers visible, with the time taken from testTime.
     */
    private MCQMockHomeBean createMockHomeBean() {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0);
        mockHomeBean.setTestMarks(0);
        mockHomeBean.setTestTime(testTime);
        mockHomeBean.setQuestMarks(1);
        mockHomeBean.setTitle(title);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setId(catId);

        return mockHomeBean;
    }

    private void startMCQ(String query) {
        McqApplication.getInstance2().openMockTest(categoryProperty,
                catId,
                query, createMockHomeBean(), false);
        // Finishing means Back from the test does not return to this chooser.
        finish();
    }

    //-- GET DATA FROM PREVIOUS ACTIVITY
    private void getDataFromArg() {
        // A missing "data" extra defaults to the Individual/Group/All mode, and a missing "cat_id"
        // defaults to 0.
        dataMode = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        dataManager = NcertApplication.getInstance().getDatabase();
        // With catId 5 the filter is COLUMN_CATEGORY_ID followed by "=5", selecting every question
        // of the whole category.
        query = AppDatabase.COLUMN_CATEGORY_ID + "=" + catId;
    }

    //-- MCQ MODE CALL -------------
    private void handleMCQ() {
        // The dialog is hidden in the callback on both the success and the failure branch.
        BaseUtil.showDialog(this, "Downloading...", true);
        // catId is passed for both id arguments because this screen downloads the whole category
        // rather than chosen subcategories.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), //
                query, catId, catId, new MCQTest.DownloadWithQuery() {
                    @Override
                    public void openMCQ(boolean isSuccess, String query) {
                        BaseUtil.hideDialog();
                        if (isSuccess) {
                            startMCQ(MCQIntermediateActivity.this.query);
                        } else {
                            SupportUtil.showToastCentre(MCQIntermediateActivity.this,
                                    "Error , Please try later");
                        }
                    }
                });
    }

    //-- INITIALIZE THE SKELETON OF VIEW
    private void initView() {
        tvArray = new TextView[3];
        imageViewsArray = new ImageView[3];

        tvArray[0] = findViewById(R.id.tv_mcq_one);
        tvArray[1] = findViewById(R.id.tv_mcq_two);
        tvArray[2] = findViewById(R.id.tv_mcq_three);

        imageViewsArray[0] = findViewById(R.id.iv_mcq_one);
        imageViewsArray[1] = findViewById(R.id.iv_mcq_two);
        imageViewsArray[2] = findViewById(R.id.iv_mcq_three);
    }

    //-- OPEN SUB CATEGORY SELECTION
    private void openCategory(boolean data, String title) {
        Intent intent = new Intent(this, SelectCategoryActivity.class);
        intent.putExtra("cat_id", catId);
        intent.putExtra("data", data);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("title", title);
        intent.putExtra("_Click_Article", testTime);
        startActivity(intent);
    }

    //-- SET DATA IN THEIR RESPECTIVE VIEWS
    private void setDataInView() {
        // With dataMode false, row 0 shows "Beginner" with the beginner icon, and so on for all
        // three rows.
        String[] txtArray = dataMode ? textArray : text2Array;
        int[] imgArray = dataMode ? imageArray : image2Array;
        for (int a = 0; a < txtArray.length; a++) {
            tvArray[a].setText(txtArray[a]);
            imageViewsArray[a].setImageResource(imgArray[a]);
        }

    }

    //-- ALL VIEWS CLICK EVENT WRITE HERE
    private void setOnClickOnView() {
        findViewById(R.id.ll_one).setOnClickListener(this);
        findViewById(R.id.ll_two).setOnClickListener(this);
        findViewById(R.id.ll_three).setOnClickListener(this);
    }


    //-- CLICK EVENT HANDLE IN THIS METHOD
    @Override
    public void onClick(View view) {

        // This only shows a warning; the click is still handled by the switch below.
        if (SupportUtil.isNotConnected(hostActivity)) {
            SupportUtil.showToastInternet(hostActivity);
        }

        switch (view.getId()) {
            case R.id.ll_one:
                // "Individual" passes false and "Group" passes true, which SelectCategoryActivity
                // reads as its multi-select flag.
                if (dataMode) {
                    openCategory(false, textArray[0]);
                } else {
                    // The three levels map to test times of 20, 15 and 10 for Beginner,
                    // Intermediate and Advanced.
                    testTime = 20;
                    handleMCQ();
                }
                break;

            case R.id.ll_two:
                if (dataMode) {
                    openCategory(true, textArray[1]);
                } else {
                    testTime = 15;
                    handleMCQ();
                }
                break;

            case R.id.ll_three:
                if (dataMode) {
                    // "All" skips category selection and downloads the whole category, with
                    // testTime still 0.
                    handleMCQ();
                } else {
                    testTime = 10;
                    handleMCQ();
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar's up arrow, enabled in getDataFromArg, simply closes this screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

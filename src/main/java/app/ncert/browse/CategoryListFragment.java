/*
 * Lists the child categories of one parent category, showing stored rows first and then refreshing
 * them from the network. Each load runs CategoryLoadTask off the main thread: it saves any newly
 * fetched list under the parent's id and reads the stored rows back. Its callback then copies
 * those rows into the list the adapter shares and decides whether to fetch. fetchData calls one of
 * two endpoints, chosen by testListMode, and feeds a non-empty answer back through loadCategories,
 * so fetched rows reach the screen through storage. A click either opens a deeper test list or, in
 * test-list mode, downloads a test's questions when needed and starts the mock test.
 */
package app.ncert.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQMockHomeBean;

import gk.mokerlib.paid.util.DbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import database.AppDatabase;
import home.CategoryAdapter;
import letest.ncertbooks.CustomClickListener;
import letest.ncertbooks.MCQTestListActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class CategoryListFragment extends Fragment implements CustomClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The parent category. Its id keys the stored rows, both fetches and the test start, so
     * initViews must set it before the first load runs.
     */
    CategoryBean category;
    /**
     * Shared with the adapter by reference. It is only cleared and refilled, never reassigned, so
     * the adapter keeps seeing the current rows.
     */
    List<CategoryBean> categories = new ArrayList<>();
    AppDatabase repository;
    private Activity activity;
    private SwipeRefreshLayout swipeRefresh;
    private View progressBar;
    private View noDataTextView;
    private View noDataView;
    private View rootView;
    private CategoryAdapter adapter;
    /**
     * True when the arguments say the list holds tests. It selects the test-list endpoint and
     * makes clicks start tests rather than open another list.
     */
    private boolean testListMode;
    /**
     * Whether the next finished load should go on to the network. It starts true, so the first
     * stored read is followed by one fetch.
     */
    private boolean needsFetch = true;
    private boolean fromNotification;
    private boolean dataShown = false;

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    /**
     * needsFetch is cleared first because the success path calls loadCategories again, and without
     * this its completion would start another fetch endlessly. Offline, an empty list shows the
     * no-data text and a filled one just stops the refresh spinner.
     */
    private void fetchData() {
        needsFetch = false;
        if (SupportUtil.isNotConnected(activity)) {
            if (categories == null || categories.size() <= 0) {
                showNoData();
            } else {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }


        if (testListMode) {
            // Test-list mode asks for the tests under the parent. A non-empty answer is stored and
            // reread through loadCategories. An empty answer or a failure shows the no-data text
            // over whatever rows are already listed.
            NetworkUtil.getTestListMCQ(category.getId(), 999999999, new Response.Callback<List<CategoryBean>>() {
                @Override
                public void onSuccess(List<CategoryBean> response) {
                    if (response != null && response.size() > 0) {
                        loadCategories(response);
                    } else {
                        showNoData();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    showNoData();
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    // The retry prompt appears only while nothing is listed, so a failed refresh
                    // leaves existing rows usable.
                    if (categories.size() <= 0) BaseUtil.showNoDataRetry(noDataView, retry);
                }
            });
        } else {
            // Otherwise the parent's sub-categories are fetched and handled the same way.
            NetworkUtil.getSubCatForMCQ(category.getId(), new Response.Callback<List<CategoryBean>>() {
                @Override
                public void onSuccess(List<CategoryBean> response) {
                    if (response != null && response.size() > 0) {
                        loadCategories(response);
                    } else {
                        showNoData();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    showNoData();
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    if (categories.size() <= 0) BaseUtil.showNoDataRetry(noDataView, retry);
                }
            });
        }
    }

    private void initViews() {
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        noDataView = rootView.findViewById(com.midanix.R.id.ll_no_data);
        noDataTextView = rootView.findViewById(com.landelio.R.id.tv_no_data);
        progressBar = rootView.findViewById(com.midanix.R.id.player_progressbar);
        repository = NcertApplication.getInstance().getDatabase();

        // Two argument forms: MCQTestListActivity's, the CategoryBean under "title" and the test-list
        // flag under "cat_id"; or NcertMcqActivity's (below).
        if (getArguments() != null && getArguments().getSerializable("title") instanceof CategoryBean) {
            category = (CategoryBean) getArguments().getSerializable("title");
            testListMode = getArguments().getBoolean("cat_id");
            fromNotification = getArguments().getBoolean("from_notification", false);
            // When opened from a notification, the first load shows stored rows only, and no fetch
            // follows until the user pulls to refresh.
            if (fromNotification) {
                needsFetch = false;
            }
        } else if (getArguments() != null) {
            // NcertMcqActivity's arguments: the category's id under "cat_id" and its title as text
            category = new CategoryBean();
            category.setId(getArguments().getInt("cat_id"));
            category.setTitle(getArguments().getString("title"));
        }
    }

    // Downloads the test's questions (its sub-category's, in this category), then starts it
    private void openCategory(final int position, CategoryBean category) {
        // The dialog stays up until the download callback hides it, on success or failure.
        BaseUtil.showDialog(activity, "Downloading...", true);
        // The filter compares the sub-category column to the test's id, so id 42 gives that column
        // name followed by =42. The parent's id is passed as the grand category, and success goes
        // straight to openCategoryDetails.
        SupportUtil.downloadMCQWithGrandCatID("translater_host", DbHelper.COLUMN_SUB_CAT_ID + "=" + category.getId(),
                category.getId(), this.category.getId(), (isSuccess, query) -> {
                    BaseUtil.hideDialog();
                    if (isSuccess) {
                        openCategoryDetails(category);
                    } else {
                        SupportUtil.showToastCentre(activity, "Error , Please try later");
                    }
                });
    }

    /**
     * Passes the clicked category under "title", the form that initViews reads back as a
     * CategoryBean.
     */
    private void openTestList(CategoryBean category) {
        Intent intent = new Intent(activity, MCQTestListActivity.class);
        intent.putExtra("title", category);
        activity.startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.frag_list_no_data, container, false);
        activity = getActivity();
        initViews();
        // With a null list, the first load saves nothing and only reads the stored rows for the
        // parent, then fetches if needsFetch allows.
        loadCategories(null);
        return rootView;
    }

    @Override
    public void onCustomClick(int position) {

        // In test-list mode a click starts or downloads a test; otherwise it opens the tests under
        // the clicked category.
        if (testListMode) {
            handleCategoryClick(categories.get(position), position);
        } else openTestList(categories.get(position));
    }

    private void handleCategoryClick(CategoryBean category, int position) {
        // Status 1 starts the test from stored questions without any download. Any other status
        // needs a connection and goes through openCategory.
        if (category.getStatus() == 1) {
            openCategoryDetails(category);
        } else if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastCentre(activity, "No internet connection.");
        } else {
            openCategory(position, category);
        }
    }

    // Starts the test on its stored questions, through McqApplication and the MCQ module
    private void openCategoryDetails(CategoryBean bean) {
        CategoryProperty property = new CategoryProperty();
        property.setHost("translater_host");
        property.setTitle(bean.getTitle());
        MCQMockHomeBean mockBean = new MCQMockHomeBean();
        mockBean.setId(bean.getId());
        mockBean.setTitle(bean.getTitle());
        // Each question is worth one mark, and answers can be viewed.
        mockBean.setQuestMarks(1);
        mockBean.setSeeAnswer(true);
        // Passes the parent's id, not the test's, together with the same sub-category filter that
        // openCategory downloads with.
        McqApplication.getInstance2().openMockTest(property, category.getId(),
                DbHelper.COLUMN_SUB_CAT_ID + "=" + bean.getId(), mockBean, false);
    }

    private void showData() {
        swipeRefresh.setRefreshing(false);

        // The adapter is created once over the shared categories list; a reload that refills that
        // list tells it.
        if (adapter == null) {
            noDataView.setVisibility(View.GONE);
            RecyclerView recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // With no attached activity no adapter is set, so adapter stays null and the next
            // showData tries again.
            if (getActivity() != null)
                recyclerView.setAdapter(adapter = new CategoryAdapter(categories, this, testListMode, getActivity()));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showNoData() {
        // Only stops the spinner and shows the text; rows already in the list stay in place.
        swipeRefresh.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Pull to refresh always fetches, whatever needsFetch holds.
        fetchData();
    }

    public void loadCategories(List<CategoryBean> cats) {
        TaskRunner.getInstance().executeAsync(new CategoryLoadTask(this, cats), new TaskRunner.Callback<List<CategoryBean>>() {
            @Override
            public void onComplete(List<CategoryBean> result) {
                // The stored rows replace the adapter's list here, on the main thread; a failed
                // save or read (null) keeps the rows shown.
                if (result != null) {
                    categories.clear();
                    categories.addAll(result);
                }
                if (categories != null && categories.size() > 0) showData();
                // Only a load that finds needsFetch still set goes on to the network. fetchData
                // clears the flag, so loads started by a fetch stop here.
                if (needsFetch) fetchData();
            }
        });
    }

    /**
     * Background step of loadCategories: it hands the save-and-read work to the database's
     * callDBFunction and returns the result to the TaskRunner callback.
     */
    static class CategoryLoadTask implements Callable<List<CategoryBean>> {
        final CategoryListFragment fragment;
        /**
         * Rows to store before reading. It is null on the first load, so that load only reads.
         */
        final List categories;

        CategoryLoadTask(CategoryListFragment fragment, List categories) {
            this.fragment = fragment;
            this.categories = categories;
        }

        @Override
        public List<CategoryBean> call() throws Exception {
            return fragment.repository.callDBFunction(new CategorySaveTask(this));
        }

        // Stores freshly fetched categories, then reads the rows for the fragment's list back
        static class CategorySaveTask implements Callable<List<CategoryBean>> {
            final CategoryLoadTask loadTask;

            CategorySaveTask(CategoryLoadTask loadTask) {
                this.loadTask = loadTask;
            }

            @Override
            public List<CategoryBean> call() {

                // A null or empty fetch stores nothing, so earlier rows survive.
                if (loadTask.categories != null && loadTask.categories.size() > 0) {
                    loadTask.fragment.repository.insertCategories(loadTask.categories, loadTask.fragment.category.getId());
                }
                // Reads the rows for this parent into a new list: the fragment's own categories
                // list, which the adapter shows, is only changed on the main thread.
                List<CategoryBean> stored = new ArrayList<>();
                loadTask.fragment.repository.fetchCategories(true, loadTask.fragment.category.getId(), stored);

                return stored;
            }
        }
    }
}

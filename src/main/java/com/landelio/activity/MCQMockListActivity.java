/*
 * Shows a category's mock tests, always read from the local database rather than straight from the
 * network. onCreate attaches an adapter over the shared tests list, then an anonymous presenter
 * reads the "cat_property" extra. When that presenter calls initializeUI, the category is kept,
 * the title is set, and the server is asked to fetch and store the category's tests. Its callback
 * reloads from the database and picks the empty-state message. onResume reloads again once a
 * category is known, so attempted and downloaded flags written by the test screens show when the
 * user comes back.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.presenter.MCQBasePresenter;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock tests of a category ("cat_property"): the stored ones, then those the server lists. A
 * row opens the test's instructions.
 */
public class MCQMockListActivity extends AppCompatActivity {

    /**
     * Backing list shared by the adapter and showTests; it is refilled in place so the adapter's
     * reference stays valid.
     */
    private final List<MCQMockHomeBean> tests = new ArrayList<>();
    /**
     * Null until initializeUI runs; onResume and the row clicks depend on it being set.
     */
    private MCQCategoryProperty category;
    private RecyclerView rvList;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MCQSdk.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_list);
        rvList = findViewById(R.id.rv_list);
        tvNoData = findViewById(R.id.tv_no_data);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Rows use the platform two-line item layout: title in text1, status in text2.
        rvList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass just wraps
                // the inflated view.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Attempted wins over the download flag. For example, a test that is attempted and
                // also downloaded shows "attempted"; one with download 1 and not attempted shows
                // "downloaded"; anything else shows "not downloaded".
                MCQMockHomeBean test = tests.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(test.getTitle());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(test.isAttempted() ? R.string.mcq_attempted
                        : test.getDownload() == 1 ? R.string.mcq_downloaded : R.string.mcq_not_downloaded);
                // The click hands the row's id, title, bean and this screen's category to
                // MCQInstructionActivity under "test_property", the key that screen reads.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(v.getContext(), MCQInstructionActivity.class)
                        .putExtra("test_property", new MCQTestProperty().setTestId(test.getId()).setTestTitle(test.getTitle())
                                .setMockBean(test).setCategoryProperty(category))));
            }

            @Override
            public int getItemCount() {
                return tests.size();
            }
        });
        // The presenter is used only to unpack the intent and to trigger initializeUI; init
        // receives the extra key the category is stored under.
        new MCQBasePresenter() {
            @Override
            protected void initializeUI() {
                category = getCategoryProperty();
                setTitle(category.getTitle());
                // done tells whether the fetch and store worked; the stored tests are shown either
                // way, so earlier downloads still appear offline.
                MCQNetworkUtil.getInstance(getActivity()).getMockTests(category.getHost(), category.getCatId(), done -> {
                    showTests();
                    // The message depends on done, but it is visible only when no tests are
                    // stored. For example, offline with tests already stored, the list shows and
                    // the no-internet text stays hidden.
                    tvNoData.setText(done ? R.string.mcq_no_data : R.string.mcq_no_internet);
                    tvNoData.setVisibility(tests.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        }.init(this, getIntent(), "cat_property");
    }

    /** Again on return, with the flags the test set. */
    @Override
    protected void onResume() {
        super.onResume();
        // category is null until initializeUI has run, and showTests needs its catId.
        if (category != null) {
            showTests();
        }
    }

    private void showTests() {
        // Replaces the rows with the current database state, including flag changes, instead of
        // appending to the old ones.
        tests.clear();
        tests.addAll(MCQDbUtil.getInstance(this).getMockTests(category.getCatId()));
        // This is the adapter set in onCreate; the whole list is rebound because every row may
        // have changed.
        rvList.getAdapter().notifyDataSetChanged();
    }
}

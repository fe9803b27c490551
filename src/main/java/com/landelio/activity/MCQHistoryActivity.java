/*
 * Lists history rows in a RecyclerView whose adapter reads the shared rows list. onResume refills
 * that list from history() each time the screen returns, so rows added or deleted elsewhere appear
 * without restarting the activity. Each holder gets this activity as its Response listener, and a
 * call to onRemovedListItem drops the item from the list and refreshes both the rows and the
 * empty-state text. Subclasses can override history() and isUniqueMcqIdsInList() to change which
 * rows appear and the flag each holder is given.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.holder.MCQHistoryViewHolder;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The finished tests, newest first: a row opens its test again, its delete icon removes it.
 */
public class MCQHistoryActivity extends AppCompatActivity implements Response.OnListUpdateListener<HistoryModelResponse> {

    /**
     * The adapter's backing list; it is only refilled in place (clear, addAll, remove), so the
     * adapter always reads this same instance.
     */
    private final List<HistoryModelResponse> rows = new ArrayList<>();
    private RecyclerView.Adapter<MCQHistoryViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place before the window and the
        // content layout are inflated.
        MCQSdk.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_list);
        setTitle(R.string.mcq_history);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Built here because onCreate always runs before onResume, which calls
        // adapter.notifyDataSetChanged and needs the adapter to exist.
        adapter = new RecyclerView.Adapter<MCQHistoryViewHolder>() {
            @NonNull
            @Override
            public MCQHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each holder gets this activity as its Response listener, plus the flag from the
                // overridable isUniqueMcqIdsInList, which is read again for every holder created.
                return new MCQHistoryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(MCQHistoryViewHolder.getLayout(), parent, false), MCQHistoryActivity.this)
                        .setUniqueMcqIdsInList(isUniqueMcqIdsInList());
            }

            @Override
            public void onBindViewHolder(@NonNull MCQHistoryViewHolder holder, int position) {
                holder.setData(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        rvList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so repeated resumes replace the rows instead of appending a second copy.
        rows.clear();
        rows.addAll(history());
        // The whole list may have changed, so every row is rebound rather than diffed.
        adapter.notifyDataSetChanged();
        showNoData();
    }

    /** The rows shown: every attempt. */
    protected List<HistoryModelResponse> history() {
        return MCQDbUtil.getInstance(this).getHistory();
    }

    /**
     * Defaults to false; a subclass returns true to have holders created with that flag set.
     */
    protected boolean isUniqueMcqIdsInList() {
        return false;
    }

    @Override
    public void onUpdateListItem(View view, int position, HistoryModelResponse item) {
        // The row's test opened in solution mode; the row stays as it is.
    }

    @Override
    public void onRemovedListItem(View view, int position, HistoryModelResponse item) {
        // Removes the first element equal to item; the position argument is not used to locate it.
        rows.remove(item);
        adapter.notifyDataSetChanged();
        showNoData();
    }

    private void showNoData() {
        // The no-data text is shown only while the list is empty, after the first load or after
        // the last row is removed.
        findViewById(R.id.tv_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

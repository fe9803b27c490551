package letest.ncertbooks.history;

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
import com.landelio.adapter.holder.MCQHistoryViewHolder;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import letest.ncertbooks.R;

/**
 * The MCQ tests taken, one row a test (its latest attempt, with the attempts count): a tap opens the
 * test again, the delete icon removes the test's whole history.
 */
public class HistoryActivity extends AppCompatActivity implements Response.OnListUpdateListener<HistoryModelResponse> {

    private final List<HistoryModelResponse> rows = new ArrayList<>();
    private RecyclerView.Adapter<MCQHistoryViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_list);
        setTitle(R.string.history_title);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<MCQHistoryViewHolder>() {
            @NonNull
            @Override
            public MCQHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MCQHistoryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(MCQHistoryViewHolder.getLayout(), parent, false), HistoryActivity.this)
                        .setUniqueMcqIdsInList(true);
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
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history comes newest first, so the first row of each test is its latest attempt.
        rows.clear();
        Set<Integer> testIds = new HashSet<>();
        for (HistoryModelResponse row : MCQDbUtil.getInstance(this).getHistory()) {
            if (testIds.add(row.getId())) {
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
        showNoData();
    }

    @Override
    public void onUpdateListItem(View view, int position, HistoryModelResponse item) {
        // The test opened; its new attempt shows when this screen resumes.
    }

    @Override
    public void onRemovedListItem(View view, int position, HistoryModelResponse item) {
        rows.remove(item);
        adapter.notifyDataSetChanged();
        showNoData();
    }

    private void showNoData() {
        findViewById(R.id.tv_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

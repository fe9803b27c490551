package letest.ncertbooks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.model.HistoryModelResponse;
import com.landelio.adapter.holder.MCQHistoryViewHolder;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.CategoryBean;

/**
 * The results of the tests taken in one category (the "data" CategoryBean): the MCQ history rows
 * whose test belongs to it, newest first. A row opens its test again, its delete icon removes it.
 */
public class ResultListActivity extends AppCompatActivity implements Response.OnListUpdateListener<HistoryModelResponse> {

    private final List<HistoryModelResponse> rows = new ArrayList<>();
    private CategoryBean category;
    private RecyclerView.Adapter<MCQHistoryViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_list);
        category = (CategoryBean) getIntent().getSerializableExtra("data");
        getSupportActionBar().setTitle(category.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<MCQHistoryViewHolder>() {
            @NonNull
            @Override
            public MCQHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MCQHistoryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(MCQHistoryViewHolder.getLayout(), parent, false), ResultListActivity.this);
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
        rows.clear();
        for (HistoryModelResponse row : MCQDbUtil.getInstance(this).getHistory()) {
            MCQTestProperty test = row.getJsonModel(new TypeToken<MCQTestProperty>() {
            });
            if (test.getCategoryProperty() != null && test.getCategoryProperty().getCatId() == category.getId()) {
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
        showNoData();
    }

    @Override
    public void onUpdateListItem(View view, int position, HistoryModelResponse item) {
        // The test opened again; the row stays as it is.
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

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

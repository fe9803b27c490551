/*
 * Base screen for a searchable subject or book list. onCreate wires the ad banner, database,
 * RecyclerView and search box, shows the stored rows at once, then asks the subclass to fetch from
 * the server. The server's answer arrives through onCustomResponse, which moves to the UI thread.
 * On success the rows are read again from the database, so the screen always shows stored data.
 * Subclasses hand the shared list to the adapter in createAdapter, and both showStored and the
 * adapter's filter refill it.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import database.AppDatabase;
import home.SubjectListAdapter;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * A list of subjects or books (SubjectListAdapter) with its search box: the stored rows first, then
 * the server's, stored by NetworkUtil and read back.
 */
public abstract class SubjectListActivity extends AppCompatActivity implements NetworkUtil.OnCustomResponse {

    /** The rows shown; the adapter's search filter fills it. */
    protected final ArrayList<SubjectModel> list = new ArrayList<>();
    protected SubjectListAdapter adapter;
    protected AppDatabase database;
    private View noDataView;
    private EditText searchView;

    protected abstract SubjectListAdapter createAdapter();

    /** The stored rows, as shown. */
    protected abstract ArrayList<SubjectModel> getStored();

    protected abstract void loadFromServer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this);
        database = NcertApplication.getInstance().getDatabase();
        noDataView = findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        searchView = findViewById(R.id.et_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, runs the filter again with the full
                // current text.
                adapter.setSearchQuery(s.toString());
                adapter.getFilter().filter(s.toString());
            }
        });
        // getStored and loadFromServer both run inside onCreate, so subclasses must set the fields
        // they read, such as a category id, before calling super.onCreate.
        showStored();
        loadFromServer();
    }

    /** Shows the stored rows, through the search when there is one. */
    protected void showStored() {
        ArrayList<SubjectModel> stored = getStored();
        // The full stored set becomes the filter's source, and list is reset to the same rows so
        // that an empty search shows everything.
        adapter.setAllSubjects(stored);
        list.clear();
        list.addAll(stored);
        adapter.notifyDataSetChanged();
        // After a server refresh the fresh rows would show unfiltered while the box still holds a
        // query; running the filter again keeps the rows matching the text.
        if (searchView.length() > 0) {
            adapter.getFilter().filter(searchView.getText().toString());
        }
        // The empty view follows the stored rows, not the filtered ones, so a search with no
        // matches does not show it.
        noDataView.setVisibility(stored.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** NetworkUtil may answer off the main thread. */
    @Override
    public void onCustomResponse(boolean isSuccess, String message) {
        runOnUiThread(() -> onServerResponse(isSuccess));
    }

    protected void onServerResponse(boolean isSuccess) {
        if (isSuccess) {
            showStored();
        } else if (noDataView.getVisibility() == View.VISIBLE) {
            SupportUtil.showNoData(noDataView);
        }
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        runOnUiThread(() -> {
            // As with a failure, the retry prompt appears only over an empty list.
            if (noDataView.getVisibility() == View.VISIBLE) {
                BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
    }
}

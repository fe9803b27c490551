package letest.ncertbooks;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.helper.model.HistoryModelResponse;
import com.landelio.activity.MCQHistoryActivity;
import com.landelio.bean.MCQTestProperty;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.CategoryBean;

/**
 * The results of the tests taken in one category (the "data" CategoryBean): the MCQ history rows
 * whose test belongs to it, newest first. A row opens its test again, its delete icon removes it.
 */
public class ResultListActivity extends MCQHistoryActivity {

    private CategoryBean category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category is read from the "data" extra after super.onCreate; its title becomes the
        // action bar title.
        category = (CategoryBean) getIntent().getSerializableExtra("data");
        getSupportActionBar().setTitle(category.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected List<HistoryModelResponse> history() {
        List<HistoryModelResponse> rows = new ArrayList<>();
        for (HistoryModelResponse row : super.history()) {
            // Each history row carries its test as JSON, read back here as MCQTestProperty.
            MCQTestProperty test = row.getJsonModel(new TypeToken<MCQTestProperty>() {
            });
            // A test saved without a category property never shows on any category's list.
            if (test.getCategoryProperty() != null && test.getCategoryProperty().getCatId() == category.getId()) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up closes this screen and returns to the one below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

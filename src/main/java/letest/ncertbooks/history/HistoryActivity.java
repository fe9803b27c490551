package letest.ncertbooks.history;

import android.os.Bundle;

import com.helper.model.HistoryModelResponse;
import com.landelio.activity.MCQHistoryActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import letest.ncertbooks.R;

/**
 * The MCQ tests taken, one row a test (its latest attempt, with the attempts count): a tap opens the
 * test again, the delete icon removes the test's whole history.
 */
public class HistoryActivity extends MCQHistoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.history_title);
    }

    @Override
    protected List<HistoryModelResponse> history() {
        // The history comes newest first, so the first row of each test is its latest attempt.
        List<HistoryModelResponse> rows = new ArrayList<>();
        Set<Integer> testIds = new HashSet<>();
        for (HistoryModelResponse row : super.history()) {
            // add returns false for an id already seen, so older rows of the same test are
            // skipped.
            if (testIds.add(row.getId())) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    protected boolean isUniqueMcqIdsInList() {
        return true;
    }
}

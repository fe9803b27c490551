/*
 * Subject list for one class id. Its rows are the database's sub-categories of classId, refreshed
 * by NetworkUtil.fetchSubjectTitle. A tap opens either a deeper SubjectsActivity or the subject's
 * books.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import home.SubjectListAdapter;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.NetworkUtil;

/**
 * The subjects of a class ("classid"); a subject opens its books, or, when this class is itself a
 * subject ("isSubjectAgainOpen"), its own subjects.
 */
public class SubjectsActivity extends SubjectListActivity implements SubjectListAdapter.SubjectClickListener {

    private int classId;
    private boolean subjectAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate because the base class calls getStored and
        // loadFromServer, which use classId, during its own onCreate; a missing classid gives 0.
        classId = getIntent().getIntExtra("classid", 0);
        subjectAgain = getIntent().getBooleanExtra("isSubjectAgainOpen", false);
        setTitle(getIntent().getStringExtra("title"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SubjectListAdapter createAdapter() {
        return new SubjectListAdapter(this, list, 1, this, "subject", null);
    }

    @Override
    protected ArrayList<SubjectModel> getStored() {
        return database.getSubCategories(classId);
    }

    @Override
    protected void loadFromServer() {
        NetworkUtil.fetchSubjectTitle(classId, this);
    }

    @Override
    public void onSubjectClicked(SubjectModel subject) {
        Intent intent = subjectAgain ? new Intent(this, SubjectsActivity.class).putExtra("classid", subject.getId()).putExtra("title", subject.getTitle())
                : new Intent(this, BooksActivity.class).putExtra("subjectId", subject.getId()).putExtra("subjectName", subject.getTitle());
        // tag_download grows into a breadcrumb path: "Class 10" becomes "Class 10->Maths". When
        // the launching intent has no such extra, the string begins with "null->".
        startActivity(intent.putExtra("tag_download", getIntent().getStringExtra("tag_download") + "->" + subject.getTitle()));
    }
}

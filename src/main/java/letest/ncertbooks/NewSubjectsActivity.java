package letest.ncertbooks;

import home.SubjectListAdapter;

/**
 * The subjects of a class in the newer design: label circles (the adapter's header rows).
 */
public class NewSubjectsActivity extends SubjectsActivity {

    @Override
    protected SubjectListAdapter createAdapter() {
        SubjectListAdapter adapter = super.createAdapter();
        // Only header mode differs from SubjectsActivity's adapter.
        adapter.setHeaderMode(true);
        return adapter;
    }
}

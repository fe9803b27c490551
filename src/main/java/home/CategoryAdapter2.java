package home;

import android.content.Context;

import java.util.ArrayList;

import letest.ncertbooks.model.CategoryBean;

/**
 * The MCQ categories of a class (MCQSubjectActivity): CategoryAdapter's rows, a tap goes to this
 * adapter's listener.
 */
public class CategoryAdapter2 extends CategoryAdapter {

    public interface CategoryClickListener {
        void onCustomItemClick(int pos);
    }

    public CategoryAdapter2(Context context, ArrayList<CategoryBean> items, CategoryClickListener listener) {
        // testListMode is false, so these rows never show the "Start Test" line.
        super(items, listener::onCustomItemClick, false, context);
    }
}

package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ncert.browse.ClassesListFragment;
import home.ClassListAdapter;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The classes of a category. Opened with "langids" (a category of the server's tree) it holds a
 * ClassesListFragment over that category; opened with only a "booktype" (MainActivity's buttons) it
 * lists the book type's classes from the app's own class table (HomeListData).
 */
public class ClassesActivity extends AppCompatActivity {

    /** The titles of the screens that led to the current list ("NCERT Books->Class XII"), the tag of downloads. */
    public static String downloadTag;

    /** MainActivity's book types and their categories in HomeListData. */
    private static final Map<String, Integer> BOOK_TYPES = new HashMap<>();

    static {
        BOOK_TYPES.put("NCERT Books", 8393);
        BOOK_TYPES.put("NCERT Solution English", 505);
        BOOK_TYPES.put("RD SHARMA SOLUTION", 790);
        BOOK_TYPES.put("ll_hc_verma_solution", 802);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);
        // With no extras, the title and booktype are null, so the list falls back to category 0.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String title = extras.getString("title");
        setTitle(title);
        // Without "tag_download", the screen's title starts the chain. The field is static, so the
        // latest ClassesActivity sets it for all.
        downloadTag = extras.getString("tag_download", title);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adViewtop), this);
        if (extras.containsKey("langids")) {
            // After recreation the fragment manager restores the fragment; adding it again would
            // stack a second one.
            if (savedInstanceState == null) {
                Bundle args = new Bundle(extras);
                // args is a copy of the extras with host_type defaulting to "translater_host"; the
                // intent's extras stay as they were.
                args.putString("host_type", extras.getString("host_type", "translater_host"));
                ClassesListFragment fragment = new ClassesListFragment();
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
            }
        } else {
            // An unknown or missing booktype gives category 0. If HomeListData has no table for a
            // category, the list is empty.
            showBookTypeClasses(BOOK_TYPES.containsKey(extras.getString("booktype")) ? BOOK_TYPES.get(extras.getString("booktype")) : 0);
        }
    }

    private void showBookTypeClasses(int categoryId) {
        ArrayList<ClassModel> classes = new ArrayList<>();
        LinkedHashMap<Integer, String> table = HomeListData.getHomeAllData().get(categoryId);
        if (table != null) {
            // The LinkedHashMap keeps the table's order, so classes show as listed.
            for (Map.Entry<Integer, String> entry : table.entrySet()) {
                ClassModel model = new ClassModel();
                model.setId(entry.getKey());
                model.setTitle(entry.getValue());
                classes.add(model);
            }
        }
        // downloadTag is read at tap time, so the tag gets "->" and the class title added to
        // whatever it holds then.
        ClassListAdapter adapter = new ClassListAdapter(this, categoryId, classes, (view, position) -> startActivity(new Intent(this, SubjectsActivity.class)
                .putExtra("classid", classes.get(position).getId())
                .putExtra("title", classes.get(position).getTitle())
                .putExtra("tag_download", downloadTag + "->" + classes.get(position).getTitle())), 3);
        // The table has labels only (no images or types): the adapter's label circles
        adapter.setPlaceholderMode(true);
        RecyclerView recyclerView = findViewById(R.id.rv_classes);
        // Three columns, matching the grid the adapter is given.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }
}

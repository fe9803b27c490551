/*
 * Shows the sub-categories of the tree node whose id arrives as langids in a three-column grid,
 * and routes each click to a matching screen. onCreateView only reads the arguments and sets up
 * the grid. The data is requested from onResume through NetworkUtil.getSubCategoriesTree, and
 * every resume repeats the request until a non-empty list has arrived. setUpList builds a new
 * ClassAdapter over the received list each time. Clicks check fixed parent ids first, then the MCQ
 * flag, then the item's content flag, and start activities carrying the clicked item's id and
 * title.
 */
package app.ncert.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.R;
import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import base.BaseListFragment;
import database.AppDatabase;
import home.ClassAdapter;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class ClassesListFragment extends BaseListFragment implements ClassAdapter.ClassClickListener {

    private Activity activity;
    private RecyclerView recyclerView;
    private ClassAdapter adapter;
    /**
     * Id of the parent node to list. Its value is 0 when the argument is missing, and 0 stops
     * loadData from requesting anything.
     */
    private int langIds;
    private AppDatabase repository;

    private String title;
    private String tabSelected;
    private String hostType;
    private boolean isMcqSubject;
    private boolean isMcqSubCat;
    private boolean rankingEnabled = false;
    private ClassModel selectedClass;
    private boolean isMappingCategory;
    private NetworkUtil networkUtil;
    /**
     * Starts true and lets an item without content open SubjectsActivity. While it is false,
     * clicks on such items do nothing.
     */
    boolean openSubjects = true;

    private View rootView;

    private View noDataView;

    boolean contentArticle;
    private ArrayList<ClassModel> classes;

    /**
     * Set only by a non-empty success, so failures and empty answers leave onResume retrying on
     * the next resume.
     */
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(letest.ncertbooks.R.layout.fragment_classes_list, container, false);
        activity = getActivity();
        readArguments();
        initViews();
        return rootView;
    }

    /**
     * Creates the database handle and NetworkUtil once, on the first load, after onCreateView has
     * set the activity reference.
     */
    private void initObjects() {

        if (repository == null) {
            repository = NcertApplication.getInstance().getDatabase();
        }
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }
    }

    private void initViews() {
        noDataView = rootView.findViewById(R.id.ll_no_data);


        recyclerView = rootView.findViewById(letest.ncertbooks.R.id.itemsRecyclerView);
        // Item size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);

        // Type 1 items take one of the three columns, so three share a row; type 2 items span the
        // whole row. Before an adapter exists, every position takes one column.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                int type = 1;
                if (adapter != null) {
                    type = adapter.getItemViewType(pos);
                } else {
                    return type;
                }
                switch (type) {
                    case 1:
                        return 1;
                    case 2:
                        return 3;
                }
                return -1;
            }
        });


        recyclerView.setLayoutManager(mLayoutManager);
    }

    private void loadData() {

        if (langIds == 0) {
            return;
        }

        initObjects();
        // Both outcomes end in setUpList. A failure redraws whatever list an earlier success left,
        // or shows the no-data view if there was none.
        networkUtil.getSubCategoriesTree(hostType, langIds, isMappingCategory, new AppCallback.SubCatCallback() {
            @Override
            public void onFailure(Exception e) {
                setUpList();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt replaces the no-data view only while nothing is listed.
                if (classes == null || classes.size() <= 0)
                    BaseUtil.showNoDataRetry(noDataView, retry);
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> cats, ClassModel parentClass) {
                classes = cats;
                selectedClass = parentClass;
                // An empty list still replaces the previous one, so the no-data view shows, but
                // onResume will ask again.
                if (classes.size() > 0) dataLoaded = true;
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean refresh) {

            }
        });

    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            langIds = args.getInt("langids");
            title = args.getString("title");
            tabSelected = args.getString("tab_selected");
            hostType = args.getString("host_type");
            isMcqSubject = args.getBoolean("is_mcq_subject", false);
            // is_mcq_sub_cat defaults to true; the other flags default to false and langids to 0.
            isMcqSubCat = args.getBoolean("is_mcq_sub_cat", true);
            contentArticle = args.getBoolean("IS_CONTENT_ARTICLE", false);
            isMappingCategory = args.getBoolean("is_mapping_category", false);
            rankingEnabled = args.getBoolean("is_ranking_enable", false);
        }
    }

    private void setUpList() {
        // Null or empty classes shows the no-data view and sets no new adapter.
        if (classes == null || classes.size() <= 0) {
            SupportUtil.showNoData(noDataView);
            return;
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }

        // Each call builds a fresh adapter over the current list. The last argument is true when
        // this app's package name is in Constants.getShowImageForClassesActivity().
        adapter = new ClassAdapter(classes, getActivity(), this, SupportUtil.getDataHolderType(activity), Constants.getShowImageForClassesActivity().contains(activity.getPackageName()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCustomClick(int position) {

        // Every click is logged with the screen title, the selected tab and the item's id and
        // title before any navigation.
        NcertApplication.getInstance().getEventTracker().logItemClick(title, tabSelected, classes.get(position).getId() + "", classes.get(position).getTitle());

        // The two fixed parent ids are checked before isMcqSubject, so under those parents the MCQ
        // flag has no effect.
        if (langIds == 11946) {
            Intent intent = new Intent(getActivity(), NewSubjectsActivity.class);
            intent.putExtra("title", classes.get(position).getTitle());
            intent.putExtra("classid", classes.get(position).getId());
            intent.putExtra("IS_CONTENT_ARTICLE", contentArticle);
            intent.putExtra("is_ranking_enable", rankingEnabled);
            // The download tag chains the activity's tag and the item's title, so a tag Books and
            // a title Class 6 give Books->Class 6.
            intent.putExtra("tag_download", ClassesActivity.downloadTag + "->" + classes.get(position).getTitle());
            startActivity(intent);
        } else if (langIds == 24776) {
            Intent intent = new Intent(activity, ClassesActivity.class);
            intent.putExtra("booktype", "TextBooks");
            // The child's id goes out under langids, the key readArguments reads, together with
            // type 15 and the translater_host host type.
            intent.putExtra("langids", classes.get(position).getId());
            intent.putExtra("tabs_show", false);
            intent.putExtra("tag_download", classes.get(position).getTitle());
            intent.putExtra("title", classes.get(position).getTitle());
            intent.putExtra("classid", classes.get(position).getId());
            intent.putExtra("type", 15);
            intent.putExtra("host_type", "translater_host");
            intent.putExtra("is_ranking_enable", rankingEnabled);
            startActivity(intent);
        } else if (isMcqSubject) {
            Intent intent = new Intent(activity, MCQSubjectActivity.class);
            intent.putExtra("title", classes.get(position).getTitle());
            intent.putExtra("cat_id", classes.get(position).getId());
            intent.putExtra("is_mcq_sub_cat", isMcqSubCat);
            intent.putExtra("is_ranking_enable", rankingEnabled);
            activity.startActivity(intent);
        } else {
            // Content items open their books directly; other items open their subjects when
            // openSubjects allows it.
            if (classes.get(position).getIsContent() == 1) {
                Intent intent = new Intent(getActivity(), BooksActivity.class);
                intent.putExtra("subjectId", classes.get(position).getId());
                intent.putExtra("subjectName", classes.get(position).getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                intent.putExtra("IS_CONTENT_ARTICLE", contentArticle);
                intent.putExtra("is_ranking_enable", rankingEnabled);
                intent.putExtra("tag_download", ClassesActivity.downloadTag + "->" + classes.get(position).getTitle());
                startActivity(intent);
            } else if (openSubjects) {
                Intent intent = new Intent(getActivity(), SubjectsActivity.class);
                intent.putExtra("classid", classes.get(position).getId());
                // Ids listed in Constants.getSubjects() also set isSubjectAgainOpen.
                if (Constants.getSubjects().contains(classes.get(position).getId())) {
                    intent.putExtra("isSubjectAgainOpen", true);
                }
                intent.putExtra("IS_CONTENT_ARTICLE", contentArticle);
                intent.putExtra("title", classes.get(position).getTitle());
                intent.putExtra("is_ranking_enable", rankingEnabled);
                intent.putExtra("tag_download", ClassesActivity.downloadTag + "->" + classes.get(position).getTitle());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading waits for onResume, so the request starts only once the fragment is resumed, and
        // it repeats on later resumes until dataLoaded is set.
        if (!dataLoaded) {
            loadData();
        }
    }
}

/*
 * Lists the sub-categories of the category given in the fragment arguments, split between a
 * horizontal row and a three-column grid. onCreateView reads the arguments and binds the views.
 * onResume calls loadData until a non-empty result has arrived. loadData fetches the sub-category
 * tree through NetworkUtil, and sortAndSplitClasses then partitions and sorts it with TaskRunner.
 * setUpList finally attaches an adapter to each non-empty list or shows the no-data view. Clicking
 * an item opens the sub-category tree screen for that item with the same host type.
 */
package app.ncert.browse;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import database.AppDatabase;
import home.ClassGridAdapter;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.VideoListModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SubCatCallbackHelper;
import letest.ncertbooks.utils.SupportUtil;

public class VideoListFragment extends Fragment implements Response.OnClickListener<ClassModel> {

    private View rootView;
    private Activity activity;
    private RecyclerView scrollRecyclerView;
    private RecyclerView gridRecyclerView;
    /**
     * Both stay null until a sort completes; setUpList treats null the same as empty.
     */
    private ArrayList<ClassModel> scrollList, gridList;
    private AppDatabase repository;
    private NetworkUtil networkUtil;
    private View noDataView;

    /**
     * 0 means no category was given, and Bundle.getInt also returns 0 for a missing key; loadData
     * then does nothing.
     */
    private int catId = 0;
    private String hostType, title;

    /**
     * Creates each helper lazily once and reuses it on later loadData calls.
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
        scrollRecyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        scrollRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        gridRecyclerView = rootView.findViewById(R.id.itemsRecyclerView2);
        gridRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        noDataView = rootView.findViewById(com.midanix.R.id.ll_no_data);
        titleView = rootView.findViewById(com.midanix.R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        rootView.findViewById(R.id.iv_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            hostType = bundle.getString("host_type");
            title = bundle.getString("title");
        }
    }

    private TextView titleView;


    private void loadData() {
        // Without a category no request is made and the no-data view is not shown either.
        if (catId == 0) {
            return;
        }
        initObjects();
        // A failure or an empty success goes straight to setUpList, which shows the no-data view
        // because no lists have been filled. Retries are delegated to SubCatCallbackHelper.
        networkUtil.getSubCategoriesTree(hostType, catId, new AppCallback.SubCatCallback() {
            @Override
            public void onDataRefreshFromServer(boolean b) {

            }

            @Override
            public void onFailure(Exception cause) {
                setUpList();
            }

            @Override
            public void onRetry(NetworkListener.Retry callback) {
                SubCatCallbackHelper.handleRetry(this, callback);
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> classes, ClassModel subCategory) {
                if (classes != null && classes.size() > 0) {
                    // Set only on a non-empty success, so later resumes skip the reload; after a
                    // failure the flag stays false and the next onResume tries again.
                    dataLoaded = true;
                    sortAndSplitClasses(classes);
                } else {
                    setUpList();
                }
            }
        });
    }

    /**
     * Items with no property go to the grid. Each list is sorted ascending by ranking, and because
     * Collections.sort is stable, equal rankings keep the server order; for example, rankings 3,
     * 1, 2 become 1, 2, 3.
     */
    private void sortAndSplitClasses(ArrayList<ClassModel> classes) {
        TaskRunner.getInstance().executeAsync(new Callable<VideoListModel>() {
            @Override
            public VideoListModel call() throws Exception {
                ArrayList<ClassModel> scroll = new ArrayList<>();
                ArrayList<ClassModel> grid = new ArrayList<>();
                for (ClassModel classModel : classes) {
                    if (classModel.getProperty() != null) {
                        if (classModel.getProperty().isUiScrollHorizontal()) {
                            scroll.add(classModel);
                        } else {
                            grid.add(classModel);
                        }
                    } else {
                        grid.add(classModel);
                    }
                }
                Collections.sort(scroll, new Comparator<ClassModel>() {
                    @Override
                    public int compare(ClassModel o1, ClassModel o2) {
                        return Integer.valueOf(o1.getRanking()).compareTo(o2.getRanking());
                    }
                });
                Collections.sort(grid, new Comparator<ClassModel>() {
                    @Override
                    public int compare(ClassModel o1, ClassModel o2) {
                        return Integer.valueOf(o1.getRanking()).compareTo(o2.getRanking());
                    }
                });
                VideoListModel videoListModel = new VideoListModel();
                videoListModel.setScrollList(scroll);
                videoListModel.setGridList(grid);
                return videoListModel;
            }
        }, new TaskRunner.Callback<VideoListModel>() {
            @Override
            public void onComplete(VideoListModel videoListModel) {
                // A null result keeps the previous lists, and setUpList still runs to show either
                // them or the no-data view.
                if (videoListModel != null) {
                    scrollList = videoListModel.getScrollList();
                    gridList = videoListModel.getGridList();
                }
                setUpList();
            }
        });
    }


    private void setUpList() {
        // When both lists are empty, the no-data view is shown and neither RecyclerView gets an
        // adapter.
        if ((scrollList == null || scrollList.size() < 1)
                && (gridList == null || gridList.size() < 1)) {
            SupportUtil.showNoData(noDataView);
            return;
        }
        if (scrollList != null && scrollList.size() > 0) {
            // Each list gets its own adapter with this fragment as the click listener.
            ClassGridAdapter adapter = new ClassGridAdapter(activity, 0, scrollList, this);
            scrollRecyclerView.setAdapter(adapter);
        }
        if (gridList != null && gridList.size() > 0) {
            ClassGridAdapter adapter = new ClassGridAdapter(activity, 1, gridList, this);
            gridRecyclerView.setAdapter(adapter);
        }
        // Reached only when at least one list was attached.
        noDataView.setVisibility(View.GONE);
    }

    private boolean dataLoaded = false;

    @Override
    public void onItemClicked(View view, ClassModel model) {
        // activity is assigned in onCreateView, so clicks that arrive before then are ignored.
        if (activity != null) {
            SupportUtil.openSubCategoryTreeActivity(activity, model.getId(), model.getTitle(), hostType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        activity = getActivity();
        // Arguments are read before initViews because initViews sets the title from them.
        readArguments();
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume retries until dataLoaded has been set by a non-empty result.
        if (!dataLoaded) {
            loadData();
        }
    }
}

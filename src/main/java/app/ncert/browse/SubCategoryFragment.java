/*
 * Shows the children of one category in a three-column grid. A clicked item opens a nested tree, a
 * playlist of videos or a playlist by id, depending on its type. The category id and host type
 * come from the arguments. The request is made from onResume and repeated on each resume until a
 * non-empty list arrives.
 */
package app.ncert.browse;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;

import database.AppDatabase;
import home.ClassGridAdapter;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class SubCategoryFragment extends Fragment implements Response.OnClickListener<ClassModel> {

    private RecyclerView recyclerView;
    private Activity activity;
    /**
     * Holds 0 when the argument is missing, which keeps loadData from sending any request.
     */
    private int catId = 0;
    private AppDatabase repository;

    private ArrayList<ClassModel> categories;
    private NetworkUtil networkUtil;

    private View noDataView;

    private String hostType;
    private View rootView;
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_sub_cat_list, container, false);
        activity = getActivity();
        readArguments();
        initViews();
        return rootView;
    }

    private void initObjects() {

        if (repository == null) {
            repository = NcertApplication.getInstance().getDatabase();
        }
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(mLayoutManager);

        noDataView = rootView.findViewById(com.midanix.R.id.ll_no_data);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            catId = arguments.getInt("cat_id");
            hostType = arguments.getString("host_type");
        }
    }

    private void loadData() {

        if (catId == 0) {
            return;
        }

        initObjects();
        // Both failure and success end in setUpList, which shows the no-data view while nothing
        // has been received.
        networkUtil.getSubCategoriesTree(hostType, catId, new AppCallback.SubCatCallback() {

            @Override
            public void onFailure(Exception e) {
                setUpList();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                if (categories == null || categories.size() <= 0)
                    BaseUtil.showNoDataRetry(noDataView, retry);
            }

            @Override
            public void onSuccess(ArrayList<ClassModel> cats, ClassModel parentClass) {

                // A null or empty answer keeps the earlier list and leaves dataLoaded false, so
                // the next resume asks again.
                if (cats != null && cats.size() > 0) {
                    categories = cats;
                    dataLoaded = true;
                }
                setUpList();
            }

            @Override
            public void onDataRefreshFromServer(boolean refresh) {

            }
        });
    }

    private void setUpList() {
        if (categories == null || categories.size() < 1) {
            SupportUtil.showNoData(noDataView);
            return;
        }

        // A new adapter is built on each call over the current list.
        ClassGridAdapter adapter = new ClassGridAdapter(activity, 2, categories, this);
        recyclerView.setAdapter(adapter);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClicked(View view, ClassModel model) {
        // Type 15 opens another tree screen for the item under the same host type. Type 1040 needs
        // the item's property JSON. Any other type needs playlist ids in its property. Each
        // missing piece only shows a toast.
        if (model.getType() == 15) {
            SupportUtil.openSubCategoryTreeActivity(activity, model.getId(), model.getTitle(), hostType);
        } else if (model.getType() == 1040) {
            if (TextUtils.isEmpty(model.getPropertyJson())) {
                SupportUtil.showToastCentre(activity, "Data Format not supported, Please try later.");
            } else {
                McqApplication.getInstance2().openPlaylistVideos(activity, hostType, model.getTitle(), model.getPropertyJson());
            }
        } else {
            if (model.getProperty() == null || model.getProperty().getVideoPlaylistIds() == null)
                SupportUtil.showToastCentre(activity, "Playlist not updated, Please try later.");
            else {
                McqApplication.getInstance2().openPlaylist(activity, model.getId(), hostType, model.getTitle(), model.getProperty().getVideoPlaylistIds());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading waits for the fragment to resume and stops repeating once dataLoaded is set.
        if (!dataLoaded) {
            loadData();
        }

    }
}

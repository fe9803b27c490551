/*
 * Lists the classes under the cat_id argument and opens MCQSubjectActivity for the tapped one. The
 * request starts in onCreateView, and its success fills the classes list before attaching the
 * adapter; onCustomClick reads the same list by position, so taps can only arrive once the list is
 * filled.
 */
package app.ncert.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import home.CategoryAdapter;
import letest.ncertbooks.CustomClickListener;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The classes under the "cat_id" argument, from the server; a class opens its MCQ categories
 * (MCQSubjectActivity).
 */
public class ClassListFragment extends Fragment implements CustomClickListener {

    /**
     * Shared by the adapter and onCustomClick; adapter positions index straight into it.
     */
    private final List<CategoryBean> classes = new ArrayList<>();

    public static ClassListFragment newInstance() {
        return new ClassListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mcq_list, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View noDataView = rootView.findViewById(R.id.ll_no_data);
        // requireArguments throws when the fragment was created without arguments, and a bundle
        // without cat_id reads as 0.
        NetworkUtil.getSubCatForMCQ(requireArguments().getInt("cat_id"), new Response.Callback<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> response) {
                // A null or empty answer is treated as no data, the same as a failure.
                if (response == null || response.isEmpty()) {
                    SupportUtil.showNoData(noDataView);
                    return;
                }
                classes.addAll(response);
                noDataView.setVisibility(View.GONE);
                recyclerView.setAdapter(new CategoryAdapter(classes, ClassListFragment.this, false, getActivity()));
            }

            @Override
            public void onFailure(Exception e) {
                SupportUtil.showNoData(noDataView);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // Shows the no-data view with a retry action instead of a plain message.
                BaseUtil.showNoDataRetry(noDataView, retry);
            }
        });
        return rootView;
    }

    @Override
    public void onCustomClick(int position) {
        Intent intent = new Intent(getActivity(), MCQSubjectActivity.class);
        // The class's own id becomes the next screen's cat_id, one level below this screen's
        // argument.
        intent.putExtra("cat_id", classes.get(position).getId());
        intent.putExtra("title", classes.get(position).getTitle());
        startActivity(intent);
    }
}

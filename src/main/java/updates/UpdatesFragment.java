package updates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;

import java.util.ArrayList;

import home.ImportantInfoAdapter;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The daily updates of the categories in the argument "cat_id" (ids in any separated form), newest
 * first, from the database; the server's pages are fetched into it as the list reaches its end,
 * until the server has no more. With "isbookmark" 1 only the bookmarked updates show, and nothing is
 * fetched.
 */
public class UpdatesFragment extends Fragment implements ImportantInfoAdapter.LoadMoreListener, NetworkUtil.OnCustomResponse {

    private final ArrayList<HomeModel> list = new ArrayList<>();
    private ImportantInfoAdapter adapter;
    private View noData;
    private String catIds;
    private boolean isBookmark;
    private boolean isLoading;
    private boolean hasMore = true;

    public static UpdatesFragment newInstance(int isBookmark, String catIds) {
        UpdatesFragment fragment = new UpdatesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isbookmark", isBookmark);
        bundle.putString("cat_id", catIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_updates, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, catIds is null and isBookmark is false.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        catIds = args.getString("cat_id");
        isBookmark = args.getInt("isbookmark") == 1;
        noData = view.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.rv_updates);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Bookmark mode passes no load-more listener, so reaching the list's end fetches nothing.
        adapter = new ImportantInfoAdapter(getActivity(), list, isBookmark ? null : this, true);
        recyclerView.setAdapter(adapter);
        if (!isBookmark) {
            // The first page uses this bound instead of a listed id, as the list may still be
            // empty.
            fetch(999999999);
        }
        // Stored rows show at once, without waiting for the fetch to answer.
        loadFromDb();
    }

    /** The next page: the updates older than the last one listed. */
    @Override
    public void onCustomLoadMore() {
        // There is one request at a time, none after the last page, and none while the list is
        // empty, since then there is no id to page from.
        if (hasMore && !isLoading && !list.isEmpty()) {
            fetch(list.get(list.size() - 1).getId());
        }
    }

    private void fetch(int maxContentId) {
        isLoading = true;
        NetworkUtil.fetchDailyUpdates(catIds, maxContentId, this, requireContext().getApplicationContext());
    }

    /** A page was stored ("load_more_false": it was the last), or nothing came (no more, or offline). */
    @Override
    public void onCustomResponse(boolean isSuccess, String message) {
        // A failure also ends paging for this fragment; nothing sets hasMore back to true.
        isLoading = false;
        if (!isSuccess || "load_more_false".equals(message)) {
            hasMore = false;
        }
        loadFromDb();
    }

    private void loadFromDb() {
        TaskRunner.getInstance().executeAsync(() -> NcertApplication.getInstance().getDatabase().getDailyUpdates(catIds, isBookmark), rows -> {
            // Rows can arrive after the view is gone; those rows are dropped.
            if (getView() == null) {
                return;
            }
            list.clear();
            list.addAll(rows);
            adapter.notifyDataSetChanged();
            if (!list.isEmpty()) {
                noData.setVisibility(View.GONE);
            } else if (!isLoading) {
                SupportUtil.showNoData(noData);
            }
        });
    }
}

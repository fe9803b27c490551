/*
 * Shows the home sections in a swipe-and-drag list, plus a second list of search results over
 * their tiles, and switches between the two as the search text changes. load runs the home-page
 * task that fills sections and then rebuilds the searchable tiles. On its first pass it chains
 * into fetch, whose success sets fetched and runs load again, so the server is asked until one
 * fetch succeeds and the list is then refilled. loading and emptyMessage decide what the shared
 * no-data view shows, and a tapped tile opens its screen and is saved as a recent item.
 */
package app.ncert.browse;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.ListMaintainer;

import java.util.ArrayList;

import home.HomeAdapter;
import home.SearchResultAdapter;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.tasks.ItemClickListener;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.TaskGetHomePageData;

/**
 * The Home tab: the home-page sections (the stored home JSON at once, then the server's, fetched
 * once), a search over their tiles, and the screen each tile's type names.
 */
public class HomeFragment extends Fragment implements ItemClickListener<HomeBeanData> {

    /**
     * Filled by TaskGetHomePageData, which is handed this list along with the adapter; load reads
     * it back in the task's callback.
     */
    private final ArrayList<HomeBean> sections = new ArrayList<>();
    private final ArrayList<HomeBeanData> results = new ArrayList<>();
    private RecyclerView homeList, searchList;
    private HomeAdapter adapter;
    private SearchResultAdapter searchAdapter;
    private SwipeDragHelper swipeHelper;
    private View noData, progress;
    private TextView noDataText;
    /**
     * fetched turns true after the first successful server fetch and from then on stops load from
     * fetching again; loading stays true from load until the chain ends and blocks
     * reloadIfListEmpty meanwhile.
     */
    private boolean fetched, loading;
    /** What the no-data view says while there are no sections ("" while loading). */
    private String emptyMessage = "";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noData = view.findViewById(R.id.ll_no_data);
        progress = view.findViewById(R.id.player_progressbar);
        noDataText = view.findViewById(R.id.tv_no_data);
        homeList = view.findViewById(R.id.rv_home);
        homeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeAdapter(sections, this, getActivity());
        // The swipe helper needs the adapter and the adapter needs the helper, so both are linked
        // before the helper is attached to the list.
        swipeHelper = new SwipeDragHelper(requireActivity(), adapter);
        adapter.setSwipeHelper(swipeHelper);
        swipeHelper.attachToRecyclerView(homeList);
        homeList.setAdapter(adapter);
        SlideEventsHolder.attach(homeList, getActivity());

        searchList = view.findViewById(R.id.rv_search);
        searchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchAdapter = new SearchResultAdapter(results, this)
                .setCountListener(count -> showState(count > 0 ? null : "No match found"));
        searchList.setAdapter(searchAdapter);
        ((EditText) view.findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces counts as empty and brings the home list back.
                search(s.toString().trim());
            }
        });
        load();
    }

    /** The stored home JSON into the sections; then, until one has come, the server's. */
    private void load() {
        loading = true;
        emptyMessage = "";
        // With no sections yet, the empty message makes the no-data view show the progress spinner
        // while loading.
        showListState();
        TaskGetHomePageData task = new TaskGetHomePageData(requireActivity(), swipeHelper, sections, homeList, adapter);
        task.setCallback(loaded -> {
            ArrayList<HomeBeanData> tiles = new ArrayList<>();
            for (HomeBean section : sections) {
                // The "Recently Used" section (id -1) repeats tiles of the other sections.
                if (section.getSubCategory() != null && section.getId() != -1) tiles.addAll(section.getSubCategory());
            }
            // The tiles are rebuilt from every section on each load, so the search always covers
            // the latest sections.
            searchAdapter.replaceResults(tiles);
            // Second pass, after a successful fetch: the chain ends, and an empty list now says No
            // Data instead of spinning.
            if (fetched) {
                loading = false;
                emptyMessage = "No Data";
                showListState();
            } else if (getView() != null) {
                // First pass: the stored data is shown, then the server is asked; this is skipped
                // when the view is already gone.
                fetch();
            }
        });
        task.execute();
    }

    private void fetch() {
        new NetworkUtil(requireActivity()).getHomeData(new Response.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                fetched = true;
                // Runs load again to pick up the fetched sections; without a view the chain just
                // ends.
                if (getView() != null) load();
                else loading = false;
            }

            @Override
            public void onFailure(Exception e) {
                loading = false;
                // The failure text becomes the empty message, which shows only while sections stay
                // empty.
                emptyMessage = e.getMessage();
                if (getView() != null) showListState();
            }
        });
    }

    /** Loads again when the list is still empty (e.g. it failed offline) and nothing is loading. */
    public void reloadIfListEmpty() {
        if (sections.isEmpty() && !loading && getView() != null) load();
    }

    private void search(String query) {
        // An empty query restores the home list and its own empty state, replacing whatever the
        // search had shown.
        boolean searching = !query.isEmpty();
        homeList.setVisibility(searching ? View.GONE : View.VISIBLE);
        searchList.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (searching) {
            searchAdapter.setQuery(query);
            searchAdapter.getFilter().filter(query);
        } else {
            showListState();
        }
    }

    private void showListState() {
        showState(sections.isEmpty() ? emptyMessage : null);
    }

    /** null hides the no-data view; "" shows it loading; other text shows it as the message. */
    private void showState(String message) {
        noData.setVisibility(message == null ? View.GONE : View.VISIBLE);
        progress.setVisibility("".equals(message) ? View.VISIBLE : View.GONE);
        noDataText.setText(message);
    }

    @Override
    public void onItemClicked(View view, HomeBeanData item) {
        // A search result's chosen tab goes with that one tap only.
        int tab = item.getTabPosition();
        // Reset before saving, so the stored recent copy opens on the first tab.
        item.setTabPosition(0);
        saveRecent(item);
        SupportUtil.openScreen(requireActivity(), item.getType(), item.getId(), item.getTitle(),
                tab < item.getTabs().size() ? item.getTabs().get(tab) : null);
    }

    /** The tapped tile first among the "Recently Used" tiles that the next load shows, an earlier copy dropped. */
    private void saveRecent(HomeBeanData item) {
        ArrayList<HomeBeanData> recent = ListMaintainer.getData(requireActivity(), new TypeToken<ArrayList<HomeBeanData>>() {
        });
        if (recent == null) recent = new ArrayList<>();
        // Walks backwards so that removing an entry does not skip the one after it; a tile matches
        // only on both id and type, so equal ids of different types are kept.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).getId() == item.getId() && TextUtils.equals(recent.get(i).getType(), item.getType())) recent.remove(i);
        }
        recent.add(0, item);
        ListMaintainer.saveList(requireActivity(), ListMaintainer.DEFAULT_KEY, recent);
    }

    @Override
    public void onScrollToPosition(View view, int position) {
        homeList.smoothScrollToPosition(position);
    }
}

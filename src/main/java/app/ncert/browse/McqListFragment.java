/*
 * Lists either the bookmarked questions from the local database or the MCQ categories fetched for
 * the cat_id argument. The bookmark branch is synchronous and returns before any request. The
 * category branch hands the host, cat_id and a drawable to the test handler, and on a non-empty
 * answer keeps the list in categories and shows it through SelectCategoryAdapter. A tapped
 * category becomes a CategoryProperty with the same host that is handed to
 * MCQIntermediateActivity, and each bookmarked row shows the question with the text of its correct
 * option.
 */
package app.ncert.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.List;

import adapter.SelectCategoryAdapter;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.mcq.activity.MCQIntermediateActivity;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The MCQ categories under the "cat_id" argument (a category opens its test modes,
 * MCQIntermediateActivity), or with "isbookmark" the bookmarked questions with their answers. The
 * host is the "data" property's, else translater_host.
 */
public class McqListFragment extends Fragment implements SelectCategoryAdapter.OnCustomItemClick {

    /**
     * Null until the fetch succeeds; rows exist only after it is set, so onCustomItemClick can
     * index into it.
     */
    private ArrayList<MCQCategoryBean> categories;
    /**
     * Kept from onCreateView so the tapped category's property carries the host its list came
     * from.
     */
    private String host;

    public static McqListFragment newInstance() {
        return new McqListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mcq_list, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View noDataView = rootView.findViewById(R.id.ll_no_data);
        Bundle args = requireArguments();
        int catId = args.getInt("cat_id");
        // A missing data argument gives null, and with it the fallback host key.
        CategoryProperty property = (CategoryProperty) args.getSerializable("data");
        host = property != null ? property.getHost() : "translater_host";
        // Bookmarks come straight from the database, so this path makes no network request.
        if (args.getBoolean("isbookmark")) {
            List<MCQBaseMockTestBean> questions = MCQDbUtil.getInstance(requireContext()).getQuestions(MCQDbUtil.BOOKMARKS_QUERY);
            if (questions.isEmpty()) {
                SupportUtil.showNoData(noDataView);
            } else {
                noDataView.setVisibility(View.GONE);
                recyclerView.setAdapter(new QuestionAdapter(questions));
            }
            return rootView;
        }
        // The same host key serves both the category property lookup and the request, and cat_id
        // is also sent as the query text cat_id=<id>.
        McqApplication.getInstance2().getTestHandler().fetchMockCategoryList(MCQUtil.getCatProperty(host, catId), catId,
                R.drawable.mcq_test, "cat_id=" + catId, host, "", new MCQNetworkListListener<MCQCategoryBean>() {
                    @Override
                    public void onSuccess(ArrayList<MCQCategoryBean> result) {
                        if (result.isEmpty()) {
                            SupportUtil.showNoData(noDataView);
                            return;
                        }
                        categories = result;
                        noDataView.setVisibility(View.GONE);
                        // A fresh all-false flag array sized to the list meets the adapter's
                        // length rule; multi-select stays off, so no check box shows, and the null
                        // URL makes every row use the MCQ icon.
                        recyclerView.setAdapter(new SelectCategoryAdapter(result, McqListFragment.this, new boolean[result.size()], null));
                    }

                    @Override
                    public void onDataRefresh(boolean isRetried) {
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        SupportUtil.showNoData(noDataView);
                    }
                });
        return rootView;
    }

    @Override
    public void onCustomItemClick(int position) {
        CategoryProperty property = new CategoryProperty();
        property.setHost(host);
        // The category's own id, not this screen's cat_id, becomes the next screen's id.
        property.setId(categories.get(position).getCategoryId());
        property.setTitle(categories.get(position).getTitle());
        property.setImageResId(R.drawable.mcq_test);
        Intent intent = new Intent(getActivity(), MCQIntermediateActivity.class);
        intent.putExtra("cat_id", property.getId());
        intent.putExtra("title", property.getTitle());
        // The id and title also go as separate extras beside the whole property.
        intent.putExtra("cat_property", property);
        startActivity(intent);
    }

    /** A bookmarked question and its right answer. */
    private static class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<MCQBaseMockTestBean> questions;

        QuestionAdapter(List<MCQBaseMockTestBean> questions) {
            this.questions = questions;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row
            // views are looked up on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_mcq_category, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MCQBaseMockTestBean question = questions.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(question.getQuestion());
            TextView tvSub = holder.itemView.findViewById(R.id.tv_sub);
            // getAnswer is used as an index into getOptions, so the stored answer must be a valid
            // option position; e.g. answer 2 shows the third option.
            tvSub.setText(holder.itemView.getContext().getString(R.string.mcqscreen_answer, question.getOptions().get(question.getAnswer())));
            tvSub.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }
    }
}

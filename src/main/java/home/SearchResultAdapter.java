/*
 * Shows search results for home tiles with a title, subtitle, icon and up to three tab shortcuts,
 * and filters them by title. The displayed list is the one passed in, and the filter rewrites it
 * in place; allResults holds the full set the filter searches. replaceResults swaps that set
 * without changing what is shown until the next filter run. After filtering, the count listener
 * gets the new size. Each bound title has the current query's words colored, and a click on the
 * row or a tab records the tab index on the item and hands it to the click listener.
 */
package home;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.landelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import letest.ncertbooks.model.HomeBeanData;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final List<HomeBeanData> items;
    private final Response.OnClickListener<HomeBeanData> clickListener;
    /**
     * Starts as a copy of the initial items, so clearing the displayed list during filtering does
     * not lose results.
     */
    public final ArrayList<HomeBeanData> allResults;
    private CountListener countListener;
    private String query;

    public SearchResultAdapter(List<HomeBeanData> items, Response.OnClickListener<HomeBeanData> clickListener) {
        this.items = items;
        this.clickListener = clickListener;
        allResults = new ArrayList<>(items);
    }

    /**
     * Colors the first occurrence of each space-separated query word in the title. For the query
     * "ncert maths" and the title "NCERT Maths Class 10", the lowercased text gives spans 0 to 5
     * and 6 to 11. Matching ignores case because both sides are lowercased with the default
     * locale.
     */
    private void highlightMatches(SearchViewHolder holder, String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.titleView.getText());
            // With no query set, the title keeps its plain text.
            if (query == null) return;
            for (String q : query.split(" ")) {
                if (text.contains(q)) {
                    int startPos = text.indexOf(q);
                    int endPos = startPos + q.length();
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E8970F")),
                            startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.titleView.setText(spannable, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null title, leaves the title without highlighting.
            e.printStackTrace();
        }
    }

    public SearchResultAdapter setCountListener(CountListener countListener) {
        this.countListener = countListener;
        return this;
    }

    public void setQuery(String query) {
        // Stored in lowercase so highlightMatches compares it against the lowercased title; the
        // argument must not be null.
        this.query = query.toLowerCase(Locale.getDefault());
    }

    public void replaceResults(List<HomeBeanData> results) {
        // Only the filter's source changes; the filter must run again to update the visible rows.
        allResults.clear();
        allResults.addAll(results);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeBeanData bean = items.get(position);
        if (holder instanceof SearchViewHolder) {
            SearchViewHolder viewHolder = (SearchViewHolder) holder;
            viewHolder.titleView.setText(bean.getTitle());

            viewHolder.subtitleView.setText(bean.getSubTitle());
            if (bean.getImageRes() > 0) {
                viewHolder.icon.setImageResource(bean.getImageRes());
            } else {
                viewHolder.icon.setImageResource(R.drawable.exam_place_holder);
            }
            highlightMatches(viewHolder, bean.getTitle());
            // Exactly three tabs show all three views and exactly two show the first two; any
            // other count, including one, hides all tabs.
            if (bean.getTabs().size() == 3) {
                viewHolder.tab1View.setText(bean.getTabs().get(0));
                viewHolder.tab2View.setText(bean.getTabs().get(1));
                viewHolder.tab3View.setText(bean.getTabs().get(2));
                viewHolder.tab1View.setVisibility(View.VISIBLE);
                viewHolder.tab2View.setVisibility(View.VISIBLE);
                viewHolder.tab3View.setVisibility(View.VISIBLE);
            } else if (bean.getTabs().size() == 2) {
                viewHolder.tab1View.setText(bean.getTabs().get(0));
                viewHolder.tab2View.setText(bean.getTabs().get(1));
                viewHolder.tab1View.setVisibility(View.VISIBLE);
                viewHolder.tab2View.setVisibility(View.VISIBLE);
                viewHolder.tab3View.setVisibility(View.GONE);
            } else {
                viewHolder.tab1View.setVisibility(View.GONE);
                viewHolder.tab2View.setVisibility(View.GONE);
                viewHolder.tab3View.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(letest.ncertbooks.R.layout.slot_filter_home, parent, false));
    }

    public interface CountListener {
        void onCountChanged(int count);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView tab1View;
        private final TextView tab2View;
        private final TextView tab3View;
        private final ImageView icon;

        SearchViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(letest.ncertbooks.R.id.iv_icon);
            titleView = itemView.findViewById(com.midanix.R.id.tv_title);
            subtitleView = itemView.findViewById(letest.ncertbooks.R.id.tv_category);
            tab1View = itemView.findViewById(letest.ncertbooks.R.id.tv_tab_1);
            tab2View = itemView.findViewById(letest.ncertbooks.R.id.tv_tab_2);
            tab3View = itemView.findViewById(letest.ncertbooks.R.id.tv_tab_3);
            itemView.setOnClickListener(this);
            tab1View.setOnClickListener(this);
            tab2View.setOnClickListener(this);
            tab3View.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click on the row itself keeps tab 0, the same as the first tab.
            int tabPos = 0;
            if (v.getId() == letest.ncertbooks.R.id.tv_tab_1) {
                tabPos = 0;
            } else if (v.getId() == letest.ncertbooks.R.id.tv_tab_2) {
                tabPos = 1;
            } else if (v.getId() == letest.ncertbooks.R.id.tv_tab_3) {
                tabPos = 2;
            }
            // Guards against -1 and against positions left stale by a filter that shrank the list.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < items.size()) {
                // The tab choice is stored on the item before the callback, so the listener
                // receives the item with it already set.
                items.get(getAdapterPosition()).setTabPosition(tabPos);
                clickListener.onItemClicked(titleView, items.get(getAdapterPosition()));
            }
        }
    }

    private final Filter filter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<HomeBeanData> filteredList = new ArrayList<>();
            // A null or empty constraint restores every result.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(allResults);
            } else {
                // Case-insensitive substring match on the trimmed constraint: " Maths " matches a
                // title "NCERT Maths".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (HomeBeanData item : allResults) {
                    if (item.getTitle().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The displayed list is cleared and refilled in place; the count callback then reports
            // the new size, 0 if nothing matched.
            items.clear();
            notifyDataSetChanged();
            if (results.values != null) {
                // performFiltering always stores a List of HomeBeanData in values, so this cast
                // holds.
                items.addAll((List<HomeBeanData>) results.values);
                notifyDataSetChanged();
            }
            if (countListener != null) {
                countListener.onCountChanged(getItemCount());
            }
        }
    };
}

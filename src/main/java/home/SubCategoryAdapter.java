/*
 * Backs the tile grid inside a home section card, holding the full tile list and the subset
 * currently shown. It starts with every tile. updateExpansion, driven by the section's more
 * button, either trims the shown list to its first six tiles or restores the rest, posting range
 * notifications so the grid animates. Tile icons come from a drawable resource id when it is
 * positive, otherwise from an image URL loaded with Picasso, otherwise from a placeholder. Clicks
 * go to the listener unless the parent section has set dragging mode.
 */
package home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.tasks.ItemClickListener;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ItemClickListener<HomeBeanData> listener;
    private List<HomeBeanData> items = new ArrayList<>();
    /**
     * The section's full list; it is never modified here, and the shown list is rebuilt from it.
     */
    private List<HomeBeanData> sourceItems;
    private boolean dragging = false;

    public SubCategoryAdapter(List<HomeBeanData> sourceItems, ItemClickListener<HomeBeanData> listener) {
        this.sourceItems = sourceItems;
        items.addAll(sourceItems);
        this.listener = listener;
    }

    // the first 6 items stay visible while collapsed
    private void expandItems() {
        // Only the rows not shown yet are inserted: none when the section is already expanded.
        int shown = items.size();
        // Example: ten source tiles with six shown inserts and rebinds positions 6 to 9.
        items.clear();
        items.addAll(sourceItems);
        notifyItemRangeInserted(shown, items.size() - shown);
        notifyItemRangeChanged(shown, items.size() - shown);
    }

    private void collapseItems() {
        // Runs only when the section is fully expanded and has more than six tiles. With ten
        // tiles, positions 6 to 9 are removed; subList is a view of items, so clearing it trims
        // items directly.
        if (items.size() > 6 && items.size() == sourceItems.size()) {
            items.subList(6, sourceItems.size()).clear();
            notifyItemRangeRemoved(6, sourceItems.size() - 6);
            notifyItemRangeChanged(6, sourceItems.size() - 6);
        }
    }

    public void setDragging(boolean dragging) {
        // Tile clicks are blocked while the parent section is in change-position mode.
        this.dragging = dragging;
    }

    /**
     * Sections without a more button never expand or collapse.
     */
    public void updateExpansion(boolean expand, boolean hasMoreButton) {
        if (hasMoreButton) {
            if (expand) {
                expandItems();
            } else {
                collapseItems();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubItemViewHolder) {
            SubItemViewHolder viewHolder = (SubItemViewHolder) holder;
            // The holder keeps its bound position, so a click looks up the tile it shows.
            viewHolder.position = position;
            HomeBeanData data = items.get(position);
            viewHolder.titleView.setText(data.getTitle());
            if (data.getImageRes() > 0) {
                viewHolder.icon.setImageResource(data.getImageRes());
            } else if (!TextUtils.isEmpty(data.getImageUrl())) {
                // Picasso shows the placeholder while the URL loads.
                Picasso.get().load(data.getImageUrl()).placeholder(R.drawable.exam_place_holder).into(viewHolder.icon);
            } else {
                viewHolder.icon.setImageResource(R.drawable.exam_place_holder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(letest.ncertbooks.R.layout.slot_home_ncert_sub_item, parent, false));
    }


    class SubItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        ImageView icon;
        int position;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(letest.ncertbooks.R.id.iv_home_category);
            titleView = itemView.findViewById(letest.ncertbooks.R.id.tv_home_category);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (!dragging) {
                listener.onItemClicked(titleView, items.get(position));
            }

        }
    }


}

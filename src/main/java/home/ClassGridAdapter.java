/*
 * Binds ClassModel tiles into one slot layout whose width depends on the adapter type, showing
 * either the loaded image or the title's first letter, never both. A view-count line appears only
 * when stats are enabled and the item has views. Clicks read the bound position at tap time and
 * hand the ClassModel itself, not its index, to the listener.
 */
package home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.SupportUtil;

/**
 * Category tiles: the item's image, or its first letter in a circle, its title and its view count.
 * Type 0 is the horizontal strip (tiles of a fixed width), 1 the video grid and 2 the sub-category
 * grid (tiles fill their column). A tap hands the item to the listener.
 */
public class ClassGridAdapter extends RecyclerView.Adapter<ClassGridAdapter.ViewHolder> {

    private final Activity activity;
    private final int type;
    private final ArrayList<ClassModel> list;
    private final Response.OnClickListener<ClassModel> listener;
    /**
     * Read once per adapter in the constructor, so every row of one adapter follows the same
     * setting.
     */
    private final boolean statsEnabled;

    public ClassGridAdapter(Activity activity, int type, ArrayList<ClassModel> list, Response.OnClickListener<ClassModel> listener) {
        this.activity = activity;
        this.type = type;
        this.list = list;
        this.listener = listener;
        statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.slot_grid_classes, parent, false);
        if (type == 0) {
            // Only the strip type overrides the inflated width, using the dimension resource
            // converted to pixels; types 1 and 2 keep the layout's own width.
            view.getLayoutParams().width = activity.getResources().getDimensionPixelSize(R.dimen.strip_tile_width);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassModel item = list.get(position);
        holder.title.setText(item.getTitle());
        boolean hasImage = !TextUtils.isEmpty(item.getImageUrl());
        // Both visibilities are set together on each bind, so a recycled tile shows exactly one of
        // icon and letter.
        holder.icon.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        holder.letter.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        if (hasImage) {
            NcertApplication.getInstance().getImageLoader().load(item.getImageUrl()).into(holder.icon);
        } else {
            // An empty or null title leaves the circle blank instead of taking a character.
            holder.letter.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle().substring(0, 1));
        }
        // A count of zero or less hides the line: 0 views shows nothing, while 1200 fills the
        // views string with getViewCountFormatted().
        if (statsEnabled && item.getViewCount() > 0) {
            holder.viewCount.setText(activity.getString(R.string.views, item.getViewCountFormatted()));
            holder.viewCount.setVisibility(View.VISIBLE);
        } else {
            holder.viewCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title, letter, viewCount;
        private final ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_class_text);
            letter = itemView.findViewById(R.id.tv_class_circle_text);
            icon = itemView.findViewById(R.id.iv_class_icon);
            viewCount = itemView.findViewById(com.midanix.R.id.tv_view_count);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // NO_POSITION means the holder is no longer bound, for example because its item
                // was just removed. In that case the tap is dropped instead of indexing the list
                // with -1.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClicked(v, list.get(position));
                }
            });
        }
    }
}

/*
 * Binds a list of MCQ categories to rows that show the title, an optional check box and an icon,
 * and forwards each row tap to the listener by position. The caller owns both the items list and
 * the flags array, and onBindViewHolder only reads them, so after flipping a flag or toggling
 * multi-select the caller must have the rows rebound for the change to show.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQCategoryBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import letest.ncertbooks.R;

/**
 * Sub-categories to choose from. In multi-select mode each row shows a check box bound to the
 * caller's flags array (the caller flips the flags); a tap goes to the listener either way. The
 * image is the caller's image URL, or the MCQ icon without one.
 */
public class SelectCategoryAdapter extends RecyclerView.Adapter<SelectCategoryAdapter.ViewHolder> {

    public interface OnCustomItemClick {
        void onCustomItemClick(int position);
    }

    private final ArrayList<MCQCategoryBean> items;
    private final OnCustomItemClick listener;
    /**
     * Indexed by adapter position, so it must hold at least as many entries as items; the adapter
     * never writes to it.
     */
    private final boolean[] checked;
    private final String imageUrl;
    private boolean multiSelect;

    public SelectCategoryAdapter(ArrayList<MCQCategoryBean> items, OnCustomItemClick listener, boolean[] checked, String imageUrl) {
        this.items = items;
        this.listener = listener;
        this.checked = checked;
        this.imageUrl = imageUrl;
    }

    /**
     * Only rows bound after the call pick this up; nothing here asks the list to rebind.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_select_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.cbSelect.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        holder.cbSelect.setChecked(checked[position]);
        // One image URL serves every row; with none, the drawable is set directly instead of going
        // through Picasso.
        if (TextUtils.isEmpty(imageUrl)) {
            holder.ivIcon.setImageResource(R.drawable.mcq_test);
        } else {
            Picasso.get().load(imageUrl).placeholder(R.drawable.mcq_test).into(holder.ivIcon);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final CheckBox cbSelect;
        final ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cbSelect = itemView.findViewById(R.id.cb_select);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            // Registered once per holder, so the position is read when the tap happens rather than
            // fixed at bind time, which keeps it right after rows move.
            itemView.setOnClickListener(v -> listener.onCustomItemClick(getAdapterPosition()));
        }
    }
}

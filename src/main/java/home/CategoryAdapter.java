/*
 * Binds each CategoryBean's title into one row layout and shows the subtitle line only in
 * test-list mode. Each holder forwards taps to the shared CustomClickListener with the holder's
 * adapter position, so the caller looks the item up in its own list.
 */
package home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import letest.ncertbooks.CustomClickListener;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryBean;

/**
 * MCQ categories, or a category's tests (testListMode: each row says "Start Test"). A tap goes to
 * the listener with the row's position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final List<CategoryBean> items;
    private final CustomClickListener listener;
    /**
     * Fixed at construction, so every row of one adapter either shows or hides the subtitle, never
     * a mix.
     */
    private final boolean testListMode;
    private final Context context;

    public CategoryAdapter(List<CategoryBean> items, CustomClickListener listener, boolean testListMode, Context context) {
        this.items = items;
        this.listener = listener;
        this.testListMode = testListMode;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.slot_mcq_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(items.get(position).getTitle());
        // No text is set on the subtitle here; the row shows whatever the layout gives it, and
        // only its visibility changes.
        holder.tvSub.setVisibility(testListMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvSub;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSub = itemView.findViewById(R.id.tv_sub);
            // The listener is attached once per holder, not on each bind. The position is read at
            // tap time, so it follows the row if it moves.
            itemView.setOnClickListener(v -> listener.onCustomClick(getAdapterPosition()));
        }
    }
}

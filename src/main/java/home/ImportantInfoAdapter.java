/*
 * Lists informational entries with an HTML-formatted title, a date and a bookmark icon, and asks
 * for more data when the last row is bound. Binding wires three clicks per row. The card opens
 * ImportantInfoDesActivity with the entry's description, title, date and id, and share sends the
 * title as plain text. The bookmark flips the favourite flag, writes it through the app database
 * and replaces the row with an updated copy before refreshing the whole list.
 */
package home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import database.AppDatabase;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.utils.SupportUtil;

public class ImportantInfoAdapter extends RecyclerView.Adapter<ImportantInfoAdapter.ImportantInfoViewHolder> {

    /**
     * The caller's list itself; bookmark clicks replace elements in it.
     */
    private ArrayList<HomeModel> items;
    private Context context;
    private LoadMoreListener loadMoreListener;
    private boolean enabled;

    public ImportantInfoAdapter(Context context, ArrayList<HomeModel> items, LoadMoreListener loadMoreListener, boolean enabled) {
        this.items = items;
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.enabled = enabled;
    }

    @Override
    public void onBindViewHolder(ImportantInfoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleView.setText(Html.fromHtml(items.get(position).getTitle()));
        holder.dateView.setText(items.get(position).getUpdatedAt());
        // A favourite value of 1 shows bookmark_gray; any other value shows bookmark_non_fill.
        int resourceId = items.get(position).isFav() == 1 ? R.drawable.bookmark_gray : R.drawable.bookmark_non_fill;
        holder.bookmarkButton.setImageResource(resourceId);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys des, title, show_date and id carry the clicked entry's fields.
                Intent intent = new Intent(context, ImportantInfoDesActivity.class);
                intent.putExtra("des", items.get(position).getDescription());
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("show_date", items.get(position).getUpdatedAt());
                intent.putExtra("id", items.get(position).getId());
                context.startActivity(intent);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Html.fromHtml drops the markup, so the shared text is the title without tags.
                SupportUtil.share(Html.fromHtml(items.get(position).getTitle()).toString(), context);
            }
        });

        holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: 1 becomes 0 and any other value becomes 1.
                int fav = items.get(position).isFav() == 1 ? 0 : 1;
                final AppDatabase appDatabase = NcertApplication.getInstance().getDatabase();
                // Writes the new favourite value for this entry's id through callDBFunction.
                appDatabase.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        appDatabase.updateFavourite(fav, items.get(position).getId());
                        return null;
                    }
                });

                // A fresh HomeModel replaces the row, copying id, category id, description, title
                // and date along with the new favourite value; any field not copied here keeps its
                // HomeModel default.
                HomeModel homeModel = new HomeModel();
                homeModel.setId(items.get(position).getId());
                homeModel.setCategoryId(items.get(position).getCategoryId());
                homeModel.setFav(fav);
                homeModel.setDescription(items.get(position).getDescription());
                homeModel.setTitle(items.get(position).getTitle());
                homeModel.setUpdatedAt(items.get(position).getUpdatedAt());
                items.remove(position);
                items.add(position, homeModel);
                // Rebinding the whole list refreshes the icon and reinstalls the click listeners
                // with current positions.
                notifyDataSetChanged();
            }
        });
        if (null != loadMoreListener) {
            // Fires on every bind of the last row, including rebinds after a refresh. With five
            // items, each bind of position 4 calls onCustomLoadMore.
            if (position == items.size() - 1) {
                loadMoreListener.onCustomLoadMore();
            }
        }

    }

    @Override
    public ImportantInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.important_info_child_layout, parent, false);
        return new ImportantInfoViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImportantInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, dateView;
        private ImageView shareButton;
        private CardView card;
        private ImageView bookmarkButton;

        public ImportantInfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_quotes_des);
            dateView = itemView.findViewById(R.id.tv_impt_info_date);
            shareButton = itemView.findViewById(R.id.iv_quote_share);
            bookmarkButton = itemView.findViewById(R.id.iv_quote_bookmark);
            card = itemView.findViewById(R.id.cardview1);
        }
    }

    //Listener for Load More
    public interface LoadMoreListener {
        void onCustomLoadMore();
    }
}

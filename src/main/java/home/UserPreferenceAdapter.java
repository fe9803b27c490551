/*
 * Lets the user toggle classes on and off. Each tap flips the model's selected flag, redraws every
 * row, and then reports the tapped model to the listener. Selection is stored in the ClassModel
 * objects of the caller's list, so the caller reads the choices from the same list it passed in.
 */
package home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

public class UserPreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, changed in place by taps.
     */
    private final List<ClassModel> classes;

    private final Context context;

    private final Response.OnClickListener<ClassModel> clickListener;


    public UserPreferenceAdapter(Context context, List<ClassModel> classes, Response.OnClickListener<ClassModel> clickListener) {
        this.context = context;
        this.classes = classes;
        this.clickListener = clickListener;
    }

    /**
     * Inverts the flag and refreshes the whole list. Out-of-range positions do nothing.
     */
    private void updateSelection(int position) {
        if (position >= 0 && classes.size() > position) {
            classes.get(position).setSelected(!classes.get(position).isSelected());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return classes == null ? 0 : classes.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreferenceViewHolder mainViewHolder = (PreferenceViewHolder) holder;

        mainViewHolder.titleText.setText(classes.get(position).getTitle());
        // Selected rows get white text on the selected background; others get hint-coloured text
        // on the default background.
        if (classes.get(position).isSelected()) {
            mainViewHolder.titleText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            mainViewHolder.mainView.setBackgroundResource(R.drawable.bg_user_pref_selected);
        } else {
            mainViewHolder.titleText.setTextColor(ContextCompat.getColor(context, com.midanix.R.color.themeHintColor));
            mainViewHolder.mainView.setBackgroundResource(R.drawable.bg_user_pref_default);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_preference, parent, false));
    }

    private class PreferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private final TextView titleText;

        private final View mainView;


        private PreferenceViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(com.midanix.R.id.tv_title);
            // Both ids come from other libraries' resources, so item_user_preference needs views
            // with these ids.
            mainView = itemView.findViewById(com.ytplayer.R.id.main_view);

            // Without a listener, rows never respond to taps, so their selection cannot change.
            if (clickListener != null) {
                itemView.setOnClickListener(this);
            }
        }


        @Override
        public void onClick(View view) {
            // Uses the live adapter position and rejects -1 (no position) or stale indexes before
            // toggling.
            int position = getAdapterPosition();
            if (position < 0 || position >= classes.size()) {
                return;
            }
            // The flag is toggled first, so the listener sees the model's new state.
            updateSelection(position);
            if (clickListener != null) {
                clickListener.onItemClicked(view, classes.get(position));
            }

        }
    }
}

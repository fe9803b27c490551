/*
 * Shows ClassModel items as a label circle plus a title, taking the tile or row layout from the
 * one view type given at construction. On each bind it decides whether an image is shown: only
 * when images are enabled and the item has a URL. In that case Picasso loads the image and the
 * circle text is cleared; otherwise the icon is hidden and the circle carries a short label. Taps
 * reach ClassClickListener with the row position.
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

import java.util.ArrayList;

import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;

/**
 * The classes of a category: each a circle with the class's image or short label, and its title.
 * holderType (SupportUtil.getDataHolderType) is the view type of every row: 1 a grid tile, 2 a
 * full-width row.
 */
public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {

    private final ArrayList<ClassModel> classes;
    private final Activity activity;
    private final ClassClickListener listener;
    private final int holderType;
    /**
     * When false, every row gets the label circle, even if its item has an image URL.
     */
    private final boolean showImage;

    public interface ClassClickListener {
        void onCustomClick(int position);
    }

    public ClassAdapter(ArrayList<ClassModel> classes, Activity activity, ClassClickListener listener, int holderType, boolean showImage) {
        this.classes = classes;
        this.activity = activity;
        this.listener = listener;
        this.holderType = holderType;
        this.showImage = showImage;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so RecyclerView keeps a single pool of holders.
        // Any value other than 2 inflates the grid layout.
        return holderType;
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(activity).inflate(viewType == 2 ? R.layout.slot_list_classes : R.layout.list_classes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        ClassModel item = classes.get(position);
        // An empty or null URL counts as no image, because TextUtils.isEmpty treats both alike.
        boolean image = showImage && !TextUtils.isEmpty(item.getImageUrl());
        holder.title.setText(item.getTitle());
        // "Class XII" shows "XII" in its circle, any other title its first letter
        holder.circleText.setText(image ? "" : item.getTitle().startsWith("Class ") ? item.getTitle().substring(6) : item.getTitle().substring(0, 1));
        // Set on every bind, so a recycled holder does not keep the previous item's picture
        // visible.
        holder.icon.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            NcertApplication.getInstance().getImageLoader().load(item.getImageUrl()).into(holder.icon);
        }
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        final TextView circleText;
        final TextView title;
        final ImageView icon;

        ClassViewHolder(View itemView) {
            super(itemView);
            circleText = itemView.findViewById(R.id.tv_class_circle_text);
            title = itemView.findViewById(R.id.tv_class_text);
            icon = itemView.findViewById(R.id.iv_class_icon);
            itemView.setOnClickListener(v -> listener.onCustomClick(getAdapterPosition()));
        }
    }
}

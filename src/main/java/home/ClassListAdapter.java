/*
 * Binds a list of ClassModel rows into a RecyclerView, drawing each row as a coloured circle
 * holding a short label or an image, plus a title and an optional view count. onCreateViewHolder
 * picks one of three layouts from the view type and the state-board flag. onBindViewHolder fills
 * the circle, title and count, and a tap on a row passes the bound position to the supplied
 * listener. The list is held by reference and read on every count and bind. setPlaceholderMode
 * changes both the reported view type and the bind path, but only for rows bound after it is set.
 */
package home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and binding read the caller's list, and the
     * state-board step in binding rewrites titles inside it.
     */
    private ArrayList<ClassModel> classes;

    /**
     * When true, every row reports view type 1002 and takes the placeholder branch of
     * onBindViewHolder, whatever its model type.
     */
    private boolean placeholderMode;

    /**
     * Compared in onBindViewHolder against 10268, 10312 and 10749. Any of those makes the circle
     * show the title with its prefix stripped, instead of its first character.
     */
    private final int layoutMode;

    private Context context;


    /**
     * Eight colours, one of them picked at random by getRandomNum.
     */
    private String[] colorPalette = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b",
            "#9c4274"};

    private Response.OnClickListener<Integer> itemClickListener;

    /**
     * Hides or shows the view-count line on every row.
     */
    private final boolean statsEnabled;

    /**
     * Selects the board layout for type 1002, the Roman-to-Class title rewrite and black circle
     * text.
     */
    private final boolean stateBoardDesign;

    public ClassListAdapter(Context context, int layoutMode, ArrayList<ClassModel> classes, Response.OnClickListener<Integer> itemClickListener, int rowCount) {
        this.layoutMode = layoutMode;
        this.classes = classes;
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Both flags are read once here, so a later change to flavour or style needs a new
        // adapter.
        statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(context);
        stateBoardDesign = AppStyle.isStateBoardResultDesign();
    }

    /**
     * Replaces every occurrence, not just a leading one. For example, "Class 10" with "Class "
     * gives "10".
     */
    private String removePrefix(String text, String stringToRemove) {
        return text.replace(stringToRemove, "");
    }

    /**
     * Checks run in order, so a title containing both the D.T. ED marker and "th" uses the marker.
     * For example, "8th" gives "th", and removePrefix then leaves "8"; "Class 10" gets the default
     * "Class ". A null title also falls back to "Class ".
     */
    private String getTitlePrefix(String title) {
        String prefix;
        if (title != null) {
            if (title.contains("D.T. ED - ")) {
                prefix = "D.T. ED - ";
            } else if (title.contains("th")) {
                prefix = "th";
            } else {
                prefix = "Class ";

            }
        } else {
            prefix = "Class ";

        }
        return prefix;
    }

    /**
     * Matching is exact and case-sensitive, so values such as "xii" or " XII" come back unchanged.
     */
    private String romanToClassName(String roman) {
        switch (roman) {
            case "I":
                return "Class 1";
            case "II":
                return "Class 2";
            case "III":
                return "Class 3";
            case "IV":
                return "Class 4";
            case "V":
                return "Class 5";
            case "VI":
                return "Class 6";
            case "VII":
                return "Class 7";
            case "VIII":
                return "Class 8";
            case "IX":
                return "Class 9";
            case "X":
                return "Class 10";
            case "XI":
                return "Class 11";
            case "XII":
                return "Class 12";
            default:
                return roman;
        }
    }

    /**
     * Does not notify the adapter. Rows already on screen keep their view type and content until
     * the RecyclerView rebinds them.
     */
    public void setPlaceholderMode(boolean mPlaceholderMode) {
        this.placeholderMode = mPlaceholderMode;
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder mode forces every row to type 1002.
        if (placeholderMode) {
            return 1002;
        } else {
            // Otherwise the model's own type decides. onCreateViewHolder only tells 1002 apart
            // from every other value.
            return classes.get(position).getType();
        }
    }


    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // onCreateViewHolder only ever returns ClassSlotViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof ClassSlotViewHolder) {
            ClassSlotViewHolder classSlotViewHolder = (ClassSlotViewHolder) holder;
            // Stored for the click handler and refreshed on each bind.
            classSlotViewHolder.position = position;

            ClassModel classObject = classes.get(position);
            // This rewrites the model's title in place, before the circle text is taken from it,
            // so every bind sees "Class N" rather than the Roman numeral. Applying it a second
            // time is harmless, because unknown values pass through unchanged.
            if (stateBoardDesign && classObject.getTitle() != null) {
                classObject.setTitle(romanToClassName(classObject.getTitle()));
            }
            // Placeholder mode takes this branch even for models of other types, which matches the
            // view type getItemViewType reported.
            if (classObject.getType() == 1002 || placeholderMode) {

                if (!TextUtils.isEmpty(classObject.getImageUrl())) {
                    classSlotViewHolder.classIcon.setVisibility(View.VISIBLE);
                    NcertApplication.getInstance().getImageLoader().load(classObject.getImageUrl()).into(classSlotViewHolder.classIcon);
                    // The cast relies on the circle view's background being a GradientDrawable in
                    // every row layout. Making it transparent leaves only the loaded image
                    // visible.
                    GradientDrawable gradientDrawable = (GradientDrawable) classSlotViewHolder.circleColorView.getBackground();
                    gradientDrawable.setColor(Color.TRANSPARENT);
                } else {

                    // Example: "Class 12" in mode 10268 shows "12"; "10" shows "10" in any mode;
                    // "Physics" in another mode shows "P"; an empty title shows "I".
                    if (layoutMode == 10268 ||
                            layoutMode == 10312 ||
                            layoutMode == 10749 ||
                            (classObject.getTitle() != null && TextUtils.isDigitsOnly(classObject.getTitle())) || placeholderMode) {
                        classSlotViewHolder.circleText.setText(removePrefix(classObject.getTitle(), getTitlePrefix(classObject.getTitle())));
                    } else if (!TextUtils.isEmpty(classObject.getTitle())) {
                        classSlotViewHolder.circleText.setText(classObject.getTitle().charAt(0) + "");
                    } else {
                        classSlotViewHolder.circleText.setText("I");
                    }

                    GradientDrawable gradientDrawable = (GradientDrawable) classSlotViewHolder.circleColorView.getBackground();
                    // Each bind picks a fresh random palette colour, so a row can change colour
                    // when it is rebound after scrolling.
                    gradientDrawable.setColor(Color.parseColor(colorPalette[getRandomNum()]));

                }

                // Placeholder rows never show the icon, even when an image was loaded just above.
                // Their text colour follows the state-board flag.
                if (placeholderMode) {
                    classSlotViewHolder.classIcon.setVisibility(View.GONE);
                    if (stateBoardDesign) {
                        classSlotViewHolder.circleText.setTextColor(Color.BLACK);
                    } else {
                        classSlotViewHolder.circleText.setTextColor(Color.WHITE);
                    }
                }

            } else {

                // Non-placeholder rows use the same image handling. Text colour and the
                // first-letter label are set only when there is no image.
                if (!TextUtils.isEmpty(classObject.getImageUrl())) {
                    classSlotViewHolder.classIcon.setVisibility(View.VISIBLE);
                    NcertApplication.getInstance().getImageLoader().load(classObject.getImageUrl()).into(classSlotViewHolder.classIcon);
                    GradientDrawable gradientDrawable = (GradientDrawable) classSlotViewHolder.circleColorView.getBackground();
                    gradientDrawable.setColor(Color.TRANSPARENT);
                } else {

                    GradientDrawable gradientDrawable = (GradientDrawable) classSlotViewHolder.circleColorView.getBackground();
                    gradientDrawable.setColor(Color.parseColor(colorPalette[getRandomNum()]));
                    classSlotViewHolder.classIcon.setVisibility(View.GONE);

                    if (stateBoardDesign) {
                        classSlotViewHolder.circleText.setTextColor(Color.BLACK);
                    } else {
                        classSlotViewHolder.circleText.setTextColor(Color.WHITE);
                    }

                    if (!TextUtils.isEmpty(classObject.getTitle())) {
                        // With an empty title, the circle keeps whatever text the recycled holder
                        // last showed.
                        classSlotViewHolder.circleText.setText(classObject.getTitle().substring(0, 1));
                    }
                }
            }

            // Set after the optional rewrite, so state-board rows show "Class N" here as well.
            classSlotViewHolder.titleText.setText(classObject.getTitle());


            // A zero or negative count hides the line, and so does a flavour without stats.
            if (statsEnabled && classObject.getViewCount() > 0) {

                classSlotViewHolder.viewCountText.setText(context.getString(R.string.views, classObject.getViewCountFormatted()));

                classSlotViewHolder.viewCountText.setVisibility(View.VISIBLE);
            } else {
                classSlotViewHolder.viewCountText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Three layouts: type 1002 with the state-board flag, type 1002 without it, and every
        // other view type.
        if (viewType == 1002) {
            if (stateBoardDesign) {
                return new ClassSlotViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.list_classes_board_deisgn_small, parent, false));
            }
            return new ClassSlotViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_grid_classes, parent, false));
        }
        return new ClassSlotViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.slot_list_classes, parent, false));

    }

    /**
     * Creates a new Random on every call and returns an index from 0 to colorPalette.length - 1.
     */
    private int getRandomNum() {
        return new Random().nextInt(colorPalette.length);
    }

    public class ClassSlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView circleText;
        private TextView titleText;
        private View circleColorView;
        /**
         * Written by onBindViewHolder and read by onClick. It holds the position from the last
         * bind.
         */
        public int position;
        private TextView viewCountText;
        ImageView classIcon;

        ClassSlotViewHolder(View itemView) {
            super(itemView);
            circleText = itemView.findViewById(R.id.tv_class_circle_text);
            titleText = itemView.findViewById(R.id.tv_class_text);
            circleColorView = itemView.findViewById(R.id.ll_circle_color);
            classIcon = itemView.findViewById(R.id.iv_class_icon);

            // This id comes from another library's resources, so each row layout needs a view with
            // that id for the count line to bind.
            viewCountText = itemView.findViewById(com.midanix.R.id.tv_view_count);

            // The whole row is clickable. Clicks are always registered, and onClick ignores them
            // when no listener was given.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The listener receives the clicked view and the stored position, not the model, so
            // the caller looks up the item itself.
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(v, position);
            }
        }
    }

}

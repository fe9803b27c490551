/*
 * Shows a searchable list of subjects or books on top of a native-ads list base class, which calls
 * onAbstractCreateViewHolder and onAbstractBindViewHolder to build and fill rows. Each subject row
 * gets a coloured circle, a title with search matches highlighted, an optional class line, a
 * download state and a view count. In mode 3, a row also offers viewer choices that build a PDF
 * URL and open the download screen. Search runs through SubjectFilter. setAllSubjects supplies the
 * master copy, setSearchQuery supplies the highlight terms, and getFilter().filter(...) refills
 * the displayed list, which is the same object handed to the base class. headerMode, deleteMode
 * and mode choose layouts and behaviour.
 */
package home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.OnCustomLoadMore;
import com.midanix.R;
import com.midanix.adapter.NativeAdsListAdapter;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class SubjectListAdapter extends NativeAdsListAdapter {

    /**
     * The displayed list, shared by reference with the base class. SubjectFilter clears and
     * refills this object rather than replacing it, so both keep seeing the same list.
     */
    private ArrayList<SubjectModel> subjects;
    /**
     * The master list for filtering. It starts empty, so filtering before setAllSubjects empties
     * the display whatever the query.
     */
    private ArrayList<SubjectModel> allSubjects;
    private SubjectClickListener itemClickListener;
    private Activity activity;
    /**
     * Compared with 3 to choose the book layout, the delete or download icon, the viewer buttons
     * and the row tap behaviour.
     */
    private int mode;
    /**
     * Checked at bind time and again, inside the background click handler, at tap time.
     */
    boolean deleteMode = false;
    /**
     * One filter instance is reused for every search.
     */
    private SubjectFilter filter = new SubjectFilter();
    /**
     * Used only for highlighting and kept apart from the filter constraint, so highlighting
     * follows this value even if the filter was given other text.
     */
    private String searchQuery = "";
    /**
     * Receives onSuccess(true) after each viewer choice on a mode-3 row.
     */
    private Response.Status<Boolean> loadStatusCallback;

    /**
     * Receives taps on the delete/download icon.
     */
    private SubjectDownloadListener downloadListener;

    /**
     * When set, items are shown as class headers with the title prefix removed from the circle text.
     */
    private boolean headerMode = false;

    private String subjectType;
    /**
     * Passed unchanged to the PDF download screen.
     */
    private String pdfBaseUrl;

    private String[] colorPalette = {"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b",
            "#9c4274"};

    private final boolean showViewCount;

    /**
     * selfStudyMode chooses the self-study layouts and colours. jeeNeetMode only matters when
     * selfStudyMode is also true. All three flags are read once in the constructor.
     */
    private final boolean selfStudyMode;

    private final boolean jeeNeetMode;


    public SubjectListAdapter(Activity activity, ArrayList<SubjectModel> subjects, int mode, SubjectClickListener itemClickListener, String type, String pdfBaseUrl) {
        // Delegates with no load-more listener.
        this(activity, subjects, mode, itemClickListener, type, pdfBaseUrl, null);
    }

    public SubjectListAdapter(Activity activity, ArrayList<SubjectModel> subjects, int mode,
                              SubjectClickListener itemClickListener,
                              String type, String pdfBaseUrl, OnCustomLoadMore loadMoreListener) {
        // The base class gets the same list object that SubjectFilter refills in place, together
        // with the native ad card layout.
        super(activity, subjects, R.layout.ads_native_unified_card, loadMoreListener);
        this.subjects = subjects;
        this.allSubjects = new ArrayList<>();
        this.activity = activity;
        this.mode = mode;
        this.pdfBaseUrl = pdfBaseUrl;
        this.itemClickListener = itemClickListener;
        this.subjectType = type;
        showViewCount = SupportUtil.isEnableStatsInCurrentFlavour(activity);
        selfStudyMode = AppStyle.isApplySelfStudyDesign(activity);
        jeeNeetMode = AppStyle.isJeeNeetDesign(activity);
    }

    /**
     * Replaces every occurrence of the prefix, so "Class 9" becomes "9".
     */
    private String removeText(String text, String stringToRemove) {
        return text.replace(stringToRemove, "");
    }

    private int getRandomNum() {
        return new Random().nextInt(colorPalette.length);
    }

    /**
     * Checks the D.T. ED marker first, then the escaped prefix on the next line, then falls back
     * to "Class ". A null title also gives "Class ".
     */
    private String getTitlePrefix(String title) {
        String prefix;
        if (title != null) {
            if (title.contains("D.T. ED - ")) {
                prefix = "D.T. ED - ";
            } else if (title.contains("\u0915\u0915\u094d\u0937\u093e ")) {
                prefix = "\u0915\u0915\u094d\u0937\u093e ";
            } else {
                prefix = "Class ";
            }
        } else {
            prefix = "Class ";
        }
        return prefix;
    }

    /**
     * Callers start a search with getFilter().filter(query). Filter runs performFiltering off the
     * main thread and delivers publishResults on it.
     */
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, which the filter changes in place.
        return subjects.size();
    }

    /**
     * Only read when holders are created, so existing holders keep their type until they are
     * recreated.
     */
    public void setHeaderMode(boolean headerMode) {
        this.headerMode = headerMode;
    }

    public void setLoadStatusCallback(Response.Status<Boolean> loadStatusCallback) {
        this.loadStatusCallback = loadStatusCallback;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (subjects != null) {
            if (holder instanceof SubjectViewHolder) {
                SubjectViewHolder subjectSlotViewHolder = (SubjectViewHolder) holder;
                subjectSlotViewHolder.position = position;

                // Counter text is set only when a counter is present, so a recycled holder can
                // keep an earlier number.
                if (subjects.get(position).getCounter() != null) {
                    subjectSlotViewHolder.circleText.setText(subjects.get(position).getCounter() + "");
                }

                subjectSlotViewHolder.titleText.setText(subjects.get(position).getTitle());
                // Must run after setText above, because the highlighter builds its spans from the
                // text currently in the view.
                highlightSearchText(subjectSlotViewHolder, subjects.get(position).getTitle());
                // An empty class name hides the class line and its divider when the layout has
                // them. Otherwise the line reads, for example, "Class 6 . Science".
                if (subjects.get(position).getClassName().equalsIgnoreCase("")) {

                    if (subjectSlotViewHolder.classNameText != null) {
                        subjectSlotViewHolder.classNameText.setVisibility(View.GONE);
                        subjectSlotViewHolder.classNameDivider.setVisibility(View.GONE);
                    }

                } else {
                    subjectSlotViewHolder.classNameText.setText(subjects.get(position).getClassName() +
                            " . " + subjects.get(position).getSubjectName());
                }

                // Colour failures are printed and skipped, so the rest of the row still binds.
                try {
                    if (selfStudyMode) {

                        // With both style flags, the view's background is replaced by a plain
                        // random colour. With self-study alone, the existing drawable is tinted
                        // with the primary colour. Otherwise the drawable gets a random palette
                        // colour.
                        if (jeeNeetMode) {
                            subjectSlotViewHolder.circleColorView.setBackgroundColor(Color.parseColor(colorPalette[getRandomNum()]));
                        } else {
                            GradientDrawable gradientDrawable = (GradientDrawable) subjectSlotViewHolder.circleColorView.getBackground();
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                        }

                    } else {
                        GradientDrawable gradientDrawable = (GradientDrawable) subjectSlotViewHolder.circleColorView.getBackground();
                        gradientDrawable.setColor(Color.parseColor(colorPalette[getRandomNum()]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Downloaded rows get the downloaded card colour. In mode 3 with deleteMode off,
                // the icon is shown, and self-study rows use the delete image. With deleteMode on,
                // self-study rows show a non-clickable download image instead. Every other case
                // hides the icon.
                if (subjects.get(position).getisDownloaded()) {
                    subjectSlotViewHolder.cardView.setCardBackgroundColor(activity.getResources().getColor(letest.ncertbooks.R.color.themeDownloadedList));

                    if (!deleteMode && mode == 3) {
                        subjectSlotViewHolder.deletePdfIcon.setVisibility(View.VISIBLE);

                        // Only the self-study layout sets the image and clickable flag here; other
                        // layouts keep whatever their XML defines.
                        if (selfStudyMode) {
                            subjectSlotViewHolder.deletePdfIcon.setImageResource(letest.ncertbooks.R.drawable.ic_books_delete);
                            subjectSlotViewHolder.deletePdfIcon.setClickable(true);
                        }

                    } else {

                        if (selfStudyMode && mode == 3) {
                            subjectSlotViewHolder.deletePdfIcon.setVisibility(View.VISIBLE);
                            subjectSlotViewHolder.deletePdfIcon.setImageResource(letest.ncertbooks.R.drawable.ic_books_download);
                            subjectSlotViewHolder.deletePdfIcon.setClickable(false);
                        } else {
                            subjectSlotViewHolder.deletePdfIcon.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Rows not downloaded get the placeholder card colour. Self-study rows in mode
                    // 3 show a non-clickable download image.
                    subjectSlotViewHolder.cardView.setCardBackgroundColor(activity.getResources().getColor(com.landelio.R.color.themePlaceHolderBackgroundCardColor));

                    if (selfStudyMode && mode == 3) {
                        subjectSlotViewHolder.deletePdfIcon.setVisibility(View.VISIBLE);
                        subjectSlotViewHolder.deletePdfIcon.setImageResource(letest.ncertbooks.R.drawable.ic_books_download);
                        subjectSlotViewHolder.deletePdfIcon.setClickable(false);
                    } else {
                        subjectSlotViewHolder.deletePdfIcon.setVisibility(View.GONE);
                    }
                }

                // The model formats the count, which is shown only when stats are enabled and the
                // value is positive.
                if (showViewCount && subjects.get(position).getViewCount() > 0) {
                    subjectSlotViewHolder.viewCountText.setText(activity.getString(letest.ncertbooks.R.string.views
                            , subjects.get(position).getViewCountFormatted()));

                    subjectSlotViewHolder.viewCountLayout.setVisibility(View.VISIBLE);
                } else {
                    subjectSlotViewHolder.viewCountLayout.setVisibility(View.GONE);
                }

                // Listeners are attached on every bind and capture this bind's position, so a tap
                // acts on the row as it was last bound.
                if (mode == 3 && !deleteMode) {
                    subjectSlotViewHolder.pdfCheckLayout.setVisibility(View.VISIBLE);

                    subjectSlotViewHolder.advancedViewerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NcertApplication.getInstance().getEventTracker().onViewerSelected("Advance");
                            // Advanced passes isBasic false and Basic passes true. In both cases
                            // the callback gets onSuccess(true) afterwards, even when downloadPdf
                            // only showed the no-PDF toast.
                            downloadPdf(position, false);
                            if (loadStatusCallback != null) {
                                loadStatusCallback.onSuccess(true);
                            }
                        }
                    });

                    subjectSlotViewHolder.basicViewerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NcertApplication.getInstance().getEventTracker().onViewerSelected("Basic");
                            downloadPdf(position, true);
                            if (loadStatusCallback != null) {
                                loadStatusCallback.onSuccess(true);
                            }
                        }
                    });
                    subjectSlotViewHolder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // deleteMode is read at tap time, so toggling it changes what a tap
                            // does even before the row is rebound.
                            if (!deleteMode) {
                                NcertApplication.getInstance().getEventTracker().onViewerSelected("Default");
                                downloadPdf(position, false);
                            } else {
                                openDescription(position);
                            }
                            if (loadStatusCallback != null) {
                                loadStatusCallback.onSuccess(true);
                            }
                        }
                    });

                } else {
                    subjectSlotViewHolder.pdfCheckLayout.setVisibility(View.GONE);
                }


            } else if (holder instanceof ClassHeaderViewHolder) {
                ClassHeaderViewHolder headerViewHolder = (ClassHeaderViewHolder) holder;
                // Header rows hide the icon, show white circle text made from the title without
                // its prefix, and use a random circle colour. For example, "Class 11" shows "11".
                headerViewHolder.position = position;
                headerViewHolder.classIcon.setVisibility(View.GONE);
                headerViewHolder.circleText.setTextColor(Color.parseColor("#FFFFFF"));
                headerViewHolder.circleText.setText(removeText(subjects.get(position).getTitle(), getTitlePrefix(subjects.get(position).getTitle())));

                // The cast relies on the header layout's circle background being a
                // GradientDrawable.
                GradientDrawable gradientDrawable = (GradientDrawable) headerViewHolder.circleColorView.getBackground();
                gradientDrawable.setColor(Color.parseColor(colorPalette[getRandomNum()]));

                headerViewHolder.titleText.setText(subjects.get(position).getTitle());
            }
        }
    }

    /**
     * Colours the first occurrence of each space-separated keyword in the title. Spans are added
     * to one Spannable, and the view is reset after each match, so all matches stay coloured.
     * Example: title "Maths Part 1" with query "part" finds index 6 and colours characters 6 to
     * 10. Errors are printed and leave the plain title in place.
     */
    private void highlightSearchText(SubjectViewHolder subjectSlotViewHolder, String title) {

        try {
            // The lower-cased title is searched for each keyword of the search query.
            String lowerTitle = title.toLowerCase(Locale.getDefault());
            CharSequence spanText = subjectSlotViewHolder.titleText.getText();
            Spannable finalText = Spannable.Factory.getInstance().newSpannable(spanText);

            String[] searchKeywords = searchQuery.split(" ");


            for (String searchKeyword : searchKeywords) {
                if (lowerTitle.contains(searchKeyword)) {
                    int start = lowerTitle.indexOf(searchKeyword);
                    int end = start + searchKeyword.length();
                    finalText.setSpan(new ForegroundColorSpan(Color.parseColor("#E8970F")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subjectSlotViewHolder.titleText.setText(finalText, TextView.BufferType.SPANNABLE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Opens the description screen with the model's pdf field as the description text, plus its
     * title and id. Positions at or past the end of the list are ignored.
     */
    private void openDescription(int position) {
        if (activity != null && subjects != null && subjects.size() > position) {
            Intent intent = new Intent(activity, ImportantInfoDesActivity.class);
            intent.putExtra("des", subjects.get(position).getPdf());
            intent.putExtra("title", subjects.get(position).getTitle());
            intent.putExtra("id", subjects.get(position).getId());
            activity.startActivity(intent);
        }
    }

    /**
     * Builds the PDF URL from the row and opens the download screen. The folder is the model's
     * pdfPath, or, when that is empty, the stored base URL plus "download-pdf/"; the id and file
     * name follow. Example: with base URL B, id 42 and file a.pdf, the result is B +
     * "download-pdf/42/a.pdf". Positions at or past the end of the list do nothing.
     */
    private void downloadPdf(int position, boolean isBasic) {
        if (activity != null && subjects != null && subjects.size() > position) {

            if (!TextUtils.isEmpty(subjects.get(position).getPdf())) {

                String path = TextUtils.isEmpty(subjects.get(position).getPdfPath()) ?
                        AppPreferences.getBaseUrl(NcertApplication.getApp()) + "download-pdf/" : subjects.get(position).getPdfPath();

                String fullPdfPath = path + subjects.get(position).getId() + "/" + subjects.get(position).getPdf();


                // isBasic is inverted for this flag, so the basic viewer sends false while the
                // advanced and default taps send true.
                SupportUtil.openPdfDownloadActivity(activity, subjects.get(position).getId(), subjects.get(position).getTitle(),
                        subjects.get(position).getPdf(), path, fullPdfPath, pdfBaseUrl, false,
                        !isBasic, subjects.get(position).getViewCount());

                // Recorded after the download screen is requested, with the id passed as a string.
                NcertApplication.getInstance().getEventTracker().onPdfOpened(subjects.get(position).getId() + "", subjects.get(position).getTitle());
            } else {
                // A row without a PDF name only shows a toast.
                BaseUtil.showToastCentre(activity, "No PDF File");
            }


        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        // headerMode overrides the other flags. Next, self-study picks the book layout for mode 3
        // or the subject layout otherwise. viewType is not consulted.
        if (headerMode) {
            return new ClassHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(letest.ncertbooks.R.layout.list_classes, parent, false));
        } else if (selfStudyMode) {
            if (mode == 3) {
                return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(letest.ncertbooks.R.layout.list_books_self_study, parent, false));
            }

            return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(letest.ncertbooks.R.layout.list_subects_self_study, parent, false));
        }
        return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(letest.ncertbooks.R.layout.list_subects, parent, false));

    }

    /**
     * Does not notify the adapter, so rows only reflect the change once they are bound again.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }


    public void setDownloadListener(SubjectDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }


    /**
     * Takes a shallow copy, so later structural changes to the caller's list do not reach the
     * filter. The model objects themselves are shared. The copy replaces the list, so a filter
     * still running on its worker thread keeps reading the list it started with.
     */
    public void setAllSubjects(ArrayList<SubjectModel> allSubjects) {
        this.allSubjects = (ArrayList<SubjectModel>) allSubjects.clone();
    }

    public void setSearchQuery(String searchQuery) {
        // Lower-cased with the default locale, the same way highlightSearchText lower-cases
        // titles.
        this.searchQuery = searchQuery.toLowerCase(Locale.getDefault());
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public interface SubjectDownloadListener {
        void onDownloadClicked(SubjectModel subjectModel);
    }

    public interface SubjectClickListener {
        void onSubjectClicked(SubjectModel subjectModel);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView circleText;
        private final TextView titleText;
        private final TextView classNameText;
        private final TextView viewCountText;

        private final View pdfCheckLayout;
        private final View advancedViewerButton;
        private final View basicViewerButton;
        private final ImageView deletePdfIcon;
        private final View circleColorView;
        private final View classNameDivider;
        private final View viewCountLayout;
        public int position;
        private final View backgroundLayout;
        private final CardView cardView;


        public SubjectViewHolder(View itemView) {
            super(itemView);

            circleText = itemView.findViewById(letest.ncertbooks.R.id.tv_class_circle_text);
            titleText = itemView.findViewById(letest.ncertbooks.R.id.tv_class_text);
            classNameDivider = itemView.findViewById(letest.ncertbooks.R.id.v_class_name);
            classNameText = itemView.findViewById(letest.ncertbooks.R.id.tv_class_name);
            circleColorView = itemView.findViewById(letest.ncertbooks.R.id.ll_circle_color);
            pdfCheckLayout = itemView.findViewById(letest.ncertbooks.R.id.ll_checkpdfviwer);

            backgroundLayout = itemView.findViewById(letest.ncertbooks.R.id.ll_background);
            advancedViewerButton = itemView.findViewById(letest.ncertbooks.R.id.btn_advancedviewer);
            basicViewerButton = itemView.findViewById(letest.ncertbooks.R.id.btn_basicviewer);
            deletePdfIcon = itemView.findViewById(letest.ncertbooks.R.id.iv_delete_pdf);
            viewCountLayout = itemView.findViewById(letest.ncertbooks.R.id.ll_view_count);
            viewCountText = itemView.findViewById(com.midanix.R.id.tv_view_count);


            // The icon and the row share this handler, and onClick tells them apart by view id.
            deletePdfIcon.setOnClickListener(this);
            cardView = itemView.findViewById(letest.ncertbooks.R.id.cardview1);
            itemView.setOnClickListener(this);
        }


        /**
         * An icon tap goes to the download listener after a bounds check. Any other tap goes to
         * the subject listener with the position from the last bind.
         */
        public void onClick(View v) {

            if (v.getId() == letest.ncertbooks.R.id.iv_delete_pdf && subjects != null && subjects.size() > position && position >= 0) {

                if (downloadListener != null) {
                    downloadListener.onDownloadClicked(subjects.get(position));
                }

            } else {
                if (itemClickListener != null) {
                    itemClickListener.onSubjectClicked(subjects.get(position));
                }
            }
        }
    }

    public class ClassHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView circleText;
        public ImageView classIcon;
        private TextView titleText;
        private View circleColorView;
        public int position;

        public ClassHeaderViewHolder(View itemView) {
            super(itemView);
            circleText = itemView.findViewById(letest.ncertbooks.R.id.tv_class_circle_text);
            titleText = itemView.findViewById(letest.ncertbooks.R.id.tv_class_text);
            circleColorView = itemView.findViewById(letest.ncertbooks.R.id.ll_circle_color);
            classIcon = itemView.findViewById(letest.ncertbooks.R.id.iv_class_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Header taps go through the same subject listener, passing the header's model.
            if (itemClickListener != null) {
                itemClickListener.onSubjectClicked(subjects.get(position));
            }
        }
    }

    private class SubjectFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching ignores case because both the constraint and each title are lower-cased
            // with the default locale.
            String charString = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            SubjectModel nativeAdItem = null;
            // Sized to the master list, which is the most that matches plus the ad item can reach.
            ArrayList<SubjectModel> filteredCardItems = new ArrayList<>(allSubjects.size());

            if (!charString.equals("")) {

                for (SubjectModel cardItem : allSubjects) {

                    // The native ad item is left out of matching and re-added whenever the query
                    // is non-empty. If several items carry the ad id, only the last one is kept.
                    if (cardItem.getModelId() == AdsSDK.NATIVE_ADS_MODEL_ID) {
                        nativeAdItem = cardItem;
                    } else {
                        // Matches the whole query as one substring, not keyword by keyword. For
                        // example, "maths part" only matches titles that contain that exact
                        // phrase.
                        if (cardItem.getTitle().toLowerCase().contains(charString)) {
                            filteredCardItems.add(cardItem);
                        }
                    }
                }

                if (nativeAdItem != null) {
                    // Second place, or the end when fewer items matched
                    filteredCardItems.add(Math.min(1, filteredCardItems.size()), nativeAdItem);
                }
                filterResults.values = filteredCardItems;
                filterResults.count = filteredCardItems.size();
            } else {
                // An empty query returns the master list object itself. publishResults copies its
                // items into the displayed list, so the two lists stay separate objects.
                filterResults.values = allSubjects;
                filterResults.count = allSubjects.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // Clears and refills the shared list in place, notifying after each step, instead of
            // swapping the reference the base class holds.
            subjects.clear();
            SubjectListAdapter.this.notifyDataSetChanged();

            if (filterResults.values != null) {
                subjects.addAll((ArrayList<SubjectModel>) filterResults.values);
                SubjectListAdapter.this.notifyDataSetChanged();

            }


        }
    }
}

package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.config.util.ConfigUtil;

import com.helper.util.BaseUtil;
import com.landelio.listeners.MCQTest;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQUtil;
import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.norlevan.utility.ReviewApi;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.SubCategoryTreeActivity;

/**
 * The app's small helpers.
 */
public class SupportUtil {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmptyOrNull(String s) {
        // Delegates to BaseUtil, so the "null" text rule is that helper's.
        return BaseUtil.isEmptyOrNull(s);
    }

    /** The Authorization code PDF downloads send (a setting of this build). */
    public static String getSecurityCode(Context context) {
        // Read from a string resource, so each build can carry its own code.
        return context.getString(R.string.security_code);
    }

    /** Whether this build shows view counts. */
    public static boolean isEnableStatsInCurrentFlavour(Context context) {
        return context.getResources().getBoolean(R.bool.enable_stats_in_flavour);
    }

    /** Whether this is the CAT build of the app. */
    public static boolean isAppCAT(Context context) {
        return context.getResources().getBoolean(R.bool.is_app_cat);
    }

    public static void initAds(RelativeLayout container, Activity activity) {
        initAds(container, activity, "default");
    }

    /** A banner in the screen's ad container; none while ads are switched off. */
    public static void initAds(RelativeLayout container, Activity activity, String event) {
        // getInstance can return null while the ads SDK is not set up, so it is checked before
        // use.
        if (AdsSDK.getInstance() != null && AdsSDK.isAdsEnable(activity)) {
            AdsSDK.getInstance().setAdoptiveBannerAdsOnView(container, activity, event);
        }
    }

    /** The cached native ad, laid out by layoutRes, in the container; none while ads are switched off. */
    public static void loadNativeAd(Activity activity, View container, boolean isSmallNative, int layoutRes) {
        // A container that is not a ViewGroup gets no ad.
        if (container instanceof ViewGroup && AdsSDK.isAdsEnable(activity)) {
            RelativeLayout parent = new RelativeLayout(activity);
            // Inflated with attachToRoot false and then added, so the layout keeps its own layout
            // params inside the wrapper.
            parent.addView(LayoutInflater.from(activity).inflate(layoutRes, parent, false));
            // The old content is removed only after the ad is bound, so the wrapper replaces
            // whatever the container showed.
            NativeAdsUIUtil.bindUnifiedNativeAd(activity, new NativeUnifiedAdsViewHolder(parent), isSmallNative);
            ((ViewGroup) container).removeAllViews();
            ((ViewGroup) container).addView(parent);
        }
    }

    /** Play's in-app review; without the Play Store its failure is only logged. */
    public static void rateUs(Activity activity) {
        new ReviewApi(activity).requestReviewFlowAPI();
    }

    /** The mock tests' leaderboards live in the paid mock-test service: its home page opens. */
    public static void openMockLeaderBoard(Activity activity) {
        // The activity is unused; McqApplication's second instance opens the page.
        McqApplication.getInstance2().openAllMocks();
    }

    /**
     * Downloads and stores the MCQ questions of grandCatId that the query selects, then
     * callback.openMCQ(true, query); false when the download fails.
     */
    public static void downloadMCQWithGrandCatID(String host, String query, int subCatId, int grandCatId,
                                                 MCQTest.DownloadWithQuery callback) {
        // Uses the application context, so the download is not tied to the calling screen. The
        // host comes from MCQUtil.getCatHostForDownloading with subCatId, and grandCatId picks the
        // questions.
        MCQNetworkUtil.getInstance(NcertApplication.getInstance())
                .downloadQuestions(MCQUtil.getCatHostForDownloading(host, subCatId), grandCatId, query, callback);
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void customToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastInternet(Context context) {
        customToast(context, "No internet connection.");
    }

    public static boolean isNotConnected(Context context) {
        // Checks the network through ConfigUtil; AppNetworkStatus uses BaseUtil instead.
        return !ConfigUtil.isConnected(context);
    }

    /**
     * Opens one level of the category tree. Opened from inside the tree it shows that level's grid
     * (SubCategoryFragment); from anywhere else, the entry level (VideoListFragment).
     */
    public static void openSubCategoryTreeActivity(Activity activity, int id, String title, String hostType) {
        activity.startActivity(new Intent(activity, SubCategoryTreeActivity.class).putExtra("cat_id", id)
                .putExtra("title", title).putExtra("host_type", hostType)
                .putExtra("sub_level", activity instanceof SubCategoryTreeActivity));
    }

    /** The no-data container with its "No Data" text and the progress bar hidden. */
    public static void showNoData(View noDataView) {
        noDataView.setVisibility(View.VISIBLE);
        View progress = noDataView.findViewById(R.id.player_progressbar);
        // The progress bar and the text are optional in the layout; whichever is missing is
        // skipped.
        if (progress != null) progress.setVisibility(View.GONE);
        TextView text = noDataView.findViewById(R.id.tv_no_data);
        if (text != null) {
            text.setText("No Data");
            text.setVisibility(View.VISIBLE);
        }
    }

    /** How the classes grid holds each class (ClassAdapter's view type): 1 a tile, 2 a full-width row. */
    public static int getDataHolderType(Context context) {
        // An integer resource; ClassAdapter reads only 1 and 2.
        return context.getResources().getInteger(R.integer.data_holder_type);
    }

    /**
     * Hands a book's PDF to the PDF viewer, which downloads it and opens it in its advanced or basic
     * viewer. The viewer is given the id, title, file name and url; path (the PDF's folder on the
     * server), pdfBaseUrl, isLink and viewCount are not passed on.
     */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String path, String url,
                                               String pdfBaseUrl, boolean isLink, boolean isAdvanced, int viewCount) {
        PDFModel pdf = new PDFModel();
        pdf.setId(id);
        pdf.setTitle(title);
        pdf.setFileName(fileName);
        pdf.setUrl(url);
        PDFViewer.openPdfViewActivity(activity, pdf, isAdvanced);
    }

    /** A PDF linked from an article (ImportantInfoDesActivity): its url stands for its folder too. */
    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String url, String subTitle,
                                               boolean isLink, boolean isAdvanced, int viewCount) {
        // The url is passed as the path as well; subTitle is dropped and pdfBaseUrl is null.
        openPdfDownloadActivity(activity, id, title, fileName, url, url, null, isLink, isAdvanced, viewCount);
    }

    /** Shares the text, or the app's store link when the text is empty. */
    public static void share(String text, Context context) {
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, isEmptyOrNull(text) ? link : text + "\n" + link);
        startOutside(context, Intent.createChooser(intent, "Share via"));
    }

    /** "More apps": the publisher's page in the store. */
    public static void accountAppOpens(Context context) {
        startOutside(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=" + context.getString(R.string.account_name))));
    }

    /** The app's page in the store, to update it. */
    public static void updateApp(Context context) {
        startOutside(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    private static void startOutside(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToastCentre(context, "No app found to open this.");
        }
    }

    public static void actionBarColor(Activity activity, ActionBar actionBar) {
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.colorPrimary)));
    }

    /** Selected bottom-bar items in the primary colour, the others in the hint colour. */
    public static ColorStateList getNavColor(Context context) {
        // The checked state comes first because a ColorStateList uses the first state set that
        // matches. The empty set matches every item, so putting it first would colour all items as
        // unselected.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(context, R.color.colorPrimary), ContextCompat.getColor(context, R.color.themeHintColor)});
    }

    /** The daily-update categories (HomeListData.getDailyUpdateCategory's ids), comma-separated. */
    public static String getDailyUpdateIds() {
        return "4913,4914,41567,4915,4916,4917,4918,4919,4920,4921,4922,4923,4924,4982,999";
    }

    /** The drawable named imageName, or 0 when there is none. */
    public static int findImageResourceByName(Context context, String imageName) {
        if (context == null || imageName == null) return 0;
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * Opens the screen a home tile's or a push's type names, on category id: "classes" (the classes
     * grid, with the tab a search result's tap chose), "category_tree", "mcq" (the MCQ lists) or
     * "updates"; other types open nothing.
     */
    public static void openScreen(Activity activity, String type, int id, String title, String tab) {
        if ("classes".equals(type)) {
            // Every screen opened from here uses the translater_host content host.
            activity.startActivity(new Intent(activity, letest.ncertbooks.ClassesActivity.class).putExtra("langids", id)
                    .putExtra("title", title).putExtra("host_type", "translater_host").putExtra("tab_selected", tab));
        } else if ("category_tree".equals(type)) {
            openSubCategoryTreeActivity(activity, id, title, "translater_host");
        } else if ("mcq".equals(type)) {
            activity.startActivity(new Intent(activity, letest.ncertbooks.NcertMcqActivity.class).putExtra("cat_id", id)
                    .putExtra("title", title));
        } else if ("updates".equals(type)) {
            // The id goes as a string because openUpdatesActivity takes a comma-separated list; 0
            // means all updates, not bookmarks only.
            openUpdatesActivity(activity, String.valueOf(id), title, 0);
        }
    }

    /**
     * A push tapped while the app was in the background starts the launcher with its data as
     * extras: when they carry a "type", its screen opens (once).
     */
    public static void handleNotification(Activity activity) {
        Intent intent = activity.getIntent();
        String type = intent.getStringExtra("type");
        // String.valueOf turns a missing id into "null". That fails the digit check below and
        // opens category 0, as any non-numeric id does.
        String id = String.valueOf(intent.getStringExtra("id"));
        if (type != null) {
            // Removing "type" keeps the same screen from opening again when this runs again on the
            // same intent, such as after a recreate.
            intent.removeExtra("type");
            openScreen(activity, type, id.matches("\\d+") ? Integer.parseInt(id) : 0, intent.getStringExtra("title"), null);
        }
    }

    /** The news screen: the daily updates of the categories in ids under the title; bookmarked ones only when isBookmark is 1. */
    public static void openUpdatesActivity(Context context, String ids, String title, int isBookmark) {
        Intent intent = new Intent(context, letest.ncertbooks.news.NcertNewsUpdatesActivity.class);
        intent.putExtra("cat_id", ids);
        intent.putExtra("title", title);
        intent.putExtra("isbookmark", isBookmark);
        context.startActivity(intent);
    }
}

/*
 * Drives the app's update, article, browser and board-result screens under Robolectric against the
 * content server started before each test, and asserts what a user would see and what reaches the
 * app database. Most tests build an activity, poll the main looper through TestUtil.waitFor until
 * views or rows appear, click views, and read the next started intent from the shadow application
 * instead of launching it. The private helpers share the list plumbing: row scrolls a position
 * into view and waits for its holder, settled watches adapter notifications until they stop, and
 * article builds the reader screen with or without a description extra. UPDATES fixes the expected
 * order, so list tests compare positions against it.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.midanix.nativead.NativeAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ncert.browse.BoardResultFragment;
import database.AppDatabase;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import updates.UpdatesFragment;

/** The Updates tab, article rows, the news screen, the article reader, the in-app browser and the Board Result tab. */
@RunWith(AppTestRunner.class)
public class UpdatesTest {

    /** The daily updates of the dashboard's categories on the content server, newest first. */
    private static final String[] UPDATES = {"Class 11 syllabus reduced", "Board exams begin", "Admit cards out",
            "Sample papers published", "Practical exams from February", "CBSE Class 12 date sheet released"};
    /**
     * Used to read the intents the screens start, which the shadow application records instead of
     * launching.
     */
    private Application app;
    private AppDatabase db;

    @Before
    public void setUp() {
        // Started before every test because the screens load their lists and articles from this
        // server.
        TestUtil.startServer();
        app = RuntimeEnvironment.getApplication();
        db = NcertApplication.getInstance().getDatabase();
    }

    @Test
    public void updatesTabListsNewestFirstPageByPageAndStopsAtTheEnd() {
        RecyclerView list = updatesTab();
        // Each poll scrolls to the current last row, as a user reaching the end would, so the list
        // can ask for its next page; the wait passes once all six updates are present.
        assertTrue(TestUtil.waitFor(() -> scrolledToEnd(list) == UPDATES.length));
        for (int i = 0; i < UPDATES.length; i++) {
            assertEquals(UPDATES[i], rowTitle(list, i));
        }

        // the end (an empty page): the list settles, and more load-more calls fetch nothing, so it stays
        int[] changes = settled(list);
        // The list's context is the dashboard activity, and the fragment that pages the list sits
        // in its content container.
        UpdatesFragment fragment = (UpdatesFragment) ((HomeDashboard) list.getContext()).getSupportFragmentManager().findFragmentById(R.id.content);
        // Snapshot of the notification count; the observer registered in settled keeps counting
        // into changes after this.
        int settled = changes[0];
        fragment.onCustomLoadMore();
        fragment.onCustomLoadMore();
        int[] rounds = {0};
        // A wait that only ends on its 40th poll, about 40 rounds of 20 ms looper time plus 20 ms
        // sleep, to give any late page from the extra load-more calls time to arrive.
        TestUtil.waitFor(() -> ++rounds[0] == 40);
        assertEquals(settled, changes[0]);
        assertEquals(UPDATES.length, list.getAdapter().getItemCount());
    }

    @Test
    public void articleRowSharesBookmarksAndOpens() {
        RecyclerView list = updatesTab();
        assertTrue(TestUtil.waitFor(() -> scrolledToEnd(list) == UPDATES.length));
        // Waits for paging to stop, so row 0 is not rebound by a late page while it is being
        // clicked.
        settled(list);

        row(list, 0).findViewById(R.id.iv_quote_share).performClick();
        // The started intent is a chooser; the share intent itself rides in its EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(UPDATES[0]));

        row(list, 0).findViewById(R.id.iv_quote_bookmark).performClick();
        // bookmarkIcon compares the resource the drawable was created from: bookmark_gray after
        // bookmarking, bookmark_non_fill after removing it.
        assertTrue(TestUtil.waitFor(() -> bookmarkIcon(list) == R.drawable.bookmark_gray));
        // The bookmark is written to the database, so the bookmarked daily updates query returns
        // the first update; the second click must empty that result.
        assertEquals(UPDATES[0], db.getDailyUpdates(SupportUtil.getDailyUpdateIds(), true).get(0).getTitle());
        row(list, 0).findViewById(R.id.iv_quote_bookmark).performClick();
        assertTrue(TestUtil.waitFor(() -> bookmarkIcon(list) == R.drawable.bookmark_non_fill));
        assertTrue(db.getDailyUpdates(SupportUtil.getDailyUpdateIds(), true).isEmpty());

        row(list, 0).findViewById(R.id.cardview1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ImportantInfoDesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(UPDATES[0], open.getStringExtra("title"));
        assertEquals("<p>Two chapters leave the physics syllabus.</p>", open.getStringExtra("des"));
        // 611 is the server id of the first update, passed along as the reader's id extra.
        assertEquals(611, open.getIntExtra("id", 0));
    }

    @Test
    public void articleBookmarksFromTheDrawerShowOnlyTheBookmarked() {
        RecyclerView list = updatesTab();
        // Bookmarks the second row only, so the bookmarks screen must show exactly that one
        // update.
        row(list, 1).findViewById(R.id.iv_quote_bookmark).performClick();

        ((NavigationView) ((Activity) list.getContext()).findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_bookmark, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NcertNewsUpdatesActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is built into a real activity to check what it shows.
        NcertNewsUpdatesActivity bookmarks = Robolectric.buildActivity(NcertNewsUpdatesActivity.class, intent).setup().get();
        assertEquals("Article Bookmarks", bookmarks.getSupportActionBar().getTitle().toString());
        assertTrue(TestUtil.waitFor(() -> bookmarks.findViewById(R.id.rv_updates) != null));
        RecyclerView shown = bookmarks.findViewById(R.id.rv_updates);
        // Waits for the adapter to hold exactly one item and for its holder to be laid out before
        // reading the title.
        assertTrue(TestUtil.waitFor(() -> shown.getAdapter().getItemCount() == 1 && shown.findViewHolderForAdapterPosition(0) != null));
        assertEquals(UPDATES[1], rowTitle(shown, 0));

        // none bookmarked: "No Data"
        row(shown, 0).findViewById(R.id.iv_quote_bookmark).performClick();
        // A fresh screen from the same intent, built after the only bookmark was removed, so it
        // reads an empty bookmark list and must show "No Data".
        Activity none = Robolectric.buildActivity(NcertNewsUpdatesActivity.class, intent).setup().get();
        assertTrue(TestUtil.waitFor(() -> none.findViewById(R.id.tv_no_data) != null
                && ((TextView) none.findViewById(R.id.tv_no_data)).getText().toString().equals("No Data")));
    }

    @Test
    public void newsScreenListsTheUpdatesOfItsIdsUnderItsTitle() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Asks for the updates of id "4919" under a title; the intent it starts is recorded and
        // built into the screen below.
        SupportUtil.openUpdatesActivity(caller, "4919", "Class 11 news", 0);
        ActivityController<NcertNewsUpdatesActivity> screen = Robolectric.buildActivity(NcertNewsUpdatesActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // re-created (as on rotation), it shows its restored list only
        shadowOf(Looper.getMainLooper()).idle();
        // Idled first so the first instance finishes adding its fragment; recreating then restores
        // that fragment.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        NcertNewsUpdatesActivity news = screen.get();
        // One fragment after recreation: the restored one, with no second copy added.
        assertEquals(1, news.getSupportFragmentManager().getFragments().size());
        assertEquals("Class 11 news", news.getSupportActionBar().getTitle().toString());
        assertTrue(TestUtil.waitFor(() -> news.findViewById(R.id.rv_updates) != null
                && ((RecyclerView) news.findViewById(R.id.rv_updates)).findViewHolderForAdapterPosition(0) != null));
        RecyclerView list = news.findViewById(R.id.rv_updates);
        // Only the first update belongs to 4919, so the list holds one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(UPDATES[0], rowTitle(list, 0));
    }

    @Test
    public void articleTextComesFromTheExtraThenTheDatabaseThenTheServer() {
        String server = "<p>Open a class, pick a subject and tap a chapter.</p>";
        // Nothing is stored for article 801 yet; the database returns an empty string.
        assertEquals("", db.getDescription(801));
        // With no description extra, the reader fetches it from the server, shows it and saves it
        // under 801.
        assertTrue(TestUtil.waitFor(() -> shownHtml(article(null)).contains(server)));
        assertEquals(server, db.getDescription(801));

        HomeModel stored = new HomeModel();
        stored.setId(801);
        stored.setDescription("<p>Stored copy</p>");
        // Overwrites the saved description, so the next reader must show this database copy rather
        // than the server's text.
        db.saveHomeModels(Collections.singletonList(stored));
        ImportantInfoDesActivity fromDb = article(null);
        assertTrue(TestUtil.waitFor(() -> shownHtml(fromDb).contains("<p>Stored copy</p>")));

        // With a description extra the text is shown at once, with no wait and no lookup.
        assertTrue(shownHtml(article("<p>From the list</p>")).contains("<p>From the list</p>"));
    }

    @Test
    public void articleFontSizeStepsByTenWithoutBoundsAndIsKept() {
        ImportantInfoDesActivity article = article("<p>Text</p>");
        // The main button reveals the font button, which opens the size dialog.
        article.findViewById(R.id.fb_main).performClick();
        assertEquals(View.VISIBLE, article.findViewById(R.id.fb_font).getVisibility());
        article.findViewById(R.id.fb_font).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dlg_plus_font).performClick();
        dialog.findViewById(R.id.dlg_plus_font).performClick();
        // Two plus presses from the starting size give 120, so each press adds 10 to a start of
        // 100.
        assertEquals(120, AppPreferences.getWebFontSize(app));
        assertEquals(120, webView(article).getSettings().getTextZoom());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // A new reader reads the size back from preferences and applies it as the WebView's text
        // zoom.
        assertEquals(120, webView(article("<p>Next</p>")).getSettings().getTextZoom());

        // the code sets no bounds: every press moves the size by 10, below the start too
        for (int i = 0; i < 3; i++) {
            // The dismissed dialog's buttons still work; three presses take 120 down to 90, under
            // the starting 100.
            dialog.findViewById(R.id.dlg_minus_font).performClick();
        }
        assertEquals(90, AppPreferences.getWebFontSize(app));
    }

    @Test
    public void articleSharesAndOpensPdfLinksAndWebLinks() {
        ImportantInfoDesActivity article = article("<p>Notice</p>");
        article.findViewById(R.id.fb_main).performClick();
        article.findViewById(R.id.fb_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text begins with the title extra that article gave this reader.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Admit cards out"));

        String pdf = "http://localhost:8089/download-pdf/604/admit_card.pdf";
        // The WebViewClient is called directly with a synthetic request; a PDF link is handled
        // (true) by starting ACTION_VIEW on the same address.
        assertTrue(shadowOf(webView(article)).getWebViewClient().shouldOverrideUrlLoading(webView(article), request(pdf)));
        Intent pdfIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdfIntent.getAction());
        assertEquals(pdf, pdfIntent.getDataString());

        String web = "https://www.cbse.gov.in/";
        // Any other link opens BrowserActivity with the address as "url" and the article title as
        // "name".
        shadowOf(webView(article)).getWebViewClient().shouldOverrideUrlLoading(webView(article), request(web));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(web, browser.getStringExtra("url"));
        assertEquals("Admit cards out", browser.getStringExtra("name"));
    }

    @Test
    public void articleShowsTheCachedNativeAd() {
        NativeAdManager.init(app, "native-unit");
        // The ad loads asynchronously after init; the reader is built only once an ad is cached.
        assertTrue(TestUtil.waitFor(() -> NativeAdManager.getInstance().isNativeAdCache()));
        ViewGroup container = article("<p>Text</p>").findViewById(R.id.rl_native_ads);
        // One child: the cached ad view placed into the container.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void browserLoadsTheUrlUnderTheName() {
        HomeDashboard dashboard = dashboardOn(R.id.navigation_dashboard);
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The browser's WebView is the first child of the content root, and the shadow records the
        // last address it loaded.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://books-app.example/privacy-policy", shadowOf(page).getLastLoadedUrl());
        assertEquals(app.getString(R.string.title_policy), browser.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void boardResultTabListsTheBoardsAndATapShowsAResult() {
        HomeDashboard dashboard = dashboardOn(R.id.navigation_board_result);
        // Waits both for the tab's fragment to replace the previous one and for all three board
        // rows to be laid out.
        assertTrue(TestUtil.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.content) instanceof BoardResultFragment
                && texts(dashboard.findViewById(R.id.ll_boards), R.id.tv_board_title).size() == 3));
        ViewGroup boards = dashboard.findViewById(R.id.ll_boards);
        List<TextView> titles = texts(boards, R.id.tv_board_title);
        assertEquals("CBSE Class 12", titles.get(0).getText().toString());
        assertEquals("UP Board Class 12", titles.get(1).getText().toString());
        assertEquals("CBSE Class 10", titles.get(2).getText().toString());

        // The first board's result view is taken before the tap, as it is hidden until the row
        // expands.
        TextView result = texts(boards, R.id.tv_board_result).get(0);
        ((View) titles.get(0).getParent().getParent()).performClick();
        assertTrue(TestUtil.waitFor(() -> result.getVisibility() == View.VISIBLE));
        // Whitespace is collapsed because the result text spans several lines and spaces.
        assertEquals("CBSE Class 12 Result 2024 Results are out: 87.98% passed.", result.getText().toString().trim().replaceAll("\\s+", " "));
        ((View) titles.get(0).getParent().getParent()).performClick();
        // A second tap on the same row hides the result again.
        assertEquals(View.GONE, result.getVisibility());

        TextView none = texts(boards, R.id.tv_board_result).get(1);
        ((View) titles.get(1).getParent().getParent()).performClick();
        // The second board has no result data, so its result view shows "No Data".
        assertTrue(TestUtil.waitFor(() -> "No Data".contentEquals(none.getText())));
    }

    // ---- helpers

    private static HomeDashboard dashboardOn(int tab) {
        // Waits for the first fragment before clicking the tab, so the tab's fragment is the one
        // left in the container.
        HomeDashboard dashboard = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        TestUtil.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        dashboard.findViewById(tab).performClick();
        return dashboard;
    }

    /** The Updates tab's list once its first row shows. */
    private static RecyclerView updatesTab() {
        HomeDashboard dashboard = dashboardOn(R.id.app_navigation_home);
        // Requires a laid-out first row, not just the list view, before the list is handed to a
        // test.
        assertTrue(TestUtil.waitFor(() -> dashboard.findViewById(R.id.rv_updates) != null
                && ((RecyclerView) dashboard.findViewById(R.id.rv_updates)).findViewHolderForAdapterPosition(0) != null));
        return dashboard.findViewById(R.id.rv_updates);
    }

    /** Waits until the list's pages stop loading (no change for 40 rounds); counts its later changes. */
    private static int[] settled(RecyclerView list) {
        // A one-element array so the observer and the caller share one count; only onChanged is
        // counted.
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Starts at -1 so the first poll always counts as a change.
        int[] seen = {-1, 0}; // the change count, and for how many rounds it has stayed
        assertTrue(TestUtil.waitFor(() -> {
            // A poll that sees the same count as the last one adds a round; any change resets to
            // 0, so 40 quiet polls in a row are needed. Example: counts 2, 2, 3, 3 give rounds 1,
            // 0, 0, 1.
            seen[1] = seen[0] == changes[0] ? seen[1] + 1 : 0;
            seen[0] = changes[0];
            return seen[1] == 40;
        }));
        return changes;
    }

    /** Scrolls to the last row, as a user reaching the end; the rows so far. */
    private static int scrolledToEnd(RecyclerView list) {
        // The adapter may not be attached yet; that counts as zero rows.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        if (count > 0) {
            list.scrollToPosition(count - 1);
        }
        return count;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The holder exists only once the scroll has laid the row out.
        TestUtil.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_quotes_des)).getText().toString();
    }

    private static int bookmarkIcon(RecyclerView list) {
        // Reads the resource id the shadow drawable was created from, which tells the two bookmark
        // icons apart.
        return shadowOf(((ImageView) row(list, 0).findViewById(R.id.iv_quote_bookmark)).getDrawable()).getCreatedFromResId();
    }

    /** The article screen for the daily update 604 / article 801 (no des: from the database or the server). */
    private ImportantInfoDesActivity article(String des) {
        // Without a description the reader is article 801, which has no text in the extra; with
        // one it is daily update 604, titled "Admit cards out".
        Intent intent = new Intent(app, ImportantInfoDesActivity.class).putExtra("id", des == null ? 801 : 604)
                .putExtra("title", des == null ? "How to download NCERT books" : "Admit cards out");
        if (des != null) {
            intent.putExtra("des", des);
        }
        return Robolectric.buildActivity(ImportantInfoDesActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.tv_full_des);
    }

    private static String shownHtml(Activity activity) {
        // An empty string when nothing has been loaded yet, so the waits can call contains on it.
        return shadowOf(webView(activity)).getLastLoadDataWithBaseURL() == null ? ""
                : shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
    }

    private static WebResourceRequest request(String url) {
        // A plain main-frame GET with a user gesture and no headers, enough for the client to
        // choose by address.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    private static List<TextView> texts(View root, int id) {
        List<TextView> found = new ArrayList<>();
        // Depth-first, so matches come in layout order and index 0 is the first board; a matching
        // view is not searched further.
        if (root != null && root.getId() == id) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}

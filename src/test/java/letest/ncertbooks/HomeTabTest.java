/*
 * Drives the HomeDashboard activity under Robolectric and checks the Home tab's list of sections,
 * against the content server each test starts in setUp. The helper start builds a fresh dashboard,
 * and sections waits until the list has its slider row and three section rows. The helper titles
 * reads the section headers after row 0, and tiles reaches the inner tile list of one section.
 * Tests that call start twice check what outlasts a restart: a reordered section list, the
 * recently used tiles, and a home JSON stored in preferences that is read while the server is
 * stopped. The h1200dp qualifier gives a tall screen, so getChildAt can reach every row the
 * assertions name.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;
import home.HomeAdapter;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.UserPreferenceManager;

/** The Home tab: sections from the server, a tile's screen, the arrow, the reorder kept, search, reload. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeTabTest {

    /**
     * The shadow of this application records each activity a tap starts, and
     * getNextStartedActivity reads them back.
     */
    private Application app;

    @Before
    public void setUp() {
        // Each test begins with the server running, and tests that need it down stop it themselves
        // with ContentServer.stop.
        TestUtil.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static HomeDashboard start() {
        // Runs whatever is already queued on the main looper before the activity is built, so that
        // work does not mix with the new dashboard's start-up.
        shadowOf(Looper.getMainLooper()).idle();
        HomeDashboard dashboard = Robolectric.buildActivity(HomeDashboard.class).setup().get();
        // Advances the looper clock by 200 ms so that posted and short-delayed start-up work runs
        // before the caller looks at views. The server response can still come later, which is why
        // callers wait with TestUtil.waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return dashboard;
    }

    /** The home list once its sections (after the slider) are shown. */
    private static RecyclerView sections(HomeDashboard dashboard) {
        RecyclerView home = dashboard.findViewById(R.id.rv_home);
        // Four children are the slider at position 0 and three server sections. A home that also
        // has "Recently Used" has five, so tests that expect that section wait for the count
        // themselves instead of using this helper.
        assertTrue(TestUtil.waitFor(() -> home.getChildCount() == 4));
        return home;
    }

    private static List<String> titles(RecyclerView home) {
        List<String> titles = new ArrayList<>();
        // Starts at 1 to skip the slider, which has no category title. Three section rows give
        // three titles, and a home with "Recently Used" gives four.
        for (int i = 1; i < home.getChildCount(); i++) {
            titles.add(((TextView) home.getChildAt(i).findViewById(R.id.tv_category_title)).getText().toString());
        }
        return titles;
    }

    private static RecyclerView tiles(RecyclerView home, int section) {
        // The section argument is the child index in the home list, so 1 is the first section
        // after the slider. In a stored home without a slider, 0 is the first section.
        return home.getChildAt(section).findViewById(R.id.recycler_view);
    }

    @Test
    public void sectionsFromTheServer_aTileOpensItsScreen_theArrowExpandsAndCollapses() {
        RecyclerView home = sections(start());
        assertEquals(List.of("NCERT Books", "Entrance Exams", "Class XII Subjects"), titles(home));
        RecyclerView ncert = tiles(home, 1);
        // The collapsed NCERT section shows six tiles.
        assertEquals(6, ncert.getAdapter().getItemCount());

        // The fifth tile opens SubCategoryTreeActivity, which is checked through the intent the
        // application recorded.
        ncert.getChildAt(4).performClick();
        Intent tree = shadowOf(app).getNextStartedActivity();
        assertEquals(SubCategoryTreeActivity.class.getName(), tree.getComponent().getClassName());

        // The arrow toggles the section: the first click grows the tile count from 6 to 8 and the
        // second shrinks it back to 6. The waits cover an adapter that updates after the click
        // returns.
        home.getChildAt(1).findViewById(R.id.iv_action_more).performClick();
        assertTrue(TestUtil.waitFor(() -> tiles(home, 1).getAdapter().getItemCount() == 8));
        home.getChildAt(1).findViewById(R.id.iv_action_more).performClick();
        assertTrue(TestUtil.waitFor(() -> tiles(home, 1).getAdapter().getItemCount() == 6));
    }

    @Test
    public void changePositionThenADragReordersAndTheOrderSurvivesARestart() {
        RecyclerView home = sections(start());
        // Clicking change position on the last section turns its label into "Stop", the mode in
        // which the drag below is accepted.
        home.getChildAt(3).findViewById(R.id.tv_change_position).performClick();
        assertEquals("Stop", ((TextView) home.getChildAt(3).findViewById(R.id.tv_change_position)).getText().toString());
        // what the drag helper reports for a drag of the last section one place up
        ((HomeAdapter) home.getAdapter()).onViewMoved(home.getChildViewHolder(home.getChildAt(3)), 3, 2);
        // Moving adapter position 3 to 2 swaps the last two sections and leaves NCERT Books on
        // top.
        assertTrue(TestUtil.waitFor(() -> titles(home).equals(List.of("NCERT Books", "Class XII Subjects", "Entrance Exams"))));

        // A dashboard built from scratch still shows the swapped order, so the order was stored
        // and not only held in the adapter.
        RecyclerView again = sections(start());
        assertEquals(List.of("NCERT Books", "Class XII Subjects", "Entrance Exams"), titles(again));
    }

    @Test
    public void tappedTilesShowAsRecentlyUsedAfterARestart() {
        RecyclerView home = sections(start());
        // These are three taps: NCERT tile 1, then the first Entrance Exams tile, then NCERT tile
        // 1 again. The repeated tile is counted once, so the recent section later holds two tiles.
        tiles(home, 1).getChildAt(1).performClick();
        tiles(home, 2).getChildAt(0).performClick();
        tiles(home, 1).getChildAt(1).performClick();
        // Drops the intents the three taps started, so the later getNextStartedActivity returns
        // the one the recent tile starts.
        shadowOf(app).clearNextStartedActivities();

        RecyclerView again = start().findViewById(R.id.rv_home);
        // The new dashboard has five children: the slider, "Recently Used" and the three server
        // sections. For that reason the sections helper, which waits for four, is not used.
        assertTrue(TestUtil.waitFor(() -> again.getChildCount() == 5));
        assertEquals(List.of("Recently Used", "NCERT Books", "Entrance Exams", "Class XII Subjects"), titles(again));
        // The "Recently Used" section has no change-position control.
        assertEquals(View.GONE, again.getChildAt(1).findViewById(R.id.tv_change_position).getVisibility());
        RecyclerView recent = tiles(again, 1);
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals("NCERT Solution", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_home_category)).getText().toString());
        assertEquals("IIT JEE", ((TextView) recent.getChildAt(1).findViewById(R.id.tv_home_category)).getText().toString());
        recent.getChildAt(1).performClick();
        // Tapping the second recent tile, IIT JEE, starts a screen with cat_id 4913, so a recent
        // entry carries the category id of the tile it records.
        assertEquals("4913", shadowOf(app).getNextStartedActivity().getStringExtra("cat_id"));
    }

    @Test
    public void searchShowsTheMatchingTilesOnceHighlighted_aResultsTabGoesWithThatTapOnly() {
        // One tap on the first NCERT tile adds it to "Recently Used". The restarted dashboard
        // therefore has five rows, and that tile appears in two sections.
        tiles(sections(start()), 1).getChildAt(0).performClick();
        shadowOf(app).clearNextStartedActivities();
        HomeDashboard dashboard = start();
        RecyclerView home = dashboard.findViewById(R.id.rv_home);
        assertTrue(TestUtil.waitFor(() -> home.getChildCount() == 5));
        EditText search = dashboard.findViewById(R.id.et_search);
        // Typing "ncert" fills the separate rv_search list and makes it visible. The wait below
        // covers results that arrive after setText returns.
        search.setText("ncert");
        RecyclerView results = dashboard.findViewById(R.id.rv_search);
        // the tile used before, also in "Recently Used", is listed once
        assertTrue(TestUtil.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 4));
        Spanned title = (Spanned) ((TextView) results.getChildAt(0).findViewById(com.midanix.R.id.tv_title)).getText();
        // The first ForegroundColorSpan in the first result's title must cover exactly "NCERT".
        // The coloured part follows the title's own casing, not the lowercase query.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("NCERT", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        // The result row's second tab starts ClassesActivity, which is built here from that
        // intent. Its content fragment receives tab_selected "Solutions".
        results.getChildAt(0).findViewById(R.id.tv_tab_2).performClick();
        ClassesActivity classes = Robolectric.buildActivity(ClassesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Solutions", classes.getSupportFragmentManager().findFragmentById(R.id.content).requireArguments().getString("tab_selected"));

        // Clearing the query brings the home list back. A plain tile tap then sends tab_selected
        // "Books", so the tab chosen in search applied only to that one tap.
        search.setText("");
        tiles(home, 2).getChildAt(0).performClick();
        assertEquals("Books", shadowOf(app).getNextStartedActivity().getStringExtra("tab_selected"));
    }

    @Test
    public void aStoredHomeWithoutSlider_theArrowMovesOnlyTheHiddenTiles_aSectionWithoutTilesMoves() {
        // With the server stopped, the dashboard can use only the home JSON stored through
        // SharedPrefUtil below.
        ContentServer.stop();
        StringBuilder tiles = new StringBuilder();
        // Builds seven tiles with ids and ranks 1 to 7 for a "Books" section that has
        // have_more_button true. The second section, "Coming Soon", has no sub_category at all.
        for (int i = 1; i <= 7; i++) {
            tiles.append(i > 1 ? "," : "").append("{\"id\": ").append(i).append(", \"type\": \"mcq\", \"title\": \"Tile ").append(i).append("\", \"rank\": ").append(i).append("}");
        }
        SharedPrefUtil.setHomeListJson("{\"home_page_json\": [{\"id\": 1, \"title\": \"Books\", \"rank\": 1, \"have_more_button\": true, \"sub_category\": ["
                + tiles + "]}, {\"id\": 2, \"title\": \"Coming Soon\", \"rank\": 2}]}");
        RecyclerView home = start().findViewById(R.id.rv_home);
        // The list shows two rows and no slider, so index 0 is Books and index 1 is Coming Soon.
        assertTrue(TestUtil.waitFor(() -> home.getChildCount() == 2));

        List<String> changes = new ArrayList<>();
        // Records each insert and remove the tile adapter reports, written as "+start,count" or
        // "-start,count".
        tiles(home, 0).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("+" + positionStart + "," + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("-" + positionStart + "," + itemCount);
            }
        });
        // Expanding from six tiles to seven and then collapsing must report only the seventh tile:
        // one insert and one remove at position 6 with count 1. A full data-set change would leave
        // the list of changes empty and fail the assertion.
        home.getChildAt(0).findViewById(R.id.iv_action_more).performClick();
        assertTrue(TestUtil.waitFor(() -> tiles(home, 0).getAdapter().getItemCount() == 7));
        home.getChildAt(0).findViewById(R.id.iv_action_more).performClick();
        assertTrue(TestUtil.waitFor(() -> tiles(home, 0).getAdapter().getItemCount() == 6));
        assertEquals(List.of("+6,1", "-6,1"), changes);

        View empty = home.getChildAt(1);
        // A section without tiles hides its arrow but still offers change position.
        assertEquals(View.GONE, empty.findViewById(R.id.iv_action_more).getVisibility());
        empty.findViewById(R.id.tv_change_position).performClick();
        assertEquals("Stop", ((TextView) empty.findViewById(R.id.tv_change_position)).getText().toString());
        ((HomeAdapter) home.getAdapter()).onViewMoved(home.getChildViewHolder(empty), 1, 0);
        // Moving that section from position 1 to 0 puts "Coming Soon" on top even though it has no
        // tiles.
        assertTrue(TestUtil.waitFor(() -> ((TextView) home.getChildAt(0).findViewById(R.id.tv_category_title)).getText().toString().equals("Coming Soon")));
    }

    @Test
    public void aPreferredClassSectionIsPinnedFirst_andMovesAgainOnceTheClassIsNoLongerPreferred() {
        // A saved preference for category 101 pins "Class XII Subjects" ahead of the server order.
        // The pinned section, at row 1, hides its change-position control.
        UserPreferenceManager.saveUserPreference(app, "[{\"category_id\":101}]");
        RecyclerView home = sections(start());
        assertEquals(List.of("Class XII Subjects", "NCERT Books", "Entrance Exams"), titles(home));
        assertEquals(View.GONE, home.getChildAt(1).findViewById(R.id.tv_change_position).getVisibility());

        // After the preference is cleared, the section is still first on the next start, but its
        // change-position control is visible again, so it can be moved.
        UserPreferenceManager.saveUserPreference(app, "[]");
        RecyclerView again = sections(start());
        assertEquals("Class XII Subjects", titles(again).get(0));
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.tv_change_position).getVisibility());
    }

    @Test
    public void anEmptyHomeLoadsAgainOnceTheNetworkIsBack() {
        // With the server down the first load fails, and tv_no_data shows a non-empty message.
        ContentServer.stop();
        HomeDashboard dashboard = start();
        TextView noData = dashboard.findViewById(R.id.tv_no_data);
        assertTrue(TestUtil.waitFor(() -> noData.isShown() && noData.getText().length() > 0));
        TestUtil.startServer();
        // With the server back, refreshHome loads the three sections into the same dashboard
        // without a restart.
        dashboard.refreshHome();
        sections(dashboard);
    }
}

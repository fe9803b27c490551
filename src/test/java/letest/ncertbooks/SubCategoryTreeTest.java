/*
 * Runs the sub-category tree activity against the local content server, opening it the way the app
 * would: the entry level through SupportUtil from a bare activity, each deeper level by building
 * the intent a tile tap recorded. The entry level shows a VideoListFragment with a strip and a
 * grid, and deeper levels a SubCategoryFragment with one grid. Tests check tile titles per
 * category, which tiles start a viewer and which show a toast, the video history row a play
 * writes, the no-data text, and the offline retry. Helpers read tiles from the lists' attached
 * child views, so each test first waits until the child count reaches the expected number.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ncert.browse.SubCategoryFragment;
import app.ncert.browse.VideoListFragment;
import contentserver.ContentServer;
import history.VideoHistoryManager;
import letest.ncertbooks.utils.SupportUtil;

/** The sub-category tree screen: entry level, deeper levels, the three tap kinds, history, empty and offline. */
@RunWith(AppTestRunner.class)
public class SubCategoryTreeTest {

    /**
     * Passed through every intent as the host type.
     */
    private static final String HOST = "translater_host";

    @Before
    public void setUp() {
        TestUtil.startServer();
    }

    /** The tree opened from outside it (category 9000, "Video Lectures"): the entry level. */
    private SubCategoryTreeActivity openEntry() {
        // A bare activity stands in for the caller so the intent SupportUtil starts can be read
        // from its shadow.
        Activity outside = Robolectric.buildActivity(Activity.class).setup().get();
        SupportUtil.openSubCategoryTreeActivity(outside, 9000, "Video Lectures", HOST);
        Intent intent = shadowOf(outside).getNextStartedActivity();
        // The default given is true, so this passes only if the intent explicitly marks the entry
        // level as not a sub level.
        assertFalse(intent.getBooleanExtra("sub_level", true));
        return Robolectric.buildActivity(SubCategoryTreeActivity.class, intent).setup().get();
    }

    /** The activity the last tap started, built and shown. */
    private SubCategoryTreeActivity next(Activity from) {
        // Pops the intent the last tap started from this activity and checks it targets the tree
        // again before building it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SubCategoryTreeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SubCategoryTreeActivity.class, intent).setup().get();
    }

    /** A deeper level: the entry's "Physics Videos" tile (category 9001). */
    private SubCategoryTreeActivity openPhysics() {
        SubCategoryTreeActivity entry = openEntry();
        RecyclerView strip = entry.findViewById(R.id.itemsRecyclerView);
        // Both strip tiles must be attached before tile can find one by title.
        assertTrue(TestUtil.waitFor(() -> strip.getChildCount() == 2));
        tile(strip, "Physics Videos").performClick();
        return next(entry);
    }

    private static Fragment fragment(SubCategoryTreeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Only attached child rows are read, so the text reflects what is laid out, in on-screen
     * order.
     */
    private static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_class_text)).getText().toString());
        }
        return titles.toString();
    }

    private static View tile(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tv_class_text)).getText().toString())) {
                return child;
            }
        }
        // Fails the test with the titles that are present, so a missing tile shows what was there
        // instead.
        throw new AssertionError("no tile " + title + " in " + titles(list));
    }

    private static String noDataText(Activity activity) {
        TextView text = activity.findViewById(R.id.ll_no_data).findViewById(R.id.tv_no_data);
        // Gives an empty string unless both the panel and its text are visible, so waits comparing
        // against a message stay false until it shows.
        return activity.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE && text.getVisibility() == View.VISIBLE
                ? text.getText().toString() : "";
    }

    private static Intent nextStarted() {
        // Reads the next started intent from the application's shadow; null when nothing was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void entryLevelShowsStripAndGridApartByRankingWithTitleAndBackArrow() {
        SubCategoryTreeActivity entry = openEntry();
        assertTrue(fragment(entry) instanceof VideoListFragment);
        // The entry level hides the action bar and shows its own title and back arrow.
        assertFalse(entry.getSupportActionBar().isShowing());
        RecyclerView strip = entry.findViewById(R.id.itemsRecyclerView);
        RecyclerView grid = entry.findViewById(R.id.itemsRecyclerView2);
        assertTrue(TestUtil.waitFor(() -> strip.getChildCount() == 2 && grid.getChildCount() == 2));
        assertEquals("[Chemistry Videos, Physics Videos]", titles(strip));
        // Strip and grid each hold two different tiles.
        assertEquals("[Revision, Maths Tricks]", titles(grid));
        assertEquals("Video Lectures", ((TextView) entry.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, entry.findViewById(R.id.ll_no_data).getVisibility());

        entry.findViewById(R.id.iv_action_back).performClick();
        // The back arrow finishes the activity.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aTileOpensTheNextLevelAsAGridUnderTheActionBar() {
        SubCategoryTreeActivity physics = openPhysics();
        assertTrue(fragment(physics) instanceof SubCategoryFragment);
        // The tapped tile's category 9001 travels as the cat_id extra, and its title becomes the
        // screen title.
        assertEquals(9001, physics.getIntent().getIntExtra("cat_id", 0));
        assertEquals("Physics Videos", physics.getTitle().toString());
        // Deeper levels show the action bar, unlike the entry level.
        assertTrue(physics.getSupportActionBar().isShowing());
        RecyclerView grid = physics.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> grid.getChildCount() == 5));
        assertEquals("[Mechanics, Optics Playlist, Waves Playlist, Electricity Videos, Magnetism Videos]", titles(grid));

        tile(grid, "Mechanics").performClick();
        SubCategoryTreeActivity mechanics = next(physics);
        // Mechanics opens category 9011, which holds one tile.
        assertEquals(9011, mechanics.getIntent().getIntExtra("cat_id", 0));
        RecyclerView deeper = mechanics.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> deeper.getChildCount() == 1));
        assertEquals("[Laws of Motion]", titles(deeper));
    }

    @Test
    public void playlistAndVideoTilesOpenThePlayerOrSayWhyNot() {
        SubCategoryTreeActivity physics = openPhysics();
        RecyclerView grid = physics.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> grid.getChildCount() == 5));

        tile(grid, "Optics Playlist").performClick();
        // A playlist tile starts a view of its playlist link.
        assertEquals("https://www.youtube.com/playlist?list=PLoptics1", nextStarted().getDataString());
        tile(grid, "Electricity Videos").performClick();
        // A video tile with several ids joins them with commas in one link.
        assertEquals("https://www.youtube.com/watch_videos?video_ids=vidE1,vidE2", nextStarted().getDataString());

        tile(grid, "Waves Playlist").performClick();
        // A playlist tile without usable data shows a toast and starts nothing.
        assertEquals("Playlist not updated, Please try later.", ShadowToast.getTextOfLatestToast());
        tile(grid, "Magnetism Videos").performClick();
        assertEquals("Data Format not supported, Please try later.", ShadowToast.getTextOfLatestToast());
        // Null because neither toast case started anything and the two earlier intents were
        // already popped.
        assertNull(nextStarted());
    }

    @Test
    public void aPlayedVideoLandsInVideoHistory() {
        SubCategoryTreeActivity physics = openPhysics();
        RecyclerView grid = physics.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> grid.getChildCount() == 5));
        tile(grid, "Electricity Videos").performClick();
        assertTrue(TestUtil.waitFor(() -> {
            // The video history row for vidE1, the first id of Electricity Videos, must hold the
            // tile's title in its JSON.
            try (Cursor cursor = VideoHistoryManager.getInstance(physics).getReadableDatabase()
                    .rawQuery("SELECT json FROM video_history WHERE id = 'vidE1'", null)) {
                return cursor.moveToFirst() && cursor.getString(0).contains("\"title\":\"Electricity Videos\"");
            }
        }));
    }

    @Test
    public void anEmptyTreeShowsNoData() {
        SubCategoryTreeActivity entry = openEntry();
        RecyclerView strip = entry.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> strip.getChildCount() == 2));
        tile(strip, "Chemistry Videos").performClick();
        SubCategoryTreeActivity chemistry = next(entry);
        // Chemistry has no children, so the no-data text shows and the list never gets an adapter.
        assertTrue(TestUtil.waitFor(() -> "No Data".equals(noDataText(chemistry))));
        assertNull(((RecyclerView) chemistry.findViewById(R.id.itemsRecyclerView)).getAdapter());
    }

    @Test
    public void offlineTheGridOffersRetryAndLoadsOnceTheServerIsBack() {
        // Built directly as a sub level for 9001, so reaching this screen needs no server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryTreeActivity.class).putExtra("cat_id", 9001)
                .putExtra("title", "Physics Videos").putExtra("host_type", HOST).putExtra("sub_level", true);
        // The server is stopped before setup, so the first load fails.
        ContentServer.stop();
        SubCategoryTreeActivity physics = Robolectric.buildActivity(SubCategoryTreeActivity.class, intent).setup().get();
        assertTrue(TestUtil.waitFor(() -> "No internet connection. Tap to retry".equals(noDataText(physics))));

        TestUtil.startServer();
        // With the server back, a tap on the no-data panel reloads, and the panel hides once the
        // five tiles arrive.
        physics.findViewById(R.id.ll_no_data).performClick();
        RecyclerView grid = physics.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> grid.getChildCount() == 5));
        assertEquals(View.GONE, physics.findViewById(R.id.ll_no_data).getVisibility());
    }
}

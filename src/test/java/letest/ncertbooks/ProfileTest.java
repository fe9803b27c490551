/*
 * Drives the dashboard's profile tab under Robolectric against a local content server started
 * before each test. It checks the signed-out and signed-in states, the profile and explore switch,
 * the nine menu rows, the class preference chips with their local save and server sync, the
 * edit-profile screen and the test history list. The helpers share state: profileTab builds the
 * dashboard and keeps it in fields, and click reads started activities from that dashboard, so
 * profileTab must run before any click. choose walks the pencil, the preference screen, the chip
 * taps and save in that order. serverPreferences reaches the server's stored preferences by
 * reflection so tests can read or clear what was sent.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.helper.util.ListMaintainer;
import com.landelio.MCQSdk;
import com.landelio.activity.MCQHistoryActivity;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.database.MCQDbUtil;
import com.pdfviewer.PDFViewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ncert.browse.ProfileFragment;
import contentserver.Endpoints;
import letest.ncertbooks.activity.UserPreferenceActivity;
import letest.ncertbooks.activity.UserProfileActivity;
import letest.ncertbooks.history.HistoryActivity;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.UserPreferenceManager;

/** The profile tab, the preference chips and their saving and sync, edit profile and history, from the screens. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    private McqApplication app;
    /**
     * Set by profileTab; click reads the next started activity from it, so click only works once
     * profileTab has run.
     */
    private HomeDashboard dashboard;
    /**
     * Kept so a test can drive the dashboard through pause, stop and restart and make the tab show
     * fresh state.
     */
    private ActivityController<HomeDashboard> dashboardController;

    @Before
    public void setUp() {
        // The server runs before any activity is built, so screens that load content during setup
        // find it up.
        TestUtil.startServer();
        app = (McqApplication) RuntimeEnvironment.getApplication();
        app.getLoginSdk();
    }

    /**
     * The second argument "fb7" is the key tests later look up in serverPreferences to see what
     * this user sent.
     */
    private void signIn() {
        app.getLoginSdk().signIn("7", "fb7", "Asha", "asha@example.com");
    }

    /** The dashboard's Profile tab, as a user opens it. */
    private View profileTab() {
        // Drains work already queued on the main looper, for example by signIn, before the
        // dashboard is built.
        shadowOf(Looper.getMainLooper()).idle();
        dashboardController = Robolectric.buildActivity(HomeDashboard.class).setup();
        dashboard = dashboardController.get();
        // Lets posted work due within 200 ms of simulated time run before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        dashboard.findViewById(R.id.navigation_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment list is the failure message, so a wrong fragment in R.id.content shows what
        // was there instead.
        assertEquals(dashboard.getSupportFragmentManager().getFragments().toString(), ProfileFragment.class,
                dashboard.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records started activities rather than launching them; this pops the next one,
     * so successive clicks each see their own intent, and a row that starts nothing gives null.
     */
    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /**
     * Advances the main looper by 500 ms of simulated time so animations begun by the profile
     * switch can end before visibility is read.
     */
    private static void animationsEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The chips' titles once the list has some; lays the list out to reach its rows. */
    private static List<String> chips(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // A detached RecyclerView has no view holders, so without this measure and layout
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are read in adapter position order, so the list returned matches the adapter's
            // order, not tap or save order.
            titles.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
        }
        return titles;
    }

    private static RecyclerView layout(RecyclerView list) {
        // Width exactly 1080 px and height at most 1920 px, then laid out at its measured height,
        // so every row that fits within 1920 px gets a holder; the list is returned for chaining.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Opens the preference screen from the tab's pencil, picks the titled classes and saves. */
    private UserPreferenceActivity choose(View profile, String... titles) {
        Intent intent = click(profile, R.id.iv_edit_preferences);
        assertEquals(UserPreferenceActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is built into a real activity here, since Robolectric only records
        // that it was started.
        UserPreferenceActivity screen = Robolectric.buildActivity(UserPreferenceActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Classes arrive asynchronously; the wait ends once all three are in the adapter.
        assertTrue(TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3));
        List<String> all = chips(list);
        // Fixes the order, so a title's index in all is also its adapter position, which the loop
        // below uses to tap it.
        assertEquals(Arrays.asList("Class XII", "Class XI", "Class X"), all);
        for (String title : titles) {
            // Lays the list out again before each tap so the holder is looked up against the
            // current layout.
            layout(list).findViewHolderForAdapterPosition(all.indexOf(title)).itemView.performClick();
        }
        // Save is tapped even when no titles were given, which
        // savingWithNothingChosenAsksForAClass relies on.
        screen.findViewById(R.id.btn_save).performClick();
        return screen;
    }

    /** A chosen chip has white text. */
    private static int chipColor(RecyclerView list, int position) {
        // Reads the current text color of the row's title, which the tests compare with
        // Color.WHITE to tell chosen chips from others.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> serverPreferences() throws Exception {
        // Reads the static userPreferences map on Endpoints; field.get returns the map itself, so
        // a remove on it changes what the server holds.
        Field field = Endpoints.class.getDeclaredField("userPreferences");
        field.setAccessible(true);
        return (Map<String, String>) field.get(null);
    }

    @Test
    public void signedOutTabAsksToSignInAndGuardsRowsOneToThree() {
        View profile = profileTab();
        assertEquals("Login or Sign up", text(profile, R.id.btn_profile_switch));
        assertEquals("Login or Sign up to get explore", text(profile, R.id.tv_user_name));
        // Alpha 0.3 dims the block of rows that need a sign-in.
        assertEquals(0.3f, profile.findViewById(R.id.menu_login_functionality).getAlpha(), 0.001f);
        assertEquals(View.GONE, profile.findViewById(R.id.btn_profile_edit).getVisibility());
        for (int row : new int[]{R.id.menu_profile_1, R.id.menu_profile_2, R.id.menu_profile_3}) {
            // Each of rows 1 to 3 starts nothing and shows the same toast.
            assertNull(click(profile, row));
            assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());
        }
        // Row 3 also opens nothing through the paid SDK mock while signed out, since its
        // last-opened record stays null.
        assertNull(app.getMockerPaidSdk().getLastOpened());
        // Rows 4-9 need no sign-in.
        assertEquals(PDFViewer.ACTION_DOWNLOADED, click(profile, R.id.menu_profile_4).getAction());

        // The switch asks for a sign-in instead of flipping modes: the login request counter rises
        // by exactly one and explore stays shown.
        int asked = app.getLoginSdk().getLoginRequestCount();
        click(profile, R.id.btn_profile_switch);
        assertEquals(asked + 1, app.getLoginSdk().getLoginRequestCount());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.menu_user_explore).getVisibility());
    }

    @Test
    public void signedInShowsTheNameAndTheSwitchFlipsProfileAndExplore() {
        signIn();
        View profile = profileTab();
        assertEquals("Asha", text(profile, R.id.tv_user_name));
        // Full alpha once signed in, against 0.3 when signed out.
        assertEquals(1f, profile.findViewById(R.id.menu_login_functionality).getAlpha(), 0.001f);
        // The dashboard opens the tab in explore mode.
        assertEquals("View Profile", text(profile, R.id.btn_profile_switch));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.menu_user_explore).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.menu_user_profile).getVisibility());

        // The first tap flips to profile mode; the second tap below flips back to explore.
        click(profile, R.id.btn_profile_switch);
        animationsEnd();
        assertEquals("Explore", text(profile, R.id.btn_profile_switch));
        assertEquals(View.GONE, profile.findViewById(R.id.menu_user_explore).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.menu_user_profile).getVisibility());
        assertEquals("asha@example.com", text(profile, R.id.tv_email));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_profile_edit).getVisibility());

        click(profile, R.id.btn_profile_switch);
        animationsEnd();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.menu_user_explore).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.menu_user_profile).getVisibility());
    }

    @Test
    public void signedInRowsOneToNineDoWhatTheirLinesSay() {
        signIn();
        View profile = profileTab();
        assertEquals(MCQHistoryActivity.class.getName(), click(profile, R.id.menu_profile_1).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), click(profile, R.id.menu_profile_2).getComponent().getClassName());
        // Row 3 starts no activity; it opens through the paid SDK mock, whose last-opened
        // properties are serialized with Gson on the next line.
        assertNull(click(profile, R.id.menu_profile_3));
        assertEquals("{\"examDisable\":false,\"adMCQHomePageType\":\"DEFAULT\"}", new Gson().toJson(app.getMockerPaidSdk().getLastOpened()));
        assertEquals(PDFViewer.ACTION_DOWNLOADED, click(profile, R.id.menu_profile_4).getAction());
        assertEquals(PDFViewer.ACTION_BOOKMARKS, click(profile, R.id.menu_profile_5).getAction());
        Intent bookmarks = click(profile, R.id.menu_profile_6);
        assertEquals(MCQSdk.ACTION_MCQ_TEST, bookmarks.getAction());
        // Row 6 starts an MCQ test whose category query is the bookmarks query.
        assertEquals(MCQDbUtil.BOOKMARKS_QUERY, ((MCQTestProperty) bookmarks.getSerializableExtra("test_property")).getCategoryProperty().getQuery());
        Intent articles = click(profile, R.id.menu_profile_7);
        assertEquals(NcertNewsUpdatesActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals("Article Bookmarks", articles.getStringExtra("title"));
        assertEquals(1, articles.getIntExtra("isbookmark", 0));
        Intent share = click(profile, R.id.menu_profile_8);
        // The started intent carries the send intent in EXTRA_INTENT, the way a chooser intent
        // does.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(profile, R.id.menu_profile_9);
        // Row 9 starts no activity to check; the review request fails under test, so the wait is
        // for the "Utility" log line it writes.
        assertTrue(TestUtil.waitFor(() -> ShadowLog.getLogsForTag("Utility").stream()
                .anyMatch(log -> log.msg.startsWith("In-App requestReviewFlow onFailure"))));
    }

    @Test
    public void chosenClassesAreSavedLocallyWhenSignedOutAndShowAsChipsOnTheTab() {
        View profile = profileTab();
        // The explore card stays hidden while no preference is saved.
        assertEquals(View.GONE, profile.findViewById(R.id.card_view_explore).getVisibility());
        UserPreferenceActivity screen = choose(profile, "Class X", "Class XII");
        assertTrue(TestUtil.waitFor(screen::isFinishing));
        assertEquals("Preferences saved.", ShadowToast.getTextOfLatestToast());
        // Saved in list order, not tap order: X was tapped first, yet XII's 101 comes before X's
        // 103.
        assertEquals("[{\"category_id\":101},{\"category_id\":103}]", UserPreferenceManager.getUserPreference(app));
        // Signed out, so the choice is kept locally and marked not yet synced.
        assertFalse(UserPreferenceManager.isUserPreferenceSyncToServer(app));

        // Back on the same tab: the chosen classes show as chips, and the pencil opens the editor with them chosen.
        dashboardController.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.card_view_explore).getVisibility());
        // Same order as the saved JSON, XII then X.
        assertEquals(Arrays.asList("Class XII", "Class X"), chips(profile.findViewById(R.id.recycler_view)));
        UserPreferenceActivity again = Robolectric.buildActivity(UserPreferenceActivity.class, click(profile, R.id.iv_edit_preferences)).setup().get();
        RecyclerView list = again.findViewById(R.id.recycler_view);
        assertTrue(TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 3));
        chips(list);
        // Positions 0 and 2 are XII and X, the saved choice; XI at 1 is not white.
        assertEquals(Color.WHITE, chipColor(list, 0));
        assertEquals(Color.WHITE, chipColor(list, 2));
        assertFalse(Color.WHITE == chipColor(list, 1));
        again.findViewById(R.id.btn_save).performClick();
        assertTrue(TestUtil.waitFor(again::isFinishing));
        // Saving an unchanged choice writes the same JSON.
        assertEquals("[{\"category_id\":101},{\"category_id\":103}]", UserPreferenceManager.getUserPreference(app));
    }

    @Test
    public void savingWithNothingChosenAsksForAClass() {
        // No titles, so save is tapped with nothing chosen.
        UserPreferenceActivity screen = choose(profileTab());
        assertEquals("Please select at least one class.", ShadowToast.getTextOfLatestToast());
        // The screen stays open, and nothing counts as saved.
        assertFalse(screen.isFinishing());
        assertFalse(UserPreferenceManager.isPreferenceSaved(app));
    }

    @Test
    public void chosenClassesGoToTheServerWhenSignedIn() throws Exception {
        signIn();
        UserPreferenceActivity screen = choose(profileTab(), "Class XI");
        assertTrue(TestUtil.waitFor(screen::isFinishing));
        // Signed in, so saving marks the choice synced and the server holds XI's 102 under "fb7".
        assertTrue(UserPreferenceManager.isUserPreferenceSyncToServer(app));
        assertEquals("[{\"category_id\":102}]", serverPreferences().get("fb7"));
    }

    @Test
    public void aSignInLaterSyncsAnUnsyncedChoiceOnce() throws Exception {
        UserPreferenceActivity screen = choose(profileTab(), "Class XI");
        assertTrue(TestUtil.waitFor(screen::isFinishing));
        // Clears the server copy so only a sync triggered by the sign-in below can put it back.
        serverPreferences().remove("fb7");

        signIn();
        // The sign-in alone sends the earlier choice; the wait ends when the synced flag turns
        // true.
        assertTrue(TestUtil.waitFor(() -> UserPreferenceManager.isUserPreferenceSyncToServer(app)));
        assertEquals("[{\"category_id\":102}]", serverPreferences().get("fb7"));

        // Synced once: a later sign-in sends nothing.
        serverPreferences().remove("fb7");
        // Already marked synced, so after two seconds of simulated time the cleared entry is still
        // empty.
        signIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(serverPreferences().get("fb7"));
    }

    @Test
    public void theTabShowsOnlyTheSavedSelectionInItsOrder() {
        // Seeds all three classes under "UserPreference" and a saved choice listing 103, an
        // unknown 999, then 101.
        ListMaintainer.saveList(app, "UserPreference", Arrays.asList(
                classModel(101, "Class XII"), classModel(102, "Class XI"), classModel(103, "Class X")));
        UserPreferenceManager.saveUserPreference(app, "[{\"category_id\":103},{\"category_id\":999},{\"category_id\":101}]");
        View profile = profileTab();
        // Chips follow the saved order, 103 then 101, and 999 matches no class so it shows
        // nothing.
        assertEquals(Arrays.asList("Class X", "Class XII"), chips(profile.findViewById(R.id.recycler_view)));
        // The tab's chips only show the choice; tapping does not change it.
        assertFalse(((RecyclerView) profile.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.isClickable());
    }

    private static ClassModel classModel(int id, String title) {
        // Builds the model from JSON with Gson, setting id and title from the two arguments.
        return com.helper.util.GsonParser.getGson().fromJson("{\"id\":" + id + ",\"title\":\"" + title + "\"}", ClassModel.class);
    }

    @Test
    public void editProfileOpensUserProfileActivityWithTheEditableProfile() {
        signIn();
        View profile = profileTab();
        // Switches to profile mode first, since the edit button is hidden in explore mode.
        click(profile, R.id.btn_profile_switch);
        Intent intent = click(profile, R.id.btn_profile_edit);
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // The editable screen reuses the menu_user_profile layout, read here for the name and
        // email.
        View editable = screen.findViewById(R.id.menu_user_profile);
        assertEquals("Asha", text(editable, R.id.tv_name));
        assertEquals("asha@example.com", text(editable, R.id.tv_email));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_action_bar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_pin_code_message).getVisibility());
    }

    @Test
    public void historyListsEachTestOnceAndATapOpensItAgain() {
        MCQDbUtil db = MCQDbUtil.getInstance(app);
        db.insertHistory(new MCQTestProperty().setTestId(11).setTestTitle("Optics"), MCQDbUtil.HISTORY_SUBMITTED, "Submitted");
        db.insertHistory(new MCQTestProperty().setTestId(12).setTestTitle("Waves"), MCQDbUtil.HISTORY_SUBMITTED, "Submitted");
        // Test 11 is saved twice, so three history rows hold two distinct tests.
        db.insertHistory(new MCQTestProperty().setTestId(11).setTestTitle("Optics"), MCQDbUtil.HISTORY_SUBMITTED, "Submitted");
        signIn();
        Intent intent = click(profileTab(), R.id.menu_profile_2);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = layout(history.findViewById(R.id.rv_list));
        // One entry per test id: Optics and Waves.
        assertEquals(2, list.getAdapter().getItemCount());
        View optics = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Optics", text(optics, R.id.tv_title));
        // Both Optics rows are counted in its attempts.
        assertEquals("Attempts: 2", text(optics, R.id.tv_attempts));

        optics.performClick();
        MCQTestProperty opened = (MCQTestProperty) shadowOf(history).getNextStartedActivity().getSerializableExtra("test_property");
        assertEquals(11, opened.getTestId());
        // Reopening from history opens the same test id in solution mode.
        assertTrue(opened.isSolution());

        optics.findViewById(R.id.iv_delete).performClick();
        assertTrue(TestUtil.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // Deleting Optics leaves one entry both in the list and in the database's history.
        assertEquals(1, db.getHistory().size());
    }
}

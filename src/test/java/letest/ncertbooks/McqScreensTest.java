/*
 * Exercises the MCQ screens against the content server. It covers the subject list of a class, a
 * category's test list with its results, the NcertMcqActivity picker and its fragments, the mode
 * and sub-category screens that build a question query, and the test screen's broadcast
 * registrations. Tests usually follow a tap to the intent it started, then build the next screen
 * from that intent with Robolectric. waitRows and waitStarted poll with TestUtil.waitFor, because
 * server responses arrive after the call that asked for them. goOffline clears the active network,
 * so screens take their offline path.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.network.NetworkMonitor;
import com.landelio.activity.MCQMockListActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.database.MCQDbUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ncert.browse.CategoryListFragment;
import app.ncert.browse.ClassListFragment;
import app.ncert.browse.McqListFragment;
import contentserver.ContentServer;
import letest.ncertbooks.mcq.activity.MCQIntermediateActivity;
import letest.ncertbooks.mcq.activity.SelectCategoryActivity;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;

/** The MCQ screens, against the content server: one test a job, then the rules. */
@RunWith(AppTestRunner.class)
public class McqScreensTest {

    /**
     * The manifest's application, cast so the tests can call openMockTest and getConfigManager on
     * it.
     */
    private McqApplication app;

    @Before
    public void setUp() {
        TestUtil.startServer();
        app = (McqApplication) RuntimeEnvironment.getApplication();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every list row here carries tv_title, so this reads the rows currently laid out, in
            // layout order.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static RecyclerView waitRows(View root, int count) {
        // All list screens here share the itemsRecyclerView id, and the wait fails the test if the
        // count is never reached.
        RecyclerView list = root.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == count));
        return list;
    }

    private Intent waitStarted() {
        Intent[] found = new Intent[1];
        // The intent is stored in an array so the lambda can hand it out. getNextStartedActivity
        // removes the intent it returns, so each call yields the next started screen.
        assertTrue(TestUtil.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null));
        return found[0];
    }

    private static MCQTestProperty test(Intent intent) {
        // Tests are started through this action rather than a class name, so the action is checked
        // and the payload is read from the test_property extra.
        assertEquals("com.landelio.action.MCQ_TEST", intent.getAction());
        return (MCQTestProperty) intent.getSerializableExtra("test_property");
    }

    private void goOffline() {
        // A null active network makes the app's connectivity checks report offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String noDataText(AppCompatActivity activity) {
        TextView text = activity.findViewById(R.id.tv_no_data);
        // Returns an empty string while the view is hidden, so old text left in a gone view never
        // matches.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    // MCQ categories of a class

    private MCQSubjectActivity subjects(int catId) {
        // catId selects the list the screen loads, and the title extra becomes the action bar
        // title.
        Intent intent = new Intent(app, MCQSubjectActivity.class).putExtra("cat_id", catId).putExtra("title", "Class XII MCQ");
        return Robolectric.buildActivity(MCQSubjectActivity.class, intent).setup().get();
    }

    @Test
    public void subjectCategories_serverRows_tapOpensMockCategory() {
        MCQSubjectActivity activity = subjects(44543);
        assertEquals("Class XII MCQ", activity.getSupportActionBar().getTitle());
        RecyclerView list = waitRows(activity.getWindow().getDecorView(), 2);
        assertEquals(List.of("Physics MCQ", "Chemistry MCQ"), titles(list));
        // Tapping a subject opens MCQMockListActivity with an MCQCategoryProperty that holds the
        // host, the row's category id and its title.
        list.getChildAt(0).performClick();
        Intent intent = waitStarted();
        assertEquals(MCQMockListActivity.class.getName(), intent.getComponent().getClassName());
        MCQCategoryProperty property = (MCQCategoryProperty) intent.getSerializableExtra("cat_property");
        assertEquals("translater_host", property.getHost());
        assertEquals(4001, property.getCatId());
        assertEquals("Physics MCQ", property.getTitle());
    }

    @Test
    public void subjectCategories_storedRowsFirst_offlineAndEmpty() {
        // Rows saved for class 44543 in the app database show while offline. The no-data panel
        // stays hidden because there is something to show.
        CategoryBean stored = new CategoryBean();
        stored.setId(4001);
        stored.setTitle("Physics MCQ (stored)");
        NcertApplication.getInstance().getDatabase().insertCategories(List.of(stored), 44543);
        goOffline();
        MCQSubjectActivity activity = subjects(44543);
        assertEquals(List.of("Physics MCQ (stored)"), titles(waitRows(activity.getWindow().getDecorView(), 1)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());

        // An id with nothing stored shows the offline message instead.
        MCQSubjectActivity nothing = subjects(12345);
        assertTrue(TestUtil.waitFor(() -> noDataText(nothing).equals("No internet connection.")));
    }

    @Test
    public void subjectCategories_leftBeforeTheConfigLoads_stopsWaitingForIt() throws Exception {
        // With the server down the config never loads, so the screen registers a listener with the
        // config's NetworkMonitor and waits for the network.
        ContentServer.stop();
        ActivityController<MCQSubjectActivity> screen = Robolectric.buildActivity(MCQSubjectActivity.class,
                new Intent(app, MCQSubjectActivity.class).putExtra("cat_id", 44543)).setup();
        Field field = NetworkMonitor.class.getDeclaredField("listeners");
        field.setAccessible(true);
        Map<?, ?> listeners = (Map<?, ?>) field.get(app.getConfigManager().getNetworkMonitor());
        // The listeners map is keyed by the activity's hashCode, so this screen's entry is found
        // with that key.
        int key = screen.get().hashCode();
        assertTrue(TestUtil.waitFor(() -> listeners.containsKey(key)));
        // The entry is gone right after destroy with no wait, so the screen removes it during its
        // own lifecycle calls.
        screen.pause().stop().destroy();
        assertFalse(listeners.containsKey(key));
    }

    @Test
    public void subjectCategories_noDataOnServer_andRetry() {
        // An id the server has no rows for shows "No Data", which differs from the offline
        // message.
        MCQSubjectActivity empty = subjects(12345);
        assertTrue(TestUtil.waitFor(() -> noDataText(empty).equals("No Data")));

        ContentServer.stop();
        MCQSubjectActivity activity = subjects(44543);
        // A failed request shows a message containing "Tap to retry". A tap on the panel after the
        // server is back loads the two rows.
        assertTrue(TestUtil.waitFor(() -> noDataText(activity).contains("Tap to retry")));
        TestUtil.startServer();
        activity.findViewById(R.id.ll_no_data).performClick();
        waitRows(activity.getWindow().getDecorView(), 2);
    }

    // Test list with its results

    private static CategoryBean category(int id, String title) {
        // Used as the "title" extra of MCQTestListActivity: its title fills the action bar and its
        // id, 4003 here, selects the tests.
        CategoryBean bean = new CategoryBean();
        bean.setId(id);
        bean.setTitle(title);
        return bean;
    }

    @Test
    public void testList_refresh_openTest_results() throws Exception {
        MCQTestListActivity activity = Robolectric.buildActivity(MCQTestListActivity.class,
                new Intent(app, MCQTestListActivity.class).putExtra("title", category(4003, "Physics Chapter Tests"))).setup().get();
        assertEquals("Physics Chapter Tests", activity.getSupportActionBar().getTitle());
        View root = activity.findViewById(R.id.frameLayout);
        RecyclerView list = waitRows(root, 2);
        assertEquals(List.of("Electric Charges Test", "Capacitance Test"), titles(list));
        // Test rows show their tv_sub line.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_sub).getVisibility());

        // A test the server adds shows on the swipe
        CategoryListFragment fragment = (CategoryListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefreshLayout);
        // Adds a test for category 4003 to the server's books data for this refresh only. The
        // finally removes it again, so other tests see the usual two.
        List<Object> books = TestUtil.addServerItem("books", "{\"id\": 406, \"cat_id\": 4003, \"title\": \"Magnetism Test\"}");
        try {
            // The spinner is set by hand because onRefresh is called directly rather than through
            // a swipe gesture. The wait then checks that the screen clears the spinner when the
            // load ends.
            swipe.setRefreshing(true);
            fragment.onRefresh();
            assertTrue(TestUtil.waitFor(() -> !swipe.isRefreshing()));
            waitRows(root, 3);
            assertEquals(List.of("Electric Charges Test", "Capacitance Test", "Magnetism Test"), titles(list));
        } finally {
            books.remove(books.size() - 1);
        }

        list.getChildAt(0).performClick();
        Intent intent = waitStarted();
        MCQTestProperty test = test(intent);
        assertEquals(404, test.getTestId());
        // The started test reads its questions with sub_cat_id equal to the tapped test id, 404,
        // inside category 4003.
        assertEquals("sub_cat_id=404", test.getCategoryProperty().getQuery());
        assertEquals(4003, test.getCategoryProperty().getCatId());

        // the test runs on the two downloaded questions; its result joins the category's results
        MCQActivity mcq = Robolectric.buildActivity(MCQActivity.class, intent).setup().get();
        TextView question = mcq.findViewById(com.landelio.R.id.tv_question);
        assertTrue(question.getText().toString().contains("Charge is"));
        RadioGroup options = mcq.findViewById(com.landelio.R.id.rg_options);
        // Answering the first question and submitting saves a result under category 4003.
        options.check(options.getChildAt(0).getId());
        mcq.findViewById(com.landelio.R.id.bt_submit).performClick();

        // The list screen's result menu opens ResultListActivity with the category in the data
        // extra.
        shadowOf(activity).clickMenuItem(R.id.action_result);
        Intent results = waitStarted();
        assertEquals(ResultListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(4003, ((CategoryBean) results.getSerializableExtra("data")).getId());
        ResultListActivity resultList = Robolectric.buildActivity(ResultListActivity.class, results).setup().get();
        RecyclerView rows = resultList.findViewById(com.landelio.R.id.rv_list);
        // The one row is the result just submitted.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, resultList.findViewById(R.id.tv_no_data).getVisibility());

        ResultListActivity otherCategory = Robolectric.buildActivity(ResultListActivity.class,
                new Intent(app, ResultListActivity.class).putExtra("data", category(4001, "Physics MCQ"))).setup().get();
        // Category 4001 shows no results, so results are kept per category.
        assertEquals(0, ((RecyclerView) otherCategory.findViewById(com.landelio.R.id.rv_list)).getAdapter().getItemCount());

        // offline, a swipe stops its spinner and the rows stay
        goOffline();
        // Offline, onRefresh clears the spinner before it returns, so no wait is needed, and the
        // list keeps its three rows.
        swipe.setRefreshing(true);
        fragment.onRefresh();
        assertFalse(swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    // The picker

    private NcertMcqActivity picker(int catId, int type) {
        // cat_id and type decide which fragment the content container shows.
        Intent intent = new Intent(app, NcertMcqActivity.class).putExtra("cat_id", catId).putExtra("type", type).putExtra("title", "MCQ");
        return Robolectric.buildActivity(NcertMcqActivity.class, intent).setup().get();
    }

    private static Fragment shown(NcertMcqActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void picker_eachFragmentShowsItsList() {
        // Three ids give three lists, and each list's tap starts a different screen: 1001 leads to
        // MCQSubjectActivity, 4518 to MCQTestListActivity and 4951 to MCQIntermediateActivity.
        NcertMcqActivity classes = picker(1001, 0);
        RecyclerView list = waitRows(shown(classes).requireView(), 1);
        assertEquals(List.of("Class XII MCQ"), titles(list));
        list.getChildAt(0).performClick();
        Intent intent = waitStarted();
        assertEquals(MCQSubjectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(44543, intent.getIntExtra("cat_id", 0));

        NcertMcqActivity categories = picker(4518, 0);
        list = waitRows(shown(categories).requireView(), 1);
        assertEquals(List.of("Physics Chapter Tests"), titles(list));
        list.getChildAt(0).performClick();
        intent = waitStarted();
        assertEquals(MCQTestListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4003, ((CategoryBean) intent.getSerializableExtra("title")).getId());

        NcertMcqActivity mcqs = picker(4951, 0);
        list = waitRows(shown(mcqs).requireView(), 1);
        assertEquals(List.of("Physics MCQ"), titles(list));
        list.getChildAt(0).performClick();
        intent = waitStarted();
        assertEquals(MCQIntermediateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4001, intent.getIntExtra("cat_id", 0));
        // MCQ rows pass the row id and a CategoryProperty that carries the host.
        assertEquals("translater_host", ((CategoryProperty) intent.getSerializableExtra("cat_property")).getHost());
    }

    @Test
    public void picker_bookmarkToggle_andBack() {
        MCQDbUtil db = MCQDbUtil.getInstance(app);
        // Stores one bookmarked question in category 4001 for the bookmark view.
        db.insertQuestions("{\"data\": [{\"id\": 9011, \"cat_id\": 4001, \"question\": \"The SI unit of electric charge is\","
                + " \"options\": [\"Ampere\", \"Coulomb\"], \"answer\": 1}]}");
        db.setBookmarked(9011, true);
        NcertMcqActivity activity = picker(4951, 0);
        RoboMenu menu = new RoboMenu(activity);
        // The menu is inflated into a RoboMenu by hand so its item can be passed to
        // onOptionsItemSelected.
        activity.onCreateOptionsMenu(menu);
        MenuItem fav = menu.findItem(R.id.action_fav);

        // The first toggle shows bookmarks: the icon becomes bookmark_gray, and the row shows the
        // stored question. Its answer index 1 picks options[1], so the subline reads "Answer:
        // Coulomb".
        activity.onOptionsItemSelected(fav);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.bookmark_gray, shadowOf(fav.getIcon()).getCreatedFromResId());
        RecyclerView list = waitRows(shown(activity).requireView(), 1);
        assertEquals(List.of("The SI unit of electric charge is"), titles(list));
        assertEquals("Answer: Coulomb", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sub)).getText().toString());

        // The second toggle goes back to the MCQ list and sets the bookmark_non_fill icon.
        activity.onOptionsItemSelected(fav);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.bookmark_non_fill, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertEquals(List.of("Physics MCQ"), titles(waitRows(shown(activity).requireView(), 1)));

        // three entries: back pops one; with one left, back leaves the screen
        activity.onBackPressed();
        // Runs the pop now, so the back stack count below already reflects it.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
        // A fresh picker has a single entry, so back finishes the activity.
        NcertMcqActivity single = picker(4951, 0);
        single.onBackPressed();
        assertTrue(single.isFinishing());
    }

    @Test
    public void rule_fragmentACategoryIdPicks() {
        // The category id alone picks the fragment for these three. Type 8 gives the MCQ list for
        // 1001, while id 123, or type 3 with 4951, leaves the container empty.
        assertTrue(shown(picker(968555999, 0)) instanceof ClassListFragment);
        assertTrue(shown(picker(43508, 0)) instanceof CategoryListFragment);
        assertTrue(shown(picker(43514, 0)) instanceof McqListFragment);
        assertTrue(shown(picker(1001, 8)) instanceof McqListFragment);
        assertNull(shown(picker(123, 0)));
        assertNull(shown(picker(4951, 3)));
    }

    // Modes, sub-categories and the queries they build

    private Intent modes(boolean data) {
        // The data extra picks the set of modes: true gives Individual, Group and All, and false
        // gives the three difficulty levels.
        return new Intent(app, MCQIntermediateActivity.class).putExtra("data", data).putExtra("cat_id", 4001)
                .putExtra("title", "Physics MCQ").putExtra("cat_property", property());
    }

    private static CategoryProperty property() {
        CategoryProperty property = new CategoryProperty();
        property.setHost("translater_host");
        property.setId(4001);
        return property;
    }

    private List<String> labels(MCQIntermediateActivity activity) {
        return List.of(((TextView) activity.findViewById(R.id.tv_mcq_one)).getText().toString(),
                ((TextView) activity.findViewById(R.id.tv_mcq_two)).getText().toString(),
                ((TextView) activity.findViewById(R.id.tv_mcq_three)).getText().toString());
    }

    @Test
    public void modes_individualGroupAll() {
        MCQIntermediateActivity activity = Robolectric.buildActivity(MCQIntermediateActivity.class, modes(true)).setup().get();
        assertEquals(List.of("Individual", "Group", "All"), labels(activity));
        // Individual opens SelectCategoryActivity with data false, which is single select. Group
        // opens it with data true.
        activity.findViewById(R.id.ll_one).performClick();
        Intent single = waitStarted();
        assertEquals(SelectCategoryActivity.class.getName(), single.getComponent().getClassName());
        assertFalse(single.getBooleanExtra("data", true));
        activity.findViewById(R.id.ll_two).performClick();
        assertTrue(waitStarted().getBooleanExtra("data", false));

        // All starts the test at once over the whole category with test time 0. It first stores
        // the five questions of category 4001 and then closes this screen.
        activity.findViewById(R.id.ll_three).performClick();
        MCQTestProperty test = test(waitStarted());
        assertEquals("cat_id=4001", test.getCategoryProperty().getQuery());
        assertEquals(0, test.getMockBean().getTestTime());
        assertEquals(5, MCQDbUtil.getInstance(app).getQuestions("cat_id=4001").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rule_queryAndTimeOfEachLevel() {
        int[] rows = {R.id.ll_one, R.id.ll_two, R.id.ll_three};
        // The expected minutes follow row order: Beginner 20, Intermediate 15, Advanced 10. Every
        // level queries the whole category.
        int[] minutes = {20, 15, 10};
        for (int i = 0; i < rows.length; i++) {
            MCQIntermediateActivity activity = Robolectric.buildActivity(MCQIntermediateActivity.class, modes(false)).setup().get();
            assertEquals(List.of("Beginner", "Intermediate", "Advanced"), labels(activity));
            activity.findViewById(rows[i]).performClick();
            MCQTestProperty test = test(waitStarted());
            assertEquals("cat_id=4001", test.getCategoryProperty().getQuery());
            assertEquals(minutes[i], test.getMockBean().getTestTime());
        }
    }

    private SelectCategoryActivity select(boolean multi) {
        // With data true the screen shows checkboxes and a submit button. With false, a single tap
        // starts a test.
        Intent intent = new Intent(app, SelectCategoryActivity.class).putExtra("data", multi).putExtra("cat_id", 4001)
                .putExtra("title", multi ? "Group" : "Individual").putExtra("cat_property", property());
        return Robolectric.buildActivity(SelectCategoryActivity.class, intent).setup().get();
    }

    @Test
    public void rule_singleSelectStartsAtOnce() {
        SelectCategoryActivity activity = select(false);
        RecyclerView list = waitRows(activity.getWindow().getDecorView(), 2);
        assertEquals(List.of("Electrostatics", "Current Electricity"), titles(list));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cb_select).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_submit).getVisibility());
        // Tapping the second row builds sub_cat_id IN (4012) and stores its two questions before
        // the test starts.
        list.getChildAt(1).performClick();
        MCQTestProperty test = test(waitStarted());
        assertEquals("sub_cat_id IN (4012)", test.getCategoryProperty().getQuery());
        assertEquals(2, MCQDbUtil.getInstance(app).getQuestions(test.getCategoryProperty().getQuery()).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rule_multiSelectTogglesThenSubmitsAll() {
        SelectCategoryActivity activity = select(true);
        RecyclerView list = waitRows(activity.getWindow().getDecorView(), 2);
        View submit = activity.findViewById(R.id.bt_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        // Submitting with nothing checked shows a toast and starts nothing.
        submit.performClick();
        assertEquals("Please select Category", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // In multi-select a row tap toggles its checkbox instead of starting a test.
        list.getChildAt(0).performClick();
        assertTrue(TestUtil.waitFor(() -> ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).isChecked()));
        // a download that fails, then a submit with one more row
        ContentServer.stop();
        // With the server down the question download fails, shows the error toast and starts no
        // test. The checked row stays checked, as the final query shows.
        submit.performClick();
        assertTrue(TestUtil.waitFor(() -> "Error , Please try later".equals(ShadowToast.getTextOfLatestToast())));
        TestUtil.startServer();
        list.getChildAt(1).performClick();
        assertTrue(TestUtil.waitFor(() -> ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_select)).isChecked()));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The checked ids are joined with commas and no spaces, giving 4011,4012. Group tests get
        // test time 0.
        submit.performClick();
        MCQTestProperty test = test(waitStarted());
        assertEquals("sub_cat_id IN (4011,4012)", test.getCategoryProperty().getQuery());
        assertEquals(0, test.getMockBean().getTestTime());
    }

    // The test screen's connectivity watch

    private long registered(String action) {
        // Counts registered receivers whose filter includes the action, so 1 means exactly one
        // live registration.
        return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.getIntentFilter().hasAction(action)).count();
    }

    @Test
    public void testScreen_watchesConnectivityAndConfig_finishUnregisters() {
        MCQDbUtil.getInstance(app).insertQuestions("{\"data\": [{\"id\": 9021, \"cat_id\": 4001, \"question\": \"The SI unit of resistance is\","
                + " \"options\": [\"Volt\", \"Ohm\"], \"answer\": 1}]}");
        // openMockTest starts the test intent that the screen below is built from, with the query
        // id=9021.
        app.openMockTest(property(), 4001, "id=9021", new MCQMockHomeBean(), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The config-loaded broadcast action is the package name followed by "_config_loaded".
        String configLoaded = app.getPackageName() + "_config_loaded";
        ActivityController<MCQActivity> screen = Robolectric.buildActivity(MCQActivity.class, intent).setup();
        // re-created (as on rotation): the destroyed screen lets its registrations go
        screen.recreate();
        MCQActivity activity = screen.get();
        // One registration per action after recreate shows that the destroyed instance
        // unregistered and the new one registered only once.
        assertEquals(1, registered(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(1, registered(configLoaded));
        assertTrue(TestUtil.waitFor(() -> app.getConfigManager().isConfigLoaded()));
        assertTrue(((TextView) activity.findViewById(com.landelio.R.id.tv_question)).getText().toString().contains("resistance"));

        // finish alone removes both registrations, without the controller taking the screen
        // through destroy.
        activity.finish();
        assertEquals(0, registered(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(0, registered(configLoaded));
    }
}

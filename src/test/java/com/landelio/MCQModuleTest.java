/*
 * Drives the MCQ module as a user would. setUp starts the content server, waits for the config and
 * builds a plain Activity as the launcher for module calls. openStarted catches each intent the
 * app starts and builds the real screen from it. row() lays out a list so its rows can be clicked.
 * mockTests and mockTest chain category list, instructions and test screen, and the submit,
 * history and bookmark tests build on that chain. The data is the server's Physics category 4001
 * and its first mock test, 901.
 */
package com.landelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.activity.MCQHistoryActivity;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.database.MCQDbUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import letest.ncertbooks.AppTestRunner;
import letest.ncertbooks.MCQActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.TestUtil;
import letest.ncertbooks.model.CategoryProperty;

/** The MCQ module's jobs, through McqApplication and MCQSdk, against the content server. */
@RunWith(AppTestRunner.class)
public class MCQModuleTest {

    private McqApplication app;
    private Activity home;

    @Before
    public void setUp() {
        TestUtil.startServer();
        app = (McqApplication) RuntimeEnvironment.getApplication();
        // Module calls reach the server through the loaded config, so every test waits for it
        // first.
        assertTrue(TestUtil.waitFor(() -> app.getConfigManager().isConfigLoaded()));
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The host name picks the server; tests pass "no_such_host" to make the download fail.
     */
    private static CategoryProperty physics(String host) {
        CategoryProperty property = new CategoryProperty();
        property.setHost(host);
        property.setId(4001);
        property.setTitle("Physics MCQ");
        return property;
    }

    /** The screen the last started intent resolves to. */
    private Activity openStarted() throws Exception {
        // Takes the next started intent, resolves it to its activity class, and builds that class
        // with the same intent so the extras arrive.
        Intent intent = shadowOf(app).getNextStartedActivity();
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Without measure and layout the RecyclerView makes no view holders, so the lookup below
        // would find none; 480 by 800 px is enough for the rows used.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checking a child fires the group's listener, which on the test screen stores that option's
     * index as the answer.
     */
    private static void answer(Activity test, int option) {
        ((RadioButton) ((RadioGroup) test.findViewById(R.id.rg_options)).getChildAt(option)).setChecked(true);
    }

    /** Physics' mock tests, as the user opens them, once count rows show. */
    private Activity mockTests(int count) throws Exception {
        app.openMockCategory(home, physics("translater_host"));
        Activity list = openStarted();
        // Rows load asynchronously, so this waits until the adapter holds count rows.
        assertTrue(TestUtil.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount() == count));
        return list;
    }

    /** The first mock test (three questions), as the user starts it: its row, its instructions, start. */
    private Activity mockTest() throws Exception {
        row(mockTests(2), 0).performClick();
        Activity instructions = openStarted();
        // The instructions start with the test's question count and time.
        assertTrue(text(instructions, R.id.tv_instruction).startsWith("3 questions, 10 minutes."));
        instructions.findViewById(R.id.bt_start).performClick();
        // Instructions finish once the download is done and the test screen has been started.
        assertTrue(TestUtil.waitFor(instructions::isFinishing));
        return openStarted();
    }

    @Test
    public void mockCategoryShowsTheCategorysTestsFromTheServer() throws Exception {
        Activity list = mockTests(2);
        assertEquals("Electrostatics Mock Test", ((TextView) row(list, 0).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void aMockTestTheServerHasNoQuestionsForIsADownloadErrorAndStaysUnmarked() throws Exception {
        // Adds a third mock test, 903, for which the server has no questions; finally removes it
        // so other tests still see two.
        List<Object> mockTests = TestUtil.addServerItem("mock_tests", "{\"id\": 903, \"catId\": 4001, \"subCatId\": 4013, \"title\": \"Magnetism Mock Test\"}");
        try {
            // Row 2 is the mock test added above.
            row(mockTests(3), 2).performClick();
            Activity instructions = openStarted();
            instructions.findViewById(R.id.bt_start).performClick();
            assertTrue(TestUtil.waitFor(() -> "Error in downloading".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(instructions.isFinishing());
            // No test screen was started.
            assertNull(shadowOf(app).getNextStartedActivity());
            MCQMockHomeBean stored = MCQDbUtil.getInstance(app).getMockTests(4001).get(2);
            // A failed download leaves the row with download 0 and not attempted.
            assertEquals(0, stored.getDownload());
            assertFalse(stored.isAttempted());
        } finally {
            mockTests.remove(mockTests.size() - 1);
        }
    }

    @Test
    public void startDownloadsTheTestThenSubmitShowsTheResultAndMarksItAttempted() throws Exception {
        Activity test = mockTest();
        MCQMockHomeBean stored = MCQDbUtil.getInstance(app).getMockTests(4001).get(0);
        // Once the test has opened, before any submit, the stored row already shows download 1 and
        // attempted.
        assertEquals(1, stored.getDownload());
        assertTrue(stored.isAttempted());
        assertTrue(test instanceof MCQActivity);
        MCQTestProperty property = (MCQTestProperty) test.getIntent().getSerializableExtra("test_property");
        // The test's question query: category 4001 and mock test 901.
        assertEquals("cat_id=4001 AND mock_test_id=901", property.getCategoryProperty().getQuery());
        assertEquals("Q 1/3. The SI unit of electric charge is", text(test, R.id.tv_question));
        // Option 1 on Q1, which the solution test shows is right; option 0 on Q2; Q3 left
        // unanswered.
        answer(test, 1);
        test.findViewById(R.id.bt_next).performClick();
        answer(test, 0);
        test.findViewById(R.id.bt_submit).performClick();
        // One correct, one wrong and one unanswered give the marks shown.
        assertEquals("Correct: 1\nWrong: 1\nNot answered: 1\nMarks: 0.75", text(test, R.id.tv_result));
        assertEquals(View.VISIBLE, test.findViewById(R.id.bt_see_answer).getVisibility());
        // The newest history row's state is the same marks text.
        assertEquals("Marks: 0.75", MCQDbUtil.getInstance(app).getHistory().get(0).getItemState());
    }

    @Test
    public void aDownloadErrorShowsErrorInDownloading() {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setId(901);
        // Mock test 901 on a host that does not exist, so the download fails.
        Intent intent = new Intent(app, MCQInstructionActivity.class).putExtra("test_property",
                new MCQTestProperty().setMockBean(bean).setCategoryProperty(physics("no_such_host")));
        Activity instructions = Robolectric.buildActivity(MCQInstructionActivity.class, intent).setup().get();
        instructions.findViewById(R.id.bt_start).performClick();
        assertTrue(TestUtil.waitFor(() -> "Error in downloading".equals(ShadowToast.getTextOfLatestToast())));
        // On a download error, the instructions screen stays open for another try.
        assertFalse(instructions.isFinishing());
    }

    @Test
    public void aFinishedTestIsAHistoryRowThatOpensItsSolutionAndCanBeDeleted() throws Exception {
        mockTest().findViewById(R.id.bt_submit).performClick();
        MCQClassUtil.openPerformanceActivity(home, "7");
        Activity history = openStarted();
        assertTrue(history instanceof MCQHistoryActivity);
        View row = row(history, 0);
        assertEquals("Electrostatics Mock Test", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Clicking a history row opens that test in solution mode.
        row.performClick();

        Activity solution = openStarted();
        assertEquals(View.GONE, solution.findViewById(R.id.bt_submit).getVisibility());
        // Q1's right option is checked and disabled, and submit is hidden.
        RadioButton right = (RadioButton) ((RadioGroup) solution.findViewById(R.id.rg_options)).getChildAt(1);
        assertTrue(right.isChecked());
        assertFalse(right.isEnabled());

        // Removal is asynchronous, so the test waits for the no-data view.
        row.findViewById(R.id.iv_delete).performClick();
        assertTrue(TestUtil.waitFor(() -> history.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE));
        assertTrue(MCQDbUtil.getInstance(app).getHistory().isEmpty());
    }

    @Test
    public void aQuestionBookmarkedInTheTestIsUnderBookmarks() throws Exception {
        Activity test = mockTest();
        // Bookmarks the second question, "Like charges".
        test.findViewById(R.id.bt_next).performClick();
        ((CheckBox) test.findViewById(R.id.cb_bookmark)).setChecked(true);
        app.openBookmarks(home);
        Activity bookmarks = openStarted();
        // The bookmarks screen lists only that question, so the counter reads 1/1, and it opens
        // without submit.
        assertEquals("Q 1/1. Like charges", text(bookmarks, R.id.tv_question));
        assertEquals(View.GONE, bookmarks.findViewById(R.id.bt_submit).getVisibility());
    }

    @Test
    public void instructionsForATestWithoutItsMockBeanShowTheErrorAndClose() {
        // A property with no mock bean makes the instructions show the error toast and close.
        Intent intent = new Intent(app, MCQInstructionActivity.class).putExtra("test_property",
                new MCQTestProperty().setCategoryProperty(physics("translater_host")));
        Activity instructions = Robolectric.buildActivity(MCQInstructionActivity.class, intent).setup().get();
        assertTrue(instructions.isFinishing());
        assertEquals("Error, please try later.", ShadowToast.getTextOfLatestToast());
    }
}

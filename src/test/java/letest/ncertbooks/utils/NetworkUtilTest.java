/*
 * Calls NetworkUtil's jobs against the content server and checks both what they hand back and what
 * they write to the app database. custom and callback pass each call an Answer or Got recorder,
 * poll the main looper until a result arrives, and return the recorder; its fields are volatile
 * because callbacks may come off the main thread. The failure test stops the server and then
 * removes the active network, so the checks that still need the server come first in it.
 */
package letest.ncertbooks.utils;

import letest.ncertbooks.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.GsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import contentserver.ContentServer;
import database.AppDatabase;
import letest.ncertbooks.NcertApplication;
import letest.ncertbooks.TestUtil;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.result.bean.ResultDataModel;

/** NetworkUtil's jobs against the content server, as the app calls them. */
@RunWith(AppTestRunner.class)
public class NetworkUtilTest {

    /**
     * Passed as the host argument of the category calls.
     */
    private static final String HOST = "translater_host";
    private NcertApplication app;
    private AppDatabase db;

    @Before
    public void setUp() {
        TestUtil.startServer();
        app = NcertApplication.getInstance();
        db = app.getDatabase();
    }

    @Test
    public void fetchesCategoryById() {
        // The category's playlist ids come back parsed, and the category is saved so it can be
        // read by id.
        Got<ClassModel> got = callback(cb -> new NetworkUtil(app).getCategoryDataById(HOST, 201, cb));
        assertEquals("PLphy1,PLphy2", got.value.getProperty().getVideoPlaylistIds());
        assertEquals(201, db.getSubCategoryList(201, false).get(0).getId());
    }

    @Test
    public void fillsTabsByIdArray() {
        ArrayList<ClassModel> tabs = classes("[{\"id\": 101}, {\"id\": 102}]");
        List<Object> answers = new ArrayList<>();
        // The callback is called more than once, so every answer is collected.
        new NetworkUtil(app).getSubCategoriesTreeByIdsArray(HOST, "101,102", tabs, new Got<ArrayList<ClassModel>>() {
            @Override
            public void onSuccess(ArrayList<ClassModel> value) {
                answers.add(value);
            }
        });
        // First the tabs as cached (nothing), then filled from the server.
        assertTrue(TestUtil.waitFor(() -> answers.size() == 2));
        // The passed tabs are filled in place: 101 gets three children, 102 one.
        assertEquals("[201, 202, 203]", ids(tabs.get(0).getTabList()));
        assertEquals("[211]", ids(tabs.get(1).getTabList()));
        // The three children of 101 are saved to the database as well.
        assertEquals(3, db.getSubCategoryListByIds(0, true, "[101]").size());
    }

    @Test
    public void fetchesDailyUpdatesByCategoryAndIds() {
        // toString gives "true:" for success with an empty text and no hasMore.
        assertEquals("true:", custom(r -> NetworkUtil.fetchDailyUpdatesByCat(4919, 999999999, r, app)).toString());
        // The fetch saved exactly one daily_update row under parent 4919.
        assertEquals(1, rows("daily_update", 4919));
        // With 611, the first update's id, as the second argument, the same category answers
        // false.
        assertEquals("false:", custom(r -> NetworkUtil.fetchDailyUpdatesByCat(4919, 611, r, app)).toString());
        assertEquals("true:", custom(r -> NetworkUtil.fetchDailyUpdatesID(app, 611, "", r)).toString());
    }

    @Test
    public void offlineEmptyAndFailedAnswersReachFailurePaths() throws Exception {
        // An answer with nothing in it is still a success with an empty list, while the board
        // content call fails with "No data".
        assertEquals(0, callback((Got<List<CategoryBean>> cb) -> NetworkUtil.getSubCatForMCQ(1, cb)).value.size());
        assertEquals("No data", callback((Got<ResultDataModel> cb) -> NetworkUtil.getBoardContentByCategoryId(1, cb)).error.getMessage());
        assertEquals("false:", custom(r -> NetworkUtil.fetchContentImportantID(1, r)).toString());
        // a book whose title is not text: the page can't be read
        List<Object> books = TestUtil.addServerItem("books", "{\"id\": 990, \"cat_id\": 9901, \"title\": {\"en\": \"Maths\"}}");
        try {
            // "false::false" means failure, empty text and hasMore false.
            assertEquals("false::false", custom(r -> NetworkUtil.fetchBooksPdfName(9901, 999999999, r)).toString());
        } finally {
            // Removed even if the assertion fails, so later tests see the server data unchanged.
            books.remove(books.size() - 1);
        }
        ContentServer.stop();
        // With the server stopped the fetch fails, and a retry handle is offered through onRetry.
        Answer down = custom(r -> NetworkUtil.fetchHomeQuotes(9, 999999999, r));
        assertEquals("false:", down.toString());
        // The retry may arrive after the failure answer that custom already waited for.
        assertTrue(TestUtil.waitFor(() -> down.retry != null));

        // With no active network both calls fail with "No Internet Connection".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("No Internet Connection",
                callback((Got<Boolean> cb) -> new NetworkUtil(app).saveUserPreferences("uid-1", "[]", null, cb)).error.getMessage());
        assertEquals("No Internet Connection", callback((Got<Boolean> cb) -> new NetworkUtil(app).getHomeData(cb)).error.getMessage());
    }

    private static String ids(List<ClassModel> list) {
        List<Integer> ids = new ArrayList<>();
        for (ClassModel item : list) {
            ids.add(item.getId());
        }
        return ids.toString();
    }

    private static ArrayList<ClassModel> classes(String json) {
        return GsonParser.getGson().fromJson(json, new TypeToken<ArrayList<ClassModel>>() {
        }.getType());
    }

    private int rows(String kind, int parentId) {
        // Counts the stored rows of one kind under one parent.
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM rows WHERE kind = ? AND parent_id = ?",
                new String[]{kind, String.valueOf(parentId)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static Answer custom(Consumer<Answer> call) {
        Answer answer = new Answer();
        call.accept(answer);
        // Waits on success, which onCustomResponse sets after text, so text is already written
        // when the wait ends.
        assertTrue(TestUtil.waitFor(() -> answer.success != null));
        return answer;
    }

    private static <T> Got<T> callback(Consumer<Got<T>> call) {
        Got<T> got = new Got<>();
        call.accept(got);
        // Either outcome ends the wait; the caller checks which one it got.
        assertTrue(TestUtil.waitFor(() -> got.value != null || got.error != null));
        return got;
    }

    /** An OnCustomResponse answer: "success:text[:hasMore]". Callbacks may come off the main thread. */
    private static class Answer implements NetworkUtil.OnCustomResponse {
        volatile String text;
        volatile Boolean hasMore;
        volatile Boolean success;
        volatile NetworkListener.Retry retry;

        @Override
        public void onCustomResponse(boolean isSuccess, String text) {
            this.text = text;
            success = isSuccess;
        }

        @Override
        public void onCustomResponse(boolean isSuccess, String text, boolean hasMore) {
            // Set before delegating, so it is visible by the time success is set.
            this.hasMore = hasMore;
            onCustomResponse(isSuccess, text);
        }

        @Override
        public void onRetry(NetworkListener.Retry retry) {
            this.retry = retry;
        }

        @Override
        public String toString() {
            // Success, text, then hasMore only when the three-argument callback was used.
            return success + ":" + text + (hasMore == null ? "" : ":" + hasMore);
        }
    }

    private static class Got<T> implements Response.Callback<T> {
        volatile T value;
        volatile Exception error;

        @Override
        public void onSuccess(T value) {
            this.value = value;
        }

        @Override
        public void onFailure(Exception e) {
            error = e;
        }
    }
}

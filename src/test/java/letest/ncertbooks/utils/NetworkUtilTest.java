package letest.ncertbooks.utils;

import letest.ncertbooks.AppTestRunner;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.GsonParser;
import com.helper.util.ListMaintainer;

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
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.result.bean.ResultDataModel;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.utils.SharedPrefUtil;

/** NetworkUtil's jobs against the content server, as the app calls them. */
@RunWith(AppTestRunner.class)
public class NetworkUtilTest {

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
    public void savesUserPreferencesLocallySignedOutAndOnServerSignedIn() {
        List<ClassModel> classes = classes("[{\"id\": 101, \"title\": \"Class XII\"}]");
        Got<Boolean> signedOut = callback(cb -> new NetworkUtil(app).saveUserPreferences("", "[{\"category_id\":101}]", classes, cb));
        assertTrue(signedOut.value);
        assertEquals("[{\"category_id\":101}]", UserPreferenceManager.getUserPreference(app));
        assertFalse(UserPreferenceManager.isUserPreferenceSyncToServer(app));

        Got<Boolean> signedIn = callback(cb -> new NetworkUtil(app).saveUserPreferences("uid-1", "[{\"category_id\":102}]", classes, cb));
        assertTrue(signedIn.value);
        assertEquals("[{\"category_id\":102}]", UserPreferenceManager.getUserPreference(app));
        assertTrue(UserPreferenceManager.isUserPreferenceSyncToServer(app));
        assertEquals(101, ListMaintainer.getList(app, "UserPreference", new TypeToken<List<ClassModel>>() {
        }).get(0).getId());
    }

    @Test
    public void storesHomePageJson() {
        assertTrue(callback((Got<Boolean> cb) -> new NetworkUtil(app).getHomeData(cb)).value);
        HomeBeanEntity home = GsonParser.getGson().fromJson(SharedPrefUtil.getHomeListJson(), HomeBeanEntity.class);
        assertEquals(3, home.getHomeBean().size());
        assertEquals("ncert_books", home.getHomeBean().get(0).getSubCategory().get(0).getImageResource());
    }

    @Test
    public void subCategoryTreeAnswersCacheThenServer() {
        assertEquals("[[101, 102, 103]+109]", tree(new NetworkUtil(app), 8393, 1).toString());
        assertEquals("http://localhost:8089/images/class_12.png", db.getSubCategoryList(8393, true).get(0).getImageUrl());
        // Cached rows first, then the server's again.
        assertEquals("[[101, 102, 103]+109, [101, 102, 103]+109]", tree(new NetworkUtil(app), 8393, 2).toString());
        assertEquals("[failure]", tree(new NetworkUtil(app), 4841, 1).toString());
    }

    @Test
    public void fetchesCategoryById() {
        Got<ClassModel> got = callback(cb -> new NetworkUtil(app).getCategoryDataById(HOST, 201, cb));
        assertEquals("PLphy1,PLphy2", got.value.getProperty().getVideoPlaylistIds());
        assertEquals(201, db.getSubCategoryList(201, false).get(0).getId());
    }

    @Test
    public void fillsTabsByIdArray() {
        ArrayList<ClassModel> tabs = classes("[{\"id\": 101}, {\"id\": 102}]");
        List<Object> answers = new ArrayList<>();
        new NetworkUtil(app).getSubCategoriesTreeByIdsArray(HOST, "101,102", tabs, new Got<ArrayList<ClassModel>>() {
            @Override
            public void onSuccess(ArrayList<ClassModel> value) {
                answers.add(value);
            }
        });
        // First the tabs as cached (nothing), then filled from the server.
        assertTrue(TestUtil.waitFor(() -> answers.size() == 2));
        assertEquals("[201, 202, 203]", ids(tabs.get(0).getTabList()));
        assertEquals("[211]", ids(tabs.get(1).getTabList()));
        assertEquals(3, db.getSubCategoryListByIds(0, true, "[101]").size());
    }

    @Test
    public void fetchesDailyUpdatesByCategoryAndIdsWithPaging() {
        assertEquals("true:", custom(r -> NetworkUtil.fetchDailyUpdates("4918", 999999999, r, app)).toString());
        assertEquals(3, rows("daily_update", 4918));
        assertEquals("true:load_more_false", custom(r -> NetworkUtil.fetchDailyUpdates("4918", 603, r, app)).toString());
        assertEquals(5, rows("daily_update", 4918));
        assertEquals("true:", custom(r -> NetworkUtil.fetchDailyUpdatesByCat(4919, 999999999, r, app)).toString());
        assertEquals(1, rows("daily_update", 4919));
        assertEquals("false:", custom(r -> NetworkUtil.fetchDailyUpdatesByCat(4919, 611, r, app)).toString());
        assertEquals("true:", custom(r -> NetworkUtil.fetchDailyUpdatesID(app, 611, "", r)).toString());
    }

    @Test
    public void pagesQuotesOfCategory9AndFetchesIdsStillMissing() {
        assertEquals("true:", custom(r -> NetworkUtil.fetchHomeQuotes(9, 999999999, r)).toString());
        assertEquals(703, db.K());
        assertNull(db.H());
        NetworkUtil.fetchHomeLatestIds(9, db.K(), 0);
        assertTrue(TestUtil.waitFor(() -> db.H() != null));
        assertArrayEquals(new String[]{"702", "701"}, db.H());
        assertEquals("true:", custom(r -> NetworkUtil.fetchHomeArticleArrayId(db.H(), r)).toString());
        assertNull(db.H());
        ArrayList<QuoteData> quotes = new ArrayList<>();
        db.M(quotes);
        assertEquals(5, quotes.size());
        assertEquals("Rabindranath Tagore", quotes.get(0).getTitle());
    }

    @Test
    public void fetchesArticleById() {
        String description = "<p>Open a class, pick a subject and tap a chapter.</p>";
        assertEquals("true:" + description, custom(r -> NetworkUtil.fetchContentImportantID(801, r)).toString());
        assertEquals(description, db.getDescription(801));
        assertEquals("", db.getDescription(802));
    }

    @Test
    public void fetchesBooksInPagesSubjectTitlesAndMiscellaneousPdfs() {
        assertEquals("true:Success:true", custom(r -> NetworkUtil.fetchBooksPdfName(201, 999999999, r)).toString());
        assertEquals(3, rows("subject", 201));
        assertEquals("true:Success:false", custom(r -> NetworkUtil.fetchBooksPdfName(201, 303, r)).toString());
        assertEquals(5, rows("subject", 201));
        assertEquals("true:", custom(r -> NetworkUtil.fetchSubjectTitle(101, r)).toString());
        assertEquals(3, rows("sub_category", 101));
        assertEquals("true:", custom(r -> NetworkUtil.fetchMiscellaneousPdfName(999, 999999999, r)).toString());
        assertEquals(2, rows("subject", 999));
    }

    @Test
    public void fetchesMcqTestListsAndSubCategories() {
        Got<List<CategoryBean>> tests = callback(cb -> NetworkUtil.getTestListMCQ(4001, 999999999, cb));
        assertEquals(2, tests.value.size());
        assertEquals("Electrostatics Test 1", tests.value.get(0).getTitle());
        Got<List<CategoryBean>> subCats = callback(cb -> NetworkUtil.getSubCatForMCQ(44543, cb));
        assertEquals(2, subCats.value.size());
        assertEquals(1, subCats.value.get(0).getStatus());
    }

    @Test
    public void fetchesBoardsAndBoardContent() {
        Got<List<Boards>> boards = callback(cb -> NetworkUtil.fetchBoards(517, cb));
        assertEquals("CBSE Class 12", boards.value.get(0).getTitle());
        assertEquals(2, boards.value.size());
        Got<ResultDataModel> result = callback(cb -> NetworkUtil.getBoardContentByCategoryId(5171, cb));
        assertEquals("CBSE Class 12 Result 2024", result.value.getTitle());
    }

    @Test
    public void offlineEmptyAndFailedAnswersReachFailurePaths() {
        assertEquals(0, callback((Got<List<CategoryBean>> cb) -> NetworkUtil.getSubCatForMCQ(1, cb)).value.size());
        assertEquals("No data", callback((Got<ResultDataModel> cb) -> NetworkUtil.getBoardContentByCategoryId(1, cb)).error.getMessage());
        assertEquals("false:", custom(r -> NetworkUtil.fetchContentImportantID(1, r)).toString());
        ContentServer.stop();
        Answer down = custom(r -> NetworkUtil.fetchHomeQuotes(9, 999999999, r));
        assertEquals("false:", down.toString());
        assertTrue(TestUtil.waitFor(() -> down.retry != null));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("No Internet Connection",
                callback((Got<Boolean> cb) -> new NetworkUtil(app).saveUserPreferences("uid-1", "[]", null, cb)).error.getMessage());
        assertEquals("No Internet Connection", callback((Got<Boolean> cb) -> new NetworkUtil(app).getHomeData(cb)).error.getMessage());
    }

    /** The sub-category tree's answers ("ids+practiceId", "failure") once there are count of them. */
    private List<String> tree(NetworkUtil networkUtil, int catId, int count) {
        List<String> events = new ArrayList<>();
        networkUtil.getSubCategoriesTree(HOST, catId, new AppCallback.SubCatCallback() {
            @Override
            public void onSuccess(ArrayList<ClassModel> list, ClassModel superTab) {
                events.add(ids(list) + "+" + superTab.getId());
            }

            @Override
            public void onDataRefreshFromServer(boolean updated) {
            }

            @Override
            public void onFailure(Exception ex) {
                events.add("failure");
            }
        });
        assertTrue(TestUtil.waitFor(() -> events.size() == count));
        return events;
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
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM rows WHERE kind = ? AND parent_id = ?",
                new String[]{kind, String.valueOf(parentId)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static Answer custom(Consumer<Answer> call) {
        Answer answer = new Answer();
        call.accept(answer);
        assertTrue(TestUtil.waitFor(() -> answer.success != null));
        return answer;
    }

    private static <T> Got<T> callback(Consumer<Got<T>> call) {
        Got<T> got = new Got<>();
        call.accept(got);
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
            this.hasMore = hasMore;
            onCustomResponse(isSuccess, text);
        }

        @Override
        public void onRetry(NetworkListener.Retry retry) {
            this.retry = retry;
        }

        @Override
        public String toString() {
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

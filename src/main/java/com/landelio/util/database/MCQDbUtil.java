/*
 * A singleton SQLiteOpenHelper over "mcq.db" with five tables. Server answers shaped {"data":
 * [...]} pass through data() into those tables, and the screens read beans back out. getQuestions
 * and getCategories append the caller's where-clause as given after WHERE, so callers build the
 * selection. Mock tests keep their server JSON plus local flags that later downloads leave
 * untouched. History rows store a serialized MCQTestProperty, numbered per test by view_count and
 * trimmed to the SDK's maximum on each insert.
 */
package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.helper.model.HistoryModelResponse;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.bean.MCQTestPropertyResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import letest.ncertbooks.stats.AppStatsManager;

/**
 * The module's database: questions (selected by the where-clauses the screens build, on the
 * columns cat_id, sub_cat_id, mock_test_id and id), mock tests with their is_attempted and
 * is_downloaded flags, sub-categories, bookmarked questions and history rows.
 */
public class MCQDbUtil extends SQLiteOpenHelper {

    /** Selects the bookmarked questions. */
    public static final String BOOKMARKS_QUERY = "id IN (SELECT id FROM mcq_bookmark)";
    /** A history row of a submitted test; opening it shows the solution. */
    public static final int HISTORY_SUBMITTED = 4;

    /**
     * Replaced whenever a call arrives with a different application context; otherwise every
     * caller shares this helper and its open database.
     */
    private static MCQDbUtil instance;
    /**
     * One Gson instance serves the options arrays, the stored mock-test JSON and the history rows.
     */
    private static final Gson GSON = new Gson();
    private final Context context;

    private MCQDbUtil(Context context) {
        super(context, "mcq.db", null, 1);
        this.context = context;
    }

    public static synchronized MCQDbUtil getInstance(Context context) {
        // Keyed on the application context, so any Activity or Context passed in maps to the same
        // instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MCQDbUtil(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the sole key, so a question is stored once even when several tests or queries
        // download it; options are kept as JSON array text.
        db.execSQL("CREATE TABLE mcq_question (id INTEGER PRIMARY KEY, cat_id INTEGER, sub_cat_id INTEGER,"
                + " mock_test_id INTEGER, question TEXT, options TEXT, answer INTEGER)");
        // Keyed on the pair, so one mock_test_id can exist under two categories with separate
        // flags; both flags start at 0.
        db.execSQL("CREATE TABLE mcq_mock_test (mock_test_id INTEGER, cat_id INTEGER, json TEXT,"
                + " is_attempted INTEGER DEFAULT 0, is_downloaded INTEGER DEFAULT 0, PRIMARY KEY (mock_test_id, cat_id))");
        // Sub-categories are keyed by their id within the parent cat_id.
        db.execSQL("CREATE TABLE mcq_category (id INTEGER, cat_id INTEGER, title TEXT, PRIMARY KEY (id, cat_id))");
        db.execSQL("CREATE TABLE mcq_bookmark (id INTEGER PRIMARY KEY)");
        // The autoincrement _id gives insertion order, which getHistory uses for newest-first and
        // insertHistory uses for trimming.
        db.execSQL("CREATE TABLE mcq_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, title TEXT,"
                + " json_data TEXT, item_type INTEGER, item_state TEXT, view_count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the questions of a server answer {"data": [...]}, replacing those of the same id; returns how many. */
    public int insertQuestions(String response) {
        SQLiteDatabase db = getWritableDatabase();
        // The response is parsed before the transaction opens, so a malformed answer throws before
        // anything is written.
        JsonArray questions = data(response);
        // All questions are committed together; if any row throws (for example, one without
        // "question"), endTransaction runs without success and none are kept.
        db.beginTransaction();
        try {
            for (JsonElement element : questions) {
                JsonObject o = element.getAsJsonObject();
                ContentValues values = new ContentValues();
                for (String column : new String[]{"id", "cat_id", "sub_cat_id", "mock_test_id", "answer"}) {
                    // Missing numeric fields are stored as 0; for example, a question with no
                    // sub_cat_id gets sub_cat_id 0.
                    values.put(column, o.has(column) ? o.get(column).getAsInt() : 0);
                }
                values.put("question", o.get("question").getAsString());
                // Stored as the JSON array text, which getQuestions parses back as String[].
                values.put("options", o.get("options").toString());
                // A question whose id is already stored replaces the earlier row.
                db.insertWithOnConflict("mcq_question", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Returns the number parsed, not rows changed; an empty data array gives 0, which
        // DownloadNormalMcqQue treats as an error.
        return questions.size();
    }

    public ArrayList<MCQBaseMockTestBean> getQuestions(String query) {
        ArrayList<MCQBaseMockTestBean> questions = new ArrayList<>();
        // query is appended after WHERE as given; for example, BOOKMARKS_QUERY selects the
        // bookmarked questions. Rows come back in id order.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, question, options, answer FROM mcq_question WHERE "
                + query + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                // The options are copied into an ArrayList so each bean owns a modifiable list
                // that shuffleOptions can reorder in place.
                questions.add(new MCQBaseMockTestBean(c.getInt(0), c.getString(1),
                        new ArrayList<>(Arrays.asList(GSON.fromJson(c.getString(2), String[].class))), c.getInt(3)));
            }
        }
        return questions;
    }

    /** Stores a category's mock tests {"data": [...]}; the flags of those already stored stay. */
    public void insertMockTests(int catId, String response) {
        SQLiteDatabase db = getWritableDatabase();
        for (JsonElement element : data(response)) {
            ContentValues values = new ContentValues();
            values.put("json", element.toString());
            // The key is the test's "id" from the JSON together with the category being stored.
            String[] key = {element.getAsJsonObject().get("id").getAsString(), String.valueOf(catId)};
            // Only the json column is updated, so is_attempted and is_downloaded of a known test
            // stay. When no row matched, the test is new and is inserted with both flags at their
            // default 0.
            if (db.update("mcq_mock_test", values, "mock_test_id=? AND cat_id=?", key) == 0) {
                values.put("mock_test_id", key[0]);
                values.put("cat_id", catId);
                db.insert("mcq_mock_test", null, values);
            }
        }
    }

    public List<MCQMockHomeBean> getMockTests(int catId) {
        List<MCQMockHomeBean> tests = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT json, is_attempted, is_downloaded FROM mcq_mock_test"
                + " WHERE cat_id=? ORDER BY mock_test_id", new String[]{String.valueOf(catId)})) {
            while (c.moveToNext()) {
                // The bean comes from the stored server JSON; the flags are then taken from the
                // columns, which take precedence over anything in that JSON.
                MCQMockHomeBean bean = GSON.fromJson(c.getString(0), MCQMockHomeBean.class);
                // Only a stored 1 counts as attempted; the download value is passed through as
                // stored.
                bean.setAttempted(c.getInt(1) == 1);
                bean.setDownload(c.getInt(2));
                tests.add(bean);
            }
        }
        return tests;
    }

    /** Sets each of the flag columns (is_attempted, is_downloaded) of the mock test. */
    public void upDateMockDb(int mockTestId, int catId, String... flagColumns) {
        ContentValues values = new ContentValues();
        // Every named column is set to 1; flags are only ever raised here, never cleared.
        for (String column : flagColumns) {
            values.put(column, 1);
        }
        // Only the row matching both test and category changes; if none matches, nothing is
        // written.
        getWritableDatabase().update("mcq_mock_test", values, "mock_test_id=? AND cat_id=?",
                new String[]{String.valueOf(mockTestId), String.valueOf(catId)});
    }

    /**
     * Counts a view of the mock test (category, sub-category, test) in the app's statistics while
     * they are on, then tells the SDK's stats listeners.
     */
    public void updateStatisticsDb(int mockTestId, int catId, int subCatId, String subCatTitle) {
        // The preference is read on every call; while statistics are off, nothing is recorded and
        // no listener is notified.
        if (ConfigPreferences.isEnableStatistics(context)) {
            StatisticsModel model = new StatisticsModel();
            // The levels go from broadest to narrowest: category, sub-category, then test.
            model.setLevels(new ArrayList<>(Arrays.asList(new StatisticsLevel(catId, "MCQ"),
                    new StatisticsLevel(subCatId, subCatTitle), new StatisticsLevel(mockTestId, "Mock Test"))));
            AppStatsManager.getInstance(context).addStatistics(model);
            MCQSdk.getInstance().notifyStatsUpdated();
        }
    }

    /** Stores the sub-categories {"data": [...]} of catId. */
    public void insertCategories(int catId, String response) {
        SQLiteDatabase db = getWritableDatabase();
        for (JsonElement element : data(response)) {
            ContentValues values = new ContentValues();
            values.put("id", element.getAsJsonObject().get("id").getAsInt());
            values.put("cat_id", catId);
            values.put("title", element.getAsJsonObject().get("title").getAsString());
            // Replaces on (id, cat_id), so a refreshed title overwrites the old one;
            // sub-categories missing from the new answer are not removed.
            db.insertWithOnConflict("mcq_category", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public ArrayList<MCQCategoryBean> getCategories(String query) {
        ArrayList<MCQCategoryBean> categories = new ArrayList<>();
        // The where-clause is appended as given, as in getQuestions.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, title FROM mcq_category WHERE " + query + " ORDER BY id", null)) {
            while (c.moveToNext()) {
                categories.add(new MCQCategoryBean(c.getInt(0), c.getString(1)));
            }
        }
        return categories;
    }

    public boolean isBookmarked(int questionId) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM mcq_bookmark WHERE id=?", new String[]{String.valueOf(questionId)})) {
            // moveToFirst is true exactly when a bookmark row exists for the id.
            return c.moveToFirst();
        }
    }

    public void setBookmarked(int questionId, boolean bookmarked) {
        if (bookmarked) {
            ContentValues values = new ContentValues();
            values.put("id", questionId);
            // Ignoring conflicts means bookmarking the same question twice still leaves one row.
            getWritableDatabase().insertWithOnConflict("mcq_bookmark", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            getWritableDatabase().delete("mcq_bookmark", "id=?", new String[]{String.valueOf(questionId)});
        }
    }

    /**
     * Adds a history row for the test; its view count is the test's attempt number. Only the newest
     * rows, as many as the SDK keeps, stay.
     */
    public void insertHistory(MCQTestProperty property, int itemType, String itemState) {
        SQLiteDatabase db = getWritableDatabase();
        String id = String.valueOf(property.getTestId());
        ContentValues values = new ContentValues();
        values.put("id", property.getTestId());
        values.put("title", property.getTestTitle());
        values.put("json_data", GSON.toJson(property));
        values.put("item_type", itemType);
        values.put("item_state", itemState);
        // The attempt number is the test's highest view_count plus one. For example, existing
        // attempts 1 and 2 give 3; with no rows, IFNULL makes the first attempt 1.
        try (Cursor c = db.rawQuery("SELECT IFNULL(MAX(view_count), 0) + 1 FROM mcq_history WHERE id=?", new String[]{id})) {
            c.moveToFirst();
            values.put("view_count", c.getInt(0));
        }
        // Inserted before trimming, so the new row counts toward the limit and is itself kept.
        db.insert("mcq_history", null, values);
        // Keeps only the newest rows by _id. For example, with a limit of 20 and 21 rows after the
        // insert, the single oldest row is deleted.
        db.execSQL("DELETE FROM mcq_history WHERE _id NOT IN (SELECT _id FROM mcq_history ORDER BY _id DESC LIMIT ?)",
                new Object[]{MCQSdk.getInstance().getMaxCountHistoryOldRecords()});
    }

    /** The history rows, newest first. */
    public List<HistoryModelResponse> getHistory() {
        List<HistoryModelResponse> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, title, json_data, item_type, item_state, view_count"
                + " FROM mcq_history ORDER BY _id DESC", null)) {
            while (c.moveToNext()) {
                // The row is rebuilt as a JSON object keyed by column name and handed to Gson, so
                // the stored test JSON travels as a string in json_data.
                JsonObject row = new JsonObject();
                row.addProperty("id", c.getInt(0));
                row.addProperty("title", c.getString(1));
                row.addProperty("json_data", c.getString(2));
                row.addProperty("item_type", c.getInt(3));
                row.addProperty("item_state", c.getString(4));
                row.addProperty("view_count", c.getInt(5));
                rows.add(GSON.fromJson(row, MCQTestPropertyResponse.class));
            }
        }
        return rows;
    }

    /** Deletes the row (a test's attempt), or every row of its test when allOfTest; true if any went. */
    public boolean deleteHistory(HistoryModelResponse item, boolean allOfTest) {
        String id = String.valueOf(item.getId());
        // allOfTest removes every attempt of the test id; otherwise only the row with the same id
        // and view_count is removed, which insertHistory numbers uniquely per test.
        return allOfTest ? getWritableDatabase().delete("mcq_history", "id=?", new String[]{id}) > 0
                : getWritableDatabase().delete("mcq_history", "id=? AND view_count=?",
                new String[]{id, String.valueOf(item.getViewCount())}) > 0;
    }

    private static JsonArray data(String response) {
        // Expects a top-level object: a non-object answer throws, and one with no "data" member
        // gives null.
        return JsonParser.parseString(response).getAsJsonObject().getAsJsonArray("data");
    }
}

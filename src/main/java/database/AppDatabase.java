package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.helper.model.DatabaseModel;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.model.AllIds;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.model.HomeModel;
import letest.ncertbooks.model.QuoteData;
import letest.ncertbooks.model.SubjectModel;

/**
 * The app's database. Every list the app keeps is one kind of row of the table "rows": the item
 * as JSON, under the id of the category it belongs to (parent_id), with its own id, its active
 * mark and its ranking.
 */
public class AppDatabase extends SQLiteOpenHelper {

    /**
     * The category-id column of the MCQ question table.
     */
    public static final String COLUMN_CATEGORY_ID = "cat_id";

    private static final String TABLE = "rows";
    private static final String CATEGORY = "category";
    private static final String MCQ_CATEGORY = "mcq_category";
    private static final String SUB_CATEGORY = "sub_category";
    private static final String SUBJECT = "subject";
    private static final String DAILY_UPDATE = "daily_update";
    private static final String ARTICLE = "article";
    private static final String HOME = "home";
    private static final String ALL_IDS = "all_ids";

    public AppDatabase(Context context) {
        // Raising the version runs onUpgrade, which drops every stored row.
        super(context, "ncert_books.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Key (kind, parent_id, id): the same item under two parents is stored twice, and a put
        // with the same key replaces the row.
        db.execSQL("CREATE TABLE " + TABLE + " (kind TEXT, parent_id INTEGER, id INTEGER, active INTEGER, ranking INTEGER,"
                + " json TEXT, PRIMARY KEY (kind, parent_id, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All cached rows are lost; the table is rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Runs the function on the calling thread; an exception it throws is printed and null returned.
     */
    public <T> T callDBFunction(Callable<T> function) {
        try {
            // A null result cannot be told apart from a function that returned null.
            return function.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Category tree (ClassModel)

    /**
     * Stores the list as catId's sub-categories (a category fetched by id is stored under its own id).
     */
    public void insertSubCategoryList(int catId, ArrayList<ClassModel> list) {
        for (ClassModel item : list) {
            // Stored under catId; the item's own parent id is ignored.
            put(CATEGORY, catId, item.getId(), item.getIsActive(), item.getRanking(), item);
        }
    }

    /**
     * The rows stored under catId, by ranking: the active ones (is_active 1, the sub-categories), or
     * the others (such as the category's own row).
     */
    public ArrayList<ClassModel> getSubCategoryList(int catId, boolean isActive) {
        // "!= 1" takes every row that is not active 1, such as 0.
        return list(ClassModel.class, CATEGORY, "parent_id = ? AND active " + (isActive ? "= 1" : "!= 1"), "ranking, id", String.valueOf(catId));
    }

    /**
     * Stores each category under its own parent id.
     */
    public void insertCategoryList(ArrayList<ClassModel> list) {
        for (ClassModel item : list) {
            put(CATEGORY, item.getParentId(), item.getId(), item.getIsActive(), item.getRanking(), item);
        }
    }

    /**
     * The sub-categories of the categories listed in catIds (ids in any separated form, e.g.
     * "[3, 7]" or "3,7"), active ones only when isActive. parentId: the tree passes 0 (no parent
     * beyond catIds).
     */
    public ArrayList<ClassModel> getSubCategoryListByIds(int parentId, boolean isActive, String catIds) {
        String[] ids = ids(catIds);
        // With no ids there is no query; the result is empty.
        if (ids.length == 0) {
            return new ArrayList<>();
        }
        return list(ClassModel.class, CATEGORY, "parent_id IN (" + marks(ids.length) + ")" + (isActive ? " AND active = 1" : ""), "ranking, id", ids);
    }

    // MCQ categories (CategoryBean) and subjects (SubjectModel)

    public void insertCategories(List categories, int parentId) {
        for (Object item : categories) {
            // An item that is not a CategoryBean throws ClassCastException. Every row is stored as
            // active 1.
            CategoryBean bean = (CategoryBean) item;
            put(MCQ_CATEGORY, parentId, bean.getId(), 1, bean.getRanking(), bean);
        }
    }

    /**
     * Replaces the contents of out with the categories stored under parentId (active ones when
     * isActive), by ranking.
     */
    public void fetchCategories(boolean isActive, int parentId, List<CategoryBean> out) {
        ArrayList<CategoryBean> list = list(CategoryBean.class, MCQ_CATEGORY, "parent_id = ? AND active = ?", "ranking, id", String.valueOf(parentId), isActive ? "1" : "0");
        // Cleared only after the query, so a failing query leaves out unchanged.
        out.clear();
        out.addAll(list);
    }

    /**
     * Deletes the rows under parentId that the list (the server's current one) no longer holds:
     * MCQ categories (CATEGORY) or subject titles (SUBJECT).
     */
    public void deleteExtraCategory(List list, int parentId, BaseDatabaseHelper.DataType type) {
        List<String> ids = new ArrayList<>();
        // The first two arguments bind kind and parent_id; the rest are the ids. For ids 4 and 9
        // under parent 2: ["mcq_category", "2", "4", "9"] with "NOT IN (?,?)".
        ids.add(type == BaseDatabaseHelper.DataType.CATEGORY ? MCQ_CATEGORY : SUB_CATEGORY);
        ids.add(String.valueOf(parentId));
        for (Object item : list) {
            // Items that are not DatabaseModel are cast to SubjectModel; anything else throws
            // ClassCastException.
            ids.add(String.valueOf(item instanceof DatabaseModel ? ((DatabaseModel) item).getId() : ((SubjectModel) item).getId()));
        }
        // An empty list gives "NOT IN ()", which deletes every row of that kind under parentId.
        getWritableDatabase().delete(TABLE, "kind = ? AND parent_id = ? AND id NOT IN (" + marks(ids.size() - 2) + ")",
                ids.toArray(new String[0]));
    }

    /**
     * The subject titles of a class.
     */
    public void saveSubCategories(List<SubjectModel> list, int serverId) {
        for (SubjectModel item : list) {
            // Ranking is always 0 here, so reads order by id.
            put(SUB_CATEGORY, serverId, item.getId(), 1, 0, item);
        }
    }

    /**
     * The books (PDFs) of a category.
     */
    public void saveSubjects(List<SubjectModel> list, int categoryId) {
        for (SubjectModel item : list) {
            put(SUBJECT, categoryId, item.getId(), 1, 0, item);
        }
    }

    /**
     * The subject titles stored for a class.
     */
    public ArrayList<SubjectModel> getSubCategories(int serverId) {
        return list(SubjectModel.class, SUB_CATEGORY, "parent_id = ?", "id", String.valueOf(serverId));
    }

    /**
     * The books stored for a category, newest first (the server's paging order).
     */
    public ArrayList<SubjectModel> getSubjects(int categoryId) {
        return list(SubjectModel.class, SUBJECT, "parent_id = ?", "id DESC", String.valueOf(categoryId));
    }

    // Daily updates and articles

    /**
     * Stores the updates, keeping the bookmark of one already stored.
     */
    public void saveDailyUpdates(List<DailyUpdatesModel> list) {
        for (DailyUpdatesModel item : list) {
            // Looked up by id alone, so a bookmark carries over even from a row under another
            // category; the stored mark overrides the incoming one.
            for (HomeModel stored : list(HomeModel.class, DAILY_UPDATE, "id = ?", "id", String.valueOf(item.getId()))) {
                item.setFav(stored.isFav());
            }
            // Stored under its current category; a row left under an earlier category stays.
            put(DAILY_UPDATE, item.getCategoryId(), item.getId(), 1, 0, item);
        }
    }

    /**
     * The stored daily updates of the categories in catIds (ids in any separated form), newest
     * first; only the bookmarked ones when bookmarked.
     */
    public ArrayList<HomeModel> getDailyUpdates(String catIds, boolean bookmarked) {
        // A null catIds becomes "null", which has no digits, so the result is empty.
        String[] ids = ids(String.valueOf(catIds));
        ArrayList<HomeModel> list = new ArrayList<>();
        if (ids.length > 0) {
            for (HomeModel item : list(HomeModel.class, DAILY_UPDATE, "parent_id IN (" + marks(ids.length) + ")", "id DESC", ids)) {
                // Filtered here because the bookmark lives only inside the JSON.
                if (!bookmarked || item.isFav() == 1) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * The quotes and articles of category 9 (the home quote pager).
     */
    public void saveArticleModels(List<HomeModel> list) {
        for (HomeModel item : list) {
            put(ARTICLE, item.getCategoryId(), item.getId(), 1, 0, item);
        }
    }

    /**
     * Other articles (important info).
     */
    public void saveHomeModels(List<HomeModel> list) {
        for (HomeModel item : list) {
            put(HOME, item.getCategoryId(), item.getId(), 1, 0, item);
        }
    }

    /**
     * The ids of category 9's content the server holds.
     */
    public void saveAllIds(List<AllIds> list) {
        for (AllIds item : list) {
            put(ALL_IDS, 0, item.getId(), 1, 0, item);
        }
    }

    /**
     * The stored article's text, "" when it is not stored.
     */
    public String getDescription(int articleId) {
        ArrayList<HomeModel> list = list(HomeModel.class, HOME, "id = ?", "id", String.valueOf(articleId));
        // Matched by id under any parent; when there are several rows, the first one is used.
        return list.isEmpty() || list.get(0).getDescription() == null ? "" : list.get(0).getDescription();
    }

    /**
     * Bookmarks (fav 1) or un-bookmarks the article or daily update with this id.
     */
    public void updateFavourite(int fav, int id) {
        for (String kind : new String[]{HOME, DAILY_UPDATE}) {
            // Every stored copy with this id, in HOME and DAILY_UPDATE, under any parent; ARTICLE
            // rows are not touched.
            for (HomeModel item : list(HomeModel.class, kind, "id = ?", "id", String.valueOf(id))) {
                item.setFav(fav);
                put(kind, item.getCategoryId(), item.getId(), 1, 0, item);
            }
        }
    }

    /**
     * Fills out with the stored quotes, newest first.
     */
    public void fetchQuotes(ArrayList<QuoteData> out) {
        out.clear();
        // "1" matches every article row after the kind condition.
        for (HomeModel item : list(HomeModel.class, ARTICLE, "1", "id DESC")) {
            out.add(new QuoteData(item.getTitle(), item.getDescription()));
        }
    }

    /**
     * The ids of category 9's content not stored yet, or null when there are none.
     */
    public String[] getUnstoredQuoteIds() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM " + TABLE + " WHERE kind = ? AND id NOT IN"
                + " (SELECT id FROM " + TABLE + " WHERE kind = ?) ORDER BY id DESC", new String[]{ALL_IDS, ARTICLE})) {
            String[] ids = new String[cursor.getCount()];
            while (cursor.moveToNext()) {
                // The array is sized from the count, and the cursor position indexes it.
                ids[cursor.getPosition()] = cursor.getString(0);
            }
            // Returns null rather than an empty array when nothing is missing.
            return ids.length == 0 ? null : ids;
        }
    }

    /**
     * The lowest stored quote id (the next page lies below it), 0 when none is stored.
     */
    public int getLowestQuoteId() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT MIN(id) FROM " + TABLE + " WHERE kind = ?", new String[]{ARTICLE})) {
            // MIN over no rows still gives one row holding NULL, which getInt reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private void put(String kind, int parentId, int id, int active, int ranking, Object item) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("parent_id", parentId);
        values.put("id", id);
        values.put("active", active);
        values.put("ranking", ranking);
        values.put("json", GsonParser.getGson().toJson(item));
        // Each put commits on its own, so a list is not written atomically; a failure midway
        // leaves the earlier items stored.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The ids in a list of any separated form, e.g. "[3, 7]" or "3,7". */
    private static String[] ids(String ids) {
        // "[3, 7]" becomes " 3 7 " and then "3 7". A minus sign is dropped, and "2.5" gives "2"
        // and "5".
        String digits = ids.replaceAll("[^0-9]+", " ").trim();
        return digits.isEmpty() ? new String[0] : digits.split(" ");
    }

    /** "?,?,?": the placeholders of count values. */
    private static String marks(int count) {
        // A count of 0 gives "".
        return TextUtils.join(",", Collections.nCopies(count, "?"));
    }

    private <T> ArrayList<T> list(Class<T> type, String kind, String where, String orderBy, String... args) {
        ArrayList<T> list = new ArrayList<>();
        String[] selectionArgs = new String[args.length + 1];
        // The kind goes first because it binds the "?" in "kind = ? AND ...".
        selectionArgs[0] = kind;
        System.arraycopy(args, 0, selectionArgs, 1, args.length);
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json"}, "kind = ? AND " + where,
                selectionArgs, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                // A row whose JSON cannot be parsed throws and ends the read.
                list.add(GsonParser.getGson().fromJson(cursor.getString(0), type));
            }
        }
        return list;
    }
}

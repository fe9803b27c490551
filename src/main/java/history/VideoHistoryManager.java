package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.helper.task.TaskRunner;
import com.ytplayer.adapter.YTVideoModel;

/**
 * The watched videos, in the table "video_history" of its own database: one row a video (or a
 * playlist, keyed by its playlist id), the model as JSON and when it was last watched.
 */
public class VideoHistoryManager extends SQLiteOpenHelper {

    private static VideoHistoryManager instance;
    private final Context context;

    private VideoHistoryManager(Context context) {
        super(context, "video_history.db", null, 1);
        this.context = context;
    }

    /** One manager per application. */
    public static synchronized VideoHistoryManager getInstance(Context context) {
        // The application context is compared by identity; a different one gets a new manager, so
        // the manager never keeps a context other than the current application's.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new VideoHistoryManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE video_history (id TEXT PRIMARY KEY, json TEXT, watched_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and creates it empty, so all stored history is lost
        // on upgrade.
        db.execSQL("DROP TABLE IF EXISTS video_history");
        onCreate(db);
    }

    /** Creates the history table on first use; saves open the database again. */
    public void init() {
        getWritableDatabase();
        // Opening the database is what runs onCreate. The handle is closed at once, and each save
        // opens it again with getWritableDatabase.
        close();
    }

    /** Stores the video off the main thread; the callback gets true once it is stored. */
    public void saveHistory(YTVideoModel model, TaskRunner.Callback<Boolean> callback) {
        TaskRunner.getInstance().executeAsync(() -> {
            ContentValues values = new ContentValues();
            // The row key is the video id, or the playlist id when there is no video id. Saving
            // the same video again replaces its row and refreshes watched_at.
            values.put("id", model.getVideoId() != null ? model.getVideoId() : model.getPlaylistId());
            values.put("json", new Gson().toJson(model));
            values.put("watched_at", System.currentTimeMillis());
            // insertWithOnConflict returns -1 on failure, so the callback then gets false.
            return getWritableDatabase().insertWithOnConflict("video_history", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        }, callback);
    }
}

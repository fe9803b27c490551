package letest.ncertbooks.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.config.statistics.model.StatisticsModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * The app's store of screen statistics, kept until the stats sync has sent them: views counted
 * per level path, as the JSON [{"levels": [{"id": 3, "name": "Physics"}], "views": 2}]. The sync
 * sends it Base64-encoded (EncryptData.decode gives the JSON back).
 */
public class AppStatsManager {

    private static final String KEY_STATS = "stats";
    private final SharedPreferences preferences;

    private AppStatsManager(Context context) {
        preferences = context.getSharedPreferences("app_stats", Context.MODE_PRIVATE);
    }

    public static AppStatsManager getInstance(Context context) {
        return new AppStatsManager(context);
    }

    private JsonArray read() {
        // A missing key reads as "[]", so a fresh install counts as no data.
        return JsonParser.parseString(preferences.getString(KEY_STATS, "[]")).getAsJsonArray();
    }

    public void addStatistics(StatisticsModel model) {
        // Locks on the class, not the instance: getInstance builds a new manager on every call, so
        // an instance lock would let two read-modify-write cycles overlap and lose a view.
        synchronized (AppStatsManager.class) {
            JsonArray views = read();
            JsonElement levels = new Gson().toJsonTree(model.getLevels());
            JsonObject view = null;
            for (JsonElement element : views) {
                // Paths match on the whole levels array (every id and name, in order), so the same
                // levels in another order count as a different path.
                if (element.getAsJsonObject().get("levels").equals(levels)) {
                    view = element.getAsJsonObject();
                }
            }
            if (view == null) {
                view = new JsonObject();
                view.add("levels", levels);
                // A new path starts at 0 so the increment below records its first view as 1.
                view.addProperty("views", 0);
                views.add(view);
            }
            view.addProperty("views", view.get("views").getAsInt() + 1);
            // commit writes synchronously inside the lock, so the next reader always sees this
            // count.
            preferences.edit().putString(KEY_STATS, views.toString()).commit();
        }
    }

    public boolean isDataAvailable() {
        synchronized (AppStatsManager.class) {
            return read().size() > 0;
        }
    }

    /** The stored views, encoded for the sync; null when there are none. */
    public String getFinalStatsData() {
        synchronized (AppStatsManager.class) {
            JsonArray views = read();
            return views.size() == 0 ? null : Base64.encodeToString(views.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
    }

    public void clear() {
        synchronized (AppStatsManager.class) {
            preferences.edit().remove(KEY_STATS).commit();
        }
    }
}

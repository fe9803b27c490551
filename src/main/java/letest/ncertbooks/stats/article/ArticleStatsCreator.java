package letest.ncertbooks.stats.article;

import android.content.Context;

/**
 * The article view statistics kept until they are sent with the next article request.
 */
public class ArticleStatsCreator {

    /**
     * Drops the kept statistics (they went out with a request).
     */
    public static void clear(Context context) {
        // Empties the whole "article_stats" file, every key in it; apply finishes the disk write
        // in the background.
        context.getSharedPreferences("article_stats", Context.MODE_PRIVATE).edit().clear().apply();
    }
}

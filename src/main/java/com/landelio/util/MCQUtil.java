package com.landelio.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.landelio.R;
import com.landelio.bean.MCQCategoryProperty;

/**
 * The module's small helpers.
 */
public class MCQUtil {

    /** Tells the user the screen can't open, logs why, and closes it. */
    public static void showErrorToastAndFinish(Activity activity, String where, String message) {
        // where is usually a Logger.getClassPath value.
        Logger.e(where + ": " + message);
        showToastCentre(activity, activity.getString(R.string.mcq_error));
        activity.finish();
    }

    /** True for null, "" and the text "null". */
    public static boolean isEmptyOrNull(String s) {
        // Case is ignored, so "NULL" is true, while " " is false because nothing is trimmed.
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s);
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** A copy of the category for catId whose questions the query selects. */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId, String query) {
        // Working on a copy leaves the caller's property unchanged by setCatId and setQuery.
        MCQCategoryProperty copy = property.getClone();
        copy.setCatId(catId);
        copy.setQuery(query);
        return copy;
    }

    public static MCQCategoryProperty getCatProperty(String host, int catId) {
        // Only host and catId are set; title and query stay null.
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setHost(host);
        property.setCatId(catId);
        return property;
    }

    /** The host key the questions of a sub-category download from: their category's. */
    public static String getCatHostForDownloading(String host, int subCatId) {
        return host;
    }
}

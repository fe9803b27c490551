/*
 * Static helpers: one passes the connectivity check to BaseUtil.isConnected, the other shows a
 * short fixed English toast.
 */
package letest.ncertbooks.result.utils;

import android.content.Context;
import android.widget.Toast;

import com.helper.util.BaseUtil;

/**
 * Connectivity check and its toast.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return BaseUtil.isConnected(context);
    }

    public static void showToastInternet(Context context) {
        Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT).show();
    }
}

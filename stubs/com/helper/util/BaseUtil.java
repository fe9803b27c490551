package com.helper.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.helper.callback.NetworkListener;

/**
 * Stand-in for the helper library (com.helper): connectivity check, no-data retry view, progress
 * dialog and toasts. Written from this app's calls.
 */
public class BaseUtil {

    private static ProgressDialog progressDialog;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmptyOrNull(String s) {
        return TextUtils.isEmpty(s) || s.equalsIgnoreCase("null");
    }

    /**
     * Shows the no-data container with a retry message. The views are found by the id names
     * {@code tv_no_data} and {@code player_progressbar}; a tap hides the message, shows the
     * progress bar and runs the request again.
     */
    public static void showNoDataRetry(View noDataView, NetworkListener.Retry retry) {
        if (noDataView == null) {
            return;
        }
        noDataView.setVisibility(View.VISIBLE);
        TextView tvNoData = findByName(noDataView, "tv_no_data");
        View progressBar = findByName(noDataView, "player_progressbar");
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (tvNoData != null) {
            tvNoData.setText("No internet connection. Tap to retry");
            tvNoData.setVisibility(View.VISIBLE);
        }
        noDataView.setOnClickListener(v -> {
            noDataView.setOnClickListener(null);
            if (tvNoData != null) {
                tvNoData.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (retry != null) {
                retry.retry();
            }
        });
    }

    private static <T extends View> T findByName(View parent, String idName) {
        Context context = parent.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : parent.findViewById(id);
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        hideDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void hideDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window was already gone with its activity.
            }
            progressDialog = null;
        }
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

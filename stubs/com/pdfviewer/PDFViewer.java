package com.pdfviewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import com.helper.callback.Response;
import com.pdfviewer.model.PDFModel;
import com.pdfviewer.util.PDFCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the PDF viewer library (com.pdfviewer): it has no viewer screens of its own. Opening a
 * PDF starts an ACTION_VIEW intent for its url (model in the extra "pdf_model", the viewer asked for
 * in "advanced_viewer", the download headers in Browser.EXTRA_HEADERS), counts a view and keeps
 * its file name as downloaded (the real viewer downloads it first)
 * until deleted; the bookmark and downloaded lists (with those file names) start intents with this
 * library's actions.
 * Written from this app's calls.
 */
public class PDFViewer {

    public static final String ACTION_BOOKMARKS = "com.pdfviewer.action.BOOKMARKS";
    public static final String ACTION_DOWNLOADED = "com.pdfviewer.action.DOWNLOADED";
    public static final String EXTRA_PDF_MODEL = "pdf_model";
    public static final String EXTRA_DOWNLOAD_DIRECTORY = "download_directory";
    public static final String EXTRA_ADVANCED_VIEWER = "advanced_viewer";
    public static final String EXTRA_DOWNLOADED_FILES = "downloaded_files";

    private static final String KEY_DOWNLOAD_DIRECTORY = "download_directory";
    private static final String KEY_HEADER_AUTH = "header_auth";
    private static final String KEY_HEADER_AUTH_ENC = "header_auth_enc";
    private static final String KEY_DOWNLOADED = "downloaded";

    private static PDFViewer instance;

    private final List<PDFCallback.StatsListener> statsListeners = new ArrayList<>();
    private PDFCallback.DynamicShare dynamicShareListener;
    private boolean enableViewCount;

    public static PDFViewer getInstance() {
        if (instance == null) {
            instance = new PDFViewer();
        }
        return instance;
    }

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences("pdf_viewer", Context.MODE_PRIVATE);
    }

    /** The folder downloads go to; the downloaded list is of this folder. */
    public static void setDownloadDirectory(Context context, String directory) {
        pref(context).edit().putString(KEY_DOWNLOAD_DIRECTORY, directory).apply();
    }

    /** The Authorization header for PDF downloads. */
    public static void setHeaderAuth(Context context, String auth) {
        pref(context).edit().putString(KEY_HEADER_AUTH, auth).apply();
    }

    /** The Authorization-Enc header for PDF downloads. */
    public static void setHeaderAuthEnc(Context context, String authEnc) {
        pref(context).edit().putString(KEY_HEADER_AUTH_ENC, authEnc).apply();
    }

    public static void openPdfBookmarkActivity(Context context) {
        start(context, new Intent(ACTION_BOOKMARKS));
    }

    public static void openPdfDownloadedListActivity(Context context) {
        Intent intent = new Intent(ACTION_DOWNLOADED);
        intent.putExtra(EXTRA_DOWNLOAD_DIRECTORY, pref(context).getString(KEY_DOWNLOAD_DIRECTORY, null));
        intent.putStringArrayListExtra(EXTRA_DOWNLOADED_FILES, new ArrayList<>(pref(context).getStringSet(KEY_DOWNLOADED, new HashSet<>())));
        start(context, intent);
    }

    /**
     * Opens the PDF at the model's url in the advanced or the basic viewer; a counted view tells the
     * statistics listeners.
     */
    public static void openPdfViewActivity(Context context, PDFModel pdfModel, boolean advancedViewer) {
        Set<String> downloaded = new HashSet<>(pref(context).getStringSet(KEY_DOWNLOADED, new HashSet<>()));
        downloaded.add(pdfModel.getFileName());
        pref(context).edit().putStringSet(KEY_DOWNLOADED, downloaded).apply();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(pdfModel.getUrl()), "application/pdf");
        intent.putExtra(EXTRA_PDF_MODEL, pdfModel);
        intent.putExtra(EXTRA_ADVANCED_VIEWER, advancedViewer);
        Bundle headers = new Bundle();
        headers.putString("Authorization", pref(context).getString(KEY_HEADER_AUTH, null));
        headers.putString("Authorization-Enc", pref(context).getString(KEY_HEADER_AUTH_ENC, null));
        intent.putExtra(Browser.EXTRA_HEADERS, headers);
        start(context, intent);
        getInstance().onPdfOpened();
    }

    public static boolean isPdfDownloaded(Context context, String fileName) {
        return pref(context).getStringSet(KEY_DOWNLOADED, new HashSet<>()).contains(fileName);
    }

    public static void deleteDownloadedPdf(Context context, String fileName) {
        Set<String> downloaded = new HashSet<>(pref(context).getStringSet(KEY_DOWNLOADED, new HashSet<>()));
        downloaded.remove(fileName);
        pref(context).edit().putStringSet(KEY_DOWNLOADED, downloaded).apply();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onPdfOpened() {
        if (enableViewCount) {
            for (PDFCallback.StatsListener listener : statsListeners) {
                listener.onStatsUpdated();
            }
        }
    }

    /** The viewer's share button: hands the PDF to the app's share listener. */
    public void sharePdf(Activity activity, PDFModel pdfModel, int shareOption, Response.Progress progress) {
        if (dynamicShareListener != null) {
            dynamicShareListener.onSharePDF(activity, pdfModel, shareOption, null, progress);
        }
    }

    public PDFViewer setEnableViewCount(boolean enableViewCount) {
        this.enableViewCount = enableViewCount;
        return this;
    }

    /** The real viewer's cap on its opened history; this stand-in keeps no history. */
    public PDFViewer setMaxCountHistoryOldRecords(int maxCount) {
        return this;
    }

    /** Debug output belongs to the real viewer screens. */
    public PDFViewer setDebugModeEnabled(boolean debugModeEnabled) {
        return this;
    }

    public PDFViewer addStatisticsCallbacks(PDFCallback.StatsListener listener) {
        statsListeners.add(listener);
        return this;
    }

    /** The authority shares downloaded files; this stand-in downloads nothing. */
    public PDFViewer setFileProvider(Context context, String authority) {
        return this;
    }

    public PDFViewer setDynamicShareListener(PDFCallback.DynamicShare listener) {
        this.dynamicShareListener = listener;
        return this;
    }

    /** The real viewer opens its bookmark and download store here; this one keeps nothing on disk. */
    public void init(Context context) {
    }
}

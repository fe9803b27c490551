package com.pdfviewer.util;

import android.app.Activity;
import android.net.Uri;

import com.helper.callback.Response;
import com.pdfviewer.model.PDFModel;

/** Stand-in for the PDF viewer's callbacks (com.pdfviewer.util). Written from this app's calls. */
public interface PDFCallback {

    interface StatsListener {
        void onStatsUpdated();
    }

    /** Asked to share a PDF; imageUri is a picture of the PDF to send along, or null. */
    interface DynamicShare {
        void onSharePDF(Activity activity, PDFModel pdfModel, int shareOption, Uri imageUri, Response.Progress progress);
    }
}

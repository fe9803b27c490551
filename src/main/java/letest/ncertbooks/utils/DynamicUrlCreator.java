package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.helper.callback.Response;
import com.pdfviewer.model.PDFModel;

/**
 * Shares a PDF from the viewer: its title and address with the app's store link, and the viewer's
 * picture of it when there is one.
 */
public class DynamicUrlCreator {

    private final Activity activity;

    public DynamicUrlCreator(Activity activity) {
        this.activity = activity;
    }

    /** The share intent is built at once, so there is no progress to report. */
    public DynamicUrlCreator addProgressListener(Response.Progress progress) {
        // Returns this for chaining; the listener is not kept.
        return this;
    }

    /** shareOption is the viewer's share button; every one shares the same text here. */
    public void sharePdf(PDFModel pdfModel, int shareOption, Uri imageUri) {
        String text = pdfModel.getTitle() + "\n" + pdfModel.getUrl()
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain");
        if (imageUri != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, imageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The chooser appears even when shareOption differs.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}

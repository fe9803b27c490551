package letest.ncertbooks;

import android.os.Bundle;

import com.midanix.AdsSDK;
import com.midanix.OnCustomLoadMore;
import com.pdfviewer.PDFViewer;

import java.util.ArrayList;

import home.SubjectListAdapter;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

/**
 * The books (PDFs) of a subject ("subjectId"), newest first, a page more each time the last row
 * shows while the server has more, with a native ad row second. The row's viewer buttons hand the
 * PDF to the viewer, which downloads it; a downloaded book's delete button deletes it.
 */
public class BooksActivity extends SubjectListActivity implements OnCustomLoadMore, SubjectListAdapter.SubjectDownloadListener {

    private int subjectId;
    private boolean miscellaneous;
    private boolean hasMore;
    private boolean isLoading;
    /** The lowest id stored: the next page lies below it. */
    private int lastId = 999999999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        subjectId = getIntent().getIntExtra("subjectId", 0);
        miscellaneous = getIntent().getBooleanExtra("miscellaneous", false);
        // The miscellaneous list comes whole, so it never pages.
        hasMore = !miscellaneous;
        setTitle(getIntent().getStringExtra("subjectName"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected SubjectListAdapter createAdapter() {
        SubjectListAdapter adapter = new SubjectListAdapter(this, list, 3, null, "book", AppPreferences.getBaseUrl(this), this);
        adapter.setDownloadListener(this);
        // After a PDF is handed over: its row shows it downloaded
        adapter.setLoadStatusCallback(opened -> showStored());
        return adapter;
    }

    @Override
    protected ArrayList<SubjectModel> getStored() {
        ArrayList<SubjectModel> books = database.getSubjects(subjectId);
        for (SubjectModel book : books) {
            book.setDownloaded(PDFViewer.isPdfDownloaded(this, book.getPdf()));
            // lastId only ever goes down, so the next page asks below the oldest stored book. The
            // ad row is added after this loop and does not count.
            lastId = Math.min(lastId, book.getId());
        }
        // With one book or none there is no ad row; otherwise the ad becomes the second row.
        if (books.size() > 1 && AdsSDK.isAdsEnable(this)) {
            SubjectModel ad = new SubjectModel();
            ad.setModelId(AdsSDK.NATIVE_ADS_MODEL_ID);
            books.add(1, ad);
        }
        return books;
    }

    @Override
    protected void loadFromServer() {
        // The first page starts at 999999999, the same start as lastId, so it begins from the
        // newest.
        load(999999999);
    }

    private void load(int maxContentId) {
        isLoading = true;
        if (miscellaneous) {
            NetworkUtil.fetchMiscellaneousPdfName(subjectId, maxContentId, this);
        } else {
            NetworkUtil.fetchBooksPdfName(subjectId, maxContentId, this);
        }
    }

    /** A page of books (fetchBooksPdfName); the miscellaneous list comes whole. */
    @Override
    public void onCustomResponse(boolean isSuccess, String message, boolean hasMore) {
        // The response may come off the main thread; state and views change only on it.
        runOnUiThread(() -> {
            // The parameter shadows the field. A failed page also ends paging, and stopLoadMore
            // removes the load-more row.
            this.hasMore = isSuccess && hasMore;
            if (!this.hasMore) {
                adapter.stopLoadMore();
            }
            onServerResponse(isSuccess);
        });
    }

    @Override
    protected void onServerResponse(boolean isSuccess) {
        // Cleared before the base handles the result, so a load-more raised while it refreshes the
        // list is not dropped.
        isLoading = false;
        super.onServerResponse(isSuccess);
    }

    @Override
    public void onLoadMore() {
        // While a page is in flight, further calls are dropped, so pages never overlap or repeat.
        if (hasMore && !isLoading) {
            load(lastId);
        }
    }

    @Override
    public void onDownloadClicked(SubjectModel book) {
        // A tap on a book that is not downloaded does nothing here.
        if (book.getisDownloaded()) {
            PDFViewer.deleteDownloadedPdf(this, book.getPdf());
            showStored();
        }
    }
}

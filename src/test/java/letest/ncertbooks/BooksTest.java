/*
 * Drives the book screens under Robolectric against the shared content server, which setUp starts
 * before each test. Each test builds an activity with setup() and polls with TestUtil.waitFor
 * until the rows that load in the background are attached. It then taps views and reads, in order,
 * the intents the app started from the application shadow. The helpers turn lists into their shown
 * titles, so a whole screen compares as one string, and route follows a category's class grid to
 * the screen a tap opens. Some checks depend on state the app keeps across steps, such as stored
 * quotes, a stored class tree or downloaded PDFs.
 */
package letest.ncertbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.helper.util.GsonParser;
import com.midanix.adapter.NativeAdsListAdapter;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contentserver.ContentServer;
import home.ClassListAdapter;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.NetworkUtil;

/** Books: MainActivity's buttons and quotes, classes, subjects, books and their PDFs, then the rules. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BooksTest {

    /**
     * Application context used to build intents and reach system services; it is fetched again
     * before every test.
     */
    private Context app;

    @Before
    public void setUp() {
        // Run before every test, so screens built below find the server up;
        // classesComeFromTheServerThenFromTheStoredTree stops it, so later tests rely on this
        // call.
        TestUtil.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        // Robolectric removes the intent it returns, so each call yields the next one started
        // after the last read, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares by component class name, so an implicit intent without a component fails here
        // with a NullPointerException instead of an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String text(View row, int id) {
        // Throws if the row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows' titles as shown, "ad" for a native ad row. */
    private static String titles(RecyclerView list) {
        // Only attached children are read, so a row that was not laid out is absent; the tall
        // h1200dp screen set on the class leaves room for whole short lists.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.tv_class_text);
            // A row without tv_class_text counts as the native ad row, e.g. the physics books list
            // reads "[Magnetism and Matter, ad, Moving Charges and Magnetism, ...]".
            titles.add(row == null ? "ad" : ((TextView) row).getText().toString());
        }
        // List.toString gives the "[a, b, c]" form that the assertions compare against.
        return titles.toString();
    }


    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its layout
        // exists and its loads have begun.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private RecyclerView classesGrid(ClassesActivity activity) {
        // The grid lives in the fragment placed in R.id.content, not in the activity's own layout,
        // so it is found through the fragment's view.
        RecyclerView grid = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.itemsRecyclerView);
        // Fails the test if no row is ever attached, rather than returning an empty grid.
        assertTrue(TestUtil.waitFor(() -> grid.getChildCount() > 0));
        return grid;
    }

    /** The screen a tap on the first class of category langids (ClassesListFragment) opens. */
    private Intent route(int langids, boolean mcqSubject, int row) {
        // Opens the category's class grid, taps the row at position row and returns the intent
        // that tap started; e.g. route(8393, true, 0) leads to MCQSubjectActivity with cat_id 101.
        Intent intent = new Intent(app, ClassesActivity.class).putExtra("langids", langids).putExtra("title", "Books")
                .putExtra("is_mcq_subject", mcqSubject);
        RecyclerView grid = classesGrid(open(ClassesActivity.class, intent));
        grid.getChildAt(row).performClick();
        return nextStarted();
    }

    @Test
    public void mainActivityButtonsOpenClassesWithTheirBookTypeAndTitle() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        int[] buttons = {R.id.ll_ncert_book, R.id.ll_ncert_solution, R.id.ll_rdsharma_solution, R.id.ll_hc_verma_solution};
        String[] types = {"NCERT Books", "NCERT Solution English", "RD SHARMA SOLUTION", "ll_hc_verma_solution"};
        String[] titles = {"NCERT Books", "NCERT Solution", "RD Sharma", "HC Verma"};
        // The buttons, types and titles arrays are matched by index, so they must keep the same
        // length and order.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Taken right after each tap, so every check reads that tap's intent and not an
            // earlier one.
            Intent intent = nextStarted();
            assertOpens(ClassesActivity.class, intent);
            assertEquals(types[i], intent.getStringExtra("booktype"));
            assertEquals(titles[i], intent.getStringExtra("title"));
        }
    }

    @Test
    public void quotePagerShowsServerQuotesMovesAndLoadsTheNextBatchAtTheEnd() {
        // An earlier visit stored the first batch (705-703) and the ids of the rest (702, 701)
        List<Boolean> done = new ArrayList<>();
        // Seeds the database as an earlier visit would; the quotes fetch is awaited through its
        // callback before the ids fetch starts.
        NetworkUtil.fetchHomeQuotes(9, 999999999, (success, message) -> done.add(success));
        assertTrue(TestUtil.waitFor(() -> done.size() == 1));
        // This fetch has no callback, so the wait polls the database until the unstored quote ids
        // are set.
        NetworkUtil.fetchHomeLatestIds(9, 703, 0);
        assertTrue(TestUtil.waitFor(() -> NcertApplication.getInstance().getDatabase().getUnstoredQuoteIds() != null));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Going offline before the activity opens makes it show the offline toast and limits the
        // pager to the three stored quotes; the saved NetworkInfo is put back below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals("Check Internet connection to Download Files", ShadowToast.getTextOfLatestToast());
        ViewPager pager = main.findViewById(R.id.pager);
        // Three pages are the stored batch of 705 to 703; the two unstored ids are not fetched
        // while offline.
        assertTrue(TestUtil.waitFor(() -> pager.getAdapter().getCount() == 3));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pages(pager).contains("Rabindranath Tagore: Reach high, for stars lie hidden in you."));

        // prev on the first quote stays there; each arrow moves one quote
        main.findViewById(R.id.iv_prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The network returns before moving forward, so building the last page can fetch the two
        // missing quotes and the count grows from 3 to 5.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.findViewById(R.id.iv_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        // the last page is made: the missing quotes come
        assertTrue(TestUtil.waitFor(() -> pager.getAdapter().getCount() == 5));
        main.findViewById(R.id.iv_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.iv_prev).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    private static List<String> pages(ViewPager pager) {
        // Only the pages the pager has created are children, so this checks that a quote is
        // present, not its position.
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(text(pager.getChildAt(i), R.id.tv_author) + ": " + text(pager.getChildAt(i), R.id.tv_quote));
        }
        return pages;
    }

    @Test
    public void classesComeFromTheServerThenFromTheStoredTree() {
        Intent intent = new Intent(app, ClassesActivity.class).putExtra("langids", 8393).putExtra("title", "NCERT Books");
        RecyclerView grid = classesGrid(open(ClassesActivity.class, intent));
        // Exactly three rows: the server's classes for category 8393, in the order Class XII,
        // Class XI, Class X.
        assertTrue(TestUtil.waitFor(() -> grid.getChildCount() == 3));
        assertEquals("[Class XII, Class XI, Class X]", titles(grid));
        // The circle shows the title without "Class ", so "Class X" gives "X".
        assertEquals("X", text(grid.getChildAt(2), R.id.tv_class_circle_text));
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_class_icon).getVisibility());

        grid.getChildAt(0).performClick();
        Intent subjects = nextStarted();
        assertOpens(SubjectsActivity.class, subjects);
        assertEquals(101, subjects.getIntExtra("classid", 0));
        // tag_download is the screen title and the class title joined by "->".
        assertEquals("NCERT Books->Class XII", subjects.getStringExtra("tag_download"));

        // With the server stopped, the second grid can fill only from the tree the first visit
        // stored; the next test's setUp starts the server again.
        ContentServer.stop();
        RecyclerView stored = classesGrid(open(ClassesActivity.class, intent));
        assertTrue(TestUtil.waitFor(() -> stored.getChildCount() == 3));
    }

    @Test
    public void bookTypeClassesComeFromTheAppsClassTable() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.ll_ncert_book).performClick();
        ClassesActivity classes = open(ClassesActivity.class, nextStarted());
        // With a booktype extra the classes sit in rv_classes of the activity layout, not in the
        // fragment grid that classesGrid reads.
        RecyclerView grid = classes.findViewById(R.id.rv_classes);
        assertTrue(TestUtil.waitFor(() -> grid.getChildCount() > 0));
        // Twelve classes come from the app's own class table, not from the server.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals("XII", text(grid.getChildAt(0), R.id.tv_class_circle_text));
        assertEquals("Class XII", text(grid.getChildAt(0), R.id.tv_class_text));
        grid.getChildAt(0).performClick();
        Intent subjects = nextStarted();
        assertOpens(SubjectsActivity.class, subjects);
        // The class id here comes from that table: 8394 for Class XII, not the server's 101.
        assertEquals(8394, subjects.getIntExtra("classid", 0));
        assertEquals("NCERT Books->Class XII", subjects.getStringExtra("tag_download"));
    }

    @Test
    public void subjectsFromTheServerSearchAndOpenTheirBooks() {
        SubjectsActivity subjects = open(SubjectsActivity.class, new Intent(app, SubjectsActivity.class)
                .putExtra("classid", 101).putExtra("title", "Class XII").putExtra("tag_download", "NCERT Books->Class XII"));
        RecyclerView list = subjects.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == 3));
        assertEquals("[Physics, Chemistry, Biology]", titles(list));

        ((EditText) subjects.findViewById(R.id.et_search)).setText("CHEM");
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        Intent books = nextStarted();
        assertOpens(BooksActivity.class, books);
        assertEquals(202, books.getIntExtra("subjectId", 0));
        assertEquals("Chemistry", books.getStringExtra("subjectName"));
        // tag_download gains one "->" segment per level: title, class, subject.
        assertEquals("NCERT Books->Class XII->Chemistry", books.getStringExtra("tag_download"));

        // NewSubjectsActivity shows the same subjects as circle tiles; the first, Physics, opens
        // the books of subject 201.
        NewSubjectsActivity circles = open(NewSubjectsActivity.class, new Intent(app, NewSubjectsActivity.class).putExtra("classid", 101));
        RecyclerView tiles = circles.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> tiles.getChildCount() == 3));
        assertEquals("Physics", text(tiles.getChildAt(0), R.id.tv_class_circle_text));
        tiles.getChildAt(0).performClick();
        assertEquals(201, nextStarted().getIntExtra("subjectId", 0));
    }

    @Test
    public void booksPageWithAnAdRowAndHandTheirPdfToTheViewerWhichDownloadsAndDeletes() {
        BooksActivity books = open(BooksActivity.class, new Intent(app, BooksActivity.class).putExtra("subjectId", 201).putExtra("subjectName", "Physics"));
        RecyclerView list = books.findViewById(R.id.itemsRecyclerView);
        NativeAdsListAdapter adapter = (NativeAdsListAdapter) list.getAdapter();
        // the first page (3 books) shows its last row, so the second page (2 books) comes; no more after it
        assertTrue(TestUtil.waitFor(() -> adapter.getItemCount() == 6 && !adapter.isLoadMore));
        // The ad row sits at position 1, after the first book.
        assertEquals(NativeAdsListAdapter.ITEM_NATIVE_AD, adapter.getItemViewType(1));
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == 6));
        assertEquals("[Magnetism and Matter, ad, Moving Charges and Magnetism, Current Electricity, Electrostatic Potential, "
                + "Electric Charges and Fields]", titles(list));

        View first = list.getChildAt(0);
        // The advanced viewer button starts ACTION_VIEW with the PDF's download address and a
        // PDFModel carrying its id, title and file name.
        first.findViewById(R.id.btn_advancedviewer).performClick();
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://localhost:8089/download-pdf/305/leph105.pdf", viewer.getDataString());
        assertTrue(viewer.getBooleanExtra(PDFViewer.EXTRA_ADVANCED_VIEWER, false));
        PDFModel pdf = (PDFModel) viewer.getSerializableExtra(PDFViewer.EXTRA_PDF_MODEL);
        assertEquals(305, pdf.getId());
        assertEquals("Magnetism and Matter", pdf.getTitle());
        assertEquals("leph105.pdf", pdf.getFileName());
        list.getChildAt(2).findViewById(R.id.btn_basicviewer).performClick();
        // The default here is true, so reading false shows the basic button set the extra to false
        // explicitly.
        assertFalse(nextStarted().getBooleanExtra(PDFViewer.EXTRA_ADVANCED_VIEWER, true));

        // the viewer keeps both downloaded: their rows' download icon turns into a delete button, which deletes
        assertTrue(PDFViewer.isPdfDownloaded(app, "leph105.pdf"));
        // The row's icon becomes clickable only after the list rebinds with the download state,
        // hence the wait.
        assertTrue(TestUtil.waitFor(() -> list.getChildAt(0).findViewById(R.id.iv_delete_pdf).isClickable()));
        // Row 3 was never opened, so its icon stays unclickable.
        assertFalse(list.getChildAt(3).findViewById(R.id.iv_delete_pdf).isClickable());
        list.getChildAt(0).findViewById(R.id.iv_delete_pdf).performClick();
        // Deleting removes only this file; leph104.pdf, opened from row 2, stays.
        assertFalse(PDFViewer.isPdfDownloaded(app, "leph105.pdf"));
        assertTrue(PDFViewer.isPdfDownloaded(app, "leph104.pdf"));
        assertTrue(TestUtil.waitFor(() -> !list.getChildAt(0).findViewById(R.id.iv_delete_pdf).isClickable()));

        // the drawer's downloaded books and PDF bookmarks reach the viewer
        HomeDashboard dashboard = open(HomeDashboard.class, new Intent(app, HomeDashboard.class));
        // Drains the intents the dashboard started on its own while opening, so the next read
        // belongs to the drawer item.
        while (nextStarted() != null) {
            // what the dashboard opened itself
        }
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // The item handler is called directly, without opening the drawer.
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_downloaded_books));
        Intent downloaded = nextStarted();
        assertEquals(PDFViewer.ACTION_DOWNLOADED, downloaded.getAction());
        // Only leph104.pdf is listed, since leph105.pdf was deleted above.
        assertEquals(Collections.singletonList("leph104.pdf"), downloaded.getStringArrayListExtra(PDFViewer.EXTRA_DOWNLOADED_FILES));
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_bookmark_pdf));
        assertEquals(PDFViewer.ACTION_BOOKMARKS, nextStarted().getAction());
    }

    @Test
    public void aBookWithoutPdfShowsNoPdfFile() {
        BooksActivity books = open(BooksActivity.class, new Intent(app, BooksActivity.class).putExtra("subjectId", 4001));
        RecyclerView list = books.findViewById(R.id.itemsRecyclerView);
        // Subject 4001 gives four rows, whose first book has no PDF.
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == 4));
        list.getChildAt(0).findViewById(R.id.ll_background).performClick();
        assertEquals("No PDF File", ShadowToast.getTextOfLatestToast());
        // The toast is the only response: no viewer is started.
        assertNull(nextStarted());
    }

    @Test
    public void classRouting() {
        // Category 11946 routes its classes to NewSubjectsActivity, passing the class id 11947.
        Intent newSubjects = route(11946, false, 0);
        assertOpens(NewSubjectsActivity.class, newSubjects);
        assertEquals(11947, newSubjects.getIntExtra("classid", 0));

        // Category 24776 opens ClassesActivity again for sub-category 24777, with the translator
        // host type and type 15.
        Intent classes = route(24776, false, 0);
        assertOpens(ClassesActivity.class, classes);
        assertEquals(24777, classes.getIntExtra("langids", 0));
        assertEquals("translater_host", classes.getStringExtra("host_type"));
        assertEquals(15, classes.getIntExtra("type", 0));

        // With the MCQ flag set, the same class goes to MCQSubjectActivity, with its id as cat_id.
        Intent mcq = route(8393, true, 0);
        assertOpens(MCQSubjectActivity.class, mcq);
        assertEquals(101, mcq.getIntExtra("cat_id", 0));

        // Row 2 of category 8393 (Class X) opens books directly, while row 0 opens subjects.
        assertOpens(BooksActivity.class, route(8393, false, 2));
        Intent subjects = route(8393, false, 0);
        assertOpens(SubjectsActivity.class, subjects);
        // An ordinary subject list carries no isSubjectAgainOpen extra at all.
        assertFalse(subjects.hasExtra("isSubjectAgainOpen"));

        // a subject standing in a class list (JEE MATH) opens its subjects, which open subjects again
        Intent again = route(4682, false, 0);
        // Category 4682 holds a subject in place of a class, so its tap marks the subject list to
        // open subjects again, for id 7037.
        assertTrue(again.getBooleanExtra("isSubjectAgainOpen", false));
        assertEquals(7037, again.getIntExtra("classid", 0));
        // Opened with isSubjectAgainOpen true, a tap on a row starts SubjectsActivity once more
        // instead of BooksActivity.
        SubjectsActivity jee = open(SubjectsActivity.class, new Intent(app, SubjectsActivity.class).putExtra("classid", 4682)
                .putExtra("isSubjectAgainOpen", true));
        RecyclerView list = jee.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        Intent jeeMath = nextStarted();
        assertOpens(SubjectsActivity.class, jeeMath);
        assertEquals(7037, jeeMath.getIntExtra("classid", 0));
    }

    private RecyclerView grid() {
        // A bare three-column grid with the app theme, used only as the parent for
        // onCreateViewHolder, so the row layout inflates with themed attributes.
        Context themed = new android.view.ContextThemeWrapper(app, R.style.AppTheme);
        RecyclerView grid = new RecyclerView(themed);
        grid.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(themed, 3));
        return grid;
    }

    /** The circle label ClassListAdapter shows for a class. */
    private String label(int layoutMode, boolean placeholder, String title, int type) {
        // Gson sets only type; the title is set afterwards, and the adapter binds a single holder
        // outside any activity.
        ClassModel model = GsonParser.getGson().fromJson("{\"type\": " + type + "}", ClassModel.class);
        model.setTitle(title);
        // layoutMode takes the same category ids the screens pass as langids.
        ClassListAdapter adapter = new ClassListAdapter(app, layoutMode, new ArrayList<>(Collections.singletonList(model)), null, 3);
        adapter.setPlaceholderMode(placeholder);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid(), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return text(holder.itemView, R.id.tv_class_circle_text);
    }

    @Test
    public void classListAdapterShortensLabels() {
        // In placeholder mode the label drops "Class " ("XII"), keeps leading digits ("10th" gives
        // "10") and keeps the text after " - " ("Part 2").
        assertEquals("XII", label(8393, true, "Class XII", 0));
        assertEquals("10", label(8393, true, "10th", 0));
        assertEquals("Part 2", label(8393, true, "D.T. ED - Part 2", 0));
        // Without placeholder mode and with type 1002, categories 10268 and 10749 keep the roman
        // numeral, while 8393 shows the first letter "C" and keeps an all-digit title "12".
        assertEquals("X", label(10268, false, "Class X", 1002));
        assertEquals("IX", label(10749, false, "Class IX", 1002));
        assertEquals("C", label(8393, false, "Class X", 1002));
        assertEquals("12", label(8393, false, "12", 1002));
        assertEquals("P", label(8393, false, "Physics", 15));
    }

    @Test
    public void searchFiltersBooksKeepsTheAdRowAndHighlights() {
        BooksActivity books = open(BooksActivity.class, new Intent(app, BooksActivity.class).putExtra("subjectId", 201));
        RecyclerView list = books.findViewById(R.id.itemsRecyclerView);
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == 6));
        EditText search = books.findViewById(R.id.et_search);
        search.setText("charges");
        // "charges" keeps two books and the ad row between them.
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == 3));
        assertEquals("[Moving Charges and Magnetism, ad, Electric Charges and Fields]", titles(list));
        Spanned title = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.tv_class_text)).getText();
        // The highlight covers the matched word in the title's own case, "Charges", though the
        // search was typed in lower case.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("Charges", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        search.setText("nothing like this");
        // With no match, a single row remains.
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == 1));
        search.setText("");
        // Clearing the search restores all six rows.
        assertTrue(TestUtil.waitFor(() -> list.getChildCount() == 6));
    }
}
